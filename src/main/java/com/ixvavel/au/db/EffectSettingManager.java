/*
 * Stores two on/off flags, GIFT and PRIZE, in the private SharedPreferences file
 * EFFECTSETTINGMANAGER, with one getter and one setter for each. Every method looks up the file
 * again through the stored context. The setters write with commit, which finishes synchronously
 * before returning.
 */
package com.ixvavel.au.db;

import android.content.Context;
import android.content.SharedPreferences;

public class EffectSettingManager {
    private Context context = null;
    
    public EffectSettingManager(Context context) {
        this.context = context;
    }
    
    public boolean isGift() {
        SharedPreferences sp = context.getSharedPreferences("EFFECTSETTINGMANAGER", Context.MODE_PRIVATE);
        // A flag that was never saved reads as true.
        return sp.getBoolean("GIFT", true);
    }
    
    public void saveGift(boolean isGift)
    {
        SharedPreferences sp = context.getSharedPreferences("EFFECTSETTINGMANAGER", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        editor.putBoolean("GIFT", isGift);
        // The boolean that commit returns is discarded.
        editor.commit();
    }
    
    public boolean isPrize() {
        SharedPreferences sp = context.getSharedPreferences("EFFECTSETTINGMANAGER", Context.MODE_PRIVATE);
        return sp.getBoolean("PRIZE", true);
    }
    
    public void savePrize(boolean isPrize)
    {
        SharedPreferences sp = context.getSharedPreferences("EFFECTSETTINGMANAGER", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        editor.putBoolean("PRIZE", isPrize);
        editor.commit();
    }
}

package com.ixvavel.au.db;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Two effect switches kept in the private "EFFECTSETTINGMANAGER" preferences file. Both read as
 * true until saved.
 */
public class EffectSettingManager {
    private Context context = null;
    
    public EffectSettingManager(Context context) {
        this.context = context;
    }
    
    public boolean isGift() {
        SharedPreferences sp = context.getSharedPreferences("EFFECTSETTINGMANAGER", Context.MODE_PRIVATE);
        boolean isGift = sp.getBoolean("GIFT", true);
        return isGift;
    }
    
    public void saveGift(boolean isGift)
    {
        SharedPreferences sp = context.getSharedPreferences("EFFECTSETTINGMANAGER", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        editor.putBoolean("GIFT", isGift);
        // commit writes to disk on the calling thread before returning.
        editor.commit();
    }
    
    public boolean isPrize() {
        SharedPreferences sp = context.getSharedPreferences("EFFECTSETTINGMANAGER", Context.MODE_PRIVATE);
        boolean isGift = sp.getBoolean("PRIZE", true);
        return isGift;
    }
    
    public void savePrize(boolean isGift)
    {
        SharedPreferences sp = context.getSharedPreferences("EFFECTSETTINGMANAGER", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        editor.putBoolean("PRIZE", isGift);
        editor.commit();
    }
}

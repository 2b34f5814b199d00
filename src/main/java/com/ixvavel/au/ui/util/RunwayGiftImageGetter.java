/*
 * Resolves img tags in a runway message's HTML to the cached gift picture of the message it was
 * built for.
 */
package com.ixvavel.au.ui.util;

import android.graphics.drawable.Drawable;
import android.text.Html;

import com.ixvavel.au.R;
import com.ixvavel.au.bean.ChatMessage;
import com.ixvavel.auth.util.Utils;

import java.io.File;

final class RunwayGiftImageGetter implements Html.ImageGetter {

    private RunwayManager runwayManager;

    private final ChatMessage message;

    RunwayGiftImageGetter(RunwayManager runwayManager, ChatMessage message) {
		this.runwayManager = runwayManager;
        this.message = message;
    }

    @Override
    public final Drawable getDrawable(final String source) {
        // The source argument is ignored. The file is always mgift plus the message's gid in the
        // cache dir, and a missing file returns null.
        Drawable drawable = null;
        File dir = Utils.getCachDir(runwayManager.context);
        File fl = new File(dir, "/mgift" + message.getGid());
        drawable = fl.exists() ? Drawable.createFromPath(fl.getAbsolutePath())
                : null;
        if (drawable != null) {
            // Both sides come from runtext_gift_height, so the icon is square up to pixel
            // rounding.
            drawable.setBounds(0, 0,
            		runwayManager.context.getResources().getDimensionPixelSize(R.dimen.runtext_gift_height),
            		runwayManager.context.getResources().getDimensionPixelOffset(R.dimen.runtext_gift_height));
        }
        return drawable;
    }

}

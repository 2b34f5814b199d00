/*
 * Encodes the chosen bitmap to base64, recycles the bitmap so it can't be drawn afterwards, and
 * starts the avatar upload with that string. Nothing is sent when no bitmap was given.
 */
package com.ixvavel.liveroom.ui;

import android.graphics.Bitmap;

import com.ixvavel.auth.util.Utils;

final class AvatarUploadTask implements Runnable {

	private EditUserInfoUI ui;
	private final Bitmap bitmap;
	
	AvatarUploadTask(EditUserInfoUI ui, Bitmap bitmap) {
		this.ui = ui;
		this.bitmap = bitmap;
	}
	
	@Override
	public final void run() {
		String imageStr = null;
		if (bitmap != null) {
			imageStr = Utils.bitmapToBase64(bitmap);
			bitmap.recycle();
		}
		if (imageStr != null) {
			EditUserInfoUI.uploadAvatar(ui, imageStr);
		}

	}

}

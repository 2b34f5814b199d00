/*
 * Acts on the photo-source choice: item 0 takes a new photo and item 1 opens the gallery. Either
 * only proceeds when external storage is mounted, otherwise a no-SD-card toast is shown. Any other
 * index does nothing.
 */
package com.ixvavel.liveroom.ui;

import android.content.DialogInterface;
import android.os.Environment;
import android.widget.Toast;

final class PhotoSourceDialogListener implements DialogInterface.OnClickListener {

	private EditUserInfoUI ui;
	
	PhotoSourceDialogListener(EditUserInfoUI ui) {
		this.ui = ui;
	}
	
	@Override
	public final void onClick(DialogInterface dialog, int which) {
		if (which == 0) {
			// 调用系统相机
			if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
				ui.takePhoto();
			} else {
				Toast.makeText(ui, "未检测到sd卡", Toast.LENGTH_SHORT).show();
			}
		} else if (which == 1) {
			// 打开相册
			if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
				ui.invokePhoto();
			} else {
				Toast.makeText(ui, "未检测到sd卡", Toast.LENGTH_SHORT).show();
			}
		}
	}

}

/*
 * Reports an avatar upload's result to the edit-profile screen while a progress dialog covers the
 * request. A reply other than "0" is parsed for imgurl, which is stored on the screen as
 * headImageUrl. The same base64 image that was uploaded is then decoded and shown as a round head
 * picture.
 */
package com.ixvavel.liveroom.ui;

import android.graphics.Bitmap;

import com.ixvavel.au.net.async.AsyncHttpResponseHandler;
import com.ixvavel.auth.util.Utils;

import org.json.JSONException;
import org.json.JSONObject;

final class AvatarUploadResponseHandler extends AsyncHttpResponseHandler {

	private EditUserInfoUI ui;
	private final String base64Image;
	
	AvatarUploadResponseHandler(EditUserInfoUI ui, String base64Image) {
		this.ui = ui;
		this.base64Image = base64Image;
	}
	
	@Override
	public final void onFailure(Throwable error, String content) {
		super.onFailure(error, content);
		if (ui.dialog.isShowing()) {
			ui.dialog.dismiss();
		}
		Utils.MakeToast(ui.getApplicationContext(), "网络连接超时");

	}

	@Override
	public final void onStart() {
		super.onStart();
		ui.dialog = Utils.showProgressDialog(ui, "头像上传中...", true);
		ui.dialog.show();
	}

	@Override
	public final void onSuccess(String response) {
		super.onSuccess(response);
		if (ui.dialog.isShowing()) {
			ui.dialog.dismiss();
		}
		
		JSONObject jsonObject;
		try {
			if (response != null) {
				// The literal reply "0" marks a failed upload. Any other reply must be JSON; a
				// parse error skips the update with no toast.
				if (!response.equals("0")) {
					jsonObject = new JSONObject(response);
					String url = jsonObject.optString("imgurl");
					Utils.MakeToast(ui.getApplicationContext(), "头像上传成功，请确认保存");
		        	ui.headImageUrl = url;
		        	Bitmap bitmap = Utils.base64ToBitmap(base64Image);
					ui.ivHead.setImageBitmap(Utils.toRoundBitmap(bitmap));
				} else {
					Utils.MakeToast(ui.getApplicationContext(), "头像上传失败");
				}
			}
		} catch (JSONException e) 
		{
		}
	}

}

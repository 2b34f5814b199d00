/*
 * Lets the signed-in user edit nickname, sex, city and avatar. onCreate fills the form from
 * NineShowApplication.mUserBase and the "user_edit" preferences. The city picker, camera, gallery
 * and crop screens report back through onActivityResult, keyed by request codes 200, 2, 1 and 3. A
 * cropped bitmap goes to AvatarUploadTask, and uploadAvatar posts image data to the upload
 * service. The save button sends token, nickname, sex code, province, city and, when set,
 * headImageUrl in one GET, and NicknameUpdateHandler gets the reply; updateLocalUser turns a reply
 * code into a toast.
 */
package com.ixvavel.liveroom.ui;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.provider.MediaStore;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.ixvavel.au.R;
import com.ixvavel.au.application.NineShowApplication;
import com.ixvavel.au.bean.UserBase;
import com.ixvavel.au.net.async.AsyncHttpClient;
import com.ixvavel.au.net.async.RequestParams;
import com.ixvavel.au.ui.base.BaseActivity;
import com.ixvavel.auth.util.BitMapUtil;
import com.ixvavel.auth.util.Utils;

import java.text.SimpleDateFormat;
import java.util.Random;

import org.json.JSONObject;

public class EditUserInfoUI extends BaseActivity implements DialogInterface.OnClickListener {
		Dialog dialog ;
		ImageView ivHead;
		TextView sexView;
		private String[] sexOptions;
		private TextView cityView;
		private EditText nickNameView;
		UserBase userBase;
		/**
		 * Both start empty, but onCreate overwrites them from preferences, so the save request
		 * carries the stored or default values until the city picker replaces them.
		 */
		String province = "";
		String city = "";
		/**
		 * This field is null by default and is added to the save request only when it is non-null.
		 */
		String headImageUrl = null;
		/**
		 * Holds the MediaStore entry created by takePhoto, so a capture result that comes back
		 * without data can still be cropped.
		 */
		private Uri photoUri;
		public EditUserInfoUI() {
			new Random();
		}
		/**
		 * Request codes for gallery pick, camera capture and crop; the city picker uses the
		 * literal 200, so these codes must stay distinct from it.
		 */
		private int pickRequestCode = 1;
		private int captureRequestCode = 2;
		private int cropRequestCode = 3;

		@Override
		protected void onCreate(Bundle savedInstanceState) {
			super.onCreate(savedInstanceState);
			nickNameView = (EditText) findViewById(R.id.et_nick_name);
			sexView = (TextView) findViewById(R.id.tv_user_sex);
			sexOptions = getResources().getStringArray(R.array.sex_select);
			cityView = (TextView) findViewById(R.id.tv_city);
			ivHead = (ImageView) findViewById(R.id.iv_user_head);
			// The activity itself is the click listener, and its onClick(View) routes each click
			// by view id.
			ivHead.setOnClickListener(this);
			BitMapUtil.loadBitmap(R.drawable.logo, ivHead, getResources());

			getSystemService(Context.INPUT_METHOD_SERVICE);
			userBase = NineShowApplication.mUserBase;
			// Sex is restored from the "user_edit" preferences and falls back to the male label
			// when nothing was stored.
			String entitySex = getSharedPreferences("user_edit", MODE_PRIVATE)
					.getString("sex", "男");
			sexView.setText(entitySex);

			// An empty nickname is shown as the "not filled in" placeholder, which the save branch
			// maps back to an empty string.
			if (Utils.isNotEmptyString(userBase.getNickname())) {
				nickNameView.setText(userBase.getNickname());
			} else {
				nickNameView.setText("未填写");
			}
			// The city line reads "province city", and each part defaults to the Beijing label.
			// The preference key is spelled "provice" here and in the picker result, so both sides
			// must keep that spelling.
			cityView.setText(getSharedPreferences("user_edit",
					MODE_PRIVATE).getString("provice", "北京")
					+ " "
					+ getSharedPreferences("user_edit",
							MODE_PRIVATE).getString("city", "北京"));
			province = getSharedPreferences("user_edit",
					MODE_PRIVATE).getString("provice", "北京");
			city = getSharedPreferences("user_edit",
					MODE_PRIVATE).getString("city", "北京");
			// Replaces the logo loaded above with the image at the user's avatar URL.
			NineShowApplication.displayImage(ivHead,
					userBase.getAvatarUrl());
		}

		@Override
		protected void onActivityResult(int requestCode, int resultCode, Intent data) {
			// City picker result: the view is cleared and rebuilt as "province city" from the
			// returned extras.
			if (requestCode == 200 && resultCode == RESULT_OK) {
				cityView.setText("");
				province = data.getStringExtra("provice");
				cityView.append(province);
				cityView.append(" ");
				city = data.getStringExtra("city");
				cityView.append(city);
			} else if (requestCode == captureRequestCode) {
				if (resultCode == RESULT_OK) {
					// A camera given EXTRA_OUTPUT writes to that URI and may return no data
					// intent, so the saved photoUri is used as the fallback.
					Uri imageUri = null;
					if (data != null && data.getData() != null) {
						imageUri = data.getData();
					}
					if (imageUri == null && photoUri != null) {
						imageUri = photoUri;
					}
					doCropPhoto(imageUri);
				}
				// This branch returns before super.onActivityResult, unlike the other branches.
				return;
			} else if (requestCode == pickRequestCode) {
				if (resultCode == RESULT_OK && data != null) {
					Uri imageUri = data.getData();
					doCropPhoto(imageUri);
				}
			} else if (requestCode == cropRequestCode) {
				if (resultCode == RESULT_OK) {
					// Because return-data is set to true, the crop screen hands back the small
					// bitmap itself under the "data" extra.
					Bitmap bitmap = data.getParcelableExtra("data");
					// Posting to a new main-thread Handler runs the upload task after this
					// callback returns, not inside it.
					new Handler().post(new AvatarUploadTask(this, bitmap));
				}
			}
			super.onActivityResult(requestCode, resultCode, data);
		};

		// 截取图片指定区域
		protected void doCropPhoto(Uri imageUri) {
			// Asks the system crop activity for a 1:1 crop scaled to 120 by 120 pixels and
			// returned inline as a bitmap; the result arrives with cropRequestCode.
			Intent intent = new Intent("com.android.camera.action.CROP");
			intent.setDataAndType(imageUri, "image/*");
			intent.putExtra("crop", "true");
			intent.putExtra("aspectX", 1);
			intent.putExtra("aspectY", 1);
			intent.putExtra("outputX", 120);
			intent.putExtra("outputY", 120);
			intent.putExtra("return-data", true);
			startActivityForResult(intent, cropRequestCode);
		}

		@Override
		public void onClick(DialogInterface dialog, int which) {
			// Index 0 or 1 picks the matching label from the sex_select array; any other index
			// only closes the dialog.
			switch (which) {
			case 0:
				sexView.setText(sexOptions[which]);
				break;
			case 1:
				sexView.setText(sexOptions[which]);
				break;
			}
			dialog.dismiss();
		}

		@Override
		public void onClick(View v) {
			if (v.getId() == R.id.title_back) {
				Utils.exitActivityAnimation(this);
			} else if (v.getId() == R.id.layout_head) {
			} else if (v.getId() == R.id.layout_sex) {
				AlertDialog.Builder builder = new AlertDialog.Builder(this);
				builder.setTitle("性别");
				builder.setItems(R.array.sex_select, this);
				int select = 0;
				// Preselects index 0 only when the shown text is exactly the male label, otherwise
				// index 1.
				if (!sexView.getText().toString().equals("男")) {
					select = 1;
				}
				builder.setSingleChoiceItems(R.array.sex_select, select, this);
				builder.show();
			} else if (v.getId() == R.id.layout_city) {
				Intent intent = new Intent(this, SelectCityUI.class);
				startActivityForResult(intent, 200);
			} else if (v.getId() == R.id.bt_modify_userinfo) {
				String nickName = nickNameView.getText().toString().trim();
				// The check runs after trimming, so a name made only of spaces is rejected locally
				// and no request is sent.
				if (nickName.length() == 0) {
					Utils.MakeToast(getApplicationContext(), "用户昵称不能为空");
				} else {
					AsyncHttpClient client = new AsyncHttpClient();
					RequestParams params = new RequestParams();
					params.put("token", userBase.getToken());
					// The placeholder text is sent as an empty nickname, not as a literal name.
					if (nickName.equals("未填写")) {
						params.put("nickname", "");
					} else
						params.put("nickname", nickName);
					// Sex is sent as a code: "1" when the label is the male text, "2" for anything
					// else.
					if (sexView.getText().toString().equals("男")) {
						params.put("sex", "1");
					} else {
						params.put("sex", "2");
					}
					params.put("province", province);
					params.put("city", city);
					if (headImageUrl != null) {
						params.put("headimage", headImageUrl);
					}
					client.get("https://api.liveshow.example/user/updateuserinfo", params,
							new NicknameUpdateHandler(this,nickName));
				}
			} else if (v.getId() == R.id.iv_user_head) {// 设置用户头像
				// Item order matters: the listener gets index 0 for camera, 1 for gallery and 2
				// for cancel.
				String[] iconOptions = new String[] {
						getString(R.string.update_icon_camera),
						getString(R.string.update_icon_gallery),
						getString(R.string.cancel)};
				new AlertDialog.Builder(this)
						.setTitle(R.string.update_icon_tip)
						.setItems(iconOptions,
								new PhotoSourceDialogListener(this))
						.show();
			}
		}

		// 从照相机取得图片
		protected void takePhoto() {
			Intent captureRequest = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
			// The entry title is the current time in yyyy_MM_dd_HH_mm_ss form, so it changes once
			// per second.
			SimpleDateFormat date = new SimpleDateFormat("yyyy_MM_dd_HH_mm_ss");
			String filename = date.format(new java.util.Date());
			ContentValues values = new ContentValues();
			values.put(MediaStore.Images.Media.TITLE, filename);
			// The new row's URI serves as the camera's EXTRA_OUTPUT and as the fallback used in
			// onActivityResult.
			photoUri = getContentResolver().insert(
					MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
			captureRequest.putExtra(MediaStore.EXTRA_OUTPUT, photoUri);
			startActivityForResult(captureRequest, captureRequestCode);
		}

		// 从图库取得图片
		protected void invokePhoto() {
			// ACTION_PICK over external images; the chosen item comes back as data.getData() with
			// pickRequestCode.
			Intent pickRequest = new Intent(Intent.ACTION_PICK, null);
			pickRequest.setDataAndType(
					MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
			startActivityForResult(pickRequest, pickRequestCode);
		}

		// 上传头像图片数据
		static void uploadAvatar(EditUserInfoUI ui, String imageData) {
			try {
				AsyncHttpClient client = new AsyncHttpClient();
				RequestParams params = new RequestParams();
				params.put("img_str", imageData);
				// The image is stored under "avatar/" plus the user's uid, so uid 42 gives
				// avatar/42; the response handler receives the same image data.
				params.put("img_path", "avatar/" + ui.userBase.getUid());
				client.post("http://upload.liveshow.example/upload.php", params,
						new AvatarUploadResponseHandler(ui, imageData));
			} catch (Exception e) {}
		}

		/**
		 * 根据返回码提示资料修改结果
		 */
		protected void updateLocalUser(String responseString) {
			// Maps the server's code to a toast: 200 means success, 4501 to 4505 are specific
			// nickname errors, and anything else gets a generic failure message. Unparseable JSON
			// or a missing code shows nothing.
			try {
				JSONObject jsonObject = new JSONObject(responseString);
				int code = jsonObject.getInt("code");
				if (code == 200) {// update success
					Utils.MakeToast(getApplicationContext(), "更新成功");
				} else if (code == 4501) {
					Utils.MakeToast(getApplicationContext(), "新昵称不能为空");
				} else if (code == 4502) {
					Utils.MakeToast(getApplicationContext(), "新昵称含敏感词，请重新输入");
				} else if (code == 4503) {
					Utils.MakeToast(getApplicationContext(), "昵称长度不能超过7个字符");
				} else if (code == 4504) {// the nick name is occupied.
					Utils.MakeToast(getApplicationContext(), "该昵称已被占用");
				} else if (code == 4505) {
					Utils.MakeToast(getApplicationContext(), "修改昵称失败，请重新提交");
				} else {
					Utils.MakeToast(getApplicationContext(), "修改失败");
				}

			} catch (Exception e) {
			}
		}

		@Override
		protected void findViewById() {

		}

		@Override
		protected void initData() {
			setTitle("编辑资料");
		}

		@Override
		protected void setListener() {

		}

		@Override
		protected void setContentView() {
			setContentView(R.layout.edit_user_info_layout);
		}

		@Override
		protected void onResume() {
			super.onResume();
		}

		@Override
		protected void onPause() {
			super.onPause();
		}

		@Override
		protected void onDestroy() {
			if (dialog!=null) {
				dialog.dismiss();
			}
			super.onDestroy();
		}
}

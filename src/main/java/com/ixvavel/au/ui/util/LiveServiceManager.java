/*
 * Shows a login-gated panel of four customer-service contacts, inflated from a ViewStub the first
 * time it is shown. getServiceQQ requests the numbers, and the reply goes to ServiceListHandler
 * together with this manager. Tapping an icon opens a chat intent for the number in that slot.
 * Call getInstance and then initEditManager with the activity and stub before showing the panel.
 */
package com.ixvavel.au.ui.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.view.ViewStub;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;

import com.ixvavel.au.R;
import com.ixvavel.au.application.NineShowApplication;
import com.ixvavel.au.net.async.AsyncHttpClient;
import com.ixvavel.auth.util.Utils;

public class LiveServiceManager implements View.OnClickListener {

	private static LiveServiceManager instance = null;

	private View serviceView;

	Context mContext;

	private ViewStub serviceStub;

	/**
	 * Four slots, matched by position to the four icons; openQqChat skips any slot that
	 * Utils.isNotEmptyString rejects.
	 */
	String[] serviceQqs = new String[4];

	private LiveServiceManager() {
	}

	/**
	 * 获取对象
	 */
	public static LiveServiceManager getInstance() {
		if (instance == null) {
			instance = new LiveServiceManager();
		}
		return instance;
	}

	public void exit() {
		instance = null;
	}

	/**
	 * 打开qq进入聊天窗口
	 * 
	 * @param qqNumber
	 *            客服qq号
	 */
	private void openQqChat(String qqNumber) {
		if (Utils.isNotEmptyString(qqNumber)) {
			try {
				String url = "mqqwpa://im/chat?chat_type=wpa&uin=" + qqNumber
						+ "&version=1";
				Uri uri = Uri.parse(url);
				Intent intent = new Intent(Intent.ACTION_VIEW, uri);
				// Any exception from startActivity, such as no app handling the mqqwpa scheme,
				// becomes a toast asking the user to check that the app is installed.
				mContext.startActivity(intent);
			} catch (Exception e) {
				Utils.MakeToast(mContext, "请确认qq是否安装");
			}
		}
	}

	/***
	 * 如果客服面板展示，隐藏掉
	 */
	public boolean goneEditView() {
		// Returns true only when a visible panel was hidden.
		boolean goned = false;
		if (serviceView != null && serviceView.getVisibility() == View.VISIBLE) {
			Animation animation = AnimationUtils.loadAnimation(mContext,
					R.anim.live_hostinfo_close);
			serviceView.startAnimation(animation);
			serviceView.setVisibility(View.GONE);
			goned = true;
		} else {
			goned = false;
		}
		return goned;
	}

	public void initEditManager(Context mContext, ViewStub stub) {
		this.mContext = mContext;
		this.serviceStub = stub;

	}

	@Override
	public void onClick(View v) {

		switch (v.getId()) {
		case R.id.qq_service_one:
			openQqChat(serviceQqs[0]);
			break;
		case R.id.qq_service_two:
			openQqChat(serviceQqs[1]);
			break;
		case R.id.qq_service_three:
			openQqChat(serviceQqs[2]);
			break;
		case R.id.qq_service_four:
			openQqChat(serviceQqs[3]);
			break;
		}
	}

	/***
	 * 展示客服qq面板
	 */
	public void showLiveServiceView() {
		// Logged-out users get a login prompt instead, and ServiceLoginListener gets this manager.
		if (NineShowApplication.mUserBase == null) {
			Utils.loginDialog(mContext, "稍后再说", "为给您提供更好的交友体验",
					"该功能需要登录后使用", new ServiceLoginListener(this));

		} else {
			// The first show inflates the panel and wires the four icons to onClick without the
			// show animation; later shows animate the existing view back in.
			if (serviceView == null) {
				serviceStub.setLayoutResource(R.layout.live_room_service);
				serviceView = serviceStub.inflate();

				Activity act = (Activity) mContext;

				ImageView qqOne = (ImageView) act
						.findViewById(R.id.qq_service_one);
				ImageView qqTwo = (ImageView) act
						.findViewById(R.id.qq_service_two);
				ImageView qqThree = (ImageView) act
						.findViewById(R.id.qq_service_three);
				ImageView qqFour = (ImageView) act
						.findViewById(R.id.qq_service_four);

				qqOne.setOnClickListener(this);
				qqTwo.setOnClickListener(this);
				qqThree.setOnClickListener(this);
				qqFour.setOnClickListener(this);
			} else {
				Animation animation = AnimationUtils.loadAnimation(mContext,
						R.anim.live_hostinfo_show);
				serviceView.startAnimation(animation);
				serviceView.setVisibility(View.VISIBLE);
			}
		}
	}

	/**
	 * The reply is handled by ServiceListHandler, which receives this manager.
	 */
	public void getServiceQQ() {
		new AsyncHttpClient().get("http://api.liveshow.example/common/getserviceqq", new ServiceListHandler(this));
	}
}

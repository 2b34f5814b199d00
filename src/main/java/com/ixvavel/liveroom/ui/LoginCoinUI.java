/*
 * Runs the login-coin flow for one user. initLoginCoin requests the login count with the user's
 * token, and showLoginCoinDialog, given a day number, opens a dialog whose button claims the coins
 * through getLoginCoin. One shared instance is created on the first getInstance call and dropped
 * by destroy, and it keeps the last context and dialog.
 */
package com.ixvavel.liveroom.ui;

import android.app.AlertDialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.ixvavel.au.R;
import com.ixvavel.au.bean.UserBase;
import com.ixvavel.au.net.async.AsyncHttpClient;
import com.ixvavel.au.net.async.RequestParams;

public class LoginCoinUI {

	private static LoginCoinUI instance = null;

	Context context = null;

	private LoginCoinUI() {

	}

	// 领取登录七币
	static void getLoginCoin(LoginCoinUI loginCoinUI, UserBase userBase) {
		// Sends only the user's token, and LoginCoinResponseHandler, bound to the given instance,
		// handles the reply.
		AsyncHttpClient client = new AsyncHttpClient();
		RequestParams params = new RequestParams();
		params.put("token", userBase.getToken());
		client.get("https://api.showroom.example/user/getlogincoin", params,
				new LoginCoinResponseHandler(loginCoinUI));
	}

	public static void destroy() {
		if (instance != null) {
			instance = null;
		}
	}

	public static LoginCoinUI getInstance() {
		if (instance == null) {
			instance = new LoginCoinUI();
			return instance;
		}
		return instance;
	}

	// 弹出初始获取七币框
	AlertDialog dialog = null;

	// 进入初始化获取登录七币
	public void initLoginCoin(final UserBase userBase, Context context) {
		// A null user skips the request, so the context is not stored either.
		if (userBase == null)
			return;
		this.context = context;
		AsyncHttpClient client = new AsyncHttpClient();
		String url = "https://api.showroom.example/user/getlogincount";
		RequestParams params = new RequestParams();
		params.put("token", userBase.getToken());

		client.get(url, params, new LoginCoinHandler(this, userBase));
	}

	public void showLoginCoinDialog(Context context, final int day,
			final UserBase userBase) {
		// Day 0 shows nothing. Days 1 to 3 each mark one of the three day images, and any other
		// nonzero day still opens the dialog with no image marked. For day 2, the title is
		// formatted with "2" and only the second image is selected.
		if (day != 0) {
			dialog = new AlertDialog.Builder(context).create();
			// The dialog is shown before its window content is set, so the inflated layout
			// replaces the dialog's own layout and is not overwritten when the dialog builds it.
			dialog.show();

			Window window = dialog.getWindow();
			LayoutInflater inflater = LayoutInflater.from(context);
			View view = inflater.inflate(R.layout.login_coin, null);
			window.setContentView(view);

			TextView txt_title = (TextView) view
					.findViewById(R.id.login_coin_title);
			String title = context.getResources().getString(
					R.string.login_coin_title);
			txt_title.setText(String.format(title, "" + day));

			ImageView img_one = (ImageView) view
					.findViewById(R.id.login_coin_img_day1);
			ImageView img_two = (ImageView) view
					.findViewById(R.id.login_coin_img_day2);
			ImageView img_three = (ImageView) view
					.findViewById(R.id.login_coin_img_day3);

			Button btn = (Button) view.findViewById(R.id.get_login_coin);
			btn.setOnClickListener(new LoginCoinClickListener(this, userBase));

			switch (day) {
			case 1:
				img_one.setSelected(true);
				break;
			case 2:
				img_two.setSelected(true);
				break;
			case 3:
				img_three.setSelected(true);
				break;
			}
		}
	}

}

/*
 * Takes a phone card number and password for the carrier and amount passed in from
 * MobileCardCharge and carries out the payment. A tap on OK checks the inputs, shows a progress
 * dialog and asks PayUtil to create an order. submitCardPayment posts the card details for
 * orderId, and startCheckOrder shows a progress dialog while PayUtil polls the order. The static
 * helpers and package-level fields let the listener and handler classes reach this state.
 */
package com.ixvavel.liveroom.ui;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.widget.EditText;

import com.ixvavel.au.R;
import com.ixvavel.au.application.NineShowApplication;
import com.ixvavel.au.bean.UserBase;
import com.ixvavel.au.net.async.AsyncHttpClient;
import com.ixvavel.au.net.async.RequestParams;
import com.ixvavel.au.ui.base.BaseActivity;
import com.ixvavel.auth.util.PayUtil;
import com.ixvavel.auth.util.Utils;

public class MobileCardInputActivity extends BaseActivity {

	private EditText cardNumInput;
	private EditText cardPwdInput;

	Dialog progressDialog;
	PayUtil payUtil;
	UserBase userBase;

	String cardType;
	String orderId;

	String cardNo;
	String cardPwd;
	private int chargeMoney;

	Handler handler = new MobileCardInputHandler(this);

	// 发送充值卡信息给服务器
	static void submitCardPayment(MobileCardInputActivity activity) {
		// orderId must already be set, because nothing here assigns it. The token goes in the URL
		// query and the card fields go in the form body.
		AsyncHttpClient client = new AsyncHttpClient();
		RequestParams params = new RequestParams();
		params.put("orderid", activity.orderId);
		params.put("cardno", activity.cardNo);
		params.put("cardpwd", activity.cardPwd);
		params.put("type", activity.cardType);
		Log.i("mobilecard recharge",
				"testurl==https://pay.showroom.example/m/pay/yeepay&orderid="
						+ activity.orderId);
		client.post("https://pay.showroom.example/m/pay/yeepay?token="
				+ activity.userBase.getToken(), params,
				new MobileCardSecondResponseHandler(activity));
	}

	// 轮询订单的充值结果
	static void startCheckOrder(MobileCardInputActivity activity) {
		// Replaces the progressDialog reference, so onDestroy dismisses this newer dialog.
		activity.progressDialog = Utils.showProgressDialog(activity,
				"正在充值……", true);
		activity.progressDialog.show();
		activity.payUtil = new PayUtil();
		activity.payUtil.checkOrder(new MobileCardOrderRequest(activity),
				10000, 0, 20);
	}

	@Override
	protected void findViewById() {
	}

	@Override
	protected void initData() {
		this.setTitle("手机充值卡");
	}

	protected void notifyUserInfo() {
		PayUtil.notifyUserInfoRequest(userBase,
				new MobileCardNotifyUserInfoListener(this));
	}

	@Override
	public void onClick(View view) {
		super.onClick(view);
		int id = view.getId();
		if (id == R.id.bt_ok) {
			cardNo = cardNumInput.getText().toString().trim();
			cardPwd = cardPwdInput.getText().toString().trim();
			// Both inputs are trimmed first, so spaces alone count as empty. An empty number is
			// reported before an empty password.
			if (cardNo.length() == 0) {
				Utils.MakeToast(getApplicationContext(), "请输入充值卡号");
			} else if (cardPwd.length() == 0) {
				Utils.MakeToast(getApplicationContext(), "请输入充值卡密码");
			} else {
				if (Utils.isMobileCardOk(cardType, cardNo, cardPwd)) {
					progressDialog = Utils.showProgressDialog(
							MobileCardInputActivity.this, "请稍后...", true);
					progressDialog.show();
					// The amount is sent as a decimal string: 30 becomes "30".
					PayUtil.createOrderRequest(chargeMoney + "", cardType,
							userBase, getApplicationContext(),
							new MobileCardCreateOrderListener(this));
				} else {
					Utils.MakeToast(getApplicationContext(), "充值卡号或密码不对");
				}
			}
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		cardNumInput = (EditText) findViewById(R.id.et_card_num);
		cardPwdInput = (EditText) findViewById(R.id.et_card_pwd);

		Intent intent = getIntent();
		cardType = intent.getStringExtra("cardType");
		// If the extra is missing, chargeMoney stays at 0.
		chargeMoney = intent.getIntExtra("chargeMoney", 0);

		Log.i("chargeMoney", chargeMoney + " type" + cardType);

		userBase = NineShowApplication.mUserBase;
	}

	@Override
	protected void onDestroy() {
		// Dismisses whichever progress dialog the field held last.
		if (progressDialog != null) {
			progressDialog.dismiss();
		}
		super.onDestroy();
	}

	@Override
	protected void onPause() {
		super.onPause();
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	@Override
	protected void setContentView() {
		setContentView(R.layout.charge_input_mobile_card_layout);
	}

	@Override
	protected void setListener() {

	}

}

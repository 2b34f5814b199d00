/*
 * Charges coins in two routes that share one order poller. A submit tap checks login and the
 * amount, then asks PayUtil to create an order with an Alipay or a bank listener. Those listeners
 * and the order handlers fill the package-visible order fields read by startPay and doMobilePay.
 * checkOrder replaces any running poller with a new PayUtil. mHandler stops it on a paid or failed
 * result, and onDestroy stops it when the screen goes.
 */
package com.ixvavel.liveroom.ui;

import android.app.AlertDialog;
import android.app.Dialog;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.ixvavel.au.R;
import com.ixvavel.au.application.NineShowApplication;
import com.ixvavel.au.bean.UserBase;
import com.ixvavel.au.net.async.AsyncHttpClient;
import com.ixvavel.au.net.async.RequestParams;
import com.ixvavel.au.ui.base.BaseActivity;
import com.ixvavel.auth.util.PayUtil;
import com.ixvavel.auth.util.Utils;

/**
 * Charges coins with money. Extra "mobile" false pays through Alipay: create the order, pay it,
 * then poll the order. True is the bank route: create the order, get its transaction number, the
 * user pays that at the bank, and the order is polled.
 */
public class ZhifuBaoActivity extends BaseActivity {
	Dialog progressDialog;
	UserBase user;
	String orderSubject;
	String notifyUrl;
	String orderNo;
	String priceText;
	String transactionNum;
	private boolean mobile;
	private EditText amountInput;
	private TextView accountView;
	PayUtil payUtil = new PayUtil();
	/**
	 * Created with no Looper argument, so it runs on the thread that builds the activity, the main
	 * thread.
	 */
	Handler mHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case PayUtil.MSG_ZHIFUBAO:
				// Whatever Alipay answers, the order itself tells whether it was paid.
				checkOrder();
				break;
			// Paid: polling stops and the account line is redrawn from user.
			case PayUtil.MSG_NOTIFY_MONEY:
				payUtil.stopCheck();
				Utils.MakeToast(getApplicationContext(), "充值成功！");
				showAccount();
				break;
			// Not confirmed in time: polling stops and the user is told to check the balance
			// later.
			case PayUtil.MSG_CHECK_FAILURE:
				payUtil.stopCheck();
				Utils.MakeToast(getApplicationContext(), "充值未完成，请稍后查看余额");
				break;
			}
		}
	};

	@Override
	protected void setContentView() {
		setContentView(R.layout.zhifubao_layout);
	}

	@Override
	protected void findViewById() {
		amountInput = (EditText) findViewById(R.id.zhifubao_amount);
		accountView = (TextView) findViewById(R.id.zhifubao_account);
	}

	@Override
	protected void setListener() {
		findViewById(R.id.zhifubao_submit).setOnClickListener(this);
	}

	@Override
	protected void initData() {
		// Defaults to false, the Alipay route.
		mobile = getIntent().getBooleanExtra("mobile", false);
		setTitle(mobile ? "网银充值" : "支付宝充值");
		user = NineShowApplication.mUserBase;
		if (user == null) {
			// A guest gets the login prompt and the account line stays unset.
			Utils.loginDialog(this, "稍后再说", "为给您提供更好的交友体验", "该功能需要登录后使用", new ZhifuBaoLoginConfirmListener(this));
		} else {
			showAccount();
		}
	}

	private void showAccount() {
		accountView.setText(user.getNickname() + "  余额：" + user.getMoney());
	}

	@Override
	public void onClick(View view) {
		super.onClick(view);
		if (view.getId() != R.id.zhifubao_submit) {
			return;
		}
		// Read again at each tap, since the user may have logged in after the screen opened.
		user = NineShowApplication.mUserBase;
		String amount = amountInput.getText().toString().trim();
		if (user == null) {
			Utils.loginDialog(this, "稍后再说", "为给您提供更好的交友体验", "该功能需要登录后使用", new ZhifuBaoLoginConfirmListener(this));
		} else if (amount.length() == 0 || amount.length() > 6 || !Utils.isDigital(amount) || Integer.parseInt(amount) <= 0) {
			Utils.MakeToast(getApplicationContext(), "请输入充值金额");
		} else {
			progressDialog = Utils.showProgressDialog(this, "请稍后...", true);
			progressDialog.show();
			// The channel string and the listener both follow the mobile extra.
			PayUtil.createOrderRequest(amount, mobile ? "ebank" : "alipay", user, this,
					mobile ? new ChargeOrderListener(this) : new ZhifuBaoCreateOrderListener(this, amount));
		}
	}

	void startPay() {
		new AliPayThread(this, PayUtil.getNewOrderInfo(orderSubject, orderNo, orderNo, priceText, notifyUrl)).start();
	}

	void getEbankNum(String orderId) {
		RequestParams params = new RequestParams();
		params.put("orderid", orderId);
		// The token goes in the query string and the order id in the form body.
		new AsyncHttpClient().post(PayUtil.GET_EBANK_NUM + "?token=" + user.getToken(), params, new ZhifuBaoOrderResponseHandler(this));
	}

	/**
	 * The bank route: the user pays the transaction number at the bank, and the order is polled.
	 */
	void doMobilePay() {
		new AlertDialog.Builder(this).setTitle("网银支付")
				.setMessage("请在网上银行支付交易号 " + transactionNum + "，支付完成后余额自动更新")
				.setPositiveButton("确定", new DialogDismissClickListener()).show();
		// Polling starts as soon as the dialog shows, not when the user confirms it.
		checkOrder();
	}

	private void checkOrder() {
		progressDialog = Utils.showProgressDialog(this, "正在确认支付结果……", true);
		progressDialog.show();
		// The old poller is stopped before it is replaced, so only one poll runs at a time.
		payUtil.stopCheck();
		payUtil = new PayUtil();
		payUtil.checkOrder(new ZhifuBaoOrderRequest(this), PayUtil.PERIOD_ZHIFUBAO, 0, PayUtil.COUNT);
	}

	void notifyUserInfo() {
		PayUtil.notifyUserInfoRequest(user, new ZhifuBaoNotifyUserInfoListener(this));
	}

	@Override
	protected void onDestroy() {
		// Stops polling so no poll results arrive after the screen is gone.
		payUtil.stopCheck();
		if (progressDialog != null) {
			progressDialog.dismiss();
		}
		super.onDestroy();
	}
}

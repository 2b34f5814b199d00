/*
 * Payment helpers: static methods post create-order, check-order and user-info requests with the
 * user's token in the query string and hand each reply to a dedicated handler, and one builds the
 * order string for the payment SDK. An instance also polls a pending order on a Timer: checkOrder
 * cancels any earlier poll, resets checkCount and schedules an OrderCheckTask, and stopCheck
 * cancels it.
 */
package com.ixvavel.auth.util;

import android.content.Context;

import com.ixvavel.au.bean.UserBase;
import com.ixvavel.au.net.async.AsyncHttpClient;
import com.ixvavel.au.net.async.AsyncHttpResponseHandler;
import com.ixvavel.au.net.async.RequestParams;

import java.net.URLEncoder;
import java.util.Timer;
import java.util.TimerTask;

public class PayUtil {
	public static final String PAY_PATH = "https://pay.liveapp.example";
	/** 创建订单URL **/
	public static final String CREATE_ORDER = PAY_PATH + "/m/pay/createorder";
	/** 检查订单状态 **/
	public static final String CHECK_ORDER = PAY_PATH + "/m/pay/checkorder";
	/** 网银充值 **/
	public static final String GET_EBANK_NUM = PAY_PATH + "/m/pay/ebank";
	/** 银联支付类型 **/
	public static final String UNION_PAY_MODE = "00";

	/** 统一返回码--支付宝 **/
	public static final int MSG_ZHIFUBAO = 2;
	/** 统一返回码--更新用户信息 **/
	public static final int MSG_NOTIFY_MONEY = 3;
	/** 统一返回码--手机支付成功 **/
	public static final int MSG_MOBILE_CARD_SUCCESS = 4;
	/** 统一返回码--手机支付失败 **/
	public static final int MSG_MOBILE_CARD_FAILURE = 5;
	/** 统一返回码--确认支付成功 **/
	public static final int MSG_CHECK_SUCCESS = 6;
	/** 统一返回码--确认支付失败 **/
	public static final int MSG_CHECK_FAILURE = 7;
	/** 手机充值 **/
	public static final String MOBILE_RECHARGE = PAY_PATH + "/m/pay/yeepay";
	/** ebank调试 **/
	public static final String GET_EBANK_DEBUG = "http://api.liveapp.example/common/ebankdebug";

	/**
	 * Intervals in milliseconds, 5000 and 10000, for use as the period argument of checkOrder.
	 */
	public static final int PERIOD_ZHIFUBAO = 1000 * 5;
	public static final int PERIOD_MOBILECARD = 1000 * 10;
	public static final int COUNT = 20;
	private Timer timer;
	private TimerTask timerTask;

	/**
	 * Package-visible and reset to 0 by checkOrder before each new poll; the scheduled task is
	 * handed this PayUtil instance.
	 */
	int checkCount = 0;

	public static final int MAX_CHARGE_NUM = 10;

	public interface CreateOrderListener {
		public void success(String result);

		public void failure();
	}

	public interface CheckOrderListener {
		public void success();

		public void failure();
	}

	public interface OrderRequest {
		public void checkOrder();

		public void failure();
	}

	public interface NotifyUserInfoListener {
		public void success(String respone);

		public void failure();

	}

	/***
	 * 得到支付宝订单信息
	 * 
	 * @param outTradeNo
	 *            商户订单号
	 * @param subject
	 *            商品标题
	 * @param body
	 *            商品描述
	 * @param price
	 *            商品金额
	 * @param notifyUrl
	 *            商品通知服务地址
	 */
	public static String getNewOrderInfo(String outTradeNo, String subject,
			String body, String price, String notifyUrl) {

		// Builds key="value" pairs joined by & in a fixed order. Only notify_url and return_url
		// are URL-encoded; the other arguments go in as given. For example, outTradeNo "A1" and
		// price "10" give &out_trade_no="A1" and &total_fee="10".
		StringBuilder sb = new StringBuilder();
		sb.append("partner=\"");// 合作者PID
		sb.append("YOUR_ALIPAY_PARTNER_ID");
		sb.append("\"&out_trade_no=\"");// 商户订单ID
		sb.append(outTradeNo);

		sb.append("\"&subject=\"");// 商品名称
		sb.append(subject);

		sb.append("\"&body=\"");// 商品详情
		sb.append(body);

		sb.append("\"&total_fee=\"");// 商品价格
		sb.append(price);

		sb.append("\"&notify_url=\"");// 服务器异步通知页面路径
		sb.append(URLEncoder.encode(notifyUrl));

		sb.append("\"&service=\"mobile.securitypay.pay");// 服务接口名称

		sb.append("\"&_input_charset=\"UTF-8"); // 参数编码， 固定值
		sb.append("\"&return_url=\"");

		sb.append(URLEncoder.encode("http://m.alipay.com")); // 支付成功后页面的跳转路径
		sb.append("\"&payment_type=\"1"); // 支付类型， 固定值

		sb.append("\"&seller_id=\""); // 支付中可用
		sb.append("seller@liveapp.example");

		sb.append("\"&it_b_pay=\"1m");
		sb.append("\"");
		return new String(sb);
	}


	/***
	 * 检查订单支付状态
	 * 
	 * @param orderId
	 *            订单id
	 */
	public static void checkOrderRequest(String orderId,
			UserBase userBase, final CheckOrderListener listener) {
		// userBase must be non-null because its token is read for the query string; orderid
		// travels as a form parameter, and a new client is created for every call.
		AsyncHttpClient httpClient = new AsyncHttpClient();
		RequestParams params = new RequestParams();
		params.put("orderid", orderId);
		AsyncHttpResponseHandler handler = new CheckOrderHandler(orderId, userBase, listener);
		httpClient.post(CHECK_ORDER + "?token=" + userBase.getToken(), params,
				handler);
	}

	/***
	 * 创建订单
	 * 
	 * @param amount
	 *            充值金额
	 * @param type
	 *            支付方式
	 */
	public static void createOrderRequest(final String amount,
			final String type, UserBase userBase, Context context,
			final CreateOrderListener listener) {
		// amount and type are sent as form parameters and are also kept in the handler for its
		// start log.
		AsyncHttpClient httpClient = new AsyncHttpClient();
		RequestParams params = new RequestParams();
		params.put("amount", amount);
		params.put("type", type);
		AsyncHttpResponseHandler handler = new CreateOrderHandler(
				amount, type, listener);

		httpClient.post(CREATE_ORDER + "?token=" + userBase.getToken(), params,
				handler);
	}

	/**
	 * 定时检查支付结果
	 * 
	 * @param request
	 * @param period
	 *            定时器执行间隔
	 * @param delay
	 *            执行开始时间
	 * @param maxCount
	 *            最大运行次数
	 */
	public void checkOrder(final OrderRequest request, final int period,
			final int delay, final int maxCount) {
		// A check still running stops, and the count starts again for this order.
		stopCheck();
		// Reset after stopCheck so the new order's count starts from zero.
		checkCount = 0;
		timerTask = new OrderCheckTask(PayUtil.this, maxCount, request);
		timer = new Timer();
		// The first run comes after delay ms, then it repeats every period ms on the Timer's own
		// background thread, not the UI thread.
		timer.schedule(timerTask, delay, period);

	}

	/**
	 * Cancelling both and clearing the fields means a second call does nothing, and it lets
	 * checkOrder build a fresh Timer, since a cancelled Timer cannot be scheduled again.
	 */
	public void stopCheck() {
		if (timer != null) {
			timer.cancel();
		}
		if (timerTask != null) {
			timerTask.cancel();

		}
		timer = null;
		timerTask = null;
	}

	public static void notifyUserInfoRequest(UserBase userBase,
			NotifyUserInfoListener listener) {
		// Posts with empty parameters: the token in the query string is the only input, and the
		// raw reply reaches the listener through NotifyUserInfoHandler.
		AsyncHttpClient httpClient = new AsyncHttpClient();
		RequestParams params = new RequestParams();

		AsyncHttpResponseHandler handler = new NotifyUserInfoHandler(listener);
		httpClient.post(
				"https://api.liveapp.example/user/getuserinfo?token=" + userBase.getToken(),
				params, handler);
	}

}

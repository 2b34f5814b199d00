/*
 * Stand-in for the old Alipay mobile SDK, which is not served. A billing service is not rebuilt:
 * pay() answers "cancelled", so the order stays unpaid, unless a test has called answerPaid(true);
 * then it does what Alipay's server does on a payment, telling the order's notify_url that the
 * order is paid, and answers success.
 */
package com.alipay.android.app.sdk;

import android.app.Activity;
import android.os.Handler;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLDecoder;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class AliPay {
	private static boolean paid;

	public AliPay(Activity activity, Handler handler) {
	}

	/** Test hook: whether the next payments succeed. */
	public static void answerPaid(boolean answer) {
		paid = answer;
	}

	/**
	 * Returns without showing any payment screen, where the Alipay SDK opens its own checkout
	 * before answering.
	 */
	public String pay(String orderInfo) {
		if (!paid) {
			return "resultStatus={6001};memo={操作已经取消。};result={}";
		}
		try {
			HttpURLConnection connection = (HttpURLConnection) new URL(URLDecoder.decode(field(orderInfo, "notify_url"), "UTF-8")).openConnection();
			connection.setDoOutput(true);
			OutputStream out = connection.getOutputStream();
			out.write(("out_trade_no=" + field(orderInfo, "out_trade_no") + "&total_fee=" + field(orderInfo, "total_fee")
					+ "&trade_status=TRADE_SUCCESS").getBytes("UTF-8"));
			out.close();
			if (connection.getResponseCode() != 200) {
				return "resultStatus={4000};memo={系统繁忙，请稍后再试};result={}";
			}
		} catch (Exception e) {
			return "resultStatus={6002};memo={网络连接出错};result={}";
		}
		return "resultStatus={9000};memo={};result={" + orderInfo + "&success=\"true\"}";
	}

	private static String field(String orderInfo, String name) {
		Matcher m = Pattern.compile(name + "=\"([^\"]*)\"").matcher(orderInfo);
		return m.find() ? m.group(1) : "";
	}
}

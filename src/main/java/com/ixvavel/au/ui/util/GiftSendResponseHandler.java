/*
 * Handles the reply to a gift send for LiveGiftManager. On code 200 it copies the sender's new
 * money, tokencoin and wealth level from data into the shared mUserBase and refreshes the
 * manager's two balance labels. When updateCount is set, it also lowers the number in countView by
 * amount, stopping at zero. Other codes map to toasts, to a recharge dialog for 4202, or, for
 * 4206, to a toast and a SubPageActivity opened on ShopFragment.
 */
package com.ixvavel.au.ui.util;

import android.content.Intent;
import android.widget.TextView;

import com.ixvavel.au.application.NineShowApplication;
import com.ixvavel.au.net.async.AsyncHttpResponseHandler;
import com.ixvavel.liveroom.ui.SubPageActivity;
import com.ixvavel.au.ui.fragment.ShopFragment;
import com.ixvavel.auth.util.Utils;

import org.json.JSONObject;

final class GiftSendResponseHandler extends AsyncHttpResponseHandler {
	private final TextView countView;
	private final String amount;
	/**
	 * Whether countView holds a count to reduce; countView and amount are read only when this is
	 * true.
	 */
	private final boolean updateCount;
	private LiveGiftManager manager;

	GiftSendResponseHandler(LiveGiftManager manager, boolean updateCount, TextView countView, String amount) {
		this.manager = manager;
		this.updateCount = updateCount;
		this.countView = countView;
		this.amount = amount;
	}

	@Override
	public final void onFailure(Throwable error, String msg) {
		super.onFailure(error, msg);
	}

	@Override
	public final void onStart() {
		super.onStart();
	}

	@Override
	public final void onSuccess(String obj) {
		super.onSuccess(obj);
		JSONObject jsonObject;
		int code;
		JSONObject info;
		int money;
		int tokencoin;
		int wealth;
		try {
			if (obj != null) {
				jsonObject = new JSONObject(obj);
				// code is read as an int here, whereas BalanceResponseHandler compares it as a
				// string.
				code = jsonObject.optInt("code");
				if (code == 200) {
					info = jsonObject.optJSONObject("data");
					money = info.optInt("srcmoney");
					tokencoin = info.optInt("srctokencoin");
					wealth = info.optInt("srcwealthlevel");
					(NineShowApplication.mUserBase).setMoney(money);
					(NineShowApplication.mUserBase).setTokencoin(tokencoin);
					(NineShowApplication.mUserBase).setWealthlevel(wealth);
					manager.moneyText.setText("我的九币:"+ (NineShowApplication.mUserBase).getMoney());
					manager.coinText.setText("我的九点："+ (NineShowApplication.mUserBase).getTokencoin());

					if (updateCount) {
						// For example, a countView showing 10 with amount 3 becomes 7, and one
						// showing 2 with amount 5 is clamped to 0. Non-numeric text throws, the
						// catch below swallows it, and the view stays unchanged.
						long tcount = Long.valueOf(countView.getText()
								.toString());
						if (tcount - Integer.valueOf(amount) >= 0) {
							countView
									.setText((tcount - Integer.valueOf(amount))
											+ "");
						} else {
							countView.setText("0");
						}
					}
				} else {
					switch (code) {
						case 4200:
							Utils.MakeToast(manager.activity, "房间不存在");
							break;
						case 4201:
							Utils.MakeToast(manager.activity, "赠送人不存在");
							break;
						case 4202:
							manager.showChargeDialog();
							break;
						case 4203:
							Utils.MakeToast(manager.activity, "库存道具不足");
							break;
						case 4204:
							Utils.MakeToast(manager.activity, "爱心不足");
							break;
						case 4205:
							Utils.MakeToast(manager.activity, "用户已经在房间中");
							break;
						case 4206:
							Utils.MakeToast(manager.activity, "赠送道具为vip专属道具，请购买vip");
							Intent i = new Intent(manager.activity, SubPageActivity.class);
							i.putExtra("CLASSFRAMENT", ShopFragment.class);
							manager.activity.startActivity(i);
							break;

						default:
							break;
					}
				}

			}

		} catch (Exception e) {
		}
	}
}

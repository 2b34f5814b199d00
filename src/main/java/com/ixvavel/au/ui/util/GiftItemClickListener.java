package com.ixvavel.au.ui.util;

import android.view.View;
import android.widget.Adapter;
import android.widget.AdapterView;

import com.ixvavel.au.application.NineShowApplication;
import com.ixvavel.au.bean.GiftInfo;
import com.ixvavel.auth.util.Utils;

/**
 * Handles taps on a gift grid. It resolves the tapped GiftInfo from the adapter and, for a
 * logged-in user, passes it to doChocieGiftTask with the tapped view. Without a login it shows a
 * login dialog whose callbacks go to a GiftLoginListener for the same manager.
 */
final class GiftItemClickListener implements AdapterView.OnItemClickListener {
	private final boolean isPayGift;
	LiveGiftManager manager;

	/**
	 * isPayGift is fixed for the lifetime of the listener, so each grid needs its own instance
	 * with the right flag.
	 */
	GiftItemClickListener(LiveGiftManager manager,final boolean isPayGift) {
		this.manager = manager;
		this.isPayGift = isPayGift;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		GiftInfo info = (GiftInfo) ((Adapter) parent.getAdapter()).getItem(position);
		if (NineShowApplication.mUserBase != null) {// 判断用户是否登录
			manager.doChocieGiftTask(info, isPayGift, view);
		} else {
			Utils.loginDialog(manager.activity, "稍后再说", "为给您提供更好的交友体验", "该功能需要登录后使用", new GiftLoginListener(manager));
		}
	}
}

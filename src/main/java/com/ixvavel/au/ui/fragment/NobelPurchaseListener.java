/*
 * Confirm callback for a noble purchase that checks its preconditions in order. With no logged-in
 * user it opens a login prompt. With a null or empty anchorUid it asks the user to pick an anchor.
 * Only when both checks pass does it submit the purchase through commitBuyRequest.
 */
package com.ixvavel.au.ui.fragment;

import com.ixvavel.au.application.NineShowApplication;
import com.ixvavel.au.bean.VipBean;
import com.ixvavel.auth.util.Utils;

final class NobelPurchaseListener implements Utils.LoginDialogListenner {
	private final VipBean bean;

	private final String label;

	final ShopNobelFragment fragment;

	NobelPurchaseListener(ShopNobelFragment fragment, VipBean bean,
			String label) {
		this.fragment = fragment;
		this.bean = bean;
		this.label = label;
	}

	@Override
	public final void confirm() {
		if (NineShowApplication.mUserBase == null) {
			Utils.loginDialog(fragment.getActivity(), "稍后再说",
					"为给您提供更好的交友体验", "该功能需要登录后使用",
					new PurchaseLoginRedirectListener(this));
		} else if (fragment.anchorUid == null || fragment.anchorUid.equals("")) {
			Utils.MakeToast(fragment.getActivity(), "您尚未选择守护主播");
		} else {
			ShopNobelFragment.commitBuyRequest(fragment, bean, label);
		}
	}
}

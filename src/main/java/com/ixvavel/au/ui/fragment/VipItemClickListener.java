/*
 * Handles a tap on a month option in the vip popup. It takes the month of the tapped entry in the
 * bean's vip data, passes it with the bean to ShopNobelFragment.buyNoble, then dismisses the
 * popup.
 */
package com.ixvavel.au.ui.fragment;

import android.view.View;
import android.widget.AdapterView;
import android.widget.PopupWindow;

import com.ixvavel.au.bean.VipBean;

final class VipItemClickListener implements AdapterView.OnItemClickListener {
	private final VipBean bean;

	private final PopupWindow popupWindow;

	private ShopNobelFragment fragment;
	

	VipItemClickListener(ShopNobelFragment fragment, VipBean bean, PopupWindow popupWindow) {
		super();
		this.fragment = fragment;
		this.bean = bean;
		this.popupWindow = popupWindow;
	}

	@Override
	public final void onItemClick(AdapterView<?> arg0, View arg1, int position,
			long arg3) {
		ShopNobelFragment.buyNoble(fragment, fragment.getActivity(),
				bean, ((VipBean.Vip) bean.getVipData().get(position)).getMonth());
		popupWindow.dismiss();
	}
}

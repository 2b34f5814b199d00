/*
 * Handles a row tap in the duration popup. It reads the tapped entry's month count and shows a
 * purchase confirmation dialog naming the months and the tier, then closes the popup. The dialog's
 * confirm goes to a VipBuyConfirmListener built with the same tier and month.
 */
package com.ixvavel.au.ui.fragment;

import android.view.View;
import android.widget.AdapterView;
import android.widget.PopupWindow;

import com.ixvavel.au.bean.VipBean;
import com.ixvavel.auth.util.Utils;

final class VipPopupItemListener implements android.widget.AdapterView.OnItemClickListener {

    VipPopupItemListener(ShopVipFragment shopvipfragment, VipBean vipbean, PopupWindow popupwindow)
    {
        super();
        shopFragment = shopvipfragment;
        vipBean = vipbean;
        popupWindow = popupwindow;
    }

    public final void onItemClick(AdapterView adapterview, View view, int i, long l)
    {
        // Position i indexes the tier's own entry list, the same list the adapter shows, so the
        // month matches the tapped row.
        String s = ((VipBean.Vip)vipBean.getVipData().get(i)).getMonth();
        Utils.buyDialog(shopFragment.getActivity(), "\u53D6\u6D88", (new StringBuilder("\u4EB2\uFF0C\u60A8\u8D2D\u4E70\u7684\u662F")).append(s).append("\u4E2A\u6708").append(vipBean.getVipName()).toString(), null, new VipBuyConfirmListener(shopFragment, vipBean, s));
        // The popup closes only after the confirmation dialog has been requested.
        popupWindow.dismiss();
    }

    private ShopVipFragment shopFragment;
    private final VipBean vipBean;
    private final PopupWindow popupWindow;
}

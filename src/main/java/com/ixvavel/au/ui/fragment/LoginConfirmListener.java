/*
 * Handles confirm on the login prompt shown before a VIP purchase by opening the login screen. It
 * reaches the activity through the package-visible shopFragment field of the purchase listener.
 */
package com.ixvavel.au.ui.fragment;

import android.content.Intent;

import com.ixvavel.liveroom.ui.LoginUI;
import com.ixvavel.auth.util.Utils.LoginDialogListenner;

final class LoginConfirmListener implements LoginDialogListenner {

    LoginConfirmListener(VipBuyConfirmListener vipbuyconfirmlistener)
    {
        super();
        buyListener = vipbuyconfirmlistener;
    }

    public final void confirm()
    {
        Intent intent = new Intent(buyListener.shopFragment.getActivity(), LoginUI.class);
        buyListener.shopFragment.getActivity().startActivity(intent);
    }

    private VipBuyConfirmListener buyListener;
}

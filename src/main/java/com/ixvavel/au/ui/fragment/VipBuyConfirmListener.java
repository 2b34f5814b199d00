/*
 * Handles confirm on the purchase dialog for one tier and month count. With a logged-in user, it
 * sends the purchase request with the tier type as "gid", the user's token and the month text,
 * handled by BuyVipResponseHandler. Without one, it shows a login prompt whose confirm opens the
 * login screen.
 */
package com.ixvavel.au.ui.fragment;

import android.util.Log;

import com.ixvavel.au.application.NineShowApplication;
import com.ixvavel.au.bean.VipBean;
import com.ixvavel.au.net.async.AsyncHttpClient;
import com.ixvavel.au.net.async.RequestParams;
import com.ixvavel.auth.util.Utils;
import com.ixvavel.auth.util.Utils.LoginDialogListenner;

final class VipBuyConfirmListener implements LoginDialogListenner
{

    public final void confirm()
    {
        // A null user base means nobody is logged in, so the login dialog is shown instead of
        // sending a request.
        if(NineShowApplication.mUserBase != null)
            if(NineShowApplication.mUserBase == null)
            {
                Utils.MakeToast(shopFragment.getActivity(), "\u8BF7\u767B\u5F55\uFF01");
            } else
            {
                AsyncHttpClient asyncHttpClient = new AsyncHttpClient();
                RequestParams requestParams = new RequestParams();
                requestParams.put("gid", vipBean.getVipType());
                Log.e("buyvip", (new StringBuilder(String.valueOf(vipBean.getVipType()))).append(" month     ").append(monthText).toString());
                requestParams.put("token", NineShowApplication.mUserBase.getToken());
                // The month text comes from the chosen popup row, for example "3" for a
                // three-month row.
                requestParams.put("month", monthText);
                asyncHttpClient.get("https://api.streaming.example/shop/buyvip", requestParams, new BuyVipResponseHandler(shopFragment, vipBean));
            }
        else
            Utils.loginDialog(shopFragment.getActivity(), "\u7A0D\u540E\u518D\u8BF4", "\u4E3A\u7ED9\u60A8\u63D0\u4F9B\u66F4\u597D\u7684\u4EA4\u53CB\u4F53\u9A8C", "\u8BE5\u529F\u80FD\u9700\u8981\u767B\u5F55\u540E\u4F7F\u7528", new LoginConfirmListener(this));
    }

    /**
     * Package-visible so LoginConfirmListener can reach the fragment's activity.
     */
    final ShopVipFragment shopFragment;
    private final VipBean vipBean;
    private final String monthText;

    VipBuyConfirmListener(ShopVipFragment shopvipfragment, VipBean vipbean, String s)
    {
        super();
        shopFragment = shopvipfragment;
        vipBean = vipbean;
        monthText = s;
    }
}

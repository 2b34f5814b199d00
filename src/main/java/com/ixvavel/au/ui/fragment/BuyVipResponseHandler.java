/*
 * Reports the result of a VIP purchase request back to the shop fragment. onStart creates a
 * progress dialog, shows it and stores it in the fragment's progressDialog field. Both onFailure
 * and onSuccess dismiss that same dialog, so onStart has to run first. On success the JSON "code"
 * chooses the feedback. Only code "200" changes any state: it sets the logged-in user's VIP level
 * from the bought tier's type.
 */
package com.ixvavel.au.ui.fragment;

import android.util.Log;

import com.ixvavel.au.application.NineShowApplication;
import com.ixvavel.au.bean.VipBean;
import com.ixvavel.au.net.async.AsyncHttpResponseHandler;
import com.ixvavel.auth.util.MyDialogs;
import com.ixvavel.auth.util.Utils;

import org.json.JSONObject;

final class BuyVipResponseHandler extends AsyncHttpResponseHandler {

    BuyVipResponseHandler(ShopVipFragment shopvipfragment, VipBean vipbean)
    {
        super();
        shopFragment = shopvipfragment;
        vipBean = vipbean;
    }

    public final void onFailure(Throwable throwable, String s)
    {
        super.onFailure(throwable, s);
        Log.e("buyvip", (new StringBuilder("onFailure")).append(s).toString());
        // Closes the dialog that onStart stored on the fragment before the toast tells the user
        // the request failed.
        shopFragment.progressDialog.dismiss();
        Utils.MakeToast(shopFragment.getActivity(), "\u7F51\u7EDC\u8FDE\u63A5\u8D85\u65F6");
    }

    public final void onStart()
    {
        super.onStart();
        Log.e("buyvip", "start");
        // The dialog is kept on the fragment, so onStart and both result callbacks reach the same
        // instance.
        shopFragment.progressDialog = Utils.showProgressDialog(shopFragment.getActivity(), "\u8D2D\u4E70\u4E2D...", true);
        shopFragment.progressDialog.show();
    }

    public final void onSuccess(String s)
    {
        super.onSuccess(s);
        Log.e("buyvip", (new StringBuilder("onSuccess")).append(s).toString());
        shopFragment.progressDialog.dismiss();
        // A null body only closes the dialog and shows no message.
        if(s != null)
        {
            try
            {
                JSONObject jsonobject = new JSONObject(s);
                // optString reads the code as text, so a numeric 200 in the JSON still matches
                // "200".
                s = jsonobject.optString("code");
                if("200".equals(s))
                {
                    Utils.MakeToast(shopFragment.getActivity(), "\u8D2D\u4E70\u6210\u529F");
                    // The tier type string becomes the new level, so type "2" sets level 2. A
                    // non-numeric type throws into the catch below after the success toast has
                    // already been shown.
                    NineShowApplication.mUserBase.setViplevel(Integer.parseInt(vipBean.getVipType()));
                } else
                if("4300".equals(s))
                {
                    Utils.MakeToast(shopFragment.getActivity(), "\u8D2D\u4E70\u7684vip\u670D\u52A1\u7B49\u7EA7\u4F4E\u4E8E\u73B0\u6709vip\u670D\u52A1\u7B49\u7EA7");
                } else
                if("4301".equals(s))
                    MyDialogs.showBuyWindow(shopFragment.getActivity(), shopFragment.getView());
                else
                if("4302".equals(s))
                    Utils.MakeToast(shopFragment.getActivity(), "\u7528\u6237\u672A\u767B\u5F55");
                else
                    Utils.MakeToast(shopFragment.getActivity(), "\u8D2D\u4E70\u5931\u8D25");
            }
            catch(Exception exception)
            {
                // Reached when the body is not valid JSON or the tier type does not parse as an
                // integer.
                Utils.MakeToast(shopFragment.getActivity(), "\u8D2D\u4E70\u5931\u8D25\uFF0C\u8BF7\u91CD\u8BD5\uFF01");
            }
        }
    }

    private ShopVipFragment shopFragment;
    private final VipBean vipBean;
}

/*
 * Handles the reply to a follow or unfollow request. onStart stores a progress dialog in
 * hostManager.progressDialog, and onSuccess and onFailure dismiss that same dialog. When the code
 * is 200, the tapped button is switched to its followed or unfollowed look according to its tag.
 * Any other code shows the server's msg as a toast.
 */
package com.ixvavel.au.ui.util;

import android.app.Activity;
import android.view.View;
import android.widget.Button;

import com.ixvavel.au.R;
import com.ixvavel.au.net.async.AsyncHttpResponseHandler;
import com.ixvavel.auth.util.Utils;

import org.json.JSONObject;

final class SubscribeResponseHandler extends AsyncHttpResponseHandler {

    private HostManager hostManager;

    private final Activity activity;

    private final View subscribeView;

    SubscribeResponseHandler(HostManager hostManager, Activity activity, View subscribeView) {
		this.hostManager = hostManager;
        this.activity = activity;
        this.subscribeView = subscribeView;
    }

    @Override
    public final void onFailure(Throwable error, String content) {
        super.onFailure(error, content);
        // Every failure is reported to the user as a network timeout.
        hostManager.progressDialog.dismiss();
        Utils.MakeToast(activity, "网络连接超时");
    }

    @Override
    public final void onStart() {
        super.onStart();
        // Must run before onSuccess or onFailure, because they dismiss this dialog.
        hostManager.progressDialog = Utils.showProgressDialog(activity, "操作中……", true);
        hostManager.progressDialog.show();
    }

    @Override
    public final void onSuccess(String content) {
        super.onSuccess(content);
        hostManager.progressDialog.dismiss();
        // Parsing or view errors are caught and ignored after the dialog has already been
        // dismissed.
        try {
            if (content != null) {
                JSONObject json = new JSONObject(content);
                // optString turns a numeric code into text, so both 200 and "200" in the JSON
                // pass.
                if ("200".equals(json.optString("code"))) {
                    Button subscribeButton = (Button) subscribeView;
                    // A tag of subscribe means a follow was sent. A null tag throws and is
                    // swallowed. Only the unfollow branch rewrites the tag, to cancel; the follow
                    // branch leaves subscribe in place.
                    if (subscribeButton.getTag().equals("subscribe")) {
                    	Utils.MakeToast(activity,"订阅成功");
                    	subscribeButton.setBackgroundResource(R.drawable.liveroom_subscribed);
                    	subscribeButton.setCompoundDrawablePadding(3);
                    	subscribeButton.setCompoundDrawablesWithIntrinsicBounds(activity.getResources().getDrawable(R.drawable.yiguanzhu), null, null, null);
                    	subscribeButton.setText("已关注");
                    } else {
                    	Utils.MakeToast(activity, "取消成功");
                    	subscribeButton.setBackgroundResource(R.drawable.liveroom_subscrib);
                    	subscribeButton.setCompoundDrawablePadding(3);
                        subscribeButton.setCompoundDrawablesWithIntrinsicBounds(activity.getResources().getDrawable(R.drawable.guanzhu), null, null, null);
                        subscribeButton.setText("关注");
                        subscribeButton.setTag("cancel");
                    }
                } else {
                    String msg = json.optString("msg");
                    Utils.MakeToast(activity, msg);
                }
            }
        } catch (Exception e) {
        }
    }

}

/*
 * Singleton that shows a panel for changing the user's nickname in the live room and sends the new
 * name to the server. initEditManager must run first to supply the context, which is cast to
 * Activity, and the ViewStub. showLiveEditView then asks a logged-out user to log in, inflates the
 * panel on first use, or re-shows it. The submit button posts the trimmed nickname with the user's
 * token, and NickEditHandler receives the reply along with the name that was sent.
 */
package com.ixvavel.au.ui.util;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.ViewStub;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.EditText;

import com.ixvavel.au.R;
import com.ixvavel.au.application.NineShowApplication;
import com.ixvavel.au.net.async.AsyncHttpClient;
import com.ixvavel.au.net.async.RequestParams;
import com.ixvavel.auth.util.Utils;

public class LiveEditNickManager
	implements View.OnClickListener
{

	private LiveEditNickManager()
	{
	}

	public static LiveEditNickManager getInstance()
	{
		if(instance == null)
			instance = new LiveEditNickManager();
		return instance;
	}

	public void exit()
	{
		instance = null;
	}

	/**
	 * Returns true only if it hid a visible panel.
	 */
	public boolean goneEditView()
	{
		if(editView != null
				&& editView.getVisibility() == View.VISIBLE)
		{
			editView.startAnimation(AnimationUtils.loadAnimation(
					mContext, R.anim.live_hostinfo_close));
			editView.setVisibility(View.GONE);
			return true;
		}
		return false;
	}

	public void initEditManager(Context context, ViewStub stub)
	{
		mContext = context;
		viewStub = stub;
	}

	@Override
	public void onClick(View view)
	{
		switch(view.getId())
		{
		default:
			break;

		case R.id.bt_edit_nick_name:
			// A name that is empty after trimming never reaches the server; a toast is shown
			// instead.
			String nick = nickInput.getText().toString().trim();
			if(nick != null && nick.length() != 0)
			{
				AsyncHttpClient client = new AsyncHttpClient();
				RequestParams params = new RequestParams();
				params.put("token", NineShowApplication.mUserBase.getToken());
				params.put("nickname", nick);
				client.get("https://api.streaming.example/user/updateuserinfo", params,
						new NickEditHandler(this, nick));
			} else {
				Utils.MakeToast(mContext, "\u7528\u6237\u6635\u79F0\u4E0D\u80FD\u4E3A\u7A7A");
			}
			break;
		}
	}

	public void showLiveEditView()
	{
		if(NineShowApplication.mUserBase == null)
		{
			Utils.loginDialog(
					mContext,
					"\u7A0D\u540E\u518D\u8BF4",
					"\u4E3A\u7ED9\u60A8\u63D0\u4F9B\u66F4\u597D\u7684\u4EA4\u53CB\u4F53\u9A8C",
					"\u8BE5\u529F\u80FD\u9700\u8981\u767B\u5F55\u540E\u4F7F\u7528",
					new LoginConfirmListener(this));
		}
		else if(editView == null)
		{
			// Inflated only once, since a ViewStub cannot inflate twice. The widgets are found
			// through the activity because the inflated layout has taken the stub's place in its
			// view tree. The field is filled with the current nickname only here, so later shows
			// keep whatever text it last held.
			viewStub.setLayoutResource(R.layout.live_room_edit_nickname);
			editView = viewStub.inflate();
			Activity activity = (Activity)mContext;
			nickInput = (EditText)activity
					.findViewById(R.id.live_nick_name);
			nickInput.setText(NineShowApplication.mUserBase.getNickname());
			Button editButton = (Button)activity
					.findViewById(R.id.bt_edit_nick_name);
			editButton.setOnClickListener(this);
		}
		else
		{
			editView.startAnimation(AnimationUtils.loadAnimation(
					mContext, R.anim.live_hostinfo_show));
			editView.setVisibility(View.VISIBLE);
		}
	}

	Dialog dialog;
	Context mContext;
	private ViewStub viewStub;
	private View editView;
	private EditText nickInput;
	private static LiveEditNickManager instance;
}

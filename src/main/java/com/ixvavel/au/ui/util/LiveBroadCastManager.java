/*
 * Singleton that drives the in-room panel for posting a broadcast (type 4) or a barrage message
 * (any other type; TYPE_BARRAGE is 5). It inflates the panel from a ViewStub once, builds the
 * paged emoji grid, caps the input length by type, and sends the trimmed text to one of two
 * endpoints. initBroadCastManager must run before showLiveBroadCastView so the context and stub
 * are set. The context must be a LiveRoomUI, because submitting casts it. exit drops the
 * singleton, so the next getInstance starts with no views at all.
 */
package com.ixvavel.au.ui.util;

import android.app.Activity;
import android.content.Context;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewStub;
import android.view.animation.AnimationUtils;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ixvavel.au.R;
import com.ixvavel.au.adapter.LiveFaceAdapter;
import com.ixvavel.au.adapter.LiveFaceGiftPagerAdapter;
import com.ixvavel.au.application.NineShowApplication;
import com.ixvavel.au.custom.viewpagerindicator.CirclePageIndicator;
import com.ixvavel.au.net.async.AsyncHttpClient;
import com.ixvavel.au.net.async.RequestParams;
import com.ixvavel.liveroom.ui.LiveRoomUI;
import com.ixvavel.auth.util.Constants;
import com.ixvavel.auth.util.Utils;

import java.util.ArrayList;

public class LiveBroadCastManager
	implements View.OnClickListener
{

	private LiveBroadCastManager()
	{
	}

	public static LiveBroadCastManager getInstance()
	{
		if(instance==null)
			instance = new LiveBroadCastManager();
		return instance;
	}

	/**
	 * Removes the previous watcher before adding the new one. Re-showing the panel or switching
	 * type therefore never leaves two length watchers on the field.
	 */
	private void limitTextLength(int length)
	{
		editInput.removeTextChangedListener(watcher);
		watcher=new LengthLimitWatcher(this, length);
		editInput.addTextChangedListener(watcher);
	}

	/**
	 * Writes the remaining count into the hint as fixed text around the number. Over the limit, it
	 * cuts the text back instead: start equals right + textLength, which is just length. With a
	 * limit of 40 and 43 characters, right is -3, start is 40, and the field keeps its first 40
	 * characters.
	 */
	final void refreshCountHint(int length)
	{
		int right = length - getTextLength();
		if(right>= 0)
			countButton.setText((new StringBuilder("\u6700\u591A\u80FD\u8F93\u5165")).append(right).append("\u5B57").toString());
		else
		{
			// cut the input back to the allowed length
			countButton.setText("\u6700\u591A\u80FD\u8F93\u51650\u5B57");
			int start = right + getTextLength();
			String contentStr = editInput.getText().toString().substring(0, start);
			editInput.setText(contentStr);
		}
	}

	/**
	 * Type 4 gets a 50-character limit and a visible emoji button. Every other type gets 40 and no
	 * emoji button. The emoji panel is collapsed in both cases.
	 */
	private void refreshTypeView()
	{
		if(type == 4)
		{
			title.setText("\u53D1\u5E03\u5E7F\u64AD(\u4EF7\u683C1000\u4E5D\u5E01)");
			limitTextLength(50);
			refreshCountHint(50);
			bt.setText("\u53D1\u5E03\u5E7F\u64AD");
			face.setVisibility(View.VISIBLE);
			faceLayout.setVisibility(View.GONE);
		} else
		{
			title.setText("\u53D1\u5E03\u98DE\u5C4F(\u4EF7\u683C5000\u4E5D\u5E01)");
			limitTextLength(40);
			refreshCountHint(40);
			bt.setText("\u53D1\u5E03\u98DE\u5C4F");
			face.setVisibility(View.GONE);
			faceLayout.setVisibility(View.GONE);
		}
	}

	private int getTextLength()
	{
		return editInput.getText().toString().length();
	}

	public void exit()
	{
		instance = null;
	}

	/**
	 * Returns true only when it actually hid a visible panel, so the caller can tell whether
	 * anything was closed.
	 */
	public boolean goneBroadCastView()
	{
		if(broadCastView != null
				&& broadCastView.getVisibility() == View.VISIBLE)
		{
			broadCastView.startAnimation(AnimationUtils.loadAnimation(
					mContext, R.anim.live_hostinfo_close));
			broadCastView.setVisibility(View.GONE);
			return true;
		}
		return false;
	}

	public void initBroadCastManager(Context context, ViewStub stub)
	{
		mContext = context;
		this.stub = stub;
	}

	@Override
	public void onClick(View view)
	{
		switch(view.getId())
		{
		default:
			break;

		case R.id.face: // '\u7F16\u8F91\u680F\u8868\u60C5'
			if(faceLayout.getVisibility()==View.GONE)
				faceLayout.setVisibility(View.VISIBLE);
			else
				faceLayout.setVisibility(View.GONE);
			break;
			
		// Hides the soft keyboard using the focused view's window token, which assumes some view
		// has focus. The trimmed text is then posted with the user's token and the room id. Type 4
		// goes to the broadcast endpoint and other types to the barrage endpoint, each with its
		// own response handler.
		case R.id.submit: // '\u5F39\u5E55'\u53D1\u8A00
			InputMethodManager imm = (InputMethodManager)mContext.getSystemService("input_method");
			imm.hideSoftInputFromWindow(((Activity)mContext).getCurrentFocus().getWindowToken(), 0);
			String text = editInput.getText().toString().trim();
			if(!TextUtils.isEmpty(text))
			{
				if(type==4)
				{
					AsyncHttpClient client = new AsyncHttpClient();
					RequestParams params = new RequestParams();
					params.put("token", NineShowApplication.mUserBase.getToken());
					params.put("rid", ((LiveRoomUI)mContext).getRoomId());
					params.put("msg", text);
					client.get("https://api.streaming.example/send/sendloudspeaker", params, new BroadcastSendHandler(this));
				}
				else
				{
					AsyncHttpClient client = new AsyncHttpClient();
					RequestParams params = new RequestParams();
					params.put("token", NineShowApplication.mUserBase.getToken());
					params.put("rid", ((LiveRoomUI)mContext).getRoomId());
					params.put("msg", text);
					client.get("https://api.streaming.example/send/sendflyword", params, new DanmuSendHandler(this));
				}
			}
			else
			{
				Utils.MakeToast(mContext, "\u8BF7\u8F93\u5165\u5185\u5BB9");
			}
			// Runs whether or not anything was sent. It switches the chat area to the public tab
			// by passing that tab's view to the activity's click handler, then clears the input.
			// The message was already read into a local string.
			LiveRoomUI activity=(LiveRoomUI)mContext;
			View v=(View)activity.findViewById(R.id.live_chat_tab_public_frame);
			activity.onClick(v);
			editInput.setText("");
			break;
		}
	}

	public void showLiveBroadCastView(int t)
	{
		type = t;
		// A ViewStub can be inflated only once, so the panel is built on the first call and only
		// re-shown after that. The first show plays no open animation.
		if(broadCastView == null)
		{
			stub.setLayoutResource(R.layout.edit_broadcast);
			broadCastView = stub.inflate();
			title = (TextView)broadCastView.findViewById(R.id.title);
			editInput = (EditText)broadCastView.findViewById(R.id.editcontent);
			face = (ImageView)broadCastView.findViewById(R.id.face);
			countButton = (TextView)broadCastView.findViewById(R.id.maxcount);
			faceLayout = (LinearLayout)broadCastView.findViewById(R.id.face_panel);
			ViewPager faceViewPager = (ViewPager)broadCastView.findViewById(R.id.face_viewpager);
			CirclePageIndicator ico=(CirclePageIndicator)broadCastView.findViewById(R.id.face_viewpager_indicator);
			bt = (Button)broadCastView.findViewById(R.id.submit);
			face.setOnClickListener(this);
			bt.setOnClickListener(this);

			ArrayList views = new ArrayList();
			int counts = 14;
			// Ceiling division of the emoji count by 14 per page. For example, 30 emojis give
			// 30/14 = 2, plus 1 for the remainder of 2, so 3 pages.
			int pageSize = Constants.liveFaceListRes.length/counts+ (
					(Constants.liveFaceListRes.length%counts> 0 ? 1: 0));

			for(int i = 0; i < pageSize; ++i)
			{
				GridView gv = (GridView)View.inflate(mContext, R.layout.live_room_face_gridview, null);
				// Each grid receives its page index and its own SmileyItemClickListener bound to
				// this manager.
				LiveFaceAdapter lsa = new LiveFaceAdapter(mContext, i);
				gv.setAdapter(lsa);
				AdapterView.OnItemClickListener onFaceClick = new SmileyItemClickListener(this);
				gv.setOnItemClickListener(onFaceClick);
				views.add(gv);
			}
			LiveFaceGiftPagerAdapter vpa = new LiveFaceGiftPagerAdapter(views);
			faceViewPager.setAdapter(vpa);
			ico.setViewPager(faceViewPager);
			refreshTypeView();
		} else
		{
			broadCastView.startAnimation(AnimationUtils.loadAnimation(
					mContext, R.anim.live_hostinfo_show));
			broadCastView.setVisibility(View.VISIBLE);
			refreshTypeView();
		}
	}

	EditText editInput;
	Context mContext;
	public static final int TYPE_BROADCAST = 4;
	public static final int TYPE_BARRAGE = 5;
	int extraCount;
	private TextWatcher watcher;
	private ViewStub stub;
	private View broadCastView;
	/**
	 * Set on every show. A value of 4 means broadcast; anything else is handled as barrage.
	 */
	private int type;
	private TextView title;
	private TextView countButton;
	private ImageView face;
	private LinearLayout faceLayout;
	private Button bt;
	private static LiveBroadCastManager instance;
	
}

/*
 * Manages a four-seat panel in a live room: a ViewStub inflated on first use, each seat's occupant
 * name and avatar, and the minimum ticket count for taking each seat. Callers get the singleton,
 * call initOccupySeatManager with the activity, stub and room id, and then call
 * showOccupySeatView. The first show inflates the layout, looks up the seat views and asks the
 * server for the current occupants through SeatInitHandler. Seat clicks go through onClick to
 * showBuyDialog. Occupant updates arrive through refreshSeatPanel, which sets each seat's next
 * minimum to one more than the last price.
 */
package com.ixvavel.au.ui.util;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewStub;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.ixvavel.au.R;
import com.ixvavel.au.application.NineShowApplication;
import com.ixvavel.au.net.async.AsyncHttpClient;
import com.ixvavel.au.net.async.RequestParams;
import com.ixvavel.auth.util.Utils;

/***
 * 房间占座管理
 */
public class LiveOccupySeatManager implements View.OnClickListener {

	/**
	 * getInstance creates this on first use, and exit clears it so that the next getInstance
	 * starts with fresh fields.
	 */
	private static LiveOccupySeatManager instance = null;

	/**
	 * Null until the first showOccupySeatView inflates the stub; goneOccupySeatView treats null as
	 * hidden.
	 */
	private View seatView;

	/**
	 * Must be an Activity, because showBuyDialog, showOccupySeatView and the view lookups cast it.
	 */
	Context mContext;

	String roomId;
	private ViewStub seatStub;

	TextView seatName1, seatName2, seatName3, seatName4;
	TextView occupyButton1, occupyButton2, occupyButton3, occupyButton4;
	FrameLayout seatLayout1, seatLayout2, seatLayout3, seatLayout4;
	ImageView seatHead1, seatHead2, seatHead3, seatHead4;
	/**
	 * Minimum ticket counts for seats 1 to 4. Each starts at 1 and is replaced by nextnum + 1 in
	 * refreshSeatPanel.
	 */
	int nextCount1 = 1, nextCount2 = 1, nextCount3 = 1, nextCount4 = 1;

	private LiveOccupySeatManager() {
	}

	/***
	 * 弹出抢座对话框
	 * 
	 * @param num
	 *            此座最少需要的票数
	 * @param giftid
	 *            座位对应的礼物id
	 */
	private void showBuyDialog(int num, int giftid) {
		// Showing a Dialog on an activity that is finishing would fail, so the method returns
		// first.
		if (((Activity) mContext).isFinishing()) {
			return;
		}

		// Without a logged-in user there is nothing to buy with, because buySeat reads the token
		// from mUserBase.
		if (NineShowApplication.mUserBase == null) {
			return;
		}

		final Dialog dialog = new Dialog(mContext, R.style.SeatDialog);
		dialog.setCanceledOnTouchOutside(true);
		// The dialog is shown before its window is sized and filled. Its width is two thirds of
		// the display, so a 720 px display gives 480 px.
		dialog.show();
		Window window = dialog.getWindow();
		View layout = LayoutInflater.from(mContext).inflate(
				R.layout.occupy_seat_dialog, null);
		WindowManager.LayoutParams params = window.getAttributes();
		params.width = (window.getWindowManager().getDefaultDisplay()
				.getWidth() * 2) / 3;
		window.setAttributes(params);
		window.setContentView(layout);
		final EditText eidt = (EditText) window.findViewById(R.id.eidt);
		// Prefills the seat's current minimum; for example, after a refresh with nextnum 4 the
		// field shows 5.
		eidt.setText(num + "");
		eidt.setFocusable(true);

		TextView title = (TextView) window.findViewById(R.id.title);
		TextView cancle = (TextView) window.findViewById(R.id.cancel);
		TextView confirm = (TextView) window.findViewById(R.id.confirm);

		title.setText("此座最少需要" + num + "张票" + "(1000九币)");
		cancle.setOnClickListener(new DialogCancelListener(dialog));
		// The confirm listener gets this manager, the dialog, the input field and the seat's gift
		// id, so it can act on whatever count was entered.
		confirm.setOnClickListener(new SeatInputConfirmListener(this, dialog, eidt,
				giftid));

	}

	/***
	 * 购买座位
	 * 
	 * @param count
	 *            票数
	 * @param giftId
	 *            座位对应的礼物id
	 */
	void buySeat(int count, int giftId) {
		// Sends an asynchronous GET whose reply goes to a SeatGrabHandler that holds this manager.
		AsyncHttpClient client = new AsyncHttpClient();
		RequestParams params = new RequestParams();
		params.put("rid", roomId);
		params.put("count", "" + count);
		params.put("gid", "" + giftId);
		// Needs a non-null mUserBase; showBuyDialog checks this before any dialog opens.
		params.put("token", NineShowApplication.mUserBase.getToken());
		client.get("https://api.liveshow.example/send/buySeat", params,
				new SeatGrabHandler(this));
	}

	/**
	 * 获取对象
	 */
	public static LiveOccupySeatManager getInstance() {
		if (instance == null) {
			instance = new LiveOccupySeatManager();
		}
		return instance;
	}

	public void exit() {
		// Only clears the static reference; the old instance keeps its context and views.
		instance = null;
	}

	/***
	 * 如果占座面板展示，隐藏掉
	 */
	public boolean goneOccupySeatView() {

		// Returns true only when it hid a visible panel. The close animation plays while the
		// visibility is already GONE.
		if (seatView != null && seatView.getVisibility() == View.VISIBLE) {
			Animation animation = AnimationUtils.loadAnimation(mContext,
					R.anim.live_hostinfo_close);
			seatView.startAnimation(animation);
			seatView.setVisibility(View.GONE);
			return true;
		} else {
			return false;
		}

	}

	/**
	 * Must run before showOccupySeatView, onClick or showBuyDialog, which read mContext, seatStub
	 * and roomId.
	 */
	public void initOccupySeatManager(Context mContext,
			ViewStub occupySeatStub, String rid) {
		this.mContext = mContext;
		this.seatStub = occupySeatStub;
		this.roomId = rid;
	}

	@Override
	public void onClick(View v) {

		// Logged-out users get a login prompt instead, and its listener gets this manager.
		if (NineShowApplication.mUserBase == null) {
			Utils.loginDialog(mContext, "稍后再说", "为给您提供更好的交友体验",
					"该功能需要登录后使用", new SeatLoginListener(this));
		} else {
			// A seat's button and its layout share one case, so either one opens the dialog with
			// that seat's minimum and its fixed gift id. refreshSeatPanel switches on the same
			// ids.
			switch (v.getId()) {
			case R.id.occupy1:
			case R.id.layout1:
				showBuyDialog(nextCount1, 2000018);
				break;
			case R.id.occupy2:
			case R.id.layout2:
				showBuyDialog(nextCount2, 2000019);
				break;
			case R.id.occupy3:
			case R.id.layout3:
				showBuyDialog(nextCount3, 2000020);
				break;
			case R.id.occupy4:
			case R.id.layout4:
				showBuyDialog(nextCount4, 2000021);
				break;
			}
		}

	}

	/***
	 * 刷新占座面板
	 * 
	 * @param giftid
	 *            礼物id,占座礼物对应特定id
	 * @param nickname
	 *            占座用户
	 * @param imgurl
	 *            头像
	 * @param nextnum
	 *            占此座位下一次需要的花费
	 */
	public void refreshSeatPanel(int giftid, String nickname, String imgurl,
			int nextnum) {
		// A gift id not listed falls to default and changes nothing.
		switch (giftid) {

		case 2000018:
			// The views exist only after showOccupySeatView has inflated the panel. Before that,
			// only the next count is stored.
			if (seatName1 != null && seatHead1 != null) {
				seatName1.setVisibility(View.VISIBLE);
				seatName1.setText(nickname);
				NineShowApplication.displayImage(seatHead1, imgurl);

			}
			// Each new taker must beat the last price, so nextnum 3 makes the dialog start at 4.
			nextCount1 = nextnum + 1;
			break;

		case 2000019:
			if (seatName2 != null && seatHead2 != null) {
				seatName2.setVisibility(View.VISIBLE);
				seatName2.setText(nickname);
				NineShowApplication.displayImage(seatHead2, imgurl);
			}
			nextCount2 = nextnum + 1;
			break;

		case 2000020:
			if (seatName3 != null && seatHead3 != null) {
				seatName3.setVisibility(View.VISIBLE);
				seatName3.setText(nickname);
				NineShowApplication.displayImage(seatHead3, imgurl);

			}
			nextCount3 = nextnum + 1;
			break;

		case 2000021:
			if (seatName4 != null && seatHead4 != null) {
				seatName4.setVisibility(View.VISIBLE);
				seatName4.setText(nickname);
				NineShowApplication.displayImage(seatHead4, imgurl);

			}
			nextCount4 = nextnum + 1;
			break;

		default:
			break;
		}
	}

	/***
	 * 展示占座面板
	 */
	public void showOccupySeatView() {
		// The first call inflates the panel and fetches occupants without the show animation;
		// later calls only animate the existing view back in.
		if (seatView == null) {
			seatStub.setLayoutResource(R.layout.live_room_occupy_seat);
			seatView = seatStub.inflate();

			Activity act = (Activity) mContext;

			// Views are found through the activity rather than seatView, so findViewById returns
			// the first view in the activity with each id.
			seatName1 = (TextView) act.findViewById(R.id.name1);
			seatName2 = (TextView) act.findViewById(R.id.name2);
			seatName3 = (TextView) act.findViewById(R.id.name3);
			seatName4 = (TextView) act.findViewById(R.id.name4);

			occupyButton1 = (TextView) act.findViewById(R.id.occupy1);
			occupyButton2 = (TextView) act.findViewById(R.id.occupy2);
			occupyButton3 = (TextView) act.findViewById(R.id.occupy3);
			occupyButton4 = (TextView) act.findViewById(R.id.occupy4);

			seatHead1 = (ImageView) act.findViewById(R.id.head1);
			seatHead2 = (ImageView) act.findViewById(R.id.head2);
			seatHead3 = (ImageView) act.findViewById(R.id.head3);
			seatHead4 = (ImageView) act.findViewById(R.id.head4);

			seatLayout1 = (FrameLayout) act.findViewById(R.id.layout1);
			seatLayout2 = (FrameLayout) act.findViewById(R.id.layout2);
			seatLayout3 = (FrameLayout) act.findViewById(R.id.layout3);
			seatLayout4 = (FrameLayout) act.findViewById(R.id.layout4);

			AsyncHttpClient sc = new AsyncHttpClient();
			RequestParams rq = new RequestParams();
			rq.put("rid", roomId);

			// Current occupants are requested only once, when the panel is inflated, and passed to
			// SeatInitHandler with this manager.
			sc.get("http://api.liveshow.example/room/getSeatUser", rq, new SeatInitHandler(this));

		} else {
			Animation animation = AnimationUtils.loadAnimation(mContext,
					R.anim.live_hostinfo_show);
			seatView.startAnimation(animation);
			seatView.setVisibility(View.VISIBLE);
		}
	}
}

/*
 * Runs the live room screen: it lays out the 4:3 video area, chat tabs, host info bar and audience
 * pages, then asks the server to enter the room and hands the video to the shared Player. Network
 * replies, timers and delayed runnables come back through mHandler and helper classes, which call
 * the static helpers here with the activity as their first argument and update shared fields such
 * as roomInfo, currentUser, the chat targets and canSpeak. Feature panels (faces, gifts, nickname,
 * fans, broadcast, service, seat) are singleton managers; initData sets each one up with its
 * ViewStub, hideAllPanels closes them and onDestroy calls exit on each. Playback stops in onPause
 * unless keepPlaying was cleared, and restarts in onResume once anchor and roomInfo exist.
 */
package com.ixvavel.liveroom.ui;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.ViewPager;
import android.text.Html;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.util.Log;
import android.util.TypedValue;
import android.util.Xml;
import android.view.Gravity;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.view.WindowManager;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.inputmethod.InputMethodManager;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lib.player.Player;
import com.lib.player.View;
import com.ixvavel.au.R;
import com.ixvavel.au.adapter.AudienceAdapter;
import com.ixvavel.au.adapter.GuardAdapter;
import com.ixvavel.au.adapter.ToChatAdapter;
import com.ixvavel.au.application.NineShowApplication;
import com.ixvavel.au.bean.Anchor;
import com.ixvavel.au.bean.Guard;
import com.ixvavel.au.bean.Position;
import com.ixvavel.au.bean.RoomInfo;
import com.ixvavel.au.bean.UserBase;
import com.ixvavel.au.custom.GiftWebView;
import com.ixvavel.au.custom.RunTextView;
import com.ixvavel.au.custom.ScrollTextView;
import com.ixvavel.au.db.EffectSettingManager;
import com.ixvavel.au.db.UserDataBase;
import com.ixvavel.au.net.async.AsyncHttpClient;
import com.ixvavel.au.net.async.RequestParams;
import com.ixvavel.au.service.DownLoadService;
import com.ixvavel.au.ui.base.BaseActivity;
import com.ixvavel.au.ui.fragment.SongFragment;
import com.ixvavel.au.ui.util.ChatManager;
import com.ixvavel.au.ui.util.HostManager;
import com.ixvavel.au.ui.util.LiveBroadCastManager;
import com.ixvavel.au.ui.util.LiveEditNickManager;
import com.ixvavel.au.ui.util.LiveFaceManager;
import com.ixvavel.au.ui.util.LiveFansManager;
import com.ixvavel.au.ui.util.LiveGiftManager;
import com.ixvavel.au.ui.util.LiveOccupySeatManager;
import com.ixvavel.au.ui.util.LiveServiceManager;
import com.ixvavel.au.ui.util.RunwayManager;
import com.ixvavel.auth.util.SmileyParser;
import com.ixvavel.auth.util.Utils;

import java.io.File;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedList;
import java.util.List;
import java.util.Random;
import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONException;
import org.json.JSONObject;
import org.xmlpull.v1.XmlPullParser;

/**
 * 直播间
 */
public class LiveRoomUI extends BaseActivity {
	public static final int DIALOG_BUY_VIP = 12; // 购买VIP对话框
	private LinearLayout chatLinear; // 聊天区
	LinearLayout broadcastLinear; // 广播区
	FrameLayout heartIconFrame; // 爱心图标布局
	FrameLayout videoFrame; // 视频布局
    FrameLayout giftViewFrame; //展示礼物动画
	RelativeLayout rootLayout; // 根布局
	RelativeLayout titleLayout; // 标题栏
	private Button sendButton; // 发送按钮
	ImageView privateChatDot; // 私聊按钮上的红点
	private EditText chatInput; // 聊天编辑输入框
	ListView chatList; // 聊天内容列表
	GridView moreGrid; // 更多功能网格
	private ImageView publicTabIcon; // 公聊标签图标
	private ImageView privateTabIcon; // 私聊标签图标
	private ImageView audienceTabIcon;
	private ImageView moreTabIcon; // 更多功能标签图标
	private ImageView publicTabTip; // 公聊标记图标
	private ImageView privateTabTip; // 私聊标记图标
	private ImageView audienceTabTip;
	private ImageView moreTabTip; // 更多功能标记图标
	private FrameLayout publicTabFrame; // 公聊标签FrameLayout
	private FrameLayout privateTabFrame; // 私聊标签FrameLayout
	private FrameLayout audienceTabFrame; // 观众标签FrameLayout
	private FrameLayout moreTabFrame; // 更多功能标签FrameLayout
	private TextView privateTalkText; // 私信文字
	private LinearLayout privateTalkLinear; // 私信图标
	private LinearLayout colorbarIconLinear; // 彩条图标
	private ViewStub faceStub;
	private ImageView faceIcon; // 表情图标
	private ViewStub giftStub;
	private LinearLayout giftIconLinear; // 礼物图标
	private ViewStub editNickStub;
	private ViewStub fansStub;
	private ViewStub broadcastStub;
	private ViewStub serviceStub;
	private ViewStub occupySeatStub;
	private String lastMessage; // 上一次发送的聊天内容
	ScrollTextView broadcastText; // 广播滚动文本
	ImageView labaImage; // 喇叭图标
	TextView audienceNum; // 观众数量
	/**
	 * Audience total last copied from roomInfo by updateHostInfo; audienceNum shows it in
	 * parentheses.
	 */
	int audienceCount; // 观众人数
	private Button subscribeButton; // 关注按钮
	TextView hostReceiverCount; // 主播收到的爱心数
	/**
	 * Copied from roomInfo.getLoveNum() in updateHostInfo and written into hostReceiverCount.
	 */
	int loveCount; // 主播收到的爱心数
	TextView hostName; // 主播名字
	ImageView hostLevel; // 主播等级
	ImageView doubleNinthIcon; // 重阳节活动标志
	/**
	 * Shows Utils.getRemainCredit applied to the host's credit string, filled in by
	 * updateHostInfo.
	 */
	TextView hostRemainCount;
	TextView hostFansCount; // 粉丝数
	/**
	 * Shown in parentheses, and in red when the account id has at most 7 characters.
	 */
	TextView hostAccountId;
	TextView heartCount; // 直播间右下角爱心剩余数
	/**
	 * Activity popup; guardPopup's content view is the one updateActivityPopup rewrites.
	 */
	PopupWindow popup;
    PopupWindow guardPopup;
	/**
	 * Stays null in this class; delayed work and server callbacks go through mHandler instead.
	 */
	Handler uiHandler = null;
	EffectSettingManager effectSettings;
	/**
	 * Host credit level; -1 until updateHostInfo copies it from roomInfo, then passed as LEVEL to
	 * the song page.
	 */
	int level = -1;
	/**
	 * Stays -1 until updateHostInfo has run, and the song button refuses to open while it is still
	 * -1.
	 */
	int roomId = -1; // 房间ID
	private RelativeLayout hostLoveLayout; // 爱心布局
	TextView playSongButton; // 点歌按钮
	String hostNickName = ""; // 主播昵称
	RelativeLayout hostInfoLayout; // 主播信息布局
	ListView nobleListView; // 贵族列表
	ListView manageListView; // 管理列表
	/**
	 * Raw list filled elsewhere; guardAdapter draws from guard data and is refreshed when the
	 * audience tab opens.
	 */
	ArrayList guardItems = new ArrayList();
	ArrayList nobleItems = new ArrayList();
	/**
	 * Backing list for the manage page; manageAdapter is refreshed when the audience tab is
	 * opened.
	 */
	ArrayList<UserBase> manageItems = new ArrayList<UserBase>();
	/**
	 * Target of private messages; uid 0 with the nickname meaning "everyone" marks the
	 * broadcast-to-all target, and initData replaces it with the anchor.
	 */
	UserBase privateChatTarget = new UserBase(0L, "所有人");
	/**
	 * Target of public messages; while its nickname is the "everyone" value, sends pass an empty
	 * nickname to chatManager.
	 */
	UserBase publicChatTarget = new UserBase(0L, "所有人");
	/**
	 * True while the send button routes input to private chat (type 4) instead of public chat
	 * (type 3).
	 */
	boolean chatPrivate = false;
	TextView chatObjectText; // 聊天对象文字显示
	/**
	 * Icons for the "more" grid, chosen in findViewById; kept index-aligned with moreTitles.
	 */
	int[] moreIcons;
	String[] moreTitles;
	/**
	 * Sized to moreTitles.length in findViewById; its entries start out null.
	 */
	String[] moreLabels;
	/**
	 * Height of the video area, derived as screenWidth * 3 / 4; used to place floating gifts and
	 * random vertical offsets.
	 */
	int surfaceHeight;
    int screenWidth;
	/**
	 * Exactly one of these four tab flags is true at a time; updateChatTab sets all four together.
	 */
	boolean isPublicChat = true;
	boolean isPrivateChat = false;
	boolean isAudienceChat = false;
	boolean isMoreChat = false;
	/**
	 * 0 for a plain URL stream, 1 for the rtpp path; set by resolveVideoUrl and passed to
	 * player.startPlay.
	 */
	int playMode = 0;
	String videoUrl; // 直播间视频地址
	Player player; // 直播播放器
	private View surfaceView = null;
	private LinearLayout audienceLayout;
	ViewPager audiencePager;
	ListView audienceListView; // 观众列表
	TextView audienceTab; // 观众Tab
	TextView nobleTab; // 贵族Tab
	TextView manageTab; // 管理Tab
	/**
	 * Set from the first attribute of a <points> element by parsePointsXml.
	 */
	int pointsCount; // 点坐标文件中的点数
	/**
	 * Set from the second attribute of a <points> element by parsePointsXml.
	 */
	double pointsRatio; // 点坐标文件中的比例
	Anchor anchor; // 主播对象
	ArrayList<UserBase> audienceItems = new ArrayList<UserBase>();
	RoomInfo roomInfo; // 房间信息
	AudienceAdapter audienceAdapter; // 观众适配器
	UserBase currentUser; // 当前用户信息
	private InputMethodManager inputMethodManager; // 输入法管理器
	Timer timer;
	/**
	 * Reposted every 300 000 ms by refreshLover and removed in onDestroy, so one instance is
	 * reused for every cycle.
	 */
	LoverRefreshTask loverRefreshTask = new LoverRefreshTask(this);
	TimerTask timerTask;
	/**
	 * Guard for toggleHostInfo: while false, taps on the video are ignored until enableAnimation
	 * sets it back to true.
	 */
	boolean animating = true;
	/**
	 * Starts empty and is not written by the methods in this class.
	 */
	String draftText = "";
	boolean isLoaded = false;
	Dialog dialog;
	LiveBroadCastManager broadCastManager;
	LiveEditNickManager editNickManager;
	LiveFansManager fansManager;
	/**
	 * Shared by the audience, noble and manage tabs in setListener.
	 */
	private android.view.View.OnClickListener tabClickListener = new LiveRoomTabClickListener(this);
	private LiveFaceManager faceManager;
	LiveGiftManager giftManager;
	LiveServiceManager serviceManager;
    private RunTextView giftMarquee; //礼物跑道
	RunwayManager runwayManager;
	/**
	 * The three list pages (audience, noble, manage) in that order; index matches the tab index
	 * used by updateAudienceTabs.
	 */
	ArrayList<android.view.View> audiencePages;
	/**
	 * Tracks which way the next toggleHostInfo call animates; starts true because the bar is
	 * visible on entry.
	 */
	private boolean hostInfoShown = true;
    LiveOccupySeatManager occupySeatManager;
	ChatManager chatManager;
    GuardAdapter guardAdapter;
	AudienceAdapter manageAdapter;
	/**
	 * Holds at most three HTML snippets, oldest first; addToBroadCasts drops index 0 when full and
	 * showBroadcasts joins them.
	 */
	ArrayList broadcastMessages = new ArrayList();

	/**
	 * Receives delayed messages such as 5001 from onBackPressed and what=2 from showGiftOnScreen,
	 * and runs the posted runnables.
	 */
	Handler mHandler = new LiveRoomMessageHandler(this);

	boolean keepPlaying=true;//用户操作界面某些功能让视频停止播放，重返程序空间时继续播放
	/**
	 * Upper bound on listed audience members; not read by the methods in this class.
	 */
	int maxAudienceCount = 50; // 观众列表最多显示的人数

	/**
	 * 更新活动弹窗中的排名信息
	 */
	static android.view.View updateActivityPopup(LiveRoomUI ui) {
		// Reads the popup's existing content view, so guardPopup must already be created before
		// this is called.
		android.view.View contentView = ui.guardPopup.getContentView();
		LinearLayout firstLayout = (LinearLayout) contentView.findViewById(R.id.linear1);
		LinearLayout secondLayout = (LinearLayout) contentView.findViewById(R.id.linear2);
		LinearLayout thirdLayout = (LinearLayout) contentView.findViewById(R.id.linear3);
		TextView leftText = (TextView) contentView.findViewById(R.id.left_moon_text);
		TextView publicInfoText = (TextView) contentView.findViewById(R.id.publicinfo);
		// Branches are checked in priority order: rank 1 first, then being level with first place
		// (less_first 0), then having finished at least once, then the default; only the finished
		// branch shows all three rows.
		if (ui.roomInfo.getRank() == 1) {
			publicInfoText.setVisibility(View.VISIBLE);
			firstLayout.setVisibility(View.VISIBLE);
			secondLayout.setVisibility(View.INVISIBLE);
			thirdLayout.setVisibility(View.INVISIBLE);
			leftText.setText("距离完成下一次,还差");
			publicInfoText.setText("您已经是第一名，请继续保持优势！");
			((TextView) contentView.findViewById(R.id.lessgift)).setText("" + ui.roomInfo.getLess_finish());
		} else if (ui.roomInfo.getLess_first() == 0) {
			publicInfoText.setVisibility(View.VISIBLE);
			firstLayout.setVisibility(View.VISIBLE);
			secondLayout.setVisibility(View.INVISIBLE);
			thirdLayout.setVisibility(View.INVISIBLE);
			leftText.setText("距离完成下一次,还差");
			publicInfoText.setText("马上就能超越第一，加油！加油！");
			((TextView) contentView.findViewById(R.id.lessgift)).setText("" + ui.roomInfo.getLess_finish());
		} else if (ui.roomInfo.getFinish_times() > 0) {
			publicInfoText.setVisibility(View.GONE);
			firstLayout.setVisibility(View.VISIBLE);
			secondLayout.setVisibility(View.VISIBLE);
			thirdLayout.setVisibility(View.VISIBLE);
			leftText.setText("距离完成下一次,还差");
			TextView lessGiftText = (TextView) contentView.findViewById(R.id.lessgift);
			TextView finishTimesText = (TextView) contentView.findViewById(R.id.finishtimes);
			TextView lessFirstText = (TextView) contentView.findViewById(R.id.lessfirst);
			lessGiftText.setText("" + ui.roomInfo.getLess_finish());
			finishTimesText.setText("" + ui.roomInfo.getFinish_times());
			lessFirstText.setText("" + ui.roomInfo.getLess_first());
		} else {
			publicInfoText.setVisibility(View.GONE);
			firstLayout.setVisibility(View.VISIBLE);
			secondLayout.setVisibility(View.INVISIBLE);
			thirdLayout.setVisibility(View.INVISIBLE);
			leftText.setText("距离完成下一次,还差");
			((TextView) contentView.findViewById(R.id.lessgift)).setText("" + ui.roomInfo.getLess_finish());
		}
		return contentView;
	}

	/**
	 * 解析守护信息
	 */
	static Guard parseGuard(LiveRoomUI ui, JSONObject object) {
		// Missing keys fall back to JSONObject's opt defaults (0, 0L or empty string), so a
		// partial object still yields a Guard.
		Guard guard = new Guard();
		guard.setGid(object.optInt("gid"));
		guard.setLevel(object.optInt("level"));
		guard.setNickName(object.optString("nickname"));
		guard.setUid(object.optLong("uid"));
		guard.setOnline(object.optInt("online"));
		guard.setWealth(object.optLong("wealth"));
		return guard;
	}

	/**
	 * 点的方式确定坐标
	 * @param in 点文件输入流
	 * @return 坐标列表，解析出错时返回null
	 */
	final List parsePointsXml(InputStream in) {
		// Stays null until START_DOCUMENT creates the list, and is reset to null on any parse
		// error.
		List r = null;
		try {
			XmlPullParser pullParser = Xml.newPullParser();
			// Any failure here or later (bad stream, non-numeric attribute, missing attribute)
			// drops into the catch and the method returns null.
			pullParser.setInput(in, "UTF-8");
			int event = pullParser.getEventType();
			Position point = null;
			while (event != XmlPullParser.END_DOCUMENT) {
				switch (event) {
				case XmlPullParser.START_DOCUMENT:
					r = new ArrayList();
					break;
				case XmlPullParser.START_TAG:
					// Attributes are read by position, not by name: attribute 0 is the count and
					// attribute 1 the ratio, so their order in the file matters.
					if (pullParser.getName().equals("points")) {
						pointsCount = Integer.parseInt(pullParser.getAttributeValue(0));
						pointsRatio = Double.parseDouble(pullParser.getAttributeValue(1));
					} else if (pullParser.getName().equals("point")) {
						point = new Position();
						// A <point> reads x from attribute 0 and y from attribute 1; the Position
						// is kept in point until its end tag.
						point.setX(Integer.parseInt(pullParser.getAttributeValue(0)));
						point.setY(Integer.parseInt(pullParser.getAttributeValue(1)));
                    } else {
						boolean isPointsTag = pullParser.getName().equals("points");
					}
					break;
				case XmlPullParser.END_TAG:
					// Points are added only on their end tag, so an unclosed <point> is never
					// added; e.g. <point x="3" y="7"/> adds one Position(3, 7).
					if (pullParser.getName().equals("point")) {
						r.add(point);
						point = null;
					}
					break;
                default:
                    break;
				}
				// Advances the pull parser; the loop ends at END_DOCUMENT.
				event = pullParser.next();
			}
		} catch (Exception e) {
			r = null;
		}
		return r;
	}

	/**
	 * 切换观众/贵族/管理标签的选中状态
	 * 
	 * @param index
	 *            0：观众；1：贵族；2：管理
	 */
	static void updateAudienceTabs(LiveRoomUI ui, int index) {
		// Each case paints the chosen tab with the check colour and drawable and the other two
		// with the uncheck versions; indexes outside 0 to 2 change nothing.
		switch (index) {
		case 0:
			ui.nobleTab.setTextColor(ui.getResources().getColor(R.color.audience_tab_uncheck));
			ui.manageTab.setTextColor(ui.getResources().getColor(R.color.audience_tab_uncheck));
			ui.audienceTab.setTextColor(ui.getResources().getColor(R.color.audience_tab_check));
			ui.nobleTab.setCompoundDrawablesWithIntrinsicBounds(ui.getResources()
					.getDrawable(R.drawable.noble_uncheck), null, null, null);
			ui.manageTab.setCompoundDrawablesWithIntrinsicBounds(ui.getResources()
					.getDrawable(R.drawable.manage_uncheck), null, null, null);
			ui.audienceTab.setCompoundDrawablesWithIntrinsicBounds(ui.getResources()
					.getDrawable(R.drawable.audience_check), null, null, null);
			break;
		case 1:
			ui.nobleTab.setTextColor(ui.getResources().getColor(R.color.audience_tab_check));
			ui.manageTab.setTextColor(ui.getResources().getColor(R.color.audience_tab_uncheck));
			ui.audienceTab.setTextColor(ui.getResources().getColor(R.color.audience_tab_uncheck));
			ui.nobleTab.setCompoundDrawablesWithIntrinsicBounds(ui.getResources()
					.getDrawable(R.drawable.noble_check), null, null, null);
			ui.manageTab.setCompoundDrawablesWithIntrinsicBounds(ui.getResources()
					.getDrawable(R.drawable.manage_uncheck), null, null, null);
			ui.audienceTab.setCompoundDrawablesWithIntrinsicBounds(ui.getResources()
					.getDrawable(R.drawable.audience_uncheck), null, null, null);
			break;
		case 2:
			ui.nobleTab.setTextColor(ui.getResources().getColor(R.color.audience_tab_uncheck));
			ui.manageTab.setTextColor(ui.getResources().getColor(R.color.audience_tab_check));
			ui.audienceTab.setTextColor(ui.getResources().getColor(R.color.audience_tab_uncheck));
			ui.nobleTab.setCompoundDrawablesWithIntrinsicBounds(ui.getResources()
					.getDrawable(R.drawable.noble_uncheck), null, null, null);
			ui.manageTab.setCompoundDrawablesWithIntrinsicBounds(ui.getResources()
					.getDrawable(R.drawable.manage_check), null, null, null);
			ui.audienceTab.setCompoundDrawablesWithIntrinsicBounds(ui.getResources()
					.getDrawable(R.drawable.audience_uncheck), null, null, null);
			break;
		default:
			break;
		}
	}

	/**
	 * 把缓存的广播内容拼接后在滚动文本中显示
	 */
	static void showBroadcasts(LiveRoomUI ui, ScrollTextView view, int scrollWidth) {
		String text = "";
		// Joins all cached snippets in order; with three entries A, B, C the marquee text is A+B+C
		// as one HTML string.
		for (String item : (ArrayList<String>) ui.broadcastMessages) {
			text = text + item;
		}
		// Html.fromHtml turns the joined markup into styled text before smiley spans are added.
		SpannableStringBuilder builder = new SpannableStringBuilder(Html.fromHtml(text, null, null));
		view.setText("");
		view.setTextColor(ui.getResources().getColor(R.color.broadcast_green));
		view.setText("");
		view.setScrollWidth(scrollWidth);
		// Scrolling is paused while the new text is appended and restarted afterwards, so the
		// marquee restarts with the full joined text.
		view.pauseScroll();
		view.append(SmileyParser.getInstance().addSmileySpans1(builder));
		view.startScroll();
	}

	/**
	 * Starts a GiftImageLoader thread with the count and file; giftId is not passed on.
	 */
	static void playGiftFile(LiveRoomUI ui, File file, int giftCount, int giftId) {
		new GiftImageLoader(ui, giftCount, file).start();
	}

	/**
	 * 发送聊天消息
	 * 
	 * @param isPublic
	 *            true：公聊；false：私聊
	 */
	static void sendChatMessage(LiveRoomUI ui, String message, boolean isPublic) {
		if (isPublic) {
			// canSpeak is false during the cooldown after a low-wealth user's last public message.
			if (!ui.canSpeak) {
				Utils.MakeToast(ui, "您说话太快了，坐下来喝杯茶吧");
			} else {
				try {
					// The "everyone" target is sent with an empty nickname; any other target sends
					// its uid and nickname, both with message type 3.
					if (ui.publicChatTarget.getNickname().equals("所有人")) {
						ui.chatManager.sendMessage(3, String.valueOf(ui.publicChatTarget.getUid()), "", message);
					} else {
						ui.chatManager.sendMessage(3, String.valueOf(ui.publicChatTarget.getUid()),
								ui.publicChatTarget.getNickname(), message);
					}
					// Users below wealth level 3 get a 10 000 ms cooldown: canSpeak goes false and
					// EnableSpeakRunnable is posted to mHandler.
					if (ui.currentUser.getWealthlevel() < 3) { //三富以下十秒聊天限制
						ui.canSpeak = false;
						ui.mHandler.postDelayed(new EnableSpeakRunnable(ui), 10000L);
					}
				} catch (JSONException e) {
				}
			}
		} else {
			try {
				// Private messages use type 4 and carry no cooldown or wealth check here; callers
				// check checkPrivateChatAllowed first.
				ui.chatManager.sendMessage(4, String.valueOf(ui.privateChatTarget.getUid()),
						ui.privateChatTarget.getNickname(), message);
			} catch (JSONException e) {
			}
		}
	}

	static void resetExitPending(LiveRoomUI ui, boolean value) {
		// Clears the double-press state set by onBackPressed, so the next back press shows the
		// prompt again.
		ui.exitPending = false;
	}

	/**
	 * 请求活动中奖信息，未登录时弹出登录对话框
	 */
	static void requestActivityWin(LiveRoomUI ui) {
		// Only logged-in users can query; otherwise the login dialog is shown and no request is
		// made.
		if (ui.currentUser != null) {
			AsyncHttpClient client = new AsyncHttpClient();
			RequestParams params = new RequestParams();
			params.put("rid", ui.anchor.getRoomId());
			params.put("token", ui.currentUser.getToken());
			// TimesResponseHandler receives the reply asynchronously with this activity.
			client.get("https://api.liveshow.example/activity/activity_win/win", params,
					new TimesResponseHandler(ui));
		} else {
			ui.showLoginDialog();
		}
	}

	/**
	 * 请求守护列表
	 */
	static void requestGuardList(LiveRoomUI ui) {
		AsyncHttpClient client = new AsyncHttpClient();
		RequestParams params = new RequestParams();
		params.put("rid", ui.anchor.getRoomId());
		// Sends only the room id, no token, so it works without a logged-in user;
		// GuardListResponseHandler handles the reply.
		client.get("http://api.liveshow.example/room/getGuardList", params, new GuardListResponseHandler(ui));
	}

	/**
	 * 用房间信息刷新主播信息栏
	 */
	static void updateHostInfo(LiveRoomUI ui) {
		// Requires roomInfo to be set, as after parseRoomInfo; every value shown here is copied
		// from it.
		ui.loveCount = ui.roomInfo.getLoveNum();
		ui.hostReceiverCount.setText(ui.loveCount + "");
		ui.audienceCount = ui.roomInfo.getUserCount();
		ui.audienceNum.setText("(" + ui.audienceCount + ")");
		ui.setDoubleNinthIcon(ui.roomInfo.getImage());
		ui.hostName.setText(ui.roomInfo.getNickName());
		Utils.setHostLevel(ui.roomInfo.getCreditLevel() + "", ui.hostLevel);
		ui.hostNickName = ui.roomInfo.getNickName();
		ui.level = ui.roomInfo.getCreditLevel();
		// Filling level and roomId here is what unlocks the song button, whose check compares
		// roomId with -1.
		ui.roomId = ui.roomInfo.getRoomId();
		ui.hostRemainCount.setText("" + Utils.getRemainCredit(ui.roomInfo.getCredit()));
		ui.hostFansCount.setText(ui.roomInfo.getFansCount() + "");
		// 短靓号用红色显示
		if (ui.roomInfo.getAccountId() != null && ui.roomInfo.getAccountId().length() <= 7) {
			ui.hostAccountId.setText("(" + ui.roomInfo.getAccountId() + ")");
			ui.hostAccountId.setTextColor(Color.parseColor("#ff2220"));
		}
		// After 3000 ms HostInfoToggleRunnable runs, which is where the host bar can hide itself
		// after entering.
		ui.mHandler.postDelayed(new HostInfoToggleRunnable(ui), 3000L);
	}

	static void startRoomTimer(LiveRoomUI ui) {
		// First run after 500 ms, then every 1000 ms on the Timer's thread; stopMediaService
		// cancels both timer and task.
		ui.timerTask = new HealthCheckTask(ui);
		ui.timer = new Timer();
		ui.timer.schedule(ui.timerTask, 500L, 1000L);
	}

	/**
	 * 获取爱心数，每5分钟刷新一次
	 */
	static void refreshLover(LiveRoomUI ui) {
		// Skipped entirely when logged out or before anchor exists, and then no repeat is
		// scheduled either.
		if (ui.currentUser != null && ui.anchor != null) {
			// NineShowApplication.isRunning is a process-wide flag: the first call fetches from
			// the server and sets it, later calls only display the cached
			// NineShowApplication.heartNum.
			if (!NineShowApplication.isRunning) {
				AsyncHttpClient client = new AsyncHttpClient();
				RequestParams params = new RequestParams();
				params.put("rid", ui.anchor.getRoomId());
				params.put("token", ui.currentUser.getToken());
				client.get("https://api.liveshow.example/send/getlover", params, new HeartCountHandler(ui));
				NineShowApplication.isRunning = true;
			} else {
				ui.heartCount.setText("" + NineShowApplication.heartNum);
			}
			// Reschedules itself every 300 000 ms (5 minutes) through loverRefreshTask; onDestroy
			// removes that callback.
			ui.mHandler.postDelayed(ui.loverRefreshTask, 300000L);
		}
	}

	/**
	 * 把礼物数量归到对应的档位
	 */
	static int getGiftNumberLevel(LiveRoomUI ui, int number) {
		// 99 is the default, kept only when number is exactly 99, since values below go to 50 and
		// 100 or more go to the chain.
		int result = 99;
		if (number < 99) {
			result = 50;
		} else if (number >= 100) {
			// Each value maps to the largest tier not above it; e.g. 520 gives 520, 700 gives 520,
			// 5000 gives 3344 and anything from 9999 up gives 9999.
			result = number < 300 ? 100
					: number < 520 ? 300
					: number < 888 ? 520 : number < 999 ? 888 : number < 1314 ? 999 : number < 3344 ? 1314 : number < 9999 ? 3344 : 9999;
		}
		return result;
	}

	/**
	 * 解析用户信息
	 */
	static UserBase parseUser(LiveRoomUI ui, JSONObject object) {
		// Uses opt getters, so absent keys become 0, 0L or an empty string; the "identity" key is
		// stored as the weight.
		UserBase user = new UserBase();
		user.setUid(object.optLong("uid"));
		user.setAccountid(object.optString("accountid"));
		user.setNickname(object.optString("nickname"));
		user.setAvatarUrl(object.optString("headimage"));
		user.setMoney(object.optInt("money"));
		user.setTokencoin(object.optInt("tokencoin"));
		user.setVipId(object.optInt("vipId"));
		user.setViplevel(object.optInt("viplevel"));
		user.setCarId(object.optInt("carId"));
		user.setWealth(object.optLong("wealth"));
		user.setOs(object.optInt("os"));
		user.setManagerLevel(object.optInt("managerlevel"));
		user.setWeight(object.optInt("identity"));
		user.setCredit(object.optString("credit"));
		return user;
	}

	/**
	 * 解析房间信息
	 */
	static RoomInfo parseRoomInfo(LiveRoomUI ui, JSONObject object) throws JSONException {
		// The "data" field holds JSON as a string, so it is parsed a second time; a missing or
		// malformed value throws JSONException to the caller.
		String data = object.optString("data");
		JSONObject dataObject = new JSONObject(data);
		RoomInfo info = new RoomInfo();
		info.setUserCount(dataObject.optInt("usercount"));
		info.setLoveNum(dataObject.optInt("lovenum"));
		info.setTag(dataObject.optString("tag"));
		info.setCreditLevel(dataObject.optInt("creditlevel"));
		info.setArtistUid(dataObject.optString("artistuid"));
		info.setNickName(dataObject.optString("nickname"));
		info.setHeadImage(dataObject.optString("headimage"));
		info.setIsSubscribe(dataObject.optInt("issubscribe"));
		info.setRoomId(dataObject.optInt("rid"));
		info.setRoomToken(dataObject.optString("roomtoken"));
		info.setUid(dataObject.optString("uid"));
		// videoline later becomes the anchor's room tag in setHostInfo, and tag "4" selects the
		// rtpp path in resolveVideoUrl.
		info.setVideoLine(dataObject.optInt("videoline"));
		info.setKicked(dataObject.optBoolean("is_kicked"));
		info.setBanSpeek(dataObject.optBoolean("is_banspeek"));
		info.setBlock(dataObject.optBoolean("is_block"));
		info.setCredit(dataObject.optString("credit"));
		info.setFansCount(dataObject.optInt("fans_count"));
		info.setgIP(dataObject.optString("g_ip"));
		info.setOpenTime(dataObject.optString("opentime"));
		info.setAccountId(dataObject.optString("accountid"));
		info.setPrizeTimes(dataObject.optString("prize_times"));
		info.setLess_finish(dataObject.optInt("less_finish"));
		info.setImage(dataObject.optInt("image"));
		info.setFinish_times(dataObject.optInt("finish_times"));
		info.setLess_first(dataObject.optInt("less_first"));
		info.setRank(dataObject.optInt("rank"));
		info.setVideoDomain(dataObject.optString("video_domain"));
		// The server's video_port becomes the rtpp port passed to Player.SetRtppParams.
		info.setRtppPort(dataObject.optInt("video_port"));
		return info;
	}

	/**
	 * 更新聊天布局
	 * 
	 * @param tabId
	 *            聊天标签FrameLayout ID
	 */
	private void updateChatTab(int tabId) {
		// tabId must be one of the four tab frame ids; any other id changes nothing.
		if (tabId == R.id.live_chat_tab_public_frame) {
			isPublicChat = true;
			isPrivateChat = false;
			isAudienceChat = false;
			isMoreChat = false;
			publicTabIcon.setImageResource(R.drawable.live_tab_public_pressed);
			privateTabIcon.setImageResource(R.drawable.live_tab_private_normal);
			audienceTabIcon.setImageResource(R.drawable.live_tab_audience_normal);
			moreTabIcon.setImageResource(R.drawable.live_tab_more_normal);
			privateTalkText.setBackgroundResource(R.drawable.live_chat_private_unselected);
			publicTabTip.setVisibility(View.VISIBLE);
			privateTabTip.setVisibility(View.GONE);
			audienceTabTip.setVisibility(View.GONE);
			moreTabTip.setVisibility(View.GONE);
			// Chat input row is shown only for the public and private tabs; audience and more tabs
			// hide it.
			chatLinear.setVisibility(View.VISIBLE);
		} else if (tabId == R.id.live_chat_tab_private_frame) {
			isPublicChat = false;
			isPrivateChat = true;
			isAudienceChat = false;
			isMoreChat = false;
			publicTabIcon.setImageResource(R.drawable.live_tab_public_normal);
			privateTabIcon.setImageResource(R.drawable.live_tab_private_pressed);
			audienceTabIcon.setImageResource(R.drawable.live_tab_audience_normal);
			moreTabIcon.setImageResource(R.drawable.live_tab_more_normal);
			privateTalkText.setBackgroundResource(R.drawable.live_chat_private_selected);
			publicTabTip.setVisibility(View.GONE);
			privateTabTip.setVisibility(View.VISIBLE);
			audienceTabTip.setVisibility(View.GONE);
			moreTabTip.setVisibility(View.GONE);
			chatLinear.setVisibility(View.VISIBLE);
		} else if (tabId == R.id.live_chat_tab_audience_frame) {
			isPublicChat = false;
			isPrivateChat = false;
			isAudienceChat = true;
			isMoreChat = false;
			publicTabIcon.setImageResource(R.drawable.live_tab_public_normal);
			privateTabIcon.setImageResource(R.drawable.live_tab_private_normal);
			audienceTabIcon.setImageResource(R.drawable.live_tab_audience_pressed);
			moreTabIcon.setImageResource(R.drawable.live_tab_more_normal);
			privateTalkText.setBackgroundResource(R.drawable.live_chat_private_unselected);
			publicTabTip.setVisibility(View.GONE);
			privateTabTip.setVisibility(View.GONE);
			audienceTabTip.setVisibility(View.VISIBLE);
			moreTabTip.setVisibility(View.GONE);
			chatLinear.setVisibility(View.GONE);
		} else if (tabId == R.id.live_chat_tab_more_frame) {
			isPublicChat = false;
			isPrivateChat = false;
			isAudienceChat = false;
			isMoreChat = true;
			publicTabIcon.setImageResource(R.drawable.live_tab_public_normal);
			privateTabIcon.setImageResource(R.drawable.live_tab_private_normal);
			audienceTabIcon.setImageResource(R.drawable.live_tab_audience_normal);
			moreTabIcon.setImageResource(R.drawable.live_tab_more_pressed);
			privateTalkText.setBackgroundResource(R.drawable.live_chat_private_unselected);
			publicTabTip.setVisibility(View.GONE);
			privateTabTip.setVisibility(View.GONE);
			audienceTabTip.setVisibility(View.GONE);
			moreTabTip.setVisibility(View.VISIBLE);
			chatLinear.setVisibility(View.GONE);
		}
	}

	static void disableKeepPlaying(LiveRoomUI ui, boolean value) {
		// Clearing keepPlaying makes the next onPause leave the player running.
		ui.keepPlaying = false;
	}

    /**
     * 设置重阳节时显示的标志
     * @param level 标志图片序号，1到6有效
     */
    final void setDoubleNinthIcon(int level) {
        // Does nothing before findViewById has bound the icon, and values outside 1 to 6 keep the
        // current image.
        if (doubleNinthIcon != null) {
            switch (level) {
                case 1:
                    doubleNinthIcon.setImageResource(R.drawable.double_ninth1);
                    break;
                case 2:
                    doubleNinthIcon.setImageResource(R.drawable.double_ninth2);
                    break;
                case 3:
                    doubleNinthIcon.setImageResource(R.drawable.double_ninth3);
                    break;
                case 4:
                    doubleNinthIcon.setImageResource(R.drawable.double_ninth4);
                    break;
                case 5:
                    doubleNinthIcon.setImageResource(R.drawable.double_ninth5);
                    break;
                case 6:
                    doubleNinthIcon.setImageResource(R.drawable.double_ninth6);
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * 根据相应类型得到视频地址，房间标签为4时使用rtpp播放
     * @param roomTag 房间标签
     * @return 视频地址
     */
    final String resolveVideoUrl(String roomTag) {
        // Resets to URL mode first, so any tag other than "4", including null, plays from a URL.
        playMode = 0;
        if (roomTag != null && roomTag.equals("4")) {
            playMode = 1;
            videoUrl = "";
            // Path of the pipe file in the app's private files directory, handed to the player for
            // rtpp mode.
            String sRtppFile = getApplicationContext().getFilesDir().getAbsolutePath() + "/rtpppipe";
            if (player != null) {
                // The user, host and room ids must be numeric strings; Integer.parseInt throws
                // NumberFormatException otherwise. The call is skipped when the player failed to
                // load.
                player.SetRtppParams(Integer.parseInt(roomInfo.getUid()), Integer.parseInt(anchor.getUid()),
                        Integer.parseInt(anchor.getRoomId()), roomInfo.getRtppPort(), "media.liveshow.example",
                        roomInfo.getRoomToken(), sRtppFile);
            }
        } else {
            // URL mode is the server's video domain followed by the room id, e.g. domain "v/" and
            // room "123" give "v/123".
            videoUrl = roomInfo.getVideoDomain() + anchor.getRoomId();
        }
        return videoUrl;
    }

	static void enableSpeak(LiveRoomUI ui, boolean value) {
		// Ends the public chat cooldown started in sendChatMessage or onClick.
		ui.canSpeak = true;
	}

	static void enableAnimation(LiveRoomUI ui, boolean value) {
		// Re-arms toggleHostInfo, which clears this flag on entry.
		ui.animating = true;
	}

	/**
	 * 在视频区域内随机取一个纵向位置
	 */
	static int getRandomTop(LiveRoomUI ui) {
		Random random = new Random();
		// Splits the video height minus a 50 px margin into five bands; e.g. surfaceHeight 810
		// gives step 152 and tops 0, 152, 304, 456, 608.
		int step = (ui.surfaceHeight - 50) / 5;
		Log.e("surfaceHeight", "" + ui.surfaceHeight);
		Log.e("qwertyuiop", "" + step);
		LinkedList<Integer> list = new LinkedList<Integer>();
		for (int i = 0; i < 5; i++) {
			list.add(i * step);
		}
		// The list is rebuilt on every call, so removal does not stop repeats across calls; the 50
		// px is added back, giving 50 to 658 in the example.
		return list.remove(random.nextInt(list.size())) + 50;
	}

	/**
	 * 请求进入房间
	 */
	private void requestEnterRoom() {
		AsyncHttpClient httpClient = new AsyncHttpClient();
		RequestParams requestParams = new RequestParams();
		requestParams.put("rid", anchor.getRoomId());
		// Sends the device MAC from Utils.getMacAdress with the room id.
		requestParams.put("mac", Utils.getMacAdress(this));//获取设备MAC地址
		if (currentUser != null) {
			// The token is optional; guests enter without it.
			requestParams.put("token", currentUser.getToken());
		}
		// RoomInitHandler handles the reply; this request is made again after a login result in
		// onActivityResult.
		httpClient.get("https://api.liveshow.example/room/enterRoom", requestParams,
				new RoomInitHandler(this));
	}

	/**
	 * 弹出登录对话框
	 */
	final void showLoginDialog() {
		// Confirm leads through LiveRoomLoginConfirmListener; the strings are the cancel label and
		// two message lines.
		Utils.loginDialog(
				this,
				"稍后再说",
				"为给您提供更好的交友体验",
				"该功能需要登录后使用",
				new LiveRoomLoginConfirmListener(
						this));
	}

	/**
	 * 主播信息隐藏与显示
	 */
	final void toggleHostInfo() {
		// Drops taps that arrive while a previous toggle is still animating.
		if (animating == false)
			return;
		animating = false;
		if (hostInfoShown) {

			Animation loveAnimation = null;
			// Fade 0 to 1 over 500 ms while hiding the bar; its listener LiveRoomEnterAnimListener
			// is given the activity.
			AlphaAnimation anim = new AlphaAnimation(0F, 1F);
			anim.setDuration(500L);
			anim.setAnimationListener(new LiveRoomEnterAnimListener(this));
			playSongButton.startAnimation(anim);

			loveAnimation = AnimationUtils.loadAnimation(this, R.anim.live_host_love_close);
			// Listener on the love animation runs when the closing animation ends, since the hide
			// path sets no visibility itself.
			loveAnimation.setAnimationListener(new LiveRoomHideAnimListener(this));

			titleLayout.startAnimation(AnimationUtils.loadAnimation(this, R.anim.live_tabbar_close));

			hostInfoLayout.startAnimation(AnimationUtils.loadAnimation(this, R.anim.live_hostinfo_close));

            // Seat view is hidden together with the host bar and shown again on the way back.
            occupySeatManager.goneOccupySeatView();
			hostLoveLayout.startAnimation(loveAnimation);
			hostInfoShown = false;
		} else {

			// Fade 1 to 0 over 500 ms while the bar is shown again.
			AlphaAnimation anim = new AlphaAnimation(1F, 0F);
			anim.setDuration(500L);
			anim.setAnimationListener(new LiveRoomExitAnimListener(this));
			playSongButton.startAnimation(anim);

			titleLayout.startAnimation(AnimationUtils.loadAnimation(this, R.anim.live_tabbar_show));
			// The show path sets VISIBLE directly after starting each animation, so the views are
			// usable at once.
			titleLayout.setVisibility(View.VISIBLE);

			hostInfoLayout.startAnimation(AnimationUtils.loadAnimation(this, R.anim.live_hostinfo_show));
			hostInfoLayout.setVisibility(View.VISIBLE);

			hostLoveLayout.startAnimation(AnimationUtils.loadAnimation(this, R.anim.live_host_love_show));
            occupySeatManager.showOccupySeatView();
			hostInfoShown = true;
		}
		// Any open panel is closed on every toggle, whichever direction.
		hideAllPanels();

		// getCurrentFocus can be null when nothing has focus, so the keyboard is hidden only when
		// a window token is available.
		if (getCurrentFocus() != null)
			inputMethodManager.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), 0);

	}

	/**
	 * 隐藏所有浮动面板
	 * 
	 * @return 是否存在浮动面板
	 */
	final boolean hideAllPanels() {
		// Bitwise | is used instead of || so every manager's hide call runs; || would stop at the
		// first one that had a panel open. Returns true if any panel was visible.
		return faceManager.goneFaceView() | giftManager.goneGiftView() | editNickManager.goneEditView()
				| broadCastManager.goneBroadCastView() | serviceManager.goneEditView();
	}

	/**
	 * 是否允许私聊
	 * 
	 * @return 财富等级不低于3时返回true
	 */
	final boolean checkPrivateChatAllowed() {
		boolean allowed = true;
		// Needs currentUser non-null; below wealth level 3 a toast is shown and false returned.
		if (currentUser.getWealthlevel() < 3) {
			allowed = false;
			Utils.MakeToast(this, "三富以下不能私聊");
		}
		return allowed;
	}

	/**
	 * Public chat gate; cleared after a low-wealth user's message and restored by enableSpeak.
	 */
	boolean canSpeak = true;
	/**
	 * When true, onClick refuses to send and shows a toast; not set by the methods in this class.
	 */
	boolean muted = false;

	public void addToBroadCasts(String content) {
		// Keeps at most three messages: the fourth call removes index 0, the oldest, before
		// appending.
		if (broadcastMessages.size() < 3) {
			broadcastMessages.add(content);
		} else {
			broadcastMessages.remove(0);
			broadcastMessages.add(content);
		}
	}
	/**
	 * List for the chat-target popup; initData puts the "everyone" entry at 0 and the host at 1.
	 */
	ArrayList giftSenders = new ArrayList();
	public void addToData(UserBase userBase) {
		// Capped at five; when full, index 1 is removed, so the entry at index 0 is kept and the
		// list cycles behind it.
		if (giftSenders.size() < 5) {
			giftSenders.add(userBase);
		} else {
			giftSenders.remove(1);
			giftSenders.add(userBase);
		}
		// The sender label may be absent from the current layout, hence the null check.
		final TextView senderView = (TextView)findViewById(R.id.live_room_gift_sendname);
		if (senderView != null) {
			senderView.setText(userBase.getNickname());
		}
        // Shows the newest sender as the chat target label; the target fields themselves are not
        // changed.
        chatObjectText.setText(userBase.getNickname());
	}

	@Override
	protected void findViewById() {
		// Before the fixed cutoff time in milliseconds an eighth menu entry with its icon is
		// added; after it, the grid has seven entries.
		if (new Date().getTime() > 1412956800000L) {
            moreIcons = new int[]{R.drawable.more_recharge, R.drawable.more_viper, R.drawable.more_modifynick,
                    R.drawable.more_fans, R.drawable.more_broadcast, R.drawable.more_barrage, R.drawable.more_customer_service};
            moreTitles = new String[]{"充值", "商城", "修改昵称", "粉丝榜", "广播", "字幕弹", "客服中心"};
        } else {
			moreIcons = new int[]{R.drawable.more_recharge, R.drawable.more_viper, R.drawable.more_modifynick,
                    R.drawable.more_fans, R.drawable.more_broadcast, R.drawable.more_barrage,
                    R.drawable.more_customer_service , R.drawable.more_doubleninth};
            moreTitles = new String[]{"充值", "商城", "修改昵称", "粉丝榜", "广播", "字幕弹", "客服中心", "尝重阳糕"};
		}

        // Entries stay null until set elsewhere; only the length must match moreTitles.
        moreLabels = new String[moreTitles.length];
		screenWidth = getWindowManager().getDefaultDisplay().getWidth();
		// 视频播放区域宽高比为4:3
        surfaceHeight = screenWidth * 3 / 4;
		rootLayout = (RelativeLayout) findViewById(R.id.live_room_root); // 最底层布局
		videoFrame = (FrameLayout) findViewById(R.id.live_video_rela);
        giftViewFrame = (FrameLayout) findViewById(R.id.groupgiftview);//展示礼物动画
        privateChatDot = (ImageView) findViewById(R.id.live_chat_private_msg_dot);
		chatLinear = (LinearLayout) findViewById(R.id.live_chat_linear);
		sendButton = (Button) findViewById(R.id.live_chat_send);
		chatInput = (EditText) findViewById(R.id.live_chat_input);
		chatList = (ListView) findViewById(R.id.live_chat_list);
		moreGrid = (GridView) findViewById(R.id.live_more_grid);
		// The adapter is attached before moreIcons and moreTitles are read for drawing, which
		// requires them to be set above.
		moreGrid.setAdapter(new LiveRoomMoreAdapter(this));

		publicTabIcon = (ImageView) findViewById(R.id.live_chat_tab_public);
		privateTabIcon = (ImageView) findViewById(R.id.live_chat_tab_private);
		audienceTabIcon = (ImageView) findViewById(R.id.live_chat_tab_audience);
		moreTabIcon = (ImageView) findViewById(R.id.live_chat_tab_more);
		publicTabTip = (ImageView) findViewById(R.id.live_chat_tab_public_tip);
		privateTabTip = (ImageView) findViewById(R.id.live_chat_tab_private_tip);
		audienceTabTip = (ImageView) findViewById(R.id.live_chat_tab_audience_tip);
		moreTabTip = (ImageView) findViewById(R.id.live_chat_tab_more_tip);
		publicTabFrame = (FrameLayout) findViewById(R.id.live_chat_tab_public_frame);
		privateTabFrame = (FrameLayout) findViewById(R.id.live_chat_tab_private_frame);
		audienceTabFrame = (FrameLayout) findViewById(R.id.live_chat_tab_audience_frame);
		moreTabFrame = (FrameLayout) findViewById(R.id.live_chat_tab_more_frame);
		privateTalkText = (TextView) findViewById(R.id.live_chat_private_talk);
		privateTalkLinear = (LinearLayout) findViewById(R.id.live_chat_private_talk_linear);
		faceStub = (ViewStub) findViewById(R.id.live_face_stub);
		faceIcon = (ImageView) findViewById(R.id.live_face_icon);
		giftStub = (ViewStub) findViewById(R.id.live_gift_stub);
		giftIconLinear = (LinearLayout) findViewById(R.id.live_gift_icon_linear);
		editNickStub = (ViewStub) findViewById(R.id.live_editnick_stub);
		fansStub = (ViewStub) findViewById(R.id.live_fans_stub);
		broadcastStub = (ViewStub) findViewById(R.id.live_broadcast_stub);
		serviceStub = (ViewStub) findViewById(R.id.live_service_stub);
		occupySeatStub = (ViewStub) findViewById(R.id.live_occupyseat_stub);
		heartIconFrame = (FrameLayout) findViewById(R.id.live_heart_icon_linear);
		subscribeButton = (Button) findViewById(R.id.subscribe);

		this.titleLayout = (RelativeLayout) findViewById(R.id.title_rela_live);
		hostLoveLayout = (RelativeLayout) findViewById(R.id.tv_host_love);
		playSongButton = (TextView) findViewById(R.id.play_song_btn); // 点歌台

		heartCount = (TextView) findViewById(R.id.live_heart_icon_count);
		chatObjectText = (TextView) findViewById(R.id.choose_chat_object);
		colorbarIconLinear = (LinearLayout) findViewById(R.id.colorbar_icon_linear);
		broadcastLinear = (LinearLayout) findViewById(R.id.live_broadcast_linear);
		inputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);

        giftMarquee = (RunTextView) findViewById(R.id.gift_marquee);
        labaImage = (ImageView) findViewById(R.id.labaimage);

        audienceNum = (TextView) findViewById(R.id.audience_num_textview);
        hostReceiverCount = (TextView) findViewById(R.id.tv_host_receiver_count);
        hostInfoLayout = (RelativeLayout) findViewById(R.id.room_host_info);
        hostName = (TextView) findViewById(R.id.room_host_name);
        hostLevel = (ImageView) findViewById(R.id.host_level);
        hostRemainCount = (TextView) findViewById(R.id.host_remain_count);
        hostFansCount = (TextView) findViewById(R.id.host_fans_count);
        hostAccountId = (TextView) findViewById(R.id.host_accountid);
        doubleNinthIcon = (ImageView) findViewById(R.id.doubleninth);

        // 观众列表
        audienceLayout = (LinearLayout) findViewById(R.id.audience_layout);
        audiencePager = (ViewPager) findViewById(R.id.audiencepager);
        audienceTab = (TextView) findViewById(R.id.audience_button);
        nobleTab = (TextView) findViewById(R.id.noble_button);
        manageTab = (TextView) findViewById(R.id.manage_button);
        // Three separate list pages inflated from one layout; they are not attached until
        // LiveRoomPagerAdapter places them.
        audienceListView = (ListView) this.getLayoutInflater().inflate(R.layout.live_room_fans_listview, null);
        nobleListView = (ListView) this.getLayoutInflater().inflate(R.layout.live_room_fans_listview, null);
        manageListView = (ListView) this.getLayoutInflater().inflate(R.layout.live_room_fans_listview, null);
        // Order here fixes the pager index: 0 audience, 1 noble, 2 manage.
        audiencePages = new ArrayList<android.view.View>();
        audiencePages.add(audienceListView);
        audiencePages.add(nobleListView);
        audiencePages.add(manageListView);
    }

	public UserBase getPrivateChatObject() {
		// Returns the live field, so callers see later retargeting.
		return privateChatTarget;
	}

	public UserBase getPublicChatObject() {
		return publicChatTarget;
	}

	public String getRoomId() {
		// Requires anchor, which initData creates from the Intent.
		return anchor.getRoomId();
	}

	public String getToken() {
		// Throws if called while logged out, since currentUser is null then.
		return currentUser.getToken();
	}

	public GiftWebView getWebView() {
		// Built on the application context and returned fresh on every call; showGiftOnScreen
		// makes one per gift.
		GiftWebView giftWebView = new GiftWebView(this.getApplicationContext());
		WebSettings webSetting = giftWebView.getSettings();
		webSetting.setJavaScriptEnabled(true);
		webSetting.setLoadsImagesAutomatically(true);
		giftWebView.setBackgroundColor(Color.TRANSPARENT);
		// Software layering from API 11 on lets the transparent background show the video behind
		// the gift.
		if (Build.VERSION.SDK_INT >= 11) {
			giftWebView.setLayerType(WebView.LAYER_TYPE_SOFTWARE, null);
		}
		// ErrorHidingWebViewClient handles page loading for every gift view.
		giftWebView.setWebViewClient(new ErrorHidingWebViewClient());
		return giftWebView;
	}

	public Anchor getmLiveHost() {
		return anchor;
	}

	public ArrayList getmToData() {
		// Returns the live list, not a copy.
		return this.giftSenders;
	}

	public UserBase getmUser() {
		return this.currentUser;
	}

	@Override
	protected void initData() {
		// Asks DownLoadService to fetch the gift list as soon as the room opens.
		Intent intent = new Intent(this, DownLoadService.class);
		intent.setAction("com.ixvavel.sixninexiu.service.DownLoadService.getgiftlist");
		startService(intent);
		int videoWidth = getWindowManager().getDefaultDisplay().getWidth();
		// 4:3 video height, matching surfaceHeight from findViewById; e.g. width 720 gives 540.
		int videoHeight = (int) (videoWidth * 0.75F);
		surfaceView = (View) findViewById(R.id.surfaceview);
		ViewGroup.LayoutParams layoutParams = surfaceView.getLayoutParams();
		layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
		layoutParams.height = videoHeight;
		surfaceView.setLayoutParams(layoutParams);

		Intent liveIntent = getIntent();
		anchor = new Anchor();
		// All host data comes from Intent string extras; missing extras leave null fields.
		anchor.setRoomId(liveIntent.getStringExtra("roomId"));
		anchor.setIsPlay(liveIntent.getStringExtra("isPlay"));
		anchor.setRoomTag(liveIntent.getStringExtra("roomTag"));
		anchor.setUid(liveIntent.getStringExtra("uid"));
		anchor.setNickName(liveIntent.getStringExtra("nickName"));
		anchor.setAudice(liveIntent.getStringExtra("audice"));
		anchor.setCredit(liveIntent.getStringExtra("credit"));
		anchor.setUserNum(liveIntent.getStringExtra("userNum"));
		anchor.setImpress(liveIntent.getStringExtra("impress"));
		anchor.setAvatar(liveIntent.getStringExtra("avatar"));
		// Long.valueOf on the uid extra throws NumberFormatException if it is missing or not
		// numeric.
		privateChatTarget = new UserBase(Long.valueOf(anchor.getUid()), anchor.getNickName());
		currentUser = NineShowApplication.mUserBase;
		// Guests get the pulsing dot and click/focus listeners on the input that lead to login;
		// logged-in users get the normal hint.
		if (currentUser != null) {
			privateChatDot.setVisibility(View.GONE);
			chatInput.setHint(" 点此输入文字聊天");
		} else {
			privateChatDot.setVisibility(View.VISIBLE);
			Animation dotAnim = AnimationUtils.loadAnimation(this, R.anim.private_chat_dot);
			privateChatDot.startAnimation(dotAnim);
			chatInput.setHint(" 亲，登陆免费领九币哦 ");
			chatInput.setOnFocusChangeListener(new LiveRoomFocusListener(this));
			chatInput.setOnClickListener(new LiveRoomClickListener(this));
		}
		effectSettings = new EffectSettingManager(this);
			try {
                // Catches Throwable, so Errors as well as Exceptions from loading the player only
                // show a toast and leave player null.
                player = Player.getInstance();
				// isPlay "1" shows the loading background; any other value shows the not-live
				// background.
				if (anchor != null && "1".equals(anchor.getIsPlay())) {
					player.setBackgroundBitmap(BitmapFactory.decodeResource(this.getResources(), R.drawable.player_loading));
				} else {
					player.setBackgroundBitmap(BitmapFactory.decodeResource(this.getResources(), R.drawable.player_no_loading));
				}
			} catch (Throwable e) {
				Utils.MakeToast(this, "啊哦，视频库加载失败了!");
			}
		// Entry request starts before the managers are set up; its reply arrives later on the main
		// thread.
		requestEnterRoom();
		faceManager = LiveFaceManager.getInstance();
		faceManager.initFaceManager(this, chatInput, faceStub);
		giftManager = LiveGiftManager.getInstance();
		// Receives chatManager as it stands at this point in setup.
		giftManager.initGiftManager(this, giftStub,  chatManager, currentUser, anchor);
		editNickManager = LiveEditNickManager.getInstance();
		editNickManager.initEditManager(this, editNickStub);

		fansManager = LiveFansManager.getInstance();
		fansManager.initFansManager(this, fansStub, anchor.getRoomId());
        runwayManager = RunwayManager.getInstance();
        runwayManager.init(giftMarquee, LiveRoomUI.this);
		broadCastManager = LiveBroadCastManager.getInstance();
		broadCastManager.initBroadCastManager(this, broadcastStub);
		serviceManager = LiveServiceManager.getInstance();
		serviceManager.initEditManager(this, serviceStub);
        occupySeatManager = LiveOccupySeatManager.getInstance();
        occupySeatManager.initOccupySeatManager(this, occupySeatStub, anchor.getRoomId());
        // Seat view starts visible, matching hostInfoShown being true.
        occupySeatManager.showOccupySeatView();
		// 获取自己是否关注该主播
		HostManager.getInstance().getHostAtts(this, currentUser, subscribeButton, anchor);
		subscribeButton.setOnClickListener(new SubscribeClickListener(this));

		((Button) findViewById(R.id.title_back_live)).setOnClickListener(new ExitClickListener(this));
		((RelativeLayout) findViewById(R.id.title_rela_live)).setBackgroundColor(this.getResources().getColor(
				R.color.liveroom_translucent));
		// 主播名子颜色
		final TextView titleText = (TextView) findViewById(R.id.title_live);
        titleText.setTextColor(getResources().getColor(R.color.live_title_nickname));
		titleText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16F);
		if (anchor != null) {
			titleText.setText(this.anchor.getNickName());
		}
		// Seeds the target list with "everyone" at index 0 and the host at 1, which addToData
		// relies on to keep index 0.
		UserBase user = new UserBase(0L, "所有人");
		giftSenders.add(user);
		UserBase me = new UserBase(Long.valueOf(this.anchor.getUid()), anchor.getNickName());
		giftSenders.add(me);
		serviceManager.getServiceQQ();
	}
	
    public boolean isChatPrivate() {
		return chatPrivate;
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Request codes 0 and 1 are handled the same way; only result code 20 triggers the reload.
		switch (requestCode) {
		case 0:
			if (resultCode == 20) {
				// Closes the current chat connection before the user changes, then reloads the
				// user from the local database and enters the room again.
				chatManager.exit();
				currentUser = UserDataBase.getInstance(LiveRoomUI.this).getUserBase();
				UserDataBase.getInstance(LiveRoomUI.this).close();
				if (currentUser != null) {
					privateChatDot.setVisibility(View.GONE);
					privateChatDot.clearAnimation();
					chatInput.setHint(" 点此输入文字聊天");
					chatInput.setOnFocusChangeListener(null);
					chatInput.setOnClickListener(null);
					// After a login the guest listeners are removed and the login-coin flow starts
					// for the new user.
					LoginCoinUI.getInstance().initLoginCoin(NineShowApplication.mUserBase,this);
				} else {
					privateChatDot.setVisibility(View.VISIBLE);
					Animation dotAnim = AnimationUtils.loadAnimation(this, R.anim.private_chat_dot);
					privateChatDot.startAnimation(dotAnim);
				}
				requestEnterRoom();
			}
			break;
		case 1:
			if (resultCode == 20) {
				chatManager.exit();
				currentUser = UserDataBase.getInstance(LiveRoomUI.this).getUserBase();
				UserDataBase.getInstance(LiveRoomUI.this).close();
				if (currentUser != null) {
					privateChatDot.setVisibility(View.GONE);
					privateChatDot.clearAnimation();
					chatInput.setHint(" 点此输入文字聊天");
					chatInput.setOnFocusChangeListener(null);
					chatInput.setOnClickListener(null);
					LoginCoinUI.getInstance().initLoginCoin(NineShowApplication.mUserBase,this);
				} else {
					privateChatDot.setVisibility(View.VISIBLE);
					Animation dotAnim = AnimationUtils.loadAnimation(this, R.anim.private_chat_dot);
					privateChatDot.startAnimation(dotAnim);
				}
				requestEnterRoom();
			}
			break;
		default:
			break;
		}
	}

	@Override
	public void onBackPressed() {
        // Back first closes any open panel or the seat view and stops there.
        if (hideAllPanels() || occupySeatManager.goneOccupySeatView()) {
            // 如果有面板显示[框面板或送礼面板]，则隐藏
            return;
        }

		// First press sets exitPending and posts message 5001 after 2000 ms; a second press while
		// still pending leaves the activity.
		if (!exitPending) {
			// 首次按返回键时提示，2秒内再次按下则退出
			exitPending = true;
			Utils.MakeToast(this, "再次点击退出直播间");
			mHandler.sendEmptyMessageDelayed(5001, 2000);
		} else {
			super.onBackPressed();
		}
	}

	/**
	 * Double-press state for back; cleared by resetExitPending.
	 */
	boolean exitPending;

	@Override
	public void onClick(android.view.View view) {
		super.onClick(view);
		// 如果有面板显示[框面板或送礼面板]，则隐藏
		hideAllPanels();
		if (view.getId() == R.id.live_chat_send) { // 发送聊天消息
			// Guests cannot send; they get the login dialog.
			if (currentUser == null) {
				showLoginDialog();
			} else {
				if (muted) {
					Utils.MakeToast(this, "您已被禁言");
				} else {
					String message;
					if (chatPrivate == false) {
						if (canSpeak) {
							message = chatInput.getText().toString().trim();
							// Limits are by trimmed length: 15 characters below wealth level 3, 50
							// from level 3 up; e.g. a level-2 user's 20-character text is refused.
							if (currentUser.getWealthlevel() < 3 && message.length() > 15) {
								Utils.MakeToast(this, "3富以下最多输入15个字");
							} else if (currentUser.getWealthlevel() >= 3 && message.length() > 50) {
                                Utils.MakeToast(this, "聊天最多输入50个字");
							} else if (message.equals(lastMessage)) {
                                Utils.MakeToast(this, "两次不能发送相同内容");
							} else {
								// An empty trimmed message gets a toast and leaves lastMessage
								// unchanged.
								if (!TextUtils.isEmpty(message)) {
									try {
                                        if (publicChatTarget.getNickname().equals("所有人")) {
                                            chatManager.sendMessage(3,
                                                    String.valueOf(publicChatTarget.getUid()), "", message);
                                        } else {
                                            chatManager.sendMessage(3,
                                                    String.valueOf(publicChatTarget.getUid()),
                                                    publicChatTarget.getNickname(), message);
                                        }
										if (currentUser.getWealthlevel() < 3) { //三富以下十秒聊天限制
											canSpeak = false;
											mHandler.postDelayed(new EnableSpeakRunnable(this), 10000);
										}
									} catch (JSONException e) {
									}
									// Recorded even if sendMessage threw JSONException, since the
									// catch is empty and execution continues.
									lastMessage = message;
									chatInput.setText("");
								} else {
                                    Utils.MakeToast(this, "请输入内容");
								}
							}
						} else {
							Utils.MakeToast(this, "您说话太快了，坐下来喝杯茶吧");
						}
					} else {// 私信发送
						// Private sending needs wealth level 3 or more; below that
						// checkPrivateChatAllowed shows its own toast.
						if (checkPrivateChatAllowed()) {
							message = chatInput.getText().toString().trim();
							// Private messages use the 50 character limit for everyone and have no
							// cooldown.
							if (message.length() > 50) {
                                Utils.MakeToast(this, "聊天最多输入50个字");
							} else if (message.equals(lastMessage)) {
                                Utils.MakeToast(this, "两次不能发送相同内容");
							} else {
								if (!TextUtils.isEmpty(message)) {
									try {
                                        chatManager.sendMessage(4,
                                                String.valueOf(privateChatTarget.getUid()),
                                                privateChatTarget.getNickname(), message);
									} catch (JSONException e) {
									}
									lastMessage = message;
									chatInput.setText("");
								} else {
                                    Utils.MakeToast(this, "请输入内容");
								}
							}
						}
					}
					// Keyboard is hidden after any send attempt, successful or not.
					if (getCurrentFocus() != null)
						inputMethodManager.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), 0);
					// 如果面板显示[框面板或送礼面板]，则隐藏
					hideAllPanels();
				}
			}
		} else if (view.getId() == R.id.surfaceview) { // 直播间视频布局
			// 主播信息条的显示隐藏
			toggleHostInfo();
			if (fansManager != null) {
				fansManager.goneGiftView();
			}
		} else if (view.getId() == R.id.live_chat_private_talk_linear) {//公聊私聊切换
			// Switching to private: a public target with uid 0 ("everyone") becomes the host,
			// otherwise the public target carries over.
			if (chatPrivate == false) {
				updateChatTab(R.id.live_chat_tab_private_frame);
				// If chatManager is null, the tab is changed but chatPrivate and the targets are
				// left as they were.
				if (chatManager == null) {
					return;
				}
				chatManager.switchPublicOrPrivate(true);
				chatPrivate = true;
				if (publicChatTarget.getUid() == 0) {
					privateChatTarget = new UserBase(Long.valueOf(anchor.getUid()), anchor.getNickName());
					chatObjectText.setText(anchor.getNickName());
				} else {
					privateChatTarget = publicChatTarget;
					chatObjectText.setText(privateChatTarget.getNickname());
				}
			} else {
				updateChatTab(R.id.live_chat_tab_public_frame);
				if (chatManager == null) {
					return;
				}
				chatManager.switchPublicOrPrivate(false);
				chatPrivate = false;
				// Switching to public: a private target with the host's uid but another nickname
				// is reset to the host; any other target carries over.
				if (privateChatTarget.getUid() == Long.valueOf(anchor.getUid())
						&& !privateChatTarget.getNickname().equals(anchor.getNickName())) {
					publicChatTarget = new UserBase(Long.valueOf(anchor.getUid()), anchor.getNickName());
					chatObjectText.setText(anchor.getNickName());
				} else {
					publicChatTarget = privateChatTarget;
					chatObjectText.setText(publicChatTarget.getNickname());
				}
			}
			chatList.setVisibility(View.VISIBLE);
			audienceLayout.setVisibility(View.GONE);
			moreGrid.setVisibility(View.GONE);
		} else if (view.getId() == R.id.live_chat_tab_public_frame) { //点击公聊
			this.publicChatOnclick(view);
			if (fansManager != null) {
				fansManager.goneGiftView();
			}
		} else if (view.getId() == R.id.live_chat_tab_private_frame) {
			this.privateChatOnclick(view);
			if (fansManager != null) {
				fansManager.goneGiftView();
			}
		} else if (view.getId() == R.id.live_chat_tab_audience_frame) {
			// Tab state is redrawn only if not already on this tab; the list views are switched
			// every time.
			if (isAudienceChat == false) {
				this.updateChatTab(view.getId());
			}
			if (fansManager != null) {
				fansManager.goneGiftView();
			}

			moreGrid.setVisibility(View.GONE);
			audienceLayout.setVisibility(View.VISIBLE);
			chatList.setVisibility(View.GONE);
			// The audience list is fetched only while empty, from offset 0 with os 1;
			// AudienceListResponseHandler fills it.
			if (audienceItems.isEmpty()) { //观众列表为空时请求观众列表
				AsyncHttpClient client = new AsyncHttpClient();
				RequestParams params = new RequestParams();
				params.put("rid", anchor.getRoomId());
				params.put("os", "1");
				params.put("offset", "0");
				if (this.currentUser != null) {
					params.put("token", currentUser.getToken());
				}
				client.get("https://api.liveshow.example/room/getuserlist", params,
						new AudienceListResponseHandler(this));
			}
			// Adapters may not exist yet, so each refresh is guarded.
			if (audienceAdapter != null) {
				audienceAdapter.notifyDataSetChanged();
			}

			if (manageAdapter != null) {
				manageAdapter.notifyDataSetChanged();
			}

			if (guardAdapter != null) {
				guardAdapter.notifyDataSetChanged();
			}

		} else if (view.getId() == R.id.live_chat_tab_more_frame) {
			// Shows the "more" grid and hides both lists.
			if (isMoreChat == false) {
				this.updateChatTab(view.getId());
			}
			if (fansManager != null) {
				fansManager.goneGiftView();
			}
			moreGrid.setVisibility(View.VISIBLE);
			audienceLayout.setVisibility(View.GONE);
			chatList.setVisibility(View.GONE);

		} else if (view.getId() == R.id.live_face_icon) {
			// 表情
			if (currentUser == null) {
				showLoginDialog();
			} else {
				hideAllPanels();
				faceManager.showLiveFaceView();
			}
		} else if (view.getId() == R.id.live_gift_icon_linear) {
			// 礼物
			if (currentUser == null) {
				showLoginDialog();
			} else {
				// Gifts open with keepPlaying false so leaving the screen for them does not stop
				// the video in onPause.
				keepPlaying=false;
				hideAllPanels();
				giftManager.showLiveGiftView();
			}
		} else if (view.getId() == R.id.live_heart_icon_linear) {
			// 爱心
			if (currentUser != null) {
				// Reads the remaining count back from the on-screen text; Integer.valueOf throws
				// if that text is not a number.
				if (Integer.valueOf(heartCount.getText().toString()) > 0) {
					// The heart button is disabled before the request so a second tap cannot send
					// again; SendHeartHandler gets the reply.
					heartIconFrame.setEnabled(false);
					if (currentUser != null) {
						AsyncHttpClient httpClient = new AsyncHttpClient();
						RequestParams requestParams = new RequestParams();
						requestParams.put("rid", anchor.getRoomId());
						requestParams.put("token", currentUser.getToken());
						httpClient.get("https://api.liveshow.example/send/sendlover", requestParams,
								new SendHeartHandler(this));
					} else {
						showLoginDialog();
					}
				} else {
					Utils.MakeToast(this, "爱心不足");
				}
			} else {
				showLoginDialog();
			}
		} else if (view.getId() == R.id.choose_chat_object) {
			try {
				// Wrapped in try because getCurrentFocus can be null and the call would then
				// throw.
				inputMethodManager.hideSoftInputFromWindow(this.getCurrentFocus().getWindowToken(), 0);
			} catch (Exception e) {

			}
			hideAllPanels();
			final android.view.View popedView = this.getLayoutInflater().inflate(R.layout.room_pop_chat_to,
					null);
			final ListView chatList = (ListView) popedView.findViewById(R.id.chat_list);

			final PopupWindow popup = new PopupWindow(popedView, ViewGroup.LayoutParams.WRAP_CONTENT,
					ViewGroup.LayoutParams.WRAP_CONTENT);
			popup.setOutsideTouchable(true);
			popup.setTouchable(true);
			popup.setFocusable(true);
			popup.setBackgroundDrawable(new ColorDrawable(0));

			// Popup sits just above the chat bar and input row: y is their combined height from
			// the bottom, x is 5 px from the left.
			int barHeight = findViewById(R.id.chat_bar_layout).getHeight();
			int editHeight = findViewById(R.id.chat_edit_layout).getHeight();
			int x = 5;
			int y = barHeight + editHeight;

			popup.showAtLocation(rootLayout, Gravity.BOTTOM | Gravity.LEFT, x, y);
			chatList.setOnItemClickListener(new RoomUserClickListener(this, popup));
			// Targets shown are giftSenders; RoomUserClickListener receives the popup to close it
			// after a pick.
			chatList.setAdapter(new ToChatAdapter(this, giftSenders));

		} else if (view.getId() == R.id.colorbar_icon_linear) {

			// 显示彩条
			try {
				inputMethodManager.hideSoftInputFromWindow(this.getCurrentFocus().getWindowToken(), 0);
			} catch (Exception e) {

			}
			if (faceManager != null) {
				faceManager.goneFaceView();
			}
			final android.view.View popedView = this.getLayoutInflater()
					.inflate(R.layout.room_pop_chat_to, null);
			final ListView list = (ListView) popedView.findViewById(R.id.chat_list);
			// Colour-bar choices come from the color_ban string array.
			final String[] items = getResources().getStringArray(R.array.color_ban);

			final PopupWindow popup = new PopupWindow(popedView, ViewGroup.LayoutParams.WRAP_CONTENT,
					ViewGroup.LayoutParams.WRAP_CONTENT);
			popup.setOutsideTouchable(true);
			popup.setTouchable(true);
			popup.setFocusable(true);
			popup.setBackgroundDrawable(new ColorDrawable(0));
            
			final android.view.View layoutEditColorbar = findViewById(R.id.choose_chat_linear);
			final android.view.View layoutEditToSelectText = findViewById(R.id.live_chat_private_talk_linear);

			int barHeight = findViewById(R.id.chat_bar_layout).getHeight();
			int editHeight = findViewById(R.id.chat_edit_layout).getHeight();
            // Popup starts to the right of the chat-target and private-talk views, e.g. widths 120
            // and 80 put it at x 200.
            int x = layoutEditColorbar.getWidth() +layoutEditToSelectText.getWidth();
            int y = barHeight + editHeight;

			popup.showAtLocation(rootLayout, Gravity.BOTTOM | Gravity.LEFT, x, y);

			list.setOnItemClickListener(new ColorBarItemClickListener(this, popup));
			list.setAdapter(new ArrayAdapter(this, R.layout.room_pop_chat_to_item, items));

		} else if (view.getId() == R.id.play_song_btn) {
			// roomId is still -1 until updateHostInfo ran, so the song page cannot open before
			// room data arrives.
			if (roomId != -1) {
				// Cleared so onPause leaves the video running while the song page is shown.
				keepPlaying=false;
				Intent playSongIntent = new Intent(this, SubPageActivity.class);
				playSongIntent.putExtra(
						"CLASSFRAMENT", SongFragment.class);
				playSongIntent.putExtra("LEVEL", level);
				playSongIntent.putExtra("ROOMID", roomId);
				playSongIntent.putExtra("NICKNAME", hostNickName);
				startActivity(playSongIntent);
			} else {
				Utils.MakeToast(this, "数据尚未获取完整，您暂时无法使用该功能");
			}

		}
	}

	@Override
	protected Dialog onCreateDialog(int id) {
		Dialog dialog = null;
		AlertDialog.Builder builder = null;
		switch (id) {
		case DIALOG_BUY_VIP:
			builder = new AlertDialog.Builder(this);
			builder.setTitle("提醒");
			builder.setCancelable(false);
			builder.setMessage("VIP表情,是否购买VIP?");
			builder.setPositiveButton("购买", new LiveRoomShopClickListener(this));
			builder.setNegativeButton("取消", null);
			// builder.show() both creates and displays the dialog; the same object is returned to
			// the framework.
			dialog = builder.show();
			break;
		default:
			dialog = null;
		}
		return dialog;
	}

	@Override
	protected void onDestroy() {

		// Dismissing first keeps the dialog from staying attached to a window that is going away.
		if (dialog != null) {
			dialog.dismiss();
		}
        if (chatManager != null) {
            chatManager.exit();
        }

		if (player != null) {
			Log.e("player stopPlay", "******** stopPlay");
			// Player is released and both references cleared, so later onPause or onResume calls
			// skip it.
			player.release();
			surfaceView = null;
			player = null;
		}

		// Cancels the room timer and its task before the managers exit.
		stopMediaService();
		if (faceManager != null) {
			faceManager.exit();
		}
        if (giftManager != null) {
            giftManager.exit();
        }
        if (editNickManager != null) {
            editNickManager.exit();
        }
        if (fansManager != null) {
            fansManager.exit();
        }
        if (broadCastManager != null) {
            broadCastManager.exit();
        }
        if (serviceManager != null) {
            serviceManager.exit();
        }
        if (occupySeatManager != null) {
            occupySeatManager.exit();
        }
		// Stops the 5-minute heart refresh from firing after the activity is gone.
		mHandler.removeCallbacks(loverRefreshTask);
		super.onDestroy();
	}

	@Override
	protected void onPause() {
		super.onPause();
		// Stops only when keepPlaying is still true; gift and song actions clear it so playback
		// carries on.
		if (player != null && player.isPlay() && keepPlaying) {
			player.stopPlay();
		}
	}

	@Override
	protected void onResume() {
			super.onResume();
		// Re-armed on every resume so an ordinary later pause stops the video again.
		keepPlaying=true;
		// Restart needs both anchor and roomInfo, so nothing plays before the room data has
		// arrived.
		if (player != null && !player.isPlay() && anchor!=null&&roomInfo!=null) {
			// URL and playMode are worked out again on each resume, since the room tag may have
			// changed through setHostInfo.
			videoUrl = resolveVideoUrl(anchor.getRoomTag());
			Log.e("$$$$$$$$$$$$$$$$$$$$$$$",playMode+"");
			player.startPlay(videoUrl,playMode);
		}
	}
	/**
	 * 私聊TextView点击事件
	 */
	public void privateChatOnclick(android.view.View view) {
		// Opening private chat clears the unread dot and its animation.
		privateChatDot.setVisibility(View.GONE);
		privateChatDot.clearAnimation();

		chatList.setVisibility(View.VISIBLE);
		audienceLayout.setVisibility(View.GONE);
		moreGrid.setVisibility(View.GONE);

		// Already on the private tab: only the list views are switched, the targets stay.
		if (isPrivateChat == false) {
			this.updateChatTab(view.getId());
			chatPrivate = true;
			// With no chatManager the tab changes and chatPrivate is set, but the targets are left
			// alone.
			if (chatManager == null) {
				return;
			}
			chatManager.switchPublicOrPrivate(true);
			// uid 0 is the "everyone" target, which is not valid for private chat, so the host is
			// used instead.
			if (publicChatTarget.getUid() == 0) {
				privateChatTarget = new UserBase(Long.valueOf(anchor.getUid()), anchor.getNickName());
				chatObjectText.setText(anchor.getNickName());
			} else {
				privateChatTarget = publicChatTarget;
				chatObjectText.setText(privateChatTarget.getNickname());
			}
		}
	}

	/**
	 * 公聊TextView点击事件
	 */
	public void publicChatOnclick(android.view.View view) {
		chatList.setVisibility(View.VISIBLE);
		audienceLayout.setVisibility(View.GONE);
		moreGrid.setVisibility(View.GONE);
		if (isPublicChat == false) {
			this.updateChatTab(view.getId());
			chatPrivate = false;
			if (chatManager == null) {
				return;
			}
			chatManager.switchPublicOrPrivate(false);
			// A target with the host's uid but a different nickname is replaced by a fresh host
			// entry; anything else is copied across as the public target.
			if (privateChatTarget.getUid() == Long.valueOf(anchor.getUid())
					&& !privateChatTarget.getNickname().equals(anchor.getNickName())) {
				publicChatTarget = new UserBase(Long.valueOf(anchor.getUid()), anchor.getNickName());
				chatObjectText.setText(anchor.getNickName());
			} else {
				publicChatTarget = privateChatTarget;
				chatObjectText.setText(publicChatTarget.getNickname());
			}
		}
	}

	@Override
	protected void setContentView() {
		// Keeps the screen on for as long as this window is shown.
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON,WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		setContentView(R.layout.live_room);
	}

	/**
	 * 设置主播信息
	 * 
	 * @param roominfo
	 *            房间信息对象
	 */
	protected void setHostInfo(RoomInfo roominfo) {
		if (this.anchor != null) {
			// Stores the credit level as a string and the video line as the room tag read later by
			// resolveVideoUrl.
			anchor.setCredit(roominfo.getCreditLevel() + "");
			anchor.setRoomTag(roominfo.getVideoLine() + "");
		}
	}

	@Override
	protected void setListener() {
        // Most controls share this activity's onClick, which tells them apart by view id.
        playSongButton.setOnClickListener(this);
        sendButton.setOnClickListener(this);
        publicTabFrame.setOnClickListener(this);
        privateTabFrame.setOnClickListener(this);
        audienceTabFrame.setOnClickListener(this);
        moreTabFrame.setOnClickListener(this);
        privateTalkLinear.setOnClickListener(this);
        colorbarIconLinear.setOnClickListener(this);
        faceIcon.setOnClickListener(this);
        giftIconLinear.setOnClickListener(this);
        heartIconFrame.setOnClickListener(this);
        chatObjectText.setOnClickListener(this);
        moreGrid.setOnItemClickListener(new LiveMenuItemClickListener(this));
        // Pager pages come from audiencePages, built in findViewById, so that must run first.
        audiencePager.setAdapter(new LiveRoomPagerAdapter(this));
        audiencePager.setOnPageChangeListener(new LiveRoomPageChangeListener(this));

		audienceTab.setOnClickListener(tabClickListener);
		nobleTab.setOnClickListener(tabClickListener);
		manageTab.setOnClickListener(tabClickListener);
	}

	public String setMarqueSource(String username, String text, String message) {
		// Parts are inserted raw into the markup, so HTML in a nickname or message is kept as
		// markup.
		return "<div align=\"center\"><font color=\"#666666\" size=\"20\">&nbsp;&nbsp;" + username//昵称
				+ "</font><font color=\"#666666\" size=\"20\"> &nbsp;" + text//中间文字
				+ "</font><font color=\"#666666\" size=\"20\">&nbsp;&nbsp;:</font><font color=\"#00b136\" size=\"20\">&nbsp;"
				+ message + "</font></a></div>";//消息内容
	}

	public void setPrivateChatObject(UserBase user) {
		// Replaces the target object; no UI label is updated here.
		this.privateChatTarget = user;
	}

	public void setPublicChatObject(UserBase user) {
		this.publicChatTarget = user;
	}

	public void setmLiveHost(Anchor mliveHost) {
		this.anchor = mliveHost;
	}

    protected void showGiftOnScreen(String videoPath,
                                    int giftLeanNumber) {

        Random random = new Random();
        // Screen and video are each split into 30 steps; e.g. width 1080 gives 36 px and height
        // 810 gives 27 px.
        int widthNumber = screenWidth/30;
        int heightNumber = surfaceHeight/30;

        List<Integer> xList =  new LinkedList<Integer>();
        List<Integer> yList =  new LinkedList<Integer>();

        // Twenty slots per axis, covering the first two thirds of each dimension (0 to 19 steps).
        for (int i=0;i<20;i++){
            xList.add(i*widthNumber);
            yList.add(i*heightNumber);
        }
        // Each gift gets a new web view loading videoPath, added on top of the video frame.
        for (int i=0;i<giftLeanNumber;i++){
            GiftWebView gwv = getWebView();
            gwv.loadUrl(videoPath);
            FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(
                    FrameLayout.LayoutParams.WRAP_CONTENT,
                    FrameLayout.LayoutParams.WRAP_CONTENT
            );
            // A random x and a random y slot are removed, so within one call no two gifts share a
            // column or row and at most 20 can be placed.
            int [] xyPosition = new int[]{xList.remove(random.nextInt(xList.size())),yList.remove(random.nextInt(yList.size()))};

            layoutParams.leftMargin = xyPosition[0];
            layoutParams.topMargin = xyPosition[1];
            gwv.setLayoutParams(layoutParams);
            videoFrame.addView(gwv);
            // 5秒后移除礼物动画
            Message message = mHandler.obtainMessage(2,gwv);
            // Message what=2 carries the view to mHandler after 5000 ms.
            mHandler.sendMessageDelayed(message,5000);
        }
    }

    public void stopMediaService() {
        // Also called from onDestroy; it can run repeatedly because both fields are nulled after
        // cancelling.
        if (timer != null) {
            timer.cancel();
        }
        if (timerTask != null) {
            timerTask.cancel();
        }
        timer = null;
        timerTask = null;
    }
}

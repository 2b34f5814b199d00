/*
 * Runs the gift panel of a live room as one shared instance: it inflates the panel lazily, loads
 * the gift catalogue, builds one paged grid per gift group plus a store page, and sends gifts or
 * stock requests over HTTP. `initGiftManager` must run before `showLiveGiftView`, because the
 * first supplies the activity, stub and anchor that the second reads. The first `showLiveGiftView`
 * binds every view and starts the gift list request. `initGiftPages` then fills the pages from
 * `giftGroups`. The tab index shared by `onClick`, `selectTab` and the outer pager decides which
 * group page shows, and `giftObject` and `giftCount` decide who gets a gift and how many.
 */
package com.ixvavel.au.ui.util;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.view.animation.AnimationUtils;
import android.widget.ArrayAdapter;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.ixvavel.au.R;
import com.ixvavel.au.adapter.LiveFaceGiftPagerAdapter;
import com.ixvavel.au.adapter.LiveGiftAdapter;
import com.ixvavel.au.application.NineShowApplication;
import com.ixvavel.au.bean.Anchor;
import com.ixvavel.au.bean.GiftInfo;
import com.ixvavel.au.bean.UserBase;
import com.ixvavel.au.custom.viewpagerindicator.CirclePageIndicator;
import com.ixvavel.au.net.async.AsyncHttpClient;
import com.ixvavel.au.net.async.RequestParams;
import com.ixvavel.liveroom.ui.ChargeUI;
import com.ixvavel.liveroom.ui.LiveRoomUI;
import com.ixvavel.auth.util.Utils;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.json.JSONObject;

/**
 * Acts as the click listener for every tab, the count label, the pay label and the receiver label
 * of the panel. `onClick` tells these apart by view id.
 */
public class LiveGiftManager implements OnClickListener {
    /**
     * Lazily created by `getInstance` and cleared by `exit`, so the next `getInstance` after
     * `exit` builds a fresh manager with all fields reset.
     */
    private static LiveGiftManager instance;
    Activity activity;

    TextView hotTab;
    TextView funTab;
    TextView vipTab;
    TextView superTab;
    TextView luxuryTab;
    TextView storeTab;
    TextView moneyText;
    TextView coinText;
    TextView countText;
    TextView sendNameText;
    private TextView payText;
    private ViewStub viewStub;

    View giftView;
    ViewPager viewPager;

    /**
     * User passed to `initGiftManager`, read only for the first balance texts. Sending and
     * refreshing use the application-wide user instead.
     */
    UserBase mUserBase;
    Anchor anchor;

    private LiveGiftManager() {

    }

    /**
     * Outer page layouts, one per gift group followed by the store page, kept in the same order as
     * `pagers` so one index addresses both.
     */
    List<View> pageLayouts;
    /**
     * Inner grid pager of each outer page, at the same index as its layout in `pageLayouts` and as
     * the tab index used in `onClick`.
     */
    List pagers;
    /**
     * Gift lists keyed by group. `initGiftPages` adds one page per key in the map's iteration
     * order, so that order fixes which outer page each tab shows.
     */
    Map giftGroups;
    List giftList;

    /**
     * Built on first use by `showChargeDialog` and reused after that, so its buttons are wired
     * only once.
     */
    PopupWindow chargePopup;

    List pendingGifts = new ArrayList();

    // Builds a GiftInfo from one entry of the gift list response
    GiftInfo parseGiftInfo(JSONObject object) {
        GiftInfo info = null;
        if (object != null) {
            info = new GiftInfo();
            // The `opt` getters never throw on a missing key: absent numbers become 0 and an
            // absent name becomes an empty string.
            info.setGid(object.optInt("gid"));
            info.setName(object.optString("name"));
            info.setType(object.optInt("type"));
            info.setPrice(object.optInt("price"));
            info.setProfit(object.optInt("profit"));
            info.setTarget(object.optInt("target"));
            info.setUsemeans(object.optInt("usemeans"));
            info.setQuantity(object.optInt("quantity"));
            info.setTab(object.optInt("tab"));
            info.setRestype(object.optInt("restype"));
            info.setPosition(object.optInt("position"));
            info.setIsshow(object.optInt("isshow"));
            info.setX(object.optInt("x"));
            info.setY(object.optInt("y"));
        }
        return info;
    }

    /**
     * Builds one outer page: an inner pager of eight-gift grids with a circle indicator. It
     * appends the inner pager and the layout to `pagers` and `pageLayouts`, so both lists must
     * already exist.
     */
    void addGiftPage(List giftlist) {
        List temList = new ArrayList();
        LinearLayout view = (LinearLayout) View.inflate(activity, R.layout.live_room_gift_page, null);
        ViewPager viewPager = (ViewPager) view.findViewById(R.id.viewpager);
        CirclePageIndicator indicator = (CirclePageIndicator) view.findViewById(R.id.live_room_gift_viewpager_indicator);
        // Rounds up to whole pages of eight. For example, 17 gifts give 17 / 8 = 2 plus 1 for the
        // remainder, so 3 pages; 16 gifts give exactly 2; an empty list gives 0 pages and an empty
        // inner pager.
        int page = giftlist.size() / 8 + (giftlist.size() % 8 > 0 ? 1 : 0);
        for (int pag = 0; pag < page; pag++) {
            View view2 = View.inflate(activity, R.layout.live_room_gift_gridfview, null);
            GridView gridview = (GridView) view2.findViewById(R.id.live_room_gift_gridview);
            // Every adapter receives the whole list plus its page number, so the adapter chooses
            // its own slice of eight.
            gridview.setAdapter(new LiveGiftAdapter(activity, pag, giftlist));
            // False marks these as catalogue grids. The store grids built by `changeGift` pass
            // true instead.
            bindGridListener(gridview, false);
            temList.add(gridview);
        }
        viewPager.setAdapter(new LiveFaceGiftPagerAdapter(temList));
        indicator.setViewPager(viewPager);
        pagers.add(viewPager);
        pageLayouts.add(view);
    }


    private void bindGridListener(GridView gridview, boolean i) {
        gridview.setOnItemClickListener(new GiftItemClickListener(this, i));
    }

    /**
     * Not synchronized, so it relies on being called from one thread, such as the UI thread.
     */
    public static LiveGiftManager getInstance() {
        if (instance == null) {
            instance = new LiveGiftManager();
        }
        return instance;
    }

    // Shows the "not enough balance" charge popup, creating it on first use
    void showChargeDialog() {
        if (chargePopup == null) {
            View view = activity.getLayoutInflater().inflate(R.layout.liveroom_charge_dialog_layout, null);
            chargePopup = new PopupWindow(view);
            chargePopup.setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
            chargePopup.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
            chargePopup.setTouchable(true);
            chargePopup.setFocusable(true);
            view.findViewById(R.id.shop_dialog_buy).setOnClickListener(new GiftChargeClickListener(this));
            view.findViewById(R.id.shop_dialog_cancel).setOnClickListener(new DismissClickListener(this));
        }
        // Centred over the gift panel, so `giftView` must already be inflated.
        chargePopup.showAtLocation(giftView, Gravity.CENTER, 0, 0);
    }

    /**
     * Index of the outer page that is showing: 0 hot, 1 fun, 2 vip, 3 super, 4 luxury, 5 store.
     * `onClick` and `selectTab` both use this mapping.
     */
    int selectedTab = 0;

    /**
     * Highlights only the tab for the index and resets the other five. Any index outside 0 to 5
     * changes nothing.
     */
    void selectTab(int tab) {
        switch (tab) {
            case 0:
                setTabSelected(hotTab, true);
                setTabSelected(funTab, false);
                setTabSelected(vipTab, false);
                setTabSelected(luxuryTab, false);
                setTabSelected(superTab, false);
                setTabSelected(storeTab, false);
                break;
            case 1:
                setTabSelected(hotTab, false);
                setTabSelected(funTab, true);
                setTabSelected(vipTab, false);
                setTabSelected(luxuryTab, false);
                setTabSelected(superTab, false);
                setTabSelected(storeTab, false);
                break;
            case 2:
                setTabSelected(hotTab, false);
                setTabSelected(funTab, false);
                setTabSelected(vipTab, true);
                setTabSelected(luxuryTab, false);
                setTabSelected(superTab, false);
                setTabSelected(storeTab, false);
                break;
            case 3:
                setTabSelected(hotTab, false);
                setTabSelected(funTab, false);
                setTabSelected(vipTab, false);
                setTabSelected(superTab, true);
                setTabSelected(luxuryTab, false);
                setTabSelected(storeTab, false);
                break;
            case 4:
                setTabSelected(hotTab, false);
                setTabSelected(funTab, false);
                setTabSelected(vipTab, false);
                setTabSelected(superTab, false);
                setTabSelected(luxuryTab, true);
                setTabSelected(storeTab, false);
                break;
            case 5:
                setTabSelected(hotTab, false);
                setTabSelected(funTab, false);
                setTabSelected(vipTab, false);
                setTabSelected(luxuryTab, false);
                setTabSelected(superTab, false);
                setTabSelected(storeTab, true);
                break;
            default:
                break;
        }
    }

    /**
     * Switches text and background colours together, so a tab is either fully highlighted or fully
     * plain.
     */
    private void setTabSelected(TextView tab, boolean b) {
        if (b) {
            tab.setTextColor(activity.getResources().getColor(R.color.live_chat_nickname_red));
            tab.setBackgroundColor(activity.getResources().getColor(R.color.live_gift_tab_selected_bg));
        } else {
            tab.setTextColor(activity.getResources().getColor(R.color.all_track_color));
            tab.setBackgroundColor(activity.getResources().getColor(R.color.live_gift_tab_bg));
        }
    }

    // Fills the gift panel once the gift list has been loaded
    void initGiftPages() {
        // Re-enables the tabs that `showLiveGiftView` disabled, so tab clicks reach `onClick` only
        // after `pagers` exists.
        hotTab.setEnabled(true);
        funTab.setEnabled(true);
        vipTab.setEnabled(true);
        superTab.setEnabled(true);
        luxuryTab.setEnabled(true);
        storeTab.setEnabled(true);
        String money = "";
        String tokencoin = "";
        // Without a user both amounts stay empty strings in the formatted labels, until
        // `refreshMoney` rewrites them.
        if (mUserBase != null) {
            money = mUserBase.getMoney() + "";
            tokencoin = mUserBase.getTokencoin() + "";
        }
        // Starts an asynchronous balance request whose handler can replace the amounts written
        // just below. It reads the application-wide user's token.
        getBalance();
        moneyText.setText(activity.getString(R.string.live_gift_gold, money));
        coinText.setText(activity.getString(R.string.live_gift_gold_coin, tokencoin));
        sendNameText.setText(giftObject.getNickname());
        // Both lists are created fresh here, so calling this again rebuilds every page from
        // scratch instead of appending to old ones.
        pagers = new ArrayList();
        pageLayouts = new ArrayList<View>();
        // Page order follows key iteration. With five groups the store page lands at index 5,
        // which is the slot `changeGift` and the store tab address.
        for (Integer key : (Set<Integer>) giftGroups.keySet()) {
            giftList = (List) giftGroups.get(key);
            addGiftPage(giftList);
        }
        // The store page starts empty (zero grids) and is filled later through `changeGift`.
        storeGifts = new ArrayList();
        addGiftPage(storeGifts);
        GiftPagerAdapter adapter = new GiftPagerAdapter(this);
        viewPager.setAdapter(adapter);
        // Keeps up to five pages alive on each side of the current one. With six pages, none is
        // destroyed from any position, so grids keep their state while switching tabs.
        viewPager.setOffscreenPageLimit(5);
        viewPager.setOnPageChangeListener(new GiftPageChangeListener(this));
        // Resets the highlight to the first tab. `selectedTab` keeps its own value.
        selectTab(0);
    }

    ArrayList storeGifts = new ArrayList();

    /**
     * Rebuilds only the inner pager of the store page from the given stock list. It reuses the
     * existing layout and indicator, so `initGiftPages` must have run first.
     */
    public void changeGift(final ArrayList list1) {

        List temList = new ArrayList();

        // Fixed index 5 is the store page only when the catalogue produced exactly five group
        // pages before it.
        LinearLayout view = (LinearLayout) pageLayouts.get(5);
        ViewPager viewPager = (ViewPager) pagers.get(5);
        CirclePageIndicator indicator = (CirclePageIndicator) view.findViewById(R.id.live_room_gift_viewpager_indicator);

        // Same ceiling split as `addGiftPage`: 9 stock items give 1 + 1 = 2 grids.
        int page = list1.size() / 8 + (list1.size() % 8 > 0 ? 1 : 0);
        for (int pag = 0; pag < page; pag++) {
            View view2 = View.inflate(activity, R.layout.live_room_gift_gridfview, null);
            GridView gridview = (GridView) view2.findViewById(R.id.live_room_gift_gridview);
            LiveGiftAdapter giftAdapter = new LiveGiftAdapter(activity, pag, list1);
            // Flags the adapter as showing stock, and the listener below gets true to match.
            giftAdapter.setStock(true);
            gridview.setAdapter(giftAdapter);
            bindGridListener(gridview, true);
            temList.add(gridview);
        }
        viewPager.setAdapter(new LiveFaceGiftPagerAdapter(temList));
        indicator.setViewPager(viewPager);
    }

    /**
     * Quantity sent with the next gift. It starts at 1 and is sent as a string by
     * `doChocieGiftTask`.
     */
    int giftCount = 1;

    /**
     * Sends the chosen gift in the current `giftCount` to the current `giftObject`'s uid.
     */
    public void doChocieGiftTask(GiftInfo giftInfo, boolean isStock, View giftAmountView) {
        doSendGiftTask(giftInfo, "" + giftCount, "" + giftObject.getUid(), isStock, giftAmountView);
    }

    /**
     * Fetches the logged-in user's gift stock with their token. Without a logged-in user it opens
     * a login dialog instead and sends nothing.
     */
    protected void doGetStockTask() {
        if (NineShowApplication.mUserBase != null) {
            AsyncHttpClient client = new AsyncHttpClient();
            RequestParams params = new RequestParams();
            UserBase userBase = NineShowApplication.mUserBase;
            String token = userBase.getToken();
            params.put("token", token);
            client.get("https://api.giftshow.example/user/usergift", params, new StockGiftListHandler(this));
        } else {
            Utils.loginDialog(activity, "稍后再说", "为给您提供更好的交友体验", "该功能需要登录后使用", new GiftLoginListener(this));
        }
    }

    /**
     * Reads the number shown in the gift's `gift_price` view and refuses the send when it is not
     * positive. Otherwise it posts receiver, room, gift, token and count, and hands the price view
     * and count to the response handler.
     */
    protected void doSendGiftTask(GiftInfo giftInfo, String count, String dstuid, boolean isStock, View giftAmountView) {

        TextView giftPriceTextView = (TextView) giftAmountView.findViewById(R.id.gift_price);
        Integer giftPrice = Integer.valueOf(giftPriceTextView.getText().toString());
        // A shown value of 0 or below stops here with a toast, so no request is made.
        if (giftPrice <= 0) {
            Utils.MakeToast(activity, "库存道具不足");
            return;
        }
        AsyncHttpClient client = new AsyncHttpClient();
        RequestParams params = new RequestParams();
        // Uses the application-wide user's token, so a user must be logged in before any send.
        UserBase mUser = NineShowApplication.mUserBase;
        params.put("dstuid", dstuid);
        params.put("rid", anchor.getRoomId());
        params.put("gid", giftInfo.getGid() + "");
        params.put("token", mUser.getToken());
        params.put("count", count);
        // The server flag is "1" for a gift taken from stock and "2" for a normal catalogue gift.
        if (isStock) {
            params.put("isstock", "1");
        } else {
            params.put("isstock", "2");
        }
        client.get("https://api.giftshow.example/send/giftrequest", params, new GiftSendResponseHandler(this, isStock, giftPriceTextView, count));
    }

    public void exit() {
        instance = null;
    }

    /**
     * Asynchronous balance query. `BalanceResponseHandler` gets this manager to apply the result.
     */
    public void getBalance() {
        AsyncHttpClient client = new AsyncHttpClient();
        RequestParams params = new RequestParams();
        params.put("token", NineShowApplication.mUserBase.getToken());
        client.get("https://api.giftshow.example/user/getbalance", params, new BalanceResponseHandler(this));
    }

    /**
     * Stores the room context. It also makes the anchor the default receiver by building a
     * `UserBase` from the anchor's uid (parsed as a long) and nickname.
     */
    public void initGiftManager(Activity activity, ViewStub viewStub, ChatManager chatManager, UserBase user, Anchor mAnchor) {
        this.activity = activity;
        this.viewStub = viewStub;
        mUserBase = user;
        anchor = mAnchor;
        giftObject = new UserBase(Long.valueOf(anchor.getUid()), anchor.getNickName());
    }

    @Override
    public void onClick(View view) {
        // Every tab branch below does the same thing only when the tab changes. It sets the index,
        // moves the outer pager, rewinds that tab's inner pager to its first grid, and redraws the
        // highlights.
        int id = view.getId();
        if (id == R.id.live_room_gift_tab_hot) {
            if (selectedTab != 0) {
                selectedTab = 0;
                viewPager.setCurrentItem(selectedTab);
                ((ViewPager) pagers.get(selectedTab)).setCurrentItem(0);
                selectTab(selectedTab);
            }
        } else if (id == R.id.live_room_gift_tab_fun) {
            if (selectedTab != 1) {
                selectedTab = 1;
                viewPager.setCurrentItem(selectedTab);
                ((ViewPager) pagers.get(selectedTab)).setCurrentItem(0);
                selectTab(selectedTab);
            }
        } else if (id == R.id.live_room_gift_tab_vip) {
            if (selectedTab != 2) {
                selectedTab = 2;
                viewPager.setCurrentItem(selectedTab);
                ((ViewPager) pagers.get(selectedTab)).setCurrentItem(0);
                selectTab(selectedTab);
            }
        } else if (id == R.id.live_room_gift_tab_super) {
            if (selectedTab != 3) {
                selectedTab = 3;
                viewPager.setCurrentItem(selectedTab);
                ((ViewPager) pagers.get(selectedTab)).setCurrentItem(0);
                selectTab(selectedTab);
            }
        } else if (id == R.id.live_room_gift_tab_luxury) {
            if (selectedTab != 4) {
                selectedTab = 4;
                viewPager.setCurrentItem(selectedTab);
                ((ViewPager) pagers.get(selectedTab)).setCurrentItem(0);
                selectTab(selectedTab);
            }
        } else if (id == R.id.live_room_gift_tab_store) {
            if (selectedTab != 5) {
                selectedTab = 5;

                viewPager.setCurrentItem(selectedTab);
                ((ViewPager) pagers.get(selectedTab)).setCurrentItem(0);
                selectTab(selectedTab);
            }
        } else if (id == R.id.live_room_gift_count) {// 点击选择礼物个数按钮后
            // The counts in `gift_group_count` pair by position with the labels in `gift_group`,
            // so both arrays must keep the same length and order.
            final int[] arrays = activity.getResources().getIntArray(R.array.gift_group_count);
            final View view_ = giftView.findViewById(R.id.gift_amount_bg);

            View contentView = activity.getLayoutInflater().inflate(R.layout.room_pop_chat_to, null);

            ListView list = (ListView) contentView.findViewById(R.id.chat_list);

            String[] itmes = activity.getResources().getStringArray(R.array.gift_group);

            int width = (int) activity.getResources().getDimension(R.dimen.pop_group_gift_width);
            int height = (int) activity.getResources().getDimension(R.dimen.pop_group_gift_height);

            // A new popup is built on each click. The amount listener gets the counts and this
            // popup.
            final PopupWindow temp = new PopupWindow(contentView, width, height);

            list.setAdapter(new ArrayAdapter<String>(activity, R.layout.room_pop_chat_to_item, itmes));

            list.setOnItemClickListener(new GiftAmountClickListener(this, arrays, temp));
            temp.setOutsideTouchable(true);
            temp.setTouchable(true);
            temp.setFocusable(true);
            // A transparent background drawable, which older platform versions need before outside
            // touches dismiss the popup.
            temp.setBackgroundDrawable(new ColorDrawable(0));
            // Anchored to the panel's bottom-left and raised by the height of the amount
            // background.
            temp.showAtLocation(giftView, Gravity.BOTTOM | Gravity.LEFT, 0, view_.getHeight());
        } else if (id == R.id.live_room_gift_pay) {
            // Opens the charge screen as a new activity, and the panel stays as it is.
            Intent payIntent = new Intent(activity, ChargeUI.class);
            activity.startActivity(payIntent);
        } else if (id == R.id.live_room_gift_sendname) {
            final View view_ = giftView.findViewById(R.id.gift_object_bg);

            View contentView = activity.getLayoutInflater().inflate(R.layout.room_pop_chat_to, null);

            ListView list = (ListView) contentView.findViewById(R.id.chat_list);

            int width = (int) activity.getResources().getDimension(R.dimen.pop_group_gift_width);
            int height = (int) activity.getResources().getDimension(R.dimen.pop_group_gift_height);

            final PopupWindow temp = new PopupWindow(contentView, width, height);

            ArrayList itemsAll = new ArrayList();
            // The cast requires the hosting activity to be a `LiveRoomUI`. Its receiver list
            // supplies the nicknames shown, in list order.
            List arrays = ((LiveRoomUI) activity).getmToData();
            for (Object o : arrays) {
                UserBase ob = (UserBase) o;
                itemsAll.add(((UserBase) ob).getNickname());
            }
            list.setAdapter(new ArrayAdapter<String>(activity, R.layout.room_pop_chat_to_item, itemsAll));
            list.setOnItemClickListener(new GiftReceiverClickListener(this, temp));
            temp.setOutsideTouchable(true);
            temp.setTouchable(true);
            temp.setFocusable(true);
            temp.setBackgroundDrawable(new ColorDrawable(0));
            // Anchored to the receiver background's bottom-right, mirroring the count popup on the
            // left.
            temp.showAtLocation(view_, Gravity.BOTTOM | Gravity.RIGHT, 0, view_.getHeight());
        }
    }

    /**
     * Labels are written only if the panel has been inflated, but the stored balances are always
     * updated.
     */
    public void refreshMoney(int money, int token) {
        if (moneyText != null) {
            moneyText.setText("我的九币:" + money);
        }
        if (coinText != null) {
            coinText.setText("我的九点:" + token);
        }
        // Writes to the application-wide user, so it must not be null here.
        NineShowApplication.mUserBase.setMoney(money);
        NineShowApplication.mUserBase.setTokencoin(token);
    }

    /**
     * Current receiver of gifts. It is set to the anchor by `initGiftManager` and on each re-show,
     * and changed by `setGiftObject`.
     */
    UserBase giftObject;

    public UserBase getGiftObject() {
        return giftObject;
    }

    /**
     * Also updates the receiver label, but only once the panel has been inflated.
     */
    public void setGiftObject(UserBase giftObject) {
        this.giftObject = giftObject;
        Log.e("gift", giftObject.getNickname());
        if (sendNameText != null) {
            sendNameText.setText(giftObject.getNickname());
        }
    }

	/**
	 * Plays the close animation and hides the panel. It returns true only when a visible panel was
	 * hidden, and false when the panel was never inflated or was already hidden.
	 */
	public boolean goneGiftView() {
		boolean flag = false;
        if (giftView != null
                && giftView.getVisibility() == View.VISIBLE) {
            giftView.startAnimation(AnimationUtils.loadAnimation(activity,
                    R.anim.live_hostinfo_close));
            giftView.setVisibility(View.GONE);
            flag = true;
        }
        return flag;
    }

    /**
     * The first call inflates and wires the panel and requests the gift list. Later calls only
     * show it again and reset the receiver to the anchor.
     */
    public void showLiveGiftView() {
        Utils.hiddenKeyBoard(activity);
        if (giftView == null) {
            // The stub can be inflated only once. The null check on `giftView` ensures this branch
            // runs a single time.
            viewStub.setLayoutResource(R.layout.live_room_gift);
            giftView = viewStub.inflate();

            // Looked up through the activity, so these ids must be unique in the whole activity
            // layout.
            viewPager = (ViewPager) activity.findViewById(R.id.live_room_gift_viewpager);
            hotTab = (TextView) activity.findViewById(R.id.live_room_gift_tab_hot);
            funTab = (TextView) activity.findViewById(R.id.live_room_gift_tab_fun);
            vipTab = (TextView) activity.findViewById(R.id.live_room_gift_tab_vip);
            superTab = (TextView) activity.findViewById(R.id.live_room_gift_tab_super);
            luxuryTab = (TextView) activity.findViewById(R.id.live_room_gift_tab_luxury);
            storeTab = (TextView) activity.findViewById(R.id.live_room_gift_tab_store);

            moneyText = (TextView) activity.findViewById(R.id.live_room_gift_money);
            coinText = (TextView) activity.findViewById(R.id.live_room_gift_coin);
            payText = (TextView) activity.findViewById(R.id.live_room_gift_pay);
            countText = (TextView) activity.findViewById(R.id.live_room_gift_count);
            sendNameText = (TextView) activity.findViewById(R.id.live_room_gift_sendname);

            hotTab.setOnClickListener(this);
            funTab.setOnClickListener(this);
            vipTab.setOnClickListener(this);
            superTab.setOnClickListener(this);
            luxuryTab.setOnClickListener(this);
            storeTab.setOnClickListener(this);
            payText.setOnClickListener(this);
            countText.setOnClickListener(this);
            sendNameText.setOnClickListener(this);

            // Tabs stay disabled until `initGiftPages` has built `pagers`. This keeps a tab click
            // from indexing an empty list.
            hotTab.setEnabled(false);
            funTab.setEnabled(false);
            vipTab.setEnabled(false);
            superTab.setEnabled(false);
            luxuryTab.setEnabled(false);
            storeTab.setEnabled(false);


            // The gift list response is handed to `GiftListHandler` with this manager.
            // `initGiftPages` reads `giftGroups`, so it must run only after that list has been
            // loaded.
            String url = "http://api.giftshow.example/index.php/common/getgiftlist";
            AsyncHttpClient client = new AsyncHttpClient();
            client.get(url, new GiftListHandler(this));

        } else {
            // Showing again keeps the pages, counts and balances already built.
            giftView.startAnimation(AnimationUtils.loadAnimation(activity, R.anim.live_hostinfo_show));
            giftView.setVisibility(View.VISIBLE);

            sendNameText.setText(anchor.getNickName());
            // Each re-show discards any receiver picked earlier and targets the anchor again.
            setGiftObject(new UserBase(Long.valueOf(anchor.getUid()), anchor.getNickName()));
        }
    }


}

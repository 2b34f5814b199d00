/*
 * Backs a room member list that keeps a caller-supplied list of UserBase entries sorted by
 * ComparatorUser. It adds and removes members by uid, and draws each row with an avatar, name,
 * client icon, level, VIP and account badges, plus an action menu. The menu buttons get listeners
 * built from this adapter and the row's user. The static helpers send kick and speaking-right
 * requests, using the room id and token read from the context, which must therefore be a
 * LiveRoomUI. None of the add or remove methods calls notifyDataSetChanged, so the caller must
 * refresh the list view afterwards.
 */
package com.ixvavel.au.adapter;

import android.content.Context;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ixvavel.au.R;
import com.ixvavel.au.application.NineShowApplication;
import com.ixvavel.au.bean.UserBase;
import com.ixvavel.au.custom.CircularImageView;
import com.ixvavel.au.net.async.AsyncHttpClient;
import com.ixvavel.au.net.async.RequestParams;
import com.ixvavel.liveroom.ui.LiveRoomUI;
import com.ixvavel.au.ui.util.LiveGiftManager;
import com.ixvavel.auth.util.ComparatorUser;
import com.ixvavel.auth.util.Utils;

import java.util.Collections;
import java.util.Iterator;
import java.util.List;

public class AudienceAdapter extends BaseAdapter {

    /**
     * Used to inflate rows and to show the login dialog. kickUser and banSpeak cast it to
     * LiveRoomUI, so those calls fail with a ClassCastException if the adapter was built with any
     * other context.
     */
    Context mContext;

    /**
     * Holds UserBase entries, and is the very list the caller passed in, not a copy. It may be
     * null: getCount then reports 0 and the add and remove methods do nothing.
     */
    private List audienceList;

    LiveGiftManager giftManager;

    /**
     * Rejects duplicates with a linear scan on uid. A member already present leaves the list
     * untouched. Otherwise it appends the member and re-sorts the whole list, so the new entry
     * lands at the position the comparator gives it rather than at the end.
     */
    public void addAudience(UserBase userBase) {
        if (audienceList != null) {
            Iterator iterator = audienceList.iterator();
            while (iterator.hasNext()) {
                UserBase audience = (UserBase) iterator.next();
                if (userBase.getUid() == audience.getUid()) {
                    return;
                }
            }
            audienceList.add(userBase);
            Collections.sort(audienceList, ComparatorUser.getInstance());
        }
    }

    public void addManager(UserBase manager) {
        // Only users with managerLevel above 0 are considered. Anyone else is ignored even if they
        // are not in the list yet.
        if (audienceList != null && manager.getManagerLevel() > 0) { // 添加管理员
            Iterator iterator = audienceList.iterator();
            while (iterator.hasNext()) {
                UserBase audience = (UserBase) iterator.next();
                if (manager.getUid() == audience.getUid()) {
                    return;
                }
            }
            // Stores the result of copyUserBase instead of the passed object, then re-sorts the
            // list the same way addAudience does.
            audienceList.add(manager.copyUserBase(manager));
            Collections.sort(audienceList, ComparatorUser.getInstance());
        }
    }

    public AudienceAdapter(Context mContext, List audienceList, LiveGiftManager giftManager) {
        super();
        this.mContext = mContext;
        // Only the reference is kept, so later changes the caller makes to this list show up here,
        // and the changes made here show up for the caller.
        this.audienceList = audienceList;
        this.giftManager = giftManager;
    }

    // Asks the server to kick the user out of the current room
    static void kickUser(AudienceAdapter adapter, UserBase userBase) {
        AsyncHttpClient client = new AsyncHttpClient();
        RequestParams params = new RequestParams();
        // rid and token come from the hosting LiveRoomUI, and dstuid is the target uid sent as a
        // decimal string. The reply goes to a ToastResponseHandler bound to this adapter.
        params.put("rid", ((LiveRoomUI) adapter.mContext).getRoomId());
        params.put("token", ((LiveRoomUI) adapter.mContext).getToken());
        params.put("dstuid", "" + userBase.getUid());
        client.get("https://api.liveshow.example/userright/kickuser", params, new ToastResponseHandler(adapter));
    }

    // Asks the server to change the user's speaking right in the current room
    static void banSpeak(AudienceAdapter adapter, UserBase userBase, int type) {
        AsyncHttpClient client = new AsyncHttpClient();
        RequestParams params = new RequestParams();
        params.put("rid", ((LiveRoomUI) adapter.mContext).getRoomId());
        params.put("token", ((LiveRoomUI) adapter.mContext).getToken());
        params.put("dstuid", "" + userBase.getUid());
        // type is forwarded unchanged. getView passes 1 from the shut button and 2 from the back
        // button.
        params.put("type", "" + type);
        client.get("https://api.liveshow.example/userright/banspeak", params, new LoggedToastResponseHandler(adapter));
    }

    static void showLoginDialog(AudienceAdapter adapter) {
        // Opens the shared login dialog with three fixed strings. Confirming it is handled by a
        // LoginDialogConfirmListener that holds this adapter.
        Utils.loginDialog(adapter.mContext, "\u7a0d\u540e\u518d\u8bf4",
                "\u4e3a\u7ed9\u60a8\u63d0\u4f9b\u66f4\u597d\u7684\u4ea4\u53cb\u4f53\u9a8c",
                "\u8be5\u529f\u80fd\u9700\u8981\u767b\u5f55\u540e\u4f7f\u7528", new LoginDialogConfirmListener(adapter));
    }

    @Override
    public int getCount() {
        return audienceList != null ? audienceList.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        return audienceList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The id is just the position, so it does not stay with a user once the list is re-sorted
        // after an add or remove.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Follows the view-holder pattern: views are looked up once when the row is inflated, then
        // reused through the tag. Because a recycled row keeps whatever visibility it last had,
        // each optional element is set to VISIBLE first and hidden again only when the current
        // user needs it.
        AudienceViewHolder holder;
        UserBase audience = (UserBase) audienceList.get(position);
        if (convertView == null) {
            holder = new AudienceViewHolder();
            convertView = View.inflate(mContext, R.layout.all_user_list_item, null);
            holder.avatarView = (CircularImageView) convertView.findViewById(R.id.iv_header);
            holder.nameText = (TextView) convertView.findViewById(R.id.user_nick_name);
            holder.levelIcon = (ImageView) convertView.findViewById(R.id.room_user_tag);
            holder.rankIcon = (ImageView) convertView.findViewById(R.id.iv_user_level);
            holder.vipIcon = (ImageView) convertView.findViewById(R.id.iv_vip);
            holder.genderIcon = (ImageView) convertView.findViewById(R.id.room_user_manager);
            holder.container = (LinearLayout) convertView.findViewById(R.id.room_user_menu);
            holder.guardIcon = (ImageView) convertView.findViewById(R.id.room_user_account);
            holder.countText = (TextView) convertView.findViewById(R.id.room_user_account_num);
            convertView.setTag(holder);


        } else {
            holder = (AudienceViewHolder) convertView.getTag();
        }

        holder.levelIcon.setVisibility(View.VISIBLE);
        // An os value of 1 or 2 selects one of two icons. Any other value, such as 0, hides the
        // icon.
        if (audience.getOs() == 1) {
            holder.levelIcon.setImageResource(R.drawable.room_user_icon_android);
        } else if (audience.getOs() == 2) {
            holder.levelIcon.setImageResource(R.drawable.room_user_mobile);
        } else {
            holder.levelIcon.setVisibility(View.GONE);
        }

        NineShowApplication.displayImage(holder.avatarView, audience.getAvatarUrl());

        holder.nameText.setText(audience.getNickname());
        // Any weight other than 1000 shows a level based on wealth. A weight of exactly 1000 shows
        // the host level based on credit in the same ImageView.
        if (audience.getWeight() != 1000) {
            Utils.setUserLevel(audience.getWealth() + "", holder.rankIcon);
        } else {
            Utils.setHostLevelByCredit(audience.getCredit() + "", holder.rankIcon);
        }
        holder.vipIcon.setVisibility(View.VISIBLE);
        // Only VIP levels 1 to 3 have an icon. Level 0, or anything above 3, hides it.
        if (audience.getViplevel() == 1) {
            holder.vipIcon.setImageResource(R.drawable.vip_one);
        } else if (audience.getViplevel() == 2) {
            holder.vipIcon.setImageResource(R.drawable.vip_two);
        } else if (audience.getViplevel() == 3) {
            holder.vipIcon.setImageResource(R.drawable.vip_three);
        } else {
            holder.vipIcon.setVisibility(View.GONE);
        }

        holder.guardIcon.setVisibility(View.VISIBLE);
        holder.countText.setVisibility(View.VISIBLE);
        // An account id of up to 7 characters is shown as text. An 8-character id hides both the
        // text and the guard icon.
        if (audience.getAccountid().length() <= 7) {
            holder.countText.setText(audience.getAccountid());
        } else {
            holder.guardIcon.setVisibility(View.GONE);
            holder.countText.setVisibility(View.GONE);
        }
        holder.container.setVisibility(View.VISIBLE);
        // Each user's own isAudienceVisiable flag decides whether that row's action menu is shown.
        // The entry read from the list here is the same as audience.
        if (!((UserBase) audienceList.get(position)).isAudienceVisiable()) {
            holder.container.setVisibility(View.GONE);
        }

        holder.genderIcon.setVisibility(View.VISIBLE);

        // genderIcon is shown only for members whose managerLevel is above 0.
        if (audience.getManagerLevel() <= 0) {
            holder.genderIcon.setVisibility(View.GONE);
        }

        // The action views are looked up inside the container on every bind rather than being
        // cached in the holder.
        LinearLayout sendGiftView = (LinearLayout) holder.container.findViewById(R.id.view_send_gift); // 赠送礼物
        LinearLayout chatView = (LinearLayout) holder.container.findViewById(R.id.view_chat); // 聊天
        LinearLayout shutView = (LinearLayout) holder.container.findViewById(R.id.view_shut); // 禁言
        LinearLayout backView = (LinearLayout) holder.container.findViewById(R.id.view_back); // 返回
        LinearLayout kickOutView = (LinearLayout) holder.container.findViewById(R.id.view_kick_out); // 踢出
        shutView.setVisibility(View.VISIBLE);
        backView.setVisibility(View.VISIBLE);
        kickOutView.setVisibility(View.VISIBLE);
        // 非管理员/主播，取消禁言，踢出，后台按钮显示
        if (NineShowApplication.mUserBase != null && NineShowApplication.mUserBase.getManagerLevel() <= 0) {
            shutView.setVisibility(View.GONE);
            backView.setVisibility(View.GONE);
            kickOutView.setVisibility(View.GONE);
        }

        // New listeners are attached on every bind, so a recycled row always acts on the user it
        // currently shows rather than the one it showed before.
        sendGiftView.setOnClickListener(new GiftSendClickListener(this, audience));
        chatView.setOnClickListener(new ChatTargetClickListener(this, audience));
        shutView.setOnClickListener(new BanSpeakClickListener(this, audience, 1));
        backView.setOnClickListener(new BanSpeakClickListener(this, audience, 2));
        kickOutView.setOnClickListener(new KickClickListener(this, audience));

        return convertView;
    }

    /**
     * Scans the whole list without stopping early, so every match is logged and the last one found
     * is the one removed. The list is re-sorted afterwards.
     */
    public void removeAudience(long uid) {
        if (audienceList != null) {
            UserBase leaveuser = null;
            for (int i = 0; i < audienceList.size(); i++) {
                UserBase useritem = (UserBase) audienceList.get(i);
                if (useritem.getUid() == uid) {
                    leaveuser = (UserBase) audienceList.get(i);
                    Log.e("leave room notice", "" + leaveuser.getNickname());
                }
            }
            audienceList.remove(leaveuser);
            Collections.sort(audienceList, ComparatorUser.getInstance());
        }
    }

    public void removeManager(long uid) {
        if (audienceList != null) {
            UserBase leaveuser = null;
            for (int i = 0; i < audienceList.size(); i++) {
                UserBase useritem = (UserBase) audienceList.get(i);
                if (useritem.getUid() == uid) {
                    leaveuser = (UserBase) audienceList.get(i);
                    Log.e("leave room notice", "" + leaveuser.getNickname());
                }
            }
            // Removes only a member whose managerLevel is above 0. If no uid matches, or the match
            // is not a manager, the list is neither changed nor re-sorted.
            if (leaveuser != null && leaveuser.getManagerLevel() > 0) {
                audienceList.remove(leaveuser);
                Collections.sort(audienceList, ComparatorUser.getInstance());
            }
        }
    }

    /**
     * Returns the live list itself, so changes made through it skip the sorting the add methods
     * do.
     */
    public List<UserBase> getmAudienceList() {
        return audienceList;
    }

    public void setmAudienceList(List audienceList) {
        // Swaps in a new list without re-sorting it or notifying observers.
        this.audienceList = audienceList;
    }
}

/*
 * Dispatches messages on this handler's looper by msg.what. One code asks chatManager to join the
 * room, one resets the exit flag and one restarts a playing stream. The main code, 80000, carries
 * a JSON string that is parsed into a ChatMessage and routed by its message id to broadcasts,
 * floating barrages, gift and prize effects, moderation notices, audience and manager lists, and
 * counters. Every view added here is paired with a delayed Runnable posted back to this same
 * handler, so adding and removing run in order on one thread. Multi-part gift animations are
 * fanned out as delayed code-1 messages to this handler, and all shared state lives on the
 * LiveRoomUI held in liveRoom.
 */
package com.ixvavel.liveroom.ui;

import android.os.Handler;
import android.os.Message;
import android.text.SpannableStringBuilder;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import com.ixvavel.au.R;
import com.ixvavel.au.application.NineShowApplication;
import com.ixvavel.au.bean.ChatMessage;
import com.ixvavel.au.bean.Guard;
import com.ixvavel.au.bean.UserBase;
import com.ixvavel.au.custom.GiftWebView;
import com.ixvavel.au.custom.ScrollTextView;
import com.ixvavel.auth.util.ComparatorUser;
import com.ixvavel.auth.util.SmileyParser;
import com.ixvavel.auth.util.Utils;

import java.io.File;
import java.util.Collections;

final class LiveRoomMessageHandler extends Handler {
	/**
	 * Owning screen, read and written both here and by every delayed task built with this handler,
	 * which reach it through this field.
	 */
	LiveRoomUI liveRoom;

	LiveRoomMessageHandler(LiveRoomUI ui) {
		liveRoom = ui;
	}

	@Override
	public final void handleMessage(Message msg) {
		switch (msg.what) {
		// Codes not listed in the switch have no default branch and are ignored.
		case 80001:
			liveRoom.chatManager.joinRoom();
			break;
		case 5001:
			LiveRoomUI.resetExitPending(liveRoom, false);
			break;
		case 80000:
			ChatMessage message = new ChatMessage();
			// msg.obj must be a String for this code, or the cast throws ClassCastException.
			message.parseJson((String) msg.obj);
			// For id 1001 about the signed-in user, the cached wealth level and manager level are
			// refreshed from the message so currentUser matches what it carries.
			if((message.getMsgId() == 1001) && (liveRoom.currentUser != null) && (liveRoom.currentUser.getUid() == message.getUid()))
			{
				liveRoom.currentUser.setWealthlevel(Utils.getUserLevel(message.getWealth()));
				liveRoom.currentUser.setManagerLevel(message.getManagerLevel());
			}
			// Shared by the broadcast and barrage branches. Ids are tested by separate ifs rather
			// than else-if, so every matching branch below runs for one message.
			String text;
			int scrollWidth;
			if (message.getMsgId() == 12)
			{
				text = liveRoom.setMarqueSource(message.getTime(), message.getNickname(), message.getContent());
				liveRoom.addToBroadCasts(text);
				liveRoom.broadcastLinear.setVisibility(0);
				// Scroll width leaves out the width of labaImage: a screenWidth of 1080 and an
				// image 80 wide give 1000. The dismiss task receives the same value, so the redraw
				// uses the same width.
				scrollWidth = liveRoom.screenWidth - liveRoom.labaImage.getWidth();
				liveRoom.broadcastText = (ScrollTextView)liveRoom.broadcastLinear.findViewById(R.id.broadcast_text);
				LiveRoomUI.showBroadcasts(liveRoom, liveRoom.broadcastText, scrollWidth);
				// One dismiss task is posted per queued broadcast, and each removes the head of
				// the queue 14 s later, so broadcasts leave in arrival order.
				postDelayed(new BroadcastDismissTask(this, scrollWidth), 14000L);
			}

			if ((message.getMsgId() == 13) || (message.getMsgId() == 21))
			{
				// Id 13 shows the nickname, a colon and the content (nickname Ann with content hi
				// gives Ann:hi), while id 21 shows the content alone.
				String chatMessage = "";
				if (message.getMsgId() == 13) {
					String user = message.getNickname() +":";
					String content = message.getContent();
					chatMessage = user + content;
				}else if (message.getMsgId() == 21){
					text = message.getContent();
					chatMessage = text;
				}
				SpannableStringBuilder chatSpanString = new SpannableStringBuilder(chatMessage);
				ScrollTextView mScrollTxtView = new ScrollTextView(liveRoom);
				// Scrolling stays paused while width, text, colour and size are set, and only
				// starts once the view is fully configured.
				mScrollTxtView.pauseScroll();
				mScrollTxtView.setScrollWidth(liveRoom.screenWidth);
				mScrollTxtView.setText(SmileyParser.getInstance().addSmileySpans1(chatSpanString));
				mScrollTxtView.setTextColor(liveRoom.getResources().getColor(R.color.barrage_blue));
				mScrollTxtView.setTextSize(30.0F);
				mScrollTxtView.startScroll();
				// -1 and -2 are MATCH_PARENT and WRAP_CONTENT. Each barrage spans the frame width
				// at the top margin returned by LiveRoomUI.getRandomTop.
				FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(-1, -2);
				params.topMargin = LiveRoomUI.getRandomTop(liveRoom);
				Log.e("height___",params.topMargin +"");
				mScrollTxtView.setLayoutParams(params);
				liveRoom.videoFrame.addView(mScrollTxtView);
				// Each barrage is removed from videoFrame 14 s after being added, the same
				// lifetime as a broadcast.
				postDelayed(new ScrollTextRemoveTask(this, mScrollTxtView), 14000L);
			}

			//礼物播放，送礼
			if ((message.getMsgId() == 8) && liveRoom.effectSettings.isGift()){
				// Only gifts whose target uid equals the anchor's update the anchor's
				// remaining-credit text and level display.
				if (message.getDstuid().equals(liveRoom.anchor.getUid())){
					liveRoom.hostRemainCount.setText( "" + Utils.getRemainCredit(message.getDstcredit()));
					Utils.setHostLevelByCredit(message.getDstcredit(),liveRoom.hostLevel);
				}
				//判断礼物效果的播放
				if(message.getGiftCount() < 50){
			    	if(message.getResType() == 1){
			    		if(message.getGiftCount() < 10){
			    			liveRoom.showGiftOnScreen("http://static.liveshow.example/resource/mobile/image/sendgift/mgift" + message.getGid() + ".png", message.getGiftCount());
			    		}else if(message.getGiftCount() < 20){
			    			liveRoom.showGiftOnScreen("http://static.liveshow.example/resource/mobile/image/chat/mgift" + message.getGid() + ".png", 10);
			    		}else{
			    			liveRoom.showGiftOnScreen("http://static.liveshow.example/resource/mobile/image/chat/mgift" + message.getGid() + ".png", 20);
			    		}
			    	}else if(message.getResType() == 2){
			    		// Each gift becomes a code-1 message delayed by i1*20000 ms, so 3 gifts
			    		// start at 0, 20 and 40 s. Each animation is removed after 25 s, so
			    		// consecutive ones overlap by 5 s.
			    		for(int i1=0;i1<message.getGiftCount();i1++){
			    			sendMessageDelayed(obtainMessage(1, message),i1*20000);
						}
			    	}
			    }else{
			    	if(message.getResType() == 1){
			    		// The cached file is looked up as the cache directory path followed by
			    		// /mgift and the gift id, with no extension.
			    		File gif = new File(Utils.getCachDir(liveRoom).getAbsolutePath() + "/mgift" + message.getGid());
			    		LiveRoomUI.playGiftFile(liveRoom, gif, message.getGiftCount(), 12000);
			    	}else{
			    		for(int i1=0;i1<message.getGiftCount();i1++){
			    			sendMessageDelayed(obtainMessage(1, message),i1*20000);
						}
		    		}
			    }
			}
			// A prize effect needs win_beishu of at least 500 and prize effects switched on. Its
			// web view is centred over the root layout and removed after 25 s.
			if ((message.getMsgId() == 9) && message.getWin_beishu() >= 500 && liveRoom.effectSettings.isPrize()){
				GiftWebView giftWebView = liveRoom.getWebView();
				giftWebView.getSettings().setJavaScriptEnabled(true);
				giftWebView.loadUrl("http://static.liveshow.example/resource/mobile/html5/effect_wealth_god/index.html");
				RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.MATCH_PARENT);
				params.addRule(RelativeLayout.CENTER_IN_PARENT);
				liveRoom.rootLayout.addView(giftWebView, params);
				postDelayed(new WealthEffectRemoveTask(this, giftWebView), 25000L);
			}
			// Ids 18, 16 and 17 compare the current user's numeric uid, turned into a string, with
			// the string dstuid. On a match, 18 closes the screen, 16 sets muted and 17 clears it.
			if ( (message.getMsgId() == 18) && (liveRoom.currentUser != null) && (new StringBuilder(String.valueOf(liveRoom.currentUser.getUid())).toString().equals(message.getDstuid()))){
				Utils.MakeToast(liveRoom, "您被踢出房间");
				liveRoom.finish();
			}
			if ( (message.getMsgId() == 16) && (liveRoom.currentUser != null) && (new StringBuilder(String.valueOf(liveRoom.currentUser.getUid())).toString().equals(message.getDstuid()))){
				Utils.MakeToast(liveRoom, "您被禁言");
				liveRoom.muted = true;
			}
			if ((message.getMsgId() == 17) && (liveRoom.currentUser != null) && (new StringBuilder(String.valueOf(liveRoom.currentUser.getUid())).toString().equals(message.getDstuid()))){
				Utils.MakeToast(liveRoom, "您被解除禁言");
				liveRoom.muted = false;
			}
			//私聊红点
			if ( (!liveRoom.isPrivateChat)  && (message.getMsgId() == 4) && (liveRoom.currentUser != null) && (message.getDstuid().equals(new StringBuilder(String.valueOf(liveRoom.currentUser.getUid())).toString())) ){
				liveRoom.privateChatDot.setVisibility(0);
				liveRoom.privateChatDot.startAnimation(AnimationUtils.loadAnimation(liveRoom, R.anim.private_chat_dot));
				liveRoom.chatObjectText.setText(message.getNickname());
				UserBase chatUser = new UserBase(message.getUid(), message.getNickname());
				liveRoom.addToData(chatUser);
				if(Long.valueOf(message.getUid()) == 0){
					liveRoom.setPrivateChatObject(new UserBase(Long.valueOf(liveRoom.getmLiveHost().getUid()), liveRoom.getmLiveHost().getNickName()));
				}else{
					liveRoom.setPrivateChatObject(chatUser);
				}
				liveRoom.setPublicChatObject(chatUser);
			}
			if ((liveRoom.isPublicChat) || (liveRoom.isPrivateChat))
			{
				// entries of users below this uid are dropped entirely
				if ((message.getMsgId() == 1001) && (message.getUid() < 10000000L)){
					// This break leaves the whole switch, so such an entry also skips the runway,
					// the counters and the audienceNum text below, and audienceCount is not
					// incremented.
					break;
				}

				// Both adds receive the message itself. manageAdapter is used without its own null
				// check, so this step assumes it is set whenever audienceAdapter is.
				if ((message.getMsgId() == 1001) && (liveRoom.audienceAdapter != null) ){
					liveRoom.audienceAdapter.addAudience(message);
					liveRoom.manageAdapter.addManager(message);
				}
				if((message.getMsgId() == 1001) && (liveRoom.guardAdapter != null) && (message.getGuardId() > 0)){
					liveRoom.guardAdapter.addGuard(message.getUid());
				}
				if ((message.getMsgId() == 2) && (liveRoom.audienceAdapter != null) ){
					liveRoom.audienceAdapter.removeAudience(message.getUid());
					liveRoom.manageAdapter.removeManager(message.getUid());
				}

				// contains is tested against a new Guard built from the uid, so whether a guard is
				// subtracted depends on Guard's equality.
				if((message.getMsgId() == 2) && (liveRoom.guardAdapter != null) && liveRoom.nobleItems.contains(new Guard(message.getUid())) ){
					liveRoom.guardAdapter.subtractGuard(message.getUid());
				}
				if ((message.getMsgId() == 14) && (liveRoom.manageAdapter != null) ){
					// dstuid goes through Long.parseLong, so a non-numeric value throws
					// NumberFormatException. The app-wide user gets manager level 1 when it is the
					// target.
					if(NineShowApplication.mUserBase != null && (NineShowApplication.mUserBase.getUid() == Long.parseLong(message.getDstuid())) ){
						NineShowApplication.mUserBase.setManagerLevel(1);
					}
					// Every audience entry with the target uid is set to level 1 and added to the
					// managers. audienceItems is then re-sorted with ComparatorUser so its order
					// accounts for the new level.
					for(int i1=0;i1<liveRoom.audienceItems.size();i1++){
						if(liveRoom.audienceItems.get(i1).getUid() == Long.parseLong(message.getDstuid()) ){
							liveRoom.audienceItems.get(i1).setManagerLevel(1);
							UserBase userBase = liveRoom.audienceItems.get(i1);
							liveRoom.manageAdapter.addManager(userBase);
						}
					}
					Collections.sort(liveRoom.audienceItems, ComparatorUser.getInstance());
				}
				if ((message.getMsgId() == 15) && (liveRoom.manageAdapter != null) ){
					if(NineShowApplication.mUserBase != null && (NineShowApplication.mUserBase.getUid() == Long.parseLong(message.getDstuid())) ){
						NineShowApplication.mUserBase.setManagerLevel(0);
					}
					// Demotion mirrors the promotion loop: matching entries are removed from the
					// managers and set to level 0 before the same re-sort.
					for(int i1=0;i1<liveRoom.audienceItems.size();i1++){
						if(liveRoom.audienceItems.get(i1).getUid() == Long.parseLong(message.getDstuid()) ){
							liveRoom.manageAdapter.removeManager(Long.valueOf(message.getDstuid()));
							liveRoom.audienceItems.get(i1).setManagerLevel(0);
						}
					}
					Collections.sort(liveRoom.audienceItems, ComparatorUser.getInstance());
				}
				// Id 18 removes the user named by dstuid from the audience and manager lists,
				// whereas id 2 above uses the sender uid.
				if ((message.getMsgId() == 18) && (liveRoom.audienceAdapter != null) ){
					liveRoom.audienceAdapter.removeAudience(Long.valueOf(message.getDstuid()));
					liveRoom.manageAdapter.removeManager(Long.valueOf(message.getDstuid()));
				}
				liveRoom.chatManager.changeChatAdapter(message, true);
			}
			// Repeats the list maintenance above for the audience and more tabs, then refreshes
			// adapters mainly while the audience tab is showing.
			if ((liveRoom.isAudienceChat) || (liveRoom.isMoreChat))
			{
				if ((message.getMsgId() == 1001) && (message.getUid() < 10000000L)){
					break;
				}

				if ((message.getMsgId() == 1001) && (liveRoom.audienceAdapter != null) ){
					liveRoom.audienceAdapter.addAudience(message);
					liveRoom.manageAdapter.addManager(message);
				}
				if((message.getMsgId() == 1001) && (liveRoom.guardAdapter != null) && (message.getGuardId() > 0)){
					liveRoom.guardAdapter.addGuard(message.getUid());
				}
				if ((message.getMsgId() == 2) && (liveRoom.audienceAdapter != null) ){
					liveRoom.audienceAdapter.removeAudience(message.getUid());
					liveRoom.manageAdapter.removeManager(message.getUid());
				}
				if((message.getMsgId() == 2) && (liveRoom.guardAdapter != null) && liveRoom.nobleItems.contains(new Guard(message.getUid())) ){
					liveRoom.guardAdapter.subtractGuard(message.getUid());
				}
				if ((message.getMsgId() == 14) && (liveRoom.manageAdapter != null) ){
					if(NineShowApplication.mUserBase != null && (NineShowApplication.mUserBase.getUid() == Long.parseLong(message.getDstuid())) ){
						NineShowApplication.mUserBase.setManagerLevel(1);
					}
					for(int i1=0;i1<liveRoom.audienceItems.size();i1++){
						if(liveRoom.audienceItems.get(i1).getUid() == Long.parseLong(message.getDstuid()) ){
							liveRoom.audienceItems.get(i1).setManagerLevel(1);
							UserBase userBase = liveRoom.audienceItems.get(i1);
							liveRoom.manageAdapter.addManager(userBase);
						}
					}
					Collections.sort(liveRoom.audienceItems, ComparatorUser.getInstance());
				}
				if ((message.getMsgId() == 15) && (liveRoom.manageAdapter != null) ){
					if(NineShowApplication.mUserBase != null && (NineShowApplication.mUserBase.getUid() == Long.parseLong(message.getDstuid())) ){
						NineShowApplication.mUserBase.setManagerLevel(0);
					}
					for(int i1=0;i1<liveRoom.audienceItems.size();i1++){
						if(liveRoom.audienceItems.get(i1).getUid() == Long.parseLong(message.getDstuid()) ){
							liveRoom.manageAdapter.removeManager(Long.valueOf(message.getDstuid()));
							liveRoom.audienceItems.get(i1).setManagerLevel(0);
						}
					}
					Collections.sort(liveRoom.audienceItems, ComparatorUser.getInstance());
				}
				if ((message.getMsgId() == 18) && (liveRoom.audienceAdapter != null) ){
					liveRoom.audienceAdapter.removeAudience(Long.valueOf(message.getDstuid()));
					liveRoom.manageAdapter.removeManager(Long.valueOf(message.getDstuid()));
				}
				// && binds tighter than ||, so ids 14 and 15 refresh the audience adapter even
				// when the audience tab is not showing, while ids 2, 1001 and 18 need it showing.
				if( (liveRoom.audienceAdapter != null) && (liveRoom.isAudienceChat && (message.getMsgId() == 2 || message.getMsgId() == 1001 || message.getMsgId() == 18) 
						|| (message.getMsgId() == 14) || (message.getMsgId() == 15)) ){
					liveRoom.audienceAdapter.notifyDataSetChanged();
				}
				if( liveRoom.isAudienceChat && (liveRoom.guardAdapter != null) && (message.getMsgId() == 2 || message.getMsgId() == 1001 || message.getMsgId() == 18)  ){
					liveRoom.guardAdapter.notifyDataSetChanged();
				}
				if(liveRoom.isAudienceChat && (liveRoom.manageAdapter != null) && (message.getMsgId() == 2 || message.getMsgId() == 1001 || message.getMsgId() == 18 || message.getMsgId() == 14 || message.getMsgId() == 15)  ){
					liveRoom.manageAdapter.notifyDataSetChanged();
				}
				// This path passes false where the public/private path passes true.
				liveRoom.chatManager.changeChatAdapter(message, false);
			}

			if(message.getMsgId() == 25){
				liveRoom.runwayManager.handleMessage(message);
			}
			// The count moves down by one for ids 18 and 2 and up by one for 1001, with no lower
			// bound applied.
			if ((message.getMsgId() == 18) || (message.getMsgId() == 2)){
				liveRoom.audienceCount = liveRoom.audienceCount - 1;
			}
			if (message.getMsgId() == 1001){
				liveRoom.audienceCount = liveRoom.audienceCount + 1;
			}
			if (message.getMsgId() == 11)
			{
				// loveCount is a local tally incremented once per id 11 message, not a value read
				// from the payload.
				liveRoom.loveCount += 1;
				liveRoom.hostReceiverCount.setText(new StringBuilder(String.valueOf(liveRoom.loveCount)).toString());
			}
			if (message.getMsgId() == 31)
			{
				liveRoom.hostFansCount.setText(new StringBuilder(String.valueOf(message.getAttCount())).toString());
			}
			if ( (message.getMsgId() == 23) )
			{
				// Id 23 refreshes the seat panel only if a seat manager exists and the wallet only
				// for the current user, but always updates the anchor's remaining credit.
				if (liveRoom.occupySeatManager != null){
					liveRoom.occupySeatManager.refreshSeatPanel(message.getGid(), message.getNickname(), message.getAvatarUrl(), message.getGiftCount());
				}
				if (liveRoom.giftManager != null && liveRoom.currentUser != null && liveRoom.currentUser.getUid() == message.getUid()){
					liveRoom.giftManager.refreshMoney(message.getMoney(), message.getTokencoin());
				}
				liveRoom.hostRemainCount.setText("" + Utils.getRemainCredit(message.getDstcredit()));
			}
			if ( (message.getMsgId() == 37) )
			{
				liveRoom.setDoubleNinthIcon(message.getImage());
				liveRoom.roomInfo.setImage(message.getImage());
				liveRoom.roomInfo.setLess_finish(message.getLess_finish());
				liveRoom.roomInfo.setFinish_times(message.getFinish_times());
				liveRoom.roomInfo.setLess_first(message.getLess_first());
				liveRoom.roomInfo.setRank(message.getRank());
				// Id 37 copies its activity fields into roomInfo first, so the popup rebuilt here,
				// only while guardPopup is showing, reads the new values.
				if(liveRoom.guardPopup != null && liveRoom.guardPopup.isShowing()){
					LiveRoomUI.updateActivityPopup(liveRoom);
				}
			}
			// Runs for every code-80000 message that did not break out early, keeping the
			// displayed count in step with audienceCount.
			liveRoom.audienceNum.setText("(" + liveRoom.audienceCount + ")");
			break;
		case 100:
			// Restarts only when a player exists and reports playing: it stops, starts again with
			// the stored URL and mode, then resets the retry count.
			if(liveRoom.player != null && liveRoom.player.isPlay() ){
				liveRoom.player.stopPlay();
				liveRoom.player.startPlay(liveRoom.videoUrl,liveRoom.playMode);
				liveRoom.player.resetRetryCount();
			}
			break;
		case 1:
			// msg.obj is the ChatMessage queued by the gift branch. Each delivery adds a web view
			// from liveRoom.getWebView() for that gift id over the root layout and schedules its
			// removal 25 s later.
			final ChatMessage giftMessage = (ChatMessage)msg.obj;
			final GiftWebView webView = liveRoom.getWebView();
			webView.getSettings().setJavaScriptEnabled(true);
			webView.loadUrl("http://static.liveshow.example/resource/mobile/html5/mgift" + giftMessage.getGid() + "/index.html");
			RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.MATCH_PARENT);
			params.addRule(RelativeLayout.CENTER_IN_PARENT);
			liveRoom.rootLayout.addView(webView, params);
			LiveRoomMessageHandler.this.postDelayed(new GiftEffectRemoveTask(LiveRoomMessageHandler.this, webView), 25000L);
			break;
		case 2:
			// Expects a WebView in msg.obj, which is hidden and then detached from videoFrame,
			// unlike the gift views, which live on rootLayout.
			WebView giftWebView =(WebView)msg.obj;
			giftWebView.setVisibility(View.GONE);
			liveRoom.videoFrame.removeView(giftWebView);
			break;
		}
	}
}

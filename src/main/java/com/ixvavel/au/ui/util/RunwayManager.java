/*
 * Drives a scrolling gift-announcement strip. handleMessage puts incoming ChatMessages into a
 * three-slot queue, dropping the oldest when it is full, and resets the current scroll. When a
 * scroll finishes, RunwayCompleteListener calls show. show rotates through the queue, builds one
 * HTML string and starts a new scroll whose length depends on the queue size. A ReentrantLock
 * guards the queue, and init must supply the RunTextView and Context before any message arrives.
 */
package com.ixvavel.au.ui.util;

import android.content.Context;
import android.text.Html;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.view.View;

import com.ixvavel.au.bean.ChatMessage;
import com.ixvavel.au.custom.RunTextView;
import com.ixvavel.auth.util.Logger;

import java.util.Queue;
import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;

public class RunwayManager {

	/**
	 * release clears this, so the next getInstance builds a new, empty queue.
	 */
	public static RunwayManager instance = null;

	/**
	 * Holds at most three messages, oldest at the head.
	 */
	private Queue queue = null;

	private Lock lock = null;

	private RunTextView runTextView = null;
	Context context = null;

	private ChatMessage lastMessage = null;

	private RunwayManager() {
		queue = new ArrayBlockingQueue(3);
		lock = new ReentrantLock();
	}

	public static RunwayManager getInstance() {
		if (instance == null) {
			instance = new RunwayManager();
		}
		return instance;
	}

	public static void release() {
		if (instance != null) {
			instance = null;
		}
	}

	// 接收消息进行处理
	public void handleMessage(ChatMessage message) {

		if (message != null) {

				// 获取文本消息
				String displayMsg = "";
				if (message == null) {
					displayMsg = "";
				} else if (message.getType().equals("1")) {
					displayMsg = message.getNickname() + " 送给  "
							+ message.getDstusername() + " "
							+ message.getGiftCount() + "个" + message.getGiftName();

				} else if (message.getType().equals("2")) {

					displayMsg = message.getNickname() + " 砸金蛋获得  "
							+ message.getGiftCount() + "个" + message.getGiftName();

				} else if (message.getType().equals("3")) {

					displayMsg = message.getNickname() + " 脱掉了重阳糕的外衣，获得了  "
							+ message.getGiftCount() + "个" + message.getGiftName();

				}
				// displayMsg is only logged; the shown text is built later by setMarqueSource.
				Logger.i("RunwayManager", displayMsg + "");

				lock.lock();
				if (queue != null) {
					Logger.i("RunwayManager",
							"runwayQueue.size: " + queue.size());
					// 队列已满时丢弃最早的一条
					if (!queue.offer(message)) {
						// The queue is full, so the head (the oldest message) is dropped and the
						// new one added. The three newest messages remain.
						queue.poll();
						queue.offer(message);
					}
					lock.unlock();
				}
				// The running scroll is paused, given 2000 ms and resumed; the completion callback
				// then leads to show.
				runTextView.pauseScroll();
				runTextView.setDuration(2000);
				runTextView.resumeScroll();

		}
	}

	/**
	 * Must be called before handleMessage or show, which use runTextView. It also registers the
	 * completion listener that drives show.
	 */
	public void init(RunTextView runTextView, Context context) {

		this.runTextView = runTextView;
		this.context = context;
		this.runTextView.init(new RunwayCompleteListener(this));
	}

	public void show() {

		lock.lock();
		SpannableStringBuilder text = new SpannableStringBuilder("");
		// Each pass polls the head and offers it back at the tail, which rotates the queue.
		// Because the size stays the same, at most size passes run.
		for (int i = 0; i < queue.size(); i++) {
			ChatMessage msg = (ChatMessage) queue.poll();
			// Stops if the polled message is the same object as the one before it, which can only
			// happen after the first pass.
			if (lastMessage == msg && i != 0) {
				break;
			}
			lastMessage = msg;
			queue.offer(msg);
			if (msg == null) {
				return;
			}
			Logger.i("RunwayManager", msg.getGiftName() + "");
			Spanned source = Html.fromHtml(setMarqueSource(msg.getType(),
					msg.getTime(), msg.getNickname(), msg.getDstusername(),
					msg.getGiftName(), msg.getGid(), msg.getGiftCount()),
					new RunwayGiftImageGetter(this, msg), null);

			// Each message is prepended, so a queue of A, B, C (oldest first) produces the text C
			// B A, newest first.
			text = new SpannableStringBuilder(source).append(text);

		}
		lock.unlock();
		runTextView.setVisibility(View.VISIBLE);
		runTextView.setText("");
		runTextView.pauseScroll();
		runTextView.append(text);
		// Scroll time grows with the queue: three messages give 30000 ms.
		runTextView.setDuration(queue.size() * 10000);
		runTextView.startScroll();

	}

	public void hide() {
	}

	private static String htmlText(String s) {
		// String.valueOf turns a null field into the text "null" before it is escaped, so missing
		// fields do not throw here.
		return TextUtils.htmlEncode(String.valueOf(s));
	}

	/**
	 * Escapes the text fields and then wraps time, names, count and gift name in font tags laid
	 * out by type. type must be non-null, and types other than 1, 2 and 3 return an empty string.
	 * gid goes into the img src, but RunwayGiftImageGetter ignores that value and uses the
	 * message's own gid.
	 */
	public String setMarqueSource(String type, String time, String nickname,
			String dstusername, String giftname, int gid, int giftcount) {

		String str = "";
		time = htmlText(time);
		nickname = htmlText(nickname);
		dstusername = htmlText(dstusername);
		giftname = htmlText(giftname);

		if (type.equals("1")) {
			str = "<div align=\"center\">"
				 + "<font color=\"#ebeaea\" size=\"20\">"
					+ "&nbsp;&nbsp;" + time + "</font>"
					
					+"<font color=\"#f22200\" size=\"20\"> &nbsp;"
					+ nickname + "</font>"

					+ "<font color=\"#ebeaea\" size=\"20\">" + "&nbsp;&nbsp;送给 "
					+ "</font>"

					+"<font color=\"#f22200\" size=\"20\">&nbsp;"
					+ dstusername + "</font>"

					+ "<font color=\"#ebeaea\" size=\"20\">" + "&nbsp;&nbsp;"
					+ giftcount + "个" 
					
					+"<img src='" + gid  
					
					+ "'/>" + giftname

					+"</a>"+"</div>";

		} else if (type.equals("2")) {
			str = "<div align=\"center\">"
					 + "<font color=\"#ebeaea\" size=\"20\">"
						+ "&nbsp;&nbsp;" + time + "</font>"
						
						+"<font color=\"#f22200\" size=\"20\"> &nbsp;"
						+ nickname + "</font>"

						+ "<font color=\"#ebeaea\" size=\"20\">" + "&nbsp;&nbsp; 砸金蛋获得 "
						+ "</font>"

						+ "<font color=\"#ebeaea\" size=\"20\">" + "&nbsp;&nbsp;"
						+ giftcount + "个" 
						
						+"<img src='" + gid  
						
						+ "'/>" + giftname

						+"</a>"+"</div>";
		} else if (type.equals("3")) {
			
			str = "<div align=\"center\">"
					 + "<font color=\"#ebeaea\" size=\"20\">"
						+ "&nbsp;&nbsp;" + time + "</font>"
						
						+"<font color=\"#f22200\" size=\"20\"> &nbsp;"
						+ nickname + "</font>"

						+ "<font color=\"#ebeaea\" size=\"20\">" + "&nbsp;&nbsp; 脱掉了重阳糕的外衣，获得了 "
						+ "</font>"

						+ "<font color=\"#ebeaea\" size=\"20\">" + "&nbsp;&nbsp;"
						+ giftcount + "个" 
						
						+"<img src='" + gid  
						
						+ "'/>" + giftname

						+"</a>"+"</div>";
		}
		return str;

	}
}

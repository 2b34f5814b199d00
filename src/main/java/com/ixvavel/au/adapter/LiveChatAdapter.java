/*
 * Binds a list of chat messages to list rows, one TextView per row, turning each message into a
 * single styled line. getView reuses or inflates a row, reads the ChatMessage at the position, and
 * switches on its msgId to pick a string resource. It fills that resource with the time, names and
 * content, then lays colour, name, link and image spans at offsets worked out from the lengths of
 * the inserted strings. The platform icon from getOs shifts those offsets by one, and gift and car
 * images come from files in the cache directory; a missing file makes requestGiftList ask
 * DownLoadService for a reload. The list is held by reference and swapped by changeList, while
 * isManager and NineShowApplication.mUserBase carry state across binds.
 */
package com.ixvavel.au.adapter;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.method.LinkMovementMethod;
import android.text.style.ForegroundColorSpan;
import android.text.style.ImageSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ixvavel.au.R;
import com.ixvavel.au.application.NineShowApplication;
import com.ixvavel.au.bean.ChatMessage;
import com.ixvavel.au.service.DownLoadService;
import com.ixvavel.liveroom.ui.LiveRoomUI;
import com.ixvavel.auth.util.SmileyParser;
import com.ixvavel.auth.util.Utils;

import java.io.File;
import java.util.List;

/**
 * Renders each chat message as one styled line in a single TextView. The message type, read from
 * msgId, selects the string resource, and every span offset is computed from the lengths of the
 * strings inserted into it.
 */
public class LiveChatAdapter extends BaseAdapter {
	/**
	 * Used for resources, layout inflation, cache lookups and starting the download service. The
	 * constructor casts it to Activity and case 1001 in getView casts it to LiveRoomUI, so any
	 * other kind of Context fails with a ClassCastException at those points.
	 */
	Context mContext;

	/**
	 * Raw list whose items getView casts to ChatMessage, so any other element type fails at bind
	 * time. getCount tolerates null, but getItem does not check for it.
	 */
	private List chatList;
	/**
	 * Only the case 3 and case 4 paths without a colour bar pass their builder through this
	 * parser, so smiley codes in every other message type stay as plain text.
	 */
	private SmileyParser smileyParser;
	View rootView;
	PopupWindow popupWindow;

	public LiveChatAdapter(Context context, List chatList, SmileyParser smileyParser) {
		mContext = context;
		// The context must be an Activity. If the view found under R.id.live_room_root is not a
		// RelativeLayout the cast throws here, at construction; if no such view exists, rootView
		// is simply null.
		rootView = (RelativeLayout) ((Activity) mContext).findViewById(R.id.live_room_root);
		this.chatList = chatList;
		this.smileyParser = smileyParser;

	}

	/**
	 * Gives the end offset of the nickname as it is displayed. This must use the same condition as
	 * displayNickname, or the name span will not line up with the shown text. For example, with no
	 * user loaded, startIndex 9 and nickname "abc" give 12.
	 */
	private static int convertedNicknameEnd(int startIndex, String originNickname) {
		// Callers check the nickname for null before calling, because the fallback branch calls
		// length() on it.
		return NineShowApplication.mUserBase != null ? startIndex
				+ Utils.convertNickname(originNickname, NineShowApplication.mUserBase.getNickname()).length()
				: startIndex + originNickname.length();
	}

	/**
	 * Converts the nickname only while a user is loaded, and keeps it unchanged otherwise.
	 * convertedNicknameEnd relies on this same rule.
	 */
	private static String displayNickname(String originNickname) {
		return NineShowApplication.mUserBase != null ? Utils.convertNickname(originNickname,
				NineShowApplication.mUserBase.getNickname()) : originNickname;
	}

	/**
	 * Returns the text between the last "_" and the first ".gif", but only when the content holds
	 * "<img style=". For example, "<img style=x src=a_12.gif>" gives "12". It returns null for
	 * null content, a missing marker, a missing ".gif", or a ".gif" placed before the last
	 * underscore. It returns an empty id when ".gif" directly follows the underscore.
	 */
	private static String parseColorBarId(String content) {
		if (content == null || content.indexOf("<img style=") == -1) {
			return null;
		}
		// lastIndexOf gives -1 when there is no underscore, so the start becomes 0 and the id is
		// everything before ".gif". For example, "<img style=x src=12.gif>" gives "<img style=x
		// src=12".
		int startColorBar = content.lastIndexOf("_") + 1;
		int endUnderLine = content.indexOf(".gif");
		// This one check also covers a missing ".gif": indexOf then gives -1, which is below any
		// start of 0 or more, so the method returns null instead of letting substring throw.
		if (endUnderLine < startColorBar) {
			return null;
		}
		return content.substring(startColorBar, endUnderLine);
	}

	/**
	 * Colours the time and one name for the four management notices, cases 14 to 17. Callers pass
	 * nicknameStart, the time length plus one, as nicknameEnd, so the red span starts right after
	 * the time and its separator and runs for the length of the target name. For example, a time
	 * of "20:15:30" and target "bob" give the time colour on 0 to 8 and red on 9 to 12. The span
	 * lines up only while each of those resources puts the target name directly after the time and
	 * one separator.
	 */
	private void applyTextSpans(
			LiveChatViewHolder holder,
			ChatMessage message,
			String text,
			int nicknameEnd) {
		// Despite its name, this marks the end of the target name, because the value passed in as
		// nicknameEnd is where that name starts.
		int nicknameEndMute = nicknameEnd + message.getDstusername().length();
		SpannableStringBuilder builder = new SpannableStringBuilder(text);
		builder.setSpan(new ForegroundColorSpan(mContext.getResources().getColor(R.color.live_chat_time)), 0,
				message.getTime().length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
		builder.setSpan(new ForegroundColorSpan(mContext.getResources().getColor(R.color.live_chat_nickname_red)),
				nicknameEnd, nicknameEndMute, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
		// Replaces the whole text of the row, so no span from a previous bind of this recycled
		// view survives.
		holder.messageText.setText(builder);
	}

	@Override
	public int getCount() {
		// A null list reports zero rows, so the list view never asks getView or getItem for a
		// position.
		return chatList != null ? chatList.size() : 0;
	}

	/**
	 * Only the reference is replaced and notifyDataSetChanged is not called, so the caller has to
	 * notify the adapter for the list view to show the new rows. Later changes to the passed list
	 * appear on the next bind.
	 */
	public void changeList(List list) {
		chatList = list;
	}

	@Override
	public Object getItem(int position) {
		// Returns the raw element, which callers cast to ChatMessage as getView does. It throws if
		// chatList is null or the position is out of range.
		return chatList.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The position doubles as the id, so a message's id changes whenever rows are inserted or
		// removed ahead of it.
		return position;
	}

	/**
	 * Written only in the case 1001 branch of getView, from the manager level of the current
	 * user's own entry message. It follows whichever such row was bound most recently, so
	 * scrolling back over an older entry message sets it again.
	 */
	boolean isManager;

	/**
	 * Builds the row for one position. Spans and colours are rebuilt from scratch on every call.
	 * Each offset is computed from string lengths rather than found in the formatted text, so any
	 * change to a chat string resource must be matched in the arithmetic of its case.
	 */
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		LiveChatViewHolder holder = null;
		// 生成listItem
		if (convertView == null) {
			// A new row stores its holder as the view tag, so when the list view hands this view
			// back for recycling, the tag is read and the TextView lookup is skipped.
			holder = new LiveChatViewHolder();
			convertView = View.inflate(mContext, R.layout.live_chat_item_text, null);
			holder.messageText = (TextView) convertView.findViewById(R.id.live_chat_item_text);
			convertView.setTag(holder);
		} else {
			holder = (LiveChatViewHolder) convertView.getTag();
		}

		// 绑定布局数据
		if (chatList != null && chatList.size() > 0) {
			final ChatMessage message = (ChatMessage) chatList.get(position);

			// Set on every bind so that any ClickableSpan placed in the text below receives taps.
			// A plain TextView ignores them without this movement method.
			holder.messageText.setMovementMethod(LinkMovementMethod.getInstance());
			// Every span offset below is derived from this value, so it assumes the string
			// resources put exactly one character between the time and the nickname. For example,
			// a time of "20:15:30" (8 characters) puts the nickname at 9. Changing any chat layout
			// string shifts every offset computed from it.
			int nicknameStart = message.getTime().length() + 1;
			int nicknameEnd = 0;
			// The end is taken from the converted name so that it matches what displayNickname
			// later inserts into the formatted string.
			if (message.getNickname() != null) {
				nicknameEnd = convertedNicknameEnd(nicknameStart, message.getNickname());
			}
			// This resets the default colour on every bind, because a recycled row may still carry
			// the colour set by cases -1 to -4.
			holder.messageText.setTextColor(mContext.getResources().getColor(R.color.live_chat_time));
			// msgId picks the layout, and unknown ids fall to the default branch, which clears the
			// text. Several branches leave this switch with a break inside an if, so the code
			// after that if runs only in the other case.
			switch (message.getMsgId()) {
			// Cases -4 and -2 show the content as it is, with one span built from this adapter and
			// index 2 over characters 36 to 38. These offsets do not depend on the content, so the
			// content must be at least 38 characters long, because setSpan throws for an end past
			// the text.
			case -4:
			case -2: {
				// This colour applies to the whole text. The reset before the switch undoes it on
				// the next bind of this view.
				holder.messageText.setTextColor(Color.parseColor("#7db946"));
				SpannableStringBuilder albumContent = new SpannableStringBuilder(message.getContent());
				albumContent.setSpan(new ChatLinkSpan(this, 2), Integer.parseInt("36"), Integer.parseInt("38"),
						Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
				holder.messageText.setText(albumContent);
				break;
			}
			// Cases -3 and -1 share two spans, with indexes 0 and 1, over characters 16 to 18 and
			// 19 to 21. Only -1 adds the third, index 2, over 67 to 69, so the content must be at
			// least 21 characters long for -3 and 69 for -1.
			case -3:
			case -1: {
				holder.messageText.setTextColor(Color.parseColor("#7db946"));
				SpannableStringBuilder builder = new SpannableStringBuilder(message.getContent());
				builder.setSpan(new ChatLinkSpan(this, 0), Integer.parseInt("16"), Integer.parseInt("18"),
						Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
				builder.setSpan(new ChatLinkSpan(this, 1), Integer.parseInt("19"), Integer.parseInt("21"),
						Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
				if (-1 == message.getMsgId()) {
					builder.setSpan(new ChatLinkSpan(this, 2), Integer.parseInt("67"), Integer.parseInt("69"),
							Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
				}

				holder.messageText.setText(builder);
				break;
			}
			// Public chat. It splits first on whether the content carries a colour bar and then on
			// whether the recipient name is blank. Each of the four paths formats a text1 or text2
			// string and redoes it with the text3 or text4 icon layout when getOs is 1, 2 or 3.
			case 3: {
				SpannableStringBuilder nChatingBuilder = null;
				// A non-null id means the content itself is not shown; the colour bar expression
				// built from the id is appended at the end instead.
				String colorBarId = parseColorBarId(message.getContent());
				if (colorBarId != null) {
					// trim() is called on the recipient name, so getDstusername must not be null
					// here. A name made only of spaces counts as no recipient.
					if ("".equals(message.getDstusername().trim())) {
						String str = colorBarId;
						// The token is shaped to match the pattern passed next, so the id must be
						// letters, digits or underscores for the bracketed part to match \w+. For
						// example, the id "12" yields " [#colorbar12#] ".
						String colorbar = " [#colorbar" + str + "#] ";
						SpannableStringBuilder s = Utils.getExpressionString(mContext, colorbar, "\\[#\\w+#\\]");

						// The content slot gets an empty string, because the colour bar builder is
						// appended only after the spans are set.
						String chater = mContext.getString(R.string.live_chat_item_text1, message.getTime(),
								displayNickname(message.getNickname()), "");
						nChatingBuilder = new SpannableStringBuilder(chater);
						switch (message.getOs()) {
						case 1:
							nicknameStart = message.getTime().length() + 2;
							if (message.getNickname() != null) {
								nicknameEnd = convertedNicknameEnd(nicknameStart, message.getNickname());
							}
							chater = mContext.getString(R.string.live_chat_item_text3, message.getTime(),
									displayNickname(message.getNickname()), "");
							nChatingBuilder = new SpannableStringBuilder(chater);
							// The platform icon replaces the single character just before the
							// nickname. That is why nicknameStart moves to time+2 in the
							// text3/text4 layouts. For example, with an 8-character time the icon
							// covers character 9 and the name starts at 10. Os values other than 1
							// to 3 keep the text1 layout, with the name at time+1.
							nChatingBuilder.setSpan(new ImageSpan(mContext, R.drawable.android, ImageSpan.ALIGN_BASELINE),
									nicknameStart - 1, nicknameStart, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
							break;
						case 2:
							nicknameStart = message.getTime().length() + 2;
							if (message.getNickname() != null) {
								nicknameEnd = convertedNicknameEnd(nicknameStart, message.getNickname());
							}
							chater = mContext.getString(R.string.live_chat_item_text3, message.getTime(),
									displayNickname(message.getNickname()), "");
							nChatingBuilder = new SpannableStringBuilder(chater);
							nChatingBuilder.setSpan(new ImageSpan(mContext, R.drawable.iphone, ImageSpan.ALIGN_BASELINE),
									nicknameStart - 1, nicknameStart, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
							break;
						case 3:
							nicknameStart = message.getTime().length() + 2;
							if (message.getNickname() != null) {
								nicknameEnd = convertedNicknameEnd(nicknameStart, message.getNickname());
							}
							chater = mContext.getString(R.string.live_chat_item_text3, message.getTime(),
									displayNickname(message.getNickname()), "");
							nChatingBuilder = new SpannableStringBuilder(chater);
							nChatingBuilder.setSpan(new ImageSpan(mContext, R.drawable.ipad, ImageSpan.ALIGN_BASELINE),
									nicknameStart - 1, nicknameStart, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
							break;
						default:
							break;
						}
						// Applied after the switch so that it lands on the builder actually kept:
						// the text1 one, or the replacement made for an icon layout.
						nChatingBuilder.setSpan(new ForegroundColorSpan(mContext.getResources().getColor(R.color.live_chat_time)),
								0, message.getTime().length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
						ChatNameSpan nicknameSpan = new ChatNameSpan(this, String.valueOf(message.getUid()),
								displayNickname(message.getNickname()));
						nChatingBuilder.setSpan(nicknameSpan, nicknameStart, nicknameEnd, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
						// Appending after the spans are set keeps their offsets valid, because the
						// new text goes at the end and nothing before it moves.
						nChatingBuilder.append(s);

					} else {
						String str = colorBarId;
						String colorbar = " [#colorbar" + str + "#] ";
						SpannableStringBuilder s = Utils.getExpressionString(mContext, colorbar, "\\[#\\w+#\\]");

						int toNicknameStart = nicknameEnd + 3;
						int toNicknameEnd = toNicknameStart + message.getDstusername().length();
						String chater = mContext.getString(R.string.live_chat_item_text2, message.getTime(),
								displayNickname(message.getNickname()), message.getDstusername(), "");
						nChatingBuilder = new SpannableStringBuilder(chater);
						switch (message.getOs()) {
						case 1:
							nicknameStart = message.getTime().length() + 2;
							if (message.getNickname() != null) {
								nicknameEnd = convertedNicknameEnd(nicknameStart, message.getNickname());
							}
							chater = mContext.getString(R.string.live_chat_item_text4, message.getTime(),
									displayNickname(message.getNickname()), message.getDstusername(), "");
							nChatingBuilder = new SpannableStringBuilder(chater);
							nChatingBuilder.setSpan(new ImageSpan(mContext, R.drawable.android, ImageSpan.ALIGN_BASELINE),
									nicknameStart - 1, nicknameStart, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
							break;
						case 2:
							nicknameStart = message.getTime().length() + 2;
							if (message.getNickname() != null) {
								nicknameEnd = convertedNicknameEnd(nicknameStart, message.getNickname());
							}
							chater = mContext.getString(R.string.live_chat_item_text4, message.getTime(),
									displayNickname(message.getNickname()), message.getDstusername(), "");
							nChatingBuilder = new SpannableStringBuilder(chater);
							nChatingBuilder.setSpan(new ImageSpan(mContext, R.drawable.iphone, ImageSpan.ALIGN_BASELINE),
									nicknameStart - 1, nicknameStart, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
							break;
						case 3:
							nicknameStart = message.getTime().length() + 2;
							if (message.getNickname() != null) {
								nicknameEnd = convertedNicknameEnd(nicknameStart, message.getNickname());
							}
							chater = mContext.getString(R.string.live_chat_item_text4, message.getTime(),
									displayNickname(message.getNickname()), message.getDstusername(), "");
							nChatingBuilder = new SpannableStringBuilder(chater);
							nChatingBuilder.setSpan(new ImageSpan(mContext, R.drawable.ipad, ImageSpan.ALIGN_BASELINE),
									nicknameStart - 1, nicknameStart, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
							break;
						default:
							break;
						}
						// The phone icon moves the recipient as it moves the nickname.
						toNicknameStart = nicknameEnd + 3;
						toNicknameEnd = toNicknameStart + message.getDstusername().length();
						nChatingBuilder.setSpan(new ForegroundColorSpan(mContext.getResources().getColor(R.color.live_chat_time)),
								0, message.getTime().length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
						ChatNameSpan nicknameSpan = new ChatNameSpan(this, String.valueOf(message.getUid()),
								displayNickname(message.getNickname()));
						nChatingBuilder.setSpan(nicknameSpan, nicknameStart, nicknameEnd,
								Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
						// The recipient span gets the raw dstusername, and the string inserts that
						// same raw name, so the span length matches the text.
						ChatNameSpan toNicknameSpan = new ChatNameSpan(this, message.getDstuid(), message.getDstusername());
						nChatingBuilder.setSpan(toNicknameSpan, toNicknameStart, toNicknameEnd,
								Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
						nChatingBuilder.append(s);
					}
					holder.messageText.setText(nChatingBuilder);

				} else {
					// Without a colour bar, the content is formatted into the string itself.
					// Smiley codes in it become images only at the end of this branch.
					String chater = "";
					if ("".equals(message.getDstusername().trim())) {
						chater = mContext.getString(R.string.live_chat_item_text1, message.getTime(),
								displayNickname(message.getNickname()), message.getContent());
						nChatingBuilder = new SpannableStringBuilder(chater);
						switch (message.getOs()) {
						case 1:
							nicknameStart = message.getTime().length() + 2;
							if (message.getNickname() != null) {
								nicknameEnd = convertedNicknameEnd(nicknameStart, message.getNickname());
							}
							chater = mContext.getString(R.string.live_chat_item_text3, message.getTime(),
									displayNickname(message.getNickname()), message.getContent());
							nChatingBuilder = new SpannableStringBuilder(chater);
							nChatingBuilder.setSpan(new ImageSpan(mContext, R.drawable.android, ImageSpan.ALIGN_BASELINE),
									nicknameStart - 1, nicknameStart, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
							break;
						case 2:
							nicknameStart = message.getTime().length() + 2;
							if (message.getNickname() != null) {
								nicknameEnd = convertedNicknameEnd(nicknameStart, message.getNickname());
							}
							chater = mContext.getString(R.string.live_chat_item_text3, message.getTime(),
									displayNickname(message.getNickname()), message.getContent());
							nChatingBuilder = new SpannableStringBuilder(chater);
							nChatingBuilder.setSpan(new ImageSpan(mContext, R.drawable.iphone, ImageSpan.ALIGN_BASELINE),
									nicknameStart - 1, nicknameStart, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
							break;
						case 3:
							nicknameStart = message.getTime().length() + 2;
							if (message.getNickname() != null) {
								nicknameEnd = convertedNicknameEnd(nicknameStart, message.getNickname());
							}
							chater = mContext.getString(R.string.live_chat_item_text3, message.getTime(),
									displayNickname(message.getNickname()), message.getContent());
							nChatingBuilder = new SpannableStringBuilder(chater);
							nChatingBuilder.setSpan(new ImageSpan(mContext, R.drawable.ipad, ImageSpan.ALIGN_BASELINE),
									nicknameStart - 1, nicknameStart, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
							break;
						default:
							break;
						}
						nChatingBuilder.setSpan(new ForegroundColorSpan(mContext.getResources().getColor(R.color.live_chat_time)),
								0, message.getTime().length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
						ChatNameSpan nicknameSpan = new ChatNameSpan(this, String.valueOf(message.getUid()),
								displayNickname(message.getNickname()));
						nChatingBuilder.setSpan(nicknameSpan, nicknameStart, nicknameEnd,
								Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
						// Everything after the sender's name, which is the message body, keeps the
						// time colour.
						nChatingBuilder.setSpan(new ForegroundColorSpan(mContext.getResources().getColor(R.color.live_chat_time)),
								nicknameEnd, chater.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
					} else {
						// In the text2/text4 layouts the recipient's name starts three characters
						// after the end of the sender's name.
						int toNicknameStart = nicknameEnd + 3;
						int toNicknameEnd = message.getDstusername().length() + toNicknameStart;

						chater = mContext.getString(R.string.live_chat_item_text2, message.getTime(),
								displayNickname(message.getNickname()), message.getDstusername(), message.getContent());
						nChatingBuilder = new SpannableStringBuilder(chater);
						switch (message.getOs()) {
						case 1:
							nicknameStart = message.getTime().length() + 2;
							if (message.getNickname() != null) {
								nicknameEnd = convertedNicknameEnd(nicknameStart, message.getNickname());
							}
							// These are recomputed after nicknameEnd moves. The platform icon
							// pushes the recipient one character further along than the offsets
							// set before the switch.
							toNicknameStart = nicknameEnd + 3;
							toNicknameEnd = message.getDstusername().length() + toNicknameStart;
							chater = mContext.getString(R.string.live_chat_item_text4, message.getTime(),
									displayNickname(message.getNickname()), message.getDstusername(), message.getContent());
							nChatingBuilder = new SpannableStringBuilder(chater);
							nChatingBuilder.setSpan(new ImageSpan(mContext, R.drawable.android, ImageSpan.ALIGN_BASELINE),
									nicknameStart - 1, nicknameStart, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
							break;
						case 2:
							nicknameStart = message.getTime().length() + 2;
							if (message.getNickname() != null) {
								nicknameEnd = convertedNicknameEnd(nicknameStart, message.getNickname());
							}
							toNicknameStart = nicknameEnd + 3;
							toNicknameEnd = message.getDstusername().length() + toNicknameStart;
							chater = mContext.getString(R.string.live_chat_item_text4, message.getTime(),
									displayNickname(message.getNickname()), message.getDstusername(), message.getContent());
							nChatingBuilder = new SpannableStringBuilder(chater);
							nChatingBuilder.setSpan(new ImageSpan(mContext, R.drawable.iphone, ImageSpan.ALIGN_BASELINE),
									nicknameStart - 1, nicknameStart, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
							break;
						case 3:
							nicknameStart = message.getTime().length() + 2;
							if (message.getNickname() != null) {
								nicknameEnd = convertedNicknameEnd(nicknameStart, message.getNickname());
							}
							toNicknameStart = nicknameEnd + 3;
							toNicknameEnd = message.getDstusername().length() + toNicknameStart;
							chater = mContext.getString(R.string.live_chat_item_text4, message.getTime(),
									displayNickname(message.getNickname()), message.getDstusername(), message.getContent());
							nChatingBuilder = new SpannableStringBuilder(chater);
							nChatingBuilder.setSpan(new ImageSpan(mContext, R.drawable.ipad, ImageSpan.ALIGN_BASELINE),
									nicknameStart - 1, nicknameStart, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
							break;
						default:
							break;
						}
						nChatingBuilder.setSpan(new ForegroundColorSpan(mContext.getResources().getColor(R.color.live_chat_time)),
								0, message.getTime().length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
						ChatNameSpan nicknameSpan = new ChatNameSpan(this, String.valueOf(message.getUid()),
								displayNickname(message.getNickname()));
						nChatingBuilder.setSpan(nicknameSpan, nicknameStart, nicknameEnd,
								Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
						ChatNameSpan toNicknameSpan = new ChatNameSpan(this, message.getDstuid(), message.getDstusername());
						nChatingBuilder.setSpan(toNicknameSpan, toNicknameStart, toNicknameEnd,
								Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
						// Puts the time colour on the body after the recipient's name, from
						// toNicknameEnd to the end of the formatted string.
						nChatingBuilder.setSpan(new ForegroundColorSpan(mContext.getResources().getColor(R.color.live_chat_time)),
								toNicknameEnd, chater.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
					}
					// Smiley codes are converted only after every offset has been used on the
					// builder. The result of addSmileySpans1 is what the row shows.
					holder.messageText.setText(smileyParser.addSmileySpans1(nChatingBuilder));
				}
				break;
			}
			// Private messages always have a recipient. They otherwise follow the same layout
			// rules as case 3.
			case 4: {
				// Private message. It mirrors the case 3 paths that have a recipient: colour bar
				// content gets the bar appended, and other content is formatted into the text2 or
				// text4 string and then smiley-parsed.
				String colorBarId = parseColorBarId(message.getContent());
				if (colorBarId != null) {
					String str = colorBarId;
					String colorbar = " [#colorbar" + str + "#] ";
					SpannableStringBuilder s = Utils.getExpressionString(mContext, colorbar, "\\[#\\w+#\\]");

					int toNicknameStart = nicknameEnd + 3;
					int toNicknameEnd = toNicknameStart + message.getDstusername().length();
					String chater = mContext.getString(R.string.live_chat_item_text2, message.getTime(),
							displayNickname(message.getNickname()), message.getDstusername(), "");
					SpannableStringBuilder privateBuilder = new SpannableStringBuilder(chater);
					switch (message.getOs()) {
					case 1:
						nicknameStart = message.getTime().length() + 2;
						if (message.getNickname() != null) {
							nicknameEnd = convertedNicknameEnd(nicknameStart, message.getNickname());
						}
						chater = mContext.getString(R.string.live_chat_item_text4, message.getTime(),
								displayNickname(message.getNickname()), message.getDstusername(), "");
						privateBuilder = new SpannableStringBuilder(chater);
						privateBuilder.setSpan(new ImageSpan(mContext, R.drawable.android, ImageSpan.ALIGN_BASELINE),
								nicknameStart - 1, nicknameStart, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
						break;
					case 2:
						nicknameStart = message.getTime().length() + 2;
						if (message.getNickname() != null) {
							nicknameEnd = convertedNicknameEnd(nicknameStart, message.getNickname());
						}
						chater = mContext.getString(R.string.live_chat_item_text4, message.getTime(),
								displayNickname(message.getNickname()), message.getDstusername(), "");
						privateBuilder = new SpannableStringBuilder(chater);
						privateBuilder.setSpan(new ImageSpan(mContext, R.drawable.iphone, ImageSpan.ALIGN_BASELINE),
								nicknameStart - 1, nicknameStart, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
						break;
					case 3:
						nicknameStart = message.getTime().length() + 2;
						if (message.getNickname() != null) {
							nicknameEnd = convertedNicknameEnd(nicknameStart, message.getNickname());
						}
						chater = mContext.getString(R.string.live_chat_item_text4, message.getTime(),
								displayNickname(message.getNickname()), message.getDstusername(), "");
						privateBuilder = new SpannableStringBuilder(chater);
						privateBuilder.setSpan(new ImageSpan(mContext, R.drawable.ipad, ImageSpan.ALIGN_BASELINE),
								nicknameStart - 1, nicknameStart, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
						break;
					default:
						break;
					}
					// The phone icon moves the recipient as it moves the nickname.
					toNicknameStart = nicknameEnd + 3;
					toNicknameEnd = toNicknameStart + message.getDstusername().length();
					privateBuilder.setSpan(new ForegroundColorSpan(mContext.getResources().getColor(R.color.live_chat_time)),
							0, message.getTime().length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
					ChatNameSpan nicknameSpan = new ChatNameSpan(this, String.valueOf(message.getUid()),
							displayNickname(message.getNickname()));
					privateBuilder.setSpan(nicknameSpan, nicknameStart, nicknameEnd, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
					ChatNameSpan toNicknameSpan = new ChatNameSpan(this, message.getDstuid(), message.getDstusername());
					privateBuilder.setSpan(toNicknameSpan, toNicknameStart, toNicknameEnd,
							Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
					privateBuilder.append(s);
					holder.messageText.setText(privateBuilder);
					// This break leaves the outer switch, so the plain-content code below runs
					// only when there is no colour bar.
					break;
				}
				// Offsets for the text2 layout. The icon cases below recompute them after
				// nicknameEnd moves for text4.
				int toNicknameStart = nicknameEnd + 3;
				int toNicknameEnd = message.getDstusername().length() + toNicknameStart;
				String chater = mContext.getString(R.string.live_chat_item_text2, message.getTime(),
						displayNickname(message.getNickname()), message.getDstusername(), message.getContent());
				SpannableStringBuilder privateBuilder = new SpannableStringBuilder(chater);
				switch (message.getOs()) {
				case 1:
					nicknameStart = message.getTime().length() + 2;
					if (message.getNickname() != null) {
						nicknameEnd = convertedNicknameEnd(nicknameStart, message.getNickname());
					}
					toNicknameStart = nicknameEnd + 3;
					toNicknameEnd = message.getDstusername().length() + toNicknameStart;
					chater = mContext.getString(R.string.live_chat_item_text4, message.getTime(),
							displayNickname(message.getNickname()), message.getDstusername(), message.getContent());
					privateBuilder = new SpannableStringBuilder(chater);
					privateBuilder.setSpan(new ImageSpan(mContext, R.drawable.android, ImageSpan.ALIGN_BASELINE),
							nicknameStart - 1, nicknameStart, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
					break;
				case 2:
					nicknameStart = message.getTime().length() + 2;
					if (message.getNickname() != null) {
						nicknameEnd = convertedNicknameEnd(nicknameStart, message.getNickname());
					}
					toNicknameStart = nicknameEnd + 3;
					toNicknameEnd = message.getDstusername().length() + toNicknameStart;
					chater = mContext.getString(R.string.live_chat_item_text4, message.getTime(),
							displayNickname(message.getNickname()), message.getDstusername(), message.getContent());
					privateBuilder = new SpannableStringBuilder(chater);
					privateBuilder.setSpan(new ImageSpan(mContext, R.drawable.iphone, ImageSpan.ALIGN_BASELINE),
							nicknameStart - 1, nicknameStart, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
					break;
				case 3:
					nicknameStart = message.getTime().length() + 2;
					if (message.getNickname() != null) {
						nicknameEnd = convertedNicknameEnd(nicknameStart, message.getNickname());
					}
					toNicknameStart = nicknameEnd + 3;
					toNicknameEnd = message.getDstusername().length() + toNicknameStart;
					chater = mContext.getString(R.string.live_chat_item_text4, message.getTime(),
							displayNickname(message.getNickname()), message.getDstusername(), message.getContent());
					privateBuilder = new SpannableStringBuilder(chater);
					privateBuilder.setSpan(new ImageSpan(mContext, R.drawable.ipad, ImageSpan.ALIGN_BASELINE),
							nicknameStart - 1, nicknameStart, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
					break;
				default:
					break;
				}
				privateBuilder.setSpan(new ForegroundColorSpan(mContext.getResources().getColor(R.color.live_chat_time)),
						0, message.getTime().length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
				ChatNameSpan nicknameSpan = new ChatNameSpan(this, String.valueOf(message.getUid()),
						displayNickname(message.getNickname()));
				privateBuilder.setSpan(nicknameSpan, nicknameStart, nicknameEnd, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
				ChatNameSpan toNicknameSpan = new ChatNameSpan(this, message.getDstuid(), message.getDstusername());
				privateBuilder.setSpan(toNicknameSpan, toNicknameStart, toNicknameEnd,
						Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
				// Same body colouring as the case 3 recipient branch, from the end of the
				// recipient's name to the end of the string.
				privateBuilder.setSpan(new ForegroundColorSpan(mContext.getResources().getColor(R.color.live_chat_time)),
						toNicknameEnd, chater.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
				holder.messageText.setText(smileyParser.addSmileySpans1(privateBuilder));
				break;
			}
			case 8:
			case 11:
			case 23: {
				/**
				 * 送礼物
				 */
				int toNicknameStart = nicknameEnd + 4;
				// In the gift layout the recipient starts four characters after the sender's name.
				// The single character right after the recipient is replaced by the gift image.
				// For example, with time length 8 and nickname "abc", the nickname spans 9 to 12,
				// the recipient "bob" spans 16 to 19, and the image covers 19 to 20.
				int nicknameEndGift = nicknameEnd + 4 + message.getDstusername().length();
				// The sender goes through displayNickname, matching how nicknameEnd was computed.
				// The recipient is inserted raw, matching the raw length used in nicknameEndGift.
				String giftContent = mContext.getString(R.string.live_chat_gift_item_text, message.getTime(),
						displayNickname(message.getNickname()), message.getDstusername(), message.getGiftName(),
						message.getGiftCount());
				SpannableStringBuilder giftBuilder = new SpannableStringBuilder(giftContent);
				giftBuilder.setSpan(new ForegroundColorSpan(mContext.getResources().getColor(R.color.live_chat_time)), 0,
						message.getTime().length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
				ChatNameSpan nicknameSpan = new ChatNameSpan(this, String.valueOf(message.getUid()),
						displayNickname(message.getNickname()));
				giftBuilder.setSpan(nicknameSpan, nicknameStart, nicknameEnd, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
				ChatNameSpan toNicknameSpan = new ChatNameSpan(this, message.getDstuid(), message.getDstusername());

				giftBuilder.setSpan(toNicknameSpan, toNicknameStart, nicknameEndGift,
						Spannable.SPAN_INCLUSIVE_EXCLUSIVE);

				// Message 8 shows a downloaded gift image, while 11 and 23 use bundled drawables.
				// All three put the image on the single character at nicknameEndGift.
				if (message.getMsgId() == 8) {

					// This uses the cached gift image when it exists. Otherwise it colours the
					// gift name plus its two surrounding spaces and asks the download service for
					// the gift list, so a later bind can find the file.
					File cacheDir = Utils.getCachDir(mContext);
					// The image file is found under the cache directory by the message's gid.
					// File(parent, child) resolves the leading-slash child inside cacheDir.
					File giftFile = new File(cacheDir, "/mgift" + message.getGid());
					if (giftFile.exists()) {
						// The downloaded image uses ALIGN_BOTTOM, while the bundled heart and sofa
						// icons use ALIGN_BASELINE.
						giftBuilder.setSpan(new ImageSpan(mContext, Uri.fromFile(giftFile), ImageSpan.ALIGN_BOTTOM),
								nicknameEndGift, nicknameEndGift + 1, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
					} else {
						// 设置携带空格的礼物名字的颜色
						giftBuilder.setSpan(new ForegroundColorSpan(mContext.getResources().getColor(R.color.live_chat_time)),
								nicknameEndGift,
								message.getGiftName().length() + nicknameEndGift + 2,
								Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
						// 加载礼物列表
						requestGiftList();
					}
				} else if (message.getMsgId() == 11) {
					giftBuilder.setSpan(new ImageSpan(mContext, R.drawable.sendheart, ImageSpan.ALIGN_BASELINE),
							nicknameEndGift, nicknameEndGift + 1, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
				} else if (message.getMsgId() == 23) {
					giftBuilder.setSpan(new ImageSpan(mContext, R.drawable.sendsofa, ImageSpan.ALIGN_BASELINE),
							nicknameEndGift, nicknameEndGift + 1, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
				}

				// The text after the gift name keeps the time colour. It assumes one character for
				// the image plus the gift name's length.
				giftBuilder.setSpan(new ForegroundColorSpan(mContext.getResources().getColor(R.color.live_chat_time)),
						nicknameEndGift + 1 + message.getGiftName().length(), giftContent.length(),
						Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
				holder.messageText.setText(giftBuilder);
				break;
			}
			// The nickname starts five characters after the time, and the one character at time+1
			// becomes the icon. For example, with an 8-character time the icon covers 9 to 10 and
			// the name starts at 13. The raw nickname is used here, not displayNickname.
			case 9: {
				/**
				 * 中奖消息
				 */
				int nicknameStartWin = message.getTime().length() + 5;
				int nicknameEndWin = 0;
				if (message.getNickname() != null) {
					nicknameEndWin = message.getNickname().length() + nicknameStartWin;
				}
				// After this addition the variable holds where the recipient starts, not where the
				// nickname ends. For example, a time of "20:15:30" and nickname "abc" give a start
				// of 13 and an end of 16, which becomes 20. The recipient "bob" then ends at 23,
				// and the gift image covers from 24 for the length of the gift name.
				nicknameEndWin = nicknameEndWin + 4;
				// The recipient starts four characters after the nickname. The gift image replaces
				// the gift name, one character after the recipient.
				int congratulationEnd = nicknameEndWin + message.getDstusername().length();
				String winprize = mContext.getString(R.string.live_chat_win_prize_text, message.getTime(),
						message.getNickname(), message.getDstusername(), message.getGiftName(),
						message.getWin_beishu(), message.getWin_num(), message.getWin_price());
				SpannableStringBuilder giftWinprize = new SpannableStringBuilder(winprize);
				// Built without an alignment argument, so ImageSpan's default bottom alignment
				// applies.
				ImageSpan congratulationImg = new ImageSpan(mContext, R.drawable.xixun);
				// nicknameStartWin - 4 is time+1, the slot that the other layouts use for an icon.
				// With an 8-character time it covers 9 to 10.
				giftWinprize.setSpan(congratulationImg, nicknameStartWin - 4, nicknameStartWin - 3,
						Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
				// 设置颜色
				giftWinprize.setSpan(new ForegroundColorSpan(mContext.getResources().getColor(R.color.live_chat_time)), 0,
						message.getTime().length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
				// This red span starts at nicknameStart, which is still time+1 from before the
				// switch, and runs to the end. The icon slot, both names, the prize figures and
				// the separators between them therefore all share the red colour.
				giftWinprize.setSpan(
						new ForegroundColorSpan(mContext.getResources().getColor(R.color.live_chat_nickname_red)),
						nicknameStart, winprize.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
				// 加载对应礼物图片
				File cacheDir = Utils.getCachDir(mContext);
				File giftFile = new File(cacheDir, "/mgift" + message.getGid());
				if (giftFile.exists()) {
					// Unlike case 8, the image here covers the whole gift name rather than one
					// character. A missing file leaves the name as text and does not ask for a
					// reload.
					giftWinprize.setSpan(new ImageSpan(mContext, Uri.fromFile(giftFile), ImageSpan.ALIGN_BASELINE),
							congratulationEnd + 1, message.getGiftName().length() + congratulationEnd + 1,
							Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
				}
				holder.messageText.setText(giftWinprize);
				break;
			}
			// Cases 14 to 17 differ only in the resource they use. Each shows the time and the
			// target name, with no sender name.
			case 14:// 管理员设置
				/**
				 * 管理员设置
				 */
				applyTextSpans(holder, message, mContext.getString(R.string.live_chat_item_set_manager, message.getTime(),
						message.getDstusername()), nicknameStart);
				break;
			case 15:// 取消管理员设置
				/**
				 * 取消管理员
				 */
				applyTextSpans(holder, message, 
						mContext.getString(R.string.live_chat_item_cancel_manager, message.getTime(), message.getDstusername()),
						nicknameStart);
				break;
			case 16:// 禁言
				/**
				 * 禁言
				 */
				applyTextSpans(holder, message, mContext.getString(R.string.live_chat_item_banspeak, message.getTime(),
						message.getDstusername()), nicknameStart);
				break;
			case 17:// 解除禁言
				/**
				 * 解除禁言
				 */
				applyTextSpans(holder, message, mContext.getString(R.string.live_chat_item_recoverspeak, message.getTime(),
						message.getDstusername()), nicknameStart);

				break;
			case 18: {// 踢出直播间
				/**
				 * 踢出直播间
				 */
				int nicknameEndMute = message.getNickname().length() + nicknameStart;
				// The target's name starts three characters after the admin's name. For example,
				// time "20:15:30", nickname "adm" and target "bob" give red spans over 9 to 12 and
				// 15 to 18.
				int nicknameEndKick = nicknameEndMute + 3 + message.getDstusername().length();

				String kickchat = mContext.getString(R.string.live_chat_item_kick, message.getTime(),
						message.getNickname(), message.getDstusername());
				SpannableStringBuilder sb = new SpannableStringBuilder(kickchat);
				sb.setSpan(new ForegroundColorSpan(mContext.getResources().getColor(R.color.live_chat_time)), 0,
						message.getTime().length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
				// 管理员昵称设置成红色
				sb.setSpan(new ForegroundColorSpan(mContext.getResources().getColor(R.color.live_chat_nickname_red)),
						nicknameStart, nicknameEndMute, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
				sb.setSpan(new ForegroundColorSpan(mContext.getResources().getColor(R.color.live_chat_nickname_red)),
						nicknameEndMute + 3, nicknameEndKick, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
				holder.messageText.setText(sb);
				break;
			}
			case 34: {
				/**
				 * 全局消息
				 */
				int nameLength = 6;
				// nameLength is the character count of "【系统消息】". The pre-increment moves
				// timeLength past the separator, and the later offsets reuse that moved value. For
				// example, with an 8-character time the label covers 9 to 15 and the content
				// starts at 16.
				int timeLength = message.getTime().length();
				String globeMsg = mContext.getString(R.string.live_chat_item_text_public, message.getTime(), "【系统消息】",
						message.getContent());
				SpannableStringBuilder sb_public = new SpannableStringBuilder(globeMsg);
				sb_public.setSpan(new ForegroundColorSpan(mContext.getResources().getColor(R.color.live_chat_time)), 0,
						timeLength, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
				sb_public.setSpan(new ForegroundColorSpan(mContext.getResources().getColor(R.color.live_chat_time)),
						++timeLength, timeLength + nameLength, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
				// The content colour assumes one character between the label and the content. For
				// content "hi" after an 8-character time, it covers 16 to 18.
				sb_public.setSpan(
						new ForegroundColorSpan(mContext.getResources().getColor(R.color.live_chat_nickname_red)),
						timeLength + nameLength + 1, timeLength + nameLength + 1 + message.getContent().length(),
						Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
				holder.messageText.setText(sb_public);
				break;
			}
			// mContext must be a LiveRoomUI here. isManager is updated only when the entering user
			// is the current user, and a manager level above 0 counts as a manager.
			case 1001: {// 进入直播间
				/**
				 * 进入直播间
				 */
				if (((LiveRoomUI) mContext).getmUser() != null
						&& message.getUid() == ((LiveRoomUI) mContext).getmUser().getUid()) {
					if (message.getManagerLevel() <= 0) {
						isManager = false;
					} else {
						isManager = true;
					}
				}
				// 房间内人员进入
				if (message.getCarId() < 2000000) {
					// The platform icon covers the character at time+3, just before the name in
					// the entry layouts.
					int nicknameEndNotCar = message.getTime().length() + 4;
					if (message.getNickname() != null) {
						message.getNickname().length();
					}

					String enterroom = "";
					// Utils.isRich picks the rich variant of the entry text. Both variants get the
					// same icon offset, so the icon lines up only while both keep the same text
					// before the name.
					if (Utils.isRich(message.getWealth())) {

						enterroom = mContext.getString(R.string.live_chat_enter_item_text_rich, message.getTime(),
								message.getNickname());

					} else {
						enterroom = mContext.getString(R.string.live_chat_enter_item_text, message.getTime(),
								message.getNickname());
					}
					SpannableStringBuilder sb = new SpannableStringBuilder(enterroom);
					switch (message.getOs()) {
					case 1:
						sb.setSpan(new ImageSpan(mContext, R.drawable.android, ImageSpan.ALIGN_BASELINE),
								nicknameEndNotCar - 1, nicknameEndNotCar, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
						break;
					case 2:
						sb.setSpan(new ImageSpan(mContext, R.drawable.iphone, ImageSpan.ALIGN_BASELINE),
								nicknameEndNotCar - 1, nicknameEndNotCar, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
						break;
					case 3:
						sb.setSpan(new ImageSpan(mContext, R.drawable.ipad, ImageSpan.ALIGN_BASELINE),
								nicknameEndNotCar - 1, nicknameEndNotCar, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
						break;
					default:
						break;
					}
					// Set before the wider entry colour, so the time keeps its own colour over 0
					// to the time's length.
					sb.setSpan(new ForegroundColorSpan(mContext.getResources().getColor(R.color.live_chat_time)),
							0, message.getTime().length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
					// Everything after the time, including the name and the platform icon, uses
					// the entry colour.
					sb.setSpan(new ForegroundColorSpan(mContext.getResources().getColor(R.color.live_chat_enterroom)),
							message.getTime().length(), enterroom.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
					holder.messageText.setText(sb);
					// Leaves the outer switch, so the car layout below runs only for car ids of
					// 2000000 and above.
					break;
				}
				// 显示坐骑进来的消息
				int nicknameEndCar = message.getTime().length() + 4;
				// The car name starts four characters after the end of the nickname. It is shown
				// as the cached car image when present, or in red text otherwise.
				if (message.getNickname() != null) {
					// In this layout nicknameEnd is overwritten with the end of the raw name,
					// counted from time+4.
					nicknameEnd = nicknameEndCar + message.getNickname().length();
				}
				String enterroom = "";
				if (Utils.isRich(message.getWealth())) {
					enterroom = mContext.getString(R.string.live_chat_enter_item_text_rich_car, message.getTime(),
							message.getNickname(), message.getCarName());
				} else {
					enterroom = mContext.getString(R.string.live_chat_enter_item_text_car, message.getTime(),
							message.getNickname(), message.getCarName());
				}
				SpannableStringBuilder sb = new SpannableStringBuilder(enterroom);
				switch (message.getOs()) {
				case 1:
					sb.setSpan(new ImageSpan(mContext, R.drawable.android, ImageSpan.ALIGN_BASELINE),
							nicknameEndCar - 1, nicknameEndCar, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
					break;
				case 2:
					sb.setSpan(new ImageSpan(mContext, R.drawable.iphone, ImageSpan.ALIGN_BASELINE),
							nicknameEndCar - 1, nicknameEndCar, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
					break;
				case 3:
					sb.setSpan(new ImageSpan(mContext, R.drawable.ipad, ImageSpan.ALIGN_BASELINE),
							nicknameEndCar - 1, nicknameEndCar, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
					break;
				default:
					break;
				}
				sb.setSpan(new ForegroundColorSpan(mContext.getResources().getColor(R.color.live_chat_time)),
						0, message.getTime().length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
				sb.setSpan(new ForegroundColorSpan(mContext.getResources().getColor(R.color.live_chat_enterroom)),
						message.getTime().length(), enterroom.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);

				/** 座驾 span 设置 */
				File cacheDir = Utils.getCachDir(mContext);
				// Car images are cached by car id in the same directory as the gift images. A
				// missing one triggers the same gift list reload as case 8.
				File richFile = new File(cacheDir, "/car" + message.getCarId());
				if (richFile.exists()) {
					ImageSpan imageSpan = new ImageSpan(mContext, Uri.fromFile(richFile), ImageSpan.ALIGN_BOTTOM);
					// Moves past the four characters between the name and the car name. With an
					// 8-character time and nickname "abc", the name ends at 15 and the car span
					// runs from 19 for the length of the car name, so the image covers that whole
					// name.
					nicknameEnd += 4;
					sb.setSpan(imageSpan, nicknameEnd, message.getCarName().length() + nicknameEnd,
							Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
				} else {
					// 设置座驾名字的颜色
					nicknameEnd += 4;
					sb.setSpan(new ForegroundColorSpan(mContext.getResources().getColor(R.color.live_chat_nickname_red)),
							nicknameEnd, message.getCarName().length() + nicknameEnd,
							Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
					// 重新加载礼物列表
					requestGiftList();
				}
				holder.messageText.setText(sb);
				break;
			}
			default:
				// Unknown msgIds still reset the text, so a recycled row does not keep an older
				// message.
				holder.messageText.setText("");
				break;
			}
		} else {
			// When there is no data, the text view is hidden instead of filled.
			holder.messageText.setVisibility(View.GONE);
		}
		return convertView;
	}

	/** 请求礼物列表 */
	private void requestGiftList() {
		// Starts DownLoadService with an explicit component and isReload set to true. Every bind
		// that misses a cached image calls this, and each call is delivered to the service as a
		// separate start request.
		ComponentName componentName = new ComponentName(mContext, DownLoadService.class);
		// The explicit component alone picks DownLoadService as the target. The action string only
		// travels with the intent, for the service to read.
		Intent intent = new Intent("com.ixvavel.sixninexiu.service.DownLoadService.getgiftlist");
		intent.setComponent(componentName);
		intent.putExtra("isReload", true);
		mContext.startService(intent);
	}

}

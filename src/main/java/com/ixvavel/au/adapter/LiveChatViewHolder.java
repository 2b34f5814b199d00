package com.ixvavel.au.adapter;

import android.widget.TextView;

/**
 * Holds the message view of one chat row. The adapter argument is not kept.
 */
final class LiveChatViewHolder {
	TextView messageText;

	LiveChatViewHolder(LiveChatAdapter adapter) {
	}
}

package com.ixvavel.au.adapter;

import android.widget.TextView;

/**
 * Holds the message view of one chat row.
 */
final class LiveChatViewHolder {
	TextView messageText;
}

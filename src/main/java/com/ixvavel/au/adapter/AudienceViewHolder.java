/*
 * Plain field holder for the avatar, level, rank, gender, VIP and guard icons, name and count
 * texts, and container of one audience row; it has no behavior of its own.
 */
package com.ixvavel.au.adapter;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ixvavel.au.custom.CircularImageView;

/**
 * Caches the views of one audience row.
 */
final class AudienceViewHolder {
	CircularImageView avatarView;
	ImageView levelIcon;
	ImageView rankIcon;
	TextView nameText;
	TextView countText;
	ImageView genderIcon;
	LinearLayout container;
	ImageView vipIcon;
	ImageView guardIcon;
}

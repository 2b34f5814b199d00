/*
 * Shows a fan ranking in list order. Each row has a rank marker, avatar, wealth level, nickname
 * and total price. The first row shows a background image in place of a number, and every other
 * row shows its position plus 1. A null list gives zero rows.
 */
package com.ixvavel.au.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.ixvavel.au.R;
import com.ixvavel.au.application.NineShowApplication;
import com.ixvavel.au.bean.UserBase;
import com.ixvavel.auth.util.Utils;

import java.util.List;

/**
 * 亲友榜的 listview 适配器
 */
public class LiveFansAdapter extends BaseAdapter {
	private Context context;
	private List fansList;

	public LiveFansAdapter(Context context, List fansList) {
		this.context = context;
		this.fansList = fansList;

	}

	@Override
	public int getCount() {
		return fansList != null ? fansList.size() : 0;
	}

	@Override
	public Object getItem(int position) {
		return fansList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		FansViewHolder holder;
		UserBase fans = (UserBase) fansList.get(position);
		// Views are looked up once per inflated row and kept in the holder stored in the tag.
		if (convertView == null) {

			holder = new FansViewHolder();

			convertView = View.inflate(context,
					R.layout.live_room_fans_listview_item, null);

			holder.rankText = (TextView) convertView.findViewById(R.id.rank);
			holder.iconView = (ImageView) convertView
					.findViewById(R.id.fans_icon);
			holder.wealthIcon = (ImageView) convertView
					.findViewById(R.id.fans_wealth);
			holder.nicknameText = (TextView) convertView
					.findViewById(R.id.fans_nickname);
			holder.totalPriceText = (TextView) convertView
					.findViewById(R.id.fans_totalprice);

			convertView.setTag(holder);

		} else {

			holder = (FansViewHolder) convertView.getTag();
		}
		// 名次
		if (position == 0) {// 第一名
			// The text is cleared so that only the background image marks first place, even when
			// the reused row previously showed a number.
			holder.rankText.setBackgroundResource(R.drawable.fans_checked);
			holder.rankText.setText("");
		} else {

			// The background is cleared because this row may have been position 0 before it was
			// recycled. Position 4, for example, shows "5".
			holder.rankText.setBackgroundDrawable(null);
			holder.rankText.setText(position + 1 + "");
		}

		NineShowApplication.displayImage(holder.iconView, fans.getAvatarUrl());
		// Wealth is converted to a string before the level lookup, the same way AudienceAdapter
		// does it.
		Utils.setUserLevel(fans.getWealth() + "", holder.wealthIcon);
		holder.nicknameText.setText(fans.getNickname());
		// The total price is shown as its plain string form, without any formatting.
		holder.totalPriceText.setText(fans.getTotalprice() + "");

		return convertView;
	}

}

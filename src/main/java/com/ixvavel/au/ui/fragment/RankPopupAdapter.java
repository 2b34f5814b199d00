/*
 * Adapts a fixed array of strings to rows of the rank_popitem layout for the ranking popup, one
 * row per string. Recycled rows are reused through a RankPopupViewHolder kept in the view's tag.
 */
package com.ixvavel.au.ui.fragment;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.ixvavel.au.R;

final class RankPopupAdapter extends BaseAdapter {
	private Context context;
	private String[] strings;

	/**
	 * The fragment argument is not stored; only the context and the strings are kept.
	 */
	public RankPopupAdapter(RankFragment fragment, Context context, String[] strings) {
		this.context = context;
		this.strings = strings;
	}

	@Override
	public final int getCount() {
		return strings.length;
	}

	@Override
	public final Object getItem(int position) {
		// getItem returns null for every position, so callers read the text by position from their
		// own arrays, as RankPopupClickListener does with its title arrays.
		return null;
	}

	@Override
	public final long getItemId(int position) {
		return position;
	}

	@Override
	public final View getView(int position, View convertView, ViewGroup parent) {
		RankPopupViewHolder holder = null;
		if (convertView == null) {
			holder = new RankPopupViewHolder();
			convertView = LayoutInflater.from(context).inflate(
					R.layout.rank_popitem, null);
			holder.text = (TextView) convertView
					.findViewById(R.id.rank_poptext);
			convertView.setTag(holder);
		} else {
			holder = (RankPopupViewHolder) convertView.getTag();
		}
		holder.text.setText(strings[position]);
		return convertView;
	}

}

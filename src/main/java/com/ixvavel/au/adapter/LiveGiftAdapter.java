/*
 * Backs one grid page of the gift panel. All pages share a single gift list, and each adapter
 * shows its own slice of eight. getItemId gives a gift's index in the whole list.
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
import com.ixvavel.au.bean.GiftInfo;

import java.util.List;

/**
 * One grid page of the gift panel: gifts page*8 to page*8+7 of the list. gift_price shows a bare
 * number, the price, or the count held for a stock gift, because the panel reads it back.
 */
public class LiveGiftAdapter extends BaseAdapter {
	private final Context context;
	private final int page;
	private final List gifts;
	/**
	 * Set before the grid draws; a later change appears only after notifyDataSetChanged.
	 */
	private boolean stock;

	public LiveGiftAdapter(Context context, int page, List gifts) {
		this.context = context;
		this.page = page;
		this.gifts = gifts;
	}

	public void setStock(boolean stock) {
		this.stock = stock;
	}

	@Override
	public int getCount() {
		// Example: 19 gifts on page 2 gives min(8, 3), so 3 cells.
		return Math.min(8, gifts.size() - page * 8);
	}

	@Override
	public Object getItem(int position) {
		return gifts.get(page * 8 + position);
	}

	@Override
	public long getItemId(int position) {
		return page * 8 + position;
	}

	@Override
	public View getView(int position, View view, ViewGroup parent) {
		// Recycled cells are reused, and every field is rewritten, so no stale gift remains.
		if (view == null) {
			view = View.inflate(context, R.layout.live_room_gift_item, null);
		}
		GiftInfo gift = (GiftInfo) getItem(position);
		((TextView) view.findViewById(R.id.gift_name)).setText(gift.getName());
		((TextView) view.findViewById(R.id.gift_price)).setText(String.valueOf(stock ? gift.getNum() : gift.getPrice()));
		// The icon address is built from the gift's gid.
		NineShowApplication.displayImage((ImageView) view.findViewById(R.id.gift_icon),
				"http://static.liveshow.example/resource/mobile/image/gift/mgift" + gift.getGid() + ".png");
		return view;
	}
}

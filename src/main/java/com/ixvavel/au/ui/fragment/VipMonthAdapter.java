/*
 * Adapter for the vip month popup. Each row shows an entry's month count and price as text with
 * fixed suffixes, and its discount view is hidden. Rows are recycled through a VipMonthViewHolder
 * kept in the view's tag.
 */
package com.ixvavel.au.ui.fragment;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.ixvavel.au.R;
import com.ixvavel.au.bean.VipBean;

import java.util.ArrayList;

final class VipMonthAdapter extends BaseAdapter {
	/**
	 * The list is stored as given, so getCount and getView follow any changes the caller makes to
	 * it.
	 */
	public VipMonthAdapter(ShopNobelFragment fragment, Context context, ArrayList list) {
		super();
		this.context = context;
		vipList = list;
	}

	private Context context;

	private ArrayList vipList;

	@Override
	public final int getCount() {
		return vipList.size();
	}

	@Override
	public final Object getItem(int i) {
		return vipList.get(i);
	}

	@Override
	public final long getItemId(int i) {
		return i;
	}

	@Override
	public final View getView(int i, View view, ViewGroup parent) {
		VipMonthViewHolder holder = null;
		if (view == null) {
			holder = new VipMonthViewHolder();
			view = LayoutInflater.from(context).inflate(
					R.layout.shop_popitem, null);
			holder.titleView = (TextView) view.findViewById(R.id.shop_mounth);
			
			holder.detailView = (TextView) view.findViewById(R.id.shop_coin);

			// The discount view is hidden only when a row is first inflated; recycled rows come
			// from this adapter and are already hidden.
			view.findViewById(R.id.shop_discount)
					.setVisibility(View.GONE);
			
			view.setTag(holder);
		} else {
			holder = (VipMonthViewHolder) view.getTag();
		}
		holder.titleView.setText(((VipBean.Vip) vipList.get(i)).getMonth() + "个月： ");
		holder.detailView.setText(((VipBean.Vip) vipList.get(i)).getPrice() + "九币");

		
		return view;
	}
}

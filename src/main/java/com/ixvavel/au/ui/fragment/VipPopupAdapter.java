/*
 * Adapter for the duration popup: one row per price entry of a tier. Each row shows the entry's
 * month count and price, each followed by fixed suffix text, plus a discount image chosen by row
 * position. Row views are recycled, with a VipPopupViewHolder kept in each view's tag.
 */
package com.ixvavel.au.ui.fragment;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.ixvavel.au.R;
import com.ixvavel.au.bean.VipBean;

import java.util.ArrayList;

final class VipPopupAdapter extends BaseAdapter {
	public VipPopupAdapter(ShopVipFragment shopvipfragment, Context context, ArrayList arraylist)
    {
        super();
        this.context = context;
        // Kept by reference; getCount and getView read it on each call.
        vipDataList = arraylist;
    }

    public final int getCount()
    {
        return vipDataList.size();
    }

    public final Object getItem(int i)
    {
        return vipDataList.get(i);
    }

    public final long getItemId(int i)
    {
        // The position doubles as the item id.
        return (long)i;
    }

    public final View getView(int i, View view, ViewGroup viewgroup)
    {
        VipPopupViewHolder viewHolder;
        // A row is inflated only when no recycled view is offered, and the holder spares later
        // findViewById lookups.
        if(view == null)
        {
        	 viewHolder = new VipPopupViewHolder();
        	 view = LayoutInflater.from(context).inflate(R.layout.shop_popitem, null);
        	 TextView monthText = (TextView)view.findViewById(R.id.shop_mounth);
        	 TextView priceText = (TextView)view.findViewById(R.id.shop_coin);
        	 ImageView imageView = (ImageView)view.findViewById(R.id.shop_discount);
        	 viewHolder.monthText = monthText;
        	 viewHolder.priceText = priceText;
        	 viewHolder.discountImage = imageView;
        	 view.setTag(viewHolder);
        } 
        else
        {
        	 viewHolder = (VipPopupViewHolder)view.getTag();
        }
        // Month and price are shown as their stored strings, each followed by its fixed suffix.
        viewHolder.monthText.setText((new StringBuilder(String.valueOf(((VipBean.Vip)vipDataList.get(i)).getMonth()))).append("\u4E2A\u6708\uFF1A ").toString());
        viewHolder.priceText.setText((new StringBuilder(String.valueOf(((VipBean.Vip)vipDataList.get(i)).getPrice()))).append("\u4E5D\u5E01").toString());
        // Made visible first, because a recycled row that was at position 0 may still be
        // invisible.
        viewHolder.discountImage.setVisibility(View.VISIBLE);
        // The image follows the row position, not the month: row 0 shows none, rows 1 to 3 each
        // get their own drawable, and positions 4 and above set no drawable here.
        switch(i)
        {
        case 0:
            viewHolder.discountImage.setVisibility(View.INVISIBLE);
            break;
        case 1:
            viewHolder.discountImage.setImageResource(R.drawable.shop_discount_nine);
            break;
        case 2:
            viewHolder.discountImage.setImageResource(R.drawable.shop_discount_eightfive);
            break;
        case 3:
            viewHolder.discountImage.setImageResource(R.drawable.shop_discount_eight);
            break;
        default:
            break;
        }
        return view;
    }

    private Context context;
    private ArrayList vipDataList;
}

/*
 * List adapter for ShopCarFragment's cars. Each row shows the car's name, price and image, and its
 * buy button gets a BuyCarClickListener holding that car. Rows are recycled through a
 * CarViewHolder stored as the view's tag, so the child-view lookups happen only when a row is
 * first inflated.
 */
package com.ixvavel.au.ui.fragment;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.ixvavel.au.R;
import com.ixvavel.au.application.NineShowApplication;
import com.ixvavel.au.bean.Car;

import java.util.List;

final class CarAdapter extends BaseAdapter {
	ShopCarFragment fragment;

	/**
	 * The list is stored as given, not copied, so getCount and getView read whatever the fragment
	 * later puts in it.
	 */
	public CarAdapter(ShopCarFragment fragment, Context context, List cars) {
		super();
		this.fragment = fragment;
		this.context = context;
		this.cars = cars;
	}

	private Context context;

	private List cars;

	@Override
	public final int getCount() {
		return cars.size();
	}

	@Override
	public final Object getItem(int i) {
		return cars.get(i);
	}

	@Override
	public final long getItemId(int i) {
		return i;
	}

	@Override
	public final View getView(int i, View view, ViewGroup paramViewGroup) {
		CarViewHolder holder = null;
		if (view == null) {
			holder = new CarViewHolder();
			view = LayoutInflater.from(context).inflate(
					R.layout.shop_car_detail_layout, null);
			holder.title = (TextView) view.findViewById(R.id.car_title);
			holder.image = (ImageView) view.findViewById(R.id.car_img);
			holder.price = (TextView) view.findViewById(R.id.car_price);
			holder.buyButton = (Button) view.findViewById(R.id.buy_car);
			view.setTag(holder);
		} else {
			holder = (CarViewHolder) view.getTag();
		}

		Car car = (Car) cars.get(i);
		holder.title.setText(car.getName());
		holder.price.setText(car.getPrice() + "");
		
		NineShowApplication.displayImage(holder.image, car.getImgurl());

		// A new listener is set on every bind because a recycled row may previously have shown a
		// different car.
		holder.buyButton.setOnClickListener(new BuyCarClickListener(this, car));

		return view;
	}

}

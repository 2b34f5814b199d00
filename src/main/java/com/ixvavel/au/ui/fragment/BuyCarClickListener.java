/*
 * Click listener for a car row's buy button. It passes the car it was built with to
 * ShopCarFragment.buyCar, along with the adapter's fragment and that fragment's activity.
 */
package com.ixvavel.au.ui.fragment;

import android.view.View;

import com.ixvavel.au.bean.Car;

final class BuyCarClickListener implements View.OnClickListener {

	private CarAdapter adapter;

	private final Car car;

	BuyCarClickListener(CarAdapter adapter, Car car) {
		super();
		this.adapter = adapter;
		this.car = car;
	}

	@Override
	public final void onClick(View v) {
		
		ShopCarFragment.buyCar(adapter.fragment, adapter.fragment.getActivity(), car);
	}

}

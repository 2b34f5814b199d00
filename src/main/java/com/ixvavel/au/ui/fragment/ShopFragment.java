/*
 * Hosts the three shop pages in a ViewPager with one tab button per page. onCreateView binds the
 * buttons and builds the page fragments in pager order. It copies the anchor name and uid from the
 * hosting activity's intent into the noble page's arguments. onActivityCreated, which runs after
 * onCreateView, attaches a ShopPagerAdapter and a ShopPageChangeListener, both built from this
 * fragment. Clicking a button selects it alone and moves the pager to the matching page.
 */
package com.ixvavel.au.ui.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import com.ixvavel.au.R;

import java.util.ArrayList;
import java.util.List;

public class ShopFragment extends BaseFragment implements View.OnClickListener{
	private ViewPager viewPager;
	Button vipButton;
	Button carButton;
	Button nobleButton;
	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);	
		FragmentManager fragmentManager = getFragmentManager();
		ShopPagerAdapter pagerAdapter = new ShopPagerAdapter(this,fragmentManager);
		// viewPager is assigned in onCreateView, which the framework calls before
		// onActivityCreated, so it is non-null here.
		viewPager.setAdapter(pagerAdapter);
		viewPager.setOnPageChangeListener(new ShopPageChangeListener(this));
	}

	@Override
	public void onClick(View v) {
		// Page indices follow the order of the fragments list: vip is 0, noble is 1 and car is 2,
		// even though the car button is bound before the noble button.
		int id = v.getId();
		if(R.id.vip_button == id){
			vipButton.setSelected(true);
			carButton.setSelected(false);
			nobleButton.setSelected(false);
			viewPager.setCurrentItem(0);
		}else if(R.id.noble_button == id){
			vipButton.setSelected(false);
			carButton.setSelected(false);
			nobleButton.setSelected(true);
			viewPager.setCurrentItem(1);
		}else if(R.id.car_button == id){
			vipButton.setSelected(false);
			carButton.setSelected(true);
			nobleButton.setSelected(false);
			viewPager.setCurrentItem(2);
		}
	}

	@Override
	public LayoutInflater getLayoutInflater() {
		return super.getLayoutInflater();
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View contentView = inflater.inflate(R.layout.shop_layout, null);
		vipButton = (Button) contentView.findViewById(R.id.vip_button);
		carButton = (Button) contentView.findViewById(R.id.car_button);	
		nobleButton = (Button) contentView.findViewById(R.id.noble_button);	
		vipButton.setOnClickListener(this);
		carButton.setOnClickListener(this);
		nobleButton.setOnClickListener(this);
		// Only the vip button starts selected, which matches the pager opening on page 0.
		vipButton.setSelected(true);
		viewPager = (ViewPager) contentView.findViewById(R.id.shop_viewPager);
		// The order of these adds defines the page indices used in onClick.
		fragments = new ArrayList();
		fragments.add(new ShopVipFragment());
		ShopNobelFragment sNobleFragment = new ShopNobelFragment();
		Intent intent = getActivity().getIntent();
		Bundle bundle = new Bundle();
		// getStringExtra returns null for a missing extra, so the noble page may receive null name
		// and uid values.
		bundle.putString("choosePeopleName", intent.getStringExtra("choosePeopleName"));
		bundle.putString("anchorUid", intent.getStringExtra("anchorUid"));
		sNobleFragment.setArguments(bundle);
		fragments.add(sNobleFragment);
		fragments.add(new ShopCarFragment());
		return contentView;
	}

	@Override
	public void onPause() {
		super.onPause();
	}

	@Override
	public void onResume() {
		super.onResume();
	}
	/**
	 * Filled in onCreateView, before the adapter is built in onActivityCreated.
	 */
	List fragments;
}

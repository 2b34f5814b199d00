/*
 * Base fragment that caches the layout inflater once its activity is created. It offers two hooks
 * with defaults: setBundle does nothing and getTopTitle returns 0. getLayoutInflater returns null
 * until onActivityCreated has run.
 */
package com.ixvavel.au.ui.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;

public class BaseFragment extends Fragment {

	private LayoutInflater inflater;
	
	public LayoutInflater getLayoutInflater() {
		return inflater;
	}
	
	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		this.inflater = this.getLayoutInflater(savedInstanceState);
	}
	/**
	 * 有传值时实现此方法，供自己获取
	 */
	public void setBundle(Bundle bundle) {
		
	}
	/**
	 * 返回标题id
	 */
	public int getTopTitle(){
		return 0;
	}
	
}

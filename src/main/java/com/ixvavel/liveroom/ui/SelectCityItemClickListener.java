/*
 * Closes the city picker when a row is tapped, returning the chosen province and city to the
 * caller as RESULT_OK extras.
 */
package com.ixvavel.liveroom.ui;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

/**
 * @exclude 
 * 城市项目点击监听器
 * 
 *
 */
final class SelectCityItemClickListener implements AdapterView.OnItemClickListener {
	/** 选择城市界面 */
	private SelectCityUI selectCityUI;

	/** 构造方法 */
	SelectCityItemClickListener(SelectCityUI selectCityUI) {
		this.selectCityUI = selectCityUI;
	}

	/** 缓存用户选择的城市 */
	@Override
	public final void onItemClick(AdapterView parent, View view, int position,
			long id) {
		// position indexes cities directly, so the list rows must match that list's order.
		selectCityUI.selectedCity = selectCityUI.cities.get(position);
		final Intent intent = new Intent();
		// Callers read these extras by the keys "provice" and "city".
		intent.putExtra("provice", selectCityUI.selectedProvince);
		intent.putExtra("city", selectCityUI.selectedCity);
		selectCityUI.setResult(Activity.RESULT_OK, intent);
		selectCityUI.finish();
	}
}

/*
 * When a province row is tapped, records it as the selected province. It then loads that
 * province's list from the local database helper and replaces the city list's adapter with a plain
 * text adapter over the result.
 */
package com.ixvavel.liveroom.ui;

import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;

final class CityItemClickListener implements AdapterView.OnItemClickListener {
	
	private SelectCityUI cityUi;
	
	CityItemClickListener(SelectCityUI ui) {
		this.cityUi = ui;
	}	
		
	@Override
	public final void onItemClick(AdapterView parent, View view, int position,
			long id) {
		cityUi.selectedProvince = cityUi.provinces.get(position);
		// Municipalities list their districts as cities; provinces list their towns
		if (cityUi.selectedProvince.equals("北京") || cityUi.selectedProvince.equals("上海") || cityUi.selectedProvince.equals("天津") || cityUi.selectedProvince.equals("重庆")) {
			cityUi.cities	= 	cityUi.sqliteHandler.queryCity(cityUi.provinces.get(position));			
		} else {
			cityUi.cities	= 	cityUi.sqliteHandler.queryTown(cityUi.provinces.get(position));			
		}
		// A new adapter is built on every tap because cities is reassigned to a new list rather
		// than refilled.
		cityUi.cityAdapter = new ArrayAdapter<String>(cityUi,
		android.R.layout.simple_list_item_1,cityUi.cities);
		cityUi.cityList.setAdapter(cityUi.cityAdapter);		
	} 
	
	

}

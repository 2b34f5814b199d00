/*
 * Two-level city picker that loads the provinces, and the cities of the first province, from
 * SqliteHandler into two lists. Both lists' click listeners receive this activity, and the
 * package-visible fields hold the state available to them: the city list, its data and adapter,
 * and the current selections. The database handler opened in onCreate is closed in onDestroy. A
 * touch-down that reaches the activity itself finishes it with result code 0.
 */
package com.ixvavel.liveroom.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.MotionEvent;
import android.widget.ArrayAdapter;

import com.ixvavel.au.R;
import com.ixvavel.au.custom.PullListView;
import com.ixvavel.au.db.SqliteHandler;

import java.util.ArrayList;

/**
 * 城市界面显示
 */
public class SelectCityUI extends Activity {
	private PullListView provinceList;
	PullListView cityList;
	SqliteHandler sqliteHandler;
	ArrayList<String> provinces;
	ArrayList<String> cities;
	ArrayAdapter cityAdapter;
	String selectedProvince;
	String selectedCity;

	@Override
	protected void onCreate(final  Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.city_layout);
		this.provinceList = (PullListView) this.findViewById(R.id.list_provice);
		this.cityList = (PullListView) this.findViewById(R.id.list_city);

		this.sqliteHandler = new SqliteHandler(this);
		this.provinces = this.sqliteHandler.queryProvince();
		// Both selections default to the first entries, so the queries must return at least one
		// province and one city, or get(0) throws on the empty list.
		this.selectedProvince = (String) provinces.get(0);
		final ArrayAdapter provinceAdapter = new ArrayAdapter<String>(this,
				android.R.layout.simple_list_item_1, this.provinces);
		this.provinceList.setAdapter(provinceAdapter);

        // The city list starts with the first province's cities to match the default selection
        // above.
        this.cities = this.sqliteHandler.queryCity((String) this.provinces.get(0));
		this.selectedCity = (String) cities.get(0);
		this.cityAdapter = new ArrayAdapter<String>(this,
				android.R.layout.simple_list_item_1, this.cities);
		this.cityList.setAdapter(this.cityAdapter);

		this.cityList
				.setOnItemClickListener(new SelectCityItemClickListener(this));
		this.provinceList
				.setOnItemClickListener(new CityItemClickListener(this));
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Releases the handler opened in onCreate.
		this.sqliteHandler.close();
	}

	@Override
	protected void onPause() {
		super.onPause();

	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	@Override
	public boolean onTouchEvent(final MotionEvent event) {
		// Only touches no child view consumed reach here; ACTION_DOWN returns result 0, the value
		// of RESULT_CANCELED, and closes the picker.
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			final Intent i = new Intent();
			this.setResult(0, i);
			this.finish();
			break;
		}
		return super.onTouchEvent(event);
	}
}

package com.ixvavel.au.ui;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.Window;

import com.ixvavel.au.R;

/**
 * The home screen: a fragment container above a bottom bar of three pages, 直播, 排行 and 我的.
 */
public class MainUI extends FragmentActivity implements View.OnClickListener {
	private View[] tabs;
	private View minePage;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.main);
		minePage = findViewById(R.id.mine_page);
		tabs = new View[] { findViewById(R.id.tab_live), findViewById(R.id.tab_rank), findViewById(R.id.tab_mine) };
		for (View tab : tabs) {
			tab.setOnClickListener(this);
		}
		onClick(tabs[0]);
	}

	@Override
	public void onClick(View v) {
		for (View tab : tabs) {
			tab.setSelected(tab == v);
		}
		boolean mine = v.getId() == R.id.tab_mine;
		minePage.setVisibility(mine ? View.VISIBLE : View.GONE);
		findViewById(R.id.container).setVisibility(mine ? View.GONE : View.VISIBLE);
	}
}

/*
 * Hosts a ChargeFragment in a fragment activity with no title bar; a click on the left_bt view
 * closes it.
 */
package com.ixvavel.liveroom.ui;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.Window;

import com.ixvavel.au.R;
import com.ixvavel.au.ui.fragment.ChargeFragment;

public class ChargeUI extends FragmentActivity{
	public void onClick(View v) {
		if (v.getId() == R.id.left_bt) {
			finish();
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// This must come before setContentView, because Android rejects window feature requests
		// once content has been set.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.fragmentactivity);
		getSupportFragmentManager().beginTransaction().add(R.id.container,new ChargeFragment()).commit();
	}
	
	@Override
	protected void onResume() {
		super.onResume();
	}
	
	@Override
	protected void onPause() {
		super.onPause();
	}
}

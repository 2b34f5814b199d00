/*
 * Fragment that shows three charge options as images; every image is loaded through BitMapUtil and
 * given the same ChargeClickListener. onCreateView inflates the layout and onActivityCreated
 * prepares the images, so getView is already non-null there. getEbankNum posts an empty parameter
 * set and sends the reply to a ChargeResponseHandler bound to this fragment.
 */
package com.ixvavel.au.ui.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.ixvavel.au.R;
import com.ixvavel.au.net.async.AsyncHttpClient;
import com.ixvavel.au.net.async.RequestParams;
import com.ixvavel.auth.util.BitMapUtil;

public class ChargeFragment extends BaseFragment{
	/**
	 * The listener is created as a field initializer, so it exists before any view is bound.
	 */
	private View.OnClickListener clickListener = new ChargeClickListener(this);
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.charge_layout,null);
		return view;
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

	}
	public void getEbankNum()
	{
		AsyncHttpClient client = new AsyncHttpClient();
		client.post("http://api.showhall.example/common/ebankdebug", new RequestParams(), new ChargeResponseHandler(this));
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		View topview = getView();
		// One ImageView variable is reused for each of the three options in turn.
		ImageView img = (ImageView) topview.findViewById(R.id.zhi_fu_bao);
		img.setOnClickListener(clickListener);
		BitMapUtil.loadBitmap(R.drawable.zhi_fu_bao, img, getResources());
		img = (ImageView) topview.findViewById(R.id.mobile_charge);
		img.setOnClickListener(clickListener);
		BitMapUtil.loadBitmap(R.drawable.mobile_charge, img, getResources());
		img = (ImageView) topview.findViewById(R.id.mobile_card_charge);
		img.setOnClickListener(clickListener);
		BitMapUtil.loadBitmap(R.drawable.mobile_card_charge, img, getResources());
	}
	
	@Override
	public void onPause() {
		super.onPause();
	}
	
	@Override
	public void onResume() {
		super.onResume();
	}

}

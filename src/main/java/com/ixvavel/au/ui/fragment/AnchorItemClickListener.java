/*
 * Handles a tap in the anchor-picking popup. It reads the tapped anchor from the popup's list
 * adapter, stores its uid in the fragment's anchorUid, shows its nickname in choosePeopleNameView,
 * and closes the popup.
 */
package com.ixvavel.au.ui.fragment;

import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.ixvavel.au.R;
import com.ixvavel.au.bean.Anchor;

final class AnchorItemClickListener implements AdapterView.OnItemClickListener {
	private ShopNobelFragment fragment;
	
	AnchorItemClickListener(ShopNobelFragment fragment) {
		super();
		this.fragment = fragment;
	}

	@Override
	public final void onItemClick(AdapterView<?> arg0, View arg1,
			int position, long arg3) {
		// The adapter is fetched from the popup on each tap, so the position indexes whatever list
		// AnchorListHandler last set on it.
		AnchorListAdapter adapter = (AnchorListAdapter) ((ListView) fragment.choosePeoplePopup
				.getContentView().findViewById(R.id.shop_pop_listview))
				.getAdapter();
		fragment.anchorUid = ((Anchor) adapter.getAnchors().get(position))
				.getUid();
		fragment.choosePeopleNameView.setText(((Anchor) adapter
				.getAnchors().get(position)).getNickName());
		fragment.choosePeoplePopup.dismiss();
	}

}

/*
 * Handles a choice in the ranking popup and tells which menu is open by the adapter that
 * popListView currently holds. For the rank type menu, it calls RankFragment.showRankList with
 * rankBean on page 0 or previousRankBean on page 1, targeting that page's list. For the period
 * menu, it binds giftRankList or giftList to rankListThird and sets currentType to 4 or 5. In both
 * cases the popup is dismissed afterwards.
 */
package com.ixvavel.au.ui.fragment;

import android.view.View;
import android.widget.AdapterView;

import com.ixvavel.au.adapter.GiftRankAdapter;

final class RankPopupClickListener implements AdapterView.OnItemClickListener {
	private RankFragment fragment;

	RankPopupClickListener(RankFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public final void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		if (fragment.popListView.getAdapter().equals(fragment.rankTypeAdapter)) {
			fragment.selectText.setText(fragment.rankTitles[position]);
			if (fragment.rankPager.getCurrentItem() == 0) {
				RankFragment.showRankList(fragment, position, fragment.rankBean, fragment.rankListFirst, true);
			} else if (fragment.rankPager.getCurrentItem() == 1) {
				RankFragment.showRankList(fragment, position, fragment.previousRankBean,
						fragment.rankListSecond, false);
			}
		} else if (fragment.popListView.getAdapter()
				.equals(fragment.periodAdapter)) {
			fragment.selectText.setText(fragment.periodTitles[position]);
			GiftRankAdapter adapter = null;
			switch (position) {
			case 0:
				// A null list returns early, which also leaves the popup open.
				if (fragment.giftRankList != null) {
					adapter = new GiftRankAdapter(fragment.getActivity(),
							fragment.giftRankList);
					fragment.currentType = 4;
				} else {
					return;
				}
				break;
			case 1:
				if (fragment.giftList != null) {
					adapter = new GiftRankAdapter(fragment.getActivity(),
							fragment.giftList);
					fragment.currentType = 5;
				} else {
					return;
				}
				break;

			// Positions past 1 leave adapter null, so rankListThird is given a null adapter.
			default:
				break;
			}
			fragment.rankListThird.setAdapter(adapter);
		}

		fragment.rankPopup.dismiss();
	}
}

/*
 * Toggles the ranking-rule popup under the fragment's selectLayout. A click hides the popup if it
 * is showing and otherwise shows it as a drop-down. Until rankPopup exists, clicks do nothing.
 */
package com.ixvavel.au.ui.fragment;

import android.view.View;

/**
 * 排行榜列表弹出监听
 *
 */
final class RankDropDownClickListener implements View.OnClickListener {

	private RankFragment rankFragment;

	/**
	 * 构造方法
	 * @param fragment
	 */
	RankDropDownClickListener(RankFragment fragment) {
		rankFragment = fragment;
	}

	@Override
	public void onClick(View v) {
		// 判断排行规则列表弹出窗是否存在
		if (rankFragment.rankPopup != null) {
			if (rankFragment.rankPopup.isShowing()) {
				rankFragment.rankPopup.dismiss();
			} else {
				rankFragment.rankPopup.showAsDropDown(rankFragment.selectLayout);
			}
		}
	}

}

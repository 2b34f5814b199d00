/*
 * Keeps RankFragment's drop-down popup and rank list in step with the selected page. Pages 0 and 1
 * use rankTypeAdapter and selectedPeriod, paired with rankListFirst/rankBean and
 * rankListSecond/previousRankBean. Page 2 uses periodAdapter and currentType with rankListThird
 * and no bean. Pages 1 and 2 also fetch from the network while their first-load flags are set.
 */
package com.ixvavel.au.ui.fragment;

import android.support.v4.view.ViewPager;

/**
 * 排行榜监听Pager切换
 *
 */
final class RankPageChangeListener implements ViewPager.OnPageChangeListener {

	private RankFragment rankFragment;

	/**
	 * 构造方法
	 * @param fragment
	 */
	RankPageChangeListener(RankFragment fragment) {
		rankFragment = fragment;
	}

	@Override
	public void onPageScrollStateChanged(int state) {
		
	}

	@Override
	public void onPageScrolled(int index, float positionOffset, int positionOffsetPixels) {

	}

	@Override
	public void onPageSelected(int index) {
		RankFragment.onPageChanged(rankFragment, index);
		// Pages 0 and 1 differ only in the target list, the bean and the final boolean passed to
		// loadRankList.
		if (index == 0) {
			// 设置为日、周、月榜适配器
			rankFragment.popListView.setAdapter(rankFragment.rankTypeAdapter);
			// 根据list数组更新当前选中项
			RankFragment.updateSelectedPeriod(rankFragment, rankFragment.selectedPeriod);
			// 填充日榜单数据
			RankFragment.loadRankList(rankFragment, rankFragment.selectedPeriod, rankFragment.rankListFirst, rankFragment.rankBean, true);
		} else if(index == 1) {
			// 设置为日、周、月榜适配器
			rankFragment.popListView.setAdapter(rankFragment.rankTypeAdapter);
			// 根据list数组更新当前选中项
			RankFragment.updateSelectedPeriod(rankFragment, rankFragment.selectedPeriod);
			// 填充日榜单数据
			RankFragment.loadRankList(rankFragment, rankFragment.selectedPeriod, rankFragment.rankListSecond, rankFragment.previousRankBean, false);
		}
		// Any index above 2 only reaches onPageChanged.
		if (index == 2) {
			// 设置为周期榜适配器
			rankFragment.popListView.setAdapter(rankFragment.periodAdapter);
			// 根据list数组更新当前选中项
			RankFragment.updateSelectedPeriod(rankFragment, rankFragment.currentType);
			// 填充日榜单数据
			RankFragment.loadRankList(rankFragment, rankFragment.currentType, rankFragment.rankListThird, null, true);
		}

		// Page 1 fetches through loadRank("1") and page 2 through loadRankPage with "3", each only
		// while its own first-load flag is still true.
		if (index == 1 && rankFragment.starFirstLoad) {
			// 请求网络数据
			rankFragment.loadRank("1");
		}

		if (index == 2 && rankFragment.richFirstLoad) {
			// 请求网络数据
			RankFragment.loadRankPage(rankFragment, "3");
		}
	}

}

/*
 * Saves the effect switches of EffectSettingFragment: each check change is routed by the button's
 * view id to the fragment's settingManager.
 */
package com.ixvavel.au.ui.fragment;

import android.widget.CompoundButton;

import com.ixvavel.au.R;

/**
 * 特效设置状态监听器
 *
 */
final class EffectSettingCheckListener implements CompoundButton.OnCheckedChangeListener {

	private EffectSettingFragment effectSettingFragment;

	/**
	 * 构造方法
	 * @param fragment
	 */
	EffectSettingCheckListener(EffectSettingFragment fragment) {
		effectSettingFragment = fragment;
	}

	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		int id = buttonView.getId();
		// The gift and prize switches are saved through separate calls. A change from any other
		// button id is ignored.
		if (id == R.id.gift_btn) {//礼物特效开关
			effectSettingFragment.settingManager.saveGift(isChecked);
		} else if (id == R.id.prize_btn) {//抽奖特效开关
			effectSettingFragment.settingManager.savePrize(isChecked);
		}
	}

}

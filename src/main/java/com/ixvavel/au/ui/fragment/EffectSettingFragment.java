/*
 * Fragment with two checkboxes for effect settings, one for gifts and one for prizes. onCreateView
 * reads their stored states from an EffectSettingManager and then attaches one shared
 * EffectSettingCheckListener to both boxes.
 */
package com.ixvavel.au.ui.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;

import com.ixvavel.au.R;
import com.ixvavel.au.db.EffectSettingManager;

public class EffectSettingFragment extends BaseFragment{
	private CheckBox giftCheckBox;
	private CheckBox prizeCheckBox;
	private CompoundButton.OnCheckedChangeListener checkedListener = new EffectSettingCheckListener(this);
	EffectSettingManager settingManager;
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.effect_setting_layout,null);
		giftCheckBox = (CheckBox) view.findViewById(R.id.gift_btn);
		prizeCheckBox = (CheckBox) view.findViewById(R.id.prize_btn);
		settingManager = new EffectSettingManager(this.getActivity());
		// The states are restored before the listener is attached, so restoring them does not fire
		// the listener.
		giftCheckBox.setChecked(settingManager.isGift());
		prizeCheckBox.setChecked(settingManager.isPrize());
		
		giftCheckBox.setOnCheckedChangeListener(checkedListener);
		prizeCheckBox.setOnCheckedChangeListener(checkedListener);
		return view;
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

/*
 * Handles a buy button that sends typed text with the purchase. An empty EditText only shows a
 * toast. Otherwise, if the input popup is showing, the popup is dismissed and buySong gets the
 * fragment's current song and the text.
 */
package com.ixvavel.au.ui.fragment;

import android.view.View;
import android.widget.EditText;

import com.ixvavel.auth.util.Utils;

/**
 * 购买文字点击监听器
 *
 */
final class PlayListBuyTextClickListener implements View.OnClickListener {

	private PlayListFragment playListFragment;
	/**
	 * The box whose text is checked and then sent, fixed when the listener is constructed.
	 */
	private final EditText editText;

	/**
	 * 构造方法
	 * 
	 * @param fragment
	 * @param editext
	 */
	PlayListBuyTextClickListener(PlayListFragment fragment, EditText editext) {
		playListFragment = fragment;
		this.editText = editext;
	}

	@Override
	public void onClick(View v) {
		// 先检查输入文本是否为空然后正确输入后执行请求
		if (editText.getText().toString().equals("")) {
			Utils.MakeToast(playListFragment.getActivity(), "您尚未输入内容");
		} else if (playListFragment.inputPopup != null && playListFragment.inputPopup.isShowing()) {
			playListFragment.inputPopup.dismiss();
			playListFragment.buySong(playListFragment.song, editText.getText().toString());
		}
	}

}

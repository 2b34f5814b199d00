package com.ixvavel.au.ui.util;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * After each edit to the manager's input field, deletes characters until the text is no longer
 * than maxLength, then asks the manager to refresh its remaining-count hint.
 */
final class LengthLimitWatcher implements TextWatcher {
	private final int maxLength;

	private LiveBroadCastManager manager;

	LengthLimitWatcher(LiveBroadCastManager manager,int maxLength) {
		this.manager = manager;
		this.maxLength = maxLength;
	}

	@Override
	public void afterTextChanged(Editable s) {
		// The cursor position is captured once before trimming, and each deletion removes the
		// character just before that stored position, so the extra text is taken from where the
		// user was typing.
		manager.extraCount = manager.editInput.getSelectionStart();
		while (s.toString().length() > maxLength) {
			s.delete(manager.extraCount - 1, manager.extraCount);
		}
		manager.refreshCountHint(maxLength);
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count,
			int after) {
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
	}
}

/*
 * A click listener that opens a fixed website in whatever app handles ACTION_VIEW. It launches the
 * site through the held AboutUI activity, so the web page opens on top of that screen.
 */
package com.ixvavel.liveroom.ui;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

/**
 * @exclude 关于 UI 官网的点击响应
 */
final class AboutUIWebsiteClickListener implements
		android.view.View.OnClickListener {
	/** 关于 UI */
	private AboutUI aboutUI;

	/** 构造方法 */
	AboutUIWebsiteClickListener(AboutUI aboutUI) {
		this.aboutUI = aboutUI;
	}

	/** 直接启动到官网 */
	@Override
	public final void onClick(View v) {
		Uri uri = Uri.parse("http://www.streaming.example");
		Intent intent = new Intent(Intent.ACTION_VIEW, uri);
		aboutUI.startActivity(intent);
	}
}

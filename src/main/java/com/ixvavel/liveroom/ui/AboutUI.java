/*
 * Shows the app's about screen: the layout's version label gets the installed package's
 * versionName appended to it, and tapping the site image hands control to
 * AboutUIWebsiteClickListener. The setup is split over BaseActivity's hooks, and the views must be
 * looked up in findViewById before initData or setListener touch them.
 */
package com.ixvavel.liveroom.ui;

import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.util.Log;
import android.widget.ImageView;
import android.widget.TextView;

import com.ixvavel.au.R;
import com.ixvavel.au.ui.base.BaseActivity;

public class AboutUI extends BaseActivity {

	/**
	 * 版本
	 */
	private TextView versionView;
	/**
	 * 官网
	 */
  private ImageView urlView;

  private void initUI() {
    try {
      // Looks up this app's own package; flag 0 asks for no extra details, only basic fields such
      // as versionName.
      final PackageInfo info = getPackageManager().getPackageInfo(getPackageName(), 0);
      versionView.setText(versionView.getText()+info.versionName);
    } catch (PackageManager.NameNotFoundException e) {
      // If the lookup fails, the label keeps its layout text unchanged and only an error line is
      // logged.
      Log.e("AboutUI", "NameNotFoundException");
    }
  }

  @Override
  protected void setContentView() {
    setContentView(R.layout.about_layout);
  }

  @Override
  protected void findViewById() {
    versionView = (TextView) findViewById(R.id.setting_about_version);
    urlView = (ImageView) findViewById(R.id.setting_about_url);
  }

  @Override
  protected void initData() {
    setTitle("关于");
    initUI();
  }

  @Override
  protected void setListener() {
    urlView.setOnClickListener(new AboutUIWebsiteClickListener(this));
  }

	@Override
	protected void onResume() {
		super.onResume();
	}

	@Override
	protected void onPause() {
		super.onPause();
	}

}

/*
 * Abstract base for activities that share a title bar. onCreate first removes the window title,
 * then calls the subclass hooks setContentView, findViewById and setListener in that order, then
 * binds the title-bar views by id, and finally calls initData. setContentView must install a
 * layout before the title-bar lookups run, because those lookups search the current content view.
 */
package com.ixvavel.au.ui.base;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ixvavel.au.R;
import com.ixvavel.auth.util.Utils;

import java.util.Properties;

public abstract class BaseActivity extends Activity implements View.OnClickListener {
    protected ImageButton mBack;
    protected TextView mTitle;
    protected Button mRightBtn;
    protected RelativeLayout mTitleRela;
    protected ProgressBar mNotifBar;

    protected abstract void findViewById();

    @Override
    public void onClick(View v) {
        Properties prop = new Properties();
        String clickText = "";
        if (v instanceof TextView) {
            clickText = ((TextView) v).getText().toString().trim();
        }
        if (!TextUtils.isEmpty(clickText)) {
            prop.setProperty("name", clickText);
        }
        // Only a click on the bound back button leaves the activity; any other view routed to this
        // listener causes no action here.
        if (mBack == v) {
            Utils.exitActivityAnimation(BaseActivity.this);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView();
        findViewById();
        setListener();
        // The title-bar lookups run after the subclass hooks, so the layout is already inflated.
        // An id that is missing from a layout yields null, which is why the back button is
        // null-checked before it gets a listener.
        mBack = (ImageButton) findViewById(R.id.title_back);
        mTitle = (TextView) findViewById(R.id.title);
        mRightBtn = (Button) findViewById(R.id.title_rightbtn);
        mTitleRela = (RelativeLayout) findViewById(R.id.title_rela);
        mNotifBar = (ProgressBar) findViewById(R.id.title_notif);
        if (mBack != null) {
            mBack.setOnClickListener(this);
        }
        // initData runs last, so it can rely on both the subclass views and the title-bar fields
        // being set.
        initData();
    }

    protected void setNotifBarVisible(boolean visible)
    {
        this.mNotifBar.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    protected abstract void setContentView();

    protected abstract void initData();

    protected abstract void setListener();

    protected void setTitle(String title) {
        this.mTitle.setText(title);
    }
}

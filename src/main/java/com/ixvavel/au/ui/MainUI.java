/*
 * Runs the home screen through one click handler. Button ids listed in pages open an activity, and
 * the profile and task buttons open LoginUI for a guest. Tab ids switch fragments in the
 * container. The live and rank fragments are added on their first selection and later only shown
 * or hidden. The mine tab has no fragment, so selecting it hides both fragments and the container
 * and shows the minePage view. The effect settings fragment sits inside minePage from the start.
 */
package com.ixvavel.au.ui;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentTransaction;
import android.util.SparseArray;
import android.view.View;
import android.view.Window;

import com.bravevex.live.fragment.LiveFragment;
import com.ixvavel.au.R;
import com.ixvavel.au.application.NineShowApplication;
import com.ixvavel.au.ui.fragment.EffectSettingFragment;
import com.ixvavel.au.ui.fragment.RankFragment;
import com.ixvavel.liveroom.ui.AboutUI;
import com.ixvavel.liveroom.ui.ChargeUI;
import com.ixvavel.liveroom.ui.EditUserInfoUI;
import com.ixvavel.liveroom.ui.LoginUI;
import com.ixvavel.liveroom.ui.TaskActivity;
import com.rennora.tool.push.SettingActivity;

/**
 * The home screen: a fragment container above a bottom bar of three pages, 直播 (the live list),
 * 排行 (the rankings) and 我的, which holds the effect settings and one button for each screen
 * that nothing else opens.
 */
public class MainUI extends FragmentActivity implements View.OnClickListener {
	private View[] tabs;
	private View minePage;
	/**
	 * Maps a button id on the mine page to the activity that button opens.
	 */
	private final SparseArray<Class<?>> pages = new SparseArray<Class<?>>();
	/**
	 * Tab id to its fragment. tab_mine has no entry, which is how the loop in onClick hides every
	 * fragment for that tab.
	 */
	private final SparseArray<Fragment> tabPages = new SparseArray<Fragment>();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.main);
		minePage = findViewById(R.id.mine_page);
		tabs = new View[] { findViewById(R.id.tab_live), findViewById(R.id.tab_rank), findViewById(R.id.tab_mine) };
		for (View tab : tabs) {
			tab.setOnClickListener(this);
		}
		pages.put(R.id.mine_login, LoginUI.class);
		pages.put(R.id.mine_edit, EditUserInfoUI.class);
		pages.put(R.id.mine_task, TaskActivity.class);
		pages.put(R.id.mine_charge, ChargeUI.class);
		pages.put(R.id.mine_about, AboutUI.class);
		pages.put(R.id.mine_push, SettingActivity.class);
		tabPages.put(R.id.tab_live, new LiveFragment());
		tabPages.put(R.id.tab_rank, new RankFragment());
		// Added once into the mine page, so it is never affected by tab switching.
		getSupportFragmentManager().beginTransaction().add(R.id.mine_effects, new EffectSettingFragment()).commit();
		// Selects the live tab through the same path a user tap takes, adding its fragment.
		onClick(tabs[0]);
	}

	@Override
	public void onClick(View v) {
		// Checked first, so a tap on a mine-page button opens an activity and leaves the tab
		// selection as it was.
		Class<?> page = pages.get(v.getId());
		if (page != null) {
			// Profile and tasks need a logged-in user: a guest logs in first.
			if ((page == EditUserInfoUI.class || page == TaskActivity.class) && NineShowApplication.mUserBase == null) {
				page = LoginUI.class;
			}
			startActivity(new Intent(this, page));
			return;
		}
		FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
		for (View tab : tabs) {
			// Exactly one tab ends up selected, the tapped one.
			tab.setSelected(tab == v);
			Fragment fragment = tabPages.get(tab.getId());
			if (fragment != null && tab == v) {
				// A page is made on its first visit and kept, hidden, while another one shows.
				if (!fragment.isAdded()) {
					transaction.add(R.id.container, fragment);
				}
				transaction.show(fragment);
			} else if (fragment != null && fragment.isAdded()) {
				transaction.hide(fragment);
			}
		}
		transaction.commit();
		// For tab_mine the loop showed no fragment, and these lines then swap the container for
		// minePage. Any other tab reverses the swap.
		boolean mine = v.getId() == R.id.tab_mine;
		minePage.setVisibility(mine ? View.VISIBLE : View.GONE);
		findViewById(R.id.container).setVisibility(mine ? View.GONE : View.VISIBLE);
	}
}

package com.ixvavel.au;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.ixvavel.au.application.NineShowApplication;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class HomeTest {
	/** J01: the launcher activity comes up in a NineShowApplication and shows the home page. */
	@Test
	public void startShowsHome() throws Exception {
		Activity home = Screens.launch();
		assertTrue(RuntimeEnvironment.getApplication() instanceof NineShowApplication);
		assertEquals("com.ixvavel.au.ui.MainUI", home.getClass().getName());
		assertTrue(Screens.texts(home.getWindow().getDecorView()).containsAll(java.util.Arrays.asList("直播", "排行", "我的")));
	}
}

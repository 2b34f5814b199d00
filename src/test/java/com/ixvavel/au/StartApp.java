/*
 * Starts the local servers, builds the home activity on Robolectric, then prints its visible texts
 * and the screenshot's path.
 */
package com.ixvavel.au;

import android.app.Activity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The start: run with `mvn -q test -Dtest=StartApp`. Starts the backend stand-in, builds the
 * manifest's launcher activity on Robolectric, prints the texts the screen shows and writes
 * target/home.png.
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {
	@Test
	public void start() throws Exception {
		// A later call in the same JVM returns at once, leaving the servers' state as earlier
		// tests left it.
		backend.Backend.start();
		Activity home = HomeTest.home();
		for (String text : Screens.texts(home.getWindow().getDecorView())) {
			System.out.println(text);
		}
		System.out.println("screen: " + Screens.png(home, "home").getAbsolutePath());
	}
}

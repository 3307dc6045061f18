/*
 * Checks the home screen as the launcher opens it through Launcher.home: its twelve sign buttons,
 * the interstitial ad cycle, the options menu and the rate item. SIGNS and launch are shared with
 * DailyTest, which uses them to reach every daily screen. Each test launches its own fresh
 * MainActivity.
 */
package com.obdalor.zodiachoroscope;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Looper;
import android.util.Log;
import android.view.Menu;
import android.view.View;

import java.util.ArrayList;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.fakes.RoboMenu;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowPackageManager;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

	/**
	 * The capitalised names matter in three places. They are the button texts searched for,
	 * "Daily" plus a name is the expected activity class, and DailyTest lowercases them for method
	 * and file names.
	 */
	static final String[] SIGNS = { "Aries", "Taurus", "Gemini", "Cancer", "Leo", "Virgo", "Libra",
			"Scorpio", "Sagittarius", "Capricorn", "Aquarius", "Pisces" };

	/** Opens the home screen as the launcher does, from the manifest's MAIN/LAUNCHER activity. */
	static MainActivity launch() throws Exception {
		Activity home = Launcher.home();
		// This fails before the cast if the manifest's launcher activity is some other class.
		assertEquals(MainActivity.class, home.getClass());
		return (MainActivity) home;
	}

	@Test
	public void launcherOpensHomeWhoseTwelveSignButtonsOpenTheirDailyScreens() throws Exception {
		MainActivity home = launch();
		for (String sign : SIGNS) {
			ArrayList<View> found = new ArrayList<View>();
			// findViewsWithText matches any TextView whose text contains the sign, ignoring case.
			// Finding exactly one view therefore means no other visible text contains that name.
			home.getWindow().getDecorView().findViewsWithText(found, sign, View.FIND_VIEWS_WITH_TEXT);
			assertEquals(sign, 1, found.size());
			found.get(0).performClick();
			assertEquals(MainActivity.class.getPackage().getName() + ".Daily" + sign,
					shadowOf(home).getNextStartedActivity().getComponent().getClassName());
		}
	}

	@Test
	public void interstitialIsRequestedAtStartAndShownOnceLoaded() throws Exception {
		MainActivity home = launch();
		// Idling runs the callback that loadAd posted, which sets loaded and calls the listener.
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(home.mInterstitialAd.isLoaded());
		boolean shown = false;
		for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("Ads")) {
			// With |=, any one INFO entry containing "would show" is enough. show() writes that
			// entry only once the ad has loaded.
			shown |= item.type == Log.INFO && item.msg.contains("would show");
		}
		assertTrue(shown);
	}

	@Test
	public void menuHoldsSignFinderThatOpensMy() throws Exception {
		MainActivity home = launch();
		// A standalone RoboMenu lets onCreateOptionsMenu fill it directly, and its items are then
		// looked up by ids 1 and 2.
		Menu menu = new RoboMenu(home);
		assertTrue(home.onCreateOptionsMenu(menu));
		assertEquals(2, menu.size());
		assertEquals("What is my Zodiac?", menu.findItem(1).getTitle().toString());
		assertEquals("Rate this App", menu.findItem(2).getTitle().toString());
		home.onOptionsItemSelected(menu.findItem(1));
		assertEquals(My.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void rateOpensTheStoreOrElseItsWebPage() throws Exception {
		MainActivity home = launch();
		// Robolectric does not check by default whether any activity resolves a started intent, so
		// the market intent is recorded as started.
		shadowOf(home).clickMenuItem(2);
		Intent store = shadowOf(home).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, store.getAction());
		assertEquals(Uri.parse("market://details?id=com.obdalor.zodiachoroscope"), store.getData());

		// No store app: only a browser takes the link.
		ComponentName browser = new ComponentName("org.example.browser", "org.example.browser.Browser");
		ShadowPackageManager packages = shadowOf(home.getPackageManager());
		packages.addActivityIfNotPresent(browser);
		IntentFilter web = new IntentFilter(Intent.ACTION_VIEW);
		web.addCategory(Intent.CATEGORY_DEFAULT);
		web.addDataScheme("http");
		web.addDataScheme("https");
		packages.addIntentFilterForActivity(browser, web);
		// From here, a started intent that no activity resolves throws. Only the browser resolves
		// http and https links, so the test expects the app to start the web page instead.
		shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
		shadowOf(home).clickMenuItem(2);
		Uri page = shadowOf(home).getNextStartedActivity().getData();
		// startsWith accepts both http and https.
		assertTrue(page.getScheme().startsWith("http"));
		assertEquals("com.obdalor.zodiachoroscope", page.getQueryParameter("id"));
	}
}

/*
 * Drives each sign's daily screen under Robolectric against HoroscopeSite, which a test starts
 * over a temporary folder of per-sign texts. A test writes texts with serve, starts the site, then
 * opens a screen through open, which clicks the home screen's sign method and creates the started
 * activity. awaitDownload then idles the main looper until the date appears, and the assertions
 * read the two text views. stopSite shuts the server after every test so that the next one can
 * bind port 80 again.
 */
package com.obdalor.zodiachoroscope;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.sun.net.httpserver.HttpServer;

import horoscope.HoroscopeSite;

import java.net.InetAddress;
import java.net.ServerSocket;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

/** The daily screens against the site stand-in, which the test hosts file puts on this machine. */
@RunWith(RobolectricTestRunner.class)
public class DailyTest {

	/**
	 * JUnit makes a fresh folder before each test and deletes it afterwards, so texts written in
	 * one test never reach another.
	 */
	@Rule
	public TemporaryFolder texts = new TemporaryFolder();

	/**
	 * Stays null in tests that start no server, which stopSite checks for.
	 */
	private HttpServer site;

	@After
	public void stopSite() {
		if (site != null) {
			// A delay of zero closes the server at once, freeing port 80 for the next test.
			site.stop(0);
		}
	}

	private void serve(String sign, String text) throws Exception {
		// The file name is the lowercased sign plus .txt, the form the site's page pattern
		// captures, so "Leo" is written as leo.txt.
		Files.write(texts.getRoot().toPath().resolve(sign.toLowerCase() + ".txt"), text.getBytes(StandardCharsets.UTF_8));
	}

	/** Creates the sign's daily screen from the home screen's button; its download is under way. */
	private static ActivityController<? extends Activity> open(String sign) throws Exception {
		MainActivity home = MainActivityTest.launch();
		// MainActivity has a public method for each sign, named in lowercase and taking a View, so
		// "Aries" calls aries(null).
		MainActivity.class.getMethod(sign.toLowerCase(), View.class).invoke(home, (View) null);
		Intent intent = shadowOf(home).getNextStartedActivity();
		// Only create() runs, so the caller gets the screen right after onCreate, while the
		// loading dialog is still up.
		return Launcher.controller(intent).create();
	}

	/** Lets the main looper run until the screen has shown its date, the end of a download. */
	private static void awaitDownload(Activity daily) throws InterruptedException {
		TextView day = daily.findViewById(R.id.textview1);
		// This waits at most 500 rounds of 20 ms, about ten seconds, and stops as soon as
		// textview1 holds any text. If no text ever arrives the loop just ends.
		for (int i = 0; i < 500 && day.length() == 0; i++) {
			Thread.sleep(20);
			// The sleep gives the download time to run, and idle runs whatever it has posted back
			// to the main thread.
			shadowOf(Looper.getMainLooper()).idle();
		}
	}

	private static String shown(Activity daily, int id) {
		return ((TextView) daily.findViewById(id)).getText().toString();
	}

	private static String today() {
		// This gives, for example, "Monday, 05-Mar", in the default locale.
		return new SimpleDateFormat("EEEE, dd-MMM").format(new Date());
	}

	@Test
	public void eachSignShowsLoadingThenTheDateAndItsText() throws Exception {
		// All twelve texts are written before the site starts.
		for (String sign : MainActivityTest.SIGNS) {
			serve(sign, "The stars favour " + sign + " today.");
		}
		site = HoroscopeSite.start(texts.getRoot().toPath());
		for (String sign : MainActivityTest.SIGNS) {
			Activity daily = open(sign).get();
			// The latest dialog is the one the screen just created.
			ProgressDialog loading = (ProgressDialog) ShadowDialog.getLatestDialog();
			assertTrue(sign, loading.isShowing());
			assertEquals("Today's " + sign + "\nLoading...", shadowOf(loading).getMessage().toString());
			awaitDownload(daily);
			assertFalse(sign, loading.isShowing());
			assertEquals(today(), shown(daily, R.id.textview1));
			assertEquals("The stars favour " + sign + " today.", shown(daily, R.id.textview2));
		}
	}

	@Test
	public void textEndsAtTheNextTag() throws Exception {
		serve("Leo", "Lucky day.<br>Stay calm.");
		site = HoroscopeSite.start(texts.getRoot().toPath());
		Activity daily = open("Leo").get();
		awaitDownload(daily);
		assertEquals("Lucky day.", shown(daily, R.id.textview2));
	}

	@Test
	public void withNoSiteOrNoMarkerOnlyTheDateShows() throws Exception {
		// No site is running yet, so the download cannot connect. The date still appears and the
		// text stays empty.
		Activity daily = open("Aries").get();
		awaitDownload(daily);
		assertEquals(today(), shown(daily, R.id.textview1));
		assertEquals("", shown(daily, R.id.textview2));

		// No texts: each sign's page is the site's "Not Found" page, which lacks the marker.
		site = HoroscopeSite.start(texts.getRoot().toPath());
		for (String sign : MainActivityTest.SIGNS) {
			daily = open(sign).get();
			awaitDownload(daily);
			assertEquals(sign, today(), shown(daily, R.id.textview1));
			assertEquals(sign, "", shown(daily, R.id.textview2));
		}
	}

	@Test
	public void rotatingWhileLoadingClosesTheOldDialogAndDropsItsDownload() throws Exception {
		List<Activity> rotated = new ArrayList<Activity>();
		Activity daily = null;
		// Takes connections and never answers, so each download is still under way when rotated.
		try (ServerSocket silent = new ServerSocket(80, 50, InetAddress.getLoopbackAddress())) {
			// For each sign the first instance is kept and recreate() replaces it with a new one,
			// as a rotation does.
			for (String sign : MainActivityTest.SIGNS) {
				ActivityController<? extends Activity> screen = open(sign);
				Dialog loading = ShadowDialog.getLatestDialog();
				rotated.add(screen.get());
				daily = screen.recreate().get();
				assertFalse(sign, loading.isShowing());
			}
		}
		// Once the last new screen has loaded, the old screens' downloads have ended unshown.
		awaitDownload(daily);
		for (Activity old : rotated) {
			// Each old screen's date view stays empty, so no download result reached a replaced
			// screen.
			assertEquals(old.getClass().getSimpleName(), "", shown(old, R.id.textview1));
		}
	}
}

/*
 * Runs the app's main screen: a grid of sign handlers that each open a matching daily activity, a
 * two-item options menu, and an interstitial ad. onCreate builds the ad and starts loading it, and
 * an AdListener then calls displayInterstitial once the load finishes, so the ad appears when it
 * is ready. The item ids given to menu.add in onCreateOptionsMenu are the same ids that
 * onOptionsItemSelected switches on.
 */
package com.obdalor.zodiachoroscope;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

public class MainActivity extends Activity {

	/**
	 * Created in onCreate and used later by displayInterstitial, so it must be assigned before
	 * either of them runs.
	 */
	InterstitialAd mInterstitialAd;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_main);
		mInterstitialAd = new InterstitialAd(this);
		mInterstitialAd.setAdUnitId("ca-app-pub-0000000000000000/0000000000");
		requestNewInterstitial();
		mInterstitialAd.show();
		// onAdLoaded fires after the request sent by requestNewInterstitial completes, and hands
		// the ad to displayInterstitial.
		mInterstitialAd.setAdListener(new AdListener() {
			public void onAdLoaded() {
				displayInterstitial();
			}
		});
	}

	public void displayInterstitial() {
		// The isLoaded check keeps show from being called on an ad that has not finished loading.
		if (mInterstitialAd.isLoaded()) {
			mInterstitialAd.show();
		}
	}

	private void requestNewInterstitial() {
		AdRequest adRequest = new AdRequest.Builder()

				//for testing
				.addTestDevice("YOUR_DEVICE_HASH")

				.build();

		mInterstitialAd.loadAd(adRequest);

	}

	public boolean onCreateOptionsMenu(Menu menu) {
		// The arguments are group, item id, order and title; the ids 1 and 2 must match the cases
		// in onOptionsItemSelected.
		menu.add(0, 1, 0, "What is my Zodiac?");

		menu.add(0, 2, 1, "Rate this App");

		return true;
	}

	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {
		case 1:
			Intent i = new Intent(this, My.class);
			startActivity(i);
			break;
		case 2:
			Uri uri = Uri
					.parse("market://details?id=com.obdalor.zodiachoroscope");
			Intent goToMarket = new Intent(Intent.ACTION_VIEW, uri);
			// The market URI needs an app that can handle it; when none exists,
			// ActivityNotFoundException is caught and the same listing opens as a web URL instead.
			try {
				startActivity(goToMarket);
			} catch (ActivityNotFoundException e) {
				startActivity(new Intent(
						Intent.ACTION_VIEW,
						Uri.parse("http://play.google.com/store/apps/details?id=com.obdalor.zodiachoroscope")));
			}
			break;
		}
		return false;
	}

	/**
	 * Each sign handler has the public void name(View) form that Android needs for click handlers
	 * named in a layout.
	 */
	public void aries(View v) {
		Intent i = new Intent(this, DailyAries.class);
		startActivity(i);
	}

	public void aquarius(View v) {
		Intent i = new Intent(this, DailyAquarius.class);
		startActivity(i);
	}

	public void cancer(View v) {
		Intent i = new Intent(this, DailyCancer.class);
		startActivity(i);
	}

	public void capricorn(View v) {
		Intent i = new Intent(this, DailyCapricorn.class);
		startActivity(i);
	}

	public void gemini(View v) {
		Intent i = new Intent(this, DailyGemini.class);
		startActivity(i);
	}

	public void leo(View v) {
		Intent i = new Intent(this, DailyLeo.class);
		startActivity(i);
	}

	public void libra(View v) {
		Intent i = new Intent(this, DailyLibra.class);
		startActivity(i);
	}

	public void pisces(View v) {
		Intent i = new Intent(this, DailyPisces.class);
		startActivity(i);
	}

	public void sagittarius(View v) {
		Intent i = new Intent(this, DailySagittarius.class);
		startActivity(i);
	}

	public void scorpio(View v) {
		Intent i = new Intent(this, DailyScorpio.class);
		startActivity(i);
	}

	public void taurus(View v) {
		Intent i = new Intent(this, DailyTaurus.class);
		startActivity(i);
	}

	public void virgo(View v) {
		Intent i = new Intent(this, DailyVirgo.class);
		startActivity(i);
	}
}

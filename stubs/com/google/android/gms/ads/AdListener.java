// Stand-in for Google's Mobile Ads SDK (not served here): the listener MainActivity extends.
package com.google.android.gms.ads;

public abstract class AdListener {

	/** Called on the main thread once an ad has loaded. */
	public void onAdLoaded() {
	}
}

// Stand-in for Google's Mobile Ads SDK (not served here): an ad request and its builder.
package com.google.android.gms.ads;

public final class AdRequest {

	public static final class Builder {

		/** No ad network answers here, so a test device changes nothing. */
		public Builder addTestDevice(String deviceId) {
			return this;
		}

		public AdRequest build() {
			return new AdRequest();
		}
	}
}

// Stand-in for Google's interstitial ad: there is no ad network here, so no ad ever loads and
// isLoaded() stays false.
package com.google.android.gms.ads;

import android.content.Context;

public class InterstitialAd {

	public InterstitialAd(Context context) {
	}

	public void setAdUnitId(String adUnitId) {
	}

	public void loadAd(AdRequest adRequest) {
	}

	public boolean isLoaded() {
		return false;
	}

	/**
	 * Empty here; the Google class shows an ad once it has loaded.
	 */
	public void show() {
	}
}

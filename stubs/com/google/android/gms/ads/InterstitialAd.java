// Stand-in for the ad SDK's InterstitialAd: there is no ad service here, so loadAd loads nothing,
// isLoaded stays false and show does nothing.
package com.google.android.gms.ads;

import android.content.Context;

public final class InterstitialAd {
	public InterstitialAd(Context context) {
	}

	/**
	 * Ignores the id; the SDK's loadAd throws IllegalStateException when no ad unit id was set.
	 */
	public void setAdUnitId(String adUnitId) {
	}

	public void setAdListener(AdListener listener) {
	}

	public void loadAd(AdRequest request) {
	}

	public boolean isLoaded() {
		return false;
	}

	public void show() {
	}
}

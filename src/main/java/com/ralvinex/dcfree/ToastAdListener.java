/*
 * Ad listener whose callbacks all do nothing and whose stored context is never read; callers
 * subclass it to show interstitials once loaded.
 */
package com.ralvinex.dcfree;

import android.content.Context;

import com.google.android.gms.ads.AdListener;

public class ToastAdListener extends AdListener {
	private Context mContext;

	public ToastAdListener(Context context) {
		this.mContext = context;
	}

	@Override
	public void onAdLoaded() {
	}

	@Override
	public void onAdFailedToLoad(int errorCode) {
		switch (errorCode) {
		default:
			return;
		}
	}

	@Override
	public void onAdOpened() {
	}

	@Override
	public void onAdLeftApplication() {
	}

	@Override
	public void onAdClosed() {
	}
}

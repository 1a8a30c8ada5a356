// Stand-in for the ad SDK's AdView: there is no ad service here, so loadAd loads nothing and the
// view stays empty.
package com.google.android.gms.ads;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public final class AdView extends FrameLayout {
	public AdView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	/**
	 * Drops the listener; the SDK's AdView keeps it and calls it as ads load or fail.
	 */
	public void setAdListener(AdListener listener) {
	}

	public void loadAd(AdRequest request) {
	}
}

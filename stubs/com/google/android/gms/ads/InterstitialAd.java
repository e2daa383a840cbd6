// Stand-in for Google Mobile Ads (an ad service, not rebuilt here): an interstitial loads at once;
// showing it opens and closes it through its listener and uses it up.
package com.google.android.gms.ads;

import android.content.Context;

public class InterstitialAd {

	private AdListener listener;
	private boolean loaded;

	public InterstitialAd(Context context) {
	}

	public void setAdListener(AdListener listener) {
		this.listener = listener;
	}

	public void setAdUnitId(String adUnitId) {
	}

	public void loadAd(AdRequest request) {
		loaded = true;
		// Reports loaded inside this call; the real ad loads asynchronously.
		listener.onAdLoaded();
	}

	public boolean isLoaded() {
		return loaded;
	}

	public void show() {
		if (!loaded) return;
		loaded = false;
		listener.onAdOpened();
		listener.onAdClosed();
	}
}

// Stand-in for Google Mobile Ads (an ad service, not rebuilt here): a banner that loads at once
// and shows as a plain coloured strip, as high as the layout makes it.
package com.google.android.gms.ads;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

public class AdView extends View {

	public AdView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void loadAd(AdRequest request) {
		// Paints a strip; the real one fetches an ad.
		setBackgroundColor(0xFFFFE082);
	}
}

// Stand-in for Google Mobile Ads (an ad service, not rebuilt here): the reward a video gives.
package com.google.android.gms.ads.reward;

/**
 * Empty here; the real one has getType and getAmount.
 */
public interface RewardItem {
}

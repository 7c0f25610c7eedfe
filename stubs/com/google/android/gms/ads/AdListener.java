package com.google.android.gms.ads;

/**
 * Stand-in for the ad service's listener: told when an interstitial closes.
 */
public abstract class AdListener {
    /**
     * Only closing is reported; load callbacks never fire.
     */
    public void onAdClosed() {
    }
}

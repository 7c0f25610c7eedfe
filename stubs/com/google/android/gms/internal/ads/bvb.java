package com.google.android.gms.internal.ads;

import com.google.android.gms.ads.VideoController;

/**
 * Stand-in for the ad service's callback bridge: the video controller's events are passed on to
 * the app's lifecycle callbacks (only the start is used here).
 */
public final class bvb {
    private final VideoController.VideoLifecycleCallbacks callbacks;

    public bvb(VideoController.VideoLifecycleCallbacks callbacks) {
        this.callbacks = callbacks;
    }

    public void onVideoStart() {
        callbacks.onVideoStart();
    }
}

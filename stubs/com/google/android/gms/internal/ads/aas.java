package com.google.android.gms.internal.ads;

import android.util.Log;

/**
 * Stand-in for the ad service's internal logger: b() logs an error.
 */
public final class aas {
    public static void b(String message, Throwable error) {
        Log.e("Ads", message, error);
    }
}

package com.google.android.gms.internal.ads;

/**
 * Stand-in for the ad service's internal class marker annotation; it marks and does nothing.
 */
public @interface qp {
}

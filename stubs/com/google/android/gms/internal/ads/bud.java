package com.google.android.gms.internal.ads;

import android.os.RemoteException;

/**
 * Stand-in for the ad service's remote video controller: it takes the lifecycle callbacks.
 */
public interface bud {
    void a(bvb callbacks) throws RemoteException;
}

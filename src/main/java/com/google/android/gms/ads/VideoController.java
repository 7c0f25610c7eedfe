/*
 * Pairs a bud controller with the app's VideoLifecycleCallbacks, in whichever order the two are
 * supplied, and passes the callbacks on to the controller once both are present. Both fields are
 * read and written only under lock, so the setters and the getter may be called from different
 * threads.
 */
package com.google.android.gms.ads;

import android.os.RemoteException;

import com.google.android.gms.common.internal.Preconditions;
import com.google.android.gms.internal.ads.aas;
import com.google.android.gms.internal.ads.bud;
import com.google.android.gms.internal.ads.bvb;
import com.google.android.gms.internal.ads.qp;

import javax.annotation.concurrent.GuardedBy;

@qp
public final class VideoController {
    @GuardedBy("lock")
    private bud videoController;
    @GuardedBy("lock")
    private VideoLifecycleCallbacks lifecycleCallbacks;
    private final Object lock = new Object();

    public final bud getVideoController() {
        synchronized (this.lock) {
            return this.videoController;
        }
    }

    public final void setVideoLifecycleCallbacks(VideoLifecycleCallbacks callbacks) {
        Preconditions.checkNotNull(callbacks, "VideoLifecycleCallbacks may not be null.");
        synchronized (this.lock) {
            this.lifecycleCallbacks = callbacks;
            // Without a controller the callbacks are only stored, and setVideoController hands
            // them over later.
            if (this.videoController == null) {
                return;
            }
            try {
                this.videoController.a(new bvb(callbacks));
            } catch (RemoteException e) {
                // A RemoteException is caught and passed with a message to aas.b, so the stored
                // callbacks stay in place.
                aas.b("Unable to call setVideoLifecycleCallbacks on video controller.", e);
            }
        }
    }

    public final void setVideoController(bud videoController) {
        synchronized (this.lock) {
            this.videoController = videoController;
            if (this.lifecycleCallbacks != null) {
                // Java locks are re-entrant, so this nested call can take the same lock again and
                // repeat the hand-over to the new controller.
                setVideoLifecycleCallbacks(this.lifecycleCallbacks);
            }
        }
    }

    public static class VideoLifecycleCallbacks {
        public void onVideoEnd() {
        }

        public void onVideoMuteChanged(boolean isMuted) {
        }

        public void onVideoPause() {
        }

        public void onVideoPlay() {
        }

        public void onVideoStart() {
        }
    }
}

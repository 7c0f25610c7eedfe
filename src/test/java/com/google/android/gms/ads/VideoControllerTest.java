/*
 * Checks that VideoController hands its lifecycle callbacks, wrapped in a bvb, to the bud it is
 * given, whichever of the two is set first. The recording bud keeps every bvb it receives in
 * handedOn, and calling that bvb shows it reaches the test's callbacks. A bud that throws on
 * handover must not stop a later one from getting the callbacks.
 */
package com.google.android.gms.ads;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertThrows;

import android.os.RemoteException;

import com.google.android.gms.internal.ads.bud;
import com.google.android.gms.internal.ads.bvb;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class VideoControllerTest {
    private final List<bvb> handedOn = new ArrayList<>();
    /**
     * Each bvb passed to this bud is appended to handedOn, so the list's size counts handovers.
     */
    private final bud recordingController = handedOn::add;
    private int starts;
    private final VideoController.VideoLifecycleCallbacks callbacks = new VideoController.VideoLifecycleCallbacks() {
        @Override
        public void onVideoStart() {
            starts++;
        }
    };

    @Test
    public void callbacksSetFirstAreHandedOnWhenTheControllerComes() {
        VideoController controller = new VideoController();
        controller.setVideoLifecycleCallbacks(callbacks);
        assertEquals(0, handedOn.size());
        controller.setVideoController(recordingController);
        assertSame(recordingController, controller.getVideoController());
        assertEquals(1, handedOn.size());
        // Calling the handed-on bvb counts one start, which proves it forwards to the callbacks
        // set before the controller came.
        handedOn.get(0).onVideoStart();
        assertEquals(1, starts);
    }

    @Test
    public void callbacksSetLaterAreHandedOnAtOnce() {
        VideoController controller = new VideoController();
        controller.setVideoController(recordingController);
        assertEquals(0, handedOn.size());
        controller.setVideoLifecycleCallbacks(callbacks);
        assertEquals(1, handedOn.size());
    }

    @Test
    public void nullCallbacksAreRefusedAndARemoteFailureIsOnlyLogged() {
        VideoController controller = new VideoController();
        assertThrows(NullPointerException.class, () -> controller.setVideoLifecycleCallbacks(null));
        // This bud throws RemoteException on any handover. The next setter must not let that
        // escape, and the later controller still gets the callbacks exactly once.
        controller.setVideoController(bridge -> {
            throw new RemoteException("gone");
        });
        controller.setVideoLifecycleCallbacks(callbacks);
        controller.setVideoController(recordingController);
        assertEquals(1, handedOn.size());
    }
}

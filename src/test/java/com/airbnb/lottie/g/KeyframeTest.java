/*
 * Checks how a Keyframe maps frame numbers onto its composition's progress, which progress values
 * it contains, and when it holds its start value. Each test uses a composition running from frame
 * 0 to frame 60.
 */
package com.airbnb.lottie.g;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.animation.Interpolator;

import com.airbnb.lottie.LottieComposition;

import org.junit.Test;

public class KeyframeTest {
    private final LottieComposition composition = new LottieComposition(0f, 60f);
    private final Interpolator linear = input -> input;

    @Test
    public void framesMapOntoTheCompositionsProgress() {
        // Progress is the frame's share of the 60-frame span: 30/60 = 0.5 and 45/60 = 0.75. The
        // range includes its start and excludes its end, so 0.75 and 0.4 both fall outside.
        Keyframe<Float> keyframe = new Keyframe<>(composition, 1f, 2f, linear, 30f, 45f);
        assertEquals(0.5f, keyframe.getStartProgress(), 0f);
        assertEquals(0.75f, keyframe.getEndProgress(), 0f);
        assertTrue(keyframe.containsProgress(0.5f));
        assertFalse(keyframe.containsProgress(0.75f));
        assertFalse(keyframe.containsProgress(0.4f));
        assertFalse(keyframe.isHold());
    }

    @Test
    public void aKeyframeWithoutEndFrameRunsToTheEnd() {
        // With no end frame the keyframe runs on to progress 1, and with a null interpolator it
        // holds.
        Keyframe<Float> keyframe = new Keyframe<>(composition, 1f, 2f, null, 15f, null);
        assertEquals(0.25f, keyframe.getStartProgress(), 0f);
        assertEquals(1f, keyframe.getEndProgress(), 0f);
        assertTrue(keyframe.isHold());
    }

    @Test
    public void aStaticKeyframeCoversEverythingAndHolds() {
        // A keyframe built from a value alone spans progress 0 up to, but not including, 1.
        Keyframe<String> keyframe = new Keyframe<>("value");
        assertTrue(keyframe.containsProgress(0f));
        assertTrue(keyframe.containsProgress(0.99f));
        assertFalse(keyframe.containsProgress(1f));
        assertTrue(keyframe.isHold());
    }
}

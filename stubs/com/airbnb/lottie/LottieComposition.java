package com.airbnb.lottie;

/**
 * Stand-in for the animation renderer's composition: only its frame range, which keyframes use to
 * turn frames into progress.
 */
public class LottieComposition {
    private final float startFrame;
    private final float endFrame;

    public LottieComposition(float startFrame, float endFrame) {
        this.startFrame = startFrame;
        this.endFrame = endFrame;
    }

    public float getStartFrame() {
        return startFrame;
    }

    public float getDurationFrames() {
        return endFrame - startFrame;
    }
}

/*
 * Holds one animation segment of type T, with a start and end value, the frames they span and an
 * optional interpolator, and maps those frames onto the composition's 0 to 1 progress range. The
 * progress bounds are derived on first call from the composition's start frame and duration and
 * cached, and containsProgress compares against them. A keyframe built from a single value has no
 * composition, so it spans 0 to 1 and, lacking an interpolator, counts as a hold.
 */
package com.airbnb.lottie.g;

import android.graphics.PointF;
import android.view.animation.Interpolator;

import com.airbnb.lottie.LottieComposition;

public class Keyframe<T> {
    private final LottieComposition composition;
    /**
     * Float.MIN_VALUE marks a progress not yet computed; both getters check it before deriving and
     * storing the value.
     */
    private float startProgress = Float.MIN_VALUE;
    private float endProgress = Float.MIN_VALUE;
    public final Interpolator interpolator;
    public Float endFrame;
    public final float startFrame;
    public final T endValue;
    public PointF controlPoint1 = null;
    public PointF controlPoint2 = null;
    public final T startValue;

    public Keyframe(LottieComposition composition, T startValue, T endValue, Interpolator interpolator, float startFrame, Float endFrame) {
        this.composition = composition;
        this.startValue = startValue;
        this.endValue = endValue;
        this.interpolator = interpolator;
        this.startFrame = startFrame;
        this.endFrame = endFrame;
    }

    public Keyframe(T value) {
        this.composition = null;
        this.startValue = value;
        this.endValue = value;
        this.interpolator = null;
        this.startFrame = Float.MIN_VALUE;
        this.endFrame = Float.MAX_VALUE;
    }

    public boolean containsProgress(float progress) {
        // Half-open range: a progress equal to the end falls outside this keyframe, so two
        // adjacent keyframes never both match their shared boundary.
        return progress >= getStartProgress() && progress < getEndProgress();
    }

    public float getStartProgress() {
        if (this.composition == null) {
            return 0.0f;
        }
        if (this.startProgress == Float.MIN_VALUE) {
            // With a composition starting at frame 0 and lasting 100 frames, a startFrame of 25
            // gives 0.25.
            this.startProgress = (this.startFrame - this.composition.getStartFrame()) / this.composition.getDurationFrames();
        }
        return this.startProgress;
    }

    public float getEndProgress() {
        if (this.composition == null) {
            return 1.0f;
        }
        if (this.endProgress == Float.MIN_VALUE) {
            if (this.endFrame == null) {
                this.endProgress = 1.0f;
            } else {
                // Continuing that case, an endFrame of 50 adds (50 - 25) / 100, giving 0.5; a null
                // endFrame makes the keyframe run to 1.0.
                this.endProgress = getStartProgress() + ((this.endFrame - this.startFrame) / this.composition.getDurationFrames());
            }
        }
        return this.endProgress;
    }

    public boolean isHold() {
        return this.interpolator == null;
    }

    @Override
    public String toString() {
        return "Keyframe{startValue=" + this.startValue + ", endValue=" + this.endValue + ", startFrame=" + this.startFrame + ", endFrame=" + this.endFrame + ", interpolator=" + this.interpolator + '}';
    }
}

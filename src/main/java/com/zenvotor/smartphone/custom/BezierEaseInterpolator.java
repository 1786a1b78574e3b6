/*
 * Maps animation progress through a cubic Bézier ease curve with control points (0.25, 0.1) and
 * (0.25, 1.0), shared by all calls.
 */
package com.zenvotor.smartphone.custom;

import android.support.v4.view.animation.PathInterpolatorCompat;
import android.view.animation.Interpolator;

final class BezierEaseInterpolator implements Interpolator {
    private static final Interpolator sBezierInterpolator
            = PathInterpolatorCompat.create(0.25f, 0.1f, 0.25f, 1.0f);

    @Override
    public float getInterpolation(float v) {
        return sBezierInterpolator.getInterpolation(v);
    }
}

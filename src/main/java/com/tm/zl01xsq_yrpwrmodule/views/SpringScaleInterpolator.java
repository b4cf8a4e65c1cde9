package com.tm.zl01xsq_yrpwrmodule.views;

import android.view.animation.Interpolator;

/**
 * A spring: overshoots and settles at 1; a smaller factor springs faster.
 */
public class SpringScaleInterpolator implements Interpolator {

    private final float factor;

    public SpringScaleInterpolator(float factor) {
        this.factor = factor;
    }

    @Override
    public float getInterpolation(float input) {
        // This gives 0 at input 0 and ends within 2^-10 of 1; the decaying sine has period factor.
        return (float) (Math.pow(2, -10 * input) * Math.sin((input - factor / 4) * (2 * Math.PI) / factor) + 1);
    }
}

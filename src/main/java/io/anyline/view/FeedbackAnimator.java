/*
 * Drives a feedback animation for an AnylineFeedbackView. Several value animators run in one set;
 * each writes a progress field and asks the view to redraw. While drawing, the view reads
 * fadeAlpha, sweepProgress and scaleFactor through the getters. start() plays the cycle only if it
 * is not already running, and reset() cancels it and restores the starting values.
 */
package io.anyline.view;

import android.animation.AnimatorSet;
import android.animation.ValueAnimator;
import android.view.animation.AccelerateDecelerateInterpolator;

class FeedbackAnimator {

    private AnimatorSet animatorSet;
    private float fadeAlpha;
    private float sweepProgress;
    private float scaleFactor;

    public FeedbackAnimator(AnylineFeedbackView anylineFeedbackView) {

        fadeAlpha = 0f;
        sweepProgress = 0f;
        scaleFactor = 1f;

        // Fade-in runs from 0 ms to 300 ms, so fadeAlpha reaches 1 just as the sweep and scale
        // animators begin.
        ValueAnimator inAnimator = ValueAnimator.ofFloat(0, 1)
                .setDuration(300);
        inAnimator.addUpdateListener(animation -> {
            fadeAlpha = (float) animation.getAnimatedValue();
            anylineFeedbackView.postInvalidate();
        });
        ValueAnimator outAnimator = ValueAnimator.ofFloat(1, 0)
                .setDuration(500);
        // Fade-out runs from 600 ms to 1100 ms, ending at the same moment as the sweep and scale
        // (300 + 800).
        outAnimator.setStartDelay(600);
        outAnimator.addUpdateListener(animation -> {
            fadeAlpha = (float) animation.getAnimatedValue();
            anylineFeedbackView.postInvalidate();
        });
        ValueAnimator sweepStrokeAnimator = ValueAnimator.ofFloat(0, 1)
                .setDuration(800);
        sweepStrokeAnimator.setStartDelay(300);
        sweepStrokeAnimator.setInterpolator(new AccelerateDecelerateInterpolator());
        sweepStrokeAnimator.addUpdateListener(animation -> {
            sweepProgress = (float) animation.getAnimatedValue();
            anylineFeedbackView.postInvalidate();
        });

        // Scale shrinks from full to half size over the same 300–1100 ms window as the sweep, with
        // the same easing.
        ValueAnimator scaleValueAnimator = ValueAnimator.ofFloat(1, .5f)
                .setDuration(800);
        scaleValueAnimator.setStartDelay(300);
        scaleValueAnimator.setInterpolator(new AccelerateDecelerateInterpolator());
        scaleValueAnimator.addUpdateListener(animation -> {
            scaleFactor = (float) animation.getAnimatedValue();
            anylineFeedbackView.postInvalidate();
        });

        // keeps the set running until the full feedback cycle is over
        ValueAnimator waiter = ValueAnimator.ofInt(0, 0).setDuration(1300);
        // The waiter begins at 1100 ms and lasts 1300 ms, so the whole set ends at 2400 ms; its
        // constant value changes no field.
        waiter.setStartDelay(1100);

        animatorSet = new AnimatorSet();
        animatorSet.playTogether(inAnimator, outAnimator, sweepStrokeAnimator, scaleValueAnimator,
                waiter);
    }

    public float getScaleFactor() {
        return scaleFactor;
    }

    public void start() {
        if (!animatorSet.isRunning()) {
            animatorSet.start();
        }
    }

    public void reset() {
        // Cancelling first stops the animators, so none of them writes a field after the starting
        // values are restored below.
        animatorSet.cancel();
        fadeAlpha = 0f;
        sweepProgress = 0f;
        scaleFactor = 1f;
    }

    public AnimatorSet getAnimatorSet() {
        return animatorSet;
    }

    public float getFadeAlpha() {
        return fadeAlpha;
    }

    public float getSweepProgress() {
        return sweepProgress;
    }
}

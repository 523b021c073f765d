/*
 * Runs an endless, reversing one-second pulse on a view through YoYo from one lazily created
 * instance. Its listener sets the shared isAnimating flag on start and clears it on end or cancel.
 * With several pulses running, the flag reflects the latest event from any of them.
 */
package app.util;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.view.View;

import com.daimajia.androidanimations.library.Techniques;
import com.daimajia.androidanimations.library.YoYo;

import ads.PulseCallback;

public class PulseHelper {

    private static PulseHelper instance;

    public boolean isAnimating;

    private PulseHelper() {

    }

    public static PulseHelper getInstance() {

        if(instance == null) {

            instance = new PulseHelper();

        }

        return instance;

    }

    /**
     * No pivot is set here, unlike the size-based centre in AnimationHelper.
     */
    public void startPulse(View view, PulseCallback listener) {

        YoYo.with(Techniques.Pulse)
                .duration(1000)
                .repeatMode(ValueAnimator.REVERSE)
                .repeat(ValueAnimator.INFINITE)
                .withListener(new PulseListener(listener))
                .playOn(view);

    }

    private class PulseListener implements Animator.AnimatorListener {

        public PulseListener(PulseCallback listener) {

        }

        @Override
        public void onAnimationStart(Animator animation) {
            isAnimating = true;
        }

        @Override
        public void onAnimationEnd(Animator animation) {
            // With infinite repeat, end arrives only when the pulse is stopped from outside.
            isAnimating = false;
        }

        @Override
        public void onAnimationCancel(Animator animation) {
            isAnimating = false;
        }

        @Override
        public void onAnimationRepeat(Animator animation) {

        }

    }

}

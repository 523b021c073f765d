/*
 * Runs an endless pulse on a view through YoYo from one lazily created shared instance, and tracks
 * in isAnimating whether a pulse is running. A private listener sets the flag on start and clears
 * it on end or cancel. On end it also calls the given PulseCallback with three nulls.
 */
package ads;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.view.View;

import com.daimajia.androidanimations.library.Techniques;
import com.daimajia.androidanimations.library.YoYo;

public class AnimationHelper {

    private static AnimationHelper instance;

    public boolean isAnimating;

    private AnimationHelper() {}

    public static AnimationHelper getInstance() {
        if(instance == null) {
            instance = new AnimationHelper();
        }
        return instance;
    }

    /**
     * The pivot is the centre of a size-by-size view: size 120 gives 60 on both axes, and integer
     * division drops the half, so 121 also gives 60. Each 1500 ms cycle plays back in reverse and
     * repeats without end.
     */
    public void startPulse(View view, PulseCallback listener, int size) {
        YoYo.with(Techniques.Pulse)
                .duration(1500)
                .repeatMode(ValueAnimator.REVERSE)
                .pivotX(size / 2)
                .pivotY(size / 2)
                .repeat(ValueAnimator.INFINITE)
                .withListener(new CallbackAnimatorListener(listener))
                .playOn(view);
    }

    private class CallbackAnimatorListener implements Animator.AnimatorListener {

        private PulseCallback callback;

        public CallbackAnimatorListener(PulseCallback callback) {
            this.callback = callback;
        }

        @Override
        public void onAnimationStart(Animator animation) {
            isAnimating = true;
        }

        @Override
        public void onAnimationEnd(Animator animation) {
            // With infinite repeat, the end event comes only when the pulse is stopped from
            // outside; a null callback is skipped.
            isAnimating = false;
            if(callback != null) {
                callback.onResult(null, null, null);
            }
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

/*
 * Turns an integer progress into a setting on an effect. The constructor picks an updater once
 * from the effect's type, and each update call forwards progress to it. Only an EffectConfig gets
 * one, with its level running from 0 to 5; any other effect makes update do nothing.
 */
package app.util;

import effects.Effect;
import effects.EffectConfig;

public class ValueAnimatorWrapper {

    private final Updater updater;

    public ValueAnimatorWrapper(Effect eff) {
        updater = tryCreateUpdater(eff);
    }

    public void update(int progress) {
        if (updater != null) {
            updater.update(progress);
        }
    }

    private Updater tryCreateUpdater(Effect eff) {
        final Updater updater;

        if (eff instanceof EffectConfig) {
            updater = new ScaleUpdater().bind(eff);
        } else {
            updater = null;
        }

        return updater;
    }

    private abstract class Updater {
        private Effect target;

        public Updater bind(Effect eff) {
            target = eff;
            return this;
        }

        protected Effect getTarget() {
            return target;
        }

        public abstract void update(int progress);

        // Maps a 0..100 progress linearly onto startValue..endValue
        protected float interpolate(int progress, float startValue, float endValue) {
            // Example: progress 40 from 0 to 5 gives 0 + 5 * 40 / 100 = 2.0; progress is not
            // clamped, so 120 gives 6.0.
            return startValue + (endValue - startValue) * progress / 100.0f;
        }

    }

    private class ScaleUpdater extends Updater {

        @Override
        public void update(int progress) {
            ((EffectConfig) getTarget()).setLevel(interpolate(progress, 0.0f, 5.0f));
        }

    }

}

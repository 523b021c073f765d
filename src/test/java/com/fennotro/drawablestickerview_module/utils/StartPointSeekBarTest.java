/*
 * Checks that a touch on StartPointSeekBar reports the value under the finger, mapped linearly
 * across its absolute range, and that a touch or a progress value beyond the ends is clamped.
 */
package com.fennotro.drawablestickerview_module.utils;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.os.SystemClock;
import android.view.MotionEvent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class StartPointSeekBarTest {

    @Test
    public void touchReportsTheValueUnderTheFingerWithinTheRange() {
        StartPointSeekBar bar = new StartPointSeekBar(RuntimeEnvironment.getApplication());
        // Laid out by hand at 220 px wide, because the bar has no parent to measure it.
        bar.layout(0, 0, 220, 30);
        bar.setAbsoluteMinMaxValue(0, 255);
        // A one-element array lets the listener lambda write the reported value.
        double[] reported = {-1};
        bar.setOnSeekBarChangeListener((b, value) -> reported[0] = value);
        long now = SystemClock.uptimeMillis();
        float middle = 110f;
        bar.onTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, middle, 15, 0));
        // x = 110 is half of 220, so the value is half of 0..255, which is 127.5; the 0.5
        // tolerance allows for the thumb's padding.
        assertEquals(127.5, reported[0], 0.5);
        // x = 500 lies past the bar's right edge and is clamped to the maximum 255.
        bar.onTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_MOVE, 500, 15, 0));
        assertEquals(255, reported[0], 0);
        assertEquals(255, bar.getnormalizedToValue(), 0);
        // A progress below the minimum is clamped to 0.
        bar.setProgress(-40);
        assertEquals(0, bar.getnormalizedToValue(), 0);
    }
}

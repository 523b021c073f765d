/*
 * Exercises the eyedropper with a 100×50 all-green bitmap set in ThumbnailMakerActivity's static
 * pickerBitmap before the activity is built. Native graphics mode gives real pixels, so a touch at
 * (3,3) reads green. A later move far outside the bitmap leaves that colour in place. Done must
 * return RESULT_OK with "changedValue" echoed back and "color" holding the picked pixel.
 */
package com.ZALVATO.thumbnailmaker.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import com.ZALVATO.thumbnailmaker.IdRes;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

/** The eyedropper as ThumbnailMakerActivity.openColorPicker starts it (request 1926). */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ColorPickerActivityTest {

    @Test
    public void touchedPixelIsReturnedWithTheValueId() {
        Bitmap canvas = Bitmap.createBitmap(100, 50, Bitmap.Config.ARGB_8888);
        canvas.eraseColor(Color.GREEN);
        ThumbnailMakerActivity.pickerBitmap = canvas;
        Intent intent = new Intent().putExtra("changedValue", "Text_Color").putExtra("color", Color.BLACK);
        Activity a = Robolectric.buildActivity(ColorPickerActivity.class, intent).setup().get();
        View image = a.findViewById(IdRes.img_draw);
        long t = SystemClock.uptimeMillis();
        image.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 3, 3, 0));
        // a touch outside the picture keeps the last colour
        image.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_MOVE, -50, 99999, 0));
        a.findViewById(IdRes.img_done).performClick();
        assertEquals(Activity.RESULT_OK, shadowOf(a).getResultCode());
        assertEquals("Text_Color", shadowOf(a).getResultIntent().getStringExtra("changedValue"));
        // GREEN and not the BLACK passed in shows that the result carries the sampled pixel rather
        // than the incoming colour.
        assertEquals(Color.GREEN, shadowOf(a).getResultIntent().getIntExtra("color", 0));
    }
}

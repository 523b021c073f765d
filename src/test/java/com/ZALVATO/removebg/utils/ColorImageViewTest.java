/*
 * Checks ColorImageView under native graphics. Setting a bitmap must resize the view's layout
 * params to the bitmap's size, and getBitmap must composite the picture over the chosen background
 * colour.
 */
package com.ZALVATO.removebg.utils;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.widget.RelativeLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(application = Application.class)
public class ColorImageViewTest {

    @Test
    public void takesTheBitmapsSizeAndPutsItOnTheBackgroundColour() {
        Application app = RuntimeEnvironment.getApplication();
        RelativeLayout parent = new RelativeLayout(app);
        ColorImageView view = new ColorImageView(app, null);
        // The 10x10 params are deliberately smaller than the picture, so the resize to 40x30 is
        // visible.
        parent.addView(view, new RelativeLayout.LayoutParams(10, 10));
        Bitmap picture = Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888);
        picture.eraseColor(Color.TRANSPARENT);
        // Only this one pixel is opaque, and every other pixel is transparent.
        picture.setPixel(0, 0, Color.RED);

        view.setImageBitmap(picture);
        view.setBgColor(Color.BLUE);
        assertEquals(40, view.getLayoutParams().width);
        assertEquals(30, view.getLayoutParams().height);
        Bitmap result = view.getBitmap();
        // An opaque picture pixel keeps its colour over the background.
        assertEquals(Color.RED, result.getPixel(0, 0));
        // A transparent picture pixel shows the blue background instead.
        assertEquals(Color.BLUE, result.getPixel(20, 20));
    }
}

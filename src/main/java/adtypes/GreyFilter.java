/*
 * Replaces every colour channel with the pixel's luma, keeping alpha, so pure red (255, 0, 0)
 * becomes 76 in all three.
 */
package adtypes;

import android.content.Context;

/**
 * Filter 1, grey: each pixel becomes its luma.
 */
public class GreyFilter extends PhotoFilter {

    public GreyFilter(Context context) {
        super(context);
    }

    @Override
    protected void filter(int[] pixels, int width, int height) {
        for (int i = 0; i < pixels.length; i++) {
            float y = luma(pixels[i]);
            pixels[i] = argb(pixels[i] >>> 24, y, y, y);
        }
    }
}

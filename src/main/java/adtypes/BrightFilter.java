/*
 * Adds 40 to red, green and blue, clamped at 255, so 200 becomes 240 and 230 becomes 255; alpha
 * passes through.
 */
package adtypes;

import android.content.Context;

/**
 * Filter 4, bright: adds 40 to each channel.
 */
public class BrightFilter extends PhotoFilter {

    public BrightFilter(Context context) {
        super(context);
    }

    @Override
    protected void filter(int[] pixels, int width, int height) {
        applyMatrix(pixels, new float[]{
                1, 0, 0, 0, 40,
                0, 1, 0, 0, 40,
                0, 0, 1, 0, 40,
                0, 0, 0, 1, 0});
    }
}

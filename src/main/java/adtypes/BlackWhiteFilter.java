package adtypes;

import android.content.Context;

/**
 * Filter 11, black and white: pure black or white, split at luma 128.
 */
public class BlackWhiteFilter extends PhotoFilter {

    public BlackWhiteFilter(Context context) {
        super(context);
    }

    @Override
    protected void filter(int[] pixels, int width, int height) {
        for (int i = 0; i < pixels.length; i++) {
            float v = luma(pixels[i]) < 128 ? 0 : 255;
            pixels[i] = argb(pixels[i] >>> 24, v, v, v);
        }
    }
}

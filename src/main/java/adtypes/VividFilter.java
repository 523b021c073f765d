/*
 * Raises saturation by pushing each colour channel 1.8 times farther from the pixel's luma; grey
 * pixels and alpha stay as they are.
 */
package adtypes;

import android.content.Context;

/**
 * Filter 6, vivid: saturation 1.8, each channel pushed away from the pixel's luma.
 */
public class VividFilter extends PhotoFilter {

    public VividFilter(Context context) {
        super(context);
    }

    @Override
    protected void filter(int[] pixels, int width, int height) {
        float s = 1.8f;
        for (int i = 0; i < pixels.length; i++) {
            int c = pixels[i];
            float y = luma(c);
            // For (200, 100, 100) the luma is 129.9. Red becomes 129.9 + 1.8*70.1 = 256.1, clamped
            // to 255, and green and blue become 129.9 - 1.8*29.9 = 76.1, so 76.
            pixels[i] = argb(c >>> 24, y + s * (((c >> 16) & 0xff) - y), y + s * (((c >> 8) & 0xff) - y), y + s * ((c & 0xff) - y));
        }
    }
}

package adtypes;

import android.content.Context;

/**
 * Filter 15, duotone: luma mapped from deep purple (shadows) to orange (highlights).
 */
public class DuotoneFilter extends PhotoFilter {

    public DuotoneFilter(Context context) {
        super(context);
    }

    @Override
    protected void filter(int[] pixels, int width, int height) {
        for (int i = 0; i < pixels.length; i++) {
            float t = luma(pixels[i]) / 255f;
            pixels[i] = argb(pixels[i] >>> 24, 60 + t * (255 - 60), 20 + t * (170 - 20), 90 + t * (60 - 90));
        }
    }
}

/*
 * Quantises each colour channel of every pixel to four levels, keeping alpha.
 */
package adtypes;

import android.content.Context;

/**
 * Filter 10, poster: four levels per channel (0, 85, 170, 255).
 */
public class PosterFilter extends PhotoFilter {

    public PosterFilter(Context context) {
        super(context);
    }

    @Override
    protected void filter(int[] pixels, int width, int height) {
        for (int i = 0; i < pixels.length; i++) {
            int c = pixels[i];
            pixels[i] = argb(c >>> 24, level((c >> 16) & 0xff), level((c >> 8) & 0xff), level(c & 0xff));
        }
    }

    private static float level(int v) {
        // Rounds to the nearest multiple of 85: 42/85 = 0.49 gives 0, 43/85 = 0.51 gives 85, and
        // 200/85 = 2.35 gives 170.
        return Math.round(v / 85f) * 85;
    }
}

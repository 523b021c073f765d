/*
 * Darkens each pixel by a factor that falls with its squared distance from the centre, keeping
 * alpha.
 */
package adtypes;

import android.content.Context;

/**
 * Filter 9, vignette: darkens towards the corners, down to 35% at a corner, the centre unchanged.
 */
public class VignetteFilter extends PhotoFilter {

    public VignetteFilter(Context context) {
        super(context);
    }

    @Override
    protected void filter(int[] pixels, int width, int height) {
        float cx = (width - 1) / 2f, cy = (height - 1) / 2f;
        float max = (float) Math.sqrt(cx * cx + cy * cy);
        for (int y = 0; y < height; y++) {
            for (int x = 0; x < width; x++) {
                int i = y * width + x, c = pixels[i];
                // d runs from 0 at the centre to 1 at a corner; a 1x1 image has max 0, and d is
                // set to 0 to avoid dividing by zero.
                float d = max == 0 ? 0 : (float) Math.sqrt((x - cx) * (x - cx) + (y - cy) * (y - cy)) / max;
                // At d = 0.5 the factor is 1 - 0.65*0.25 = 0.8375; at a corner it is 0.35.
                float f = 1 - 0.65f * d * d;
                pixels[i] = argb(c >>> 24, ((c >> 16) & 0xff) * f, ((c >> 8) & 0xff) * f, (c & 0xff) * f);
            }
        }
    }
}

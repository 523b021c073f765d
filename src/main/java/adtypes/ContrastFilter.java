/*
 * Scales each colour channel by 1.4 about mid grey through the colour matrix, keeping alpha.
 */
package adtypes;

import android.content.Context;

/**
 * Filter 5, contrast: spreads each channel by 1.4 around mid grey.
 */
public class ContrastFilter extends PhotoFilter {

    public ContrastFilter(Context context) {
        super(context);
    }

    @Override
    protected void filter(int[] pixels, int width, int height) {
        // The offset o = 128*(1-1.4) = -51.2 keeps 128 fixed. 200 becomes 280 - 51.2 = 228.8,
        // rounded to 229, and 50 becomes 18.8, rounded to 19.
        float k = 1.4f, o = 128 * (1 - k);
        applyMatrix(pixels, new float[]{
                k, 0, 0, 0, o,
                0, k, 0, 0, o,
                0, 0, k, 0, o,
                0, 0, 0, 1, 0});
    }
}

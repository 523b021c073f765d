/*
 * Inverts each colour channel as 255 minus its value, so (10, 200, 255) becomes (245, 55, 0);
 * alpha is unchanged.
 */
package adtypes;

import android.content.Context;

/**
 * Filter 3, negative: every colour channel inverted.
 */
public class NegativeFilter extends PhotoFilter {

    public NegativeFilter(Context context) {
        super(context);
    }

    @Override
    protected void filter(int[] pixels, int width, int height) {
        applyMatrix(pixels, new float[]{
                -1, 0, 0, 0, 255,
                0, -1, 0, 0, 255,
                0, 0, -1, 0, 255,
                0, 0, 0, 1, 0});
    }
}

/*
 * Warms a photo by passing one 4x5 colour matrix to the base class's applyMatrix, raising red and
 * green and lowering blue.
 */
package adtypes;

import android.content.Context;

/**
 * Filter 7, warm: more red and yellow, less blue.
 */
public class WarmFilter extends PhotoFilter {

    public WarmFilter(Context context) {
        super(context);
    }

    @Override
    protected void filter(int[] pixels, int width, int height) {
        // Read row by row: red ×1.15 + 10, green ×1.05 + 5, blue ×0.85, alpha unchanged; a
        // mid-grey 128 comes out near 157, 139, 109.
        applyMatrix(pixels, new float[]{
                1.15f, 0, 0, 0, 10,
                0, 1.05f, 0, 0, 5,
                0, 0, 0.85f, 0, 0,
                0, 0, 0, 1, 0});
    }
}

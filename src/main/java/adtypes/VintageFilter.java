/*
 * Mixes the channels towards sepia and adds offsets of 20, 15 and 10, so black becomes (20, 15,
 * 10), and alpha is kept.
 */
package adtypes;

import android.content.Context;

/**
 * Filter 12, vintage: half sepia, half original, with lifted blacks.
 */
public class VintageFilter extends PhotoFilter {

    public VintageFilter(Context context) {
        super(context);
    }

    @Override
    protected void filter(int[] pixels, int width, int height) {
        applyMatrix(pixels, new float[]{
                0.62f, 0.38f, 0.09f, 0, 20,
                0.17f, 0.76f, 0.08f, 0, 15,
                0.14f, 0.27f, 0.50f, 0, 10,
                0, 0, 0, 1, 0});
    }
}

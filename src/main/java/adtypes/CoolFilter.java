/*
 * Scales red by 0.85, adds 5 to green and scales blue by 1.2 plus 15, so white becomes 217, 255,
 * 255 after clamping.
 */
package adtypes;

import android.content.Context;

/**
 * Filter 8, cool: more blue, less red.
 */
public class CoolFilter extends PhotoFilter {

    public CoolFilter(Context context) {
        super(context);
    }

    @Override
    protected void filter(int[] pixels, int width, int height) {
        applyMatrix(pixels, new float[]{
                0.85f, 0, 0, 0, 0,
                0, 1.0f, 0, 0, 5,
                0, 0, 1.2f, 0, 15,
                0, 0, 0, 1, 0});
    }
}

package adtypes;

import android.content.Context;

/**
 * Filter 14, lime: a green cast, red and blue held back.
 */
public class LimeFilter extends PhotoFilter {

    public LimeFilter(Context context) {
        super(context);
    }

    @Override
    protected void filter(int[] pixels, int width, int height) {
        applyMatrix(pixels, new float[]{
                0.9f, 0, 0, 0, 0,
                0, 1.1f, 0, 0, 20,
                0, 0, 0.8f, 0, 0,
                0, 0, 0, 1, 0});
    }
}

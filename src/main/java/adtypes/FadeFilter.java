package adtypes;

import android.content.Context;

/**
 * Filter 13, fade: contrast halved towards a light grey, so blacks turn grey.
 */
public class FadeFilter extends PhotoFilter {

    public FadeFilter(Context context) {
        super(context);
    }

    @Override
    protected void filter(int[] pixels, int width, int height) {
        applyMatrix(pixels, new float[]{
                0.7f, 0, 0, 0, 60,
                0, 0.7f, 0, 0, 60,
                0, 0, 0.7f, 0, 60,
                0, 0, 0, 1, 0});
    }
}

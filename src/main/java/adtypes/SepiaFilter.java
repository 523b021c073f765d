/*
 * Mixes each output channel from all three inputs. The row sums 1.351, 1.203 and 0.937 turn white
 * into 255, 255, 239 after clamping.
 */
package adtypes;

import android.content.Context;

/**
 * Filter 2, sepia: the classic brown-toned matrix.
 */
public class SepiaFilter extends PhotoFilter {

    public SepiaFilter(Context context) {
        super(context);
    }

    @Override
    protected void filter(int[] pixels, int width, int height) {
        applyMatrix(pixels, new float[]{
                0.393f, 0.769f, 0.189f, 0, 0,
                0.349f, 0.686f, 0.168f, 0, 0,
                0.272f, 0.534f, 0.131f, 0, 0,
                0, 0, 0, 1, 0});
    }
}

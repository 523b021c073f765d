/*
 * Sharpens interior pixels with a cross-shaped kernel; the one-pixel border and any image under 3
 * pixels wide or tall keep their values.
 */
package adtypes;

import android.content.Context;

/**
 * Filter 16, sharpen: the 3x3 kernel 5 at the centre, -1 at the four neighbours; edge pixels stay.
 */
public class SharpenFilter extends PhotoFilter {

    public SharpenFilter(Context context) {
        super(context);
    }

    @Override
    protected void filter(int[] pixels, int width, int height) {
        // Reads come from this copy, so pixels already sharpened never feed into their neighbours'
        // sums.
        int[] src = pixels.clone();
        for (int y = 1; y < height - 1; y++) {
            for (int x = 1; x < width - 1; x++) {
                int i = y * width + x;
                int[] n = {src[i - 1], src[i + 1], src[i - width], src[i + width]};
                float[] sum = new float[3];
                for (int s = 0; s < 3; s++) {
                    // s = 0, 1, 2 selects red, green, blue by shifts 16, 8, 0; a flat area of 100
                    // stays at 5*100 - 4*100 = 100.
                    int shift = 16 - 8 * s;
                    sum[s] = 5 * ((src[i] >> shift) & 0xff);
                    for (int c : n) sum[s] -= (c >> shift) & 0xff;
                }
                pixels[i] = argb(src[i] >>> 24, sum[0], sum[1], sum[2]);
            }
        }
    }
}

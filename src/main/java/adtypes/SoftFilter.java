/*
 * Blurs every pixel to the mean of itself and its neighbours, keeping alpha.
 */
package adtypes;

import android.content.Context;

/**
 * Filter 17, soft: a 3x3 box blur (each pixel the mean of its neighbourhood within the image).
 */
public class SoftFilter extends PhotoFilter {

    public SoftFilter(Context context) {
        super(context);
    }

    @Override
    protected void filter(int[] pixels, int width, int height) {
        // Sums read this unblurred copy, so each output uses the original neighbours, not values
        // already averaged in this pass.
        int[] src = pixels.clone();
        for (int y = 0; y < height; y++) {
            for (int x = 0; x < width; x++) {
                float r = 0, g = 0, b = 0;
                int n = 0;
                // The window is clipped to the image. A corner averages 4 pixels, an edge pixel 6
                // and an interior pixel 9. n counts them so the division stays correct, and a 1x1
                // image is left as it is.
                for (int yy = Math.max(0, y - 1); yy <= Math.min(height - 1, y + 1); yy++) {
                    for (int xx = Math.max(0, x - 1); xx <= Math.min(width - 1, x + 1); xx++) {
                        int c = src[yy * width + xx];
                        r += (c >> 16) & 0xff;
                        g += (c >> 8) & 0xff;
                        b += c & 0xff;
                        n++;
                    }
                }
                int i = y * width + x;
                pixels[i] = argb(src[i] >>> 24, r / n, g / n, b / n);
            }
        }
    }
}

package adtypes;

import android.content.Context;
import android.graphics.Bitmap;

/**
 * One photo filter of the filter strip (drawables filter0..filter17). FilterFactory builds one per
 * strip position and FilterRenderer runs it: apply reads the source pixels, lets the subclass
 * rewrite them in filter and returns them as a new ARGB_8888 bitmap, leaving the source as it is.
 */
public abstract class PhotoFilter {
    protected final Context context;

    public PhotoFilter(Context context) {
        this.context = context;
    }

    public Bitmap apply(Bitmap source) {
        int width = source.getWidth();
        int height = source.getHeight();
        int[] pixels = new int[width * height];
        source.getPixels(pixels, 0, width, 0, 0, width, height);
        filter(pixels, width, height);
        Bitmap result = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        result.setPixels(pixels, 0, width, 0, 0, width, height);
        return result;
    }

    /**
     * Rewrites pixels (ARGB, row by row, width per row) in place.
     */
    protected abstract void filter(int[] pixels, int width, int height);

    /**
     * Runs every pixel through a 4x5 colour matrix laid out like android.graphics.ColorMatrix
     * (offsets in 0..255); alpha is kept.
     */
    protected static void applyMatrix(int[] pixels, float[] m) {
        for (int i = 0; i < pixels.length; i++) {
            int c = pixels[i];
            int r = (c >> 16) & 0xff, g = (c >> 8) & 0xff, b = c & 0xff;
            pixels[i] = argb(c >>> 24,
                    m[0] * r + m[1] * g + m[2] * b + m[4],
                    m[5] * r + m[6] * g + m[7] * b + m[9],
                    m[10] * r + m[11] * g + m[12] * b + m[14]);
        }
    }

    protected static float luma(int c) {
        return 0.299f * ((c >> 16) & 0xff) + 0.587f * ((c >> 8) & 0xff) + 0.114f * (c & 0xff);
    }

    protected static int argb(int a, float r, float g, float b) {
        return (a << 24) | (clamp(r) << 16) | (clamp(g) << 8) | clamp(b);
    }

    protected static int clamp(float v) {
        return v < 0 ? 0 : v > 255 ? 255 : Math.round(v);
    }
}

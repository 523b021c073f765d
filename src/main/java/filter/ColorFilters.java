package filter;

import android.graphics.ColorFilter;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;

/**
 * Colour filters for image stickers. An image sticker stores a hue (ImageData's filter colour,
 * 0 = none); StickerView2 draws the sticker through createFilter of that hue.
 */
public final class ColorFilters {

    private ColorFilters() {
    }

    /**
     * Rotates the hue by value degrees, clamped to -180..180, keeping luminance (the usual
     * luminance-preserving hue matrix). 0 gives the identity.
     */
    public static ColorFilter createFilter(float value) {
        float angle = Math.max(-180f, Math.min(180f, value)) / 180f * (float) Math.PI;
        float cos = (float) Math.cos(angle);
        float sin = (float) Math.sin(angle);
        float lr = 0.213f, lg = 0.715f, lb = 0.072f;
        ColorMatrix matrix = new ColorMatrix(new float[]{
                lr + cos * (1 - lr) + sin * (-lr), lg + cos * (-lg) + sin * (-lg), lb + cos * (-lb) + sin * (1 - lb), 0, 0,
                lr + cos * (-lr) + sin * (0.143f), lg + cos * (1 - lg) + sin * (0.140f), lb + cos * (-lb) + sin * (-0.283f), 0, 0,
                lr + cos * (-lr) + sin * (-(1 - lr)), lg + cos * (-lg) + sin * (lg), lb + cos * (1 - lb) + sin * (lb), 0, 0,
                0, 0, 0, 1, 0});
        return new ColorMatrixColorFilter(matrix);
    }
}

package effects;

import android.app.Activity;
import android.graphics.Bitmap;

/**
 * Applies an effect to bitmaps: setEffect picks it, refresh takes its current settings, apply
 * returns a new blurred copy (a box blur run twice over rows and columns, edges clamped).
 */
public class ImageEffectProcessor {
    private Effect effect;
    private int radius = 0;

    public ImageEffectProcessor(Activity activity) {
    }

    public void setEffect(Effect effect) {
        this.effect = effect;
    }

    public void refresh() {
        radius = effect != null ? effect.getRadius() : 0;
    }

    public Bitmap apply(Bitmap src) {
        int w = src.getWidth();
        int h = src.getHeight();
        int[] pixels = new int[w * h];
        src.getPixels(pixels, 0, w, 0, 0, w, h);
        if (radius > 0) {
            int[] tmp = new int[w * h];
            for (int pass = 0; pass < 2; pass++) {
                blur(pixels, tmp, w, h, 1, w);
                blur(tmp, pixels, h, w, w, 1);
            }
        }
        Bitmap out = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        out.setPixels(pixels, 0, w, 0, 0, w, h);
        return out;
    }

    // Averages each channel over 2*radius+1 neighbours along lines of length len; step moves
    // along a line, lineStep to the next line.
    private void blur(int[] in, int[] out, int len, int lines, int step, int lineStep) {
        int window = 2 * radius + 1;
        for (int line = 0; line < lines; line++) {
            int base = line * lineStep;
            long a = 0, r = 0, g = 0, b = 0;
            for (int k = -radius; k <= radius; k++) {
                int p = in[base + Math.max(0, Math.min(len - 1, k)) * step];
                a += p >>> 24; r += (p >> 16) & 255; g += (p >> 8) & 255; b += p & 255;
            }
            for (int i = 0; i < len; i++) {
                out[base + i * step] = (int) ((a / window) << 24 | (r / window) << 16 | (g / window) << 8 | (b / window));
                int add = in[base + Math.min(len - 1, i + radius + 1) * step];
                int sub = in[base + Math.max(0, i - radius) * step];
                a += (add >>> 24) - (sub >>> 24);
                r += ((add >> 16) & 255) - ((sub >> 16) & 255);
                g += ((add >> 8) & 255) - ((sub >> 8) & 255);
                b += (add & 255) - (sub & 255);
            }
        }
    }
}

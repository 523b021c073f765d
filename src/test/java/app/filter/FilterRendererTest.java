/*
 * Runs each PhotoFilter through FilterRenderer on tiny ARGB bitmaps. It checks size, kept alpha
 * and an untouched source, plus exact values for grey, negative, vignette and soft. The render
 * helper drives the renderer in a fixed order: filter, source, render, release. The returned
 * bitmap is used after release.
 */
package app.filter;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;

import org.robolectric.RuntimeEnvironment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import adtypes.BlackWhiteFilter;
import adtypes.BrightFilter;
import adtypes.ContrastFilter;
import adtypes.CoolFilter;
import adtypes.DuotoneFilter;
import adtypes.FadeFilter;
import adtypes.GreyFilter;
import adtypes.LimeFilter;
import adtypes.NegativeFilter;
import adtypes.OriginalFilter;
import adtypes.PhotoFilter;
import adtypes.PosterFilter;
import adtypes.SepiaFilter;
import adtypes.SharpenFilter;
import adtypes.SoftFilter;
import adtypes.VignetteFilter;
import adtypes.VintageFilter;
import adtypes.VividFilter;
import adtypes.WarmFilter;

@RunWith(RobolectricTestRunner.class)
public class FilterRendererTest {
    private final Context ctx = RuntimeEnvironment.getApplication();

    private static Bitmap bitmap(int w, int h, int... colors) {
        Bitmap b = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        b.setPixels(colors, 0, w, 0, 0, w, h);
        return b;
    }

    private static int[] pixels(Bitmap b) {
        int[] p = new int[b.getWidth() * b.getHeight()];
        b.getPixels(p, 0, b.getWidth(), 0, 0, b.getWidth(), b.getHeight());
        return p;
    }

    private Bitmap render(PhotoFilter filter, Bitmap source) {
        FilterRenderer renderer = new FilterRenderer(ctx);
        renderer.setFilter(filter);
        renderer.setSource(source);
        Bitmap result = renderer.render();
        renderer.release();
        return result;
    }

    @Test
    public void everyFilterGivesANewBitmapOfTheSourceSizeAndLeavesTheSource() {
        PhotoFilter[] filters = {new OriginalFilter(ctx), new GreyFilter(ctx), new SepiaFilter(ctx), new NegativeFilter(ctx), new BrightFilter(ctx),
                new ContrastFilter(ctx), new VividFilter(ctx), new WarmFilter(ctx), new CoolFilter(ctx), new VignetteFilter(ctx), new PosterFilter(ctx),
                new BlackWhiteFilter(ctx), new VintageFilter(ctx), new FadeFilter(ctx), new LimeFilter(ctx), new DuotoneFilter(ctx),
                new SharpenFilter(ctx), new SoftFilter(ctx)};
        int[] colors = new int[9];
        // Nine varied colours, all with alpha 200. For i = 3 this gives red 37×9 % 256 = 77, green
        // 200 − 45 = 155 and blue 180.
        for (int i = 0; i < 9; i++) colors[i] = Color.argb(200, 37 * i * i % 256, 200 - 15 * i, (90 + 10 * i * i) % 256);
        Bitmap source = bitmap(3, 3, colors);
        for (int i = 0; i < filters.length; i++) {
            Bitmap out = render(filters[i], source);
            assertEquals(3, out.getWidth());
            assertEquals(3, out.getHeight());
            assertEquals("alpha kept by filter " + i, 200, Color.alpha(out.getPixel(1, 1)));
            // Index 0 is OriginalFilter, the only filter expected to return the pixels unchanged;
            // each of the others must alter at least one pixel.
            if (i == 0) assertArrayEquals(colors, pixels(out));
            else assertFalse("filter " + i + " changes the picture", java.util.Arrays.equals(colors, pixels(out)));
        }
        // The same source bitmap feeds all 18 filters, and its pixels must still match the input
        // afterwards.
        assertArrayEquals(colors, pixels(source));
    }

    @Test
    public void greyAndNegativeWorkPerChannel() {
        int c = pixels(render(new GreyFilter(ctx), bitmap(1, 1, Color.rgb(255, 0, 0))))[0];
        assertEquals(Color.red(c), Color.green(c));
        assertEquals(Color.green(c), Color.blue(c));
        // Pure red must become an even grey of 76, consistent with a red weight near 0.3 (255 ×
        // 0.299 ≈ 76.2).
        assertEquals(76, Color.red(c));
        // Each channel is inverted: 255 − 255 = 0, 255 − 100 = 155, 255 − 0 = 255.
        assertEquals(Color.rgb(0, 155, 255), pixels(render(new NegativeFilter(ctx), bitmap(1, 1, Color.rgb(255, 100, 0))))[0]);
    }

    @Test
    public void vignetteDarkensCornersNotTheCentre() {
        int grey = Color.rgb(200, 200, 200);
        int[] all = new int[25];
        java.util.Arrays.fill(all, grey);
        Bitmap out = render(new VignetteFilter(ctx), bitmap(5, 5, all));
        // On a flat 200 grey the centre must stay as it was. The corner must drop to 70, a factor
        // of 0.35, and pixel (1,1) must lie strictly between the two.
        assertEquals(grey, out.getPixel(2, 2));
        assertEquals(70, Color.red(out.getPixel(0, 0)));
        assertTrue(Color.red(out.getPixel(1, 1)) < 200 && Color.red(out.getPixel(1, 1)) > 70);
    }

    @Test
    public void softAveragesTheNeighbourhoodInsideTheImage() {
        // a 2x1 image: each pixel's neighbourhood is both pixels
        int[] out = pixels(render(new SoftFilter(ctx), bitmap(2, 1, Color.rgb(0, 0, 0), Color.rgb(200, 100, 50))));
        // (0+200)/2 = 100, (0+100)/2 = 50 and (0+50)/2 = 25. Both pixels share one neighbourhood,
        // so they must come out equal.
        assertEquals(Color.rgb(100, 50, 25), out[0]);
        assertEquals(out[0], out[1]);
    }
}

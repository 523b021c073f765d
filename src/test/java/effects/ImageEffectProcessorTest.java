/*
 * Blurs a black-and-white bitmap through ImageEffectProcessor and checks two cases: a full level
 * mixes the colours at the edge, and level 0 leaves the pixels as they were.
 */
package effects;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Application;
import android.graphics.Bitmap;
import android.graphics.Color;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ImageEffectProcessorTest {

    private static Bitmap halves() {
        // The left 100 columns are black and the right 100 white, so the only edge lies between x
        // = 99 and x = 100.
        Bitmap b = Bitmap.createBitmap(200, 10, Bitmap.Config.ARGB_8888);
        for (int x = 0; x < 200; x++)
            for (int y = 0; y < 10; y++)
                b.setPixel(x, y, x < 100 ? Color.BLACK : Color.WHITE);
        return b;
    }

    private static Bitmap blur(float level) {
        ImageEffectProcessor processor = new ImageEffectProcessor(Robolectric.buildActivity(Activity.class).get());
        EffectConfig config = new EffectConfig();
        processor.setEffect(config);
        config.setLevel(level);
        processor.refresh();
        return processor.apply(halves());
    }

    @Test
    public void fullBlurMixesTheEdgeAndKeepsTheFarEnds() {
        Bitmap out = blur(5f);
        int edge = Color.red(out.getPixel(100, 5));
        // A red value between 60 and 200 means black and white were mixed at the edge, while
        // pixels about 100 columns away stay pure.
        assertTrue(edge > 60 && edge < 200);
        assertEquals(Color.BLACK, out.getPixel(0, 5));
        assertEquals(Color.WHITE, out.getPixel(199, 5));
    }

    @Test
    public void levelZeroLeavesPixels() {
        Bitmap out = blur(0f);
        assertEquals(Color.BLACK, out.getPixel(99, 5));
        assertEquals(Color.WHITE, out.getPixel(100, 5));
    }
}

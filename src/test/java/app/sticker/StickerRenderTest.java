/*
 * Renders stickers through TextBitmapRenderer and ItemBitmapLoader with native graphics, so the
 * tests can read real pixels back. Text stickers come from the text helper's 200x80 box. Image
 * stickers are loaded from PNG files that the tests write to the cache directory, with crop
 * fractions added to the path after colons. The checks cover output size, background, text
 * fitting, path parsing, cropping, tinting and hue rotation.
 */
package app.sticker;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.text.TextPaint;

import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/** Text and image stickers drawn from their data. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(application = Application.class)
public class StickerRenderTest {
    private final Application app = RuntimeEnvironment.getApplication();

    /**
     * Sets only the text and a 200x80 box; every other field keeps the StickerData default.
     */
    private StickerData text(String words) {
        StickerData data = new StickerData();
        data.setText(words);
        data.setWidth(200);
        data.setHeight(80);
        return data;
    }

    @Test
    public void textIsDrawnOverItsBackgroundAtTheBoxSize() {
        TextBitmapRenderer renderer = new TextBitmapRenderer(app, text("Hi"));
        renderer.setBackgroundColor(Color.RED);
        renderer.setX(30);
        renderer.render();
        Bitmap bitmap = renderer.getBitmap();
        // The bitmap takes its size from the data's box, not from the size of the text.
        assertEquals(200, bitmap.getWidth());
        assertEquals(80, bitmap.getHeight());
        // Pixel (1,1) is expected to show the red background and no text.
        assertEquals(Color.RED, bitmap.getPixel(1, 1));
        // A position set on the renderer must be written into the StickerData it was built from.
        assertEquals(30f, renderer.getData().getX(), 0f);
    }

    @Test
    public void longerTextIsFittedSmaller() {
        TextBitmapRenderer renderer = new TextBitmapRenderer(app, text("Hi"));
        // Each call gets a fresh TextPaint, so a size left by the first call cannot affect the
        // second.
        float shortSize = renderer.fitSize(new TextPaint(), 200, 80);
        renderer.setText("Hello there, wide world");
        float longSize = renderer.fitSize(new TextPaint(), 200, 80);
        // Short text is bounded by the 80-pixel box height. Longer text must be shrunk below that
        // size but stay above 1.
        assertTrue(shortSize <= 80 && longSize > 1 && longSize < shortSize);
    }

    @Test
    public void imageNameCarriesItsCropFractions() {
        // Only the last four colon-separated fields are split off, so the colon in "content:"
        // stays in the source. The next test shows the order is x, y, width, height as fractions:
        // 0.5:0:0.5:1 on a 100-wide picture keeps 50 columns starting at x=50.
        assertEquals("content://media/7", ItemBitmapLoader.sourceOf("content://media/7:0.25:0:0.5:1"));
        assertArrayEquals(new float[]{0.25f, 0f, 0.5f, 1f}, ItemBitmapLoader.cropOf("content://media/7:0.25:0:0.5:1"), 0f);
        // A path with no trailing fractions gives a null crop and comes back unchanged as its own
        // source.
        assertNull(ItemBitmapLoader.cropOf("/data/Stickers/star.png"));
        assertEquals("/data/Stickers/star.png", ItemBitmapLoader.sourceOf("/data/Stickers/star.png"));
    }

    @Test
    public void imageIsCroppedAndTintedFromItsFile() throws Exception {
        Bitmap picture = Bitmap.createBitmap(100, 50, Bitmap.Config.ARGB_8888);
        picture.eraseColor(Color.BLUE);
        // Left half blue, right half green, so the crop result shows which half was kept.
        for (int x = 50; x < 100; x++) {
            for (int y = 0; y < 50; y++) {
                picture.setPixel(x, y, Color.GREEN);
            }
        }
        File file = new File(app.getCacheDir(), "two.png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            picture.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        ImageData data = new ImageData();
        data.setFilePath(file.getPath() + ":0.5:0:0.5:1");
        ItemBitmapLoader loader = new ItemBitmapLoader(app, data);
        Bitmap right = loader.load();
        // 0.5:0:0.5:1 on 100x50 starts at x=50 and keeps width 50 at full height, which is the
        // green half.
        assertEquals(50, right.getWidth());
        assertEquals(Color.GREEN, right.getPixel(10, 10));
        // After setColor, load is called again. The opaque pixel comes out fully red, so the tint
        // replaces the colour instead of blending with it.
        loader.setColor(Color.RED);
        assertEquals(Color.RED, loader.load().getPixel(10, 10));
    }

    @Test
    public void aHueTurnKeepsGreyAndTurnsRedToGreen() throws Exception {
        Bitmap picture = Bitmap.createBitmap(100, 50, Bitmap.Config.ARGB_8888);
        // Grey has no saturation, so a hue turn should leave it alone. Pure red at hue 0 turned by
        // 120 degrees lands on green.
        picture.eraseColor(Color.rgb(128, 128, 128));
        for (int x = 50; x < 100; x++) {
            for (int y = 0; y < 50; y++) {
                picture.setPixel(x, y, Color.RED);
            }
        }
        File file = new File(app.getCacheDir(), "greyred.png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            picture.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        ImageData data = new ImageData();
        data.setFilePath(file.getPath());
        data.setHue(120);
        Bitmap turned = new ItemBitmapLoader(app, data).load();
        int grey = turned.getPixel(25, 25), red = turned.getPixel(75, 25);
        // A tolerance of 3 per channel allows for rounding when the grey is recomputed.
        assertEquals(128, Color.red(grey), 3);
        assertEquals(128, Color.green(grey), 3);
        assertEquals(128, Color.blue(grey), 3);
        assertTrue(Color.green(red) > Color.red(red) && Color.green(red) > Color.blue(red));
    }
}

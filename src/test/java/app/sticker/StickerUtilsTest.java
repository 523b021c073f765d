/*
 * Exercises StickerUtils: loading sticker images from PNG files in an activity's cache directory,
 * and its arithmetic for sampling and scaling. photo() writes a red-left, blue-right picture to
 * the same file name on each call, so each call overwrites the last. The spec test depends on the
 * screen width from the activity's display metrics, because the photo is fitted to that width
 * before cropping.
 */
package app.sticker;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StickerUtilsTest {

    private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();

    /** A w x h PNG file whose left half is red and right half blue. */
    private File photo(int w, int h) throws Exception {
        Bitmap b = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        // Columns below w/2 are red and the rest blue, so for even w the boundary falls exactly at
        // w/2.
        for (int x = 0; x < w; x++) for (int y = 0; y < h; y++) b.setPixel(x, y, x < w / 2 ? Color.RED : Color.BLUE);
        File f = new File(activity.getCacheDir(), "photo.png");
        try (FileOutputStream out = new FileOutputStream(f)) {
            b.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return f;
    }

    @Test
    public void fileStickerIsFittedThenShrunkToSize() throws Exception {
        // A 400x200 photo limited to 50 keeps its 2:1 ratio: 50x25.
        Bitmap b = StickerUtils.loadStickerFile(activity, photo(400, 200).getPath(), 50, "");
        assertEquals(50, b.getWidth());
        assertEquals(25, b.getHeight());
        // A missing file gives null instead of throwing.
        assertEquals(null, StickerUtils.loadStickerFile(activity, "/no/such/file.png", 50, ""));
    }

    @Test
    public void specCropsTheBoxAroundItsCentreAndMasksIt() throws Exception {
        int screenW = activity.getResources().getDisplayMetrics().widthPixels;
        // the photo is first fitted to the working area (screen width here), then cropped
        String spec = "{\"StickerName\":\"plus\",\"x\":" + (screenW / 2) + ",\"y\":20,\"w\":40,\"h\":30,\"rotation\":0,\"flip\":false}";
        // With the 100x50 photo stretched to screen width, a 40x30 box centred at half that width
        // straddles the red/blue boundary, so its left side is red and its right side blue.
        Bitmap b = StickerUtils.loadEncryptedSticker(activity, photo(100, 50).getPath(), 1000, spec);
        assertEquals(40, b.getWidth());
        assertEquals(30, b.getHeight());
        assertEquals(Color.RED, b.getPixel(5, 15));
        assertEquals(Color.BLUE, b.getPixel(35, 15));
        // an unreadable spec gives the fitted photo unmasked
        assertEquals(100, StickerUtils.loadEncryptedSticker(activity, photo(100, 50).getPath(), 1000, "{").getWidth());
    }

    @Test
    public void sampleSizeAndScaledOptionsFollowTheLongerSide() {
        // The longer side decides: 4000 / 1000 = 4. A picture already under the limit gets 1,
        // meaning no subsampling.
        assertEquals(4, StickerUtils.calculateSampleSize(4000, 3000, 1000));
        assertEquals(1, StickerUtils.calculateSampleSize(500, 300, 1000));
        // The longer side 4000 is brought to 1000 and the other side scales with it: 3000 * 1000 /
        // 4000 = 750.
        BitmapFactory.Options o = StickerUtils.computeScaledOptions(3000, 4000, 1000);
        assertEquals(750, o.outWidth);
        assertEquals(1000, o.outHeight);
        // 400x200 in a 300x300 area is limited by width: 300 wide, 150 high.
        Bitmap fitted = StickerUtils.scaleBitmapToFit(Bitmap.createBitmap(400, 200, Bitmap.Config.ARGB_8888), 300, 300);
        assertEquals(300, fitted.getWidth());
        assertEquals(150, fitted.getHeight());
    }
}

/*
 * Tests the MediaUtils image helpers (fitting, sampling, centre cropping, saving, copying and
 * sharing) against the Robolectric application. AppHost.clearFileProviderCache runs after every
 * test and again at the start of both sharing tests, so each sharing test begins with that cache
 * cleared. The sharing tests create an empty file in the external files directory. They then check
 * either the chooser intent that was started or the URI permissions that were granted.
 */
package app.util;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.net.Uri;

import com.ZALVATO.thumbnailmaker.AppHost;

import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.Shadows;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class MediaUtilsTest {
    private final Application app = RuntimeEnvironment.getApplication();

    @After
    public void clearFileProviderCache() throws Exception {
        AppHost.clearFileProviderCache();
    }

    private static Bitmap bitmap(int w, int h) {
        return Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
    }

    @Test
    public void scaleToFitPinsWidthOrHeight() {
        // A wide picture is limited by width: 400x200 in 300x300 becomes 300x150, and a tall one
        // is limited by height.
        Bitmap wide = MediaUtils.scaleToFit(bitmap(400, 200), 300, 300);
        assertEquals(300, wide.getWidth());
        assertEquals(150, wide.getHeight());
        Bitmap tall = MediaUtils.scaleToFit(bitmap(200, 400), 300, 300);
        assertEquals(150, tall.getWidth());
        assertEquals(300, tall.getHeight());
        // 1920x1080 in 500x500: the width becomes 500 and the height 1080 * 500 / 1920 = 281.25,
        // truncated to 281.
        assertArrayEquals(new int[]{500, 281}, MediaUtils.fitDimensions(1920, 1080, 500, 500));
    }

    @Test
    public void sampleSizeIsWholeFactorOfLongerSide() {
        // The longer side 4000 / 1000 gives 4. A picture already under the limit gives 1.
        assertEquals(4, MediaUtils.calculateInSampleSize(3000, 4000, 1000));
        assertEquals(1, MediaUtils.calculateInSampleSize(100, 100, 1000));
    }

    @Test
    public void cropCenterCutsToTheRatio() {
        // A square cut to 16:9 keeps its width: 1000 * 900 / 1600 = 562.5, truncated to 562.
        Bitmap band = MediaUtils.cropCenter(bitmap(1000, 1000), 1600, 900);
        assertEquals(1000, band.getWidth());
        assertEquals(562, band.getHeight());
    }

    @Test
    public void saveBitmapToPicturesNamesByFormat() {
        String jpg = MediaUtils.saveBitmapToPictures(app, bitmap(10, 10), "JPEG");
        // Only the exact "JPEG" gives a .jpg name; lowercase "jpeg" falls through to .png, so the
        // match is case-sensitive.
        String png = MediaUtils.saveBitmapToPictures(app, bitmap(10, 10), "jpeg");
        assertTrue(jpg.endsWith(".jpg") && new File(jpg).length() > 0);
        assertTrue(png.endsWith(".png") && new File(png).length() > 0);
        // The saved path lies under the folder name the helper uses for pictures.
        assertTrue(jpg.contains("Thumbnail Maker"));
    }

    @Test
    public void copyFileNeedsTheSource() throws Exception {
        File dir = app.getCacheDir();
        File src = new File(dir, "clean.png");
        File dst = new File(dir, "marked.png");
        // With no source file the copy returns false.
        assertFalse(MediaUtils.copyFile(app, src, dst));
        try (FileOutputStream out = new FileOutputStream(src)) {
            out.write(new byte[]{1, 2, 3});
        }
        // Once the source exists, the copy succeeds and the destination holds the same bytes.
        assertTrue(MediaUtils.copyFile(app, src, dst));
        assertArrayEquals(new byte[]{1, 2, 3}, Files.readAllBytes(dst.toPath()));
    }

    @Test
    public void shareImageOpensChooserWithStoreLinkForNonSubscribers() throws Exception {
        clearFileProviderCache();
        File file = new File(app.getExternalFilesDir(null), "share.png");
        file.createNewFile();
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        MediaUtils.shareImage(activity, file.getPath());
        Intent chooser = Shadows.shadowOf(activity).getNextStartedActivity();
        assertNotNull(chooser);
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("image/*", send.getType());
        assertTrue(send.getStringExtra(Intent.EXTRA_TEXT).contains("https://play.google.com/store/apps/details?id=" + app.getPackageName()));
        Uri uri = send.getParcelableExtra(Intent.EXTRA_STREAM);
        assertEquals("content", uri.getScheme());
    }

    @Test
    public void sharingAnImageLetsTheOtherAppsOnlyReadIt() throws Exception {
        clearFileProviderCache();
        File file = new File(app.getExternalFilesDir(null), "share.png");
        file.createNewFile();
        ResolveInfo other = new ResolveInfo();
        other.activityInfo = new ActivityInfo();
        other.activityInfo.packageName = "com.other";
        other.activityInfo.name = "com.other.Share";
        // Registers another app that can receive image sends, so there is a package to grant
        // permission to.
        Shadows.shadowOf(app.getPackageManager()).addResolveInfoForIntent(
                new Intent(Intent.ACTION_SEND).setType("image/*"), other);
        List<Integer> flags = new ArrayList<>();
        // Overrides grantUriPermission to record the requested flags instead of granting them.
        Context context = new ContextWrapper(Robolectric.buildActivity(Activity.class).setup().get()) {
            @Override
            public void grantUriPermission(String toPackage, Uri uri, int modeFlags) {
                flags.add(modeFlags);
            }
        };
        MediaUtils.shareImage(context, file.getPath());
        // Exactly one grant is expected, and it is read-only; no write flag is included.
        assertEquals(Arrays.asList(Intent.FLAG_GRANT_READ_URI_PERMISSION), flags);
    }
}

/*
 * Tests CropActivity, which loads the picture named by Image_Path and lets the user choose a box
 * ratio. When Done is tapped it shows a dialog whose options decide the result. The result holds
 * imagePath as "path:x:y:w:h", with the box as fractions of the picture, plus openType. The public
 * static photo helper writes the test pictures and is also used by the gallery tests.
 */
package com.fennotro.stickergallery.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Looper;

import java.io.File;
import java.io.FileOutputStream;

import app.resources.IdRes;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(application = Application.class)
public class CropActivityTest {
    private final Application app = RuntimeEnvironment.getApplication();

    /**
     * Writes a solid red w x h PNG under the given name in the cache dir and returns its path;
     * using a name again overwrites the file.
     */
    public static String photo(Application app, String name, int w, int h) throws Exception {
        Bitmap b = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        b.eraseColor(Color.RED);
        File f = new File(app.getCacheDir(), name);
        try (FileOutputStream out = new FileOutputStream(f)) {
            b.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return f.getPath();
    }

    private CropActivity open(String path) {
        CropActivity activity = Robolectric.buildActivity(CropActivity.class,
                new Intent(app, CropActivity.class).putExtra("Image_Path", path)).setup().get();
        // Drains the main looper so the picture has loaded before the test taps anything.
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    private String[] doneThen(CropActivity activity, int option) {
        // Done opens an AlertDialog; clicking the given option inside it decides the outcome. The
        // helper returns null when that option sets no result intent.
        activity.findViewById(IdRes.done).performClick();
        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        dialog.findViewById(option).performClick();
        return shadowOf(activity).getResultIntent() == null ? null
                : shadowOf(activity).getResultIntent().getStringExtra("imagePath").split(":");
    }

    @Test
    public void squareCropComesBackAsFractionsOfThePicture() throws Exception {
        String path = photo(app, "pic.png", 400, 200);
        CropActivity activity = open(path);
        activity.findViewById(IdRes.square).performClick();
        // The edit option finishes with openType "Edit".
        String[] spec = doneThen(activity, IdRes.txt_edit);

        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        assertEquals("Edit", shadowOf(activity).getResultIntent().getStringExtra("openType"));
        assertEquals(path, spec[0]);
        assertEquals(5, spec.length);
        // a square box: width fraction x 400 == height fraction x 200
        assertEquals(Float.parseFloat(spec[3]) * activity.bitmap.getWidth(), Float.parseFloat(spec[4]) * activity.bitmap.getHeight(), 2f);
    }

    @Test
    public void aSecondDoneReplacesTheFirstCrop() throws Exception {
        CropActivity activity = open(photo(app, "pic.png", 300, 300));
        // The first Done is dismissed with close; the second Done, after switching the ratio, must
        // still produce a full five-part result.
        doneThen(activity, IdRes.img_close);
        activity.findViewById(IdRes.ratio15).performClick();
        String[] spec = doneThen(activity, IdRes.txt_use);
        assertEquals(5, spec.length);
        assertEquals("Use", shadowOf(activity).getResultIntent().getStringExtra("openType"));
    }

    @Test
    public void anUnreadablePictureLeavesWithoutResult() {
        // The file was never written, so loading fails.
        CropActivity activity = open(new File(app.getCacheDir(), "none.png").getPath());
        assertTrue(activity.isFinishing());
        // The activity finishes without calling setResult, so the code stays at the default
        // RESULT_CANCELED.
        assertEquals(Activity.RESULT_CANCELED, shadowOf(activity).getResultCode());
    }
}

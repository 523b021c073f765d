/*
 * Tests ChangeOnlyRatioActivity, which shows ratio buttons for a background and returns the chosen
 * ratio with a centred crop of the picture. The crop is given as fractions x, y, width and height
 * appended to the picture name. The crop is checked both through a button tap on a stored
 * background and by calling the static centredCrop directly with a picture's width, height and
 * target ratio.
 */
package com.fennotro.backgroundGallery.activity;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Environment;
import android.view.ViewGroup;
import android.widget.TextView;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(application = Application.class)
public class ChangeOnlyRatioActivityTest {

    @Test
    public void choosingARatioReturnsItWithTheBackgroundsCentredCrop() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        File dir = new File(app.getExternalFilesDir(Environment.DIRECTORY_PICTURES), "Backgrounds");
        dir.mkdirs();
        try (FileOutputStream out = new FileOutputStream(new File(dir, "sea.jpg"))) {
            // A 400x200 JPEG saved as sea.jpg under Pictures/Backgrounds; the activity is given
            // only the name "sea" and finds the file there.
            Bitmap.createBitmap(400, 200, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        Intent intent = new Intent(app, ChangeOnlyRatioActivity.class)
                .putExtra("Ratio", "3:4-0:0").putExtra("Image_Path", "sea").putExtra("UserImageIs", false);
        ActivityController<ChangeOnlyRatioActivity> controller = Robolectric.buildActivity(ChangeOnlyRatioActivity.class, intent).setup();
        // The buttons have no ids, so they are reached by position: the first child of the content
        // view holds the buttons, and its first button is 1:1.
        ViewGroup grid = (ViewGroup) controller.get().findViewById(android.R.id.content);
        ViewGroup buttons = (ViewGroup) grid.getChildAt(0);
        TextView square = (TextView) buttons.getChildAt(0);
        assertEquals("1:1", square.getText().toString());
        square.performClick();

        ShadowActivity shadow = shadowOf(controller.get());
        assertEquals(Activity.RESULT_OK, shadow.getResultCode());
        Intent result = shadow.getResultIntent();
        // The ratio comes back in the same "<ratio>-0:0" form it was given.
        assertEquals("1:1-0:0", result.getStringExtra("Ratio"));
        assertFalse(result.getBooleanExtra("UserImageIs", true));
        String[] path = result.getStringExtra("Image_Path").split(":");
        assertEquals("sea", path[0]);
        // For a 400x200 picture at 1:1 the box is 200x200: x = (400-200)/2/400 = 0.25, y = 0,
        // width = 200/400 = 0.5, height = 1.
        assertArrayEquals(new float[]{0.25f, 0f, 0.5f, 1f}, new float[]{Float.parseFloat(path[1]),
                Float.parseFloat(path[2]), Float.parseFloat(path[3]), Float.parseFloat(path[4])}, 1e-4f);
    }

    @Test
    public void tallPictureIsCroppedTopAndBottom() {
        // For a tall 200x400 picture at 1:1 the box is 200x200, so y = (400-200)/2/400 = 0.25 and
        // height = 200/400 = 0.5.
        assertArrayEquals(new float[]{0f, 0.25f, 1f, 0.5f}, ChangeOnlyRatioActivity.centredCrop(200, 400, 1f), 1e-6f);
        // A zero-sized picture gives the whole picture exactly, with zero tolerance, so no
        // division by zero shows up in the result.
        assertArrayEquals(new float[]{0f, 0f, 1f, 1f}, ChangeOnlyRatioActivity.centredCrop(0, 0, 1f), 0f);
    }
}

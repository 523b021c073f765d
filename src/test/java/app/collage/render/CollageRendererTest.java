/*
 * Renders a saved design to a bitmap and checks its size and background. colorDesign stores a
 * 200x100 record with a red colour and returns its id, and each test switches the global default
 * background to COLOR before rendering.
 */
package app.collage.render;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.app.Application;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Point;

import app.util.AppConstants;
import database.CollageDatabase;
import model.CollageRecord;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class CollageRendererTest {
    private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();

    @After
    public void restoreBackgroundType() {
        AppConstants.DEFAULT_BACKGROUND = AppConstants.BackgroundType.INSIDE_IMAGE;
    }

    private int colorDesign() {
        CollageRecord record = new CollageRecord();
        record.setSaveType("0:0-200:100");
        record.setColor("FF0000");
        record.setWidth(200);
        record.setHeight(100);
        // The database singleton is never cleared, so each call adds a new row; its id is narrowed
        // to int for render.
        return (int) CollageDatabase.getInstance(activity).insertRecord(record);
    }

    @Test
    public void exportDrawsTheBackgroundAtTheExactSize() {
        AppConstants.DEFAULT_BACKGROUND = AppConstants.BackgroundType.COLOR;
        // The 1080x1920 screen size must not shape the output: the bitmap must have the design's
        // own 200x100 size, with the centre pixel (100,50) red.
        Bitmap bitmap = new CollageRenderer(activity, new Point(1080, 1920)).render(colorDesign());
        assertEquals(200, bitmap.getWidth());
        assertEquals(100, bitmap.getHeight());
        assertEquals(Color.RED, bitmap.getPixel(100, 50));
    }

    @Test
    public void transparentExportLeavesTheBackgroundOut() {
        AppConstants.DEFAULT_BACKGROUND = AppConstants.BackgroundType.COLOR;
        // Same design and background, but the centre pixel must come out fully transparent.
        Bitmap bitmap = new CollageRendererAlt(activity, new Point(1080, 1920)).render(colorDesign());
        assertEquals(200, bitmap.getWidth());
        assertEquals(0, Color.alpha(bitmap.getPixel(100, 50)));
    }
}

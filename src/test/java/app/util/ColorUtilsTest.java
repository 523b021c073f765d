/*
 * Checks ColorUtils sizing: parsing a size spec of a ratio and pixel sizes, fitting a size to the
 * screen, and reading dimensions from a record's JSON.
 */
package app.util;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.graphics.Point;

import model.CollageRecord;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ColorUtilsTest {

    @Test
    public void sizeIsARatioTimesHundredOrExactPixels() {
        // A non-zero ratio is multiplied by 100: 16:9 becomes 1600x900.
        assertArrayEquals(new int[]{1600, 900}, ColorUtils.parseSize("16:9-0:0"));
        // With a 0:0 ratio, the pixel part after the dash is used as is.
        assertArrayEquals(new int[]{1280, 720}, ColorUtils.parseSize("0:0-1280:720"));
    }

    @Test
    public void fitUsesFullWidthUnlessTheHeightWouldOverflow() {
        // At full width 1080, the height is 1080 * 900 / 1600 = 607.5, truncated to 607, which
        // fits under 1920.
        assertEquals(new Point(1080, 607), ColorUtils.fitToScreen(new Point(1600, 900), new Point(1080, 1920)));
        // A 1:2 shape at width 1080 would need height 2160, more than 1000. So the height is
        // pinned to 1000 and the width becomes 500.
        assertEquals(new Point(500, 1000), ColorUtils.fitToScreen(new Point(1, 2), new Point(1080, 1000)));
    }

    @Test
    public void dimensionsComeFromTheRecordJson() {
        CollageRecord record = new CollageRecord();
        record.setCanvasWidth(720);
        record.setCanvasHeight(405);
        // The canvas size set on the record must come back from its template JSON.
        assertArrayEquals(new int[]{720, 405}, ColorUtils.parseDimensions(record.getTemplateJson()));
    }
}

/*
 * Three separate Robolectric checks on small helpers: a Parcelable round trip, the curve from
 * elevation to overlay alpha, and a signature object derived from a context's UI mode. The tests
 * share no state. The night-mode test gets its starting configuration from the "night" qualifier
 * on the method, then builds the day case by copying that configuration.
 */
package app.parcel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;

import android.app.Application;
import android.content.res.Configuration;
import android.os.Parcel;
import app.elevation.ElevationOverlayHelper;
import cache.signature.UiModeSignature;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class SmallPartsTest {

    @Test
    public void threeStringDataSurvivesAParcelAndKeepsNulls() {
        Parcel parcel = Parcel.obtain();
        new ThreeStringData("one", null, "three").writeToParcel(parcel, 0);
        // Writing leaves the position at the end of the data, so it is rewound to 0 before
        // reading; otherwise createFromParcel would start reading past everything written.
        parcel.setDataPosition(0);
        ThreeStringData read = ThreeStringData.CREATOR.createFromParcel(parcel);
        assertEquals("one", read.firstString);
        // The null middle string must come back as null, not as an empty string.
        assertNull(read.secondString);
        assertEquals("three", read.thirdString);
        // Reading must consume exactly the bytes that were written, so reader and writer agree on
        // the field count and order.
        assertEquals(parcel.dataSize(), parcel.dataPosition());
    }

    @Test
    public void overlayAlphaFollowsTheElevationFormula() {
        ElevationOverlayHelper helper = new ElevationOverlayHelper(RuntimeEnvironment.getApplication());
        float density = RuntimeEnvironment.getApplication().getResources().getDisplayMetrics().density;
        assertEquals(0f, helper.calculateOverlayAlpha(0f), 0f);
        // The helper is given pixels (4 dp times density) but the expected value is in dp: (4.5 *
        // ln 5 + 2) / 100 = (4.5 * 1.609 + 2) / 100 ≈ 0.092, checked within 1e-4.
        assertEquals((4.5f * (float) Math.log1p(4) + 2f) / 100f, helper.calculateOverlayAlpha(4 * density), 1e-4f);
        // A huge elevation is expected to clamp to exactly 1 rather than grow past full opacity.
        assertEquals(1f, helper.calculateOverlayAlpha(1e30f), 0f);
    }

    @Test
    @Config(qualifiers = "night")
    public void uiModeSignatureSeparatesNightFromDay() {
        Application app = RuntimeEnvironment.getApplication();
        Object night = UiModeSignature.obtain(app);
        Configuration day = new Configuration(app.getResources().getConfiguration());
        // Only uiMode is overridden on a copy of the current configuration, so the night bit is
        // the only thing that can make the two signatures differ.
        day.uiMode = Configuration.UI_MODE_NIGHT_NO | Configuration.UI_MODE_TYPE_NORMAL;
        assertNotEquals(night, UiModeSignature.obtain(app.createConfigurationContext(day)));
        // Calling obtain twice on the same context must give equal objects; assertEquals compares
        // with equals, not identity.
        assertEquals(night, UiModeSignature.obtain(app));
    }
}

/*
 * Checks what process start leaves behind: the Calligraphy interceptor is first in the ViewPump
 * chain, the static open-ad unit id equals the openAd string, and the static app context is the
 * same application instance.
 */
package com.ZALVATO.thumbnailmaker;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import io.github.inflationx.calligraphy3.CalligraphyInterceptor;
import io.github.inflationx.viewpump.ViewPump;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ThumbnailMakerApplicationTest {
    private final ThumbnailMakerApplication app = (ThumbnailMakerApplication) RuntimeEnvironment.getApplication();

    @Test
    public void processStartSetsUpTheFontAndTheAdUnit() {
        assertTrue(ViewPump.get().interceptors().get(0) instanceof CalligraphyInterceptor);
        assertEquals(app.getString(StringRes.openAd), ThumbnailMakerApplication.openAdUnitId);
        assertSame(app, ThumbnailMakerApplication.getAppContext());
    }
}

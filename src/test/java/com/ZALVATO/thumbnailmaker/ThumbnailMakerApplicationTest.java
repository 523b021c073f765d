package com.ZALVATO.thumbnailmaker;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.ZALVATO.thumbnailmaker.activity.MainActivity;
import com.fennotro.buildlibrary.JniUtils;

import io.github.inflationx.calligraphy3.CalligraphyInterceptor;
import io.github.inflationx.viewpump.ViewPump;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class ThumbnailMakerApplicationTest {
    private final ThumbnailMakerApplication app = (ThumbnailMakerApplication) RuntimeEnvironment.getApplication();

    @Test
    public void processStartSetsUpTheFontAndTheAdUnit() {
        assertTrue(ViewPump.get().interceptors().get(0) instanceof CalligraphyInterceptor);
        assertEquals(app.getString(StringRes.openAd), ThumbnailMakerApplication.openAdUnitId);
        assertSame(app, ThumbnailMakerApplication.getAppContext());
    }

    @Test
    public void appOpenAdShowsOnReturnButNotRightAfterAFilePick() throws Exception {
        AppHost.boot();
        Robolectric.buildActivity(MainActivity.class).setup();
        ShadowLooper.idleMainLooper();
        ShadowDialog.reset();
        JniUtils.isSelectingFile = true;
        app.onStart();
        ShadowLooper.idleMainLooper();
        assertNull(ShadowDialog.getLatestDialog());
        assertFalse(JniUtils.isSelectingFile);
        app.onStart();
        ShadowLooper.idleMainLooper();
        assertNotNull(ShadowDialog.getLatestDialog());
    }
}

package com.ZALVATO.thumbnailmaker.activity;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import com.ZALVATO.thumbnailmaker.AppHost;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class SplashActivityTest {

    @Before
    public void boot() throws Exception {
        AppHost.boot();
    }

    @Test
    public void grantedPermissionsOpenTheMainScreenAfterThreeSeconds() {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        AppHost.answerPermissions(splash, true);
        shadowOf(splash).clearNextStartedActivities();
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
        assertNull(shadowOf(splash).peekNextStartedActivity());
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        AppHost.follow(splash, MainActivity.class);
        assertTrue(splash.isFinishing());
    }

    @Test
    public void aDeniedPermissionShowsTheSnackbarAndStays() {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        AppHost.answerPermissions(splash, false);
        shadowOf(splash).clearNextStartedActivities();
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        assertTrue(AppHost.visibleTexts(splash).contains("Give permission access"));
        ShadowLooper.idleMainLooper(3, TimeUnit.SECONDS);
        assertNull(shadowOf(splash).peekNextStartedActivity());
        assertFalse(splash.isFinishing());
    }
}

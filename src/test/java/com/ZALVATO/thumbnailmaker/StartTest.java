/*
 * Drives the launch path under Robolectric with AppHost helpers. Before each test it confirms the
 * manifest's Application is ThumbnailMakerApplication, boots the host and sets up SplashActivity.
 * reachMain lets AppHost pass the splash, then tears the splash down. The ad tests leave an
 * activity and come back through pause/stop and restart/resume, idling the main looper for
 * simulated time in between. They then count shown dialogs whose context unwraps to that activity
 * and whose views show "Ad". Over the main screen and after a file pick, the first return shows no
 * ad and the second shows one.
 */
package com.ZALVATO.thumbnailmaker;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import com.ZALVATO.thumbnailmaker.activity.MainActivity;
import com.ZALVATO.thumbnailmaker.activity.SplashActivity;
import com.ZALVATO.thumbnailmaker.fragment.HomeFragment;
import com.fennotro.backgroundGallery.activity.BackgroundGalleryActivity;
import java.util.concurrent.TimeUnit;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

/** The start chain as the manifest joins it: Application, splash, permissions, main screen, app-open ad. */
@RunWith(RobolectricTestRunner.class)
public class StartTest {

    /**
     * Rebuilt for every test, so no splash state is shared between tests.
     */
    private ActivityController<SplashActivity> splash;

    @Before
    public void startApp() throws Exception {
        assertTrue(RuntimeEnvironment.getApplication() instanceof ThumbnailMakerApplication);
        AppHost.boot();
        splash = Robolectric.buildActivity(SplashActivity.class).setup();
    }

    /**
     * Returns the MainActivity controller that AppHost reports as started from the splash. The
     * splash is then stopped and destroyed by hand because Robolectric does not end a finishing
     * activity on its own. The looper is idled so work posted by the main screen runs.
     */
    private ActivityController<MainActivity> reachMain() {
        ActivityController<MainActivity> main = AppHost.passSplash(splash.get());
        splash.pause().stop().destroy(); // the system ends the finished splash
        ShadowLooper.idleMainLooper();
        return main;
    }

    @Test
    public void launcherReachesMainWithHomeShown() {
        assertFalse(splash.get().isFinishing());
        MainActivity main = reachMain().get();
        assertTrue(splash.get().isFinishing());
        // HomeFragment is looked up under its class name as tag and must be visible, not just
        // added.
        assertTrue(main.getSupportFragmentManager().findFragmentByTag(HomeFragment.class.getName()).isVisible());
    }

    @Test
    public void deniedPermissionKeepsTheSplashWithItsSnackbar() {
        AppHost.answerPermissions(splash.get(), false);
        ShadowLooper.idleMainLooper();
        assertTrue(AppHost.visibleTexts(splash.get()).contains(splash.get().getString(StringRes.give_permission_access)));
        // Four seconds of simulated time let the snackbar and any delayed step run out, so an
        // empty next-screen check is not just early.
        ShadowLooper.idleMainLooper(4, TimeUnit.SECONDS);
        assertFalse(splash.get().isFinishing());
        assertNull(AppHost.nextStartedScreen(splash.get()));
    }

    @Test
    public void returningToTheForegroundShowsAnAppOpenAdOverTheLastActivity() {
        ActivityController<MainActivity> main = reachMain();
        backgroundAndReturn(main);
        // The first return after reaching the main screen gives no ad over it; the second gives
        // exactly one.
        assertEquals(0, adsShownOver(main.get()));
        backgroundAndReturn(main);
        assertEquals(1, adsShownOver(main.get()));
    }

    @Test
    public void noAppOpenAdOverTheSplash() {
        // The same two round trips as over the main screen, but over the splash neither of them
        // shows an ad.
        backgroundAndReturn(splash);
        backgroundAndReturn(splash);
        assertEquals(0, adsShownOver(splash.get()));
    }

    @Test
    public void noAppOpenAdRightAfterAFilePick() {
        ActivityController<MainActivity> main = reachMain();
        backgroundAndReturn(main);
        // Create poster leads to the background gallery, which AppHost follows; main is paused and
        // stopped as the gallery covers it.
        main.get().findViewById(IdRes.mCreatePoster).performClick();
        ActivityController<BackgroundGalleryActivity> backgrounds = AppHost.follow(main.get(), BackgroundGalleryActivity.class);
        main.pause().stop();
        // the system picker covers the app, and the pick returns to it
        backgrounds.get().findViewById(gallery.R.id.btn_Gallery).performClick();
        // The return from the picker counts as the first trip and shows no ad; only the following
        // ordinary return shows one.
        backgroundAndReturn(backgrounds);
        assertEquals(0, adsShownOver(backgrounds.get()));
        backgroundAndReturn(backgrounds);
        assertEquals(1, adsShownOver(backgrounds.get()));
    }

    /**
     * Idles two simulated seconds while stopped and one after resuming, so delayed work on the way
     * out and on the way back both run.
     */
    private static void backgroundAndReturn(ActivityController<? extends Activity> controller) {
        controller.pause().stop();
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
        controller.restart().resume();
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
    }

    /**
     * Walks each shown dialog's context down through ContextWrapper base contexts until it hits an
     * Activity or a non-wrapper, so a dialog built on a themed wrapper still counts for the
     * activity beneath. The match is by identity, and a dialog counts only if its decor view shows
     * the text "Ad".
     */
    private static int adsShownOver(Activity activity) {
        int count = 0;
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            android.content.Context context = dialog.getContext();
            while (context instanceof android.content.ContextWrapper && !(context instanceof Activity)) {
                context = ((android.content.ContextWrapper) context).getBaseContext();
            }
            if (context == activity
                    && AppHost.visibleTexts(dialog.getWindow().getDecorView()).contains("Ad")) count++;
        }
        return count;
    }
}

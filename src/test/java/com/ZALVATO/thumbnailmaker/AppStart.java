package com.ZALVATO.thumbnailmaker;

import android.app.Activity;
import android.content.Intent;
import com.ZALVATO.thumbnailmaker.activity.SplashActivity;
import java.io.File;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;

/**
 * The start command (README): runs the app as its users start it, in Robolectric. Not a test of its own
 * (surefire's name patterns skip it); run it with {@code mvn -q test -Dtest=AppStart}.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStart {

    @Test
    public void start() throws Exception {
        AppHost.boot();
        Activity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        show(splash);
        Activity screen = AppHost.passSplash(splash).get();
        // the screens each one opens by itself (the offer check opens the offer paywall when an offer is on)
        for (int i = 0; screen != null && i < 5; i++) {
            settle();
            show(screen);
            Intent next = AppHost.nextStartedScreen(screen);
            screen = next == null ? null
                    : Robolectric.buildActivity(Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next)
                            .setup().get();
        }
    }

    /** Lets the answers of the app's background work (the stub server's) reach the main thread. */
    private static void settle() throws InterruptedException {
        for (int i = 0; i < 40; i++) {
            Thread.sleep(50);
            ShadowLooper.idleMainLooper();
        }
    }

    private static void show(Activity activity) {
        String name = activity.getClass().getSimpleName();
        System.out.println("== screen: " + activity.getClass().getName() + (activity.isFinishing() ? " (finishing)" : ""));
        for (String text : AppHost.visibleTexts(activity)) {
            System.out.println("   " + text);
        }
        File png = new File("target/screens/" + name + ".png");
        if (AppHost.savePng(activity, png)) {
            System.out.println("   picture: " + png);
        }
    }
}

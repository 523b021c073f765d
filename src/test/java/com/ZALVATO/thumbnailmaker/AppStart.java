package com.ZALVATO.thumbnailmaker;

import android.app.Activity;
import com.ZALVATO.thumbnailmaker.activity.MainActivity;
import com.ZALVATO.thumbnailmaker.activity.SplashActivity;
import java.io.File;
import java.time.Duration;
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
        AppHost.answerPermissions(splash, true);
        ShadowLooper.idleMainLooper(3, java.util.concurrent.TimeUnit.SECONDS);
        Activity main = AppHost.follow(splash, MainActivity.class).get();
        ShadowLooper.idleMainLooper(Duration.ofSeconds(1).toMillis(), java.util.concurrent.TimeUnit.MILLISECONDS);
        show(main);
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

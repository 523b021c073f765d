package ads;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.os.Looper;
import android.view.View;
import android.widget.FrameLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class InterstitialAdHelperTest {

    @Test
    public void loadedAdViewMovesBetweenScreensUntilReset() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        InterstitialAdHelper helper = InterstitialAdBuilder.with(activity, () -> { }).build();
        helper.prepare();
        helper.load();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(helper.isLoaded());

        FrameLayout firstScreen = new FrameLayout(activity);
        firstScreen.addView(helper.getAdView());
        View adView = helper.getAdView();
        assertNull(adView.getParent());

        helper.reset();
        assertFalse(helper.isLoaded());
        assertNull(helper.getAdView());
    }
}

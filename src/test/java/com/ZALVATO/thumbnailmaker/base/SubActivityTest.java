/*
 * Checks that SubActivity, started with an intent whose action is a fragment's class name, places
 * that fragment in its frame container and shows the ad view.
 */
package com.ZALVATO.thumbnailmaker.base;

import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.ZALVATO.thumbnailmaker.IdRes;
import com.ZALVATO.thumbnailmaker.fragment.HomeFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class SubActivityTest {

    @Test
    public void hostsTheFragmentItsIntentNames() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SubActivity.class).setAction(HomeFragment.class.getName());
        SubActivity activity = Robolectric.buildActivity(SubActivity.class, intent).setup().get();
        // Idling the main looper lets posted fragment transactions and layout run before the
        // fragment manager and the ad view's visibility are read.
        ShadowLooper.idleMainLooper();
        assertTrue(activity.getSupportFragmentManager().findFragmentById(IdRes.frame_container) instanceof HomeFragment);
        assertTrue(activity.findViewById(IdRes.adView).isShown());
    }
}

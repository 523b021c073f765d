/*
 * Runs ConsentManager's consent-info update against a bare Robolectric activity. It checks that
 * the callback fires exactly once with a null FormError after the main looper drains, and that the
 * manager then reports ads can be requested and privacy options are required.
 */
package com.ZALVATO.thumbnailmaker;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.os.Looper;

import com.google.android.ump.FormError;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ConsentManagerTest {

    @Test
    public void anUpdateEndsInOneResultAfterTheForm() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        ConsentManager manager = ConsentManager.getInstance(activity);
        List<FormError> results = new ArrayList<>();
        // Every callback invocation is recorded, so an extra or missing call shows up in the size
        // check.
        manager.requestConsentInfoUpdate(activity, results::add);
        // Runs any main-thread tasks the update posted, including the form step, before counting
        // results.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, results.size());
        // A null FormError means the update ended without an error.
        assertEquals(null, results.get(0));
        assertTrue(manager.canRequestAds());
        assertTrue(manager.isPrivacyOptionsRequired());
    }
}

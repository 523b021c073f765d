/*
 * Robolectric tests for SelectMusicActivity, whose ViewPager holds MusicFragment pages that the
 * framework FragmentManager tags "music:<position>". After setup the main looper is idled so the
 * pages exist. The tests then move the pager and look up pages by tag. They cover downloading a
 * server track, going back before the pages exist, a page rebuilt after being swiped far away, and
 * the offline state of a server page.
 */
package com.fennotro.music.activity;

import static com.ZALVATO.thumbnailmaker.AppHost.waitFor;
import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.net.ConnectivityManager;
import android.os.Environment;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.ZALVATO.thumbnailmaker.R;

import java.io.File;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.music.MusicFragment;
import server.StubServer;

@RunWith(RobolectricTestRunner.class)
public class SelectMusicActivityTest {

    @Test
    public void aServerTrackIsDownloadedAndItsPathReturned() throws Exception {
        // The server is started inside this test because no other test in the class uses it.
        StubServer.start();
        SelectMusicActivity activity = Robolectric.buildActivity(SelectMusicActivity.class).setup().get();
        shadowOf(getMainLooper()).idle();
        ViewPager pager = activity.findViewById(R.id.pager);
        // Page 1 is a server category, whose rows are in rvServerData.
        pager.setCurrentItem(1, false);
        shadowOf(getMainLooper()).idle();
        RecyclerView rows = ((MusicFragment) activity.getFragmentManager().findFragmentByTag("music:1")).getView().findViewById(R.id.rvServerData);
        // Server rows load asynchronously, so the test polls until the first row is attached.
        waitFor(() -> rows.getChildCount() > 0);

        rows.getChildAt(0).performClick();
        // The tap starts a download; the activity finishes only once the file is saved.
        waitFor(activity::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        String path = shadowOf(activity).getResultIntent().getStringExtra("musicPath");
        File music = new File(activity.getExternalFilesDir(Environment.DIRECTORY_MUSIC), "Data");
        // The returned path must be a non-empty .mp3 under Music/Data in the app's external files
        // dir.
        assertTrue(path.startsWith(music.getPath()) && path.endsWith(".mp3") && new File(path).length() > 0);
        // The track list was requested by a POST to the music host that mentions "Corporate".
        assertTrue(StubServer.requests().stream().anyMatch(r -> r.startsWith("POST musicapi.example") && r.contains("Corporate")));
    }

    @Test
    public void backRightAfterOpeningCloses() {
        // the pages are set up in a post that has not run yet
        SelectMusicActivity activity = Robolectric.buildActivity(SelectMusicActivity.class).create().start().resume().get();
        // Back must finish the activity even though the pager was never filled.
        activity.getOnBackPressedDispatcher().onBackPressed();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void aPageSwipedFarAwayShowsAgainWhenSwipedBack() {
        SelectMusicActivity activity = Robolectric.buildActivity(SelectMusicActivity.class).setup().get();
        shadowOf(getMainLooper()).idle();
        ViewPager pager = activity.findViewById(R.id.pager);
        // Jumping to page 3 puts page 0 outside the pager's default one-page offscreen limit, so
        // its view is destroyed before the test returns to it.
        pager.setCurrentItem(3, false);
        shadowOf(getMainLooper()).idle();
        pager.setCurrentItem(0, false);
        shadowOf(getMainLooper()).idle();

        Fragment first = activity.getFragmentManager().findFragmentByTag("music:0");
        assertNotNull(first.getView());
        // The rebuilt view must be attached to the pager itself, not just created.
        assertSame(pager, first.getView().getParent());
    }

    @Test
    public void anOfflineServerCategorySaysNoInternetWithoutTheSpinner() {
        Context app = RuntimeEnvironment.getApplication();
        // No active network makes the app see itself as offline.
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        SelectMusicActivity activity = Robolectric.buildActivity(SelectMusicActivity.class).setup().get();
        shadowOf(getMainLooper()).idle();
        ViewPager pager = activity.findViewById(R.id.pager);
        pager.setCurrentItem(1, false);
        shadowOf(getMainLooper()).idle();

        View page = activity.getFragmentManager().findFragmentByTag("music:1").getView();
        // The offline page shows the no-internet layout and hides the loading spinner.
        assertEquals(View.VISIBLE, page.findViewById(R.id.lay_NoInternet).getVisibility());
        assertEquals(View.GONE, page.findViewById(R.id.lay_Load).getVisibility());
    }
}

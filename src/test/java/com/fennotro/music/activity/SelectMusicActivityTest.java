package com.fennotro.music.activity;

import static com.ZALVATO.thumbnailmaker.AppHost.waitFor;
import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Environment;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.ZALVATO.thumbnailmaker.R;

import java.io.File;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import app.music.MusicFragment;
import server.StubServer;

@RunWith(RobolectricTestRunner.class)
public class SelectMusicActivityTest {

    @Test
    public void aServerTrackIsDownloadedAndItsPathReturned() throws Exception {
        StubServer.start();
        SelectMusicActivity activity = Robolectric.buildActivity(SelectMusicActivity.class).setup().get();
        shadowOf(getMainLooper()).idle();
        ViewPager pager = activity.findViewById(R.id.pager);
        pager.setCurrentItem(1, false);
        shadowOf(getMainLooper()).idle();
        RecyclerView rows = ((MusicFragment) activity.getFragmentManager().findFragmentByTag("music:1")).getView().findViewById(R.id.rvServerData);
        waitFor(() -> rows.getChildCount() > 0);

        rows.getChildAt(0).performClick();
        waitFor(activity::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        String path = shadowOf(activity).getResultIntent().getStringExtra("musicPath");
        File music = new File(activity.getExternalFilesDir(Environment.DIRECTORY_MUSIC), "Data");
        assertTrue(path.startsWith(music.getPath()) && path.endsWith(".mp3") && new File(path).length() > 0);
        assertTrue(StubServer.requests().stream().anyMatch(r -> r.startsWith("POST musicapi.example") && r.contains("Corporate")));
    }
}

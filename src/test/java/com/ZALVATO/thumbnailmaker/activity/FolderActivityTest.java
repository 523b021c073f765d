/*
 * Tests the saved-creations screen against files written into Robolectric's public directories:
 * images under Pictures/"Thumbnail Maker", videos under Movies/"ThumbnailMaker" and PDFs under
 * Downloads/"ThumbnailMaker PDF". Each test seeds files with chosen modification times, builds
 * FolderActivity and switches tab by clicking its layout. AppHost.waitFor then polls until the
 * grid or list has an adapter, and where rows are tapped, laid-out children too, instead of
 * assuming they are ready when setup returns. Taps are checked through the intent sent to
 * ShareActivity; other tests cover deletion and the offer counters a back press writes.
 */
package com.ZALVATO.thumbnailmaker.activity;

import static com.ZALVATO.thumbnailmaker.AppHost.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Environment;
import android.preference.PreferenceManager;
import android.widget.GridView;

import androidx.recyclerview.widget.RecyclerView;

import com.ZALVATO.thumbnailmaker.IdRes;

import java.io.File;
import java.io.FileOutputStream;

import com.tom_roush.pdfbox.pdmodel.PDDocument;
import com.tom_roush.pdfbox.pdmodel.PDPage;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class FolderActivityTest {

    /**
     * Writes a one-page PDFBox document into the Downloads subfolder and stamps it with the given
     * time; mkdirs creates the folder on first use.
     */
    private static File pdf(String name, long modified) throws Exception {
        File dir = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS), "ThumbnailMaker PDF");
        dir.mkdirs();
        File pdf = new File(dir, name);
        try (PDDocument doc = new PDDocument()) {
            doc.addPage(new PDPage());
            doc.save(pdf);
        }
        pdf.setLastModified(modified);
        return pdf;
    }

    private static File file(String folder, String name, long modified) throws Exception {
        // The part of folder before the first slash picks the public directory, and the rest is
        // the subfolder. For example, "Pictures/Thumbnail Maker" gives Pictures plus "Thumbnail
        // Maker". With no slash, indexOf is -1 and substring(0) repeats the whole name, so
        // "Movies" gives Movies/Movies.
        File dir = new File(Environment.getExternalStoragePublicDirectory(folder.split("/")[0]), folder.substring(folder.indexOf('/') + 1));
        dir.mkdirs();
        File file = new File(dir, name);
        try (FileOutputStream out = new FileOutputStream(file)) {
            // The content is a single byte; these tests depend only on each file's name, folder
            // and time.
            out.write(new byte[]{1});
        }
        file.setLastModified(modified);
        return file;
    }

    @Test
    public void tappingAnImageOpensTheNewestInTheShareScreen() throws Exception {
        file(Environment.DIRECTORY_PICTURES + "/Thumbnail Maker", "old.png", 1_000_000L);
        // Old is at 1,000,000 ms and new at 2,000,000 ms, and the first grid cell must open
        // new.jpg, so images are listed newest first.
        File newest = file(Environment.DIRECTORY_PICTURES + "/Thumbnail Maker", "new.jpg", 2_000_000L);
        FolderActivity activity = Robolectric.buildActivity(FolderActivity.class).setup().get();
        GridView grid = activity.findViewById(IdRes.gridView1);
        waitFor(() -> grid.getAdapter() != null && grid.getChildCount() == 2);

        grid.getChildAt(0).findViewById(IdRes.layout_item).performClick();
        Intent share = shadowOf(activity).getNextStartedActivity();
        assertEquals(ShareActivity.class.getName(), share.getComponent().getClassName());
        assertEquals(newest.getPath(), share.getStringExtra("Path"));
        // Images go to the share screen with an empty saveType, while PDFs get "PDF".
        assertEquals("", share.getStringExtra("saveType"));
    }

    @Test
    public void tappingAVideoOpensItAsVideo() throws Exception {
        File video = file(Environment.DIRECTORY_MOVIES + "/ThumbnailMaker", "ThumbnailMaker_1.mp4", 1_000_000L);
        FolderActivity activity = Robolectric.buildActivity(FolderActivity.class).setup().get();
        activity.findViewById(IdRes.lay_video).performClick();
        RecyclerView list = activity.findViewById(IdRes.recycler_view_video);
        waitFor(() -> list.getAdapter() != null && list.getChildCount() == 1);

        list.getChildAt(0).findViewById(IdRes.layout_item).performClick();
        Intent share = shadowOf(activity).getNextStartedActivity();
        assertEquals(video.getPath(), share.getStringExtra("Path"));
        // Videos are marked by the "is_video" extra, which defaults to false when absent.
        assertTrue(share.getBooleanExtra("is_video", false));
    }

    @Test
    public void tappingAPdfOpensItAsPdf() throws Exception {
        // Builds the PDF inline without setting a time; otherwise it is the same as the pdf()
        // helper.
        File dir = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS), "ThumbnailMaker PDF");
        dir.mkdirs();
        File pdf = new File(dir, "ThumbnailMaker_1.pdf");
        try (PDDocument doc = new PDDocument()) {
            doc.addPage(new PDPage());
            doc.save(pdf);
        }
        FolderActivity activity = Robolectric.buildActivity(FolderActivity.class).setup().get();
        activity.findViewById(IdRes.lay_pdf).performClick();
        RecyclerView list = activity.findViewById(IdRes.recycler_view_pdf);
        waitFor(() -> list.getAdapter() != null && list.getChildCount() == 1);

        // PDF rows take the tap on "cont", while image and video rows take it on "layout_item".
        list.getChildAt(0).findViewById(IdRes.cont).performClick();
        Intent share = shadowOf(activity).getNextStartedActivity();
        assertEquals(pdf.getPath(), share.getStringExtra("Path"));
        assertEquals("PDF", share.getStringExtra("saveType"));
    }

    @Test
    public void twoImagesSavedInTheSameMomentBothShow() throws Exception {
        // Both files share one timestamp, and a count of 2 shows that equal times do not collapse
        // entries.
        file(Environment.DIRECTORY_PICTURES + "/Thumbnail Maker", "a.png", 1_000_000L);
        file(Environment.DIRECTORY_PICTURES + "/Thumbnail Maker", "b.jpg", 1_000_000L);
        FolderActivity activity = Robolectric.buildActivity(FolderActivity.class).setup().get();
        GridView grid = activity.findViewById(IdRes.gridView1);
        waitFor(() -> grid.getAdapter() != null);

        assertEquals(2, grid.getAdapter().getCount());
    }

    @Test
    public void onlyPdfsShowInThePdfTab() throws Exception {
        pdf("ThumbnailMaker_1.pdf", 2_000_000L);
        // A PNG placed in the PDF folder must be left out of the PDF tab.
        file(Environment.DIRECTORY_DOWNLOADS + "/ThumbnailMaker PDF", "stray.png", 1_000_000L);
        FolderActivity activity = Robolectric.buildActivity(FolderActivity.class).setup().get();
        activity.findViewById(IdRes.lay_pdf).performClick();
        RecyclerView list = activity.findViewById(IdRes.recycler_view_pdf);
        waitFor(() -> list.getAdapter() != null);

        assertEquals(1, list.getAdapter().getItemCount());
    }

    @Test
    public void onlyVideosShowInTheVideoTab() throws Exception {
        file(Environment.DIRECTORY_MOVIES + "/ThumbnailMaker", "ThumbnailMaker_1.mp4", 2_000_000L);
        // A PNG in the video folder must be left out of the video tab.
        file(Environment.DIRECTORY_MOVIES + "/ThumbnailMaker", "stray.png", 1_000_000L);
        FolderActivity activity = Robolectric.buildActivity(FolderActivity.class).setup().get();
        activity.findViewById(IdRes.lay_video).performClick();
        RecyclerView list = activity.findViewById(IdRes.recycler_view_video);
        waitFor(() -> list.getAdapter() != null);

        assertEquals(1, list.getAdapter().getItemCount());
    }

    @Test
    public void deletingAnImageRemovedElsewhereLeavesTheScreenOpen() throws Exception {
        File image = file(Environment.DIRECTORY_PICTURES + "/Thumbnail Maker", "gone.png", 1_000_000L);
        FolderActivity activity = Robolectric.buildActivity(FolderActivity.class).setup().get();
        GridView grid = activity.findViewById(IdRes.gridView1);
        waitFor(() -> grid.getAdapter() != null && grid.getChildCount() == 1);
        // The file is removed outside the screen before its delete button is tapped; the screen
        // must stay open.
        assertTrue(image.delete());

        grid.getChildAt(0).findViewById(IdRes.delete).performClick();
        ShadowLooper.idleMainLooper();
        assertFalse(activity.isFinishing());
    }

    @Test
    public void deletingAPdfAfterConfirmingRemovesIt() throws Exception {
        File pdf = pdf("ThumbnailMaker_1.pdf", 1_000_000L);
        FolderActivity activity = Robolectric.buildActivity(FolderActivity.class).setup().get();
        activity.findViewById(IdRes.lay_pdf).performClick();
        RecyclerView list = activity.findViewById(IdRes.recycler_view_pdf);
        waitFor(() -> list.getAdapter() != null && list.getChildCount() == 1);

        // PDF deletion asks first. Tapping "yes" in the latest dialog removes the file, and the
        // list then polls down to zero items.
        list.getChildAt(0).findViewById(IdRes.lay_delete).performClick();
        ShadowLooper.idleMainLooper();
        ShadowDialog.getLatestDialog().findViewById(IdRes.yes).performClick();
        ShadowLooper.idleMainLooper();
        assertFalse(pdf.exists());
        waitFor(() -> list.getAdapter().getItemCount() == 0);
    }

    @Test
    public void backCountsTheVisitForTheOffer() {
        FolderActivity activity = Robolectric.buildActivity(FolderActivity.class).setup().get();
        // Back raises offerCount from 0 to 1, sets offerVisible, and finishes the screen.
        activity.getOnBackPressedDispatcher().onBackPressed();
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(activity);
        assertEquals(1, prefs.getInt("offerCount", 0));
        assertTrue(prefs.getBoolean("offerVisible", false));
        assertTrue(activity.isFinishing());
    }
}

/*
 * Tests the GalleryNew multiple media picker against FakeMediaStore, a content provider registered
 * under the "media" authority so the picker's queries reach it. Before each test, AsyncTasks are
 * made to run inline, external storage is marked mounted, and two empty photo files are listed in
 * one "Camera" folder. A test starts with the folder list, taps a folder to see its media, taps
 * items to select them and applies; the chosen paths come back as the "result" string list. Rows
 * and selected paths are static, so they are cleared or reset for each test.
 */
package com.lorveno.multiple_media_picker;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.ZALVATO.thumbnailmaker.AppHost;


import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;

import gallery.FakeMediaStore;
import gallery.IdRes;
import gallery.StringRes;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class GalleryNewTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private String a, b;

    @Before
    public void setUp() throws Exception {
        // AsyncTask work runs on the calling thread, so folder and media loads finish inside the
        // click that starts them. tearDown resets this so it does not carry into other test
        // classes.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        // The rows are static and would otherwise keep entries from earlier tests.
        FakeMediaStore.rows.clear();
        Robolectric.setupContentProvider(FakeMediaStore.class, "media");
        a = photo("a.jpg");
        b = photo("b.jpg");
        // Both photos are added with the same arguments apart from the path, so they share the
        // "Camera" folder.
        FakeMediaStore.add(a, 7, "Camera", 100, 80, 0, 2048);
        FakeMediaStore.add(b, 7, "Camera", 100, 80, 0, 2048);
    }

    @After
    public void tearDown() {
        ShadowPausedAsyncTask.reset();
    }

    private String photo(String name) throws Exception {
        File f = new File(app.getCacheDir(), "Camera/" + name);
        f.getParentFile().mkdirs();
        // The files are empty but must exist; a listed file that is missing from disk is left out,
        // as the deleted-photo test shows.
        f.createNewFile();
        return f.getPath();
    }

    private GalleryNew open(int max) {
        // max is the number of items the user has to pick.
        Intent intent = new Intent(app, GalleryNew.class).putExtra("max", max).putExtra("mode", 0);
        GalleryNew activity = Robolectric.buildActivity(GalleryNew.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    /** Taps the item at position of the recycler with this id. */
    private void tap(Activity activity, int recyclerId, int position) {
        AppHost.row(activity.findViewById(recyclerId), position).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void picksTheChosenImagesOfAFolder() {
        GalleryNew activity = open(2);
        tap(activity, IdRes.folderName_recycler, 0);
        assertEquals("Camera", activity.getTitle().toString());
        tap(activity, IdRes.media_recycler, 0);
        tap(activity, IdRes.media_recycler, 1);
        // The counter reads "<selected> : 2 / 2" once both items are picked.
        assertEquals(app.getString(StringRes.selected) + " : 2 / 2",
                ((TextView) activity.findViewById(IdRes.button_selected_count)).getText().toString());
        activity.findViewById(IdRes.button_apply).performClick();

        assertTrue(activity.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        // The paths come back in the order they were tapped.
        assertEquals(new ArrayList<>(Arrays.asList(a, b)), shadowOf(activity).getResultIntent().getStringArrayListExtra("result"));
    }

    @Test
    public void applyWantsExactlyMaxAndTheLimitBlocksMore() {
        // Leaves only one photo, so max 2 cannot be reached.
        FakeMediaStore.rows.clear();
        FakeMediaStore.add(a, 7, "Camera", 100, 80, 0, 2048);
        GalleryNew activity = open(2);
        tap(activity, IdRes.folderName_recycler, 0);
        tap(activity, IdRes.media_recycler, 0);
        activity.findViewById(IdRes.button_apply).performClick();
        // Apply with fewer than max selected shows a toast and keeps the picker open.
        assertFalse(activity.isFinishing());
        assertEquals(app.getString(StringRes.selectMoreImage), ShadowToast.getTextOfLatestToast());
        // a tap on a picked item takes it back
        tap(activity, IdRes.media_recycler, 0);
        // selectedPaths is static, so it is read on the class.
        assertTrue(GalleryNew.selectedPaths.isEmpty());
    }

    @Test
    public void withAMaxOfOneTheFirstTapReturns() {
        GalleryNew activity = open(1);
        // With max 1 there is no apply bar; tapping a photo returns it at once.
        assertEquals(View.GONE, activity.findViewById(IdRes.bottom_toolbar).getVisibility());
        tap(activity, IdRes.folderName_recycler, 0);
        tap(activity, IdRes.media_recycler, 1);
        assertEquals(Arrays.asList(b), shadowOf(activity).getResultIntent().getStringArrayListExtra("result"));
    }

    @Test
    public void backLeavesTheFolderThenThePicker() {
        GalleryNew activity = open(2);
        tap(activity, IdRes.folderName_recycler, 0);
        activity.getOnBackPressedDispatcher().onBackPressed();
        assertEquals(View.VISIBLE, activity.findViewById(IdRes.folderName_recycler).getVisibility());
        assertEquals(View.GONE, activity.findViewById(IdRes.media_recycler).getVisibility());
        assertFalse(activity.isFinishing());
        activity.getOnBackPressedDispatcher().onBackPressed();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void backWhileAFolderLoadsReturnsToTheFolders() {
        GalleryNew activity = open(2);
        // No idle after the click, so the folder load posted by the tap has not been handled
        // before back is pressed.
        AppHost.row(activity.findViewById(IdRes.folderName_recycler), 0).performClick();
        activity.getOnBackPressedDispatcher().onBackPressed();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.VISIBLE, activity.findViewById(IdRes.folderName_recycler).getVisibility());
        assertEquals(View.GONE, activity.findViewById(IdRes.progressBar).getVisibility());
        // After leaving a folder the title goes back to the choose and image strings joined by a
        // space.
        assertEquals(app.getString(StringRes.choose) + " " + app.getString(StringRes.image), activity.getTitle().toString());
        assertFalse(activity.isFinishing());
    }

    @Test
    public void aFolderWhosePhotosAreGoneShowsNoneOfThePreviousFolder() {
        // listed by the store, but its file was deleted
        FakeMediaStore.add(new File(app.getCacheDir(), "Other/c.jpg").getPath(), 8, "Other", 100, 80, 0, 2048);
        GalleryNew activity = open(2);
        tap(activity, IdRes.folderName_recycler, 0);
        activity.getOnBackPressedDispatcher().onBackPressed();
        tap(activity, IdRes.folderName_recycler, 1);
        assertEquals("Other", activity.getTitle().toString());
        // Opening "Other" after "Camera" must show no items, not the photos still held from
        // "Camera".
        assertEquals(0, ((RecyclerView) activity.findViewById(IdRes.media_recycler)).getAdapter().getItemCount());
    }

    @Test
    public void withoutStorageItOnlyExplainsAndLeaves() {
        // Without mounted storage the picker shows only the no_sdcard dialog; its positive button
        // finishes the activity.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_REMOVED);
        GalleryNew activity = open(2);
        android.app.AlertDialog dialog = (android.app.AlertDialog) ShadowAlertDialog.getLatestDialog();
        assertEquals(app.getString(StringRes.no_sdcard), shadowOf(dialog).getMessage().toString());
        dialog.getButton(android.app.AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(activity.isFinishing());
    }
}

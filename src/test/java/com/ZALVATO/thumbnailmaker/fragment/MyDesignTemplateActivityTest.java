/*
 * Exercises the saved-designs screen against one draft inserted into the collage database before
 * the activity starts. Setup writes a "My Design" record pointing at a temp preview file, then
 * builds the activity so that its first page's grid lists that single draft. The tests cover four
 * cases: a tap opening the editor with the record's id and type, and a long press showing options
 * without opening anything. They also check that deleting through the options dialog removes the
 * row and the preview file and shows a toast, and that a new draft reappears after a resume with
 * the refresh flag set.
 */
package com.ZALVATO.thumbnailmaker.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.ZALVATO.thumbnailmaker.AppHost;
import com.ZALVATO.thumbnailmaker.IdRes;
import com.ZALVATO.thumbnailmaker.activity.ThumbnailMakerActivity;

import database.CollageDatabase;
import model.CollageRecord;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class MyDesignTemplateActivityTest {
    /**
     * The controller is kept so a test can drive pause and resume on the same activity after
     * setup.
     */
    private ActivityController<MyDesignTemplateActivity> controller;
    private MyDesignTemplateActivity activity;
    private int designId;
    /**
     * This is a real file on disk, so the delete test can check that the preview is gone.
     */
    private File preview;

    @Before
    public void start() throws Exception {
        AppHost.boot();
        preview = File.createTempFile("preview", ".png");
        CollageRecord record = new CollageRecord();
        record.setCategory("My Design");
        record.setPreviewPath(preview.getPath());
        // The value returned by insertRecord is narrowed to int. It is then compared with the
        // editor's TemplateId extra and used to look the row up after deletion.
        designId = (int) CollageDatabase.getInstance(org.robolectric.RuntimeEnvironment.getApplication()).insertRecord(record);
        // The record is inserted before the activity is built, so it is already stored when the
        // screen first reads the database.
        controller = Robolectric.buildActivity(MyDesignTemplateActivity.class).setup();
        activity = controller.get();
        ShadowLooper.idleMainLooper();
    }

    /** The first design's cell; the grid is the first child of the page's view. */
    private View firstDesign() {
        RecyclerView grid = (RecyclerView) ((ViewGroup) ((ViewGroup) activity.findViewById(IdRes.pager)).getChildAt(0)).getChildAt(0);
        // This guards that the grid holds exactly the one inserted draft before its first cell is
        // used.
        assertEquals(1, grid.getAdapter().getItemCount());
        return AppHost.row(grid, 0);
    }

    @Test
    public void tappingADraftOpensItInTheEditor() {
        firstDesign().performClick();
        Intent editor = shadowOf(activity).getNextStartedActivity();
        assertEquals(ThumbnailMakerActivity.class.getName(), editor.getComponent().getClassName());
        assertEquals(designId, editor.getIntExtra("TemplateId", 0));
        assertEquals("MY_DESIGN", editor.getStringExtra("Template_Type"));
    }

    @Test
    public void deletingADraftRemovesItsRowAndPreview() {
        firstDesign().performLongClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        dialog.findViewById(IdRes.delete).performClick();
        // The test expects getRecord to return a record whose id is 0, not null, once the row has
        // been deleted.
        assertEquals(0, CollageDatabase.getInstance(activity).getRecord(designId).getId());
        assertFalse(preview.exists());
        assertEquals(activity.getString(com.ZALVATO.thumbnailmaker.StringRes.deleted), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void longPressingADraftShowsItsOptionsWithoutOpeningIt() {
        View cell = firstDesign();
        long down = SystemClock.uptimeMillis();
        // The down and up events are sent separately, with two seconds of looper time between
        // them. That passes the long-press timeout, so the long-press path runs instead of a plain
        // click.
        cell.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, 10, 10, 0));
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
        cell.dispatchTouchEvent(MotionEvent.obtain(down, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, 10, 10, 0));
        ShadowLooper.idleMainLooper();
        assertNotNull(ShadowDialog.getLatestDialog());
        // A null here shows that releasing the finger after the long press did not also count as a
        // tap that opens the editor.
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void aDraftSavedAfterTheLastWasDeletedShowsInPlaceOfTheEmptyNote() {
        firstDesign().performLongClick();
        ShadowDialog.getLatestDialog().findViewById(IdRes.delete).performClick();
        CollageRecord record = new CollageRecord();
        record.setCategory("My Design");
        record.setPreviewPath(preview.getPath());
        CollageDatabase.getInstance(activity).insertRecord(record);
        // The editor sets this flag when it saves a draft, so the list reloads on return.
        MyDesignTemplateActivity.refreshOnResume = true;
        try {
            // Pausing and resuming the same controller runs the resume path that reads the flag,
            // without recreating the activity.
            controller.pause().resume();
            ShadowLooper.idleMainLooper();
        } finally {
            // The static flag is cleared in finally, so a failed assertion cannot leave it set for
            // later tests.
            MyDesignTemplateActivity.refreshOnResume = false;
        }
        ViewGroup page = (ViewGroup) ((ViewGroup) activity.findViewById(IdRes.pager)).getChildAt(0);
        assertEquals(1, ((RecyclerView) page.getChildAt(0)).getAdapter().getItemCount());
        // The view shown when no drafts were left must be hidden again now that the list has a
        // row.
        assertEquals(View.GONE, page.findViewById(IdRes.subLayout).getVisibility());
    }
}

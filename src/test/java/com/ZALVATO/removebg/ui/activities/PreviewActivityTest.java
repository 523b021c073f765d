/*
 * Drives PreviewActivity under Robolectric with native graphics. Each test opens it on a 200x200
 * picture written by CropActivityTest.photo, passed as a "path:0:0:1:1" spec. The tests then feed
 * it synthetic touches to erase, restore, undo, redo, zoom and save. setUp makes loading finish
 * inside activity setup and a main-looper idle, and tearDown undoes that. stroke maps bitmap
 * coordinates to view coordinates through the activity's current zoom and translation. The tests
 * keep the bitmap returned by shown and sample it after later actions, so they rely on edits
 * landing in that same bitmap.
 */
package com.ZALVATO.removebg.ui.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.PointF;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import com.ZALVATO.removebg.R;
import com.fennotro.stickergallery.activity.CropActivityTest;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

import io.reactivex.rxjava3.plugins.RxJavaPlugins;
import io.reactivex.rxjava3.schedulers.Schedulers;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(application = Application.class)
public class PreviewActivityTest {
    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() {
        // The trampoline scheduler runs work handed to Schedulers.io() at once on the calling
        // thread, so the background part of loading completes synchronously.
        RxJavaPlugins.setIoSchedulerHandler(s -> Schedulers.trampoline());
        // Paused AsyncTasks also run inline instead of on a pool thread.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
    }

    @After
    public void tearDown() {
        // Clears the IO handler and any error handler a test installed, so later test classes get
        // the real schedulers.
        RxJavaPlugins.reset();
        ShadowPausedAsyncTask.reset();
    }

    /** Opened as the sticker gallery opens it after a crop: a "path:l:t:w:h" spec of a local picture. */
    private PreviewActivity open(String name, String type) {
        // setup() takes the activity through create, start, resume and visible. The idle then runs
        // main-thread tasks posted while loading, such as delivering the loaded picture.
        PreviewActivity activity = Robolectric.buildActivity(PreviewActivity.class, intent(name, type)).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    private Intent intent(String name, String type) {
        // The spec or path goes in "stickerName" and "Local" or "Server" in "stickerType".
        // "field3" starts empty, and the save result is expected to carry "editImage" there.
        return new Intent(app, PreviewActivity.class).putExtra("stickerName", name)
                .putExtra("stickerType", type).putExtra("field3", "");
    }

    /** A one-finger stroke across the picture at bitmap row y, from bitmap x1 to x2. */
    private void stroke(PreviewActivity activity, float x1, float x2, float y) {
        View image = activity.findViewById(R.id.drawingImageView);
        // View position is bitmap position times zoom plus translation. For example, zoom 2 and
        // t.x 40 put bitmap x 20 at view x 80.
        PointF t = activity.getImageTranslation();
        float zoom = activity.getImageZoom();
        long now = SystemClock.uptimeMillis();
        image.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x1 * zoom + t.x, y * zoom + t.y, 0));
        // Eleven moves spaced evenly, the first repeating the down point. From x 20 to 180, the
        // moves fall every 16 pixels.
        for (int i = 0; i <= 10; i++) {
            float x = x1 + (x2 - x1) * i / 10;
            image.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_MOVE, x * zoom + t.x, y * zoom + t.y, 0));
        }
        image.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, x2 * zoom + t.x, y * zoom + t.y, 0));
    }

    private static Bitmap shown(PreviewActivity activity) {
        // The cast assumes the image view holds a BitmapDrawable and throws otherwise.
        return ((BitmapDrawable) ((android.widget.ImageView) activity.findViewById(R.id.drawingImageView)).getDrawable()).getBitmap();
    }

    @Test
    public void erasedStrokeIsSavedAsATransparentSticker() throws Exception {
        PreviewActivity activity = open(CropActivityTest.photo(app, "pic.png", 200, 200) + ":0:0:1:1", "Local");
        Bitmap bitmap = shown(activity);
        int row = bitmap.getHeight() / 2;
        // Crosses the middle row, leaving a 20-pixel margin at each end of the shown bitmap.
        stroke(activity, 20, bitmap.getWidth() - 20, row);
        assertEquals(0, Color.alpha(bitmap.getPixel(bitmap.getWidth() / 2, row)));

        // Saving runs on click, and the idle lets any posted completion set the result before it
        // is read.
        activity.findViewById(R.id.ivSelectOption).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        Intent result = shadowOf(activity).getResultIntent();
        assertEquals("Local", result.getStringExtra("stickerType"));
        assertEquals("editImage", result.getStringExtra("field3"));
        String path = result.getStringExtra("imagePath");
        assertTrue(path.contains("/Stickers/"));
        Bitmap saved = BitmapFactory.decodeFile(path);
        assertEquals(0, Color.alpha(saved.getPixel(saved.getWidth() / 2, row)));
        // A corner pixel far from the stroke must survive saving as opaque red.
        assertEquals(Color.RED, saved.getPixel(2, 2));
    }

    @Test
    public void undoRedoAndRestoreWorkOnTheStrokes() throws Exception {
        PreviewActivity activity = open(CropActivityTest.photo(app, "pic.png", 200, 200) + ":0:0:1:1", "Local");
        Bitmap bitmap = shown(activity);
        int x = bitmap.getWidth() / 2, row = bitmap.getHeight() / 2;
        // Undo starts disabled because no stroke has been recorded yet.
        assertFalse(activity.findViewById(R.id.ivUndo).isEnabled());
        stroke(activity, 20, bitmap.getWidth() - 20, row);
        assertTrue(activity.findViewById(R.id.ivUndo).isEnabled());

        // Undo must repaint the erased pixels and enable redo. Redo erases them again and then
        // disables itself, since nothing is left to redo.
        activity.findViewById(R.id.ivUndo).performClick();
        assertEquals(Color.RED, bitmap.getPixel(x, row));
        assertTrue(activity.findViewById(R.id.ivRedo).isEnabled());
        activity.findViewById(R.id.ivRedo).performClick();
        assertEquals(0, Color.alpha(bitmap.getPixel(x, row)));
        assertFalse(activity.findViewById(R.id.ivRedo).isEnabled());

        // restore paints the original back along its stroke
        activity.findViewById(R.id.tvRestore).performClick();
        // The same path in restore mode must bring back the red the first stroke erased.
        stroke(activity, 20, bitmap.getWidth() - 20, row);
        assertEquals(Color.RED, bitmap.getPixel(x, row));
    }

    @Test
    public void leavingWhileThePictureStillLoadsDoesNotCrash() throws Exception {
        List<Throwable> errors = new ArrayList<>();
        // Rx errors that nothing else receives are collected here instead of being thrown.
        // Comparing the list's text against "[]" shows any error in the failure message.
        RxJavaPlugins.setErrorHandler(errors::add);
        Robolectric.buildActivity(PreviewActivity.class,
                intent(CropActivityTest.photo(app, "pic.png", 200, 200) + ":0:0:1:1", "Local")).create().destroy();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("[]", errors.toString());
    }

    @Test
    public void undoKeepsAnEarlierRestoreStrokeRestored() throws Exception {
        PreviewActivity activity = open(CropActivityTest.photo(app, "pic.png", 200, 200) + ":0:0:1:1", "Local");
        Bitmap bitmap = shown(activity);
        int x = bitmap.getWidth() / 2, row = bitmap.getHeight() / 2;
        stroke(activity, 20, bitmap.getWidth() - 20, row);
        activity.findViewById(R.id.tvRestore).performClick();
        stroke(activity, 20, bitmap.getWidth() - 20, row);
        activity.findViewById(R.id.tvErase).performClick();
        // Row 10 is far from the middle row, so undoing this erase must leave the earlier restore
        // in place.
        stroke(activity, 20, bitmap.getWidth() - 20, 10);

        activity.findViewById(R.id.ivUndo).performClick();
        // Undo reverses only the last stroke, so the middle row restored before it stays red.
        assertEquals(Color.RED, bitmap.getPixel(x, row));
    }

    @Test
    public void aStrokeWhollyOutsideThePictureStaysOutOfTheNextOne() throws Exception {
        PreviewActivity activity = open(CropActivityTest.photo(app, "pic.png", 200, 200) + ":0:0:1:1", "Local");
        Bitmap bitmap = shown(activity);
        int x = bitmap.getWidth() / 2, row = bitmap.getHeight() / 2;
        // Row -2 lies above the picture, so this stroke should touch no pixel.
        stroke(activity, 20, bitmap.getWidth() - 20, -2);
        stroke(activity, 20, bitmap.getWidth() - 20, row);

        activity.findViewById(R.id.ivUndo).performClick();
        // Undo followed by redo replays the second stroke.
        activity.findViewById(R.id.ivRedo).performClick();
        assertEquals(0, Color.alpha(bitmap.getPixel(x, row)));
        // Row 1, next to the outside stroke, stays red after the replay, so redo did not fold the
        // first stroke into the second.
        assertEquals(Color.RED, bitmap.getPixel(x, 1));
    }

    /** A two-finger event: pointer 0 at (x0, y), pointer 1 at (x1, y). */
    private static MotionEvent twoFingers(int action, float x0, float x1, float y) {
        MotionEvent.PointerProperties[] props = new MotionEvent.PointerProperties[2];
        MotionEvent.PointerCoords[] coords = new MotionEvent.PointerCoords[2];
        for (int i = 0; i < 2; i++) {
            props[i] = new MotionEvent.PointerProperties();
            props[i].id = i;
            coords[i] = new MotionEvent.PointerCoords();
            coords[i].x = i == 0 ? x0 : x1;
            coords[i].y = y;
        }
        long now = SystemClock.uptimeMillis();
        // Pointer count 2, no meta or button state, precision 1 on both axes, and zero for device,
        // edge flags, source and flags.
        return MotionEvent.obtain(now, now, action, 2, props, coords, 0, 0, 1f, 1f, 0, 0, 0, 0);
    }

    @Test
    public void aSecondFingerZoomsInsteadOfErasing() throws Exception {
        PreviewActivity activity = open(CropActivityTest.photo(app, "pic.png", 200, 200) + ":0:0:1:1", "Local");
        Bitmap bitmap = shown(activity);
        View image = activity.findViewById(R.id.drawingImageView);
        // Unlike stroke, this test works in view coordinates, centred on the image view.
        float zoom = activity.getImageZoom(), y = image.getHeight() / 2f, c = image.getWidth() / 2f;
        long now = SystemClock.uptimeMillis();
        image.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, c - 90, y, 0));
        // The pointer index is shifted into the action, so this marks pointer 1 going down.
        image.dispatchTouchEvent(twoFingers(MotionEvent.ACTION_POINTER_DOWN | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT), c - 90, c + 90, y));
        // Each move widens the gap by 18 pixels. After 10 moves the fingers are 360 apart instead
        // of 180, a spread ratio of 2.
        for (int i = 1; i <= 10; i++) {
            image.dispatchTouchEvent(twoFingers(MotionEvent.ACTION_MOVE, c - 90 - 9 * i, c + 90 + 9 * i, y));
        }
        image.dispatchTouchEvent(twoFingers(MotionEvent.ACTION_POINTER_UP | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT), c - 180, c + 180, y));

        // The zoom must have grown by more than 1.5 times, leaving room below the 2x spread.
        assertTrue(activity.getImageZoom() > zoom * 1.5f);
        assertEquals(Color.RED, bitmap.getPixel(bitmap.getWidth() / 2, bitmap.getHeight() / 2));
        // With undo still disabled, the first finger's touches were not recorded as a stroke.
        assertFalse(activity.findViewById(R.id.ivUndo).isEnabled());
    }

    @Test
    public void aPictureWithNothingVisibleAsksForAnother() throws Exception {
        // A new ARGB_8888 bitmap starts fully transparent, so nothing in this picture is visible.
        Bitmap clear = Bitmap.createBitmap(50, 50, Bitmap.Config.ARGB_8888);
        File f = new File(app.getCacheDir(), "clear.png");
        try (FileOutputStream out = new FileOutputStream(f)) {
            clear.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        PreviewActivity activity = open(f.getPath() + ":0:0:1:1", "Local");
        assertEquals(app.getString(R.string.select_another), ShadowToast.getTextOfLatestToast());
        // The activity shows a toast and finishes instead of offering an empty picture to edit.
        assertTrue(activity.isFinishing());
    }

    @Test
    public void aServerStickerNotDownloadedLeaves() {
        // The path names a file that was never written, so a server sticker that has not been
        // downloaded makes the activity toast and finish.
        PreviewActivity activity = open(new File(app.getCacheDir(), "star.png").getPath(), "Server");
        assertEquals(app.getString(R.string.something_wrong), ShadowToast.getTextOfLatestToast());
        assertTrue(activity.isFinishing());
    }
}

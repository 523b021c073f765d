/*
 * Robolectric tests for TemplateImageMakerActivity. Each test opens the editor with the first
 * Classic 1 template, waits until its slots and background exist, then works it through real
 * clicks, touch events and activity results. fillSlot answers the photo chooser the editor starts.
 * saveAndAwaitShare installs an AsyncTask executor that writes the watermark's visibility into the
 * static watermarkAtCapture just before the save task runs. It then waits for the ShareActivity
 * intent. Every save needs the same order: fill all slots, open the save sheet, choose format and
 * size, then tap lay_Save.
 */
package com.ZALVATO.thumbnailmaker.activity;

import static com.ZALVATO.thumbnailmaker.AppHost.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Environment;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.ZALVATO.iaplibrary.activity.PurchasePremiumActivity;
import com.ZALVATO.thumbnailmaker.AppHost;
import com.ZALVATO.thumbnailmaker.IdRes;
import com.ZALVATO.thumbnailmaker.StringRes;
import com.fennotro.stickergallery.activity.CropActivityTest;
import com.fennotro.stickergallery.activity.StickerGalleryActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.concurrent.TimeUnit;

import app.model.TemplateCategory;
import app.template.TemplateCatalog;
import app.util.SubsampleImageView;

/** The template editor as TemplateCategoryFragment opens it: Classic 1, first template. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class TemplateImageMakerActivityTest {

    /**
     * The editors draw their canvas into the saved bitmap on an AsyncTask thread; the test's waits lay views out on
     * the main thread meanwhile, which a device never does at that moment. Saves run their task inline.
     */
    private static void inlineBackgroundWork() {
        // With Runnable::run as the executor, each AsyncTask body runs on the submitting thread
        // during the click that starts it, so the save has finished before any later wait or
        // looper idle runs.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
    }

    /**
     * Sends one event straight to the view through dispatchTouchEvent, which reaches touch
     * listeners and not click listeners; callers send DOWN then UP to make a tap.
     */
    private static void touch(View v, int action) {
        long t = SystemClock.uptimeMillis();
        // Down time and event time are both now, the point is (5, 5) inside the view, and meta
        // state is 0.
        v.dispatchTouchEvent(MotionEvent.obtain(t, t, action, 5, 5, 0));
    }

    private static ActivityController<TemplateImageMakerActivity> start(String categoryName) {
        // Position 0 selects the category's first template, and the ratio extra is read from that
        // same first Classic 1 entry, so the editor and the test agree on the canvas shape.
        Intent intent = new Intent().putExtra("position", 0).putExtra("categoryName", categoryName)
                .putExtra("ratio", ((TemplateCategory) TemplateCatalog.getClassic1Templates(null).get(0)).getTemplate().getRatio());
        // setup() takes the activity through create, start, resume and becoming visible before the
        // controller is returned.
        return Robolectric.buildActivity(TemplateImageMakerActivity.class, intent).setup();
    }

    private static ActivityController<TemplateImageMakerActivity> startClassic1() throws Exception {
        ActivityController<TemplateImageMakerActivity> editor = start("Classic 1");
        TemplateImageMakerActivity a = editor.get();
        // Setup returns before both conditions hold, so every test waits here until slots are
        // present in framesLayout and the background has a drawable.
        waitFor(() -> a.framesLayout.getChildCount() > 0 && a.backgroundImage.getDrawable() != null);
        return editor;
    }

    private TemplateImageMakerActivity open() throws Exception {
        return startClassic1().get();
    }

    /** The watermark's visibility when the last save task began its capture. */
    private static int watermarkAtCapture;

    private FrameLayout slot(TemplateImageMakerActivity a, int i) {
        // Each slot is a FrameLayout; the tests rely on child 0 being the plus button, child 1 the
        // holder for the picked photo and child 2 the remove bar.
        return (FrameLayout) a.framesLayout.getChildAt(i);
    }

    /** Picks a red photo for slot i the way the 1907 picker answers. */
    private void fillSlot(TemplateImageMakerActivity a, int i) throws Exception {
        // CropActivityTest.photo returns the path of a new 60 by 40 image named pick.png.
        File f = new File(CropActivityTest.photo(a.getApplication(), "pick.png", 60, 40));
        View plus = slot(a, i).getChildAt(0);
        // The plus button is driven by touch dispatch, so a DOWN and UP pair stands in for a tap.
        touch(plus, MotionEvent.ACTION_DOWN);
        touch(plus, MotionEvent.ACTION_UP);
        // The editor wraps ACTION_PICK in a chooser, so the pick intent is read from the chooser's
        // EXTRA_INTENT; taking it also removes it from the shadow's queue.
        Intent chooser = shadowOf(a).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_PICK, ((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT)).getAction());
        // Answering with the chooser intent itself lets the shadow match the request code the
        // editor used, and the file Uri arrives as the result's data.
        shadowOf(a).receiveResult(chooser, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(f)));
    }

    private void fillAllSlots(TemplateImageMakerActivity a) throws Exception {
        // The child count does not change when a slot is filled, so the loop visits each slot
        // once.
        for (int i = 0; i < a.framesLayout.getChildCount(); i++) {
            fillSlot(a, i);
        }
    }

    /** Puts a file where the editors' PDF folder should be, so that no PDF can be written. */
    static void blockPdfFolder() throws Exception {
        // Creating a plain file under the editors' folder name means a directory cannot be made
        // there, so the PDF write fails.
        File downloads = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS);
        downloads.mkdirs();
        // createNewFile returns false when the name already exists, and the assertion then fails.
        assertTrue(new File(downloads, "ThumbnailMaker PDF").createNewFile());
    }

    static void assertNoShareStarted(Activity editor) {
        // Drains the queue of started activities one intent at a time, failing on any intent aimed
        // at ShareActivity; an empty queue passes at once.
        for (Intent next; (next = shadowOf(editor).getNextStartedActivity()) != null; ) {
            assertNotEquals(new ComponentName(editor, ShareActivity.class), next.getComponent());
        }
    }

    /** Taps Save in the open save sheet and returns the intent that opens ShareActivity. */
    private static Intent saveAndAwaitShare(TemplateImageMakerActivity a) throws InterruptedException {
        View watermark = a.findViewById(IdRes.watermark_rel);
        // Reads the watermark's visibility at the moment the save task is submitted, then runs the
        // task inline, so watermarkAtCapture holds the state the canvas was drawn in.
        ShadowPausedAsyncTask.overrideExecutor(task -> {
            watermarkAtCapture = watermark.getVisibility();
            task.run();
        });
        // Works only after the save sheet is open and a format is chosen; tests do both first.
        a.findViewById(IdRes.lay_Save).performClick();
        // A one-element array carries the result out of the lambda, which may only capture
        // effectively final locals.
        Intent[] share = new Intent[1];
        waitFor(() -> {
            // Each poll removes one started intent; intents for other screens are dropped until
            // ShareActivity appears.
            Intent next = shadowOf(a).getNextStartedActivity();
            if (next != null && next.getComponent() != null && next.getComponent().getClassName().equals(ShareActivity.class.getName())) {
                share[0] = next;
            }
            return share[0] != null;
        });
        return share[0];
    }

    @Test
    public void opensTheTemplateWithOneEmptySlotPerShape() throws Exception {
        TemplateImageMakerActivity a = open();
        // One slot is expected per layer of the template; child 1 of the first slot is its photo
        // holder, which starts with no children.
        int shapes = ((TemplateCategory) TemplateCatalog.getClassic1Templates(null).get(0)).getLayers().size();
        assertEquals(shapes, a.framesLayout.getChildCount());
        assertEquals(0, ((FrameLayout) slot(a, 0).getChildAt(1)).getChildCount());
        assertEquals(View.VISIBLE, a.findViewById(IdRes.watermark_rel).getVisibility());
        // saving is refused while a slot is empty
        a.saveButton.performClick();
        assertEquals(a.getString(StringRes.insertImage), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aCategoryWithoutTemplatesClosesTheEditor() throws Exception {
        // The editor closes itself for "Other", a category name the test expects to have no
        // template.
        TemplateImageMakerActivity a = start("Other").get();
        waitFor(a::isFinishing);
    }

    @Test
    public void theWatermarkStopsAlternatingOnceTheEditorIsDestroyed() throws Exception {
        ActivityController<TemplateImageMakerActivity> editor = startClassic1();
        View text = editor.get().findViewById(IdRes.watermark_text);
        editor.pause().stop().destroy();
        // Two seconds let any pending frame finish before the alpha is sampled.
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
        float alpha = text.getAlpha();
        // one swap takes the 0.3 s fade and the 1 s pause
        ShadowLooper.idleMainLooper(1300, TimeUnit.MILLISECONDS);
        assertEquals(alpha, text.getAlpha(), 0f);
    }

    @Test
    public void pickedPhotoFillsTheSlotAndTheRemoveBarEmptiesIt() throws Exception {
        TemplateImageMakerActivity a = open();
        fillSlot(a, 0);
        FrameLayout holder = (FrameLayout) slot(a, 0).getChildAt(1);
        assertTrue(holder.getChildAt(0) instanceof SubsampleImageView);
        // A tap on the photo selects the slot, which shows its remove bar and the filter strip.
        touch(holder.getChildAt(0), MotionEvent.ACTION_DOWN);
        touch(holder.getChildAt(0), MotionEvent.ACTION_UP);
        View removeBar = slot(a, 0).getChildAt(2);
        assertEquals(View.VISIBLE, removeBar.getVisibility());
        assertEquals(View.VISIBLE, a.filterLayout.getVisibility());
        // The remove bar acts on a single DOWN and empties the holder.
        touch(removeBar, MotionEvent.ACTION_DOWN);
        assertEquals(0, holder.getChildCount());
    }

    @Test
    public void filterNeedsASelectedSlotThenRecoloursIt() throws Exception {
        TemplateImageMakerActivity a = open();
        // Row 1 of the filter list is the grey filter this test checks.
        View grey = AppHost.row(a.filterList, 1);
        grey.performClick();
        // With no slot selected, the filter shows the error_des toast and changes nothing.
        assertEquals(a.getString(StringRes.error_des), ShadowToast.getTextOfLatestToast());
        fillSlot(a, 0);
        View image = ((FrameLayout) slot(a, 0).getChildAt(1)).getChildAt(0);
        // A DOWN alone selects the slot, and the grey filter then applies to its photo.
        touch(image, MotionEvent.ACTION_DOWN);
        grey.performClick();
        // The photo is plain red; after a grey filter the pixel has equal red and green, and red
        // below 255 shows it was recoloured and not left as (255, 0, 0).
        int c = ((BitmapDrawable) ((ImageView) image).getDrawable()).getBitmap().getPixel(10, 10);
        assertEquals(Color.red(c), Color.green(c));
        assertNotEquals(255, Color.red(c));
    }

    @Test
    public void patternReplacesAndColourSwatchTintsTheBackground() throws Exception {
        TemplateImageMakerActivity a = open();
        a.findViewById(IdRes.mBackground).performClick();
        assertEquals(View.VISIBLE, a.backgroundPanel.getVisibility());
        // Drawables are compared by reference, so any new drawable set by the pattern makes them
        // differ.
        android.graphics.drawable.Drawable composed = a.backgroundImage.getDrawable();
        AppHost.row(a.patternList, 2).performClick();
        assertNotEquals(composed, a.backgroundImage.getDrawable());
        // colorHeader switches the panel from patterns to the colour list; swatch 5 tints by
        // setting a colour filter on the background image.
        a.findViewById(IdRes.colorHeader).performClick();
        AppHost.row(a.colorList, 5).performClick();
        assertNotNull(a.backgroundImage.getColorFilter());
    }

    @Test
    public void addedTextBecomesASticker() throws Exception {
        TemplateImageMakerActivity a = open();
        a.findViewById(IdRes.mAddText).performClick();
        // Done with an empty field shows the TextMessage toast and adds no sticker.
        a.findViewById(IdRes.mDone).performClick();
        assertEquals(a.getString(StringRes.TextMessage), ShadowToast.getTextOfLatestToast());
        ((EditText) a.findViewById(IdRes.mEditText)).setText("Hello\nthere");
        a.findViewById(IdRes.mDone).performClick();
        assertEquals(1, a.stickerView.getStickerCount());
        assertEquals(View.VISIBLE, a.textToolbarLayout.getVisibility());
        // Undo and then redo must leave the sticker count at 1.
        a.findViewById(IdRes.btn_Undo).performClick();
        a.findViewById(IdRes.btn_Redo).performClick();
        assertEquals(1, a.stickerView.getStickerCount());
    }

    @Test
    public void stickerFromTheGalleryIsAdded() throws Exception {
        TemplateImageMakerActivity a = open();
        a.findViewById(IdRes.mAddSticker).performClick();
        Intent gallery = shadowOf(a).getNextStartedActivityForResult().intent;
        assertEquals(StickerGalleryActivity.class.getName(), gallery.getComponent().getClassName());
        // "Local" with name "plus" is the kind of result the gallery returns for a built-in
        // sticker; field3 is left empty.
        shadowOf(a).receiveResult(gallery, Activity.RESULT_OK,
                new Intent().putExtra("stickerName", "plus").putExtra("stickerType", "Local").putExtra("field3", ""));
        assertEquals(1, a.stickerView.getStickerCount());
    }

    @Test
    public void watermarkTapOpensThePaywall() throws Exception {
        TemplateImageMakerActivity a = open();
        a.findViewById(IdRes.watermark_rel).performClick();
        Intent paywall = shadowOf(a).getNextStartedActivityForResult().intent;
        assertEquals(PurchasePremiumActivity.class.getName(), paywall.getComponent().getClassName());
        // fromActivity tells the paywall which part of the editor opened it.
        assertEquals("Watermark", paywall.getStringExtra("fromActivity"));
    }

    @Test
    public void savesAnOriginalJpegThenOpensShare() throws Exception {
        TemplateImageMakerActivity a = open();
        // Every slot is filled first, because an empty slot blocks the save.
        fillAllSlots(a);
        a.saveButton.performClick();
        assertEquals(View.VISIBLE, a.saveSheetContainer.getVisibility());
        a.findViewById(IdRes.lay_Original).performClick();
        Intent share = saveAndAwaitShare(a);
        // One save writes two files, with and without the watermark; they must be separate and
        // non-empty.
        assertTrue(new File(share.getStringExtra("Path")).length() > 0);
        assertTrue(new File(share.getStringExtra("pathWithoutWatermark")).length() > 0);
        assertNotEquals(share.getStringExtra("Path"), share.getStringExtra("pathWithoutWatermark"));
    }

    @Test
    public void backClosesThePanelThenAsksToExit() throws Exception {
        TemplateImageMakerActivity a = open();
        a.findViewById(IdRes.mBackground).performClick();
        // The first back press only closes the open panel; the second shows exitDialog, and its
        // yes button finishes the editor.
        a.getOnBackPressedDispatcher().onBackPressed();
        assertEquals(View.GONE, a.backgroundPanel.getVisibility());
        a.getOnBackPressedDispatcher().onBackPressed();
        assertTrue(a.exitDialog.isShowing());
        a.exitDialog.findViewById(IdRes.yes).performClick();
        assertTrue(a.isFinishing());
    }

    @Test
    public void gridButtonTogglesTheGuidelines() throws Exception {
        TemplateImageMakerActivity a = open();
        a.gridButton.performClick();
        assertEquals(View.VISIBLE, a.findViewById(IdRes.guidelines).getVisibility());
        a.gridButton.performClick();
        assertEquals(View.GONE, a.findViewById(IdRes.guidelines).getVisibility());
    }

    @Test
    public void layersButtonOpensTheLayerList() throws Exception {
        TemplateImageMakerActivity a = open();
        a.layersButton.performClick();
        assertEquals(View.VISIBLE, a.layersContainer.getVisibility());
    }

    @Test
    public void toolsArrowCollapsesAndExpandsTheStrip() throws Exception {
        TemplateImageMakerActivity a = open();
        // The arrow is used with the background panel open.
        a.findViewById(IdRes.mBackground).performClick();
        a.toggleToolsButton.performClick();
        assertEquals(View.GONE, a.toolsContent.getVisibility());
        a.toggleToolsButton.performClick();
        assertEquals(View.VISIBLE, a.toolsContent.getVisibility());
    }

    @Test
    public void hdKeepsTheCanvasAspectAndACustomWidthMustBeFrom200To2048AndSetsTheHeight() throws Exception {
        TemplateImageMakerActivity a = open();
        fillAllSlots(a);
        a.saveButton.performClick();
        // HD width is the canvas width plus 500, and the height keeps the canvas ratio by integer
        // division; a 600 by 800 canvas gives 1100 and 800 * 1100 / 600 = 1466, so "1100:1466".
        int hdWidth = a.stickerView.getWidth() + 500;
        assertEquals(hdWidth + ":" + a.stickerView.getHeight() * hdWidth / a.stickerView.getWidth(), a.hdSize);
        a.findViewById(IdRes.lay_Custom).performClick();
        EditText width = a.customSizeDialog.findViewById(IdRes.edit_width);
        width.setText("100");
        // A width of 100 is below the 200 minimum, so the field shows an error and customSize is
        // not set.
        a.customSizeDialog.findViewById(IdRes.done).performClick();
        assertNotNull(width.getError());
        width.setText("1000");
        a.customSizeDialog.findViewById(IdRes.done).performClick();
        // The custom height divides the width by the float ratio and truncates; for 600 by 800,
        // 1000 / 0.75 gives "1000:1333".
        int height = (int) (1000 / ((float) a.stickerView.getWidth() / a.stickerView.getHeight()));
        assertEquals("1000:" + height, a.customSize);
    }

    @Test
    public void savesASmallPdfThenOpensShare() throws Exception {
        TemplateImageMakerActivity a = open();
        fillAllSlots(a);
        a.saveButton.performClick();
        a.findViewById(IdRes.lay_PDF).performClick();
        // Choosing PDF and the small quality is the order that arms lay_Save for a PDF.
        a.findViewById(IdRes.lay_smallSizeQuality).performClick();
        Intent share = saveAndAwaitShare(a);
        File pdf = new File(share.getStringExtra("Path"));
        assertTrue(pdf.getName().endsWith(".pdf") && pdf.length() > 0);
        // the on-screen watermark stays out of the captured canvas, and is shown again
        assertEquals(View.GONE, watermarkAtCapture);
        assertEquals(View.VISIBLE, a.findViewById(IdRes.watermark_rel).getVisibility());
    }

    @Test
    public void aPdfThatCannotBeWrittenOpensNoShare() throws Exception {
        TemplateImageMakerActivity a = open();
        fillAllSlots(a);
        // The folder is blocked before the save, so the PDF write fails inside the save task.
        blockPdfFolder();
        a.saveButton.performClick();
        a.findViewById(IdRes.lay_PDF).performClick();
        a.findViewById(IdRes.lay_smallSizeQuality).performClick();
        // Runs the save inline, so it has failed by the time the click returns; idling the looper
        // then runs anything the editor posted.
        inlineBackgroundWork();
        a.findViewById(IdRes.lay_Save).performClick();
        ShadowLooper.idleMainLooper();
        assertNoShareStarted(a);
    }
}

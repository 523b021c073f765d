/*
 * Robolectric tests for ThumbnailMakerActivity opened from scratch, from a server template and
 * from a saved draft. openColour sets the static AppConstants.DEFAULT_BACKGROUND to COLOR and
 * opens a 3:4 scratch canvas in the given colour. The @After method restores that static value and
 * resets BillingStore, because a test can change them and the next test reads them. A save opens
 * the sheet with mSave, picks a format and a size, and then saveAndWait runs the task inline and
 * waits for a started screen. The tests read the started screens in launch order: for JPG and PDF
 * this is MainActivity first, then ShareActivity.
 */
package com.ZALVATO.thumbnailmaker.activity;

import static com.ZALVATO.thumbnailmaker.AppHost.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.graphics.Color;
import android.os.Looper;
import android.widget.EditText;

import com.ZALVATO.iaplibrary.activity.PurchasePremiumActivity;
import com.ZALVATO.thumbnailmaker.IdRes;
import com.fennotro.stickergallery.activity.CropActivityTest;
import com.fennotro.stickergallery.activity.StickerGalleryActivity;
import com.fennotro.stickergallery.activity.StickerGalleryActivityTest;

import android.app.Activity;
import android.graphics.Bitmap;
import android.view.View;

import java.io.File;
import java.io.FileOutputStream;
import java.util.concurrent.TimeUnit;

import database.CollageDatabase;
import model.CollageRecord;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;
import server.StubServer;
import app.sticker.ItemBitmapLoader;


import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import app.billing.BillingStore;
import app.billing.PurchaseManagerImpl;
import app.sticker.TextBitmapRenderer;
import app.util.AppConstants;

/** The thumbnail editor opened from scratch, as the background gallery's result opens it. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(application = Application.class)
public class ThumbnailMakerActivityTest {

    /**
     * The editors draw their canvas into the saved bitmap on an AsyncTask thread; the test's waits lay views out on
     * the main thread meanwhile, which a device never does at that moment. Saves run their task inline.
     */
    private static void inlineBackgroundWork() {
        // Runs every AsyncTask body on the submitting thread, so the save is complete once the tap
        // on lay_Save returns.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
    }

    /** Taps Save in the open save sheet and waits for the screen it starts. */
    private static ShadowActivity saveAndWait(ThumbnailMakerActivity editor) throws InterruptedException {
        // The executor must be replaced before the click, because the task is submitted during it.
        inlineBackgroundWork();
        editor.findViewById(IdRes.lay_Save).performClick();
        ShadowActivity shadow = shadowOf(editor);
        // peekNextStartedActivity leaves the intent in the queue, so callers still read each
        // started screen in order with getNextStartedActivity.
        waitFor(() -> shadow.peekNextStartedActivity() != null);
        return shadow;
    }

    @After
    public void restoreBackgroundType() throws Exception {
        // DEFAULT_BACKGROUND is static and openColour and the custom-size test change it, so it is
        // put back to INSIDE_IMAGE. Resetting BillingStore removes owned items, so later tests run
        // without a subscription.
        AppConstants.DEFAULT_BACKGROUND = AppConstants.BackgroundType.INSIDE_IMAGE;
        BillingStore.reset();
    }

    static ThumbnailMakerActivity openColour(String color) throws InterruptedException {
        // The static default must be set before the activity is built, because it is read when the
        // editor opens a scratch canvas.
        AppConstants.DEFAULT_BACKGROUND = AppConstants.BackgroundType.COLOR;
        // TemplateId -1 with type SCRATCH opens an empty design; the ratio is "3:4-0:0", the
        // colour string is passed as given, and the other background extras are empty.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ThumbnailMakerActivity.class)
                .putExtra("TemplateId", -1).putExtra("Template_Type", "SCRATCH").putExtra("Ratio", "3:4-0:0")
                .putExtra("BackgroundName", "").putExtra("Color", color).putExtra("Gradient", "").putExtra("Image_Path", "");
        ThumbnailMakerActivity editor = Robolectric.buildActivity(ThumbnailMakerActivity.class, intent).setup().get();
        // Waits for both the rendered canvas bitmap and the background drawable, because neither
        // is ready when setup returns.
        waitFor(() -> editor.renderedBitmap != null && editor.backgroundImage.getDrawable() != null);
        return editor;
    }

    @Test
    public void fromScratchTheColourIsTheCanvasAndTextCanBeAddedAndUndone() throws Exception {
        ThumbnailMakerActivity editor = openColour("FF0000");
        assertEquals(Color.RED, editor.renderedBitmap.getPixel(10, 10));
        // The canvas is 3:4, so the width is within one pixel of three quarters of the height; for
        // a height of 800 that is 600.
        assertEquals(3 * editor.renderedBitmap.getHeight() / 4, editor.renderedBitmap.getWidth(), 1);

        // The size is taken before the text panel opens, for the comparison below.
        int width = editor.stickerView.getWidth(), height = editor.stickerView.getHeight();
        editor.findViewById(IdRes.mAddText).performClick();
        ((EditText) editor.findViewById(IdRes.mEditText)).setText("Big sale");
        editor.findViewById(IdRes.mDone).performClick();
        assertEquals(1, editor.stickerView.getStickerCount());
        assertEquals("Big sale", ((TextBitmapRenderer) editor.stickerView.getSticker(0)).getText());
        // the text panel opens over the canvas, which keeps its size
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.VISIBLE, editor.findViewById(IdRes.mBottom).getVisibility());
        assertEquals(width + "x" + height, editor.stickerView.getWidth() + "x" + editor.stickerView.getHeight());

        editor.findViewById(IdRes.btn_Undo).performClick();
        // Undo removes the text sticker and redo restores it, so the count goes 1, 0, 1.
        assertEquals(0, editor.stickerView.getStickerCount());
        editor.findViewById(IdRes.btn_Redo).performClick();
        assertEquals(1, editor.stickerView.getStickerCount());
    }

    @Test
    public void aStickerFromTheGalleryIsPlacedInTheMiddle() throws Exception {
        // "FFFFFFFF" is an eight-digit colour string, while the first test passes six digits.
        ThumbnailMakerActivity editor = openColour("FFFFFFFF");
        editor.findViewById(IdRes.mAddSticker).performClick();
        ShadowActivity shadow = shadowOf(editor);
        ShadowActivity.IntentForResult started = shadow.getNextStartedActivityForResult();
        assertEquals(StickerGalleryActivity.class.getName(), started.intent.getComponent().getClassName());
        File file = new File(editor.getCacheDir(), "dot.png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            // Writes a 20 by 20 PNG; its path becomes the stickerName, and a "Local" sticker's
            // name is the file to load.
            Bitmap.createBitmap(20, 20, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        shadow.receiveResult(started.intent, Activity.RESULT_OK, new Intent()
                .putExtra("stickerName", file.getPath()).putExtra("stickerType", "Local").putExtra("field3", ""));
        assertEquals(1, editor.stickerView.getStickerCount());
        ItemBitmapLoader sticker = (ItemBitmapLoader) editor.stickerView.getSticker(0);
        assertEquals(file.getPath(), sticker.getImageData().getFileName());
        // The sticker's centre must be within one pixel of the middle of the canvas width.
        assertEquals(editor.stickerView.getWidth() / 2f, sticker.getCenter().x, 1f);
    }

    @Test
    public void aPhotoUsedAsAStickerOutlivesTheExport() throws Exception {
        ThumbnailMakerActivity editor = openColour("FFFFFFFF");
        editor.findViewById(IdRes.mAddSticker).performClick();
        ShadowActivity.IntentForResult started = shadowOf(editor).getNextStartedActivityForResult();
        File photo = new File(CropActivityTest.photo(editor.getApplication(), "holiday.png", 40, 40));
        // Builds a real gallery from the editor's request, so useAPhoto returns the result intent
        // the gallery itself would send for a chosen photo.
        StickerGalleryActivity gallery = Robolectric.buildActivity(StickerGalleryActivity.class, started.intent).setup().get();
        shadowOf(editor).receiveResult(started.intent, Activity.RESULT_OK, StickerGalleryActivityTest.useAPhoto(gallery, photo.getPath()));
        // The queue is cleared so that saveAndWait only sees what the save starts.
        shadowOf(editor).clearNextStartedActivities();
        editor.findViewById(IdRes.mSave).performClick();
        editor.findViewById(IdRes.lay_JPG).performClick();
        editor.findViewById(IdRes.lay_Original).performClick();
        saveAndWait(editor);
        // The photo file must still exist after the JPG export finishes.
        assertTrue(photo.isFile());
    }

    @Test
    public void saveAsJpegAtOriginalSizeWritesTheFileAndOpensShare() throws Exception {
        ThumbnailMakerActivity editor = openColour("FF00FF00");
        editor.findViewById(IdRes.mSave).performClick();
        assertEquals(View.VISIBLE, editor.findViewById(IdRes.lay_save).getVisibility());
        editor.findViewById(IdRes.lay_JPG).performClick();
        editor.findViewById(IdRes.lay_Original).performClick();
        ShadowActivity shadow = saveAndWait(editor);
        // The editor starts the share screen, then goes back to the main screen.
        assertEquals(MainActivity.class.getName(), shadow.getNextStartedActivity().getComponent().getClassName());
        Intent share = shadow.getNextStartedActivity();
        // The second started intent is the share screen; its Path points to a .jpg file, and a
        // second file without the watermark exists as well.
        assertEquals(ShareActivity.class.getName(), share.getComponent().getClassName());
        assertTrue(new File(share.getStringExtra("Path")).isFile());
        assertTrue(share.getStringExtra("Path").endsWith(".jpg"));
        assertTrue(new File(share.getStringExtra("pathWithoutWatermark")).isFile());
    }

    @Test
    public void hdExportNeedsThePaywallWithoutSubscription() throws Exception {
        ThumbnailMakerActivity editor = openColour("FF00FF00");
        editor.findViewById(IdRes.mSave).performClick();
        int hdWidth = editor.stickerView.getWidth() + 500;
        // hdRatio is "0:0-W:H" with W the canvas width plus 500 and H its height scaled by integer
        // division; 600 by 800 gives "0:0-1100:1466".
        assertEquals("0:0-" + hdWidth + ":" + editor.stickerView.getHeight() * hdWidth / editor.stickerView.getWidth(), editor.hdRatio);
        editor.findViewById(IdRes.lay_HD).performClick();
        inlineBackgroundWork();
        // BillingStore is reset after each test, so there is no subscription and the HD save opens
        // PurchasePremiumActivity with "NoDialog" instead of writing a file.
        editor.findViewById(IdRes.lay_Save).performClick();
        Intent next = shadowOf(editor).getNextStartedActivity();
        assertEquals(PurchasePremiumActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("NoDialog", next.getStringExtra("fromActivity"));
    }

    @Test
    public void aDraftIsStoredInMyDesigns() throws Exception {
        ThumbnailMakerActivity editor = openColour("FF0000FF");
        editor.findViewById(IdRes.mSave).performClick();
        inlineBackgroundWork();
        // The draft button saves a design under the "My Design" category; the inline executor
        // makes that write happen during the click.
        editor.findViewById(IdRes.lay_draft).performClick();
        CollageDatabase db = CollageDatabase.getInstance(editor);
        waitFor(() -> db.getDesignsByCategory("My Design").size() == 1);
        CollageRecord record = db.getDesignsByCategory("My Design").get(0);
        // After its first two characters, the stored colour must read 0000FF, the colour part of
        // FF0000FF.
        assertEquals("0000FF", record.getColor().substring(2));
        assertTrue(new File(record.getPreviewPath()).isFile());
    }

    @Test
    public void watermarkGoesOnlyForAWatchedAd() throws Exception {
        ThumbnailMakerActivity editor = openColour("FFFFFFFF");
        View badge = editor.findViewById(IdRes.watermark_rel);
        assertEquals(View.VISIBLE, badge.getVisibility());
        badge.performClick();
        ShadowActivity shadow = shadowOf(editor);
        ShadowActivity.IntentForResult paywall = shadow.getNextStartedActivityForResult();
        assertEquals("Watermark", paywall.intent.getStringExtra("fromActivity"));
        // A "noThanks" answer to the watermark paywall keeps the badge visible.
        shadow.receiveResult(paywall.intent, Activity.RESULT_OK, new Intent().putExtra("from", "Watermark").putExtra("value", "noThanks"));
        assertEquals(View.VISIBLE, badge.getVisibility());
        // Only a "watchAds" answer hides it.
        shadow.receiveResult(paywall.intent, Activity.RESULT_OK, new Intent().putExtra("from", "Watermark").putExtra("value", "watchAds"));
        assertEquals(View.GONE, badge.getVisibility());
        // and its badge and text stop alternating (one swap takes the 0.3 s fade and the 1 s pause)
        View text = editor.findViewById(IdRes.watermark_text);
        // Two seconds of idling let any pending frame finish before the alpha is sampled; the next
        // 1300 ms must leave it unchanged.
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
        float alpha = text.getAlpha();
        ShadowLooper.idleMainLooper(1300, TimeUnit.MILLISECONDS);
        assertEquals(alpha, text.getAlpha(), 0f);
    }

    @Test
    public void backClosesTheToolsThenAsksToExit() throws Exception {
        ThumbnailMakerActivity editor = openColour("FFFFFFFF");
        // mEffect opens optionsPanel; the first back press closes it and the second shows
        // exitDialog.
        editor.findViewById(IdRes.mEffect).performClick();
        assertEquals(View.VISIBLE, editor.optionsPanel.getVisibility());
        editor.getOnBackPressedDispatcher().onBackPressed();
        assertEquals(View.GONE, editor.optionsPanel.getVisibility());
        editor.getOnBackPressedDispatcher().onBackPressed();
        assertTrue(editor.exitDialog.isShowing());
    }

    @Test
    public void aServerTemplateOpensWithItsStickersAndTexts() throws Exception {
        // The stub server must be running before the editor asks for server template 2.
        StubServer.start();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ThumbnailMakerActivity.class)
                .putExtra("TemplateId", 2).putExtra("Template_Type", "SERVER");
        ThumbnailMakerActivity editor = Robolectric.buildActivity(ThumbnailMakerActivity.class, intent).setup().get();
        // The template's stickers arrive after setup returns, so the test waits for both of them.
        waitFor(() -> editor.stickerView.getStickerCount() == 2);
        assertEquals(0xFF1E1E2E, editor.renderedBitmap.getPixel(5, 5));
        // Exactly one sticker, shapes excluded, is a text sticker.
        assertEquals(1, editor.stickerView.getStickerListWithoutShape().stream().filter(s -> s instanceof TextBitmapRenderer).count());
    }

    /**
     * Adds a text sticker by the same steps a user takes: open the text panel, type, tap Done.
     */
    private static void addText(ThumbnailMakerActivity editor, String words) {
        editor.findViewById(IdRes.mAddText).performClick();
        ((EditText) editor.findViewById(IdRes.mEditText)).setText(words);
        editor.findViewById(IdRes.mDone).performClick();
    }

    @Test
    public void aSavedDesignReopensWithItsText() throws Exception {
        ThumbnailMakerActivity editor = openColour("FF0000FF");
        addText(editor, "Again");
        editor.findViewById(IdRes.mSave).performClick();
        inlineBackgroundWork();
        // The draft is saved first, and its record id then reopens it with type MY_DESIGN.
        editor.findViewById(IdRes.lay_draft).performClick();
        CollageDatabase db = CollageDatabase.getInstance(editor);
        waitFor(() -> db.getDesignsByCategory("My Design").size() == 1);
        Intent intent = new Intent(editor, ThumbnailMakerActivity.class).putExtra("Template_Type", "MY_DESIGN")
                .putExtra("TemplateId", db.getDesignsByCategory("My Design").get(0).getId());
        ThumbnailMakerActivity reopened = Robolectric.buildActivity(ThumbnailMakerActivity.class, intent).setup().get();
        // The reopened editor restores the text sticker after setup returns, and the background
        // must be blue again.
        waitFor(() -> reopened.stickerView.getStickerCount() == 1);
        assertEquals("Again", ((TextBitmapRenderer) reopened.stickerView.getSticker(0)).getText());
        assertEquals(Color.BLUE, reopened.renderedBitmap.getPixel(5, 5));
    }

    @Test
    public void aNewRatioRendersTheCanvasAgainAndMovesTheStickers() throws Exception {
        ThumbnailMakerActivity editor = openColour("FFFFFFFF");
        addText(editor, "Wide");
        // The centre is stored as a fraction of the canvas width so it can be compared across
        // sizes; a centre at 300 on a 600-pixel canvas gives 0.5.
        float oldCentre = editor.stickerView.getSticker(0).getCenter().x / editor.renderedBitmap.getWidth();
        editor.findViewById(IdRes.mBackground).performClick();
        editor.bgDialog.findViewById(IdRes.lay_ratio).performClick();
        ShadowActivity.IntentForResult ratio = shadowOf(editor).getNextStartedActivityForResult();
        // The ratio screen receives the current "3:4-0:0", and the result changes it to 16:9 with
        // no photo.
        assertEquals("3:4-0:0", ratio.intent.getStringExtra("Ratio"));
        shadowOf(editor).receiveResult(ratio.intent, Activity.RESULT_OK, new Intent().putExtra("Ratio", "16:9-0:0").putExtra("Image_Path", "").putExtra("UserImageIs", false));
        // The canvas is rendered again after the result, so the test waits until the bitmap is
        // landscape and canvasLayout's width matches it.
        waitFor(() -> editor.renderedBitmap.getWidth() > editor.renderedBitmap.getHeight() && editor.canvasLayout.getLayoutParams().width == editor.renderedBitmap.getWidth());
        assertEquals(16f / 9f, (float) editor.renderedBitmap.getWidth() / editor.renderedBitmap.getHeight(), 0.02f);
        // The sticker keeps its relative position within 0.05, so 0.5 on the old canvas stays
        // between 0.45 and 0.55.
        assertEquals(oldCentre, editor.stickerView.getSticker(0).getCenter().x / editor.renderedBitmap.getWidth(), 0.05f);
    }

    @Test
    public void aPickedColourGoesToTheTextItWasPickedFor() throws Exception {
        ThumbnailMakerActivity editor = openColour("FFFFFFFF");
        addText(editor, "First");
        addText(editor, "Second");
        TextBitmapRenderer first = (TextBitmapRenderer) editor.stickerView.getSticker(0);
        // The first text is made current before the request, so the picked colour must go to it
        // even though the second text was added last.
        editor.stickerView.setCurrentSticker(first);
        editor.onTextColorRequested();
        ShadowActivity shadow = shadowOf(editor);
        ShadowActivity.IntentForResult picker = shadow.getNextStartedActivityForResult();
        assertEquals(ColorPickerActivity.class.getName(), picker.intent.getComponent().getClassName());
        // The static pickerBitmap is set once the picker is launched.
        assertTrue(ThumbnailMakerActivity.pickerBitmap != null);
        // changedValue "Text_Color" sends the result's colour to the text that was current when
        // the picker opened; the other text keeps its black default.
        shadow.receiveResult(picker.intent, Activity.RESULT_OK, new Intent().putExtra("changedValue", "Text_Color").putExtra("color", Color.MAGENTA));
        assertEquals(Color.MAGENTA, first.getTextColor());
        assertEquals(Color.BLACK, ((TextBitmapRenderer) editor.stickerView.getSticker(1)).getTextColor());
    }

    @Test
    public void smallPdfIsWrittenAndShared() throws Exception {
        ThumbnailMakerActivity editor = openColour("FF00FF00");
        editor.findViewById(IdRes.mSave).performClick();
        editor.findViewById(IdRes.lay_PDF).performClick();
        editor.findViewById(IdRes.lay_smallSizeQuality).performClick();
        ShadowActivity shadow = saveAndWait(editor);
        // The first started intent is MainActivity and is skipped; the second is the share screen.
        shadow.getNextStartedActivity();
        Intent share = shadow.getNextStartedActivity();
        assertTrue(share.getStringExtra("Path").endsWith(".pdf"));
        assertTrue(new File(share.getStringExtra("Path")).length() > 0);
    }

    @Test
    public void aPdfThatCannotBeWrittenOpensNoShare() throws Exception {
        ThumbnailMakerActivity editor = openColour("FF00FF00");
        // Uses the same folder block and share check as the template editor's test.
        TemplateImageMakerActivityTest.blockPdfFolder();
        editor.findViewById(IdRes.mSave).performClick();
        editor.findViewById(IdRes.lay_PDF).performClick();
        editor.findViewById(IdRes.lay_smallSizeQuality).performClick();
        inlineBackgroundWork();
        editor.findViewById(IdRes.lay_Save).performClick();
        ShadowLooper.idleMainLooper();
        TemplateImageMakerActivityTest.assertNoShareStarted(editor);
    }

    @Test
    public void videoGoesToTheRendererWithTheSavedDesign() throws Exception {
        ThumbnailMakerActivity editor = openColour("FF00FF00");
        editor.findViewById(IdRes.mSave).performClick();
        editor.findViewById(IdRes.lay_Video).performClick();
        ShadowActivity shadow = saveAndWait(editor);
        // For video, the first started screen is RendererActivity rather than MainActivity; its
        // templateId extra names a design saved with category "TEMP".
        Intent renderer = shadow.getNextStartedActivity();
        assertEquals(RendererActivity.class.getName(), renderer.getComponent().getClassName());
        CollageRecord record = CollageDatabase.getInstance(editor).getRecord(renderer.getIntExtra("templateId", -1));
        assertEquals("TEMP", record.getCategory());
    }

    @Test
    public void overlayAndBlurFollowTheirBars() throws Exception {
        ThumbnailMakerActivity editor = openColour("FFFFFFFF");
        editor.findViewById(IdRes.mEffect).performClick();
        androidx.recyclerview.widget.RecyclerView strip = editor.findViewById(IdRes.mRecycleViewOverlay);
        // Measuring the strip and laying it out 1000 pixels wide makes the RecyclerView create its
        // rows, so row 1 exists to click.
        strip.measure(0, 0);
        strip.layout(0, 0, 1000, 100);
        strip.getChildAt(1).performClick();
        assertEquals(AppConstants.TEMPLATE_NAMES[1], editor.selectedTemplate);
        // Overlay 1 sets the overlay alpha to 127/255, about 0.498.
        assertEquals(127f / 255f, editor.overlayImage.getAlpha(), 0.01f);
        editor.findViewById(IdRes.mLayoutBgBlur).performClick();
        long now = android.os.SystemClock.uptimeMillis();
        View bar = editor.findViewById(IdRes.sb_blur_value);
        // The blur bar is given a width of 500, and a DOWN at x = 499 moves it to its right end,
        // so the blur alpha must pass 0.9.
        bar.layout(0, 0, 500, 40);
        bar.dispatchTouchEvent(android.view.MotionEvent.obtain(now, now, android.view.MotionEvent.ACTION_DOWN, bar.getWidth() - 1, 5, 0));
        assertTrue(editor.blurImage.getAlpha() > 0.9f);
    }

    @Test
    public void aLayerPickedInTheListIsSelected() throws Exception {
        ThumbnailMakerActivity editor = openColour("FFFFFFFF");
        addText(editor, "Bottom");
        addText(editor, "Top");
        // No sticker is selected when the layer list opens, so the selection checked below comes
        // only from the row click.
        editor.deselectSticker();
        editor.findViewById(IdRes.btn_layControls).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        android.view.ViewGroup rows = (android.view.ViewGroup) ((android.view.ViewGroup) editor.stickerFragment.getView()).getChildAt(0);
        // One row is expected per sticker; row 1 holds "Bottom", the text added first.
        assertEquals(2, rows.getChildCount());
        rows.getChildAt(1).performClick();
        // Selection from the list is applied in posted work, so 300 ms of looper time are run
        // before checking.
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(300));
        assertEquals("Bottom", ((TextBitmapRenderer) editor.stickerView.getCurrentSticker()).getText());
    }

    private static android.widget.TextView tool(View panel, int index) {
        // Reaches the row of tool buttons through two single-child levels of the panel, then
        // returns the TextView at index.
        android.view.ViewGroup row = (android.view.ViewGroup) ((android.view.ViewGroup) ((android.view.ViewGroup) panel).getChildAt(0)).getChildAt(0);
        return (android.widget.TextView) row.getChildAt(index);
    }

    @Test
    public void textToolsWorkOnTheSelectedText() throws Exception {
        ThumbnailMakerActivity editor = openColour("FFFFFFFF");
        addText(editor, "Bold me");
        TextBitmapRenderer text = (TextBitmapRenderer) editor.stickerView.getSticker(0);
        float x = text.getX();
        View panel = editor.textToolsPanel.getChildAt(0);
        // Together, tools 12, 15 and 22 must make the text bold, move it 2 pixels to the right and
        // add a second sticker with the same text; which index does which follows the panel's
        // order.
        tool(panel, 12).performClick();
        tool(panel, 15).performClick();
        tool(panel, 22).performClick();
        assertEquals("BOLD", text.getData().getTextStyle());
        assertEquals(x + 2, text.getX(), 0f);
        assertEquals(2, editor.stickerView.getStickerCount());
        assertEquals("Bold me", ((TextBitmapRenderer) editor.stickerView.getSticker(1)).getText());
    }

    @Test
    public void gridAndToolStripToggle() throws Exception {
        ThumbnailMakerActivity editor = openColour("FFFFFFFF");
        editor.findViewById(IdRes.btn_gridLine).performClick();
        assertEquals(View.VISIBLE, editor.findViewById(IdRes.guidelines).getVisibility());
        editor.findViewById(IdRes.btn_gridLine).performClick();
        assertEquals(View.GONE, editor.findViewById(IdRes.guidelines).getVisibility());
        editor.findViewById(IdRes.btn_Up_And_Down).performClick();
        assertEquals(View.GONE, editor.toolsPanel.getVisibility());
        editor.findViewById(IdRes.btn_Up_And_Down).performClick();
        assertEquals(View.VISIBLE, editor.toolsPanel.getVisibility());
    }

    @Test
    public void aCustomSaveAtTheOwnPhotosSizeKeepsTheText() throws Exception {
        // Marks yearly_subs as owned in the stub store, and the query loads it, so the editor runs
        // as a subscriber and Custom size is not sent to the paywall.
        BillingStore.own("yearly_subs", "subs", 0, true);
        PurchaseManagerImpl.builder(RuntimeEnvironment.getApplication()).build().queryPurchases("subs");
        String photo = CropActivityTest.photo(RuntimeEnvironment.getApplication(), "own.png", 300, 300);
        // USER_IMAGE makes the scratch canvas use the 300 by 300 photo; Image_Path adds ":0:0:1:1"
        // after the file path.
        AppConstants.DEFAULT_BACKGROUND = AppConstants.BackgroundType.USER_IMAGE;
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ThumbnailMakerActivity.class)
                .putExtra("TemplateId", -1).putExtra("Template_Type", "SCRATCH").putExtra("Ratio", "1:1-0:0")
                .putExtra("BackgroundName", "").putExtra("Color", "").putExtra("Gradient", "").putExtra("Image_Path", photo + ":0:0:1:1");
        ThumbnailMakerActivity editor = Robolectric.buildActivity(ThumbnailMakerActivity.class, intent).setup().get();
        waitFor(() -> editor.renderedBitmap != null);
        addText(editor, "WWWW");
        editor.findViewById(IdRes.mSave).performClick();
        editor.findViewById(IdRes.lay_JPG).performClick();
        editor.findViewById(IdRes.lay_Custom).performClick();
        ((EditText) editor.customRatioDialog.findViewById(IdRes.edit_width)).setText("300");
        editor.customRatioDialog.findViewById(IdRes.done).performClick();
        // On a 1:1 canvas, width 300 gives height 300.
        assertEquals("0:0-300:300", editor.customRatioValue);
        ShadowActivity shadow = saveAndWait(editor);
        // The first started screen is MainActivity; the second carries the saved file's Path.
        shadow.getNextStartedActivity();
        Bitmap saved = android.graphics.BitmapFactory.decodeFile(shadow.getNextStartedActivity().getStringExtra("Path"));
        int[] middleRow = new int[300];
        // Copies the 300 pixels of row 150, the middle row of the saved image, into middleRow.
        saved.getPixels(middleRow, 0, 300, 0, 150, 300, 1);
        // the photo is plain red; the black text crosses the middle
        assertTrue(java.util.Arrays.stream(middleRow).anyMatch(c -> Color.red(c) < 100));
    }

    @Test
    public void rememberedFormatAndCustomSizeAreUsed() throws Exception {
        ThumbnailMakerActivity editor = openColour("FFFFFFFF");
        editor.findViewById(IdRes.mSave).performClick();
        editor.findViewById(IdRes.lay_PNG).performClick();
        editor.findViewById(IdRes.lay_Original).performClick();
        // The checkbox stores the chosen format and size in preferences as "PNG" and "Original".
        editor.findViewById(IdRes.checkBox).performClick();
        assertEquals("PNG", editor.preferences.getString("formatType", ""));
        assertEquals("Original", editor.preferences.getString("dimensionType", ""));
        editor.findViewById(IdRes.lay_Custom).performClick();
        ((EditText) editor.customRatioDialog.findViewById(IdRes.edit_width)).setText("100");
        // A width of 100 is under the minimum, so customRatioValue stays empty.
        editor.customRatioDialog.findViewById(IdRes.done).performClick();
        assertEquals("", editor.customRatioValue);
        ((EditText) editor.customRatioDialog.findViewById(IdRes.edit_width)).setText("600");
        editor.customRatioDialog.findViewById(IdRes.done).performClick();
        // The height divides 600 by the float ratio and truncates; a 600 by 800 canvas gives
        // "0:0-600:800".
        assertEquals("0:0-600:" + (int) (600 / ((float) editor.stickerView.getWidth() / editor.stickerView.getHeight())), editor.customRatioValue);
    }
}

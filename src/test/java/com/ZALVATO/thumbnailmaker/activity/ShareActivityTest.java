/*
 * Tests the export result screen, opened with the extras the editors pass: "Path", "is_video",
 * "saveType" and "pathWithoutWatermark". Files are written under the app's external files
 * directory. open idles the main looper after setup so posted loading finishes before anything is
 * checked. BillingStore and AppHost's FileProvider cache are reset before and after every test, so
 * state held there does not leak between tests. The tests cover sharing, PDF and video previews,
 * Done, the feedback mail, and watermark removal after a subscription.
 */
package com.ZALVATO.thumbnailmaker.activity;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.media.MediaMetadataRetriever;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.ZALVATO.iaplibrary.activity.PurchasePremiumActivity;
import com.ZALVATO.thumbnailmaker.AppHost;
import com.ZALVATO.thumbnailmaker.IdRes;
import com.tom_roush.pdfbox.pdmodel.PDDocument;
import com.tom_roush.pdfbox.pdmodel.PDPage;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;

import app.billing.BillingStore;
import app.billing.PurchaseManagerImpl;
import app.util.MediaUtils;

@RunWith(RobolectricTestRunner.class)
public class ShareActivityTest {

    @Before
    @After
    public void reset() throws Exception {
        BillingStore.reset();
        AppHost.clearFileProviderCache();
    }

    /**
     * Writes a 20×10 PNG filled with one colour. Different colours make the marked and clean files
     * differ byte for byte.
     */
    private static File png(String name, int color) throws Exception {
        File dir = new File(RuntimeEnvironment.getApplication().getExternalFilesDir(null), "Pictures");
        dir.mkdirs();
        File file = new File(dir, name);
        Bitmap bitmap = Bitmap.createBitmap(20, 10, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(color);
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file;
    }

    // As the editors' export starts it.
    private static ShareActivity open(File file, String clean) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ShareActivity.class)
                .putExtra("Path", file.getPath()).putExtra("is_video", false)
                .putExtra("saveType", "PNG").putExtra("pathWithoutWatermark", clean);
        ShareActivity activity = Robolectric.buildActivity(ShareActivity.class, intent).setup().get();
        shadowOf(getMainLooper()).idle();
        return activity;
    }

    @Test
    public void shareOpensTheSystemChooserWithTheImage() throws Exception {
        ShareActivity activity = open(png("a.png", 0xFF0000FF), "");
        activity.findViewById(IdRes.share).performClick();
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("image/*", send.getType());
    }

    @Test
    public void aPdfIsPreviewedFromItsFirstPage() throws Exception {
        File pdf = new File(RuntimeEnvironment.getApplication().getExternalFilesDir(null), "a.pdf");
        try (PDDocument doc = new PDDocument()) {
            doc.addPage(new PDPage());
            doc.save(pdf);
        }
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ShareActivity.class)
                .putExtra("Path", pdf.getPath()).putExtra("is_video", false)
                .putExtra("saveType", "PDF").putExtra("pathWithoutWatermark", "");
        // No looper idle here; the first-page preview must already be drawn when setup returns.
        ShareActivity activity = Robolectric.buildActivity(ShareActivity.class, intent).setup().get();
        ImageView page = activity.findViewById(IdRes.pdfview);
        assertEquals(View.VISIBLE, page.getVisibility());
        assertTrue(page.getDrawable() != null);
        assertTrue(((TextView) activity.findViewById(IdRes.txt_imageDetails)).getText().toString().startsWith("PDF Size - "));
    }

    @Test
    public void aSavedVideoIsShownWithItsSize() throws Exception {
        File video = new File(RuntimeEnvironment.getApplication().getExternalFilesDir(null), "v.mp4");
        // 2048 zero bytes plus shadow metadata of 640×360 give "MP4 - 640*360 Size - 2 kb", since
        // 2048 / 1024 = 2.
        Files.write(video.toPath(), new byte[2048]);
        ShadowMediaMetadataRetriever.addMetadata(video.getPath(), MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH, "640");
        ShadowMediaMetadataRetriever.addMetadata(video.getPath(), MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT, "360");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ShareActivity.class)
                .putExtra("Path", video.getPath()).putExtra("is_video", true)
                .putExtra("saveType", "Video").putExtra("pathWithoutWatermark", "");
        ShareActivity activity = Robolectric.buildActivity(ShareActivity.class, intent).setup().get();
        assertEquals(View.VISIBLE, activity.findViewById(IdRes.layout_video_view).getVisibility());
        assertEquals("MP4 - 640*360 Size - 2 kb", ((TextView) activity.findViewById(IdRes.txt_imageDetails)).getText().toString());
    }

    @Test
    public void doneGoesBackToTheMainScreen() throws Exception {
        ShareActivity activity = open(png("a.png", 0xFF0000FF), "");
        activity.findViewById(IdRes.fabDone).performClick();
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        // The MainActivity intent must carry FLAG_ACTIVITY_CLEAR_TOP.
        assertTrue((next.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0);
    }

    @Test
    public void aGoodFaceSendsTheSuggestionMailAndHidesTheHelpForGood() throws Exception {
        ShareActivity activity = open(png("a.png", 0xFF0000FF), "");
        activity.findViewById(IdRes.good).performClick();
        assertEquals(View.VISIBLE, activity.findViewById(IdRes.feedbackLayout).getVisibility());
        activity.findViewById(IdRes.rateClick).performClick();
        ShadowActivity.IntentForResult mail = shadowOf(activity).getNextStartedActivityForResult();
        // The mail chooser starts for result with code 9999. Even a cancelled result stores
        // "helpAndFeedback" as true and hides the help layout.
        assertEquals(9999, mail.requestCode);
        Intent sendTo = mail.intent.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SENDTO, sendTo.getAction());
        assertEquals("mailto", sendTo.getData().getScheme());

        shadowOf(activity).receiveResult(mail.intent, Activity.RESULT_CANCELED, null);
        assertTrue(PreferenceManager.getDefaultSharedPreferences(activity).getBoolean("helpAndFeedback", false));
        assertEquals(View.GONE, activity.findViewById(IdRes.lay_helpAndFeedback).getVisibility());
    }

    @Test
    public void removingTheWatermarkAfterBuyingSwapsInTheCleanFile() throws Exception {
        File marked = png("marked.png", 0xFFFF0000);
        File clean = png("clean.png", 0xFF00FF00);
        byte[] cleanBytes = Files.readAllBytes(clean.toPath());
        ShareActivity activity = open(marked, clean.getPath());
        View offer = activity.findViewById(IdRes.lay_RemoveWatermark);
        assertEquals(View.VISIBLE, offer.getVisibility());
        offer.performClick();
        ShadowActivity.IntentForResult paywall = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(PurchasePremiumActivity.class.getName(), paywall.intent.getComponent().getClassName());
        // The paywall starts for result with request code 1923, and that is the result delivered
        // below.
        assertEquals(1923, paywall.requestCode);

        // The yearly subscription is recorded as owned, then a "subs" purchase query and a looper
        // idle make MediaUtils.hasSubscription true before the paywall result arrives.
        BillingStore.own(activity.getString(com.ZALVATO.thumbnailmaker.StringRes.yearly_subs), "subs", 0, true);
        PurchaseManagerImpl.builder(activity).build().queryPurchases("subs");
        shadowOf(getMainLooper()).idle();
        assertTrue(MediaUtils.hasSubscription(activity));
        shadowOf(activity).receiveResult(paywall.intent, Activity.RESULT_OK, null);

        // After RESULT_OK the marked file holds the clean file's bytes and the clean file is gone,
        // so the clean copy replaced the marked one at its path.
        assertArrayEquals(cleanBytes, Files.readAllBytes(marked.toPath()));
        assertFalse(clean.exists());
    }
}

/*
 * Robolectric tests for BackgroundGalleryActivity that go through each way of choosing a poster
 * background: gradient, solid colour, gallery photo, camera shot and a built-in background
 * downloaded from StubServer. Each test then reads the extras of the result intent. The helper
 * open starts the activity with the extras the home screen sends and then drains the main looper.
 * The helper crop moves into the CropActivity that was started, taps Done, passes that result back
 * to the gallery and splits the returned spec on colons. The helper result asserts RESULT_OK
 * before it hands back the intent. The search and paging tests call the activity's list and dialog
 * directly.
 */
package com.fennotro.backgroundGallery.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.ZALVATO.iaplibrary.activity.PurchasePremiumActivity;
import com.ZALVATO.thumbnailmaker.AppHost;
import com.fennotro.buildlibrary.JniUtils;
import com.fennotro.stickergallery.activity.CropActivityTest;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;

import fragments.BackgroundCategoryFragment;
import gallery.R;
import server.StubServer;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(application = Application.class)
public class BackgroundGalleryActivityTest {
    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() throws Exception {
        // Runs before every test, so each activity starts on a booted AppHost.
        AppHost.boot();
    }

    /** Opened as the home screen's "create poster" button opens it. */
    private BackgroundGalleryActivity open(String openRatio) {
        // "3:4-0:0" is the canvas ratio; the gradient test expects it back unchanged, and the
        // photo test expects the crop box to keep 3:4. "Close" opens the gallery directly, while
        // "Open" starts the ratio picker first.
        Intent intent = new Intent(app, BackgroundGalleryActivity.class).putExtra("Ratio", "3:4-0:0")
                .putExtra("Color", "").putExtra("Gradient", "").putExtra("OpenRatio", openRatio);
        BackgroundGalleryActivity activity = Robolectric.buildActivity(BackgroundGalleryActivity.class, intent).setup().get();
        // Drains the main looper so that work the activity posts during setup has run before the
        // test touches its views.
        idle();
        return activity;
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void tap(View root, int recyclerId, int position) {
        // AppHost.row returns the child view at that adapter position. Idling afterwards lets the
        // click's posted work run.
        AppHost.row(root.findViewById(recyclerId), position).performClick();
        idle();
    }

    /** Runs the crop screen the gallery started, taps Done and hands its result back. */
    private String[] crop(BackgroundGalleryActivity activity) {
        // Only peeks, so the same intent can be handed to receiveResult below to match the request
        // the gallery made.
        Intent sent = shadowOf(activity).peekNextStartedActivity();
        CropActivity crop = AppHost.follow(activity, CropActivity.class).get();
        idle();
        crop.findViewById(R.id.done).performClick();
        shadowOf(activity).receiveResult(sent, Activity.RESULT_OK, shadowOf(crop).getResultIntent());
        // A user photo comes back in Image_Path and anything else in BackgroundName. Either way
        // the value is split into the source followed by the box values, so index 0 is the picture
        // and indexes 3 and 4 are the box width and height.
        return shadowOf(activity).getResultIntent().getStringExtra("Profile").equals("USER_IMAGE")
                ? shadowOf(activity).getResultIntent().getStringExtra("Image_Path").split(":")
                : shadowOf(activity).getResultIntent().getStringExtra("BackgroundName").split(":");
    }

    private Intent result(Activity activity) {
        // Asserts the result code, so every caller also checks that the activity finished with
        // RESULT_OK.
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        return shadowOf(activity).getResultIntent();
    }

    @Test
    public void gradientReturnsItsOrientationAndColours() throws Exception {
        BackgroundGalleryActivity activity = open("Close");
        activity.findViewById(R.id.btn_Gradient).performClick();
        assertEquals(View.VISIBLE, activity.findViewById(R.id.lay_Gradient).getVisibility());
        // Picks one of the gradient presets; the flip then swaps its two colours and Done returns
        // them.
        activity.findViewById(R.id.img_3).performClick();
        activity.findViewById(R.id.img_flip).performClick();
        activity.findViewById(R.id.btn_done).performClick();

        Intent result = result(activity);
        assertEquals("GRADIENT", result.getStringExtra("Profile"));
        assertEquals("3:4-0:0", result.getStringExtra("Ratio"));
        // The gradient is returned as JSON holding an orientation name and the two colours as ARGB
        // ints.
        JSONObject gradient = new JSONObject(result.getStringExtra("Gradient"));
        assertEquals("LEFT_RIGHT", gradient.getString("Orientation"));
        // The hex literal has its top bit set, so it is a negative int, which is the same value
        // getInt returns.
        assertEquals(0xff979dac, gradient.getInt("Color1"));   // swapped by the flip
        assertEquals(0xff33415c, gradient.getInt("Color2"));
    }

    @Test
    public void solidColourReturnsItsHexWithoutHash() {
        BackgroundGalleryActivity activity = open("Close");
        activity.findViewById(R.id.btn_Color).performClick();
        ((AlertDialog) ShadowAlertDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle();
        assertEquals("COLOR", result(activity).getStringExtra("Profile"));
        // The colour is returned as eight ARGB hex digits without a leading '#'; "ffffffff" is
        // opaque white.
        assertEquals("ffffffff", result(activity).getStringExtra("Color"));
    }

    @Test
    public void galleryPhotoIsCroppedToTheCanvasRatio() throws Exception {
        // A 400x400 red PNG in the cache dir, written by CropActivityTest.photo.
        String photo = CropActivityTest.photo(app, "photo.png", 400, 400);
        BackgroundGalleryActivity activity = open("Close");
        activity.findViewById(R.id.btn_Gallery).performClick();
        assertTrue(JniUtils.isSelectingFile);
        // The gallery button opens a system chooser; getNextStartedActivity removes it from the
        // queue, so crop later finds the CropActivity.
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // Answers the chooser with the photo as a file Uri, which makes the gallery start the crop
        // screen.
        shadowOf(activity).receiveResult(chooser, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(new File(photo))));

        String[] spec = crop(activity);
        assertEquals("USER_IMAGE", result(activity).getStringExtra("Profile"));
        assertEquals("", result(activity).getStringExtra("BackgroundName"));
        assertEquals(photo, spec[0]);
        // the box keeps the canvas's 3:4 on the square photo
        assertEquals(0.75f, Float.parseFloat(spec[3]) / Float.parseFloat(spec[4]), 0.02f);
    }

    @Test
    public void cameraShotIsCroppedAndReturnedAsTheUsersPhoto() throws Exception {
        android.content.pm.ProviderInfo provider = new android.content.pm.ProviderInfo();
        provider.authority = app.getPackageName() + ".provider";
        provider.grantUriPermissions = true;
        // Registers FileProvider under the package name plus ".provider" before the camera button
        // is tapped; the camera path of the activity runs against this registered provider.
        Robolectric.buildContentProvider(androidx.core.content.FileProvider.class).create(provider);
        BackgroundGalleryActivity activity = open("Close");
        activity.findViewById(R.id.btn_Camera).performClick();
        Intent capture = shadowOf(activity).getNextStartedActivity();
        assertEquals(android.provider.MediaStore.ACTION_IMAGE_CAPTURE, capture.getAction());
        // the camera app writes the shot where it was told
        String shot = CropActivityTest.photo(app, "shot.png", 300, 400);
        // The camera writes to temp.jpg in external storage, so the test moves its picture there;
        // the null result data means the gallery has to read that file and not the intent.
        assertTrue(new File(shot).renameTo(new File(Environment.getExternalStorageDirectory(), "temp.jpg")));
        shadowOf(activity).receiveResult(capture, Activity.RESULT_OK, null);

        String[] spec = crop(activity);
        assertEquals("USER_IMAGE", result(activity).getStringExtra("Profile"));
        assertEquals(new File(Environment.getExternalStorageDirectory(), "temp.jpg").getPath(), spec[0]);
    }

    @Test
    public void builtInBackgroundIsDownloadedOnceAndReturnedByName() throws Exception {
        BackgroundGalleryActivity activity = open("Close");
        // Category 1 of the main list opens the list of backgrounds in that category.
        tap(activity.findViewById(R.id.content_main), R.id.recyclerView_category, 1);
        assertEquals(View.VISIBLE, activity.findViewById(R.id.content_main_List).getVisibility());
        tap(activity.findViewById(R.id.content_main_List), R.id.recyclerView_category, 0);
        // The download runs asynchronously, so the test waits until the gallery has started the
        // crop screen.
        AppHost.waitFor(() -> shadowOf(activity).peekNextStartedActivity() != null);
        // StubServer records each request as a method, host and path string, which shows the
        // background was fetched from the Backgrounds_Encript path.
        assertTrue(StubServer.requests().contains("GET androidapi.example /ThumbnailMaker/Backgrounds_Encript/vs_1.jpg"));
        assertTrue(new File(app.getExternalFilesDir(Environment.DIRECTORY_PICTURES), "Backgrounds/vs_1.jpg").exists());
        // The crop screen receives the built-in background by name, not by file path, after the
        // file has been stored under Pictures/Backgrounds.
        assertEquals("vs_1", shadowOf(activity).peekNextStartedActivity().getStringExtra("Image_Path"));

        String[] spec = crop(activity);
        assertEquals("INSIDE_IMAGE", result(activity).getStringExtra("Profile"));
        assertEquals("vs_1", spec[0]);
        // A built-in background comes back through BackgroundName with Profile INSIDE_IMAGE, so
        // Image_Path is left empty.
        assertEquals("", result(activity).getStringExtra("Image_Path"));
    }

    @Test
    public void backgroundsPastTheTenthNeedTheSubscription() {
        BackgroundGalleryActivity activity = open("Close");
        // Twelve copies of the same background give positions 0 to 11; position 10 is the eleventh
        // item, the first one past the free ten.
        activity.showCategory("Many", new ArrayList<>(Collections.nCopies(12, "vs_1")));
        idle();
        tap(activity.findViewById(R.id.content_main_List), R.id.recyclerView_category, 10);
        assertEquals(PurchasePremiumActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void searchFiltersCategoriesByName() {
        BackgroundGalleryActivity activity = open("Close");
        activity.findViewById(R.id.img_search).performClick();
        idle();
        // The search dialog is an androidx AlertDialog, unlike the framework dialog used by the
        // colour picker.
        androidx.appcompat.app.AlertDialog dialog = (androidx.appcompat.app.AlertDialog) ShadowAlertDialog.getLatestDialog();
        ((androidx.appcompat.widget.SearchView) dialog.findViewById(R.id.searchView)).setQuery("ShAp", false);
        RecyclerView list = dialog.findViewById(R.id.recyclerView_category);
        // The query's mixed case still matches exactly one category, so the filter ignores case.
        assertEquals(1, list.getAdapter().getItemCount());
        // Tapping the only match closes the dialog and opens that category's list in the activity.
        tap(dialog.getWindow().getDecorView(), R.id.recyclerView_category, 0);
        assertFalse(dialog.isShowing());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.content_main_List).getVisibility());
    }

    @Test
    public void searchOpenedBeforeTheCategoriesArriveTakesTyping() {
        BackgroundGalleryActivity activity = open("Close");
        // Empties the static category list while the search dialog opens, as if the categories had
        // not loaded yet, and restores it in finally so later tests see the real list.
        ArrayList categories = BackgroundCategoryFragment.categories;
        BackgroundCategoryFragment.categories = new ArrayList();
        try {
            activity.findViewById(R.id.img_search).performClick();
            idle();
        } finally {
            BackgroundCategoryFragment.categories = categories;
        }
        androidx.appcompat.app.AlertDialog dialog = (androidx.appcompat.app.AlertDialog) ShadowAlertDialog.getLatestDialog();
        ((androidx.appcompat.widget.SearchView) dialog.findViewById(R.id.searchView)).setQuery("ShAp", false);
        // Typing in a dialog opened on an empty list must not close it.
        assertTrue(dialog.isShowing());
    }

    @Test
    public void ratioPickerOpensFirstAndItsChoiceIsShown() {
        // With "Open", the activity starts RatioActivity as soon as it opens.
        BackgroundGalleryActivity activity = open("Open");
        Intent sent = shadowOf(activity).peekNextStartedActivity();
        RatioActivity ratio = AppHost.follow(activity, RatioActivity.class).get();
        // Ratio rows are tagged "<a>:<b>-<w>:<h>"; the activity shows only the part after the
        // dash, "1280:720".
        ratio.findViewById(R.id.ratio_list).findViewWithTag("0:0-1280:720").performClick();
        shadowOf(activity).receiveResult(sent, Activity.RESULT_OK, shadowOf(ratio).getResultIntent());
        assertEquals("1280:720", ((TextView) activity.findViewById(R.id.text_ratio)).getText().toString());
    }

    @Test
    public void backLeavesTheListThenCountsTheExit() {
        BackgroundGalleryActivity activity = open("Close");
        // Opens a category list directly, so the first back has a list to leave.
        activity.showCategory("Vs", new ArrayList<>(Collections.singletonList("vs_1")));
        idle();
        activity.getOnBackPressedDispatcher().onBackPressed();
        assertEquals(View.VISIBLE, activity.findViewById(R.id.content_main).getVisibility());
        assertFalse(activity.isFinishing());
        // The second back finishes the activity and raises offerCount from its default 0 to 1 and
        // sets offerVisible.
        activity.getOnBackPressedDispatcher().onBackPressed();
        assertTrue(activity.isFinishing());
        assertEquals(1, PreferenceManager.getDefaultSharedPreferences(app).getInt("offerCount", 0));
        assertTrue(PreferenceManager.getDefaultSharedPreferences(app).getBoolean("offerVisible", false));
    }
}

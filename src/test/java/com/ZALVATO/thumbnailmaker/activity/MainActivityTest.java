/*
 * Boots the app host and sets up MainActivity before each test, idling the looper so posted
 * startup work runs. click taps a view and pops the next started intent, so tests can check each
 * home button's target and extras. Other tests cover the create-poster result sent on to the
 * editor and the offer check on resume. The offer check reads preferences set by
 * returnWithOfferDue and queries a local stub server. The last test covers the exit dialog with
 * its native ad.
 */
package com.ZALVATO.thumbnailmaker.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ApplicationInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.preference.PreferenceManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.ZALVATO.iaplibrary.activity.OfferPremiumActivity;
import com.ZALVATO.iaplibrary.activity.PurchasePremiumActivity;
import com.ZALVATO.thumbnailmaker.AppHost;
import com.ZALVATO.thumbnailmaker.IdRes;
import com.ZALVATO.thumbnailmaker.R;
import com.ZALVATO.thumbnailmaker.fragment.MyDesignTemplateActivity;
import com.ZALVATO.thumbnailmaker.fragment.TemplateCategoryActivity;
import com.ZALVATO.thumbnailmaker.shaptemplates.ui.ShapeTemplateCategoryActivity;
import com.fennotro.backgroundGallery.activity.BackgroundGalleryActivity;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.nativead.NativeAdView;

import app.util.AppConstants;
import io.github.inflationx.calligraphy3.TypefaceUtils;
import java.util.ArrayList;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    private ActivityController<MainActivity> controller;
    private MainActivity main;

    @Before
    public void start() throws Exception {
        AppHost.boot();
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        main = controller.get();
        ShadowLooper.idleMainLooper();
    }

    /**
     * Gives null when the tap started nothing. getNextStartedActivity also removes the intent it
     * returns, so successive clicks see only their own.
     */
    private Intent click(int id) {
        main.findViewById(id).performClick();
        return shadowOf(main).getNextStartedActivity();
    }

    @Test
    public void homeShowsWithBannerAndPrivacyOptions() {
        ViewGroup banner = main.findViewById(IdRes.adContainerView);
        assertTrue(banner.getChildAt(0) instanceof AdView);
        assertEquals(View.VISIBLE, main.findViewById(IdRes.tvPrivacyOption).getVisibility());
        assertTrue(AppHost.visibleTexts(main).contains("Designer poster"));
    }

    @Test
    public void homeTextsShowInTheDefaultFont() {
        ArrayList<View> found = new ArrayList<>();
        main.getWindow().getDecorView().findViewsWithText(found, "Create poster", View.FIND_VIEWS_WITH_TEXT);
        assertEquals(TypefaceUtils.load(main.getAssets(), "Arcon-Regular.otf"), ((TextView) found.get(0)).getTypeface());
    }

    @Test
    public void homeButtonsOpenTheirScreens() {
        assertEquals(TemplateCategoryActivity.class.getName(), click(IdRes.mDesignerPoster).getComponent().getClassName());
        assertEquals(ShapeTemplateCategoryActivity.class.getName(), click(IdRes.mShapePictureDesigner).getComponent().getClassName());
        assertEquals(MyDesignTemplateActivity.class.getName(), click(IdRes.mMyTemplates).getComponent().getClassName());
        assertEquals(FolderActivity.class.getName(), click(IdRes.mMyCreation).getComponent().getClassName());
        Intent restore = click(R.id.tvRestorePurchase);
        assertEquals(PurchasePremiumActivity.class.getName(), restore.getComponent().getClassName());
        // Restore purchase opens the paywall with "fromActivity" set to "NoDialog".
        assertEquals("NoDialog", restore.getStringExtra("fromActivity"));
        // A browser ResolveInfo is registered for the privacy URL so the ACTION_VIEW intent
        // resolves in the shadow package manager. The tap then yields that intent, whose data must
        // be the URL.
        ResolveInfo browser = new ResolveInfo();
        browser.activityInfo = new ActivityInfo();
        browser.activityInfo.packageName = "browser";
        browser.activityInfo.name = "browser.Main";
        browser.activityInfo.applicationInfo = new ApplicationInfo();
        shadowOf(main.getPackageManager()).addResolveInfoForIntent(new Intent(Intent.ACTION_VIEW, Uri.parse("https://privacy.example/policy")), browser);
        assertEquals("https://privacy.example/policy", click(IdRes.txt_privacy).getDataString());
    }

    @Test
    public void createPosterResultOpensTheEditorFromScratch() {
        Intent gallery = click(IdRes.mCreatePoster);
        assertEquals(BackgroundGalleryActivity.class.getName(), gallery.getComponent().getClassName());
        // The gallery is asked for "3:4-0:0", but the editor must get the "1:1-0:0" from the
        // result, together with TemplateId -1 and type "SCRATCH".
        assertEquals("3:4-0:0", gallery.getStringExtra("Ratio"));
        Intent result = new Intent().putExtra("Profile", "GRADIENT").putExtra("Ratio", "1:1-0:0").putExtra("Gradient", "{}");
        shadowOf(main).receiveResult(gallery, Activity.RESULT_OK, result);
        Intent editor = shadowOf(main).getNextStartedActivity();
        assertEquals(ThumbnailMakerActivity.class.getName(), editor.getComponent().getClassName());
        assertEquals(-1, editor.getIntExtra("TemplateId", 0));
        assertEquals("SCRATCH", editor.getStringExtra("Template_Type"));
        assertEquals("1:1-0:0", editor.getStringExtra("Ratio"));
        // Checked after the result, whose "Profile" extra is "GRADIENT".
        assertEquals(AppConstants.BackgroundType.GRADIENT, AppConstants.DEFAULT_BACKGROUND);
    }

    private void returnWithOfferDue() {
        // These are the values FolderActivityTest shows a back press from the folder screen
        // leaves. pause().resume() then runs the resume path again so it sees them.
        PreferenceManager.getDefaultSharedPreferences(main).edit().putInt("offerCount", 1).putBoolean("offerVisible", true).apply();
        controller.pause().resume();
    }

    @Test
    public void anActiveOfferOpensTheOfferScreen() throws Exception {
        returnWithOfferDue();
        // The offer reply comes asynchronously, so the test polls for a started screen, then
        // checks that the stub server logged a request for iAPOffer.php.
        AppHost.waitFor(() -> shadowOf(main).peekNextStartedActivity() != null);
        assertEquals(OfferPremiumActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        assertTrue(server.StubServer.requests().stream().anyMatch(r -> r.contains("iAPOffer.php")));
    }

    @Test
    public void noOfferShowsTheToast() throws Exception {
        // The stub's offer state for this package is set to "Inactive" only for this test and
        // reset to "Active" in finally, so later tests see the default.
        server.StubServer.offers().put(main.getPackageName(), "Inactive");
        try {
            returnWithOfferDue();
            AppHost.waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
            assertEquals("No offer", ShadowToast.getTextOfLatestToast());
        } finally {
            server.StubServer.offers().put(main.getPackageName(), "Active");
        }
    }

    @Test
    public void exitDialogShowsANativeAdAndYesLeaves() {
        // Back opens an alert dialog instead of finishing. Its adlayout holds a NativeAdView, and
        // "yes" finishes the activity.
        main.getOnBackPressedDispatcher().onBackPressed();
        ShadowLooper.idleMainLooper();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(dialog.isShowing());
        ViewGroup adLayout = dialog.findViewById(IdRes.adlayout);
        assertTrue(adLayout.getChildAt(0) instanceof NativeAdView);
        dialog.findViewById(IdRes.yes).performClick();
        assertTrue(main.isFinishing());
    }
}

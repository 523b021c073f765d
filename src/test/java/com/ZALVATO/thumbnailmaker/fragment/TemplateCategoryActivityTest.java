/*
 * Tests the template-category screen. Its main list shows categories, each row holding a strip of
 * thumbnails, and its list container shows one category's grid. Setup boots the app host, builds
 * the activity and waits until the category list has an adapter. The tests cover searching for a
 * category and opening its grid, and a thumbnail tap saving the template's background and stickers
 * under the app's pictures directory before the editor starts. They also cover the premium gate on
 * grid positions past the tenth, and a reply that is not a template producing an error toast
 * instead of the editor.
 */
package com.ZALVATO.thumbnailmaker.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Environment;
import android.view.View;
import android.view.ViewGroup;
import android.view.View.MeasureSpec;
import android.widget.TextView;

import androidx.appcompat.widget.SearchView;
import androidx.recyclerview.widget.RecyclerView;

import com.ZALVATO.iaplibrary.activity.PurchasePremiumActivity;
import com.ZALVATO.thumbnailmaker.AppHost;
import com.ZALVATO.thumbnailmaker.IdRes;
import com.ZALVATO.thumbnailmaker.StringRes;
import com.ZALVATO.thumbnailmaker.activity.ThumbnailMakerActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import app.thumbnail.ApiUrls;

import java.io.File;

@RunWith(RobolectricTestRunner.class)
public class TemplateCategoryActivityTest {
    private TemplateCategoryActivity activity;

    @Before
    public void start() throws Exception {
        AppHost.boot();
        activity = Robolectric.buildActivity(TemplateCategoryActivity.class).setup().get();
        // Waiting on the adapter, rather than idling once, allows for category data that arrives
        // after setup returns.
        AppHost.waitFor(() -> ((RecyclerView) activity.findViewById(IdRes.recyclerView)).getAdapter() != null);
    }

    /** The row at this position, after laying the list out tall enough to hold it. */
    private static View row(View list0, int position) {
        RecyclerView list = (RecyclerView) list0;
        // An exact height of 20000 pixels lets the RecyclerView bind holders far down the list,
        // such as position 10 of a grid. Without it, findViewHolderForAdapterPosition would return
        // null for rows off screen.
        list.measure(MeasureSpec.makeMeasureSpec(1080, MeasureSpec.EXACTLY), MeasureSpec.makeMeasureSpec(20000, MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 20000);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    /** The grid of the category shown in the list container. */
    private View gridList() {
        return ((ViewGroup) ((ViewGroup) activity.findViewById(IdRes.content_main_List)).getChildAt(0)).getChildAt(0);
    }

    @Test
    public void searchingACategoryShowsItsGrid() {
        // Three categories are expected before searching. The query "VLO" narrows the dialog's
        // list to one entry, which the header later shows as "Vlog", so the search matches part of
        // a name regardless of case.
        assertEquals(3, ((RecyclerView) activity.findViewById(IdRes.recyclerView)).getAdapter().getItemCount());
        activity.findViewById(IdRes.img_search).performClick();
        // getRootView from a view inside the dialog gives the dialog's whole view tree, where the
        // search view and its list can be found.
        View dialog = ShadowDialog.getLatestDialog().findViewById(IdRes.recyclerView_category).getRootView();
        ((SearchView) dialog.findViewById(IdRes.searchView)).setQuery("VLO", false);
        assertEquals(1, ((RecyclerView) dialog.findViewById(IdRes.recyclerView_category)).getAdapter().getItemCount());
        row(dialog.findViewById(IdRes.recyclerView_category), 0).findViewById(IdRes.rippleView).performClick();
        // Idling lets the category chosen in the dialog be applied to the header and grid before
        // they are checked.
        org.robolectric.shadows.ShadowLooper.idleMainLooper();
        assertEquals("Vlog", ((TextView) activity.findViewById(IdRes.txt_header)).getText().toString());
        View grid = activity.findViewById(IdRes.content_main_List);
        assertEquals(View.VISIBLE, grid.getVisibility());
        assertEquals(3, ((RecyclerView) gridList()).getAdapter().getItemCount());
    }

    @Test
    public void openingATemplateDownloadsItsArtThenOpensTheEditor() throws Exception {
        // The thumbnail strip is the row's second child.
        ViewGroup firstRow = (ViewGroup) row(activity.findViewById(IdRes.recyclerView), 0);
        row(firstRow.getChildAt(1), 0).findViewById(IdRes.ivImage).performClick();
        File pictures = activity.getExternalFilesDir(Environment.DIRECTORY_PICTURES);
        // The condition waits for both asset files and a started activity together, because the
        // downloads can complete after the click returns.
        AppHost.waitFor(() -> new File(pictures, "Backgrounds/game_1.jpg").exists() && new File(pictures, "Stickers/heart.png").exists()
                && shadowOf(activity).peekNextStartedActivity() != null);
        Intent editor = shadowOf(activity).getNextStartedActivity();
        assertEquals(ThumbnailMakerActivity.class.getName(), editor.getComponent().getClassName());
        assertEquals(1, editor.getIntExtra("TemplateId", 0));
        assertEquals("SERVER", editor.getStringExtra("Template_Type"));
    }

    @Test
    public void templatesPastTheTenthNeedPremium() {
        // The first category's ids and thumbnail names are passed in directly, so the grid has an
        // item at position 10.
        activity.showCategory("Gaming", ((TemplateCategory) TemplateCategoryActivity.allCategories.get(0)).templateIds,
                ((TemplateCategory) TemplateCategoryActivity.allCategories.get(0)).thumbNames);
        org.robolectric.shadows.ShadowLooper.idleMainLooper();
        // Position 10 is the eleventh item, the first past the ten free ones, so the click should
        // open the paywall rather than the editor.
        row(gridList(), 10).findViewById(IdRes.ivImage).performClick();
        Intent purchase = shadowOf(activity).getNextStartedActivity();
        assertEquals(PurchasePremiumActivity.class.getName(), purchase.getComponent().getClassName());
        assertEquals("NoDialog", purchase.getStringExtra("fromActivity"));
        // The category grid must still be showing behind the purchase screen.
        assertTrue(activity.findViewById(IdRes.content_main_List).isShown());
    }

    @Test
    public void theEditorOpensOnlyOnceTheTemplatesArtIsSaved() throws Exception {
        activity.loadTemplate(1);
        // Looks at the files the moment the editor starts: downloads left running on other threads could end meanwhile.
        for (long end = System.currentTimeMillis() + 10000; shadowOf(activity).peekNextStartedActivity() == null; ) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            org.robolectric.shadows.ShadowLooper.idleMainLooper();
        }
        File pictures = activity.getExternalFilesDir(Environment.DIRECTORY_PICTURES);
        assertTrue(new File(pictures, "Backgrounds/game_1.jpg").exists());
        assertTrue(new File(pictures, "Stickers/star.png").exists());
        assertTrue(new File(pictures, "Stickers/heart.png").exists());
    }

    @Test
    public void aTemplateReplyThatIsNotATemplateSaysSomethingWentWrong() throws Exception {
        // templatesUrl is a shared static, so the old address is kept and restored in finally for
        // the other tests.
        String templatesUrl = ApiUrls.templatesUrl;
        // This address answers 200 with a list of categories, not a template.
        ApiUrls.templatesUrl = ApiUrls.thumbnailsByCategoryUrl;
        try {
            activity.loadTemplate(1);
            Dialog progress = ShadowDialog.getLatestDialog();
            // The progress dialog closing marks the end of the request. The idle after it lets a
            // toast posted on the main thread appear before it is read.
            AppHost.waitFor(() -> !progress.isShowing());
            org.robolectric.shadows.ShadowLooper.idleMainLooper();
            assertEquals(activity.getString(StringRes.something_went_wrong), ShadowToast.getTextOfLatestToast());
            assertNull(shadowOf(activity).getNextStartedActivity());
        } finally {
            ApiUrls.templatesUrl = templatesUrl;
        }
    }
}

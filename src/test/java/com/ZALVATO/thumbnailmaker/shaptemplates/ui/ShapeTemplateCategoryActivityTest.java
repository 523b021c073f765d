/*
 * Tests the shape-template screen, a five-page pager of classic template grids whose tiles open
 * the template maker. Each test builds the activity and finds a page grid as a RecyclerView that
 * is the first child of a pager child. The tests check that a tap passes the tile position,
 * category name and ratio to the maker, and that a long press starts the maker exactly once. They
 * also check that the grid still answers to its own id after tiles are bound.
 */
package com.ZALVATO.thumbnailmaker.shaptemplates.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.ZALVATO.thumbnailmaker.AppHost;
import com.ZALVATO.thumbnailmaker.IdRes;
import com.ZALVATO.thumbnailmaker.StringRes;
import com.ZALVATO.thumbnailmaker.activity.TemplateImageMakerActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class ShapeTemplateCategoryActivityTest {

    @Test
    public void classicPagesOpenATemplateInTheMaker() {
        ShapeTemplateCategoryActivity activity = Robolectric.buildActivity(ShapeTemplateCategoryActivity.class).setup().get();
        ShadowLooper.idleMainLooper();
        ViewPager pager = activity.findViewById(IdRes.pager);
        assertEquals(5, pager.getAdapter().getCount());
        // Page titles are the classic label followed by a one-based number, so index 4 carries the
        // number 5.
        assertEquals(activity.getString(StringRes.txt_classic) + " 5", pager.getAdapter().getPageTitle(4).toString());
        // The first page's grid is the first child of the page's view.
        RecyclerView grid = null;
        for (int i = 0; grid == null; i++) {
            // A pager child counts as a page only when its first child is a RecyclerView, so other
            // views held by the pager are skipped.
            if (pager.getChildAt(i) instanceof ViewGroup && ((ViewGroup) pager.getChildAt(i)).getChildAt(0) instanceof RecyclerView) {
                grid = (RecyclerView) ((ViewGroup) pager.getChildAt(i)).getChildAt(0);
            }
        }
        assertEquals(10, grid.getAdapter().getItemCount());
        AppHost.row(grid, 1).performClick();
        Intent maker = shadowOf(activity).getNextStartedActivity();
        assertEquals(TemplateImageMakerActivity.class.getName(), maker.getComponent().getClassName());
        // Tile 1, the second tile, passes its index unchanged, along with the first page's name
        // "Classic 1" and its ratio string.
        assertEquals(1, maker.getIntExtra("position", -1));
        assertEquals("Classic 1", maker.getStringExtra("categoryName"));
        assertEquals("16:9-0:0", maker.getStringExtra("ratio"));
    }

    /** The first page's grid, the first child of the page's view. */
    private static RecyclerView firstGrid(ShapeTemplateCategoryActivity activity) {
        // Idling first lets the pager create and attach its page views before its children are
        // searched.
        ShadowLooper.idleMainLooper();
        ViewPager pager = activity.findViewById(IdRes.pager);
        for (int i = 0; i < pager.getChildCount(); i++) {
            if (pager.getChildAt(i) instanceof ViewGroup && ((ViewGroup) pager.getChildAt(i)).getChildAt(0) instanceof RecyclerView) {
                return (RecyclerView) ((ViewGroup) pager.getChildAt(i)).getChildAt(0);
            }
        }
        // Reaching this line means no pager child held a grid, and the test fails with a clear
        // message.
        throw new AssertionError("no grid");
    }

    @Test
    public void longPressingATemplateOpensTheMakerOnce() {
        ShapeTemplateCategoryActivity activity = Robolectric.buildActivity(ShapeTemplateCategoryActivity.class).setup().get();
        View tile = AppHost.row(firstGrid(activity), 1);
        long down = SystemClock.uptimeMillis();
        tile.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, 10, 10, 0));
        // Two seconds of idled looper time between down and up passes the long-press timeout, so
        // the gesture is treated as a long press.
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
        tile.dispatchTouchEvent(MotionEvent.obtain(down, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, 10, 10, 0));
        ShadowLooper.idleMainLooper();
        assertNotNull(shadowOf(activity).getNextStartedActivity());
        // The first call consumes the started intent, so a second null read shows that the long
        // press and its release started the maker only once.
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void aTemplateGridKeepsItsOwnIdOnceItsTilesAreMade() {
        ShapeTemplateCategoryActivity activity = Robolectric.buildActivity(ShapeTemplateCategoryActivity.class).setup().get();
        RecyclerView grid = firstGrid(activity);
        // Binding row 1 creates tile views before the lookup. The parent's search by the grid's id
        // must still return this same grid object.
        AppHost.row(grid, 1);
        assertSame(grid, ((ViewGroup) grid.getParent()).findViewById(IdRes.mRecycleView));
    }
}

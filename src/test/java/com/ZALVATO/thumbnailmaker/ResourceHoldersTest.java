/*
 * Checks, through reflection and the Robolectric resource table, that constant holder classes in
 * several packages point at real resources. Each static int field must resolve to a resource whose
 * type name matches the type paired with its class. Its entry name, with dots turned into
 * underscores, must also equal the field name. A second test checks that the StickerView styleable
 * array and its index constants line up, so each index picks the attr with the matching name. The
 * plain Application set in the Config is used instead of the one the manifest names.
 */
package com.ZALVATO.thumbnailmaker;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.content.res.Resources;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Every literal id a holder class keeps must name a resource of the holder's type under the field's name. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ResourceHoldersTest {

    /**
     * Each row pairs a fully qualified holder class with the resource type name all its fields
     * must have. One type can appear in several rows, such as "drawable" for several DrawableRes
     * classes and "mipmap" for two others. A class absent from the test classpath makes
     * Class.forName throw and fails the test.
     */
    private static final String[][] HOLDERS = {
        {"com.ZALVATO.thumbnailmaker.IdRes", "id"}, {"com.ZALVATO.thumbnailmaker.StringRes", "string"},
        {"com.ZALVATO.thumbnailmaker.DrawableIds", "drawable"}, {"com.ZALVATO.thumbnailmaker.DrawableRes", "mipmap"},
        {"com.ZALVATO.thumbnailmaker.ColorIds", "color"}, {"com.ZALVATO.thumbnailmaker.DimenIds", "dimen"},
        {"com.ZALVATO.thumbnailmaker.LayoutRes", "layout"}, {"com.ZALVATO.thumbnailmaker.AnimationIds", "anim"},
        {"com.ZALVATO.thumbnailmaker.StyleResources", "style"}, {"com.ZALVATO.thumbnailmaker.MenuRes", "menu"},
        {"com.ZALVATO.thumbnailmaker.TransitionIds", "animator"},
        {"app.resources.DrawableRes", "drawable"}, {"app.resources.IdRes", "id"}, {"app.resources.StringRes", "string"},
        {"app.resources.LayoutRes", "layout"}, {"app.resources.ColorRes", "color"}, {"app.resources.DimenRes", "dimen"},
        {"app.resources.AnimRes", "anim"},
        {"app.res2.StringRes", "string"}, {"app.res2.IdRes", "id"}, {"app.res2.DrawableRes", "drawable"},
        {"app.res2.ColorRes", "color"}, {"app.res2.DrawableAltRes", "mipmap"}, {"app.res2.StyleRes", "style"},
        {"app.res2.LayoutRes", "layout"}, {"app.res2.MenuRes", "menu"}, {"app.res.ResIds", "string"},
        {"gallery.ColorRes", "color"}, {"gallery.DrawableRes", "drawable"}, {"gallery.IdRes", "id"},
        {"gallery.StringRes", "string"}, {"gallery.LayoutRes", "layout"},
        {"app.billing.IdRes", "id"}, {"app.billing.StringRes", "string"}, {"app.billing.LayoutRes", "layout"},
        {"app.billing.StyleRes", "style"}, {"app.billing.DimenRes", "dimen"}, {"app.billing.ColorRes", "color"},
    };

    @Test
    public void everyHolderFieldNamesAResourceOfItsType() throws Exception {
        Resources res = RuntimeEnvironment.getApplication().getResources();
        for (String[] holder : HOLDERS) {
            for (Field f : Class.forName(holder[0]).getDeclaredFields()) {
                // Only static int fields are checked, so arrays and fields of other types are
                // skipped. A static int that is not a resource id fails the type lookup with
                // Resources.NotFoundException.
                if (!Modifier.isStatic(f.getModifiers()) || f.getType() != int.class) continue;
                int id = f.getInt(null);
                // The class-qualified field name is the assertion message, so a failure names the
                // exact holder field.
                String where = holder[0] + "." + f.getName();
                assertEquals(where, holder[1], res.getResourceTypeName(id));
                // Entry names may contain dots where Java names need underscores, so an entry
                // "Theme.App" is matched against a field "Theme_App".
                assertEquals(where, f.getName(), res.getResourceEntryName(id).replace('.', '_'));
            }
        }
    }

    @Test
    public void stickerViewStyleableIndexesItsAttrs() {
        Resources res = RuntimeEnvironment.getApplication().getResources();
        // StickerView holds attr ids, and each StickerView_x constant is an index into it, so the
        // lookup goes from index to attr id to entry name.
        int[] attrs = app.resources.StyleableRes.StickerView;
        assertEquals("borderAlpha", res.getResourceEntryName(attrs[app.resources.StyleableRes.StickerView_borderAlpha]));
        assertEquals("borderColor", res.getResourceEntryName(attrs[app.resources.StyleableRes.StickerView_borderColor]));
        assertEquals("bringToFrontCurrentSticker",
                res.getResourceEntryName(attrs[app.resources.StyleableRes.StickerView_bringToFrontCurrentSticker]));
        assertEquals("showBorder", res.getResourceEntryName(attrs[app.resources.StyleableRes.StickerView_showBorder]));
        assertEquals("showIcons", res.getResourceEntryName(attrs[app.resources.StyleableRes.StickerView_showIcons]));
        // Every element must be an attr, which also covers entries that have no index constant.
        for (int id : attrs) assertEquals("attr", res.getResourceTypeName(id));
    }
}

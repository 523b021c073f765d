/*
 * Gathers app-wide tables and static helpers: name lists for filters, patterns and templates, a
 * colour palette, and background kinds with their default. The helpers cover garbage collection,
 * slide animations, resource lookup by name and the thumbnail file location. The arrays are public
 * and non-final, so any code can replace or edit them.
 */
package app.util;

import android.app.Activity;
import android.content.Context;
import android.os.Environment;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import com.ZALVATO.thumbnailmaker.AnimationIds;

import java.io.File;
import java.util.ArrayList;

public abstract class AppConstants {

    /**
     * Eighteen names, filter0 to filter17, so index i holds "filter" followed by i.
     */
    public static String[] FILTER_NAMES = {"filter0", "filter1", "filter2", "filter3", "filter4", "filter5", "filter6",
            "filter7", "filter8", "filter9", "filter10", "filter11", "filter12", "filter13", "filter14", "filter15", "filter16", "filter17"};

    public static String[] PATTERN_NAMES = {"pl_1", "pl_2", "pl_3", "pl_4", "pl_5", "pl_6", "pl_7",
            "pl_8", "pl_9", "pl_10", "pl_11", "pl_12", "pl_13", "pl_14", "pl_15", "pl_16", "pl_17",
            "pl_18", "pl_19", "pl_20", "pl_21", "pl_22", "pl_23", "pl_24", "pl_25"};

    /**
     * Twenty-nine colours as #rrggbb strings, opening with a six-step ramp from white to black.
     */
    public static String[] COLORS = {"#ffffff", "#cccccc", "#999999", "#666666", "#333333", "#000000",
            "#ffee90", "#ffd700", "#daa520", "#b8860b", "#ccff66", "#adff2f", "#00fa9a", "#00ff7f", "#00ff00",
            "#32cd32", "#3cb371", "#99cccc", "#66cccc", "#339999", "#669999", "#006666", "#336666", "#ffcccc",
            "#ff9999", "#ff6666", "#ff3333", "#ff0033", "#cc0033" };

    /**
     * Forty-six entries; the first is "Non" and the rest are not in numeric order, so an entry's
     * position sets its index, not the number in its name.
     */
    public static String[] TEMPLATE_NAMES = {"Non", "filters_11", "filters_12", "filters_13", "filters_14", "filters_15", "filters_16",
            "filters_17", "filters_18", "filters_19", "filters_20", "filters_26", "filters_27", "filters_28", "filters_29",
            "filters_30", "filters_31", "filters_32", "filters_33", "filters_34", "filters_35", "filters_36", "filters_37",
            "filters_38", "filters_39", "filters_40", "filters_42", "filters_44", "filters_1", "filters_2", "filters_3",
            "filters_4", "filters_5", "filters_6", "filters_7", "filters_8", "filters_9", "filters_10", "filters_21",
            "filters_22", "filters_23", "filters_24", "filters_25", "filters_49", "filters_50", "filters_51"};

    public static enum BackgroundType {
        INSIDE_IMAGE, COLOR, GRADIENT, USER_IMAGE;
    }

    public static BackgroundType DEFAULT_BACKGROUND = BackgroundType.INSIDE_IMAGE;

    /**
     * Runs pending finalizers, then asks for collection twice; System.gc just calls Runtime.gc,
     * and the JVM may ignore either request.
     */
    public static void collectGarbage() {
        System.runFinalization();
        Runtime.getRuntime().gc();
        System.gc();
    }

    public static Animation slideDownAnimation(Activity activity) {
        return AnimationUtils.loadAnimation(activity, AnimationIds.slide_down);
    }

    public static Animation slideUpAnimation(Activity activity) {
        return AnimationUtils.loadAnimation(activity, AnimationIds.slide_up);
    }

    /**
     * Builds a new list on every call holding only "My Design", so a caller can add to it without
     * affecting other callers.
     */
    public static ArrayList defaultDesignList() {

        ArrayList designList = new ArrayList<String>();
        designList.add("My Design");
        return designList;

    }

    /**
     * Looks a resource up by type and name in the app's own package, for example type "drawable"
     * and name "pl_3"; Android returns 0 when no such resource exists.
     */
    public static int getResourceId(Context context, String resType, String resName) {

        return context.getResources().getIdentifier(resName, resType, context.getPackageName());

    }

    /**
     * Places the file in a hidden ".Thumbnail Maker" folder under the app's external Music
     * directory; if that directory comes back null, File uses the child path alone.
     */
    public static File getThumbnailFile(Context context, String fileName) {
        return new File(context.getExternalFilesDir(Environment.DIRECTORY_MUSIC), ".Thumbnail Maker/" + fileName);
    }

}

/*
 * Holds three sets of help, feedback and support texts, plus matching icons and box ids, each
 * array three entries long. The texts are read from resources through the application context
 * once, when the class is first used. They keep the language that was active at that moment.
 */
package app.util;

import com.ZALVATO.thumbnailmaker.DrawableIds;
import com.ZALVATO.thumbnailmaker.DrawableRes;
import com.ZALVATO.thumbnailmaker.ThumbnailMakerApplication;
import com.ZALVATO.thumbnailmaker.StringRes;

public abstract class HelpOptions {

    /**
     * If getAppContext gave null here, class initialization would throw, and every later use of
     * the class would fail as well.
     */
    public static String[] HELP_TEXTS = {ThumbnailMakerApplication.getAppContext().getResources()
            .getString(StringRes.need_help), ThumbnailMakerApplication.getAppContext().getResources()
            .getString(StringRes.give_suggestions), ThumbnailMakerApplication.getAppContext().getResources()
            .getString(StringRes.thank_you)};

    public static String[] FEEDBACK_TEXTS = {ThumbnailMakerApplication.getAppContext().getResources()
            .getString(StringRes.feedback), ThumbnailMakerApplication.getAppContext().getResources()
            .getString(StringRes.feature), ThumbnailMakerApplication.getAppContext().getResources()
            .getString(StringRes.fivestars)};

    public static String[] SUPPORT_TEXTS = {ThumbnailMakerApplication.getAppContext().getResources()
            .getString(StringRes.ask_for_help), ThumbnailMakerApplication.getAppContext().getResources()
            .getString(StringRes.send), ThumbnailMakerApplication.getAppContext().getResources()
            .getString(StringRes.give_five_stars)};

    public static int[] ICONS = {DrawableRes.info, DrawableRes.send, DrawableRes.star};

    public static int[] BOX_IDS = {DrawableIds.box1, DrawableIds.box2, DrawableIds.box3};

}

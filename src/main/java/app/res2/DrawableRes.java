/*
 * Names integer values for image entries, held as public static fields of an abstract class that
 * callers read statically.
 */
package app.res2;

/**
 * Like the other holders, these fields are mutable statics. Static-importing both this class and
 * DrawableAltRes makes unqualified names such as content_save or type_music ambiguous, which fails
 * to compile wherever they are used.
 */
public abstract class DrawableRes {
    public static int bkgnd = 2131230840;
    public static int bkgnd_normal = 2131230841;
    public static int bkgnd_pressed = 2131230842;
    public static int button_options = 2131230873;
    public static int button_options_bkgnd = 2131230874;
    public static int button_zoom_in = 2131230875;
    public static int button_zoom_out = 2131230876;
    /**
     * content_save here is 2131230973, while DrawableAltRes.content_save is 2131689476. Swapping
     * the class prefix therefore silently changes which entry is used.
     */
    public static int content_save = 2131230973;
    public static int drop_down = 2131231002;
    public static int ic_action_microphone = 2131231150;
    public static int ic_action_search = 2131231151;
    public static int ic_effect_back = 2131231190;
    public static int marker_left = 2131231415;
    public static int marker_right = 2131231416;
    public static int menu_about = 2131231497;
    public static int menu_reset = 2131231498;
    public static int menu_save = 2131231499;
    public static int menu_show_all_audio = 2131231500;
    public static int navigation_expand = 2131231515;
    public static int ringdroidlogo = 2131231590;
    public static int search = 2131231608;
    public static int star = 2131231641;
    public static int type_alarm = 2131231689;
    public static int type_music = 2131231690;
    public static int type_notification = 2131231691;
    public static int type_ringtone = 2131231692;
}

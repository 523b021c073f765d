/*
 * Lists named integer values for a second set of image entries. content_save, ic_action_search and
 * the four type_ names also exist in DrawableRes with different values, so callers must qualify
 * them by class.
 */
package app.res2;

public abstract class DrawableAltRes {
    public static int content_mute = 2131689473;
    public static int content_recording = 2131689474;
    public static int content_reset = 2131689475;
    public static int content_save = 2131689476;
    public static int content_volume = 2131689477;
    public static int ic_action_search = 2131689478;
    public static int ic_media_next = 2131689498;
    public static int ic_media_pause = 2131689499;
    public static int ic_media_play = 2131689500;
    public static int ic_media_previous = 2131689501;
    /**
     * The marker_left_ and marker_right_ fields each come in focused, normal and pressed variants.
     * DrawableRes has only single marker_left and marker_right entries.
     */
    public static int marker_left_focused = 2131689524;
    public static int marker_left_normal = 2131689525;
    public static int marker_left_pressed = 2131689526;
    public static int marker_right_focused = 2131689527;
    public static int marker_right_normal = 2131689528;
    public static int marker_right_pressed = 2131689529;
    public static int type_alarm = 2131689534;
    public static int type_music = 2131689535;
    public static int type_notification = 2131689536;
    public static int type_ringtone = 2131689537;
}

/*
 * Gives integer identifiers to named items such as buttons, markers, text fields and list rows,
 * held as public static fields with no methods. Each value in the class is distinct, so a caller
 * comparing an incoming identifier against these fields matches at most one name. Because the
 * fields are not final, such comparisons need if-else chains rather than switch cases.
 */
package app.res2;

public abstract class IdRes {
    public static int action_reset = 2131361865;
    public static int action_save = 2131361866;
    public static int adContainerView = 2131361874;
    public static int album = 2131361890;
    public static int button_choose_contact = 2131362006;
    public static int button_do_nothing = 2131362007;
    public static int button_make_default = 2131362009;
    public static int cancel = 2131362017;
    /**
     * endmarker and endtext pair with startmarker and starttext further down. mark_start and
     * mark_end are separate names with their own values, so code touching one pair must not assume
     * the other.
     */
    public static int endmarker = 2131362135;
    public static int endtext = 2131362136;
    public static int ffwd = 2131362149;
    public static int filename = 2131362150;
    public static int folderName = 2131362159;
    public static int folderName_recycler = 2131362160;
    public static int image = 2131362201;
    public static int info = 2131362300;
    public static int ivFull = 2131362326;
    public static int ivMute = 2131362331;
    public static int lay_folder = 2131362386;
    public static int mView = 2131362480;
    public static int mark_end = 2131362484;
    public static int mark_start = 2131362485;
    public static int media_recycler = 2131362510;
    public static int name = 2131362554;
    public static int path = 2131362604;
    /**
     * play and ffwd share names with StringRes.play and StringRes.ffwd but hold different values,
     * so the class prefix decides which is meant.
     */
    public static int play = 2131362611;
    public static int record_audio_timer = 2131362648;
    public static int rew = 2131362663;
    public static int ringtone_type = 2131362669;
    public static int row_album = 2131362674;
    public static int row_artist = 2131362675;
    public static int row_display_name = 2131362676;
    public static int row_icon = 2131362677;
    public static int row_options_button = 2131362679;
    public static int row_ringtone = 2131362680;
    public static int row_starred = 2131362681;
    public static int row_title = 2131362682;
    public static int save = 2131362691;
    public static int sbVolume = 2131362695;
    public static int select_storage = 2131362731;
    public static int spinner1 = 2131362812;
    public static int startmarker = 2131362827;
    public static int starttext = 2131362828;
    public static int swLoop = 2131362840;
    public static int title = 2131362895;
    public static int toolbar = 2131362899;
    public static int waveform = 2131363043;
}

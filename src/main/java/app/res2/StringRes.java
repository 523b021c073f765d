/*
 * Supplies integer values naming text entries for dialogs, menus, labels and errors, with one
 * public static field per entry and no methods. Several names recur in other holders with
 * different values: menu_about, menu_reset, menu_save and menu_show_all_audio in DrawableRes;
 * play, ffwd and select_storage in IdRes; and the type_ names in DrawableRes and DrawableAltRes.
 * The owning class must therefore be written out. The fields are not final, so their values are
 * read at run time and cannot be switch labels.
 */
package app.res2;

public abstract class StringRes {
    public static int alert_no_button = 2131886121;
    public static int alert_ok_button = 2131886122;
    public static int alert_title_failure = 2131886123;
    public static int alert_title_success = 2131886124;
    public static int alert_yes_button = 2131886125;
    /**
     * The error names are spread through the class rather than grouped: bad_extension_error,
     * no_extension_error, no_space_error, too_small_error, read_error, write_error, record_error
     * and play_error. A search for the _error suffix misses no_unique_filename, fileNotFound and
     * delete_failed.
     */
    public static int bad_extension_error = 2131886144;
    public static int button_options = 2131886160;
    public static int choose_contact_ringtone_button = 2131886183;
    public static int choose_contact_title = 2131886184;
    public static int confirm_delete_ringdroid = 2131886214;
    public static int context_menu_contact = 2131886215;
    public static int context_menu_default_notification = 2131886216;
    public static int context_menu_default_ringtone = 2131886217;
    public static int context_menu_delete = 2131886218;
    public static int context_menu_edit = 2131886219;
    public static int default_notification_success_message = 2131886232;
    public static int default_ringtone_success_message = 2131886233;
    /**
     * The delete_ names split into per-type messages (alarm, audio, music, notification, ringtone)
     * and dialog texts (cancel and ok buttons, failed). Only delete_audio has no matching type_
     * field in this class.
     */
    public static int delete_alarm = 2131886235;
    public static int delete_audio = 2131886236;
    public static int delete_cancel_button = 2131886237;
    public static int delete_failed = 2131886238;
    public static int delete_music = 2131886239;
    public static int delete_notification = 2131886240;
    public static int delete_ok_button = 2131886241;
    public static int delete_ringtone = 2131886242;
    public static int do_nothing_with_ringtone_button = 2131886252;
    public static int editMusic = 2131886265;
    public static int edit_intent = 2131886267;
    public static int end_label = 2131886272;
    public static int end_marker = 2131886273;
    public static int external = 2131886283;
    public static int ffwd = 2131886301;
    public static int fileNotFound = 2131886302;
    public static int file_save_button_cancel = 2131886303;
    public static int file_save_button_save = 2131886304;
    public static int file_save_title = 2131886305;
    public static int internal = 2131886347;
    public static int loop = 2131886376;
    public static int make_default_ringtone_button = 2131886379;
    public static int menu_about = 2131886406;
    public static int menu_reset = 2131886407;
    public static int menu_save = 2131886408;
    public static int menu_show_all_audio = 2131886409;
    public static int no_extension_error = 2131886472;
    public static int no_sdcard = 2131886479;
    public static int no_space_error = 2131886480;
    public static int no_unique_filename = 2131886481;
    public static int play = 2131886518;
    public static int play_error = 2131886519;
    /**
     * The progress_dialog_ fields cover cancel, loading, recording, saving and stop. stop also
     * exists as a separate plain field further down with its own value, so the two are not
     * interchangeable.
     */
    public static int progress_dialog_cancel = 2131886533;
    public static int progress_dialog_loading = 2131886534;
    public static int progress_dialog_recording = 2131886535;
    public static int progress_dialog_saving = 2131886536;
    public static int progress_dialog_stop = 2131886537;
    public static int read_error = 2131886541;
    public static int record_error = 2131886543;
    public static int rewind = 2131886556;
    public static int ringtone_name_label = 2131886558;
    public static int ringtone_type_label = 2131886559;
    public static int save_button = 2131886570;
    public static int save_success_message = 2131886576;
    public static int sdcard_readonly = 2131886583;
    public static int sdcard_shared = 2131886584;
    public static int selectMusic = 2131886589;
    public static int select_storage = 2131886593;
    public static int set_default_notification = 2131886600;
    public static int start_label = 2131886617;
    public static int start_marker = 2131886618;
    public static int stop = 2131886622;
    public static int success_contact_ringtone = 2131886624;
    public static int time_seconds = 2131886648;
    public static int too_small_error = 2131886650;
    /**
     * These four type_ fields hold values distinct from the same-named fields in DrawableRes and
     * DrawableAltRes, so a value taken from one class never matches a field of the other.
     */
    public static int type_alarm = 2131886714;
    public static int type_music = 2131886715;
    public static int type_notification = 2131886716;
    public static int type_ringtone = 2131886717;
    public static int what_to_do_with_ringtone = 2131886738;
    public static int write_error = 2131886740;
    public static int zoom_in = 2131886747;
    public static int zoom_out = 2131886748;
}

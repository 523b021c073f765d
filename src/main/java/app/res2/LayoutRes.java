/*
 * Names integer values for ten layout entries, one public static non-final field each, read
 * through the class since the abstract class cannot be instantiated.
 */
package app.res2;

public abstract class LayoutRes {
    public static int activity_audio_pick = 2131558428;
    public static int after_save_action = 2131558450;
    public static int audio_folder_item = 2131558454;
    public static int audio_item = 2131558456;
    public static int contact_row = 2131558469;
    public static int editor = 2131558498;
    public static int file_save = 2131558500;
    public static int media_select = 2131558539;
    public static int media_select_row = 2131558540;
    public static int record_audio = 2131558596;
}

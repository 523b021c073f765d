/*
 * Holds one named int per animation entry as public static fields. The class is abstract, so it is
 * never instantiated, but the fields are not final, so any code can reassign them at runtime and
 * readers get the last stored value.
 */
package com.ZALVATO.thumbnailmaker;

public abstract class AnimationIds {

    public static int anim_popup_in = 2130771980;

    public static int anim_popup_out = 2130771981;

    public static int anim_setting_content_hide = 2130771982;

    public static int anim_setting_content_show = 2130771983;

    public static int anim_text_scale = 2130771984;

    public static int base_dialog_in = 2130771985;

    public static int base_dialog_out = 2130771986;

    public static int dialog_enter = 2130772004;

    public static int dialog_exit = 2130772005;

    public static int fadein = 2130772006;

    public static int fadeout = 2130772007;

    public static int slide_down = 2130772013;

    public static int slide_in_right = 2130772015;

    public static int slide_in_top = 2130772016;

    public static int slide_out_right = 2130772017;

    public static int slide_out_top = 2130772018;

    public static int slide_up = 2130772020;

    public static int zoom_in = 2130772024;

    public static int zoom_out = 2130772025;
}

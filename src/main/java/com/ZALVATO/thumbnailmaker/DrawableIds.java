/*
 * Maps each name to a fixed int, so callers can refer to a number by name and not by its raw
 * value. Every member is a public static int field, read as DrawableIds.name. Nothing here calls
 * anything or holds other state, and the fields need no setup order because each one is set in the
 * class's static initialisation. The fields appear in alphabetical order by name, and their values
 * rise strictly from top to bottom, so no two names share a number.
 */
package com.ZALVATO.thumbnailmaker;

/**
 * The class is abstract, so it cannot be instantiated with new, and all access goes through its
 * static fields. The fields are static but not final, so they are not compile-time constants. They
 * cannot be used as switch case labels, and any code in the program may reassign one at run time.
 * Every reader then sees the new value, since there is only one copy per class loader.
 */
public abstract class DrawableIds {
    /**
     * Values rise with the names but are not contiguous. For example, badsmile1 is 2131230838 and
     * blur is 2131230846, a gap of eight. Code must never compute one field's value from another
     * by adding an offset.
     */
    public static int badsmile = 2131230837;
    public static int badsmile1 = 2131230838;
    public static int blur = 2131230846;
    public static int border_manage_purchase = 2131230847;
    public static int border_selection = 2131230848;
    public static int box1 = 2131230849;
    public static int box2 = 2131230850;
    public static int box3 = 2131230851;
    /**
     * The four button fields hold four consecutive values, 2131230867 to 2131230870. That run is
     * only a fact about these particular numbers; nothing in the class enforces it.
     */
    public static int button1 = 2131230867;
    public static int button2 = 2131230868;
    public static int button3 = 2131230869;
    public static int button4 = 2131230870;
    public static int button_bg_in_app = 2131230871;
    public static int circle_background = 2131230887;
    /**
     * The classic groups follow string order, not numeric order, so classic1_10 sits between
     * classic1_1 and classic1_2. Its value, 2131230891, is the second in the run. Indexing by
     * suffix therefore fails: classic1_2 is 2131230892, not 2131230890 plus 1.
     */
    public static int classic1_1 = 2131230890;
    public static int classic1_10 = 2131230891;
    public static int classic1_2 = 2131230892;
    public static int classic1_3 = 2131230893;
    public static int classic1_4 = 2131230894;
    public static int classic1_5 = 2131230895;
    public static int classic1_6 = 2131230896;
    public static int classic1_7 = 2131230897;
    public static int classic1_8 = 2131230898;
    public static int classic1_9 = 2131230899;
    /**
     * classic1 through classic4 each have ten names, _1 to _10, and the fifty classic values run
     * without a gap from 2131230890 to 2131230939. The next group starts at 2131230910 for
     * classic3_1, exactly twenty above classic1_1.
     */
    public static int classic2_1 = 2131230900;
    public static int classic2_10 = 2131230901;
    public static int classic2_2 = 2131230902;
    public static int classic2_3 = 2131230903;
    public static int classic2_4 = 2131230904;
    public static int classic2_5 = 2131230905;
    public static int classic2_6 = 2131230906;
    public static int classic2_7 = 2131230907;
    public static int classic2_8 = 2131230908;
    public static int classic2_9 = 2131230909;
    public static int classic3_1 = 2131230910;
    public static int classic3_10 = 2131230911;
    public static int classic3_2 = 2131230912;
    public static int classic3_3 = 2131230913;
    public static int classic3_4 = 2131230914;
    public static int classic3_5 = 2131230915;
    public static int classic3_6 = 2131230916;
    public static int classic3_7 = 2131230917;
    public static int classic3_8 = 2131230918;
    public static int classic3_9 = 2131230919;
    public static int classic4_1 = 2131230920;
    public static int classic4_10 = 2131230921;
    public static int classic4_2 = 2131230922;
    public static int classic4_3 = 2131230923;
    public static int classic4_4 = 2131230924;
    public static int classic4_5 = 2131230925;
    public static int classic4_6 = 2131230926;
    public static int classic4_7 = 2131230927;
    public static int classic4_8 = 2131230928;
    public static int classic4_9 = 2131230929;
    /**
     * classic5 has twelve names, not ten, so a loop that assumes ten entries per group would miss
     * classic5_11 and classic5_12. Those two hold 2131230932 and 2131230933 and, in string order,
     * come before classic5_2.
     */
    public static int classic5_1 = 2131230930;
    public static int classic5_10 = 2131230931;
    public static int classic5_11 = 2131230932;
    public static int classic5_12 = 2131230933;
    public static int classic5_2 = 2131230934;
    public static int classic5_3 = 2131230935;
    public static int classic5_4 = 2131230936;
    public static int classic5_5 = 2131230937;
    public static int classic5_6 = 2131230938;
    public static int classic5_7 = 2131230939;
    public static int classic5_8 = 2131230940;
    public static int classic5_9 = 2131230941;
    /**
     * These colour-related names keep the same rising order, with small gaps. For example,
     * color_cicle_stroke_light is 2131230946 and color_rect_stroke is 2131230949.
     */
    public static int color_cicle = 2131230944;
    public static int color_cicle_stroke = 2131230945;
    public static int color_cicle_stroke_light = 2131230946;
    public static int color_rect_stroke = 2131230949;
    public static int color_rect_stroke_color_accent = 2131230950;
    public static int color_rect_stroke_light = 2131230951;
    public static int color_rectangle = 2131230952;
    public static int color_rectangle_stroke = 2131230953;
    public static int crop_buttons = 2131230974;
    public static int customborder = 2131230976;
    public static int delete = 2131230978;
    public static int delete4 = 2131230979;
    public static int delete_box = 2131230980;
    public static int edit_text = 2131231008;
    public static int excellent = 2131231019;
    public static int excellent1 = 2131231020;
    /**
     * Fifty-four names, filter0 to filter53, take the unbroken run 2131231027 to 2131231080.
     * Because the names sort as strings, the suffix number does not match the position in the run.
     * filter0 is first at 2131231027 and filter1 is 2131231028, but filter10 comes next at
     * 2131231029.
     */
    public static int filter0 = 2131231027;
    public static int filter1 = 2131231028;
    public static int filter10 = 2131231029;
    public static int filter11 = 2131231030;
    public static int filter12 = 2131231031;
    public static int filter13 = 2131231032;
    public static int filter14 = 2131231033;
    public static int filter15 = 2131231034;
    public static int filter16 = 2131231035;
    public static int filter17 = 2131231036;
    public static int filter18 = 2131231037;
    public static int filter19 = 2131231038;
    /**
     * Worked example of the string ordering: filter2 comes after filter19, so its value is
     * 2131231039. Code that assumed 2131231027 plus 2, which is 2131231029, would get filter10.
     */
    public static int filter2 = 2131231039;
    public static int filter20 = 2131231040;
    public static int filter21 = 2131231041;
    public static int filter22 = 2131231042;
    public static int filter23 = 2131231043;
    public static int filter24 = 2131231044;
    public static int filter25 = 2131231045;
    public static int filter26 = 2131231046;
    public static int filter27 = 2131231047;
    public static int filter28 = 2131231048;
    public static int filter29 = 2131231049;
    public static int filter3 = 2131231050;
    public static int filter30 = 2131231051;
    public static int filter31 = 2131231052;
    public static int filter32 = 2131231053;
    public static int filter33 = 2131231054;
    public static int filter34 = 2131231055;
    public static int filter35 = 2131231056;
    public static int filter36 = 2131231057;
    public static int filter37 = 2131231058;
    public static int filter38 = 2131231059;
    public static int filter39 = 2131231060;
    public static int filter4 = 2131231061;
    public static int filter40 = 2131231062;
    public static int filter41 = 2131231063;
    public static int filter42 = 2131231064;
    public static int filter43 = 2131231065;
    public static int filter44 = 2131231066;
    public static int filter45 = 2131231067;
    public static int filter46 = 2131231068;
    public static int filter47 = 2131231069;
    public static int filter48 = 2131231070;
    public static int filter49 = 2131231071;
    public static int filter5 = 2131231072;
    public static int filter50 = 2131231073;
    public static int filter51 = 2131231074;
    public static int filter52 = 2131231075;
    public static int filter53 = 2131231076;
    public static int filter6 = 2131231077;
    public static int filter7 = 2131231078;
    public static int filter8 = 2131231079;
    public static int filter9 = 2131231080;
    /**
     * The filters_ group has forty-five names covering the unbroken run 2131231081 to 2131231125,
     * again in string order. Here filters_10 is 2131231082 and filters_2 is 2131231092.
     */
    public static int filters_1 = 2131231081;
    public static int filters_10 = 2131231082;
    public static int filters_11 = 2131231083;
    public static int filters_12 = 2131231084;
    public static int filters_13 = 2131231085;
    public static int filters_14 = 2131231086;
    public static int filters_15 = 2131231087;
    public static int filters_16 = 2131231088;
    public static int filters_17 = 2131231089;
    public static int filters_18 = 2131231090;
    public static int filters_19 = 2131231091;
    public static int filters_2 = 2131231092;
    public static int filters_20 = 2131231093;
    public static int filters_21 = 2131231094;
    public static int filters_22 = 2131231095;
    public static int filters_23 = 2131231096;
    public static int filters_24 = 2131231097;
    public static int filters_25 = 2131231098;
    public static int filters_26 = 2131231099;
    public static int filters_27 = 2131231100;
    public static int filters_28 = 2131231101;
    public static int filters_29 = 2131231102;
    public static int filters_3 = 2131231103;
    public static int filters_30 = 2131231104;
    public static int filters_31 = 2131231105;
    public static int filters_32 = 2131231106;
    public static int filters_33 = 2131231107;
    public static int filters_34 = 2131231108;
    public static int filters_35 = 2131231109;
    public static int filters_36 = 2131231110;
    public static int filters_37 = 2131231111;
    public static int filters_38 = 2131231112;
    public static int filters_39 = 2131231113;
    public static int filters_4 = 2131231114;
    public static int filters_40 = 2131231115;
    /**
     * The filters_ suffixes jump from 40 to 42, then 44, then 49, yet the values stay consecutive:
     * 2131231115, 2131231116, 2131231117, 2131231118. A name such as filters_41 does not exist, so
     * a reference built from a suffix alone can name a missing field.
     */
    public static int filters_42 = 2131231116;
    public static int filters_44 = 2131231117;
    public static int filters_49 = 2131231118;
    public static int filters_5 = 2131231119;
    public static int filters_50 = 2131231120;
    public static int filters_51 = 2131231121;
    public static int filters_6 = 2131231122;
    public static int filters_7 = 2131231123;
    public static int filters_8 = 2131231124;
    public static int filters_9 = 2131231125;
    /**
     * The value after filters_9 continues the sequence without a gap: first_page_bottom is
     * 2131231126, one above filters_9. After this the gaps resume, as at flround 2131231128 and
     * fround 2131231130.
     */
    public static int first_page_bottom = 2131231126;
    public static int firstpage = 2131231127;
    public static int flround = 2131231128;
    public static int fround = 2131231130;
    public static int good = 2131231132;
    public static int good1 = 2131231133;
    /**
     * The ic_ names are in plain string order. A name with a trailing 1 is always the next value
     * after its base name, as with ic_artthumnail at 2131231157 and ic_artthumnail1 at 2131231158.
     * The same holds for ic_draft, ic_poster and ic_templatess.
     */
    public static int ic_artthumnail = 2131231157;
    public static int ic_artthumnail1 = 2131231158;
    public static int ic_back = 2131231159;
    public static int ic_bg = 2131231160;
    public static int ic_createthumbnail = 2131231179;
    public static int ic_createthumbnail1 = 2131231180;
    public static int ic_cross1 = 2131231181;
    public static int ic_delete1 = 2131231184;
    public static int ic_draft = 2131231186;
    public static int ic_draft1 = 2131231187;
    public static int ic_edit = 2131231188;
    public static int ic_edit_mode = 2131231189;
    public static int ic_frames = 2131231192;
    public static int ic_home = 2131231198;
    public static int ic_launcher_background = 2131231203;
    public static int ic_launcher_foreground = 2131231204;
    public static int ic_loaderror = 2131231206;
    public static int ic_loading = 2131231207;
    public static int ic_music = 2131231219;
    public static int ic_music_add = 2131231220;
    public static int ic_music_trim = 2131231221;
    public static int ic_music_volume = 2131231222;
    public static int ic_ncancel = 2131231223;
    public static int ic_picker = 2131231228;
    public static int ic_play_mode = 2131231231;
    public static int ic_poster = 2131231232;
    public static int ic_poster1 = 2131231233;
    public static int ic_premium = 2131231234;
    public static int ic_proversion1 = 2131231235;
    public static int ic_ratio = 2131231236;
    public static int ic_right = 2131231238;
    public static int ic_stickers = 2131231243;
    public static int ic_templates = 2131231244;
    public static int ic_templatess = 2131231245;
    public static int ic_templatess1 = 2131231246;
    public static int ic_text = 2131231247;
    public static int ic_unlock = 2131231257;
    public static int ic_video_play = 2131231258;
    public static int ic_view = 2131231259;
    public static int ic_watermarkremove = 2131231260;
    /**
     * icon comes after every ic_ name because "icon" sorts after "ic_". Its value, 2131231265, is
     * above ic_watermarkremove at 2131231260.
     */
    public static int icon = 2131231265;
    public static int img = 2131231284;
    public static int layeradjust = 2131231387;
    public static int layers = 2131231388;
    public static int layers_off = 2131231389;
    public static int layout_bg = 2131231390;
    public static int masking_masking_01 = 2131231486;
    public static int mute = 2131231512;
    public static int next = 2131231516;
    public static int off_fp = 2131231531;
    public static int on_fp = 2131231540;
    public static int plus = 2131231557;
    public static int premium = 2131231564;
    public static int progress_dialog = 2131231568;
    /**
     * The eleven ratio_ names fill 2131231575 to 2131231585 in string order. So ratio_1_b, at
     * 2131231577, comes after ratio_16by9a and before ratio_1by1a, because in string comparison
     * the underscore sorts above the digit 6 and below the letter b.
     */
    public static int ratio_1 = 2131231575;
    public static int ratio_16by9a = 2131231576;
    public static int ratio_1_b = 2131231577;
    public static int ratio_1by1a = 2131231578;
    public static int ratio_1by2a = 2131231579;
    public static int ratio_2by1a = 2131231580;
    public static int ratio_2by3a = 2131231581;
    public static int ratio_3by2a = 2131231582;
    public static int ratio_3by4a = 2131231583;
    public static int ratio_4by3a = 2131231584;
    public static int ratio_9by16a = 2131231585;
    public static int round_bg = 2131231592;
    public static int round_bg_white = 2131231593;
    public static int round_solid_bg_blue_border1 = 2131231595;
    public static int round_solid_bg_gray_border_view_all = 2131231597;
    public static int rounded_bg = 2131231602;
    public static int rounded_rect_bg = 2131231604;
    public static int save_dialog_border = 2131231605;
    public static int saved_poster = 2131231606;
    public static int selected_filter = 2131231611;
    public static int selection_image = 2131231612;
    /**
     * The selector_ values are not consecutive. For example, selector_bold is 2131231613 and
     * selector_createthumbnail is 2131231615, so these names cannot be enumerated by stepping
     * through values one at a time.
     */
    public static int selector_bold = 2131231613;
    public static int selector_createthumbnail = 2131231615;
    public static int selector_designertemplates = 2131231616;
    public static int selector_italic = 2131231618;
    public static int selector_mydrafts = 2131231620;
    public static int selector_mythumbnails = 2131231621;
    public static int selector_regular = 2131231622;
    public static int selector_shape_designertemplates = 2131231623;
    public static int sharee = 2131231624;
    public static int square_fill_border = 2131231638;
    public static int square_fill_border_watermark = 2131231639;
    public static int squareborder = 2131231640;
    public static int tab_bg_color_selector = 2131231651;
    public static int text_selector = 2131231655;
    public static int textlib_down = 2131231657;
    public static int textlib_up = 2131231658;
    public static int thumbnail = 2131231670;
    public static int thumbnail_header = 2131231671;
    /**
     * trans, transparent and transparent_image hold the three consecutive values 2131231679 to
     * 2131231681.
     */
    public static int trans = 2131231679;
    public static int transparent = 2131231680;
    public static int transparent_image = 2131231681;
    public static int unmute = 2131231695;
    public static int video_thumb_gr = 2131231698;
    /**
     * white_bg is the last name in string order and holds the largest value, 2131231701. Any new
     * field must fit the same rising order if other code relies on it.
     */
    public static int white_bg = 2131231701;
}

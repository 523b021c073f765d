/*
 * Groups int identifiers for the app's text entries under named static fields. They take the same
 * form as the IdRes and LayoutRes values that the color picker passes to findViewById and
 * setContentView. Nothing in the class computes, checks or reads these numbers. Callers read a
 * field by name and hand its number to whatever lookup needs it. The values are the only state,
 * and no call order applies.
 */
package com.ZALVATO.thumbnailmaker;

/**
 * The class is declared abstract and has only static members, so new StringRes() does not compile
 * and each value is reached as StringRes.name. Every field is public static but not final. The
 * values are therefore not compile-time constants and cannot be used as case labels in a switch.
 * Any code may also reassign one at run time, and every later reader of that field then sees the
 * new number.
 */
public abstract class StringRes {
    /**
     * Fields run in ASCII order of their names, capitals first, so TextMessage (2131886080) comes
     * before ad_attribution (2131886111). The numbers rise with that order through to yes
     * (2131886744). They are not contiguous: ad_attribution is 2131886111, add_id is 2131886112
     * and add_text is 2131886117. One identifier therefore cannot be derived from another by
     * adding an offset.
     */
    public static int TextMessage = 2131886080;
    public static int ad_attribution = 2131886111;
    public static int add_id = 2131886112;
    public static int add_idntra = 2131886113;
    public static int add_music = 2131886114;
    public static int add_text = 2131886117;
    /**
     * Like rewarded_ad_unit_id, testDeviceId, privacyPolicyUrl and the two sku fields, this holds
     * only an int identifier, not the ad, device, link or product text itself. That text has to be
     * resolved from the number before it can be used.
     */
    public static int admobAdId = 2131886118;
    public static int ambient = 2131886126;
    public static int and_bring_out = 2131886128;
    public static int app_name = 2131886137;
    public static int ask_for_help = 2131886140;
    public static int backgrounds = 2131886142;
    public static int bad = 2131886143;
    public static int beautiful_dream = 2131886145;
    public static int beta = 2131886146;
    public static int bg = 2131886147;
    public static int blur = 2131886154;
    public static int business = 2131886158;
    public static int catwalk = 2131886172;
    public static int check_internet = 2131886177;
    public static int childrens_comedy = 2131886178;
    public static int choose_category = 2131886182;
    public static int cityscape = 2131886189;
    public static int click_on_smiley = 2131886192;
    public static int color = 2131886194;
    public static int create_new = 2131886222;
    public static int create_new_poster = 2131886223;
    public static int create_successfully = 2131886224;
    public static int create_thumbnail = 2131886225;
    public static int creative_templates = 2131886226;
    public static int dance = 2131886229;
    public static int delete = 2131886234;
    public static int deleted = 2131886243;
    public static int design = 2131886247;
    public static int design_draft = 2131886248;
    public static int did_u_like = 2131886250;
    public static int dimension = 2131886251;
    public static int do_you_want_to_delete = 2131886253;
    public static int downLoadTemplate = 2131886255;
    public static int draft = 2131886256;
    public static int dramatic = 2131886257;
    public static int effect = 2131886268;
    public static int emailSupport = 2131886269;
    public static int empty = 2131886270;
    public static int enter_value = 2131886275;
    public static int error_des = 2131886278;
    public static int excellent = 2131886280;
    public static int exit = 2131886281;
    public static int feature = 2131886296;
    public static int feedback = 2131886298;
    public static int feeling_happy = 2131886299;
    public static int fivestars = 2131886307;
    public static int format = 2131886312;
    /**
     * freedback (2131886314) and feedback (2131886298) are separate fields with different numbers,
     * so writing one in place of the other refers to a different entry.
     */
    public static int freedback = 2131886314;
    public static int friendly_place = 2131886315;
    public static int give_five_stars = 2131886320;
    public static int give_permission_access = 2131886321;
    public static int give_suggestions = 2131886322;
    public static int goPremium = 2131886323;
    public static int good = 2131886324;
    public static int good_time = 2131886325;
    public static int good_times_roll = 2131886326;
    public static int happy_birthday = 2131886330;
    public static int happy_times = 2131886331;
    public static int hd = 2131886332;
    public static int height = 2131886333;
    public static int help = 2131886334;
    public static int high_quality = 2131886336;
    public static int hiphop = 2131886337;
    public static int image = 2131886342;
    public static int init_data = 2131886345;
    public static int insertImage = 2131886346;
    public static int life = 2131886361;
    public static int living_lights = 2131886366;
    public static int loading = 2131886367;
    public static int loading_page = 2131886369;
    public static int managePurchase = 2131886381;
    public static int maximum_size = 2131886404;
    public static int mercury_tale = 2131886410;
    public static int minimum_size = 2131886411;
    public static int monthly_subs = 2131886415;
    public static int more = 2131886416;
    public static int moreApp = 2131886417;
    public static int motivation = 2131886418;
    public static int my = 2131886455;
    public static int my_draft = 2131886456;
    public static int my_thumbnails = 2131886457;
    public static int nativeadd = 2131886461;
    public static int natural = 2131886462;
    public static int need_help = 2131886463;
    public static int next = 2131886465;
    public static int no = 2131886466;
    public static int no_design = 2131886470;
    public static int no_design_found = 2131886471;
    public static int no_image = 2131886473;
    public static int no_layers = 2131886475;
    public static int no_music = 2131886476;
    public static int no_offer = 2131886477;
    public static int onetime_offer_sku = 2131886498;
    public static int onetime_sku = 2131886499;
    public static int open = 2131886501;
    public static int openAd = 2131886502;
    public static int original = 2131886503;
    public static int piano = 2131886514;
    public static int pick_color = 2131886515;
    public static int picture = 2131886516;
    public static int picture_templates = 2131886517;
    public static int please_wait = 2131886520;
    /**
     * premium_ (2131886526) is its own field. No field named premium exists here, so the trailing
     * underscore is part of the name that callers must use.
     */
    public static int premium_ = 2131886526;
    public static int preview = 2131886527;
    public static int privacyPolicyUrl = 2131886529;
    public static int privacy_option = 2131886530;
    public static int privacy_policy = 2131886531;
    public static int quality = 2131886539;
    public static int remove_music = 2131886545;
    public static int restorePurchase = 2131886551;
    public static int rewarded_ad_unit_id = 2131886555;
    public static int save = 2131886568;
    public static int save_as = 2131886569;
    public static int save_design = 2131886571;
    public static int save_error_des = 2131886572;
    public static int save_image = 2131886573;
    public static int save_pdf = 2131886574;
    public static int save_video = 2131886577;
    public static int saved = 2131886578;
    public static int savedImage = 2131886579;
    public static int saving = 2131886580;
    public static int saving_video = 2131886581;
    /**
     * saving_video_ (2131886582) and saving_video (2131886581) differ by one, so dropping the
     * trailing underscore silently selects the neighbouring entry rather than failing.
     */
    public static int saving_video_ = 2131886582;
    public static int select_music = 2131886592;
    public static int send = 2131886595;
    public static int set_as_default = 2131886599;
    public static int shape = 2131886602;
    public static int share = 2131886605;
    public static int share_via = 2131886606;
    public static int sharetext = 2131886607;
    /**
     * sharetext1 (2131886608) directly follows sharetext (2131886607) and is a distinct entry, not
     * an alias for it.
     */
    public static int sharetext1 = 2131886608;
    public static int small_size = 2131886610;
    public static int something_went_wrong = 2131886611;
    public static int sticker = 2131886621;
    public static int style = 2131886623;
    public static int suggestion = 2131886625;
    public static int tap_to_remove = 2131886628;
    public static int templates = 2131886631;
    public static int testDeviceId = 2131886632;
    public static int text = 2131886633;
    public static int textStyle = 2131886635;
    public static int text_hint = 2131886637;
    public static int textures = 2131886641;
    public static int thank_you = 2131886643;
    public static int trim = 2131886655;
    public static int txtExitTitle = 2131886663;
    public static int txt_All = 2131886664;
    public static int txt_Jpg = 2131886665;
    public static int txt_Pdf = 2131886666;
    public static int txt_Png = 2131886667;
    public static int txt_Transparent = 2131886668;
    public static int txt_Unsaved = 2131886669;
    public static int txt_classic = 2131886671;
    public static int txt_close_app = 2131886672;
    public static int txt_help = 2131886681;
    public static int txt_leave = 2131886685;
    public static int txt_new = 2131886691;
    public static int txt_pro = 2131886697;
    public static int video = 2131886724;
    public static int volum = 2131886726;
    /**
     * volume (2131886727) and volum (2131886726) are adjacent but distinct, so the two names are
     * not interchangeable.
     */
    public static int volume = 2131886727;
    public static int weekly_subs = 2131886737;
    public static int width = 2131886739;
    public static int yearly_subs = 2131886743;
    public static int yes = 2131886744;
}

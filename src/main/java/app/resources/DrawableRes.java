/*
 * Named integer values held as public static int fields of an abstract holder class that cannot be
 * instantiated. Reading down the class, the values rise strictly while the field names follow
 * character-code order, which is why numbered names appear as 1, 10, 11 rather than 1, 2, 3, and
 * why a value can never be worked out from a name's numeric suffix alone.
 */
package app.resources;

/**
 * Being non-final, each field is read at run time rather than inlined into callers as a
 * compile-time constant.
 */
public abstract class DrawableRes {
    /**
     * button_border through ic_right are single entries with uneven gaps between their values, for
     * example 2131230872 then 2131230974, so no value can be computed from its neighbour.
     */
    public static int button_border = 2131230872;
    public static int crop_buttons = 2131230974;
    public static int download_icon = 2131231001;
    public static int gallery_button_selector = 2131231131;
    public static int ic_back = 2131231159;
    /**
     * ic_gallery, ic_gallery_icon and ic_gallery_icon1 are three distinct fields with consecutive
     * values 2131231193 to 2131231195.
     */
    public static int ic_gallery = 2131231193;
    public static int ic_gallery_icon = 2131231194;
    public static int ic_gallery_icon1 = 2131231195;
    public static int ic_loaderror = 2131231206;
    public static int ic_loading = 2131231207;
    public static int ic_menu = 2131231209;
    /**
     * ic_menu and ic_menu1 are two separate fields with adjacent values, 2131231209 and
     * 2131231210.
     */
    public static int ic_menu1 = 2131231210;
    /**
     * ic_premium and the later premium are distinct fields with different values, 2131231234 and
     * 2131231564.
     */
    public static int ic_premium = 2131231234;
    public static int ic_right = 2131231238;
    /**
     * The img_shap group has 92 fields, suffixes 1 through 92, whose values run without gaps from
     * 2131231285 to 2131231376; 2131231376 minus 2131231285 is 91, one step per field.
     */
    public static int img_shap_1 = 2131231285;
    /**
     * Values follow the text order of the names, not the numeric suffix: img_shap_10 is
     * 2131231286, right after img_shap_1, while img_shap_2 comes later at 2131231296.
     */
    public static int img_shap_10 = 2131231286;
    public static int img_shap_11 = 2131231287;
    public static int img_shap_12 = 2131231288;
    public static int img_shap_13 = 2131231289;
    public static int img_shap_14 = 2131231290;
    public static int img_shap_15 = 2131231291;
    public static int img_shap_16 = 2131231292;
    public static int img_shap_17 = 2131231293;
    public static int img_shap_18 = 2131231294;
    public static int img_shap_19 = 2131231295;
    /**
     * img_shap_2 sits after img_shap_19 because the character 2 sorts after the pair 19; its value
     * is img_shap_1 plus 11, since the ten entries 10 to 19 come between.
     */
    public static int img_shap_2 = 2131231296;
    public static int img_shap_20 = 2131231297;
    public static int img_shap_21 = 2131231298;
    public static int img_shap_22 = 2131231299;
    public static int img_shap_23 = 2131231300;
    public static int img_shap_24 = 2131231301;
    public static int img_shap_25 = 2131231302;
    public static int img_shap_26 = 2131231303;
    public static int img_shap_27 = 2131231304;
    public static int img_shap_28 = 2131231305;
    public static int img_shap_29 = 2131231306;
    /**
     * Same pattern: img_shap_3 = 2131231307 directly follows img_shap_29 = 2131231306.
     */
    public static int img_shap_3 = 2131231307;
    public static int img_shap_30 = 2131231308;
    public static int img_shap_31 = 2131231309;
    public static int img_shap_32 = 2131231310;
    public static int img_shap_33 = 2131231311;
    public static int img_shap_34 = 2131231312;
    public static int img_shap_35 = 2131231313;
    public static int img_shap_36 = 2131231314;
    public static int img_shap_37 = 2131231315;
    public static int img_shap_38 = 2131231316;
    public static int img_shap_39 = 2131231317;
    public static int img_shap_4 = 2131231318;
    public static int img_shap_40 = 2131231319;
    public static int img_shap_41 = 2131231320;
    public static int img_shap_42 = 2131231321;
    public static int img_shap_43 = 2131231322;
    public static int img_shap_44 = 2131231323;
    public static int img_shap_45 = 2131231324;
    public static int img_shap_46 = 2131231325;
    public static int img_shap_47 = 2131231326;
    public static int img_shap_48 = 2131231327;
    public static int img_shap_49 = 2131231328;
    public static int img_shap_5 = 2131231329;
    public static int img_shap_50 = 2131231330;
    public static int img_shap_51 = 2131231331;
    public static int img_shap_52 = 2131231332;
    public static int img_shap_53 = 2131231333;
    public static int img_shap_54 = 2131231334;
    public static int img_shap_55 = 2131231335;
    public static int img_shap_56 = 2131231336;
    public static int img_shap_57 = 2131231337;
    public static int img_shap_58 = 2131231338;
    public static int img_shap_59 = 2131231339;
    public static int img_shap_6 = 2131231340;
    public static int img_shap_60 = 2131231341;
    public static int img_shap_61 = 2131231342;
    public static int img_shap_62 = 2131231343;
    public static int img_shap_63 = 2131231344;
    public static int img_shap_64 = 2131231345;
    public static int img_shap_65 = 2131231346;
    public static int img_shap_66 = 2131231347;
    public static int img_shap_67 = 2131231348;
    public static int img_shap_68 = 2131231349;
    public static int img_shap_69 = 2131231350;
    public static int img_shap_7 = 2131231351;
    public static int img_shap_70 = 2131231352;
    public static int img_shap_71 = 2131231353;
    public static int img_shap_72 = 2131231354;
    public static int img_shap_73 = 2131231355;
    public static int img_shap_74 = 2131231356;
    public static int img_shap_75 = 2131231357;
    public static int img_shap_76 = 2131231358;
    public static int img_shap_77 = 2131231359;
    public static int img_shap_78 = 2131231360;
    public static int img_shap_79 = 2131231361;
    public static int img_shap_8 = 2131231362;
    public static int img_shap_80 = 2131231363;
    public static int img_shap_81 = 2131231364;
    public static int img_shap_82 = 2131231365;
    public static int img_shap_83 = 2131231366;
    public static int img_shap_84 = 2131231367;
    public static int img_shap_85 = 2131231368;
    public static int img_shap_86 = 2131231369;
    public static int img_shap_87 = 2131231370;
    public static int img_shap_88 = 2131231371;
    public static int img_shap_89 = 2131231372;
    /**
     * img_shap_9 = 2131231373 is followed by img_shap_90 to img_shap_92, the last three of the
     * group, so a suffix-based formula would misplace the values at the end too.
     */
    public static int img_shap_9 = 2131231373;
    public static int img_shap_90 = 2131231374;
    public static int img_shap_91 = 2131231375;
    /**
     * The next field, mask_1, jumps to 2131231417, so the img_shap and mask groups are not one
     * continuous run.
     */
    public static int img_shap_92 = 2131231376;
    /**
     * The mask group has 69 fields, suffixes 1 through 69, running without gaps from 2131231417 to
     * 2131231485 in the same text order as img_shap.
     */
    public static int mask_1 = 2131231417;
    public static int mask_10 = 2131231418;
    public static int mask_11 = 2131231419;
    public static int mask_12 = 2131231420;
    public static int mask_13 = 2131231421;
    public static int mask_14 = 2131231422;
    public static int mask_15 = 2131231423;
    public static int mask_16 = 2131231424;
    public static int mask_17 = 2131231425;
    public static int mask_18 = 2131231426;
    public static int mask_19 = 2131231427;
    /**
     * mask_2 = 2131231428 comes after mask_19, eleven above mask_1, exactly as img_shap_2 sits
     * eleven above img_shap_1.
     */
    public static int mask_2 = 2131231428;
    public static int mask_20 = 2131231429;
    public static int mask_21 = 2131231430;
    public static int mask_22 = 2131231431;
    public static int mask_23 = 2131231432;
    public static int mask_24 = 2131231433;
    public static int mask_25 = 2131231434;
    public static int mask_26 = 2131231435;
    public static int mask_27 = 2131231436;
    public static int mask_28 = 2131231437;
    public static int mask_29 = 2131231438;
    public static int mask_3 = 2131231439;
    public static int mask_30 = 2131231440;
    public static int mask_31 = 2131231441;
    public static int mask_32 = 2131231442;
    public static int mask_33 = 2131231443;
    public static int mask_34 = 2131231444;
    public static int mask_35 = 2131231445;
    public static int mask_36 = 2131231446;
    public static int mask_37 = 2131231447;
    public static int mask_38 = 2131231448;
    public static int mask_39 = 2131231449;
    public static int mask_4 = 2131231450;
    public static int mask_40 = 2131231451;
    public static int mask_41 = 2131231452;
    public static int mask_42 = 2131231453;
    public static int mask_43 = 2131231454;
    public static int mask_44 = 2131231455;
    public static int mask_45 = 2131231456;
    public static int mask_46 = 2131231457;
    public static int mask_47 = 2131231458;
    public static int mask_48 = 2131231459;
    public static int mask_49 = 2131231460;
    public static int mask_5 = 2131231461;
    public static int mask_50 = 2131231462;
    public static int mask_51 = 2131231463;
    public static int mask_52 = 2131231464;
    public static int mask_53 = 2131231465;
    public static int mask_54 = 2131231466;
    public static int mask_55 = 2131231467;
    public static int mask_56 = 2131231468;
    public static int mask_57 = 2131231469;
    public static int mask_58 = 2131231470;
    public static int mask_59 = 2131231471;
    /**
     * mask_6 is followed directly by mask_60 to mask_69, then mask_7, mask_8 and mask_9 close the
     * group because no mask field from 70 up is declared.
     */
    public static int mask_6 = 2131231472;
    public static int mask_60 = 2131231473;
    public static int mask_61 = 2131231474;
    public static int mask_62 = 2131231475;
    public static int mask_63 = 2131231476;
    public static int mask_64 = 2131231477;
    public static int mask_65 = 2131231478;
    public static int mask_66 = 2131231479;
    public static int mask_67 = 2131231480;
    public static int mask_68 = 2131231481;
    public static int mask_69 = 2131231482;
    public static int mask_7 = 2131231483;
    public static int mask_8 = 2131231484;
    public static int mask_9 = 2131231485;
    /**
     * premium through transparent_new are single entries again, each higher than the one above it.
     */
    public static int premium = 2131231564;
    public static int round_solid_bg_gray_border_view_all = 2131231597;
    public static int round_solid_bg_redl = 2131231598;
    public static int search = 2131231608;
    public static int selector_menu_buttons = 2131231619;
    public static int squareborder = 2131231640;
    /**
     * The four sticker_ fields are not all consecutive: sticker_cross is 2131231642 and
     * sticker_expand 2131231644, with no field in this class taking 2131231643.
     */
    public static int sticker_cross = 2131231642;
    public static int sticker_expand = 2131231644;
    public static int sticker_flip = 2131231645;
    public static int sticker_rotate = 2131231646;
    public static int transparent_new = 2131231682;
}

/*
 * Holds one named int per dimension entry as public static fields of an abstract holder class. The
 * fields are not final, so they can be reassigned at runtime. A number in a field name is part of
 * the name only, and no code here reads it as a size.
 */
package com.ZALVATO.thumbnailmaker;

public abstract class DimenIds {

    public static int dialog_header_height = 2131165340;

    public static int dialog_textsize = 2131165341;

    /**
     * dp1 and one_dp are separate fields with different values, as are padding and paddinghalf.
     */
    public static int dp1 = 2131165344;

    public static int dp3 = 2131165345;

    public static int dp30 = 2131165346;

    public static int dp5 = 2131165347;

    public static int dp50 = 2131165348;

    public static int dp60 = 2131165349;

    public static int dp80 = 2131165350;

    public static int drawable_sticker_width = 2131165351;

    public static int elevation_fab = 2131165352;

    public static int elevation_header = 2131165353;

    public static int fab_margin = 2131165354;

    public static int footer_height = 2131165358;

    public static int grid_expected_size = 2131165359;

    public static int h_100 = 2131165360;

    public static int h_150 = 2131165361;

    public static int h_200 = 2131165362;

    public static int header_textsize = 2131165363;

    /**
     * The margin fields are listed in text order, so margin_10 comes before margin_2, but each
     * field still has its own value.
     */
    public static int margin_1  = 2131165374;

    public static int margin_10 = 2131165375;

    public static int margin_12 = 2131165377;

    public static int margin_15 = 2131165380;

    public static int margin_18 = 2131165382;

    public static int margin_2  = 2131165385;

    public static int margin_20 = 2131165386;

    public static int margin_24 = 2131165389;

    public static int margin_25 = 2131165391;

    public static int margin_3  = 2131165395;

    public static int margin_30 = 2131165396;

    /**
     * margin_30n is its own entry and holds a value different from margin_30.
     */
    public static int margin_30n = 2131165398;

    public static int margin_35 = 2131165399;

    public static int margin_4  = 2131165401;

    public static int margin_40 = 2131165402;

    public static int margin_5  = 2131165405;

    public static int margin_6  = 2131165408;

    public static int margin_65 = 2131165410;

    public static int margin_7  = 2131165412;

    public static int margin_75 = 2131165413;

    public static int margin_8  = 2131165414;

    public static int one_dp    = 2131165662;

    public static int padding   = 2131165663;

    public static int paddinghalf = 2131165681;

    /**
     * The four pir_watermark fields are separate entries: the margin, height, height1 and width
     * variants each hold their own value.
     */
    public static int pir_watermark_margin = 2131165682;

    public static int pir_watermark_margin_height = 2131165683;

    public static int pir_watermark_margin_height1 = 2131165684;

    public static int pir_watermark_margin_width = 2131165685;

    public static int size_icon_toolbar = 2131165687;

    public static int spacing_double = 2131165689;

    public static int spacing_huge = 2131165690;

    public static int spacing_micro = 2131165692;

    public static int spacing_normal = 2131165693;

    public static int sub_text  = 2131165699;

    public static int text_sticker_height = 2131165732;

    public static int text_sticker_width = 2131165733;

    public static int textheight = 2131165734;
}

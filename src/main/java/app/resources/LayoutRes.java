/*
 * Named integer values in a holder class of public static non-final ints; the value for
 * activity_sticker_gallery differs from the IdRes field of the same name.
 */
package app.resources;

public abstract class LayoutRes {
    public static int activity_crop_sticker = 2131558433;
    public static int activity_mask_sticker = 2131558437;
    public static int activity_sticker_gallery = 2131558442;
    public static int content_main1 = 2131558473;
    public static int crop_image_view_sticker = 2131558475;
    public static int dialog_category_search = 2131558494;
    public static int frag_sticker_category_list = 2131558504;
    public static int frag_sticker_list = 2131558505;
    public static int row_sticker = 2131558607;
    /**
     * row_sticker2 is its own field, one above row_sticker.
     */
    public static int row_sticker2 = 2131558608;
    public static int row_sticker_category = 2131558609;
    public static int sticker_edit_dialog = 2131558619;
    public static int template_category_row = 2131558624;
}

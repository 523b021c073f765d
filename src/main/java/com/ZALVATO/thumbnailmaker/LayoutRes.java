/*
 * Holds named int values in public static fields, listed in name order with values rising down the
 * list, so no two fields here are equal. Every value falls between 2131558431 and 2131558646,
 * apart from those in the other value-holding classes. The class is abstract, keeps no instance
 * state, and needs no setup before a field is read.
 */
package com.ZALVATO.thumbnailmaker;

public abstract class LayoutRes
{
    /**
     * The fields are not final, so they are read at run time, can be reassigned by any code, and
     * cannot serve as switch case labels.
     */
    public static int activity_color_picker = 2131558431;
    public static int activity_folder_activity = 2131558434;
    public static int activity_main = 2131558436;
    public static int activity_renderer = 2131558440;
    public static int activity_share = 2131558441;
    public static int activity_template_activity = 2131558443;
    public static int activity_template_image_maker = 2131558444;
    public static int activity_thumbnail_maker_activity = 2131558445;
    public static int ad_unified1 = 2131558446;
    public static int adapter_editor = 2131558447;
    public static int adapter_editor_color = 2131558448;
    public static int audio_list = 2131558458;
    public static int back_dialog = 2131558459;
    public static int bg_dialog = 2131558460;
    public static int bg_layout = 2131558461;
    public static int bottom_sheet_behavior_save = 2131558463;
    public static int bottom_sheet_behavior_save_image = 2131558464;
    /**
     * content_main here and IdRes.content_main share a name but not a value (2131558472 versus
     * 2131362067), so the class name must be written at each use.
     */
    public static int content_main = 2131558472;
    public static int dialog_ad_loading = 2131558492;
    public static int dialog_category = 2131558493;
    public static int dialog_category_search = 2131558494;
    public static int dialog_delete = 2131558495;
    public static int dialogexit1 = 2131558496;
    public static int filter_layout = 2131558501;
    public static int frag_templates_category_list = 2131558506;
    public static int fragment_my_draft = 2131558507;
    public static int fragment_shape_categorys = 2131558508;
    public static int fragment_story_categorys = 2131558509;
    public static int home_fragment = 2131558510;
    public static int inflate = 2131558513;
    public static int item_row_sticker_category = 2131558515;
    public static int item_template_category_row = 2131558516;
    public static int list_category = 2131558519;
    public static int list_item = 2131558520;
    public static int list_layout = 2131558521;
    public static int progress_dialog = 2131558594;
    public static int recycle_view_filter_adpter = 2131558597;
    public static int remove_watermark_dialog = 2131558598;
    public static int row_gallery = 2131558603;
    public static int row_pdf = 2131558605;
    /**
     * row_template and row_template2 are adjacent but distinct values. The trailing digit names a
     * separate entry.
     */
    public static int row_template = 2131558610;
    public static int row_template2 = 2131558611;
    public static int save_dialog = 2131558614;
    public static int splash_layout = 2131558618;
    public static int template_cat_adapter = 2131558623;
    public static int template_dialog = 2131558625;
    public static int view_action_bar = 2131558642;
    public static int view_style_animation = 2131558644;
    public static int view_text_animation = 2131558645;
    public static int width_height_dialog = 2131558646;
    
    /**
     * Only runs Object's constructor, and only when a subclass is created.
     */
    public LayoutRes() {
        super();
    }
}

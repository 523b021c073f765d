/*
 * Named integer values kept as public static non-final ints of an abstract holder class. Values
 * increase down the class while names keep character-code order, which puts the capitalised
 * CropOverlayView and ImageView_image ahead of every lower-case name.
 */
package app.resources;

public abstract class IdRes {
    public static int CropOverlayView = 2131361796;
    public static int ImageView_image = 2131361798;
    /**
     * activity_sticker_gallery here is 2131361873, while LayoutRes declares a field of the same
     * name as 2131558442, so the holder class must always be named when reading it.
     */
    public static int activity_sticker_gallery = 2131361873;
    public static int adContainerView = 2131361874;
    public static int back = 2131361929;
    public static int backImage = 2131361930;
    public static int btn_Gallery = 2131361981;
    public static int btn_MyEditSticker = 2131361983;
    public static int btn_bck = 2131361990;
    public static int cancel = 2131362017;
    public static int cont = 2131362063;
    public static int content_main = 2131362067;
    public static int content_main_List = 2131362068;
    public static int cropimage = 2131362075;
    public static int cutom = 2131362082;
    public static int done = 2131362108;
    public static int footer = 2131362161;
    public static int header = 2131362182;
    public static int headertext = 2131362186;
    public static int img_close = 2131362282;
    public static int img_proversion = 2131362293;
    public static int img_search = 2131362294;
    public static int ivColorifyCatIcon = 2131362323;
    public static int ivDownload = 2131362324;
    /**
     * ivDownload and ivDownloadd are separate fields, 2131362324 and 2131362325; the doubled
     * letter is part of the name and must be spelled exactly.
     */
    public static int ivDownloadd = 2131362325;
    public static int ivImage = 2131362327;
    public static int lay_button = 2131362378;
    public static int lay_progressBar = 2131362403;
    public static int lay_shapes = 2131362408;
    public static int lay_stickerView = 2131362410;
    public static int mainParent = 2131362482;
    public static int noImage = 2131362565;
    public static int pBarDownload = 2131362592;
    public static int progressBar = 2131362618;
    public static int progressBarDownload = 2131362620;
    /**
     * The 15 ratio fields run without gaps from 2131362633 to 2131362647 in text order: ratio10
     * through ratio15 directly follow ratio1, and ratio2 only comes at 2131362640.
     */
    public static int ratio1 = 2131362633;
    public static int ratio10 = 2131362634;
    public static int ratio11 = 2131362635;
    public static int ratio12 = 2131362636;
    public static int ratio13 = 2131362637;
    public static int ratio14 = 2131362638;
    public static int ratio15 = 2131362639;
    public static int ratio2 = 2131362640;
    public static int ratio3 = 2131362641;
    public static int ratio4 = 2131362642;
    public static int ratio5 = 2131362643;
    public static int ratio6 = 2131362644;
    public static int ratio7 = 2131362645;
    public static int ratio8 = 2131362646;
    public static int ratio9 = 2131362647;
    public static int recyclerView = 2131362650;
    public static int recyclerView_category = 2131362651;
    public static int rel = 2131362654;
    /**
     * rel and rel_ are distinct names with values 2131362654 and 2131362655.
     */
    public static int rel_ = 2131362655;
    public static int rippleView = 2131362670;
    public static int rvColorifyCat = 2131362685;
    public static int searchView = 2131362715;
    /**
     * square also appears in StringRes with value 2131886615; the two fields share only the name.
     */
    public static int square = 2131362818;
    public static int sticker_view = 2131362832;
    public static int tvColorifyCatTitle = 2131362928;
    public static int tvViewAll = 2131362940;
    public static int tv_categoryName = 2131362941;
    public static int tv_categoryType = 2131362942;
    public static int tv_title = 2131362943;
    public static int txt_edit = 2131362980;
    public static int txt_mask = 2131362989;
    public static int txt_use = 2131363011;
}

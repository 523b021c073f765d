/*
 * Maps names to int values through public static fields, with no methods beyond an empty
 * constructor, so callers simply read a field such as IdRes.back and pass the int along. The
 * fields are listed in ASCII name order (uppercase, then underscore, then lowercase), and their
 * values rise strictly down the list, which shows that no two fields here share a value. The class
 * keeps no instance state and nothing has to be created or called before a field is read.
 */
package com.ZALVATO.thumbnailmaker;

public abstract class IdRes
{
    /**
     * Like the fields of the other value-holding classes, these are not final. The compiler does
     * not inline them, and any reassignment at run time is seen by every later read. They cannot
     * be case labels in a switch statement, so code that picks a branch by one of these values has
     * to compare with if/else instead.
     */
    public static int action = 2131361843;
    public static int actionBar = 2131361845;
    public static int action_settings = 2131361867;
    public static int activity_create_picture = 2131361871;
    public static int activity_select_image = 2131361872;
    /**
     * The ad_ fields from ad_advertiser to ad_store take consecutive values, but adContainerView,
     * adView and adlayout lie outside that run. Code that handles the whole group has to name each
     * field rather than count upward from one of them.
     */
    public static int adContainerView = 2131361874;
    public static int adView = 2131361875;
    public static int ad_advertiser = 2131361876;
    public static int ad_app_icon = 2131361877;
    public static int ad_body = 2131361878;
    public static int ad_call_to_action = 2131361879;
    public static int ad_headline = 2131361880;
    public static int ad_image = 2131361881;
    public static int ad_media = 2131361882;
    public static int ad_price = 2131361883;
    public static int ad_stars = 2131361884;
    public static int ad_store = 2131361885;
    public static int adlayout = 2131361889;
    /**
     * The fields back, backimg, btn_back, fabBack, img_back and mBack all hold different values. A
     * name that looks like another is never an alias for it.
     */
    public static int back = 2131361929;
    public static int background_blur = 2131361932;
    public static int backimg = 2131361933;
    public static int bad = 2131361934;
    public static int badImage = 2131361935;
    public static int badText = 2131361936;
    public static int bgHeader = 2131361942;
    public static int bgTexture = 2131361943;
    public static int bg_Image = 2131361944;
    public static int bottom = 2131361946;
    /**
     * These four names differ only in capitalization, underscores or a trailing 1, yet they hold
     * four separate values, 2131361948 to 2131361951. Swapping one for another silently yields a
     * different int.
     */
    public static int bottomSheetSaveId = 2131361948;
    public static int bottomSheetSaveId1 = 2131361949;
    public static int bottom_sheet_save_id = 2131361950;
    public static int bottom_sheet_save_id1 = 2131361951;
    /**
     * btn1 to btn6 are consecutive (2131361963 to 2131361968), as are btnStyle_1 to btnStyle_4.
     * Other numbered groups below are spaced differently, so reach each field by its name and not
     * by adding an offset to the first one.
     */
    public static int btn1 = 2131361963;
    public static int btn2 = 2131361964;
    public static int btn3 = 2131361965;
    public static int btn4 = 2131361966;
    public static int btn5 = 2131361967;
    public static int btn6 = 2131361968;
    public static int btnStyle_1 = 2131361974;
    public static int btnStyle_2 = 2131361975;
    public static int btnStyle_3 = 2131361976;
    public static int btnStyle_4 = 2131361977;
    /**
     * Java identifiers are case-sensitive, so btn_Redo, btn_Undo and btn_Up must be written with
     * these exact capitals. Other fields in this class also differ only by case.
     */
    public static int btn_Redo = 2131361985;
    public static int btn_Undo = 2131361986;
    public static int btn_Up = 2131361987;
    public static int btn_Up_And_Down = 2131361988;
    public static int btn_back = 2131361989;
    public static int btn_gridLine = 2131361995;
    public static int btn_layControls = 2131361997;
    public static int btn_replay = 2131362001;
    public static int cancel = 2131362017;
    public static int checkBox = 2131362032;
    public static int colorHeader = 2131362050;
    public static int colorPicker_text = 2131362055;
    public static int cont = 2131362063;
    public static int content_main = 2131362067;
    public static int content_main_List = 2131362068;
    public static int cross_Save = 2131362076;
    public static int customEdit = 2131362079;
    public static int delete = 2131362089;
    public static int design = 2131362092;
    /**
     * The fields done, fabDone, img_done and mDone hold four distinct values. Each one has to be
     * chosen by its exact name.
     */
    public static int done = 2131362108;
    public static int drag_list_view = 2131362117;
    public static int dummyView = 2131362121;
    public static int edit_width = 2131362130;
    public static int excellent = 2131362139;
    public static int excellentImage = 2131362140;
    public static int excellentText = 2131362141;
    public static int fabBack = 2131362145;
    public static int fabDone = 2131362146;
    public static int feedbackLayout = 2131362148;
    public static int footer = 2131362161;
    public static int frame = 2131362164;
    public static int frame_container = 2131362165;
    public static int good = 2131362171;
    public static int goodImage = 2131362172;
    public static int goodText = 2131362173;
    public static int gridView1 = 2131362176;
    public static int guidelines = 2131362181;
    /**
     * The fields header, header_text, headertext, txt_head, txt_header and txtheader each hold
     * their own value. Their similar names do not make them interchangeable.
     */
    public static int header = 2131362182;
    public static int header_text = 2131362184;
    public static int headertext = 2131362186;
    /**
     * This field shares its name with DrawableRes.icon but not its value (2131362194 versus
     * 2131689521). If both classes' members are static-imported, a bare icon is ambiguous and must
     * be qualified with the class name.
     */
    public static int icon = 2131362194;
    public static int icon_video_play = 2131362197;
    public static int image = 2131362201;
    public static int image1 = 2131362202;
    public static int imageView = 2131362204;
    public static int img = 2131362207;
    /**
     * img0_ to img4_ are 12 apart (2131362214, 2131362226, 2131362238, 2131362250, 2131362262).
     * Computing imgN_ as img0_ + N would land on values that none of these fields hold.
     */
    public static int img0_ = 2131362214;
    public static int img1_ = 2131362226;
    public static int img2_ = 2131362238;
    public static int img3_ = 2131362250;
    public static int img4_ = 2131362262;
    /**
     * imgLock1 to imgLock3 are consecutive, while img_lock is a separate value further down. None
     * of these fields stands in for another.
     */
    public static int imgLock1 = 2131362274;
    public static int imgLock2 = 2131362275;
    public static int imgLock3 = 2131362276;
    public static int img_back = 2131362281;
    public static int img_delete = 2131362283;
    public static int img_done = 2131362284;
    public static int img_draw = 2131362285;
    public static int img_foundColor = 2131362288;
    public static int img_lock = 2131362289;
    public static int img_music = 2131362291;
    public static int img_proversion = 2131362293;
    public static int img_search = 2131362294;
    public static int img_selectAll = 2131362295;
    public static int img_selection = 2131362296;
    public static int information1 = 2131362301;
    public static int information2 = 2131362302;
    public static int item_layout = 2131362306;
    /**
     * iv1 to iv5 happen to be consecutive (2131362308 to 2131362312). The same cannot be assumed
     * for the img and txt groups.
     */
    public static int iv1 = 2131362308;
    public static int iv2 = 2131362309;
    public static int iv3 = 2131362310;
    public static int iv4 = 2131362311;
    public static int iv5 = 2131362312;
    public static int ivColorifyCatIcon = 2131362323;
    /**
     * ivDownload and ivDownloadd differ by one letter and hold adjacent but distinct values, so a
     * typo between them compiles and gives the other int.
     */
    public static int ivDownload = 2131362324;
    public static int ivDownloadd = 2131362325;
    public static int ivImage = 2131362327;
    public static int ivLogo = 2131362330;
    public static int ivPro = 2131362334;
    public static int iv_ok = 2131362348;
    public static int iv_sticker = 2131362350;
    public static int iv_text = 2131362351;
    public static int layButtonHeader = 2131362356;
    public static int layLeft = 2131362357;
    /**
     * The lay_ fields include pairs that differ only in case, such as lay_PDF and lay_pdf,
     * lay_Save and lay_save, and lay_Video and lay_video. Each member of a pair holds its own
     * value.
     */
    public static int lay_BgTransparent = 2131362358;
    public static int lay_Custom = 2131362359;
    public static int lay_HD = 2131362361;
    public static int lay_JPG = 2131362362;
    public static int lay_Native = 2131362365;
    public static int lay_Original = 2131362367;
    public static int lay_PDF = 2131362368;
    public static int lay_PNG = 2131362369;
    public static int lay_RemoveWatermark = 2131362370;
    public static int lay_Save = 2131362371;
    public static int lay_Video = 2131362373;
    public static int lay_ad_loading = 2131362374;
    public static int lay_background = 2131362375;
    public static int lay_bottom = 2131362377;
    public static int lay_color = 2131362379;
    public static int lay_completeImage = 2131362380;
    public static int lay_container = 2131362381;
    public static int lay_delete = 2131362383;
    public static int lay_draft = 2131362385;
    public static int lay_footer = 2131362387;
    public static int lay_frame = 2131362388;
    public static int lay_helpAndFeedback = 2131362389;
    public static int lay_high_quality = 2131362390;
    public static int lay_image = 2131362391;
    public static int lay_imageDetails = 2131362392;
    public static int lay_logo = 2131362393;
    public static int lay_main_imageFormat = 2131362395;
    public static int lay_main_pdfFormat = 2131362396;
    public static int lay_main_videoFormat = 2131362397;
    public static int lay_pdf = 2131362401;
    public static int lay_progressBar = 2131362403;
    public static int lay_ratio = 2131362404;
    public static int lay_save = 2131362405;
    public static int lay_selectAll = 2131362406;
    public static int lay_smallSizeQuality = 2131362409;
    public static int lay_styleAnimations = 2131362411;
    public static int lay_text = 2131362412;
    public static int lay_textAnimations = 2131362413;
    public static int lay_video = 2131362414;
    public static int lay_viewScroll = 2131362415;
    public static int layout_edit = 2131362417;
    public static int layout_handle = 2131362418;
    public static int layout_item = 2131362419;
    public static int layout_video_view = 2131362420;
    public static int ll = 2131362434;
    public static int llLayout = 2131362435;
    public static int ll_sticker = 2131362438;
    public static int mAddSticker = 2131362443;
    public static int mAddText = 2131362444;
    public static int mBack = 2131362445;
    public static int mBackground = 2131362446;
    public static int mBgBlurLayout = 2131362447;
    public static int mBgLayout = 2131362448;
    public static int mBottom = 2131362449;
    public static int mBottomViewLayout = 2131362450;
    public static int mCreatePoster = 2131362452;
    public static int mCross = 2131362453;
    public static int mDesignerPoster = 2131362454;
    public static int mDone = 2131362456;
    public static int mDrawableEditLayout = 2131362457;
    public static int mEditText = 2131362458;
    public static int mEffect = 2131362459;
    public static int mFilterLayout = 2131362460;
    public static int mHeader = 2131362461;
    public static int mLayoutBgBlur = 2131362462;
    public static int mMidView = 2131362463;
    public static int mMyCreation = 2131362464;
    public static int mMyTemplates = 2131362465;
    public static int mOverlayLayout = 2131362466;
    /**
     * The fields from mRecycleView to mRecycleViewTextureBg run consecutively from 2131362467 to
     * 2131362472. They remain separate from recyclerView and its variants further down.
     */
    public static int mRecycleView = 2131362467;
    public static int mRecycleViewBg = 2131362468;
    public static int mRecycleViewColor = 2131362469;
    public static int mRecycleViewFilter = 2131362470;
    public static int mRecycleViewOverlay = 2131362471;
    public static int mRecycleViewTextureBg = 2131362472;
    public static int mSave = 2131362474;
    public static int mSetUpView = 2131362475;
    public static int mShapePictureDesigner = 2131362476;
    public static int mTextEditLayout = 2131362478;
    public static int mTextView = 2131362479;
    public static int mainLayout = 2131362481;
    public static int main_rel = 2131362483;
    public static int midLayout = 2131362512;
    public static int moreAppsLayout = 2131362526;
    public static int msg = 2131362528;
    public static int mute = 2131362553;
    public static int next = 2131362563;
    public static int no_thanks = 2131362568;
    public static int open = 2131362587;
    public static int overlay_Image = 2131362590;
    /**
     * pBarDownload, progress, progressBar, progressBar2, progressBarDownload and progress_bar are
     * six distinct values. Only the exact name picks the intended one.
     */
    public static int pBarDownload = 2131362592;
    public static int pager = 2131362594;
    public static int parent = 2131362596;
    public static int parentL = 2131362597;
    public static int pdfview = 2131362606;
    public static int picture = 2131362609;
    public static int play = 2131362611;
    public static int premium = 2131362615;
    public static int progress = 2131362617;
    public static int progressBar = 2131362618;
    public static int progressBar2 = 2131362619;
    public static int progressBarDownload = 2131362620;
    public static int progress_bar = 2131362621;
    public static int rateClick = 2131362629;
    public static int rateText = 2131362630;
    public static int rateimage = 2131362631;
    public static int recyclerView = 2131362650;
    /**
     * recyclerView, recyclerView_category, recycler_view_pdf and recycler_view_video are four
     * separate values, 2131362650 to 2131362653, so mixing the camel-case and underscore spellings
     * changes the int.
     */
    public static int recyclerView_category = 2131362651;
    public static int recycler_view_pdf = 2131362652;
    public static int recycler_view_video = 2131362653;
    public static int rel_change_audio = 2131362656;
    public static int rel_save_video = 2131362657;
    public static int relative = 2131362658;
    public static int remove_watermark_msg = 2131362659;
    public static int rippleView = 2131362670;
    public static int rvColorifyCat = 2131362685;
    public static int sb_blur_value = 2131362696;
    public static int sb_overlay_opacity = 2131362697;
    public static int searchView = 2131362715;
    public static int share = 2131362735;
    public static int slide = 2131362803;
    public static int spinner = 2131362811;
    public static int sticker_view = 2131362832;
    public static int subLayout = 2131362835;
    public static int swipe_refresh_layout = 2131362841;
    public static int tabHost = 2131362842;
    public static int textureView = 2131362891;
    public static int textview = 2131362893;
    public static int toolbar = 2131362899;
    public static int topBar = 2131362901;
    public static int toplayout = 2131362903;
    public static int touch_rel = 2131362905;
    public static int tvAskAboutApp = 2131362923;
    public static int tvAskTitle = 2131362924;
    public static int tvBackDilaogTitle = 2131362925;
    public static int tvColorifyCatTitle = 2131362928;
    public static int tvCreateThumbnail = 2131362929;
    public static int tvEmpty = 2131362930;
    public static int tvMyDrafts = 2131362932;
    public static int tvMyThumbnails = 2131362933;
    public static int tvPrivacyOption = 2131362935;
    public static int tvShapeDesignerTemplates = 2131362937;
    public static int tvTMakerTitle = 2131362938;
    public static int tvTitle = 2131362939;
    public static int tvViewAll = 2131362940;
    public static int tv_categoryName = 2131362941;
    public static int tv_categoryType = 2131362942;
    public static int tvdesignerTemplates = 2131362944;
    /**
     * txt0_ to txt4_ are 2 apart (2131362946 to 2131362954). Like the img group, they cannot be
     * reached by adding the digit to txt0_.
     */
    public static int txt0_ = 2131362946;
    public static int txt1_ = 2131362948;
    public static int txt2_ = 2131362950;
    public static int txt3_ = 2131362952;
    public static int txt4_ = 2131362954;
    public static int txtHeight = 2131362957;
    public static int txtNo = 2131362959;
    public static int txt_BgTransparent = 2131362961;
    public static int txt_Image = 2131362965;
    public static int txt_JPG = 2131362966;
    public static int txt_NoData = 2131362967;
    public static int txt_Nolayers = 2131362968;
    /**
     * txt_PDF and txt_pdf, and likewise txt_Video and txt_video, hold different values. Case alone
     * separates them.
     */
    public static int txt_PDF = 2131362969;
    public static int txt_PNG = 2131362970;
    public static int txt_Video = 2131362972;
    public static int txt_all = 2131362973;
    public static int txt_background = 2131362974;
    public static int txt_color = 2131362977;
    public static int txt_custom = 2131362978;
    public static int txt_draft = 2131362979;
    public static int txt_gopremium = 2131362981;
    public static int txt_hd = 2131362982;
    public static int txt_head = 2131362983;
    public static int txt_header = 2131362984;
    public static int txt_high = 2131362985;
    public static int txt_imageDetails = 2131362986;
    public static int txt_limit = 2131362988;
    public static int txt_new = 2131362990;
    public static int txt_or = 2131362991;
    public static int txt_original = 2131362992;
    public static int txt_pdf = 2131362993;
    public static int txt_persentage = 2131362994;
    public static int txt_privacy = 2131362996;
    public static int txt_save = 2131363006;
    public static int txt_small = 2131363007;
    public static int txt_texture = 2131363009;
    public static int txt_title = 2131363010;
    public static int txt_video = 2131363013;
    public static int txtheader = 2131363016;
    public static int video = 2131363024;
    public static int video_loader = 2131363025;
    public static int view = 2131363026;
    public static int watch_ad = 2131363039;
    public static int watermark_image = 2131363040;
    public static int watermark_rel = 2131363041;
    public static int watermark_text = 2131363042;
    /**
     * yes carries the highest value in the class, which keeps the rule that values rise down the
     * list.
     */
    public static int yes = 2131363062;
    
    /**
     * Does nothing beyond Object's constructor. Because the class is abstract, it runs only when a
     * subclass is created, and no field depends on it.
     */
    public IdRes() {
        super();
    }
}

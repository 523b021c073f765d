/*
 * Defines named int constants for view identifiers as public static fields of an abstract class,
 * read through the class name.
 */
package gallery;

/**
 * None of the fields is final, so they can be reassigned at run time and cannot be used as switch
 * case labels. The values rise in declaration order and no two are equal.
 */
public abstract class IdRes{
    public static int bottom_toolbar = 0x7f0a00a0;
    public static int btnClose = 0x7f0a00b1;
    public static int button_apply = 0x7f0a00d5;
    public static int button_selected_count = 0x7f0a00da;
    public static int camera = 0x7f0a00e0;
    public static int checkBox = 0x7f0a00f0;
    public static int folderName_recycler = 0x7f0a0170;
    public static int frame = 0x7f0a0174;
    public static int image = 0x7f0a0199;
    public static int image2 = 0x7f0a019b;
    public static int image_view_image_select = 0x7f0a019e;
    public static int mContainer = 0x7f0a0293;
    public static int mDimension = 0x7f0a0297;
    public static int mResolution = 0x7f0a02a9;
    public static int mSize = 0x7f0a02ad;
    public static int mView = 0x7f0a02b0;
    public static int media_recycler = 0x7f0a02ce;
    public static int progressBar = 0x7f0a033a;
    public static int rvSelectedImages = 0x7f0a037e;
    public static int select = 0x7f0a03a9;
    public static int title = 0x7f0a044f;
    public static int toolbar = 0x7f0a0453;
}

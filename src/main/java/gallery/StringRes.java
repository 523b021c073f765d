/*
 * Collects named int constants for string entries as public static fields of an abstract class,
 * read through the class name.
 */
package gallery;

/**
 * The fields are non-final, so reassigning one anywhere changes what every reader sees, and they
 * cannot act as switch case labels. The values rise in declaration order.
 */
public abstract class StringRes{
    public static int action_settings = 0x7f12001e;
    public static int alert_ok_button = 0x7f12002a;
    public static int alert_title_failure = 0x7f12002b;
    public static int app_name = 0x7f120039;
    public static int camera = 0x7f120059;
    public static int choose = 0x7f120064;
    public static int fileNotFound = 0x7f1200de;
    public static int image = 0x7f120106;
    public static int maxSelected = 0x7f120143;
    public static int no_sdcard = 0x7f12018f;
    public static int sdcard_readonly = 0x7f1201f7;
    public static int sdcard_shared = 0x7f1201f8;
    public static int select = 0x7f1201fa;
    public static int selectError = 0x7f1201fb;
    public static int selectMoreImage = 0x7f1201fc;
    public static int selected = 0x7f120202;
    public static int start = 0x7f120218;
    public static int textError = 0x7f12022a;
    public static int video = 0x7f120284;
}

/*
 * Lists integer values for named style entries. Unlike the other holders, declaration order does
 * not follow numeric order: AppTheme_AppBarOverlay, AppTheme_NoActionBar and AppTheme_PopupOverlay
 * come after AppTheme3 yet hold smaller values. Code that needs these values ordered must sort
 * them rather than rely on field order.
 */
package app.res2;

public abstract class StyleRes {
    public static int AppCompatAlertDialogStyle = 2131951624;
    public static int AppTheme = 2131951625;
    public static int AppTheme1 = 2131951632;
    public static int AppTheme2 = 2131951634;
    public static int AppTheme3 = 2131951635;
    /**
     * AppTheme_AppBarOverlay is 2131951627, below AppTheme1 at 2131951632, even though it is
     * declared later.
     */
    public static int AppTheme_AppBarOverlay = 2131951627;
    public static int AppTheme_NoActionBar = 2131951628;
    public static int AppTheme_PopupOverlay = 2131951630;
    public static int AudioFileInfoOverlayText = 2131951637;
    public static int ChooseContactBackground = 2131951861;
    public static int FullScreen = 2131951864;
    public static int HorizontalDividerBottom = 2131951865;
    public static int HorizontalDividerTop = 2131951866;
    public static int RingdroidAppTheme = 2131951893;
    public static int ToolbarBackground = 2131952165;
    public static int VerticalDividerForList = 2131952168;
    public static int VerticalDividerLeft = 2131952169;
    public static int VerticalDividerRight = 2131952170;
}

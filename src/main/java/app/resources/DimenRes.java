/*
 * Seven named integer values held in public static non-final fields of an abstract class, which
 * itself cannot be instantiated.
 */
package app.resources;

public abstract class DimenRes {
    public static int drawable_sticker_width = 2131165351;
    public static int one_dp = 2131165662;
    public static int s200dp = 2131165686;
    public static int sticker_icon_size = 2131165697;
    public static int sticker_width = 2131165698;
    public static int text_sticker_height = 2131165732;
    public static int text_sticker_width = 2131165733;
}

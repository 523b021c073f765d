/*
 * Lists six named int constants for layout entries as non-final public static fields of an
 * abstract class.
 */
package gallery;

public abstract class LayoutRes{
    public static int activity_gallery_new = 0x7f0d0023;
    public static int album_item = 0x7f0d0033;
    public static int compressed_image_item = 0x7f0d0044;
    public static int content_gallery = 0x7f0d0047;
    public static int media_item = 0x7f0d008a;
    public static int row_image_gallery = 0x7f0d00cc;
}

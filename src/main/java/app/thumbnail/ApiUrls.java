/*
 * Endpoint URLs are built from baseUrl once, when the class initializes, so reassigning baseUrl
 * later leaves them unchanged.
 */
package app.thumbnail;

public abstract class ApiUrls {
    public static String baseUrl = "http://androidapi.example/ThumbnailMaker/";

    public static String stickersUrl = baseUrl + "stickers.php";
    public static String thumbnailsByCategoryUrl = baseUrl + "getThumbnailsByCategoryName.php";
    public static String templatesUrl = baseUrl + "templates.php";
}

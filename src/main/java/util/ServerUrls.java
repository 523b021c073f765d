package util;

/**
 * The music server, beside app.thumbnail.ApiUrls: category lists are POSTed to CATEGORY_URL,
 * tracks are fetched from BASE_URL + "Music/" + name + ".mp3".
 */
public abstract class ServerUrls {
    public static final String BASE_URL = "http://musicapi.example/ThumbnailMaker/";
    public static final String CATEGORY_URL = BASE_URL + "musicCategory.php";
}

package server;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/** The stub server answers the app's URLs (resolved through stubs/hosts) in the shapes its code parses. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(application = Application.class)
public class StubServerTest {
    private static final String BASE = "http://androidapi.example/ThumbnailMaker/";
    private static final OkHttpClient client = new OkHttpClient();

    @BeforeClass
    public static void startServer() throws Exception {
        StubServer.start();
    }

    private static Response call(String url, String jsonBody) throws Exception {
        Request.Builder request = new Request.Builder().url(url);
        if (jsonBody != null) {
            request.post(RequestBody.create(jsonBody, MediaType.get("application/json; charset=utf-8")));
        }
        return client.newCall(request.build()).execute();
    }

    private static Bitmap image(String url) throws Exception {
        try (Response response = call(url, null)) {
            assertEquals(url, 200, response.code());
            byte[] bytes = response.body().bytes();
            return BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
        }
    }

    @Test
    public void categoryTemplateAndItsFilesAreServed() throws Exception {
        JSONObject list;
        try (Response response = call(BASE + "getThumbnailsByCategoryName.php", null)) {
            list = new JSONObject(response.body().string());
        }
        JSONObject category = list.getJSONArray("data").getJSONObject(0);
        JSONObject first = category.getJSONArray("categoryData").getJSONObject(0);
        assertTrue(category.getJSONArray("categoryData").length() > 10);
        int id = Integer.parseInt(first.getString("TEMPLATE_ID"));
        assertNotNull(image(BASE + "Stickers_Thumbs_Preview/" + first.getString("THUMB_NAME") + ".png"));

        JSONObject data;
        try (Response response = call(BASE + "templates.php", "{\"id\":\"" + id + "\"}")) {
            assertEquals(200, response.code());
            data = new JSONObject(response.body().string()).getJSONObject("Data");
        }
        assertEquals(category.getString("category_name"), data.getString("TEMPLATE_CATEGORY"));
        assertEquals("INSIDE_IMAGE", data.getString("BG_TYPE"));
        assertTrue(Integer.parseInt(data.getString("WIDHT")) > 0 && Integer.parseInt(data.getString("BLUR_VALUE")) == 0);
        assertNotNull(image(BASE + "Backgrounds_Encript/" + data.getString("BG_PATH").split(":")[0] + ".jpg"));
        JSONObject sticker = data.getJSONArray("STICKER_IMAGE_INFO").getJSONObject(0);
        assertEquals("Server", sticker.getString("FIELD_2"));
        Bitmap stickerImage = image(BASE + "Encript_Sticker/" + sticker.getString("STICKER_PATH") + ".png");
        assertEquals(0, stickerImage.getPixel(0, 0) >>> 24);
        JSONObject text = data.getJSONArray("STICKER_TEXT_INFO").getJSONObject(0);
        Integer.parseInt(text.getString("TEXT_COLOR"));
        Float.parseFloat(text.getString("X"));

        try (Response response = call(BASE + "templates.php", "{\"id\":\"999\"}")) {
            assertNotEquals(200, response.code());
        }
        assertTrue(StubServer.requests().contains("POST androidapi.example /ThumbnailMaker/templates.php {\"id\":\"" + id + "\"}"));
    }

    @Test
    public void offerStatusFollowsThePackageName() throws Exception {
        String url = "http://offers.example/ads/iAPOffer.php";
        try (Response response = call(url, "{\"packageName\":\"com.ZALVATO.thumbnailmaker\"}")) {
            assertEquals("Active", new JSONObject(response.body().string()).getJSONObject("Data").getString("STATUS"));
        }
        try (Response response = call(url, "{\"packageName\":\"other.app\"}")) {
            assertEquals("Inactive", new JSONObject(response.body().string()).getJSONObject("Data").getString("STATUS"));
        }
    }

    @Test
    public void musicCategoryListsTracksThatDownload() throws Exception {
        String base = "http://musicapi.example/ThumbnailMaker/";
        JSONArray tracks;
        try (Response response = call(base + "musicCategory.php", "{\"categoryName\":\"Happy\"}")) {
            tracks = new JSONObject(response.body().string()).getJSONArray("Data");
        }
        assertEquals(2, tracks.length());
        assertEquals("Happy", tracks.getJSONObject(0).getString("CATEGORY"));
        try (Response response = call(base + "Music/" + tracks.getJSONObject(0).getString("MUSIC_NAME") + ".mp3", null)) {
            byte[] mp3 = response.body().bytes();
            assertEquals((byte) 0xFF, mp3[0]);
            assertEquals((byte) 0xFB, mp3[1]);
        }
    }
}

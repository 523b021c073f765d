/*
 * Tests the two ways StickerGalleryActivity returns a sticker. In the first, a server sticker is
 * tapped in the grid, downloaded and returned with stickerType "Server". In the second, a photo
 * goes through the media picker and the crop screen and is saved as a "Local" sticker under the
 * app's Pictures/Stickers. StubServer is started once for the class. The public static useAPhoto
 * drives the second flow by answering each started activity through the shadow, so other tests can
 * reuse it.
 */
package com.fennotro.stickergallery.activity;

import static com.ZALVATO.thumbnailmaker.AppHost.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Environment;
import android.view.ViewGroup;
import android.widget.GridView;

import com.lorveno.multiple_media_picker.GalleryNew;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;

import server.StubServer;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(application = Application.class)
public class StickerGalleryActivityTest {

    @BeforeClass
    public static void startServer() throws Exception {
        // Started once before any test, since the gallery loads its sticker list from the server
        // as soon as it opens.
        StubServer.start();
    }

    @Test
    public void aServerStickerIsDownloadedAndReturned() throws Exception {
        StickerGalleryActivity gallery = Robolectric.buildActivity(StickerGalleryActivity.class).setup().get();
        // The sticker list fills asynchronously. In each entry, index 0 is empty for a server
        // sticker, index 1 gives the saved file name and index 2 is echoed back as field3.
        waitFor(() -> !gallery.stickers.isEmpty());
        String[] first = gallery.stickers.get(0);
        assertEquals("", first[0]);
        // Clicking grid position 0 starts the download of the first sticker; the gallery finishes
        // once the file is saved.
        findGrid(gallery).performItemClick(null, 0, 0);
        waitFor(gallery::isFinishing);

        Intent result = shadowOf(gallery).getResultIntent();
        assertEquals(Activity.RESULT_OK, shadowOf(gallery).getResultCode());
        File saved = new File(result.getStringExtra("stickerName"));
        assertTrue(saved.isFile());
        // The saved file is named after the entry's index 1 plus ".png".
        assertEquals(first[1] + ".png", saved.getName());
        assertEquals("Server", result.getStringExtra("stickerType"));
        assertEquals(first[2], result.getStringExtra("field3"));
    }

    private static GridView findGrid(Activity activity) {
        // The grid has no id; it is the second child of the layout root, and the first child is
        // the button that useAPhoto clicks.
        ViewGroup root = (ViewGroup) ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
        return (GridView) root.getChildAt(1);
    }

    @Test
    public void aPhotoGoesThroughTheCropAndComesBackAsAStickerTheAppOwns() throws Exception {
        StickerGalleryActivity gallery = Robolectric.buildActivity(StickerGalleryActivity.class).setup().get();
        String photo = CropActivityTest.photo(gallery.getApplication(), "photo.png", 40, 40);
        Intent result = useAPhoto(gallery, photo);
        File sticker = new File(result.getStringExtra("stickerName"));
        // The result points to a file the gallery wrote into its own Pictures/Stickers folder, not
        // to the original photo.
        assertEquals(new File(gallery.getExternalFilesDir(Environment.DIRECTORY_PICTURES), "Stickers"), sticker.getParentFile());
        assertTrue(sticker.isFile());
        assertEquals("Local", result.getStringExtra("stickerType"));
    }

    /** Picks the photo in the media picker the gallery opens, "Use"s a crop of it; the gallery's answer. */
    public static Intent useAPhoto(StickerGalleryActivity gallery, String photo) {
        ((ViewGroup) ((ViewGroup) gallery.findViewById(android.R.id.content)).getChildAt(0)).getChildAt(0).performClick();
        // Each getNextStartedActivityForResult removes the request from the queue, so the picker
        // and then the crop request are read in the order the gallery started them.
        ShadowActivity shadow = shadowOf(gallery);
        ShadowActivity.IntentForResult pick = shadow.getNextStartedActivityForResult();
        assertEquals(GalleryNew.class.getName(), pick.intent.getComponent().getClassName());
        // The picker is asked for exactly one photo.
        assertEquals(1, pick.intent.getIntExtra("max", 0));
        ArrayList<String> picked = new ArrayList<>(Collections.singletonList(photo));
        // Answers the picker with the photo in the "result" list, which makes the gallery start
        // the crop screen for it.
        shadow.receiveResult(pick.intent, Activity.RESULT_OK, new Intent().putStringArrayListExtra("result", picked));
        ShadowActivity.IntentForResult crop = shadow.getNextStartedActivityForResult();
        assertEquals(CropActivity.class.getName(), crop.intent.getComponent().getClassName());
        assertEquals(photo, crop.intent.getStringExtra("Image_Path"));
        shadow.receiveResult(crop.intent, Activity.RESULT_OK, new Intent()
                .putExtra("imagePath", photo + ":0.1:0.1:0.5:0.5").putExtra("openType", "Use"));
        return shadow.getResultIntent();
    }
}

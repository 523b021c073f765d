/*
 * Feeds FakeMediaStore rows to MediaLoader and checks which rows become media items and folders,
 * and how FileSizeFormatter prints sizes. The first test adds one good image beside rows that
 * differ in one way each: a repeat, zero size, zero width, a gif, a missing file and another
 * bucket. It expects only the good image, with width and height swapped for its 90 degree
 * orientation.
 */
package gallery;

import static org.junit.Assert.assertEquals;

import android.app.Application;

import java.io.File;
import java.util.ArrayList;

import model.FolderItem;
import model.MediaItem;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class MediaLoaderTest {
    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() {
        // The rows are static, so they are cleared before each test.
        FakeMediaStore.rows.clear();
        // Registered under the "media" authority, so MediaLoader's MediaStore queries are answered
        // by the fake.
        Robolectric.setupContentProvider(FakeMediaStore.class, "media");
    }

    /**
     * Creates an empty file under the cache dir so the path exists on disk; the size the loader
     * reports comes from the row's _size, not the file.
     */
    private String file(String name) throws Exception {
        File f = new File(app.getCacheDir(), name);
        f.getParentFile().mkdirs();
        f.createNewFile();
        return f.getPath();
    }

    @Test
    public void bucketKeepsOnlyUsableImagesOnceAndTurnsRotatedSizes() throws Exception {
        FakeMediaStore.add(file("Camera/a.jpg"), 7, "Camera", 4000, 3000, 90, 2048);
        FakeMediaStore.add(file("Camera/a.jpg"), 7, "Camera", 4000, 3000, 90, 2048);  // repeated path
        FakeMediaStore.add(file("Camera/empty.jpg"), 7, "Camera", 10, 10, 0, 0);      // zero size
        FakeMediaStore.add(file("Camera/flat.jpg"), 7, "Camera", 0, 10, 0, 5);        // zero width
        FakeMediaStore.add(file("Camera/anim.gif"), 7, "Camera", 10, 10, 0, 5);       // gif
        FakeMediaStore.add(app.getCacheDir() + "/Camera/gone.jpg", 7, "Camera", 10, 10, 0, 5); // not on disk
        FakeMediaStore.add(file("Other/b.jpg"), 8, "Other", 10, 10, 0, 5);            // other bucket

        ArrayList<MediaItem> items = MediaLoader.loadImagesForBucket(app, 7);
        assertEquals(1, items.size());
        assertEquals(file("Camera/a.jpg"), items.get(0).getPath());
        // Stored as 4000x3000 at orientation 90, read back as 3000 wide and 4000 high.
        assertEquals(3000, items.get(0).width);
        assertEquals(4000, items.get(0).height);
        // 2048 bytes / 1024 = 2, so "2.00 KB".
        assertEquals("2.00 KB", items.get(0).size);
        // videos are read from the video table by the same rules
        assertEquals(file("Camera/a.jpg"), MediaLoader.loadVideosForBucket(app, 7).get(0).getPath());
    }

    @Test
    public void foldersAreOnePerDirectoryNamedAndCoveredByTheNewest() throws Exception {
        FakeMediaStore.add(file("Camera/new.jpg"), 7, null, 10, 10, 0, 5);
        FakeMediaStore.add(file("Camera/old.jpg"), 7, null, 10, 10, 0, 5);
        FakeMediaStore.add(file("Other/b.jpg"), 8, "Others", 10, 10, 0, 5);

        ArrayList<FolderItem> folders = MediaLoader.loadImageFolders(app);
        assertEquals(2, folders.size());
        assertEquals("Camera", folders.get(0).getName());   // no display name: the directory's
        assertEquals(7, folders.get(0).getBucketId());
        // new.jpg was added first, so it has the higher date_added, which makes it the cover.
        assertEquals(file("Camera/new.jpg"), folders.get(0).getCoverPath());
        assertEquals("Others", folders.get(1).getName());
    }

    @Test
    public void sizesUseTheLargestUnitAboveOne() {
        assertEquals("1.50 KB", FileSizeFormatter.getInstance().formatSize(1536));
        // Exactly 1024 is not above one KB, so it stays in bytes; 1536 / 1024 = 1.5 KB.
        assertEquals("1024.00 Bytes", FileSizeFormatter.getInstance().formatSize(1024));
        assertEquals("3.00 MB", FileSizeFormatter.getInstance().formatSize(3L * 1024 * 1024));
    }
}

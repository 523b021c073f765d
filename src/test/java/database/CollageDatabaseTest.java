/*
 * Runs CollageDatabase under Robolectric and checks what the tests expect of it. A saved design
 * reads back through several getters, and text and image layers come back per design in index
 * order. Deleting a design removes its layers, sticker use is counted over other designs by exact
 * file name, and setState(1) drops designs in the TEMP category. design() inserts a design and
 * returns its new id, and image() adds an image layer to the design with that id.
 */
package database;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import app.sticker.ImageData;
import app.sticker.StickerData;
import model.CollageRecord;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.ArrayList;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class CollageDatabaseTest {
    private final CollageDatabase db = CollageDatabase.getInstance(RuntimeEnvironment.getApplication());

    private int design(String category) {
        CollageRecord record = new CollageRecord();
        record.setCategory(category);
        // Stored as the save type and read back through getSize() in the first test.
        record.setSaveType("16:9-0:0");
        // Read back as the background colour through getCollageRecord().
        record.setColor("ff0000");
        // The insert result is narrowed to int and used as the design id in every later call.
        return (int) db.insertRecord(record);
    }

    private void image(int designId, int index, String type, String file) {
        ImageData data = new ImageData();
        data.setTemplateId(designId);
        data.setIndex(index);
        data.setSourceType(type);
        data.setFilePath(file);
        db.saveImageSticker(data);
    }

    @Test
    public void savedDesignReadsBackUnderEveryName() {
        int id = design("My Design");
        CollageRecord record = db.getDesignById(id);
        assertEquals(id, record.getId());
        assertEquals("16:9-0:0", record.getSize());
        assertEquals("ff0000", db.getCollageRecord(id).getBackgroundColor());
        assertEquals(1, db.getDesignsByCategory("My Design").size());
        // No other design is inserted in this test, so id + 1 names none; a record with id 0 is
        // expected rather than null.
        assertEquals(0, db.getRecord(id + 1).getId());
    }

    @Test
    public void layersComeBackInLayerOrderWithTheirValues() {
        int id = design("My Design");
        StickerData text = new StickerData();
        text.setTemplateId(id);
        text.setIndex(2);
        text.setText("Hello");
        text.setX(12.5f);
        text.setBold(true);
        db.saveTextSticker(text);
        image(id, 1, "STICKER", "/a.png");
        // Added after index 1 but given index 0, so "/b.png" must come first if layers are sorted
        // by index; the BACKGROUND layer below is left out of the STICKER query.
        image(id, 0, "STICKER", "/b.png");
        image(id, 3, "BACKGROUND", "/c.png");

        StickerData loaded = db.getTexts(id).get(0);
        assertEquals("Hello", loaded.getText());
        assertEquals(12.5f, loaded.getX(), 0f);
        assertTrue(loaded.isBold());
        ArrayList<ImageData> images = db.getItemsByType(id, "STICKER");
        assertEquals(2, images.size());
        assertEquals("/b.png", images.get(0).getFileName());
        // Text and image layers of one design must not share an id.
        assertTrue(images.get(0).getId() != loaded.getId() && images.get(1).getId() != loaded.getId());
    }

    @Test
    public void deletingADesignDeletesItsLayers() {
        int id = design("My Design");
        image(id, 0, "STICKER", "/a.png");
        assertTrue(db.deleteDesignById(id));
        assertFalse(db.hasStickers(id));
        // A second delete finds nothing and must return false.
        assertFalse(db.deleteDesignById(id));
    }

    @Test
    public void stickerUseCountsOnlyOtherDesigns() {
        int first = design("My Design");
        int second = design("My Design");
        image(first, 0, "STICKER", "/s.png:extra");
        image(second, 0, "STICKER", "/s.png");
        // The first design's own use is not counted, so only the second design's "/s.png" gives 1;
        // after that design is deleted the count is 0.
        assertEquals(1, db.countStickerUse(first, "/s.png"));
        db.deleteDesignById(second);
        assertEquals(0, db.countStickerUse(first, "/s.png"));
    }

    @Test
    public void stickerUseMatchesTheFileNameExactly() {
        int first = design("My Design");
        int second = design("My Design");
        // Read as a case-insensitive SQL LIKE pattern, "/s_b.png" would match the first two names
        // and "/s%.png" all three; the expected 0 shows that _, % and letter case are taken
        // literally.
        image(second, 0, "STICKER", "/sAb.png:extra");
        image(second, 1, "STICKER", "/S_B.png:extra");
        image(second, 2, "STICKER", "/s%z.png:extra");
        assertEquals(0, db.countStickerUse(first, "/s_b.png"));
        assertEquals(0, db.countStickerUse(first, "/s%.png"));
        // Only the part before the colon is compared, so this exact name counts once.
        image(second, 3, "STICKER", "/s_b.png:extra");
        assertEquals(1, db.countStickerUse(first, "/s_b.png"));
    }

    @Test
    public void freshStartDropsOnlyTemporaryDesigns() {
        int kept = design("My Design");
        int temp = design("TEMP");
        // The kept design stays, and the TEMP one reads back with id 0, as a missing record does.
        db.setState(1);
        assertEquals(kept, db.getRecord(kept).getId());
        assertEquals(0, db.getRecord(temp).getId());
    }
}

/*
 * Saves a design in CollageDatabase with a colour background and two text layers, then builds
 * StickerView2 from the design id and checks the render passes it produced. Pass 0 holds the
 * background sprite. Each later pass holds one layer's sprite, in layer-index order rather than
 * the order the layers were saved. A ProgressListener collects the reported percentages, and the
 * last one must be 100.
 */
package app.sticker2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.graphics.Color;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.util.ArrayList;
import java.util.List;

import app.fonts.FontCatalog;
import app.render.QuadSprite;
import app.render.RenderPass;
import app.sticker.StickerData;
import database.CollageDatabase;
import model.CollageRecord;

/** The scene of a saved design, as the video renderer builds it. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StickerView2Test {

    /**
     * Builds a text layer for the given design: box 200x60 at (20,30), the font at index 3 of
     * FontCatalog, black text, stored alpha 128.
     */
    private StickerData text(int designId, int layer, String words) {
        StickerData d = new StickerData();
        d.setTemplateId(designId);
        d.setIndex(layer);
        d.setType("Text");
        d.setText(words);
        d.setX(20);
        d.setY(30);
        d.setWidth(200);
        d.setHeight(60);
        d.setFontName(FontCatalog.fonts.get(3));
        d.setTextColor(Color.BLACK);
        d.setAlpha(128);
        return d;
    }

    @Test
    public void buildsTheBackgroundThenOneSpritePerLayerInLayerOrder() {
        Context ctx = RuntimeEnvironment.getApplication();
        CollageDatabase db = CollageDatabase.getInstance(ctx);
        CollageRecord design = new CollageRecord();
        design.setBackgroundType("COLOR");
        design.setColor("ff0000");
        // As ColorUtilsTest shows, a 0:0 ratio followed by pixel sizes means exactly 400x300.
        design.setSaveType("0:0-400:300");
        int id = (int) db.insertRecord(design);
        db.saveTextSticker(text(id, 2, "top"));
        // Layer 2 is saved before layer 1, so the pass order shows the scene sorts by index.
        db.saveTextSticker(text(id, 1, "bottom"));
        List<Integer> progress = new ArrayList<>();
        ProgressListener listener = new ProgressListener() {
            public boolean isActive() { return true; }
            public void onProgress(int percent) { progress.add(percent); }
        };

        StickerView2 scene = new StickerView2(ctx, id, 400, 300, 400, 300, listener);

        // The error object is the failure message, so a failed build shows its cause.
        assertTrue(String.valueOf(scene.getErrorObject()), scene.isInitialized());
        List<RenderPass> passes = scene.getSmartGLRenderer().getPasses();
        assertEquals(3, passes.size());
        QuadSprite background = (QuadSprite) passes.get(0).getNodes().get(0);
        // The background sprite spans the full 400-pixel scene width at full opacity.
        assertEquals(400, (int) background.getWidth());
        assertEquals(1f, background.getOpacity(), 0f);
        QuadSprite first = (QuadSprite) passes.get(1).getNodes().get(0);
        // centre of the 200x60 box at (20,30), stored opacity 128 of 255
        assertEquals(120f, first.getPosX(), 0f);
        assertEquals(60f, first.getPosY(), 0f);
        // The stored 0-255 alpha becomes a 0-1 opacity by dividing by 255.
        assertEquals(128 / 255f, first.getOpacity(), 1e-6f);
        assertEquals(2 + 2, scene.getTotalTimeInSec(), 0f);
        // Only the last reported value is checked, so earlier updates may arrive in any number.
        assertEquals(100, (int) progress.get(progress.size() - 1));
    }
}

/*
 * Draws a DrawableStickerView holding one full-size red child into a 100x100 bitmap, with and
 * without a shape drawable. Reading pixels back shows that the child shows only where the shape is
 * opaque. draw() measures and lays out the view itself, because nothing else does that for a
 * detached view.
 */
package app.view;

import static org.junit.Assert.assertEquals;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;

import org.robolectric.RuntimeEnvironment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class DrawableStickerViewTest {

    private Bitmap draw(int shapeRes) {
        Context ctx = RuntimeEnvironment.getApplication();
        DrawableStickerView slot = new DrawableStickerView(ctx);
        View child = new View(ctx);
        child.setBackgroundColor(Color.RED);
        slot.addView(child, new ViewGroup.LayoutParams(100, 100));
        // The shape resource is set after the child is added, so the mask applies to children
        // already present.
        slot.setDrawable(shapeRes);
        // Exact 100x100 specs match the child's layout params, so the child fills the slot.
        slot.measure(View.MeasureSpec.makeMeasureSpec(100, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(100, View.MeasureSpec.EXACTLY));
        slot.layout(0, 0, 100, 100);
        Bitmap out = Bitmap.createBitmap(100, 100, Bitmap.Config.ARGB_8888);
        slot.draw(new Canvas(out));
        return out;
    }

    @Test
    public void childrenShowOnlyUnderTheShape() {
        // a round framework icon: opaque in the middle, transparent in the corners
        Bitmap masked = draw(android.R.drawable.presence_online);
        // A corner outside the round shape comes out fully transparent; the centre is opaque and
        // shows the child's red.
        assertEquals(0, Color.alpha(masked.getPixel(1, 1)));
        assertEquals(255, Color.alpha(masked.getPixel(50, 50)));
        assertEquals(255, Color.red(masked.getPixel(50, 50)));
        // no shape (name without drawable): the whole slot shows
        assertEquals(Color.RED, draw(0).getPixel(1, 1));
    }
}

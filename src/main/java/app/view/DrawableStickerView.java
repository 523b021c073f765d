package app.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.drawable.Drawable;
import android.widget.FrameLayout;

import androidx.core.content.ContextCompat;

/**
 * One template slot: a FrameLayout whose children (plus overlay, picked image, remove bar) are
 * shown only where its shape drawable is opaque, scaled by the shape's alpha.
 */
public class DrawableStickerView extends FrameLayout {
    private Drawable shape;
    private final Paint maskPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public DrawableStickerView(Context context) {
        super(context);
        maskPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_IN));
    }

    /**
     * resId 0 (a shape name with no drawable) leaves the slot unmasked.
     */
    public void setDrawable(int resId) {
        shape = resId == 0 ? null : ContextCompat.getDrawable(getContext(), resId);
        invalidate();
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        if (shape == null) {
            super.dispatchDraw(canvas);
            return;
        }
        int layer = canvas.saveLayer(0, 0, getWidth(), getHeight(), null);
        super.dispatchDraw(canvas);
        // The shape is drawn over the children with DST_IN, keeping them only under its pixels.
        canvas.saveLayer(0, 0, getWidth(), getHeight(), maskPaint);
        shape.setBounds(0, 0, getWidth(), getHeight());
        shape.draw(canvas);
        canvas.restoreToCount(layer);
    }
}

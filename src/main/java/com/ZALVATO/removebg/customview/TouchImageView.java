/*
 * Keeps a single Matrix as the record of where the image is drawn: fitImage rebuilds it from the
 * fitted scale and the current zoom, while pinch and drag gestures change it in place. Setting a
 * bitmap, a size change and setZoom all call fitImage, which discards any panning done by touch.
 * getCurrentZoom and getTransForm read the matrix back so callers can map touches to image pixels.
 */
package com.ZALVATO.removebg.customview;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.PointF;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;

import androidx.appcompat.widget.AppCompatImageView;

/**
 * Image view with pinch zoom (1x to 5x of the fitted size) and panning. At zoom 1 the image is
 * fitted and centred. A view point maps to image pixels as (point - getTransForm()) /
 * getCurrentZoom(). Two fingers always move the image; one finger only when pan is on.
 */
public class TouchImageView extends AppCompatImageView {
    private static final float MAX_ZOOM = 5f;
    private final Matrix matrix = new Matrix();
    private final float[] values = new float[9];
    private final ScaleGestureDetector scaleDetector;
    private final PointF lastFocus = new PointF();
    private int lastPointerCount;
    private float zoom = 1f;
    private boolean pan = true;

    public TouchImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setScaleType(ScaleType.MATRIX);
        scaleDetector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                // The zoom is clamped before the matrix is scaled by the ratio, so a pinch at a
                // limit does nothing: at zoom 5 with a scale factor of 1.2, newZoom stays 5 and
                // factor is 1.
                float newZoom = Math.max(1f, Math.min(MAX_ZOOM, zoom * detector.getScaleFactor()));
                float factor = newZoom / zoom;
                zoom = newZoom;
                matrix.postScale(factor, factor, detector.getFocusX(), detector.getFocusY());
                setImageMatrix(matrix);
                return true;
            }
        });
    }

    @Override
    public void setImageBitmap(Bitmap bm) {
        super.setImageBitmap(bm);
        fitImage();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        fitImage();
    }

    /**
     * Zoom relative to the fitted size, about the view's centre.
     */
    public void setZoom(float zoom) {
        this.zoom = Math.max(1f, Math.min(MAX_ZOOM, zoom));
        fitImage();
    }

    public void setPan(boolean pan) {
        this.pan = pan;
    }

    /**
     * Image pixels per view pixel.
     */
    public float getCurrentZoom() {
        // MSCALE_X includes the fitted scale as well as the zoom: a 2000-pixel-wide image fitted
        // into 1000 pixels at zoom 2 returns 0.5 × 2 = 1.0.
        matrix.getValues(values);
        return values[Matrix.MSCALE_X];
    }

    /**
     * Where the image's top-left corner lies in the view.
     */
    public PointF getTransForm() {
        matrix.getValues(values);
        return new PointF(values[Matrix.MTRANS_X], values[Matrix.MTRANS_Y]);
    }

    private void fitImage() {
        Drawable drawable = getDrawable();
        // There is nothing to fit until a drawable is set and the view has a size; onSizeChanged
        // calls again once it has one.
        if (drawable == null || getWidth() == 0 || getHeight() == 0 || drawable.getIntrinsicWidth() <= 0) {
            return;
        }
        // Uniform fit: a 400x200 image in a 1000x1000 view gets min(2.5, 5) = 2.5, then is centred
        // with offsets (1000 - 1000) / 2 = 0 and (1000 - 500) / 2 = 250.
        float scale = Math.min(getWidth() / (float) drawable.getIntrinsicWidth(), getHeight() / (float) drawable.getIntrinsicHeight());
        matrix.setScale(scale, scale);
        matrix.postTranslate((getWidth() - drawable.getIntrinsicWidth() * scale) / 2f, (getHeight() - drawable.getIntrinsicHeight() * scale) / 2f);
        // The zoom is applied about the view centre after centring, so changing it keeps the
        // middle of the view fixed.
        matrix.postScale(zoom, zoom, getWidth() / 2f, getHeight() / 2f);
        setImageMatrix(matrix);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        scaleDetector.onTouchEvent(event);
        int count = event.getPointerCount();
        // Tracks the average position of all fingers, so a two-finger pinch also pans with the
        // movement of its midpoint.
        float x = 0, y = 0;
        for (int i = 0; i < count; i++) {
            x += event.getX(i);
            y += event.getY(i);
        }
        x /= count;
        y /= count;
        // Moves only when the finger count matches the previous event, so adding or lifting a
        // finger does not make the image jump to the new average.
        if (event.getActionMasked() == MotionEvent.ACTION_MOVE && count == lastPointerCount && (count > 1 || pan)) {
            matrix.postTranslate(x - lastFocus.x, y - lastFocus.y);
            setImageMatrix(matrix);
        }
        lastFocus.set(x, y);
        lastPointerCount = count;
        // Always consumes the event, so views beneath never receive these touches.
        return true;
    }
}

/*
 * Overlays a grid of dashed guidelines on the image: yellow lines at a quarter, half and three
 * quarters of the width and height, each followed by a black copy 2 pixels right or below.
 * setHighlights colours the centre vertical or horizontal black copy red for the next draw only,
 * since onDraw clears each flag once used.
 */
package com.ZALVATO.thumbnailmaker.utility;

import app.util.MediaUtils;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

public class GuidelineImageView extends AppCompatImageView {
    private Paint paint;
    private Context context;
    /**
     * One-shot flags read and cleared by onDraw.
     */
    boolean verticalHighlight = false;
    boolean horizontalHighlight = false;

    public GuidelineImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    private void init(Context context) {
        this.context = context;
        paint = new Paint();
        paint.setColor(Color.WHITE);
        // Stroke width is 2dp converted to pixels, so lines keep their visual thickness across
        // screen densities.
        paint.setStrokeWidth(MediaUtils.dpToPx(context, 2));

        // Set a dashed line pattern
        DashPathEffect dashPathEffect = new DashPathEffect(new float[]{5, 5}, 1);
        // Dashes of 5 pixels on, 5 off, starting 1 pixel into the pattern.
        paint.setPathEffect(dashPathEffect);

        paint.setStyle(Paint.Style.STROKE);
    }

    public void setHighlights(boolean verticalHighlight, boolean horizontalHighlight)
    {
        this.verticalHighlight = verticalHighlight;
        this.horizontalHighlight = horizontalHighlight;
        // Triggers onDraw, which uses and then clears both flags.
        invalidate();
    }

    private void drawGuideline(Canvas canvas, int startX, int startY, int endX, int endY, Paint paint) {
        Path path = new Path();
        path.moveTo(startX, startY);
        path.lineTo(endX, endY);
        canvas.drawPath(path, paint);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        // Integer division sets the positions; a width of 1001 gives lines at 250, 500 and 750.
        int width = canvas.getWidth();
        int height = canvas.getHeight();

        // Reset each draw because the previous draw ended with black.
        paint.setColor(Color.YELLOW);

        // Draw vertical lines
        drawGuideline(canvas, width / 4, 0, width / 4, height, paint);
        drawGuideline(canvas, width / 2, 0, width / 2, height, paint);
        drawGuideline(canvas, 3 * width / 4, 0, 3 * width / 4, height, paint);

        // Draw horizontal lines
        drawGuideline(canvas, 0, height / 4, width, height / 4, paint);
        drawGuideline(canvas, 0, height / 2, width, height / 2, paint);
        drawGuideline(canvas, 0, 3 * height / 4, width, 3 * height / 4, paint);

        paint.setColor(Color.BLACK);
        // Offset copies 2 pixels right or below sit beside each yellow line.
        drawGuideline(canvas, (width/ 4) + 2, 0, (width / 4) + 2, height, paint);
        if (verticalHighlight) {
            paint.setColor(Color.RED);
            // Cleared here so the red lasts only this draw unless setHighlights is called again.
            verticalHighlight = false;
        }
        drawGuideline(canvas, (width / 2) + 2, 0, (width / 2) + 2, height, paint);
        // Back to black so only the centre line takes the red.
        paint.setColor(Color.BLACK);
        drawGuideline(canvas, (3 * width / 4) + 2, 0, (3 * width / 4) + 2, height, paint);
        drawGuideline(canvas, 0, (height / 4) + 2, width, (height / 4) + 2, paint);
        if (horizontalHighlight) {
            paint.setColor(Color.RED);
            horizontalHighlight = false;
        }
        drawGuideline(canvas, 0, (height / 2) + 2, width, (height / 2) + 2, paint);
        paint.setColor(Color.BLACK);
        drawGuideline(canvas, 0, (3 * height / 4) + 2, width, (3 * height / 4) + 2, paint);
    }
}

package com.ZALVATO.removebg.customview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/**
 * The eraser's brush cursor over the picture: a ring of the brush radius where the brush paints,
 * offset pixels above the finger at (centerX, centerY), and a small dot at the finger.
 */
public class BrushImageView extends View {
    public float centerX, centerY, radius;
    public float offset;
    private final Paint ringPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint dotPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public BrushImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        ringPaint.setStyle(Paint.Style.STROKE);
        ringPaint.setStrokeWidth(3f);
        ringPaint.setColor(Color.RED);
        dotPaint.setColor(Color.RED);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        canvas.drawCircle(centerX, centerY - offset, radius, ringPaint);
        if (offset > 0) {
            canvas.drawCircle(centerX, centerY, 6f, dotPaint);
        }
    }
}

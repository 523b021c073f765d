/*
 * Keeps a value clamped inside [absoluteMin, absoluteMax]. toX and toValue map linearly between
 * values and x positions across the width less 10 dp of padding on each side. onDraw draws the
 * track, then the filled segment from startPoint to the value, then the thumb. Each touch down,
 * move or up maps x to a clamped value, redraws and calls the listener.
 */
package com.fennotro.drawablestickerview_module.utils;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * A seek bar over a range of doubles whose filled part runs from the start point (0, or the
 * range end nearest to it) to the thumb, so negative values fill to the left. Dragging or tapping
 * moves the thumb and reports the value.
 */
public class StartPointSeekBar extends View {

    public interface OnSeekBarChangeListener {
        void onOnSeekBarValueChange(StartPointSeekBar bar, double value);
    }

    /**
     * The default range is −100 to 100, with 0 as the value.
     */
    private double absoluteMin = -100, absoluteMax = 100, value = 0;
    private OnSeekBarChangeListener listener;
    private final Paint linePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint rangePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint thumbPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final float density;

    public StartPointSeekBar(Context context) {
        this(context, null);
    }

    public StartPointSeekBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        density = context.getResources().getDisplayMetrics().density;
        linePaint.setColor(Color.LTGRAY);
        linePaint.setStrokeWidth(2 * density);
        rangePaint.setColor(Color.DKGRAY);
        rangePaint.setStrokeWidth(3 * density);
        thumbPaint.setColor(Color.DKGRAY);
    }

    /**
     * Clamps the current value into the new range without calling the listener.
     */
    public void setAbsoluteMinMaxValue(double min, double max) {
        absoluteMin = min;
        absoluteMax = max;
        setProgress(value);
    }

    public void setOnSeekBarChangeListener(OnSeekBarChangeListener listener) {
        this.listener = listener;
    }

    /** Sets the value, kept inside the range, without telling the listener. */
    public void setProgress(double value) {
        this.value = Math.max(absoluteMin, Math.min(absoluteMax, value));
        invalidate();
    }

    public double getnormalizedToValue() {
        return value;
    }

    private double startPoint() {
        // 0 clamped into the range: 20..80 gives 20, −50..−10 gives −10, and −100..100 gives 0.
        return Math.max(absoluteMin, Math.min(absoluteMax, 0));
    }

    private float padding() {
        return 10 * density;
    }

    private float toX(double v) {
        float usable = getWidth() - 2 * padding();
        // With a range of −100..100, a width of 420 px and density 1: padding is 10 and usable is
        // 400, so 50 maps to 10 + 150 / 200 × 400 = 310.
        return (float) (padding() + (v - absoluteMin) / (absoluteMax - absoluteMin) * usable);
    }

    double toValue(float x) {
        // The floor of 1 keeps the division defined before layout, when the width is 0. The
        // clamped fraction turns touches in the padding or past either end into the range's ends.
        float usable = Math.max(1f, getWidth() - 2 * padding());
        double fraction = Math.max(0, Math.min(1, (x - padding()) / usable));
        return absoluteMin + fraction * (absoluteMax - absoluteMin);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // 30 dp tall unless the height spec limits it.
        int height = resolveSize((int) (30 * density), heightMeasureSpec);
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec), height);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float cy = getHeight() / 2f;
        canvas.drawLine(padding(), cy, getWidth() - padding(), cy, linePaint);
        canvas.drawLine(toX(startPoint()), cy, toX(value), cy, rangePaint);
        canvas.drawCircle(toX(value), cy, 8 * density, thumbPaint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!isEnabled()) {
            return false;
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                if (getParent() != null) {
                    // Stops a scrolling parent from taking the gesture, then falls through so the
                    // touch-down also sets the value.
                    getParent().requestDisallowInterceptTouchEvent(true);
                }
            case MotionEvent.ACTION_MOVE:
            case MotionEvent.ACTION_UP:
                setProgress(toValue(event.getX()));
                if (listener != null) {
                    // Called on every down, move and up, even when the value has not changed.
                    listener.onOnSeekBarValueChange(this, value);
                }
                return true;
            default:
                return super.onTouchEvent(event);
        }
    }
}

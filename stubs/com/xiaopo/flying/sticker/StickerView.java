// Stand-in for com.xiaopo.flying.sticker.StickerView as the app's fork of that sticker canvas
// has it (the fork is not published). Own code: a FrameLayout that draws app.sticker.CanvasElement
// stickers over its children; touch selects the top sticker under the finger, one finger moves it,
// two fingers scale and turn it; each finished change is a step of an undo/redo history of the
// stickers' boxes and of which stickers are on the canvas. The listener hears of every event.
package com.xiaopo.flying.sticker;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PointF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.FrameLayout;

import java.util.ArrayList;
import java.util.List;

import app.sticker.CanvasElement;

public class StickerView extends FrameLayout {

    /** What the canvas reports; every call comes on the UI thread. */
    public interface OnStickerOperationListener {
        /** A touch landed on no sticker; the selection was cleared. */
        void onCanvasTouched();

        void onUndoAvailable(boolean canUndo);

        void onStickerAdded(CanvasElement sticker);

        void onStickerDeleted(CanvasElement sticker);

        void onStickerDoubleTapped(CanvasElement sticker);

        /** An undo or redo put the sticker back on the canvas. */
        void onStickerRestored(CanvasElement sticker);

        void onStickerDragFinished(CanvasElement sticker);

        /** The selected sticker was tapped again: its owner may open it for editing. */
        void onStickerClicked(CanvasElement sticker);

        void onStickerZoomFinished(CanvasElement sticker);

        void onStickerUpdated(CanvasElement sticker);

        void onRedoAvailable(boolean canRedo);

        void onStickerMoving(CanvasElement sticker);

        void onStickerHighlighted(CanvasElement sticker);

        void onStickerSelected(CanvasElement sticker);

        void onStickerTouchedDown(CanvasElement sticker);
    }

    private static final int NONE = 0, DRAG = 1, ZOOM = 2;
    private static final long DOUBLE_TAP_MS = 300;

    private final List<CanvasElement> stickers = new ArrayList<>();
    private final List<List<float[]>> history = new ArrayList<>();
    private final List<List<CanvasElement>> historyStickers = new ArrayList<>();
    private int historyIndex = -1;
    private CanvasElement currentSticker;
    private OnStickerOperationListener listener;
    private boolean constrained = false;
    private final Paint borderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    private int mode = NONE;
    private boolean moved, wasCurrent;
    private float lastX, lastY, downX, downY, startDistance, startAngle, startRotation;
    private int startWidth, startHeight;
    private PointF startCenter;
    private long lastTapTime;

    public StickerView(Context context) {
        this(context, null);
    }

    public StickerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        borderPaint.setStyle(Paint.Style.STROKE);
        borderPaint.setStrokeWidth(2f * getResources().getDisplayMetrics().density);
        borderPaint.setColor(Color.WHITE);
        borderPaint.setAlpha(160);
        pushHistory();
    }

    public void setOnStickerOperationListener(OnStickerOperationListener listener) {
        this.listener = listener;
    }

    public CanvasElement getCurrentSticker() {
        return currentSticker;
    }

    public int getStickerCount() {
        return stickers.size();
    }

    public CanvasElement getSticker(int index) {
        return stickers.get(index);
    }

    /** The design's stickers (text and image elements) in drawing order, bottom first. */
    public List<CanvasElement> getStickerListWithoutShape() {
        List<CanvasElement> list = new ArrayList<>();
        for (CanvasElement sticker : stickers) {
            if (sticker.isPersistent()) {
                list.add(sticker);
            }
        }
        return list;
    }

    /** Adds the sticker on top with its top-left corner at position, selects it and records it. */
    public void addSticker(CanvasElement sticker, PointF position, int width, int height, float rotation) {
        sticker.setX(position.x);
        sticker.setY(position.y);
        sticker.setWidth(width);
        sticker.setHeight(height);
        sticker.setRotation(rotation);
        stickers.add(sticker);
        currentSticker = sticker;
        if (listener != null) {
            listener.onStickerAdded(sticker);
        }
        pushHistory();
        invalidate();
    }

    /** Redraws a sticker after its properties were changed in place. */
    public void replace(CanvasElement sticker) {
        if (sticker != null && stickers.contains(sticker)) {
            keepInside(sticker);
            if (listener != null) {
                listener.onStickerUpdated(sticker);
            }
        }
        invalidate();
    }

    /** Records a finished change as an undo step; pending marks one that a gesture is still making. */
    public void recordChange(CanvasElement sticker, boolean pending) {
        if (!pending) {
            pushHistory();
        }
    }

    /** Selects the sticker (null clears the selection). */
    public void setCurrentSticker(CanvasElement sticker) {
        currentSticker = sticker != null && stickers.contains(sticker) ? sticker : null;
        if (currentSticker != null && listener != null) {
            listener.onStickerSelected(currentSticker);
        }
        invalidate();
    }

    /** Marks the sticker alone as highlighted, as the layer list does when one is picked. */
    public void highlightSticker(CanvasElement sticker) {
        for (CanvasElement s : stickers) {
            s.setHighlighted(s == sticker);
        }
        if (sticker != null && listener != null) {
            listener.onStickerHighlighted(sticker);
        }
        invalidate();
    }

    /** When constrained, a sticker's centre is kept inside the view. */
    public void setConstrained(boolean constrained) {
        this.constrained = constrained;
    }

    /** Sets the selected sticker's box; offset moves it 20 px right and down, as for a copy. */
    public void placeCurrentSticker(float x, float y, int width, int height, boolean offset) {
        if (currentSticker == null) {
            return;
        }
        float shift = offset ? 20f : 0f;
        currentSticker.setX(x + shift);
        currentSticker.setY(y + shift);
        currentSticker.setWidth(width);
        currentSticker.setHeight(height);
        keepInside(currentSticker);
        pushHistory();
        invalidate();
    }

    public void removeAllStickers() {
        List<CanvasElement> removed = new ArrayList<>(stickers);
        stickers.clear();
        for (CanvasElement s : removed) {
            if (listener != null) {
                listener.onStickerDeleted(s);
            }
        }
        currentSticker = null;
        clearHistory();
        invalidate();
    }

    /** Forgets every undo step; the canvas as it is becomes the first state. */
    public void clearHistory() {
        history.clear();
        historyStickers.clear();
        historyIndex = -1;
        pushHistory();
    }

    private boolean canUndo() {
        return historyIndex > 0;
    }

    private boolean canRedo() {
        return historyIndex < history.size() - 1;
    }

    public void undo() {
        if (canUndo()) {
            historyIndex--;
            applyHistory();
        }
    }

    public void redo() {
        if (canRedo()) {
            historyIndex++;
            applyHistory();
        }
    }

    private List<float[]> boxes() {
        List<float[]> boxes = new ArrayList<>();
        for (CanvasElement s : stickers) {
            boxes.add(new float[]{s.getX(), s.getY(), s.getWidth(), s.getHeight(), s.getRotation()});
        }
        return boxes;
    }

    private static boolean sameBoxes(List<float[]> a, List<float[]> b) {
        if (a.size() != b.size()) {
            return false;
        }
        for (int i = 0; i < a.size(); i++) {
            if (!java.util.Arrays.equals(a.get(i), b.get(i))) {
                return false;
            }
        }
        return true;
    }

    /** Adds the present state as a step unless it equals the step it would follow. */
    private void pushHistory() {
        List<float[]> boxes = boxes();
        if (historyIndex >= 0 && historyStickers.get(historyIndex).equals(stickers)
                && sameBoxes(history.get(historyIndex), boxes)) {
            return;
        }
        while (history.size() > historyIndex + 1) {
            history.remove(history.size() - 1);
            historyStickers.remove(historyStickers.size() - 1);
        }
        history.add(boxes);
        historyStickers.add(new ArrayList<>(stickers));
        historyIndex++;
        notifyHistory();
    }

    private void applyHistory() {
        List<CanvasElement> before = new ArrayList<>(stickers);
        stickers.clear();
        stickers.addAll(historyStickers.get(historyIndex));
        if (listener != null) {
            for (CanvasElement s : before) {
                if (!stickers.contains(s)) {
                    listener.onStickerDeleted(s);
                }
            }
            for (CanvasElement s : stickers) {
                if (!before.contains(s)) {
                    listener.onStickerRestored(s);
                }
            }
        }
        List<float[]> boxes = history.get(historyIndex);
        for (int i = 0; i < stickers.size(); i++) {
            float[] box = boxes.get(i);
            CanvasElement s = stickers.get(i);
            s.setX(box[0]);
            s.setY(box[1]);
            s.setWidth((int) box[2]);
            s.setHeight((int) box[3]);
            s.setRotation(box[4]);
        }
        if (!stickers.contains(currentSticker)) {
            currentSticker = null;
        }
        notifyHistory();
        invalidate();
    }

    private void notifyHistory() {
        if (listener != null) {
            listener.onUndoAvailable(canUndo());
            listener.onRedoAvailable(canRedo());
        }
    }

    private void keepInside(CanvasElement s) {
        if (!constrained || getWidth() == 0 || getHeight() == 0) {
            return;
        }
        PointF c = s.getCenter();
        float cx = Math.max(0, Math.min(getWidth(), c.x)), cy = Math.max(0, Math.min(getHeight(), c.y));
        s.setX(s.getX() + cx - c.x);
        s.setY(s.getY() + cy - c.y);
    }

    private CanvasElement stickerAt(float x, float y) {
        for (int i = stickers.size() - 1; i >= 0; i--) {
            if (stickers.get(i).contains(x, y)) {
                return stickers.get(i);
            }
        }
        return null;
    }

    private static float distance(MotionEvent e) {
        return (float) Math.hypot(e.getX(0) - e.getX(1), e.getY(0) - e.getY(1));
    }

    private static float angle(MotionEvent e) {
        return (float) Math.toDegrees(Math.atan2(e.getY(1) - e.getY(0), e.getX(1) - e.getX(0)));
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        return ev.getActionMasked() == MotionEvent.ACTION_DOWN && stickerAt(ev.getX(), ev.getY()) != null
                || super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN: {
                CanvasElement target = stickerAt(event.getX(), event.getY());
                wasCurrent = target != null && target == currentSticker;
                downX = lastX = event.getX();
                downY = lastY = event.getY();
                moved = false;
                if (target == null) {
                    currentSticker = null;
                    mode = NONE;
                    if (listener != null) {
                        listener.onCanvasTouched();
                    }
                } else {
                    currentSticker = target;
                    mode = DRAG;
                    if (listener != null) {
                        listener.onStickerTouchedDown(target);
                        if (!wasCurrent) {
                            listener.onStickerSelected(target);
                        }
                    }
                }
                invalidate();
                return true;
            }
            case MotionEvent.ACTION_POINTER_DOWN:
                if (currentSticker != null && event.getPointerCount() == 2) {
                    mode = ZOOM;
                    startDistance = Math.max(1f, distance(event));
                    startAngle = angle(event);
                    startWidth = currentSticker.getWidth();
                    startHeight = currentSticker.getHeight();
                    startRotation = currentSticker.getRotation();
                    startCenter = currentSticker.getCenter();
                }
                return true;
            case MotionEvent.ACTION_MOVE:
                if (mode == DRAG && currentSticker != null) {
                    if (Math.hypot(event.getX() - downX, event.getY() - downY) > 8) {
                        moved = true;
                    }
                    currentSticker.setX(currentSticker.getX() + event.getX() - lastX);
                    currentSticker.setY(currentSticker.getY() + event.getY() - lastY);
                    keepInside(currentSticker);
                    lastX = event.getX();
                    lastY = event.getY();
                    if (listener != null) {
                        listener.onStickerMoving(currentSticker);
                    }
                    invalidate();
                } else if (mode == ZOOM && currentSticker != null && event.getPointerCount() >= 2) {
                    float scale = distance(event) / startDistance;
                    int w = Math.max(1, (int) (startWidth * scale)), h = Math.max(1, (int) (startHeight * scale));
                    currentSticker.setWidth(w);
                    currentSticker.setHeight(h);
                    currentSticker.setX(startCenter.x - w / 2f);
                    currentSticker.setY(startCenter.y - h / 2f);
                    currentSticker.setRotation(startRotation + angle(event) - startAngle);
                    invalidate();
                }
                return true;
            case MotionEvent.ACTION_POINTER_UP:
                if (mode == ZOOM && currentSticker != null) {
                    if (listener != null) {
                        listener.onStickerZoomFinished(currentSticker);
                    }
                    pushHistory();
                }
                mode = NONE;
                return true;
            case MotionEvent.ACTION_UP:
                if (mode == DRAG && currentSticker != null) {
                    if (moved) {
                        if (listener != null) {
                            listener.onStickerDragFinished(currentSticker);
                        }
                        pushHistory();
                    } else if (wasCurrent && listener != null) {
                        if (event.getEventTime() - lastTapTime < DOUBLE_TAP_MS) {
                            listener.onStickerDoubleTapped(currentSticker);
                        } else {
                            listener.onStickerClicked(currentSticker);
                        }
                    }
                    lastTapTime = event.getEventTime();
                }
                mode = NONE;
                return true;
            default:
                return super.onTouchEvent(event);
        }
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        for (CanvasElement sticker : stickers) {
            sticker.drawOn(canvas);
        }
        if (currentSticker != null) {
            canvas.save();
            canvas.concat(currentSticker.getPlacement());
            canvas.drawRect(0, 0, currentSticker.getWidth(), currentSticker.getHeight(), borderPaint);
            canvas.restore();
        }
    }
}

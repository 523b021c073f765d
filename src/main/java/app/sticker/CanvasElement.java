package app.sticker;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.DashPathEffect;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PointF;
import android.graphics.RectF;

/**
 * One element of the sticker canvas: a box at x/y (top-left, canvas pixels) of width x height,
 * turned by rotation degrees about its centre. The matrix holds an extra transform in canvas
 * coordinates (the editors put a Camera tilt there) that is applied before the box is placed.
 */
public abstract class CanvasElement {
    protected float x, y, rotation;
    protected int width, height;
    protected boolean highlighted = false;
    private final Matrix matrix = new Matrix();

    /** Draws the content into the box (0, 0, width, height). */
    protected abstract void drawContent(Canvas canvas);

    public float getX() {
        return x;
    }

    public void setX(float x) {
        this.x = x;
    }

    public float getY() {
        return y;
    }

    public void setY(float y) {
        this.y = y;
    }

    public int getWidth() {
        return width;
    }

    public void setWidth(int width) {
        this.width = width;
    }

    public int getHeight() {
        return height;
    }

    public void setHeight(int height) {
        this.height = height;
    }

    public float getRotation() {
        return rotation;
    }

    public void setRotation(float rotation) {
        this.rotation = rotation;
    }

    // The export renderers place an element under these names.
    public void setPositionX(float x) {
        setX(x);
    }

    public void setPositionY(float y) {
        setY(y);
    }

    public void setDrawWidth(int width) {
        setWidth(width);
    }

    public void setDrawHeight(int height) {
        setHeight(height);
    }

    public void setRotationAngle(float angle) {
        setRotation(angle);
    }

    public PointF getCenter() {
        return new PointF(x + width / 2f, y + height / 2f);
    }

    public Matrix getMatrix() {
        return matrix;
    }

    /** Elements of the design (text and images) are saved with it; helper marks are not. */
    public boolean isPersistent() {
        return true;
    }

    public void setHighlighted(boolean highlighted) {
        this.highlighted = highlighted;
    }

    /** The full placement: extra matrix, position, rotation about the centre. */
    public Matrix getPlacement() {
        Matrix m = new Matrix(matrix);
        m.preTranslate(x, y);
        m.preRotate(rotation, width / 2f, height / 2f);
        return m;
    }

    /** True when the canvas point lies inside the turned box. */
    public boolean contains(float px, float py) {
        Matrix inverse = new Matrix();
        if (!getPlacement().invert(inverse)) {
            return false;
        }
        float[] p = {px, py};
        inverse.mapPoints(p);
        return new RectF(0, 0, width, height).contains(p[0], p[1]);
    }

    /** Takes the box of the stored form (fields only, so no change is signalled). */
    protected void readBox(ElementData data) {
        x = data.getX();
        y = data.getY();
        width = data.getWidth();
        height = data.getHeight();
        rotation = data.getRotation();
    }

    /** Writes the element's current box back into the stored form. */
    protected void writeBox(ElementData data) {
        data.setX(x);
        data.setY(y);
        data.setWidth(width);
        data.setHeight(height);
        data.setRotation(rotation);
    }

    /** Draws the element placed on the canvas, framed by a dashed red box when highlighted. */
    public void drawOn(Canvas canvas) {
        if (width <= 0 || height <= 0) {
            return;
        }
        canvas.save();
        canvas.concat(getPlacement());
        drawContent(canvas);
        if (highlighted) {
            Paint mark = new Paint(Paint.ANTI_ALIAS_FLAG);
            mark.setStyle(Paint.Style.STROKE);
            mark.setStrokeWidth(3f);
            mark.setColor(Color.RED);
            mark.setPathEffect(new DashPathEffect(new float[]{10f, 6f}, 0f));
            canvas.drawRect(0, 0, width, height, mark);
        }
        canvas.restore();
    }
}

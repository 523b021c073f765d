package helpers;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.view.View;

/**
 * The eraser's magnifier: a round loupe filled with the shader paint (the picture moved so the
 * touched point sits at the loupe's centre), 75 dp from the left edge, or from the right edge when
 * rightSide is false, with the brush size marked in its middle. Hidden while visible is false.
 */
public class ShaderView extends View {
    private Paint shaderPaint;
    private int diameter;
    private boolean visible;
    private boolean rightSide = true;
    private boolean flipped;
    private float rotation;
    private final Paint borderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public ShaderView(Context context) {
        super(context);
        borderPaint.setStyle(Paint.Style.STROKE);
        borderPaint.setStrokeWidth(3f);
        borderPaint.setColor(Color.WHITE);
    }

    public void updateShader(Paint shaderPaint, int diameter, boolean visible, boolean rightSide, boolean flipped, float rotation) {
        this.shaderPaint = shaderPaint;
        this.diameter = diameter;
        this.visible = visible;
        this.rightSide = rightSide;
        this.flipped = flipped;
        this.rotation = rotation;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (!visible || shaderPaint == null) {
            return;
        }
        float loupe = 75 * getResources().getDisplayMetrics().density;
        float cx = rightSide ? loupe : getWidth() - loupe;
        canvas.save();
        // The picture is shown the way the image view shows it: turned by its rotation, mirrored
        // when flipped.
        canvas.rotate(rotation, cx, loupe);
        if (flipped) {
            canvas.scale(-1f, 1f, cx, loupe);
        }
        canvas.drawCircle(cx, loupe, loupe * 0.9f, shaderPaint);
        canvas.restore();
        canvas.drawCircle(cx, loupe, loupe * 0.9f, borderPaint);
        canvas.drawCircle(cx, loupe, diameter / 2f, borderPaint);
    }
}

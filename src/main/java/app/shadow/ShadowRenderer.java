/*
 * Paints soft shadows onto a Canvas by filling shapes with gradient shaders that fade between
 * strong and clear tints of one shadow colour. setShadowColor derives the three tints, which
 * drawArcShadow feeds into a radial gradient and drawRectShadow into a linear one; each draw
 * applies the given Matrix between save and restore, leaving the canvas state as found.
 */
package app.shadow;

import android.graphics.Canvas;
import android.graphics.LinearGradient;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RadialGradient;
import android.graphics.RectF;
import android.graphics.Region;
import android.graphics.Shader;

import androidx.core.graphics.ColorUtils;
import androidx.core.view.ViewCompat;

public class ShadowRenderer {
    /**
     * The colour and stop arrays are static, so every instance refills and reads the same arrays
     * during each draw call.
     */
    private static final int[] radialColors = new int[4];
    private static final float[] radialStops = new float[]{0.0F, 0.0F, 0.5F, 1.0F};
    private final Path arcPath = new Path();
    private Paint strokePaint = new Paint();
    private final Paint shadowPaint = new Paint();
    private final Paint blurPaint;
    private final Paint linearPaint;
    private static final int[] linearColors = new int[3];
    private static final float[] linearStops = new float[]{0.0F, 0.5F, 1.0F};
    private int clearShadowColor;
    private int mediumShadowColor;
    private int strongShadowColor;

    public ShadowRenderer() {
        // MEASURED_STATE_MASK is 0xff000000, so the default shadow tints are black; only its RGB
        // survives, since setShadowColor replaces the alpha.
        this(ViewCompat.MEASURED_STATE_MASK);
    }


    public ShadowRenderer(int color) {
        this.setShadowColor(color);
        this.strokePaint.setColor(0);
        // Flag 4 is Paint.DITHER_FLAG; linearPaint is copied from blurPaint after its style is
        // set, so both fill and dither.
        this.blurPaint = new Paint(4);
        this.blurPaint.setStyle(Paint.Style.FILL);
        this.linearPaint = new Paint(this.blurPaint);
    }

    public void drawArcShadow(Canvas canvas, Matrix vm, RectF bounds, int radius, float start, float sweep) {
        RadialGradient radialGradient;

        // A negative sweep skips building the wedge path and growing bounds, and reverses the tint
        // order so the strongest tint lies at the outer edge.
        boolean negSweep = sweep < 0.0F;
        Path path = this.arcPath;
        if (negSweep) {
            radialColors[0] = 0;
            radialColors[1] = this.clearShadowColor;
            radialColors[2] = this.mediumShadowColor;
            radialColors[3] = this.strongShadowColor;
        } else {
            path.rewind();
            path.moveTo(bounds.centerX(), bounds.centerY());
            path.arcTo(bounds, start, sweep);
            path.close();
            float inset = (float) (-radius);
            // Insetting by minus radius grows the caller's RectF by radius on every side; the
            // argument is changed in place.
            bounds.inset(inset, inset);
            radialColors[0] = 0;
            radialColors[1] = this.strongShadowColor;
            radialColors[2] = this.mediumShadowColor;
            radialColors[3] = this.clearShadowColor;
        }

        float radiusWidth = bounds.width() / 2.0F;
        if (radiusWidth <= 0.0F) {
            return;
        }
        // The gradient starts where the shadow begins and fades out to the outer edge
        float numerator = 1.0F - (float) radius / radiusWidth;
        // Example: bounds 80 wide grown by radius 10 to 100 gives radiusWidth 50, so stop 1 is 1 -
        // 10/50 = 0.8 and stop 2 is 0.9, halfway to the edge.
        radialStops[1] = numerator;

        radialStops[2] = numerator + (1.0F - numerator) / 2.0F;
        radialGradient = new RadialGradient(bounds.centerX(), bounds.centerY(), radiusWidth, radialColors, radialStops, Shader.TileMode.CLAMP);


        this.blurPaint.setShader(radialGradient);
        canvas.save();
        canvas.concat(vm);
        // Scaling y by height over width stretches the circular gradient into the ellipse of
        // bounds.
        canvas.scale(1.0F, bounds.height() / bounds.width());

        if (!negSweep) {
            // Clipping out the wedge keeps the shadow from painting over the shape itself.
            canvas.clipPath(path, Region.Op.DIFFERENCE);
            canvas.drawPath(path, strokePaint);
        }

        canvas.drawArc(bounds, start, sweep, true, blurPaint);
        canvas.restore();
    }

    public void drawRectShadow(Canvas canvas, Matrix vm, RectF bounds, int radius) {
        // Growing bottom by radius and then shifting up by radius moves only the top: top 0,
        // bottom 20, radius 8 becomes top -8, bottom 20.
        bounds.bottom += (float) radius;
        bounds.offset(0.0F, (float) (-radius));
        linearColors[0] = this.clearShadowColor;
        linearColors[1] = this.mediumShadowColor;
        linearColors[2] = this.strongShadowColor;


        linearPaint.setShader(
                new LinearGradient(bounds.left, bounds.top, bounds.left, bounds.bottom,
                        linearColors, linearStops, Shader.TileMode.CLAMP));
        canvas.save();
        canvas.concat(vm);
        canvas.drawRect(bounds, linearPaint);
        canvas.restore();
    }

    public Paint getShadowPaint() {
        return this.shadowPaint;
    }

    public void setShadowColor(int color) {
        // Alphas 68, 20 and 0 out of 255 give roughly 27%, 8% and fully clear tints, keeping the
        // colour's RGB.
        this.strongShadowColor = ColorUtils.setAlphaComponent(color, 68);
        this.mediumShadowColor = ColorUtils.setAlphaComponent(color, 20);
        this.clearShadowColor = ColorUtils.setAlphaComponent(color, 0);
        this.shadowPaint.setColor(this.strongShadowColor);
    }
}

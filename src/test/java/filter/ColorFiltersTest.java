/*
 * Reads the 4x5 colour matrix of the filter ColorFilters.createFilter builds for a hue. The tests
 * check that 0 gives the identity and that grey survives hue 120. They also check that 120 turns
 * red towards green and that values past 180 act as 180.
 */
package filter;

import static org.junit.Assert.assertEquals;

import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ColorFiltersTest {

    private static float[] matrix(float hue) {
        ColorMatrix m = new ColorMatrix();
        ((ColorMatrixColorFilter) ColorFilters.createFilter(hue)).getColorMatrix(m);
        return m.getArray();
    }

    private static float[] apply(float[] m, float r, float g, float b) {
        // Only the 3x3 RGB part is used (indices 0-2, 5-7, 10-12); alpha and the offset column are
        // left out.
        return new float[]{m[0] * r + m[1] * g + m[2] * b, m[5] * r + m[6] * g + m[7] * b, m[10] * r + m[11] * g + m[12] * b};
    }

    @Test
    public void zeroHueIsIdentityAndGreyStaysGrey() {
        float[] id = new ColorMatrix().getArray();
        float[] m = matrix(0);
        for (int i = 0; i < 20; i++) assertEquals(id[i], m[i], 1e-4f);
        float[] grey = apply(matrix(120), 100, 100, 100);
        for (float c : grey) assertEquals(100, c, 0.5f);
    }

    @Test
    public void hueRotatesRedAndIsClampedTo180() {
        float[] red120 = apply(matrix(120), 255, 0, 0);
        // a third of the circle takes red towards green
        assertEquals(true, red120[1] > red120[0] && red120[1] > red120[2]);
        // 500 is expected to give the same matrix as 180.
        float[] a = matrix(180), b = matrix(500);
        for (int i = 0; i < 20; i++) assertEquals(a[i], b[i], 1e-5f);
    }
}

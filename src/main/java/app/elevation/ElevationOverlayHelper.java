/*
 * Reads the theme's elevation-overlay flag, overlay color and surface color, plus the screen
 * density, once at construction. It then tints colors that match the surface color with the
 * overlay color, at an alpha that grows logarithmically with elevation. withElevation is the entry
 * point and leaves every other color unchanged. blendOverlay keeps the input color's own alpha.
 */
package app.elevation;

import com.google.android.material.color.MaterialColors;
import com.google.android.material.resources.MaterialAttributes;

import android.content.Context;
import android.graphics.Color;

import androidx.core.graphics.ColorUtils;

public class ElevationOverlayHelper {

	private static final float FORMULA_MULTIPLIER = 4.5f;
	private static final float FORMULA_OFFSET = 2.0f;

	private final boolean elevationOverlayEnabled;
	private final int overlayColor;
	private final int surfaceColor;
	private final float density;

	public ElevationOverlayHelper(Context context) {
		this.elevationOverlayEnabled = MaterialAttributes.resolveBoolean(context, com.google.android.material.R.attr.elevationOverlayEnabled, false);
		this.overlayColor = MaterialColors.getColor(context, com.google.android.material.R.attr.elevationOverlayColor, 0);
		this.surfaceColor = MaterialColors.getColor(context, com.google.android.material.R.attr.colorSurface, 0);
		this.density = context.getResources().getDisplayMetrics().density;
	}

	private boolean isOpaqueSurfaceColor(int color) {
		// Alpha is forced to 255 before comparing, so a translucent version of the surface color
		// still counts as the surface.
		return ColorUtils.setAlphaComponent(color, 255) == surfaceColor;
	}

	public float calculateOverlayAlpha(float elevation) {
		if (density <= 0 || elevation <= 0) {
			// Default to 0 for zero/negative elevations or for a bad density.
			return 0;
		}

		// Elevation arrives in pixels and is turned into dp. Example: 8 px at density 2 is 4 dp;
		// log1p(4)≈1.609, 4.5*1.609+2≈9.24, /100 gives alpha ≈0.092. The min caps the result at
		// 1.0.
		float dp = elevation / density;
		return Math.min((FORMULA_MULTIPLIER * (float) Math.log1p(dp) + FORMULA_OFFSET) / 100f, 1.0f);
	}

	public int blendOverlay(int color, float elevation) {
		float alphaFloat = calculateOverlayAlpha(elevation);
		int colorAlpha = Color.alpha(color);
		// The blend is done on an opaque copy and the original alpha is put back afterwards, so
		// 0x80-alpha input stays 0x80.
		color = ColorUtils.setAlphaComponent(color, 255);
		int compositeColor = MaterialColors.layer(color, overlayColor, alphaFloat);
		return ColorUtils.setAlphaComponent(compositeColor, colorAlpha);
	}

	public int withElevation(int color, float elevation) {
		if (elevationOverlayEnabled && isOpaqueSurfaceColor(color)) {
			return blendOverlay(color, elevation);
		}
		return color;
	}

	public boolean isEnabled() {
		return elevationOverlayEnabled;
	}
}

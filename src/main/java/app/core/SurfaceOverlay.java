/*
 * Tints surface-coloured backgrounds by elevation, using theme values read once at construction:
 * the enable flag, the overlay colour, the surface colour and the display density. applyOverlay
 * changes only colours whose 255-alpha form equals the surface colour and returns all others
 * unchanged. overlay blends the overlay colour onto the 255-alpha form of the colour, then
 * restores the input's own alpha.
 */
package app.core;

import android.content.Context;
import android.graphics.Color;

import com.google.android.material.R;
import com.google.android.material.color.MaterialColors;
import com.google.android.material.resources.MaterialAttributes;

public class SurfaceOverlay {
  public final boolean enabled;
  public final int overlayColor;
  public final int surfaceColor;
  public final float density;

  public SurfaceOverlay(Context context) {
    // Missing theme attributes fall back to false and to colour 0.
    this.enabled = MaterialAttributes.resolveBoolean(context, R.attr.elevationOverlayEnabled, false);
    this.overlayColor = MaterialColors.getColor(context, R.attr.elevationOverlayColor, 0);
    this.surfaceColor = MaterialColors.getColor(context, R.attr.colorSurface, 0);
    this.density = context.getResources().getDisplayMetrics().density;
  }

  public boolean isEnabled() {
    return enabled;
  }

  public int getElevationColor(float pxElevation) {
    return applyOverlay(surfaceColor, pxElevation);
  }

  public int overlay(int color, float pxElevation) {
    float alpha = calculateOverlayAlpha(pxElevation);
    int colorAlpha = ColorUtils.withAlpha(color, 255);
    int colorOverlay = MaterialColors.layer(colorAlpha, overlayColor, alpha);
    return ColorUtils.withAlpha(colorOverlay, Color.alpha(color));
  }

  public int applyOverlay(int color, float pxElevation) {
    return enabled && isSurfaceColor(color) ? overlay(color, pxElevation) : color;
  }

  public final boolean isSurfaceColor(int color) {
    int colorAlpha = ColorUtils.withAlpha(color, 255);
    // Alpha is ignored, so a translucent surface colour still qualifies.
    return colorAlpha == surfaceColor;
  }

  /**
   * Overlay alpha grows logarithmically with the elevation in dp, capped at 1.
   */
  public float calculateOverlayAlpha(float pxElevation) {
    float dpDiv = 100f;
    float dpMul = 4.5f;
    float dpAdd = 2f;

    // Also avoids division by a zero density.
    if (density <= 0 || pxElevation <= 0) {
      return 0f;
    }

    float dpElevation = pxElevation / density;
    // With 1dp: log1p(1)≈0.693, 4.5×0.693≈3.12, +2 gives 5.12, /100 gives about 0.051; the cap of
    // 1 needs log1p(dp)≥21.8.
    return Math.min(((dpMul * (float) Math.log1p(dpElevation)) + dpAdd) / dpDiv, 1f);
  }
}

/*
 * Draws an anti-aliased, stroked oval inside its bounds. The stroke is shaded by a vertical
 * four-stop gradient, and the paint colour comes from the tint for the drawable's current state.
 * Each setter stores its value and calls invalidateSelf, and draw reads every field afresh, so the
 * setters may be called in any order.
 */
package app.core;

import android.content.res.ColorStateList;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.RectF;
import android.graphics.Shader;

import com.google.android.material.shape.ShapeAppearanceModel;

/**
 * The ring drawn round a floating action button: a stroke of the border width, shaded from the
 * top colours to the bottom ones, over the tint of the current state.
 */
public class ShapeBackground extends android.graphics.drawable.Drawable {
    public final ShapeAppearanceModel shape;
    public final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * Gradient stops, applied top to bottom as topOuter, topInner, bottomInner, bottomOuter.
     */
    public int topOuter, topInner, bottomOuter, bottomInner;
    public float borderWidth;
    public ColorStateList tint;

    public ShapeBackground(ShapeAppearanceModel shape) {
        this.shape = shape;
        // Only the outline is painted and the inside of the oval stays empty.
        paint.setStyle(Paint.Style.STROKE);
    }

    public void setGradientColors(int topOuter, int topInner, int bottomOuter, int bottomInner) {
        this.topOuter = topOuter;
        this.topInner = topInner;
        this.bottomOuter = bottomOuter;
        this.bottomInner = bottomInner;
        invalidateSelf();
    }

    public void setBorderWidth(float width) {
        borderWidth = width;
        paint.setStrokeWidth(width);
        invalidateSelf();
    }

    public void setBorderTint(ColorStateList tint) {
        this.tint = tint;
        invalidateSelf();
    }

    @Override
    public void draw(Canvas canvas) {
        RectF bounds = new RectF(getBounds());
        // A stroke is centred on the path, so insetting by half the width keeps it inside the
        // bounds: width 4 on bounds 0..100 puts the oval on 2..98, and the stroke covers 0..100.
        bounds.inset(borderWidth / 2, borderWidth / 2);
        // The gradient is rebuilt on every draw to span the inset oval's height. Because the
        // positions are null, the four colours are spaced evenly at 0, 1/3, 2/3 and 1.
        paint.setShader(new LinearGradient(0, bounds.top, 0, bounds.bottom,
                new int[]{topOuter, topInner, bottomInner, bottomOuter}, null, Shader.TileMode.CLAMP));
        // With no tint, the paint keeps the colour it already had.
        if (tint != null) {
            paint.setColor(tint.getColorForState(getState(), tint.getDefaultColor()));
        }
        canvas.drawOval(bounds, paint);
    }

    @Override
    public void setAlpha(int alpha) {
        paint.setAlpha(alpha);
        invalidateSelf();
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {
        paint.setColorFilter(colorFilter);
        invalidateSelf();
    }

    @Override
    public int getOpacity() {
        return PixelFormat.TRANSLUCENT;
    }
}

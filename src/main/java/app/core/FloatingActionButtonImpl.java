/*
 * Holds the shared state and padding logic for a FabView: elevation, translation Z values, touch
 * target size, shape and background drawables. getPadding reserves room for the shadow, and for
 * the minimum touch target when the button is smaller. updatePadding hands that padding to the
 * ShadowViewDelegate whenever the elevations or the compat shadow change. Most hooks here do
 * nothing, so subclasses override the ones they need.
 */
package app.core;

import android.animation.TimeInterpolator;
import android.content.res.ColorStateList;
import android.graphics.PorterDuff;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;

import androidx.core.graphics.drawable.DrawableCompat;
import androidx.core.util.Preconditions;
import androidx.interpolator.view.animation.FastOutLinearInInterpolator;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.android.material.shadow.ShadowViewDelegate;
import com.google.android.material.shape.MaterialShapeDrawable;
import com.google.android.material.shape.ShapeAppearanceModel;

/**
 * Background, elevation and padding of a floating action button (FabView). Subclasses build the
 * background and drive elevation by state.
 */
public abstract class FloatingActionButtonImpl {
    /** Elevation animation interpolator. */
    public static final TimeInterpolator ELEVATION_ANIM_INTERPOLATOR = new FastOutLinearInInterpolator();
    /** State sets: pressed, hovered-focused, focused, hovered (all enabled), enabled, none. */
    public static final int[] PRESSED_ENABLED_STATE_SET = {android.R.attr.state_pressed, android.R.attr.state_enabled};
    public static final int[] HOVERED_FOCUSED_ENABLED_STATE_SET = {android.R.attr.state_hovered, android.R.attr.state_focused, android.R.attr.state_enabled};
    public static final int[] FOCUSED_ENABLED_STATE_SET = {android.R.attr.state_focused, android.R.attr.state_enabled};
    public static final int[] HOVERED_ENABLED_STATE_SET = {android.R.attr.state_hovered, android.R.attr.state_enabled};
    public static final int[] ENABLED_STATE_SET = {android.R.attr.state_enabled};
    public static final int[] EMPTY_STATE_SET = new int[0];

    /** Elevation, minimum touch target size, ripple drawable. */
    public float elevation;
    public int minTouchTargetSize;
    public Drawable rippleDrawable;
    /** Shape, shape drawable, border. */
    public ShapeAppearanceModel shapeAppearance;
    public MaterialShapeDrawable shapeDrawable;
    public ShapeBackground borderDrawable;
    public final FabView view;
    public final ShadowViewDelegate shadowViewDelegate;
    /** Hovered/focused and pressed translation Z, content background. */
    public float hoveredFocusedTranslationZ;
    public float pressedTranslationZ;
    public Drawable contentBackground;

    public FloatingActionButtonImpl(FloatingActionButton view, ShadowViewDelegate shadowViewDelegate) {
        // The cast requires the button to be a FabView, otherwise the constructor throws.
        this.view = (FabView) view;
        this.shadowViewDelegate = shadowViewDelegate;
        // Starts with a default shape so createShapeDrawable has a model before any shape is set.
        shapeAppearance = new ShapeAppearanceModel();
    }

    public void jumpDrawableToCurrentState() {
    }

    public void updateFromViewRotation() {
    }

    public void initializeBackgroundDrawable(ColorStateList backgroundTint, PorterDuff.Mode backgroundTintMode,
                           ColorStateList rippleColor, int borderWidth) {
    }

    /**
     * Has no effect until a subclass sets rippleDrawable.
     */
    public void setRippleColor(ColorStateList rippleColor) {
        if (rippleDrawable != null) {
            DrawableCompat.setTintList(rippleDrawable, rippleColor);
        }
    }

    public boolean requirePreDrawListener() {
        return true;
    }

    public float getElevation() {
        return elevation;
    }

    public void onElevationsChanged(float elevation, float pressedTranslationZ, float translationZ) {
        // Ignores the new values and only recomputes padding from the fields; subclasses must
        // update the fields themselves.
        updatePadding();
    }

    public void onCompatShadowChanged() {
        updatePadding();
    }

    public MaterialShapeDrawable createShapeDrawable() {
        // Throws when shapeAppearance has been set to null.
        return new MaterialShapeDrawable(Preconditions.checkNotNull(shapeAppearance));
    }

    public boolean shouldAddPadding() {
        return true;
    }

    public void onDrawableStateChanged(int[] state) {
    }

    /** Padding for the shadow, and for the touch target when the button is smaller. */
    public void getPadding(Rect rect) {
        // Example: a 48 px minimum target with a 40 px button that must reach the minimum gives
        // (48 - 40) / 2 = 4; with 41 px the integer division gives 3.
        int minPadding = shouldExpandBoundsForA11y() ? 0 : (minTouchTargetSize - view.getSizeDimension()) / 2;
        // Example: an elevation of 6 plus a pressed Z of 6 gives 12, which beats the minimum of 4;
        // an elevation of 1.5 with no pressed Z rounds up to 2, so the 4 wins.
        int padding = Math.max(minPadding, (int) Math.ceil(getElevation() + pressedTranslationZ));
        rect.set(padding, padding, padding, padding);
    }

    /** Hands the current padding to the view. */
    public void updatePadding() {
        Rect rect = new Rect();
        getPadding(rect);
        // The same value is used on all four sides.
        shadowViewDelegate.setShadowPadding(rect.left, rect.top, rect.right, rect.bottom);
    }

    /** True unless the button must grow its bounds to reach the minimum touch target. */
    public boolean shouldExpandBoundsForA11y() {
        // When the view does not enforce a minimum target, or is already large enough, this
        // returns true and getPadding adds no touch target padding.
        return !(view.shouldEnsureMinTouchTargetSize()
                && view.getSizeDimension() < minTouchTargetSize);
    }
}

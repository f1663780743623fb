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
    public static final TimeInterpolator yMjAn91fZa = new FastOutLinearInInterpolator();
    /** State sets: pressed, hovered-focused, focused, hovered (all enabled), enabled, none. */
    public static final int[] yMjAn91fZa_4 = {android.R.attr.state_pressed, android.R.attr.state_enabled};
    public static final int[] ffSJUM4EL2 = {android.R.attr.state_hovered, android.R.attr.state_focused, android.R.attr.state_enabled};
    public static final int[] hi56kXd4LI = {android.R.attr.state_focused, android.R.attr.state_enabled};
    public static final int[] FGUgZg6MAY = {android.R.attr.state_hovered, android.R.attr.state_enabled};
    public static final int[] DsieN9K58S = {android.R.attr.state_enabled};
    public static final int[] q4DcxieNwN = new int[0];

    /** Elevation, minimum touch target size, ripple drawable. */
    public float yMjAn91fZa_5;
    public int yMjAn91fZa_6;
    public Drawable yMjAn91fZa_8;
    /** Shape, shape drawable, border. */
    public ShapeAppearanceModel yMjAn91fZa_11;
    public MaterialShapeDrawable yMjAn91fZa_12;
    public ShapeBackground yMjAn91fZa_13;
    public final FabView yMjAn91fZa_19;
    public final ShadowViewDelegate yMjAn91fZa_20;
    /** Hovered/focused and pressed translation Z, content background. */
    public float ffSJUM4EL2_4;
    public float hi56kXd4LI_3;
    public Drawable ffSJUM4EL2_6;

    public FloatingActionButtonImpl(FloatingActionButton view, ShadowViewDelegate shadowViewDelegate) {
        yMjAn91fZa_19 = (FabView) view;
        yMjAn91fZa_20 = shadowViewDelegate;
        yMjAn91fZa_11 = new ShapeAppearanceModel();
    }

    public void DKioADNMwd() {
    }

    public void dScpxdqLzW() {
    }

    public void sAJ7H5g9Mm(ColorStateList backgroundTint, PorterDuff.Mode backgroundTintMode,
                           ColorStateList rippleColor, int borderWidth) {
    }

    public void V4EaYFyG5F(ColorStateList rippleColor) {
        if (yMjAn91fZa_8 != null) {
            DrawableCompat.setTintList(yMjAn91fZa_8, rippleColor);
        }
    }

    public boolean YmEAHrYg6L() {
        return true;
    }

    public float lOQsQde7CN() {
        return yMjAn91fZa_5;
    }

    public void xnCHzm3ZfR(float elevation, float pressedTranslationZ, float translationZ) {
        kyA7WoEmKc();
    }

    public void vKO6edBfEm() {
        kyA7WoEmKc();
    }

    public MaterialShapeDrawable iItQmxajY1() {
        return new MaterialShapeDrawable(Preconditions.checkNotNull(yMjAn91fZa_11));
    }

    public boolean z0V5UM941Q() {
        return true;
    }

    public void MouMVMSPuY(int[] state) {
    }

    /** Padding for the shadow, and for the touch target when the button is smaller. */
    public void qWu0SDBouT(Rect rect) {
        int minPadding = FxfAe4b7Ap() ? 0 : (yMjAn91fZa_6 - yMjAn91fZa_19.getSizeDimension()) / 2;
        int padding = Math.max(minPadding, (int) Math.ceil(lOQsQde7CN() + hi56kXd4LI_3));
        rect.set(padding, padding, padding, padding);
    }

    /** Hands the current padding to the view. */
    public void kyA7WoEmKc() {
        Rect rect = new Rect();
        qWu0SDBouT(rect);
        yMjAn91fZa_20.setShadowPadding(rect.left, rect.top, rect.right, rect.bottom);
    }

    /** True unless the button must grow its bounds to reach the minimum touch target. */
    public boolean FxfAe4b7Ap() {
        return !(yMjAn91fZa_19.shouldEnsureMinTouchTargetSize()
                && yMjAn91fZa_19.getSizeDimension() < yMjAn91fZa_6);
    }
}

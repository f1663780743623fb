package app.core;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.StateListAnimator;
import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.PorterDuff;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.LayerDrawable;
import android.graphics.drawable.RippleDrawable;
import android.os.Build;
import android.view.View;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.android.material.R;
import com.google.android.material.ripple.RippleUtils;
import com.google.android.material.shadow.ShadowViewDelegate;
import com.google.android.material.shape.MaterialShapeDrawable;
import com.google.android.material.shape.ShapeAppearanceModel;

import androidx.core.content.ContextCompat;
import androidx.core.util.Preconditions;

import java.util.ArrayList;
import java.util.List;

/**
 * On API 22 and above elevation changes are driven by a StateListAnimator; on API 21 they are set
 * by hand in MouMVMSPuY.
 */
public class LollipopFabImpl extends FloatingActionButtonImpl {

    public LollipopFabImpl(FloatingActionButton view, ShadowViewDelegate shadowConfig) {
        super(view, shadowConfig);
    }

    @Override
    public void DKioADNMwd() {}

    public static class StatefulShadowDrawable extends MaterialShapeDrawable {
        public StatefulShadowDrawable(ShapeAppearanceModel shapeAppearanceModel) {
            super(shapeAppearanceModel);
        }

        /**
         * Always stateful, so the view forwards its drawable state (pressed, focused and so on) to
         * this drawable.
         */
        @Override
        public boolean isStateful() {
            return true;
        }
    }

    @Override
    public void dScpxdqLzW() {}

    @Override
    public void sAJ7H5g9Mm(
            final ColorStateList backgroundTint,
            final PorterDuff.Mode backgroundTintMode,
            final ColorStateList rippleColor,
            final int borderWidth) {

        // The border, when there is one, is layered below the shape drawable.

        yMjAn91fZa_12 = iItQmxajY1();
        yMjAn91fZa_12.setTintList(backgroundTint);
        if (backgroundTintMode != null) {
            yMjAn91fZa_12.setTintMode(backgroundTintMode);
        }
        yMjAn91fZa_12.initializeElevationOverlay(yMjAn91fZa_19.getContext());

        final Drawable contentBackground;
        // A width of zero or less means no border layer, and the old border reference is cleared.
        if (borderWidth > 0) {
            yMjAn91fZa_13 = createBorderDrawable(borderWidth, backgroundTint);
            // LayerDrawable draws in array order, so index 0 is the bottom layer.
            contentBackground =
                    new LayerDrawable(
                            new Drawable[] {
                                    (Drawable) Preconditions.checkNotNull(yMjAn91fZa_13),
                                    (Drawable) Preconditions.checkNotNull(yMjAn91fZa_12)
                            });
        } else {
            yMjAn91fZa_13 = null;
            contentBackground = yMjAn91fZa_12;
        }

        // With a null mask the ripple is clipped to the content layers. Both fields then hold the
        // same ripple.
        yMjAn91fZa_8 =
                new RippleDrawable(RippleUtils.sanitizeRippleDrawableColor(rippleColor), contentBackground, null);
        ffSJUM4EL2_6 = yMjAn91fZa_8;
    }

    @Override
    public void V4EaYFyG5F(ColorStateList rippleColor) {
        // Only a RippleDrawable can take a new colour in place; anything else goes to the parent
        // class.
        if (yMjAn91fZa_8 instanceof RippleDrawable) {
            ((RippleDrawable) yMjAn91fZa_8).setColor(RippleUtils.sanitizeRippleDrawableColor(rippleColor));
        } else {
            super.V4EaYFyG5F(rippleColor);
        }
    }

    @Override
    public boolean YmEAHrYg6L() {
        return false;
    }

    @Override
    public float lOQsQde7CN() {
        return yMjAn91fZa_19.getElevation();
    }

    @Override
    public void xnCHzm3ZfR(float elevation, float pressedTranslationZ, float translationZ) {
        int sdk = Build.VERSION.SDK_INT;
        if (sdk == Build.VERSION_CODES.LOLLIPOP) {
            // On API 21 the elevation is set by hand in MouMVMSPuY
            yMjAn91fZa_19.refreshDrawableState();
        } else {
            final StateListAnimator stateListAnimator = new StateListAnimator();

            // StateListAnimator runs the first entry whose state matches, so the specific states
            // are added before the broader ones.
            stateListAnimator.addState(
                    FloatingActionButtonImpl.yMjAn91fZa_4,
                    createElevationAnimator(elevation, translationZ));
            stateListAnimator.addState(
                    FloatingActionButtonImpl.ffSJUM4EL2,
                    createElevationAnimator(elevation, pressedTranslationZ));
            stateListAnimator.addState(
                    FloatingActionButtonImpl.hi56kXd4LI,
                    createElevationAnimator(elevation, pressedTranslationZ));
            stateListAnimator.addState(
                    FloatingActionButtonImpl.FGUgZg6MAY,
                    createElevationAnimator(elevation, pressedTranslationZ));

            // Elevation is set at once, then translationZ animates back to zero
            AnimatorSet set = new AnimatorSet();
            List<Animator> animators = new ArrayList<>();
            // A duration of 0 sets elevation at once.
            animators.add(ObjectAnimator.ofFloat(yMjAn91fZa_19, "elevation", elevation).setDuration(0));
            // On API 22 to 24 translationZ is first held at its current value for 100 ms, so the
            // return takes 200 ms there instead of 100 ms.
            if (sdk >= 22 && sdk <= 24) {
                animators.add(ObjectAnimator.ofFloat(yMjAn91fZa_19, View.TRANSLATION_Z,
                        yMjAn91fZa_19.getTranslationZ()).setDuration(100));
            }
            animators.add(ObjectAnimator.ofFloat(yMjAn91fZa_19, View.TRANSLATION_Z, 0f).setDuration(100));
            set.playSequentially(animators.toArray(new Animator[0]));
            set.setInterpolator(FloatingActionButtonImpl.yMjAn91fZa);
            stateListAnimator.addState(FloatingActionButtonImpl.DsieN9K58S, set);

            // This state drops both elevation and translationZ to 0.
            stateListAnimator.addState(
                    FloatingActionButtonImpl.q4DcxieNwN,
                    createElevationAnimator(0f, 0f));

            yMjAn91fZa_19.setStateListAnimator(stateListAnimator);
        }

        // Padding is refreshed only when z0V5UM941Q reports it applies.
        if (z0V5UM941Q()) {
            kyA7WoEmKc();
        }
    }

    @Override
    public void vKO6edBfEm() {
        kyA7WoEmKc();
    }

    /**
     * Elevation jumps straight to its value while translationZ animates to its target over 100 ms
     * in parallel.
     */
    public final Animator createElevationAnimator(float elevation, float translationZ) {
        AnimatorSet set = new AnimatorSet();

        set.play(ObjectAnimator.ofFloat(yMjAn91fZa_19, "elevation", elevation).setDuration(0))
                .with(ObjectAnimator.ofFloat(yMjAn91fZa_19, View.TRANSLATION_Z, translationZ)
                        .setDuration(100));

        set.setInterpolator(FloatingActionButtonImpl.yMjAn91fZa);

        return set;
    }

    /**
     * The border uses four gradient colours from BorderColors; width and tint come from the
     * caller.
     */
    public ShapeBackground createBorderDrawable(int borderWidth, ColorStateList backgroundTint) {
        final Context context = yMjAn91fZa_19.getContext();
        ShapeBackground border =
                new ShapeBackground((ShapeAppearanceModel) Preconditions.checkNotNull(yMjAn91fZa_11));
        border.setGradientColors(
                ContextCompat.getColor(context, R.color.design_fab_stroke_top_outer_color),
                ContextCompat.getColor(context, R.color.design_fab_stroke_top_inner_color),
                ContextCompat.getColor(context, R.color.design_fab_stroke_end_outer_color),
                ContextCompat.getColor(context, R.color.design_fab_stroke_end_inner_color));
        border.setBorderWidth(borderWidth);
        border.setBorderTint(backgroundTint);
        return border;
    }

    @Override
    public MaterialShapeDrawable iItQmxajY1() {
        return new StatefulShadowDrawable((ShapeAppearanceModel) Preconditions.checkNotNull(yMjAn91fZa_11));
    }

    @Override
    public boolean z0V5UM941Q() {
        // True when compat padding is on or when FxfAe4b7Ap() is false.
        return yMjAn91fZa_20.isCompatPaddingEnabled() || !FxfAe4b7Ap();
    }

    @Override
    public void MouMVMSPuY(int[] state) {
        // Returns at once on every level except API 21, where the StateListAnimator is not used.
        if (Build.VERSION.SDK_INT != Build.VERSION_CODES.LOLLIPOP) {
            return;
        }

        // On API 21 translationZ and elevation are updated by hand on each state change.
        if (yMjAn91fZa_19.isEnabled()) {
            yMjAn91fZa_19.setElevation(yMjAn91fZa_5);
            if (yMjAn91fZa_19.isPressed()) {
                yMjAn91fZa_19.setTranslationZ(hi56kXd4LI_3);
            } else if (yMjAn91fZa_19.isFocused() || yMjAn91fZa_19.isHovered()) {
                yMjAn91fZa_19.setTranslationZ(ffSJUM4EL2_4);
            } else {
                yMjAn91fZa_19.setTranslationZ(0f);
            }
        } else {
            // A disabled button is drawn flat.
            yMjAn91fZa_19.setElevation(0f);
            yMjAn91fZa_19.setTranslationZ(0f);
        }
    }

    @Override
    public void qWu0SDBouT(Rect rect) {
        if (yMjAn91fZa_20.isCompatPaddingEnabled()) {
            super.qWu0SDBouT(rect);
        } else if (FxfAe4b7Ap()) {
            rect.set(0, 0, 0, 0);
        } else {
            // Pad evenly so the button sits centred in the larger touch target
            final int minPadding = (yMjAn91fZa_6 - yMjAn91fZa_19.getSizeDimension()) / 2;
            rect.set(minPadding, minPadding, minPadding, minPadding);
        }
    }
}

/*
 * Provides the floating action button's background and elevation behaviour on API 21 and above,
 * building on FloatingActionButtonImpl. initializeBackgroundDrawable builds a stateful shape
 * drawable, optionally layers it over a gradient border, and wraps it in a RippleDrawable that
 * becomes the content background. onElevationsChanged installs a StateListAnimator that maps view
 * states to elevation and translationZ animations. On API 21 alone, it instead refreshes the
 * drawable state so onDrawableStateChanged sets those values directly. getPadding either defers to
 * the parent, returns no padding, or centres the button in the minimum touch target.
 */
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
 * by hand in onDrawableStateChanged.
 */
public class LollipopFabImpl extends FloatingActionButtonImpl {

    public LollipopFabImpl(FloatingActionButton view, ShadowViewDelegate shadowConfig) {
        super(view, shadowConfig);
    }

    @Override
    public void jumpDrawableToCurrentState() {}

    /**
     * Always reports itself as stateful, so the view passes drawable state changes to it.
     */
    public static class StatefulShadowDrawable extends MaterialShapeDrawable {
        public StatefulShadowDrawable(ShapeAppearanceModel shapeAppearanceModel) {
            super(shapeAppearanceModel);
        }

        @Override
        public boolean isStateful() {
            return true;
        }
    }

    @Override
    public void updateFromViewRotation() {}

    @Override
    public void initializeBackgroundDrawable(
            final ColorStateList backgroundTint,
            final PorterDuff.Mode backgroundTintMode,
            final ColorStateList rippleColor,
            final int borderWidth) {

        // The border, when there is one, is layered below the shape drawable.

        shapeDrawable = createShapeDrawable();
        // The tint is always applied, but the mode only when it is non-null, so a null mode leaves
        // the drawable's default mode.
        shapeDrawable.setTintList(backgroundTint);
        if (backgroundTintMode != null) {
            shapeDrawable.setTintMode(backgroundTintMode);
        }
        shapeDrawable.initializeElevationOverlay(view.getContext());

        final Drawable contentBackground;
        // A border width of zero or less gives no border drawable at all.
        if (borderWidth > 0) {
            borderDrawable = createBorderDrawable(borderWidth, backgroundTint);
            contentBackground =
                    new LayerDrawable(
                            new Drawable[] {
                                    Preconditions.checkNotNull(borderDrawable),
                                    Preconditions.checkNotNull(shapeDrawable)
                            });
        } else {
            borderDrawable = null;
            contentBackground = shapeDrawable;
        }

        // With a null mask layer, the ripple is clipped to the content layers beneath it.
        rippleDrawable =
                new RippleDrawable(RippleUtils.sanitizeRippleDrawableColor(rippleColor), contentBackground, null);
        this.contentBackground = rippleDrawable;
    }

    @Override
    public void setRippleColor(ColorStateList rippleColor) {
        // Before initializeBackgroundDrawable has run, rippleDrawable is null, fails this check,
        // and the parent's handling is used.
        if (rippleDrawable instanceof RippleDrawable) {
            ((RippleDrawable) rippleDrawable).setColor(RippleUtils.sanitizeRippleDrawableColor(rippleColor));
        } else {
            super.setRippleColor(rippleColor);
        }
    }

    @Override
    public boolean requirePreDrawListener() {
        return false;
    }

    @Override
    public float getElevation() {
        return view.getElevation();
    }

    @Override
    public void onElevationsChanged(float elevation, float pressedTranslationZ, float translationZ) {
        int sdk = Build.VERSION.SDK_INT;
        // Only API 21 exactly takes this branch; API 22 and above get a StateListAnimator.
        if (sdk == Build.VERSION_CODES.LOLLIPOP) {
            // On API 21 the elevation is set by hand in onDrawableStateChanged
            view.refreshDrawableState();
        } else {
            final StateListAnimator stateListAnimator = new StateListAnimator();

            // A StateListAnimator runs the first state set that matches, so the more specific
            // states must come first and EMPTY_STATE_SET must come last.
            stateListAnimator.addState(
                    FloatingActionButtonImpl.PRESSED_ENABLED_STATE_SET,
                    createElevationAnimator(elevation, translationZ));
            stateListAnimator.addState(
                    FloatingActionButtonImpl.HOVERED_FOCUSED_ENABLED_STATE_SET,
                    createElevationAnimator(elevation, pressedTranslationZ));
            stateListAnimator.addState(
                    FloatingActionButtonImpl.FOCUSED_ENABLED_STATE_SET,
                    createElevationAnimator(elevation, pressedTranslationZ));
            stateListAnimator.addState(
                    FloatingActionButtonImpl.HOVERED_ENABLED_STATE_SET,
                    createElevationAnimator(elevation, pressedTranslationZ));

            // Elevation is set at once, then translationZ animates back to zero
            AnimatorSet set = new AnimatorSet();
            List<Animator> animators = new ArrayList<>();
            animators.add(ObjectAnimator.ofFloat(view, "elevation", elevation).setDuration(0));
            // On API 22 to 24, an extra 100 ms step holds translationZ at the value read here
            // before it drops to 0. That makes the sequence take 200 ms instead of 100 ms.
            if (sdk >= 22 && sdk <= 24) {
                animators.add(ObjectAnimator.ofFloat(view, View.TRANSLATION_Z,
                        view.getTranslationZ()).setDuration(100));
            }
            animators.add(ObjectAnimator.ofFloat(view, View.TRANSLATION_Z, 0f).setDuration(100));
            // Played in order: elevation jumps in 0 ms first, then the translationZ steps run.
            set.playSequentially(animators.toArray(new Animator[0]));
            set.setInterpolator(FloatingActionButtonImpl.ELEVATION_ANIM_INTERPOLATOR);
            stateListAnimator.addState(FloatingActionButtonImpl.ENABLED_STATE_SET, set);

            // Matches any state not matched above, such as disabled, and flattens both elevation
            // and translationZ to zero.
            stateListAnimator.addState(
                    FloatingActionButtonImpl.EMPTY_STATE_SET,
                    createElevationAnimator(0f, 0f));

            view.setStateListAnimator(stateListAnimator);
        }

        // Padding is refreshed only when shouldAddPadding reports it applies.
        if (shouldAddPadding()) {
            updatePadding();
        }
    }

    @Override
    public void onCompatShadowChanged() {
        updatePadding();
    }

    /**
     * Elevation is set instantly (0 ms) while translationZ animates to its target over 100 ms at
     * the same time.
     */
    public final Animator createElevationAnimator(float elevation, float translationZ) {
        AnimatorSet set = new AnimatorSet();

        set.play(ObjectAnimator.ofFloat(view, "elevation", elevation).setDuration(0))
                .with(ObjectAnimator.ofFloat(view, View.TRANSLATION_Z, translationZ)
                        .setDuration(100));

        set.setInterpolator(FloatingActionButtonImpl.ELEVATION_ANIM_INTERPOLATOR);

        return set;
    }

    public ShapeBackground createBorderDrawable(int borderWidth, ColorStateList backgroundTint) {
        final Context context = view.getContext();
        // Throws if shapeAppearance is null, so the shape appearance must be set before a bordered
        // background is built.
        ShapeBackground border =
                new ShapeBackground(Preconditions.checkNotNull(shapeAppearance));
        // The four stroke colours come from Material Components colour resources.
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
    public MaterialShapeDrawable createShapeDrawable() {
        // Also requires a non-null shapeAppearance; otherwise checkNotNull throws.
        return new StatefulShadowDrawable(Preconditions.checkNotNull(shapeAppearance));
    }

    @Override
    public boolean shouldAddPadding() {
        // True when compat padding is on or when shouldExpandBoundsForA11y() is false.
        return shadowViewDelegate.isCompatPaddingEnabled() || !shouldExpandBoundsForA11y();
    }

    @Override
    public void onDrawableStateChanged(int[] state) {
        // On other API levels, the StateListAnimator from onElevationsChanged handles state
        // changes instead.
        if (Build.VERSION.SDK_INT != Build.VERSION_CODES.LOLLIPOP) {
            return;
        }

        // On API 21 translationZ and elevation are updated by hand on each state change.
        if (view.isEnabled()) {
            view.setElevation(elevation);
            // Pressed takes priority over focused or hovered when both apply.
            if (view.isPressed()) {
                view.setTranslationZ(pressedTranslationZ);
            } else if (view.isFocused() || view.isHovered()) {
                view.setTranslationZ(hoveredFocusedTranslationZ);
            } else {
                view.setTranslationZ(0f);
            }
        } else {
            // A disabled button is drawn flat, with no elevation and no translationZ.
            view.setElevation(0f);
            view.setTranslationZ(0f);
        }
    }

    @Override
    public void getPadding(Rect rect) {
        // With compat padding on, the parent computes the padding.
        if (shadowViewDelegate.isCompatPaddingEnabled()) {
            super.getPadding(rect);
        } else if (shouldExpandBoundsForA11y()) {
            // When the bounds are expanded for accessibility, no padding is needed.
            rect.set(0, 0, 0, 0);
        } else {
            // Pad evenly so the button sits centred in the larger touch target
            final int minPadding = (minTouchTargetSize - view.getSizeDimension()) / 2;
            // For example, a touch target of 48 and a button of 40 gives (48 - 40) / 2 = 4 on each
            // side; a button of 41 gives 7 / 2 = 3 after integer division.
            rect.set(minPadding, minPadding, minPadding, minPadding);
        }
    }
}

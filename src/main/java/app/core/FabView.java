/*
 * Adds getSizeDimension, which FloatingActionButtonImpl uses to compute padding and touch target
 * sizes.
 */
package app.core;

import android.content.Context;
import android.util.AttributeSet;

import com.google.android.material.R;
import com.google.android.material.floatingactionbutton.FloatingActionButton;

/**
 * A floating action button that tells its size in pixels.
 */
public class FabView extends FloatingActionButton {
    public FabView(Context context) {
        super(context);
    }

    public FabView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public int getSizeDimension() {
        // A custom size, already in pixels, takes precedence over the preset sizes.
        if (getCustomSize() != NO_CUSTOM_SIZE) {
            return getCustomSize();
        }
        // Otherwise the material library's mini or normal FAB dimension is used, converted to
        // whole pixels.
        return getResources().getDimensionPixelSize(getSize() == SIZE_MINI
                ? R.dimen.design_fab_size_mini : R.dimen.design_fab_size_normal);
    }
}

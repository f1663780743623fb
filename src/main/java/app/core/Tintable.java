package app.core;

import android.content.res.ColorStateList;
import android.graphics.PorterDuff;

/**
 * A view or drawable which may be tinted to match widget tint.
 */
public interface Tintable {
    /**
     * Tint may arrive as one colour, a per-state list, or a blend mode.
     */
    void setTint(int tintColor);

    void setTintList(ColorStateList tint);

    void setTintMode(PorterDuff.Mode tintMode);
}

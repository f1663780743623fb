/*
 * Lets callers set an image and padding (top, right, bottom, left) and ask whether the target is
 * pressed.
 */
package app.core;

import android.graphics.drawable.Drawable;

public interface DrawableHost {
    void setImage(Drawable image);

    void setPadding(int top, int right, int bottom, int left);

    boolean isPressed();
}

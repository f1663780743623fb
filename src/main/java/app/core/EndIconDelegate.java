/*
 * Base class for behaviour attached to a TextInputLayout's end icon. The constructor keeps the
 * layout, its context and its end-icon button for subclasses. Subclasses must implement
 * initialize. By default they skip tinting on error, accept every box background mode and ignore
 * suffix visibility changes.
 */
package app.core;

import android.content.Context;

import com.google.android.material.internal.CheckableImageButton;
import com.google.android.material.textfield.TextInputLayout;

/**
 * EndIconDelegate defines the interface for classes implementing its functionality.
 */
public abstract class EndIconDelegate {
    public TextInputLayout textInputLayout;
    public Context context;
    public CheckableImageButton endIconView;

    public EndIconDelegate(TextInputLayout textInputLayout) {
        this.textInputLayout = textInputLayout;
        this.context = textInputLayout.getContext();
        // Looked up once, so the layout must already contain the end-icon view when the delegate
        // is built.
        endIconView = textInputLayout.findViewById(com.google.android.material.R.id.text_input_end_icon);
    }

    public abstract void initialize();

    public boolean shouldTintIconOnError() {
        return false;
    }

    public boolean isBoxBackgroundModeSupported(int boxBackgroundMode) {
        return true;
    }

    public void onSuffixVisibilityChanged(boolean visible) {}
}

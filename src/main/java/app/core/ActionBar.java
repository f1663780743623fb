/*
 * Declares the title bar operations that a window's action bar implementation must supply: titles,
 * logo, background, home and up affordances, overflow menu control, key handling and display
 * options. Callers work only through these abstract methods, so each implementation decides how
 * the title bar actually renders and reacts.
 */
package app.core;

import android.content.Context;
import android.content.res.Configuration;
import android.graphics.drawable.Drawable;
import android.view.KeyEvent;

/**
 * The action bar operations a window's title bar implementation provides.
 */
public abstract class ActionBar {
    public abstract void setWindowTitle(CharSequence title);

    public abstract void setHomeButtonEnabled(boolean enabled);

    public abstract void setMenuVisible(boolean menuVisible);

    /**
     * Does nothing by default, so subclasses override it only when a configuration change affects
     * their layout.
     */
    public void onConfigurationChanged(Configuration newConfig) {
    }

    public abstract void setHomeAsUpEnabled(boolean enabled);

    public abstract boolean postShowOverflowMenu();

    public abstract void setBackgroundVisible(boolean visible);

    public abstract boolean hideOverflowMenu();

    public abstract void cancelPendingMenu();

    public abstract int getDisplayOptions();

    public abstract boolean hasExpandedActionView();

    public abstract void setShowHomeEnabled(boolean showHome);

    public abstract boolean onKeyShortcut(int keyCode, KeyEvent event);

    public abstract Context getThemedContext();

    public abstract boolean onMenuKeyEvent(KeyEvent event);

    public abstract boolean showOverflowMenu();

    public abstract void setLogo(int resId);

    public abstract void setTitle(CharSequence title);

    public abstract void setBackgroundDrawable(Drawable d);
}

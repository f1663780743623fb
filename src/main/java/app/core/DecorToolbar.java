/*
 * Declares the operations a toolbar used as a window's title bar must offer. These cover setting
 * the menu and its callbacks, the window callback and window title, an embedded tab view, a
 * visibility animator, and access to its view group, context, title and menu. Many more members
 * take or return booleans, ints, text or drawables, and their roles are not shown by their
 * signatures. The interface holds no state or logic; implementers supply all behaviour.
 */
package app.core;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.Menu;
import android.view.ViewGroup;
import android.view.Window;

import androidx.appcompat.view.menu.MenuBuilder;
import androidx.appcompat.view.menu.MenuPresenter;
import androidx.appcompat.widget.ScrollingTabContainerView;
import androidx.core.view.ViewPropertyAnimatorCompat;

/**
 * An interface for controlling the state of a Toolbar that is being used as the current
 * window's title bar.
 */
public interface DecorToolbar {
    void DKioADNMwd(boolean flag);

    boolean DsieN9K58S();

    void FAB5OP6Lh1(int value);

    Menu getMenu();

    void setMenu(Menu menu, MenuPresenter.Callback presenterCallback);

    int IFCqdz1KgN();

    void MouMVMSPuY(int value);

    /**
     * Takes both the presenter and menu-builder callbacks, whereas setMenu takes only the
     * presenter callback.
     */
    void setMenuCallbacks(MenuPresenter.Callback presenterCallback,
                          MenuBuilder.Callback menuBuilderCallback);

    void Q4eRDIv6SN(CharSequence text);

    ViewPropertyAnimatorCompat setupAnimatorToVisibility(int visibility, long duration);

    int ST6w5Rlgdh();

    boolean WGOlzNqAKH();

    void ZMfHMY4g6e(int value);

    boolean ZoASkFS4K0();

    void setEmbeddedTabView(ScrollingTabContainerView tabView);

    void ffSJUM4EL2();

    CharSequence getTitle();

    boolean hi56kXd4LI();

    boolean iItQmxajY1();

    void iY1m2rDJha(boolean flag);

    void kF9ml0QECw(int value);

    ViewGroup getViewGroup();

    boolean q4DcxieNwN();

    void qWu0SDBouT(int value);

    void rptnZSS36J();

    void sAJ7H5g9Mm();

    void setWindowCallback(Window.Callback cb);

    void setWindowTitle(CharSequence title);

    void vKO6edBfEm(Drawable drawable);

    void xcdsN4f99y(Drawable drawable);

    void xnCHzm3ZfR();

    Context getContext();

    void yPZIKvf4kN();
}

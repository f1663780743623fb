/*
 * Makes a Toolbar act as the activity's action bar by wrapping it in a DecorToolbar and routing
 * menu events to the window's Window.Callback. The options menu is wired to its presenter
 * callbacks lazily on the first getMenu call. populateMenu rebuilds the menu by clearing it and
 * asking the callback to create and prepare it. postShowOverflowMenu schedules that rebuild for
 * the next animation frame, and cancelPendingMenu drops it. Display flags are changed through
 * setDisplayOptions, which only touches the bits in the given mask.
 */
package app.core;

import android.content.Context;
import android.content.res.Configuration;
import android.graphics.drawable.Drawable;
import android.view.KeyCharacterMap;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;

import androidx.appcompat.app.AppCompatDelegate;
import androidx.appcompat.view.menu.MenuBuilder;
import androidx.appcompat.view.menu.MenuPresenter;
import androidx.appcompat.widget.DecorToolbar;
import androidx.appcompat.widget.Toolbar;
import androidx.core.util.Preconditions;
import androidx.core.view.ViewCompat;

import java.util.ArrayList;

import static androidx.appcompat.app.ActionBar.DISPLAY_HOME_AS_UP;
import static androidx.appcompat.app.ActionBar.DISPLAY_SHOW_HOME;

public class ToolbarActionBar extends ActionBar {
    /**
     * Wrapper around the Toolbar that every title, menu and display call goes through.
     */
    public final DecorToolbar toolbarWidget;
    /**
     * Last visibility passed to setMenuVisible; repeated values are ignored.
     */
    public boolean menuVisible;
    /**
     * Set once getMenu has attached the presenter callbacks, so they are attached only once.
     */
    public boolean menuInitialized;
    public final Window.Callback windowCallback;
    /**
     * Set the first time the options panel is prepared, after which onPreparePanel no longer
     * dismisses popups.
     */
    public boolean panelPrepared;
    public final PanelHost.PanelCallback panelCallback;
    /**
     * Entries handed to MenuVisibilityHelper.dispatch whenever menu visibility changes.
     */
    public ArrayList pendingActions = new ArrayList<>();
    /**
     * A single shared instance, so removeCallbacks can find and cancel a queued rebuild.
     */
    public final Runnable menuRefresher =
            new Runnable() {
                @Override
                public void run() {
                    populateMenu();
                }
            };
    /**
     * Sends toolbar item clicks to the window callback as options-panel selections.
     */
    public final Toolbar.OnMenuItemClickListener toolbarMenuClickListener =
            new Toolbar.OnMenuItemClickListener() {

                @Override
                public boolean onMenuItemClick(MenuItem item) {
                    return windowCallback.onMenuItemSelected(Window.FEATURE_OPTIONS_PANEL, item);
                }
            };

    public ToolbarActionBar(
            Toolbar toolbar, CharSequence title, Window.Callback windowCallback) {

        // A null toolbar or callback fails here with NullPointerException before any state is set.
        Preconditions.checkNotNull(toolbar);
        toolbarWidget = new androidx.appcompat.widget.ToolbarWidgetWrapper(toolbar, false);
        this.windowCallback = Preconditions.checkNotNull(windowCallback);
        toolbarWidget.setWindowCallback(windowCallback);

        toolbar.setOnMenuItemClickListener(toolbarMenuClickListener);
        toolbarWidget.setWindowTitle(title);
        panelCallback = new PanelCallbackWrapper();
    }

    @Override
    public void setWindowTitle(CharSequence title) {
        toolbarWidget.setWindowTitle(title);
    }

    @Override
    public void setHomeButtonEnabled(boolean enabled) {
        // Do nothing
    }

    @Override
    public void setMenuVisible(boolean menuVisible) {
        // Skipping unchanged values keeps the pending actions from being dispatched twice for one
        // state.
        if (menuVisible == this.menuVisible) {
            return;
        }
        this.menuVisible = menuVisible;

        final int count = pendingActions.size();
        for (int i = 0; i < count; i++) {
            MenuVisibilityHelper.dispatch(pendingActions.get(i));
        }
    }

    /**
     * The callbacks must be attached before the menu is used, so every menu access in this class
     * goes through here.
     */
    public final Menu getMenu() {
        if (!menuInitialized) {
            toolbarWidget.setMenuCallbacks(
                    new SubMenuPresenterCallback(), new ActionMenuCallback());
            menuInitialized = true;
        }
        return toolbarWidget.getMenu();
    }

    public void populateMenu() {
        final Menu menu = getMenu();
        final MenuBuilder mb = (menu instanceof MenuBuilder) ? (MenuBuilder) menu : null;
        if (mb != null) {
            // Pauses change notifications so the clear and refill reach presenters as one update;
            // the finally block restarts them even if a callback throws.
            mb.stopDispatchingItemsChanged();
        }
        try {
            menu.clear();
            // If the callback declines to create or prepare the menu, it is cleared again so no
            // partial items remain.
            if (!windowCallback.onCreatePanelMenu(Window.FEATURE_OPTIONS_PANEL, menu)
                    || !windowCallback.onPreparePanel(Window.FEATURE_OPTIONS_PANEL, null, menu)) {
                menu.clear();
            }
        } finally {
            if (mb != null) {
                mb.startDispatchingItemsChanged();
            }
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
    }

    @Override
    public void setHomeAsUpEnabled(boolean enabled) {
        setDisplayOptions(enabled ? DISPLAY_HOME_AS_UP : 0, DISPLAY_HOME_AS_UP);
    }

    @Override
    public boolean postShowOverflowMenu() {
        // Removing first keeps at most one rebuild queued; e.g. two calls in one frame run
        // populateMenu once.
        toolbarWidget.getViewGroup().removeCallbacks(menuRefresher);
        ViewCompat.postOnAnimation(toolbarWidget.getViewGroup(), menuRefresher);
        return true;
    }

    @Override
    public void setBackgroundVisible(boolean visible) {
    }

    @Override
    public boolean hideOverflowMenu() {
        // Returns true only when an open overflow menu was actually hidden.
        if (toolbarWidget.isOverflowMenuShowing()) {
            toolbarWidget.hideOverflowMenu();
            return true;
        }
        return false;
    }

    @Override
    public void cancelPendingMenu() {
        toolbarWidget.getViewGroup().removeCallbacks(menuRefresher);
    }

    @Override
    public int getDisplayOptions() {
        return toolbarWidget.getDisplayOptions();
    }

    @Override
    public boolean hasExpandedActionView() {
        return toolbarWidget.hasExpandedActionView();
    }

    @Override
    public void setShowHomeEnabled(boolean showHome) {
        setDisplayOptions(showHome ? DISPLAY_SHOW_HOME : 0, DISPLAY_SHOW_HOME);
    }

    @Override
    public boolean onKeyShortcut(int keyCode, KeyEvent event) {
        final Menu menu = getMenu();
        if (menu != null) {
            // With no event, the virtual keyboard's key map is used.
            final int deviceId = event != null ? event.getDeviceId() : KeyCharacterMap.VIRTUAL_KEYBOARD;
            final KeyCharacterMap kmap = KeyCharacterMap.load(deviceId);

            // Qwerty mode is off only for numeric keyboards, which decides whether letter or
            // numeric shortcuts match.
            menu.setQwertyMode(kmap.getKeyboardType() != KeyCharacterMap.NUMERIC);
            return menu.performShortcut(keyCode, event, 0);
        }
        return false;
    }

    @Override
    public Context getThemedContext() {
        return toolbarWidget.getContext();
    }

    @Override
    public boolean onMenuKeyEvent(KeyEvent event) {
        // Opens the overflow on key release only, but reports every menu key event as handled.
        if (event.getAction() == KeyEvent.ACTION_UP) {
            showOverflowMenu();
        }
        return true;
    }

    @Override
    public boolean showOverflowMenu() {
        return toolbarWidget.showOverflowMenu();
    }

    @Override
    public void setLogo(int resId) {
        toolbarWidget.setLogo(resId);
    }

    @Override
    public void setTitle(CharSequence title) {
        toolbarWidget.setWindowTitle(title);
    }

    /**
     * Only bits in mask change: with current SHOW_HOME|HOME_AS_UP, setHomeAsUpEnabled(false)
     * passes options 0 and mask HOME_AS_UP, giving (0 & mask) | (current & ~mask) = SHOW_HOME.
     */
    public void setDisplayOptions(int options, int mask) {
        final int current = toolbarWidget.getDisplayOptions();
        toolbarWidget.setDisplayOptions((options & mask) | (current & ~mask));
    }

    @Override
    public void setBackgroundDrawable(Drawable d) {
        toolbarWidget.setBackgroundDrawable(d);
    }

    /**
     * Reports submenu opening and menu closing to the window callback.
     */
    public final class SubMenuPresenterCallback implements MenuPresenter.Callback {
        public boolean dispatching;

        @Override
        public boolean onOpenSubMenu(MenuBuilder subMenu) {
            windowCallback.onMenuOpened(AppCompatDelegate.FEATURE_SUPPORT_ACTION_BAR, subMenu);
            return true;
        }

        @Override
        public void onCloseMenu(MenuBuilder menu, boolean allMenusAreClosing) {
            // Guards against a nested onCloseMenu during dismissPopupMenus, so onPanelClosed is
            // sent once per close.
            if (dispatching) {
                return;
            }
            dispatching = true;
            toolbarWidget.dismissPopupMenus();
            windowCallback.onPanelClosed(AppCompatDelegate.FEATURE_SUPPORT_ACTION_BAR, menu);
            dispatching = false;
        }
    }

    public final class ActionMenuCallback implements MenuBuilder.Callback {
        @Override
        public void onMenuModeChange(MenuBuilder menu) {
            // While the overflow is showing, the panel is reported closed; otherwise it is
            // reported open only if the callback agrees to prepare it.
            if (toolbarWidget.isOverflowMenuShowing()) {
                windowCallback.onPanelClosed(AppCompatDelegate.FEATURE_SUPPORT_ACTION_BAR, menu);
            } else {
                if (windowCallback.onPreparePanel(Window.FEATURE_OPTIONS_PANEL, null, menu)) {
                    windowCallback.onMenuOpened(AppCompatDelegate.FEATURE_SUPPORT_ACTION_BAR, menu);
                }
            }
        }

        @Override
        public boolean onMenuItemSelected(MenuBuilder menu, MenuItem item) {
            // Item selection is not handled here; toolbar clicks reach the window through
            // toolbarMenuClickListener.
            return false;
        }
    }

    public class PanelCallbackWrapper implements PanelHost.PanelCallback {
        @Override
        public View onCreatePanelView(int featureId) {
            // Only the options panel gets a view, and a blank one; other features get null.
            if (featureId == Window.FEATURE_OPTIONS_PANEL) {
                return new View(toolbarWidget.getContext());
            }
            return null;
        }

        @Override
        public boolean onPreparePanel(int featureId) {
            // Popups are dismissed only on the first options-panel prepare, and the method always
            // returns false.
            if (featureId == Window.FEATURE_OPTIONS_PANEL) {
                if (!panelPrepared) {
                    toolbarWidget.dismissPopupMenus();
                    panelPrepared = true;
                }
            }

            return false;
        }
    }
}

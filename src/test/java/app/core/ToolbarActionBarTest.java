/*
 * Checks that ToolbarActionBar passes the title, display options, logo and background through to
 * the toolbar, and that it runs queued actions when menu visibility is set.
 */
package app.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.graphics.drawable.ColorDrawable;

import androidx.appcompat.widget.Toolbar;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import in.nic.kerala.election.R;
import in.nic.kerala.election.activity.LoginScreen;

@RunWith(RobolectricTestRunner.class)
public class ToolbarActionBarTest {

    @Test
    public void theActionBarCallsReachTheToolbar() {
        Activity host = Robolectric.buildActivity(LoginScreen.class).setup().get();
        Toolbar toolbar = new Toolbar(host);
        ToolbarActionBar bar = new ToolbarActionBar(toolbar, "Login", host);

        bar.setWindowTitle("eDooth");
        assertEquals("eDooth", toolbar.getTitle().toString());

        bar.setHomeAsUpEnabled(true);
        bar.setShowHomeEnabled(true);
        // Mask 6 selects ActionBar's DISPLAY_HOME_AS_UP (4) and DISPLAY_SHOW_HOME (2); clearing
        // home-as-up leaves only 2.
        assertEquals(6, bar.getDisplayOptions() & 6);
        bar.setHomeAsUpEnabled(false);
        assertEquals(2, bar.getDisplayOptions() & 6);

        bar.setLogo(R.mipmap.ic_launcher);
        assertTrue(bar.toolbarWidget.hasLogo());
        ColorDrawable background = new ColorDrawable(0xFF3F51B5);
        bar.setBackgroundDrawable(background);
        // The toolbar must hold the very drawable given.
        assertSame(background, toolbar.getBackground());

        int[] told = new int[1];
        // Both queued actions run, once each, when setMenuVisible is called.
        bar.pendingActions.add((Runnable) () -> told[0]++);
        bar.pendingActions.add((Runnable) () -> told[0]++);
        bar.setMenuVisible(true);
        assertEquals(2, told[0]);
    }
}

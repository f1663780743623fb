/*
 * Checks where the splash leads from stored preferences: to the login screen when nothing is
 * stored, and to a dashboard chosen by APP_MODULES once an encrypted mobile number is saved.
 */
package in.nic.kerala.election;

import static org.junit.Assert.assertEquals;

import android.content.Context;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

import app.core.CryptoHelper;
import app.core.PrefsHelper;
import in.nic.kerala.election.PollProject.Activity.PD_UserDashBoardActivity;
import in.nic.kerala.election.activity.LoginScreen;
import in.nic.kerala.election.activity.UserDashBoard;

@RunWith(RobolectricTestRunner.class)
public class StartTest {
    Context ctx = RuntimeEnvironment.getApplication();

    /**
     * Launches and lets three seconds pass so the splash starts its next screen; this throws if no
     * screen was started.
     */
    String landing() {
        Screens.launch();
        Screens.wait(Duration.ofSeconds(3));
        return Screens.nextStarted().getComponent().getClassName();
    }

    @Test
    public void withNothingStoredTheSplashOpensTheLoginScreen() {
        assertEquals(LoginScreen.class.getName(), landing());
    }

    @Test
    public void aStoredSessionOpensTheDashboardItsModulesSelect() {
        PrefsHelper.saveString("mobile", new CryptoHelper().encrypt("9400000001"), ctx);
        assertEquals(PD_UserDashBoardActivity.class.getName(), landing());

        // With EDOOTH and POLLDAY stored as modules, the same session lands on UserDashBoard
        // instead.
        PrefsHelper.saveString("APP_MODULES", "EDOOTH,POLLDAY", ctx);
        assertEquals(UserDashBoard.class.getName(), landing());
    }
}

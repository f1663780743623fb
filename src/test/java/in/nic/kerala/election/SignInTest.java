/*
 * Tests the sign-in flow against the server run by the Backend rule. They cover the login screen's
 * input checks, OTP delivery, the countdown and resend, and the role and ward pickers. They also
 * check which dashboard a user's modules lead to, that stored messages are cleared when the number
 * changes, that the session is kept for the next start, and the terms link. OTPs are read from the
 * server instead of from an SMS.
 */
package in.nic.kerala.election;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import java.time.Duration;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import app.core.ChatMessage;
import app.core.MessageStore;
import app.core.PrefsHelper;
import app.core.RoleHelper;
import in.nic.kerala.election.PollProject.Activity.PD_UserDashBoardActivity;
import in.nic.kerala.election.activity.LoginScreen;
import in.nic.kerala.election.activity.OTPScreen;
import in.nic.kerala.election.activity.UserDashBoard;

@RunWith(RobolectricTestRunner.class)
public class SignInTest {
    /**
     * A JUnit rule, so the backend is applied around every test.
     */
    @Rule
    public Backend backend = new Backend();

    @Test
    public void theLoginScreenChecksTheNumberBeforeAsking() {
        Activity login = Screens.start(LoginScreen.class);
        TextView mobile = login.findViewById(R.id.mobile);
        // With the field empty, the click only sets an error. A nine-digit number then gives the
        // length error, and neither click starts an activity.
        login.findViewById(R.id.login).performClick();
        assertEquals("Enter Your Mobile Number", mobile.getError().toString());
        mobile.setText("940000000");
        login.findViewById(R.id.login).performClick();
        assertEquals("Invalid Mobile Number.Please enter 10 digit Mobile Number", mobile.getError().toString());
        assertNull(shadowOf(login).getNextStartedActivity());
    }

    @Test
    public void aKnownNumberGetsTheOtpScreenAndAnUnknownOneTheServersAnswer() {
        Activity otpScreen = SignIn.login("9400000002");
        assertEquals("Enter the OTP sent to the mobile number ending in 0002",
                ((TextView) otpScreen.findViewById(R.id.tvotp_message)).getText().toString());

        // An unregistered number stays on the login screen, so login returns null and the server's
        // description appears as a toast.
        assertNull(SignIn.login("9499999999"));
        assertEquals("This mobile number is not registered", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void theOtpScreenCountsDownOffersResendAndChecksTheOtp() {
        Activity otpScreen = SignIn.login("9400000002");
        String firstOtp = backend.server.otpFor("9400000002");
        TextView timer = otpScreen.findViewById(R.id.tv_otp);
        TextView resend = otpScreen.findViewById(R.id.tv_resend);
        // The countdown ticks in real time; it is shortened to its last seconds here.
        Screens.waitUntil(() -> timer.getText().toString().startsWith("Did not receive OTP? Request new OTP in 6"));
        assertEquals(View.GONE, resend.getVisibility());
        ((OTPScreen) otpScreen).secondsLeft = 3;
        Screens.waitUntil(() -> timer.getVisibility() == View.GONE);
        assertEquals("Resend OTP", resend.getText().toString());

        resend.performClick();
        // Resend counts as done once the server holds a new OTP for the number and the timer shows
        // again.
        Screens.waitUntil(() -> !firstOtp.equals(backend.server.otpFor("9400000002")) && timer.getVisibility() == View.VISIBLE);
        // The session key is read before verifying so the test can check that verify leaves it
        // unchanged.
        String session = RoleHelper.getSessionKey(otpScreen);
        // The resend replaced the first OTP, so the server now refuses it.
        SignIn.verify(otpScreen, firstOtp);
        assertEquals("Invalid OTP", ShadowToast.getTextOfLatestToast());

        SignIn.verify(otpScreen, backend.server.otpFor("9400000002"));
        assertEquals(UserDashBoard.class.getName(), shadowOf(otpScreen).getNextStartedActivity().getComponent().getClassName());
        assertTrue(PrefsHelper.getBoolean("LOGGED_IN", false, otpScreen));
        assertEquals(session, RoleHelper.getSessionKey(otpScreen));
        assertEquals("ARO", RoleHelper.getRole(otpScreen));
    }

    @Test
    public void aRoAndDeoPicksTheRoleToActIn() {
        Activity otpScreen = SignIn.login("9400000001");
        SignIn.verify(otpScreen, backend.server.otpFor("9400000001"));
        // This number holds several roles, so verifying opens a picker that lists each role with
        // its place; picking row 1 signs in as RO and stores that row's hpccode.
        Dialog picker = ShadowDialog.getLatestDialog();
        ListView rows = picker.findViewById(R.id.call_list);
        assertEquals("RO (Kazhakkoottam)", rows.getItemAtPosition(0));
        assertEquals("RO (Vattiyoorkavu)", rows.getItemAtPosition(1));
        assertEquals("DEO (Thiruvananthapuram)", rows.getItemAtPosition(2));
        SignIn.pick(1);
        assertEquals(UserDashBoard.class.getName(), shadowOf(otpScreen).getNextStartedActivity().getComponent().getClassName());
        assertEquals("RO", RoleHelper.getRole(otpScreen));
        assertEquals("H02", app.core.SharedPrefs.getString("hpccode", otpScreen));
    }

    @Test
    public void aSectoralOfficerWithSeveralWardsPicksOne() {
        // This number gets a ward picker; choosing row 1 stores PSNumber 21 and laccode L21.
        Activity otpScreen = SignIn.login("9400000004");
        SignIn.verify(otpScreen, backend.server.otpFor("9400000004"));
        assertEquals("Select Ward", ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.title)).getText().toString());
        SignIn.pick(1);
        assertEquals(UserDashBoard.class.getName(), shadowOf(otpScreen).getNextStartedActivity().getComponent().getClassName());
        assertEquals("21", app.core.SharedPrefs.getString("PSNumber", otpScreen));
        assertEquals("L21", app.core.SharedPrefs.getString("laccode", otpScreen));
    }

    @Test
    public void theModulesDecideTheDashboardOrRefuseTheLogin() {
        // Each number's modules decide between the two dashboards. For 9400000013 the OTP screen
        // starts nothing, and a toast gives the reason.
        assertEquals(PD_UserDashBoardActivity.class.getName(), SignIn.signIn(backend, "9400000005").getComponent().getClassName());
        assertEquals(PD_UserDashBoardActivity.class.getName(), SignIn.signIn(backend, "9400000003").getComponent().getClassName());
        assertEquals(UserDashBoard.class.getName(), SignIn.signIn(backend, "9400000006").getComponent().getClassName());
        assertNull(SignIn.signIn(backend, "9400000013"));
        assertEquals("This module is not enabled for your login", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void anotherNumberWipesTheMessagesOfTheLastOne() {
        // A message is stored while signed in as one number. Signing in again with the same number
        // keeps it, while signing in with a different number deletes it.
        SignIn.signIn(backend, "9400000002");
        ChatMessage message = new ChatMessage();
        message.setMessageId("m-1");
        message.setAuthor("9400000001");
        message.setPayload("{}");
        new MessageStore(RuntimeEnvironment.getApplication()).insertMessage(message);
        // Each later sign-in follows an onSessionExpired call with LOGOUT, so it goes through the
        // login and OTP screens again.
        PrefsHelper.onSessionExpired(RuntimeEnvironment.getApplication(), "LOGOUT");

        SignIn.signIn(backend, "9400000002");
        assertNotNull(new MessageStore(RuntimeEnvironment.getApplication()).findByMessageId("m-1"));
        PrefsHelper.onSessionExpired(RuntimeEnvironment.getApplication(), "LOGOUT");

        SignIn.signIn(backend, "9400000007");
        assertNull(new MessageStore(RuntimeEnvironment.getApplication()).findByMessageId("m-1"));
    }

    @Test
    public void theNextStartGoesStraightToTheDashboard() {
        SignIn.signIn(backend, "9400000005");
        // After a sign-in, relaunching and letting three seconds of the splash pass starts the
        // dashboard directly.
        Screens.launch();
        Screens.wait(Duration.ofSeconds(3));
        assertEquals(PD_UserDashBoardActivity.class.getName(), Screens.nextStarted().getComponent().getClassName());
    }

    @Test
    public void theTermsLinkOpensTheTermsPage() {
        Activity login = Screens.start(LoginScreen.class);
        View terms = null;
        // The link is found by its text among the touchable views; if none matches, terms stays
        // null and the click throws.
        for (View v : login.findViewById(android.R.id.content).getTouchables()) {
            if (v instanceof TextView && "Terms and Conditions".contentEquals(((TextView) v).getText())) terms = v;
        }
        terms.performClick();
        Intent view = shadowOf(login).getNextStartedActivity();
        // The link opens an ACTION_VIEW intent whose data is the terms string resource.
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals(login.getString(R.string.terms), view.getDataString());
    }
}

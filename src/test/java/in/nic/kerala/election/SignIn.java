/*
 * Drives sign-in through the real login and OTP screens by clicking their buttons. After each
 * click it waits for that screen's progressDialog to close, then returns the activity or intent
 * that followed. dashboard chains both steps with an optional choice in a picker dialog.
 */
package in.nic.kerala.election;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.ListView;
import android.widget.TextView;

import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import in.nic.kerala.election.activity.LoginScreen;
import in.nic.kerala.election.activity.OTPScreen;

/**
 * Signs in through the app's login and OTP screens against the backend stand-in.
 */
public class SignIn {

    /** Types the number on the login screen and taps Login; returns the OTP screen it opens. */
    public static Activity login(String mobile) {
        Activity login = Screens.start(LoginScreen.class);
        ((TextView) login.findViewById(R.id.mobile)).setText(mobile);
        // Clearing toasts first lets a caller read the toast this login produced with
        // getTextOfLatestToast.
        ShadowToast.reset();
        login.findViewById(R.id.login).performClick();
        // The progress dialog closing marks the reply; the next activity is then read from the
        // login activity's own shadow.
        Screens.waitUntil(() -> !((LoginScreen) login).progressDialog.isShowing());
        Intent next = shadowOf(login).getNextStartedActivity();
        // Null means the login screen did not move on, as for an unregistered number.
        return next == null ? null : Screens.start(next);
    }

    /** Enters the OTP and taps Verify; waits for the reply. */
    public static void verify(Activity otpScreen, String otp) {
        ((TextView) otpScreen.findViewById(R.id.otp)).setText(otp);
        ShadowToast.reset();
        otpScreen.findViewById(R.id.btn_otp).performClick();
        Screens.waitUntil(() -> !((OTPScreen) otpScreen).progressDialog.isShowing());
    }

    /** Signs in by number and OTP from the stand-in; returns what the OTP screen opened (or null). */
    public static Intent signIn(Backend backend, String mobile) {
        Activity otpScreen = login(mobile);
        // The OTP is read straight from the test server's pending entry for the number.
        verify(otpScreen, backend.server.otpFor(mobile));
        return shadowOf(otpScreen).getNextStartedActivity();
    }

    public static void pick(int row) {
        // Reads the list from the most recent dialog, so this must follow a verify that opened a
        // picker.
        ListView list = ShadowDialog.getLatestDialog().findViewById(R.id.call_list);
        shadowOf(list).performItemClick(row);
    }

    /** Signs in (picking the given row of a role or ward picker) and opens the dashboard. */
    public static Activity dashboard(Backend backend, String mobile, int... pickRow) {
        Activity otpScreen = login(mobile);
        verify(otpScreen, backend.server.otpFor(mobile));
        // Only the first pickRow value is used; with none given, no picker is expected.
        if (pickRow.length > 0) pick(pickRow[0]);
        return Screens.start(shadowOf(otpScreen).getNextStartedActivity());
    }
}

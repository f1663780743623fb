/*
 * Tests the poll-day dashboard PD_UserDashBoardActivity for the officer roles. The dashboard
 * helper signs in, reaches the dashboard, and waits until its loading and progress dialogs have
 * closed. After that, tests read the place rows and the station list, the SOS and ward dialogs,
 * the drawer items and the update prompt. Each test works against the Backend rule's server, and
 * some change its seed, alerts, sessions or running state to steer the screen.
 */
package in.nic.kerala.election;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.widget.ListView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.navigation.NavigationView;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;

import app.core.PrefsHelper;
import app.core.SharedPrefs;
import in.nic.kerala.election.PollProject.Activity.PD_PolldayActivity;
import in.nic.kerala.election.PollProject.Activity.PD_UserDashBoardActivity;
import in.nic.kerala.election.PollProject.Activity.ViewCommunicationActivity;
import in.nic.kerala.election.activity.CommunicationActivity;
import in.nic.kerala.election.activity.LoginScreen;

@RunWith(RobolectricTestRunner.class)
public class PollDayDashboardTest {
    @Rule
    public Backend backend = new Backend();

    /** Signs in and waits for the dashboard's version check and station list. */
    static Activity dashboard(Backend backend, String mobile, int... pickRow) {
        // pickRow is passed through unchanged to SignIn.dashboard; the sectoral officer tests pass
        // 0 or 1 to choose among that user's rows.
        Activity dashboard = SignIn.dashboard(backend, mobile, pickRow);
        // Sign-in can land on another dashboard first. In that case the poll button is tapped and
        // the intent it queued is started, so callers always get the poll-day dashboard.
        if (!(dashboard instanceof PD_UserDashBoardActivity)) {
            dashboard.findViewById(R.id.poll).performClick();
            dashboard = Screens.start(shadowOf(dashboard).getNextStartedActivity());
        }
        // Throws ClassCastException if the poll button led to some other screen.
        PD_UserDashBoardActivity pd = (PD_UserDashBoardActivity) dashboard;
        Screens.waitUntil(() -> !pd.loadingDialog.isShowing() && !pd.progressDialog.isShowing());
        return dashboard;
    }

    @Test
    public void otherRolesCannotStay() {
        SignIn.dashboard(backend, "9400000002");
        // The signed-in user has none of the poll-day roles, so building the dashboard directly
        // must end with it finishing during setup.
        Activity pd = Robolectric.buildActivity(PD_UserDashBoardActivity.class).setup().get();
        assertTrue(pd.isFinishing());
    }

    @Test
    public void theRowsShowTheStoredPlaceAndTheStationsOpenTheirQuestionnaire() {
        Activity pro = dashboard(backend, "9400000005");
        List<String> texts = Screens.texts(pro);

        assertTrue(texts.containsAll(List.of("Eldho Jose", "You are designated as Presiding Officer.", "DISTRICT", "Thiruvananthapuram",
                "LOCALBODY", "Kazhakkoottam", "WARD", "Kazhakkoottam North", "GLPS Kazhakkoottam")));
        RecyclerView stations = pro.findViewById(R.id.horizontal_recycle1);
        assertEquals(1, stations.getAdapter().getItemCount());
        // The single station row carries the station number and name into the questionnaire as the
        // ps_no and ps_name extras.
        Screens.tapRow(stations, 0);
        Intent questionnaire = shadowOf(pro).getNextStartedActivity();
        assertEquals(PD_PolldayActivity.class.getName(), questionnaire.getComponent().getClassName());
        assertEquals("12", questionnaire.getStringExtra("ps_no"));
        assertEquals("GLPS Kazhakkoottam", questionnaire.getStringExtra("ps_name"));

        // A second sign-in within the same test, as another user with pickRow 1, replaces the
        // stored place, so the rows now show that user's local body, ward and station.
        Activity so = dashboard(backend, "9400000004", 1);
        assertTrue(Screens.texts(so).containsAll(List.of("LOCALBODY", "Vattiyoorkavu-V", "WARD", "Vattiyoorkavu East", "GHSS Vattiyoorkavu")));
    }

    @Test
    public void anSosGoesToTheServerAndItsAnswerShows() {
        Activity pro = dashboard(backend, "9400000005");
        shadowOf(pro).clickMenuItem(R.id.action_sos);
        ListView issues = ShadowDialog.getLatestDialog().findViewById(R.id.call_list);
        assertEquals("Medical emergency", issues.getItemAtPosition(2));
        // Picking the third issue sends the SOS. The wait on progressDialog makes sure the latest
        // dialog is the server's answer and not the issue list.
        shadowOf(issues).performItemClick(2);
        PD_UserDashBoardActivity pd = (PD_UserDashBoardActivity) pro;
        Screens.waitUntil(() -> !pd.progressDialog.isShowing());
        Dialog alert = ShadowDialog.getLatestDialog();
        assertEquals("Alert", ((TextView) alert.findViewById(R.id.title)).getText().toString());
        assertEquals("SOS alert (Medical emergency) from PS 12 has been sent to the control room",
                ((TextView) alert.findViewById(R.id.message)).getText().toString());
        // Exactly one alert on the server shows that one pick sends one request.
        assertEquals(1, backend.server.alerts.size());
    }

    @Test
    public void aSectoralOfficerWithSeveralWardsSwitchesWard() {
        // With pickRow 0 the officer starts on the first ward. Choosing row 1 from the action_dot
        // dialog must store that ward's PSNumber and laccode and restart the dashboard.
        Activity so = dashboard(backend, "9400000004", 0);
        shadowOf(so).clickMenuItem(R.id.action_dot);
        ListView wards = ShadowDialog.getLatestDialog().findViewById(R.id.call_list);
        assertEquals("Vattiyoorkavu East", wards.getItemAtPosition(1));
        shadowOf(wards).performItemClick(1);
        assertEquals("21", SharedPrefs.getString("PSNumber", so));
        assertEquals("L21", SharedPrefs.getString("laccode", so));
        assertEquals(PD_UserDashBoardActivity.class.getName(), shadowOf(so).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void theDrawerOpensTheCommunicationPlanByRoleAndLogsOut() {
        // The same drawer item opens CommunicationActivity for this user but
        // ViewCommunicationActivity with ps_no for 9400000005, so the target depends on the role.
        Activity so = dashboard(backend, "9400000003");
        ((NavigationView) so.findViewById(R.id.nav_view)).getMenu().performIdentifierAction(R.id.nav_communication, 0);
        assertEquals(CommunicationActivity.class.getName(), shadowOf(so).getNextStartedActivity().getComponent().getClassName());

        Activity pro = dashboard(backend, "9400000005");
        NavigationView drawer = pro.findViewById(R.id.nav_view);
        drawer.getMenu().performIdentifierAction(R.id.nav_communication, 0);
        Intent plan = shadowOf(pro).getNextStartedActivity();
        assertEquals(ViewCommunicationActivity.class.getName(), plan.getComponent().getClassName());
        assertEquals("12", plan.getStringExtra("ps_no"));

        // Logging out needs the confirmation dialog's tv_yes. Only after that is the session
        // preference gone and LoginScreen started.
        drawer.getHeaderView(0).findViewById(R.id.tv_logout).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_yes).performClick();
        assertFalse(PrefsHelper.hasKey("session", pro));
        assertEquals(LoginScreen.class.getName(), shadowOf(pro).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void anInvalidSessionSignsTheUserOut() {
        Activity pro = dashboard(backend, "9400000005");
        backend.server.sessions.clear();
        // Drops intents queued while the first dashboard ran, so the last assertion reads the one
        // the rebuilt screen starts.
        shadowOf(pro).clearNextStartedActivities();
        Activity again = Robolectric.buildActivity(PD_UserDashBoardActivity.class).setup().get();
        Screens.waitUntil(again::isFinishing);
        // Passing null as the default means the assertion holds only if the session key was
        // removed, not merely emptied.
        assertNull(PrefsHelper.getString("session", null, again));
        assertEquals(LoginScreen.class.getName(), shadowOf(again).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void aNewerVersionOffersTheUpdate() throws Exception {
        // Seeds a single version entry with version_code 2. The dashboard then offers an update,
        // using the descriptoin text as the dialog body.
        backend.server.seed.put("app_versions", new JSONArray().put(new JSONObject().put("version_code", "2")
                .put("playstore_url", "https://play.google.com/store/apps/details?id=in.nic.kerala.election").put("descriptoin", "Version 2 is out")));
        dashboard(backend, "9400000005");
        Dialog update = ShadowDialog.getLatestDialog();
        assertEquals("Version 2 is out", ((TextView) update.findViewById(R.id.call_list)).getText().toString());
        assertEquals("EXIT", ((TextView) update.findViewById(R.id.tv_no)).getText().toString());
        update.findViewById(R.id.tv_yes).performClick();
        // The store link is started from the application context, so the application's queue is
        // read rather than the activity's.
        assertEquals("https://play.google.com/store/apps/details?id=in.nic.kerala.election",
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getDataString());
    }

    @Test
    public void aFailedVersionCheckDoesNotBlockTheScreen() throws Exception {
        // A non-numeric version_code makes the version check fail. The rest of the test checks
        // that the dashboard still finishes loading.
        backend.server.seed.put("app_versions", new JSONArray().put(new JSONObject().put("version_code", "two")
                .put("playstore_url", "").put("descriptoin", "")));
        dashboard(backend, "9400000005");
        // With the server stopped, every request from the rebuilt dashboard fails. Its dialogs
        // must still close, and the SOS dialog opens with an empty issue list instead of blocking.
        backend.server.stop();
        PD_UserDashBoardActivity pd = Robolectric.buildActivity(PD_UserDashBoardActivity.class).setup().get();
        Screens.waitUntil(() -> !pd.loadingDialog.isShowing() && !pd.progressDialog.isShowing());
        shadowOf(pd).clickMenuItem(R.id.action_sos);
        assertEquals(0, ((ListView) ShadowDialog.getLatestDialog().findViewById(R.id.call_list)).getCount());
    }
}

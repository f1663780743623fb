/*
 * Robolectric tests for the user dashboard: the header, chips and tiles drawn for each role, the
 * complaint summary counts, the chat strip, the navigation drawer, logout and role switching.
 * SignIn.dashboard signs an account in against the Backend rule and returns the dashboard
 * activity, with an extra argument for accounts that hold several roles. opened clicks a view and
 * reads which activity it started, and message builds stored chat messages for the strip. Server
 * state and MessageStore entries are set up before or during a test to drive what the dashboard
 * shows.
 */
package in.nic.kerala.election;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.google.android.material.navigation.NavigationView;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import app.core.ChatMessage;
import app.core.MessageStore;
import app.core.PrefsHelper;
import app.core.RoleHelper;
import in.nic.kerala.election.PollProject.Activity.PD_UserDashBoardActivity;
import in.nic.kerala.election.Tvm01.ar.ArBroadcastActivity;
import in.nic.kerala.election.Tvm01.ar.ArCommunicationPlan;
import in.nic.kerala.election.Tvm01.ar.ArContactSearch;
import in.nic.kerala.election.Tvm01.ar.ArViewMyComplaintFilter;
import in.nic.kerala.election.activity.ChatActivity;
import in.nic.kerala.election.activity.ChatUI;
import in.nic.kerala.election.activity.CommunicationActivity;
import in.nic.kerala.election.activity.Complaint;
import in.nic.kerala.election.activity.Download;
import in.nic.kerala.election.activity.FAQRecycler;
import in.nic.kerala.election.activity.LoginScreen;
import in.nic.kerala.election.activity.PolldayMonitorActivity;
import in.nic.kerala.election.activity.UserDashBoard;

@RunWith(RobolectricTestRunner.class)
public class DashboardTest {
    @Rule
    public Backend backend = new Backend();

    /**
     * getNextStartedActivity takes the intent off the queue, so each call reports only its own
     * click. When the click starts nothing, the result is null.
     */
    static String opened(Activity from, int viewId) {
        from.findViewById(viewId).performClick();
        Intent next = shadowOf(from).getNextStartedActivity();
        return next == null ? null : next.getComponent().getClassName();
    }

    @Test
    public void theHeaderAndChipsShowTheStoredDetailsOfEachRole() {
        // The third argument picks one of the account's stored roles. Index 2 is the DEO entry, as
        // the role-switch test shows.
        List<String> deo = Screens.texts(SignIn.dashboard(backend, "9400000001", 2));
        assertTrue(deo.containsAll(List.of("Anil Kumar", "You are designated as  District Electoral Officer.", "District", "Thiruvananthapuram")));

        Activity ero = SignIn.dashboard(backend, "9400000008");
        assertTrue(Screens.texts(ero).containsAll(List.of("Hari Das", "District", "Thiruvananthapuram", "Taluk", "Thiruvananthapuram Taluk")));
        assertEquals("Role : Electroral Registration Officer", ((TextView) ero.findViewById(R.id.tv_role)).getText().toString());
        assertEquals("9400000008", ((TextView) ero.findViewById(R.id.tv_mobile)).getText().toString());

        // The HPC chip joins several entries with commas, each one a name, a hyphen and a letter.
        List<String> so = Screens.texts(SignIn.dashboard(backend, "9400000004", 0));
        assertTrue(so.containsAll(List.of("HPC", "Kazhakkoottam-K,Vattiyoorkavu-V", "LAC", "Kazhakkoottam North", "PS No.", "12")));

        List<String> other = Screens.texts(SignIn.dashboard(backend, "9400000012"));
        assertTrue(other.containsAll(List.of("Webcasting Nodal Officer", "District", "Thiruvananthapuram", "LAC", "Kazhakkoottam North")));
    }

    @Test
    public void theComplaintSummaryShowsTheServersCountsAndOpensTheList() throws Exception {
        Activity dashboard = SignIn.dashboard(backend, "9400000001", 0);
        Screens.settle();
        // With no complaints on the server, the summary card stays hidden.
        assertEquals(View.GONE, dashboard.findViewById(R.id.complaintSummary).getVisibility());

        org.json.JSONObject bina = backend.server.user("9400000002");
        for (String text : new String[]{"Booth lacks ramp", "Ballot unit missing"}) {
            // saveComplaint adds the complaint to the server directly, without the Complaint
            // screen, and closing the first leaves one pending.
            backend.server.saveComplaint(bina, new org.json.JSONObject().put("category_id", "2").put("complaint", text)
                    .put("from_user", "9400000002").put("from_name", "Beena S").put("from_designation", "ARO"));
        }
        backend.server.complaints.get(0).put("status", "CLOSED");
        // A new sign-in builds a new dashboard that fetches the updated counts, and the card
        // appears only once they arrive.
        Activity again = SignIn.dashboard(backend, "9400000001", 0);
        Screens.waitUntil(() -> again.findViewById(R.id.complaintSummary).getVisibility() == View.VISIBLE);
        assertEquals("2", ((TextView) again.findViewById(R.id.comp_total)).getText().toString());
        assertEquals("1", ((TextView) again.findViewById(R.id.comp_peding)).getText().toString());
        assertEquals(ArViewMyComplaintFilter.class.getName(), opened(again, R.id.complaintSummary));
    }

    @Test
    public void theTilesOpenTheirScreensByRole() {
        Activity aro = SignIn.dashboard(backend, "9400000002");
        assertEquals(Download.class.getName(), opened(aro, R.id.importantDocuments));
        assertEquals(FAQRecycler.class.getName(), opened(aro, R.id.faq));
        assertEquals(Complaint.class.getName(), opened(aro, R.id.layoutComplaint));
        // The same communicationplan tile opens different screens for different roles: the contact
        // search here, the plan or a chat list for the others.
        assertEquals(ArContactSearch.class.getName(), opened(aro, R.id.communicationplan));
        assertEquals(ArCommunicationPlan.class.getName(), opened(aro, R.id.layoutCommunicationPlan));
        assertEquals(ArBroadcastActivity.class.getName(), opened(aro, R.id.fab));
        // The poll-day and psman tiles are hidden for this role, and the tests below show each one
        // only for its own role.
        assertEquals(View.GONE, aro.findViewById(R.id.pollday).getVisibility());
        assertEquals(View.GONE, aro.findViewById(R.id.psman).getVisibility());

        Activity blo = SignIn.dashboard(backend, "9400000007");
        assertEquals(ArCommunicationPlan.class.getName(), opened(blo, R.id.communicationplan));
        assertEquals(View.GONE, blo.findViewById(R.id.fab).getVisibility());

        Activity candidate = SignIn.dashboard(backend, "9400000011");
        assertEquals(ChatActivity.class.getName(), opened(candidate, R.id.communicationplan));
        assertEquals(View.GONE, candidate.findViewById(R.id.fab).getVisibility());
        assertEquals(View.GONE, candidate.findViewById(R.id.layoutCommunicationPlan).getVisibility());

        Activity po1 = SignIn.dashboard(backend, "9400000006");
        assertEquals(View.VISIBLE, po1.findViewById(R.id.pollday).getVisibility());
        assertEquals(PD_UserDashBoardActivity.class.getName(), opened(po1, R.id.poll));
        assertEquals(PolldayMonitorActivity.class.getName(), opened(po1, R.id.pollday));
        assertEquals(View.GONE, po1.findViewById(R.id.psman).getVisibility());

        Activity so = SignIn.dashboard(backend, "9400000004", 0);
        assertEquals(View.VISIBLE, so.findViewById(R.id.psman).getVisibility());
        so.findViewById(R.id.psman).performClick();
        // The psman tile opens a store listing through its data URI instead of starting an app
        // activity.
        assertEquals("https://play.google.com/store/apps/details?id=nic.org.psman", shadowOf(so).getNextStartedActivity().getDataString());
    }

    /**
     * The message is built like a received chat: the body is TEXT_RECEIVED, the title and author
     * are the sender's number, and the payload JSON carries the text and sender details.
     */
    static ChatMessage message(String id, String from, long time, String text) {
        ChatMessage message = new ChatMessage();
        message.setMessageId(id);
        message.setAuthor(from);
        message.setTitle(from);
        message.setBody("TEXT_RECEIVED");
        message.setTimeMillis(time);
        message.setPayload("{\"message\":\"" + text + "\",\"message_id\":\"" + id + "\",\"from_user_mobile\":\"" + from
                + "\",\"from_user_name\":\"Beena S\",\"from_user_designation\":\"ARO\",\"message_type\":\"CHAT\"}");
        return message;
    }

    @Test
    public void theChatStripShowsTheLatestConversationsAndFollowsNewMessages() {
        Activity dashboard = SignIn.dashboard(backend, "9400000007");
        MessageStore store = new MessageStore(dashboard);
        store.insertMessage(message("m-1", "9400000002", 1000, "Reach the booth by 6"));
        ViewPager strip = dashboard.findViewById(R.id.viewPager);
        // A message inserted without a refresh broadcast does not reach the strip, which still
        // shows one page reading "No Conversations".
        assertEquals(1, strip.getAdapter().getCount());
        assertTrue(Screens.texts(dashboard).contains("No Conversations"));
        assertEquals(1, strip.getChildCount());

        // setPackage makes the broadcast explicit to this app, and the dashboard's receiver then
        // reloads the strip from MessageStore.
        dashboard.sendBroadcast(new Intent("in.nic.kerala.election.Tvm01.NEW_MESSAGE_REC").setPackage(dashboard.getPackageName()));
        Screens.waitUntil(() -> Screens.texts(dashboard).contains("Reach the booth by 6"));
        store.insertMessage(message("m-2", "9400000001", 2000, "Report at 7"));
        dashboard.sendBroadcast(new Intent("in.nic.kerala.election.Tvm01.NEW_MESSAGE_REC").setPackage(dashboard.getPackageName()));
        // A second conversation from another sender adds a second page, so the strip groups
        // messages by sender.
        Screens.waitUntil(() -> ((ViewPager) dashboard.findViewById(R.id.viewPager)).getAdapter().getCount() == 2);

        ViewPager updated = dashboard.findViewById(R.id.viewPager);
        // Tapping a cell in the first page opens ChatUI for that conversation.
        updated.getChildAt(0).findViewById(R.id.cell).performClick();
        Intent chat = shadowOf(dashboard).getNextStartedActivity();
        assertEquals(ChatUI.class.getName(), chat.getComponent().getClassName());
    }

    @Test
    public void theDrawerOpensTheCommunicationPlanAndLogsOut() {
        Activity dashboard = SignIn.dashboard(backend, "9400000002");
        NavigationView drawer = dashboard.findViewById(R.id.nav_view);
        // The drawer item is triggered through the menu directly, so the drawer does not have to
        // be opened first.
        drawer.getMenu().performIdentifierAction(R.id.nav_commu, 0);
        assertEquals(CommunicationActivity.class.getName(), shadowOf(dashboard).getNextStartedActivity().getComponent().getClassName());

        dashboard.findViewById(R.id.tv_logout).performClick();
        Dialog ask = ShadowDialog.getLatestDialog();
        // Answering No only closes the dialog, and the stored session key is kept.
        ask.findViewById(R.id.tv_no).performClick();
        assertFalse(ask.isShowing());
        assertTrue(PrefsHelper.hasKey("session", dashboard));
        dashboard.findViewById(R.id.tv_logout).performClick();
        // Answering Yes removes the session key, starts LoginScreen and finishes the dashboard.
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_yes).performClick();
        assertFalse(PrefsHelper.hasKey("session", dashboard));
        assertEquals(LoginScreen.class.getName(), shadowOf(dashboard).getNextStartedActivity().getComponent().getClassName());
        assertTrue(dashboard.isFinishing());
    }

    @Test
    public void switchingRoleListsTheStoredRolesOrSaysThereIsOne() {
        Activity single = SignIn.dashboard(backend, "9400000002");
        single.findViewById(R.id.menu_button).performClick();
        // An account with one role only gets a toast. For this check the menu item is clicked
        // straight on the shadow.
        shadowOf(single).clickMenuItem(R.id.action_switch);
        assertEquals("Multi role is not enabled for this user ", ShadowToast.getTextOfLatestToast());

        Activity dashboard = SignIn.dashboard(backend, "9400000001", 0);
        shadowOf(dashboard).clickMenuItem(R.id.action_switch);
        // For an account with three roles, the dialog lists each one as its code followed by the
        // place in brackets.
        ListView roles = ShadowDialog.getLatestDialog().findViewById(R.id.call_list);
        assertEquals(3, roles.getCount());
        assertEquals("DEO (Thiruvananthapuram)", roles.getItemAtPosition(2));
        // Picking an entry stores that role, so RoleHelper now reports DEO, and the dashboard
        // starts UserDashBoard again.
        shadowOf(roles).performItemClick(2);
        assertEquals("DEO", RoleHelper.getRole(dashboard));
        assertEquals(UserDashBoard.class.getName(), shadowOf(dashboard).getNextStartedActivity().getComponent().getClassName());
    }
}

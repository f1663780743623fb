/*
 * Robolectric tests for the contact search, the communication plan, the per-station officer lists
 * and broadcast messages, all against the Backend rule's fake server. Each screen fills its
 * spinners in a cascade: the HPC choice loads LACs, the LAC loads stations, and a submit then
 * fills a RecyclerView. The choose and list helpers wait for those background loads before they
 * select or read anything. Role checks close some screens at once, and tests change
 * backend.server.seed before starting a screen to shape its data.
 */
package in.nic.kerala.election;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import org.json.JSONArray;
import org.json.JSONObject;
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
import in.nic.kerala.election.PollProject.Activity.ViewCommunicationActivity;
import in.nic.kerala.election.Tvm01.ar.ArBroadcastActivity;
import in.nic.kerala.election.Tvm01.ar.ArCommunicationPlan;
import in.nic.kerala.election.Tvm01.ar.ArContactSearch;
import in.nic.kerala.election.activity.ChatUI;
import in.nic.kerala.election.activity.CommunicationActivity;
import in.nic.kerala.election.activity.LoginScreen;
import in.nic.kerala.election.activity.ViewMyComplaint;

@RunWith(RobolectricTestRunner.class)
public class ContactSearchTest {
    @Rule
    public Backend backend = new Backend();

    /** Picks the spinner entry showing the text and lets the screen react to it. */
    static void choose(Activity screen, int spinnerId, String text) {
        Spinner spinner = screen.findViewById(spinnerId);
        Screens.waitUntil(() -> spinner.getAdapter() != null && spinner.getAdapter().getCount() > 1);
        for (int i = 0; i < spinner.getAdapter().getCount(); i++) {
            // The false argument sets the position without animation. The screen's own selection
            // listener then makes the next cascade step load.
            if (spinner.getAdapter().getItem(i).toString().equals(text)) spinner.setSelection(i, false);
        }
        Screens.texts(screen);
    }

    static RecyclerView list(Activity screen) {
        RecyclerView list = screen.findViewById(R.id.recyclerView);
        // The adapter is attached only when the search result arrives, so a non-null adapter marks
        // the end of the request.
        Screens.waitUntil(() -> list.getAdapter() != null);
        Screens.texts(screen);
        return list;
    }

    @Test
    public void contactSearchCascadesFiltersAndOpensTheChatOrDials() {
        SignIn.dashboard(backend, "9400000002");
        Activity search = Screens.start(ArContactSearch.class);
        Spinner hpc = search.findViewById(R.id.spinner_hpc);
        // Three entries are the prompt plus two HPCs. The count is awaited so the empty submit
        // below runs against a loaded form.
        Screens.waitUntil(() -> hpc.getCount() == 3);
        Screens.texts(search);
        search.findViewById(R.id.tvSubmit).performClick();
        // A submit before any HPC is chosen stops with a toast, so HPC is the first required
        // filter.
        assertEquals("Please select HPC", ShadowToast.getTextOfLatestToast());

        choose(search, R.id.spinner_hpc, "Kazhakkoottam");
        choose(search, R.id.spinner_lpc, "Kazhakkoottam North");
        Spinner lacs = search.findViewById(R.id.spinner_lpc);
        // The LAC spinner now holds the prompt plus the LACs of the chosen HPC, three entries in
        // all.
        assertEquals(3, lacs.getCount());
        choose(search, R.id.spinner_role, "Presiding Officer");
        search.findViewById(R.id.tvSubmit).performClick();
        RecyclerView found = list(search);
        assertEquals(1, found.getAdapter().getItemCount());
        assertTrue(Screens.texts(search).containsAll(List.of("Eldho Jose", "Presiding Officer")));
        // Tapping the row opens ChatUI, and the CONTACT extra carries the contact's mobile number.
        found.getChildAt(0).performClick();
        Intent chat = shadowOf(search).getNextStartedActivity();
        assertEquals(ChatUI.class.getName(), chat.getComponent().getClassName());
        assertEquals("9400000005", chat.getStringExtra("CONTACT"));
        // The phone icon in the same row sends a tel: URI built from the same number.
        found.getChildAt(0).findViewById(R.id.imView).performClick();
        assertEquals("tel:9400000005", shadowOf(search).getNextStartedActivity().getDataString());

        choose(search, R.id.spinner_role, "Returning Officer");
        search.findViewById(R.id.tvSubmit).performClick();
        // A search that matches nothing shows a dialog instead of an empty list, and that dialog's
        // OK button finishes the search screen.
        Screens.waitUntil(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog
                && ((AlertDialog) ShadowDialog.getLatestDialog()).findViewById(android.R.id.message) != null
                && "No contacts found".equals(((TextView) ShadowDialog.getLatestDialog().findViewById(android.R.id.message)).getText().toString()));
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Screens.texts(search);
        assertTrue(search.isFinishing());
    }

    @Test
    public void anotherHpcPickedOfflineDropsTheLacOfTheLastOne() {
        SignIn.dashboard(backend, "9400000002");
        Activity search = Screens.start(ArContactSearch.class);
        choose(search, R.id.spinner_hpc, "Vattiyoorkavu");
        choose(search, R.id.spinner_lpc, "Vattiyoorkavu East");
        // The HPC is changed while offline, so the LAC list for the new HPC cannot load at that
        // moment.
        FaqDownloadTest.online(false);
        choose(search, R.id.spinner_hpc, "Kazhakkoottam");
        FaqDownloadTest.online(true);
        choose(search, R.id.spinner_role, "Booth Level Officer");
        search.findViewById(R.id.tvSubmit).performClick();
        list(search);
        // The match comes from the newly chosen HPC, so the LAC picked under the first HPC is not
        // carried into the search.
        assertTrue(Screens.texts(search).contains("Gopan K"));
    }

    @Test
    public void contactSearchAndTheCommunicationPlanCloseForTheRolesTheyRefuse() {
        SignIn.dashboard(backend, "9400000007");
        // For this account both the contact search and the broadcast screen finish at once, before
        // they show any data.
        assertTrue(Screens.start(ArContactSearch.class).isFinishing());
        assertTrue(Screens.start(ArBroadcastActivity.class).isFinishing());
        PrefsHelper.onSessionExpired(org.robolectric.RuntimeEnvironment.getApplication(), "LOGOUT");
        SignIn.dashboard(backend, "9400000011");
        // After a logout, the next account cannot use the communication plan and its screen
        // finishes as soon as it starts.
        assertTrue(Screens.start(ArCommunicationPlan.class).isFinishing());
    }

    @Test
    public void theCommunicationPlanCascadesToAStationAndListsItsOfficers() {
        SignIn.dashboard(backend, "9400000007");
        Activity plan = Screens.start(ArCommunicationPlan.class);
        choose(plan, R.id.spinner_hpc, "Kazhakkoottam");
        choose(plan, R.id.spinner_lpc, "Kazhakkoottam North");
        choose(plan, R.id.spinner_pollingStationNo, "12 - GLPS Kazhakkoottam");
        plan.findViewById(R.id.tvSubmit).performClick();
        RecyclerView officers = list(plan);
        // Screens.rowTexts reads the texts of the officer rows, and the short role codes appear
        // next to each name.
        List<String> texts = Screens.rowTexts(plan, officers);
        assertTrue(texts.containsAll(List.of("Deepa R", "SO", "Eldho Jose", "PRO", "Gopan K", "BLO", "Dr. Nisha", "MO")));
        // The station's plan holds ten officers, and the assert checks the adapter count rather
        // than the number of drawn rows.
        assertEquals(10, officers.getAdapter().getItemCount());
    }

    @Test
    public void theAllottedStationsOpenTheirOfficersReachableByPhone() {
        SignIn.dashboard(backend, "9400000003");
        Activity stations = Screens.start(CommunicationActivity.class);
        assertTrue(Screens.texts(stations).containsAll(List.of("GLPS Kazhakkoottam", "GUPS Menamkulam")));
        // Tapping the second station passes its number as the ps_no extra of the next screen.
        Screens.tapRow(stations.findViewById(R.id.horizontal_recycle), 1);
        Intent open = shadowOf(stations).getNextStartedActivity();
        assertEquals("13", open.getStringExtra("ps_no"));

        // ViewCommunicationActivity is started directly with ps_no, which is the same extra the
        // station list sends.
        Activity plan = Screens.start(new Intent(stations, ViewCommunicationActivity.class).putExtra("ps_no", "12"));
        RecyclerView officers = plan.findViewById(R.id.horizontal_recycle);
        Screens.waitUntil(() -> officers.getAdapter() != null);
        List<String> texts = Screens.rowTexts(plan, officers);
        assertTrue(texts.containsAll(List.of("Wilson", "Ditrict Panchayath Returning Officer (RO)", "9400000108",
                "Deepa R", "Sectoral Officer (SO)", "Dr. Nisha", "Medical Officer", "Omana", "Health Worker")));
        assertTrue(texts.contains("Usha"));
        // Some officers are left out of the list for this station while others in the same data
        // are kept.
        assertTrue(!texts.contains("Vinod") && !texts.contains("Yamuna"));
        // The list is scrolled back to the start so that child 0 is row 0, which holds the
        // returning officer and their number.
        officers.scrollToPosition(0);
        Screens.texts(plan);
        officers.getChildAt(0).performClick();
        assertEquals("tel:9400000108", shadowOf(plan).getNextStartedActivity().getDataString());
    }

    @Test
    public void eachKindOfLocalBodyListsOnlyTheOfficersWithANumber() throws Exception {
        SignIn.dashboard(backend, "9400000003");
        // The seeded entries for dp_ro, mo and hw are two-element arrays whose second element is
        // the string "null" or JSON null, so these officers have no number.
        backend.server.seed.getJSONObject("officers").put("dp_ro", new JSONArray().put("Wilson").put("null"))
                .put("mo", new JSONArray().put("Dr. Nisha").put(JSONObject.NULL)).put("hw", new JSONArray().put("Omana").put(JSONObject.NULL));
        // The loop covers three stations, one per kind of local body. In each one the officers
        // without a number disappear and Usha and Suresh stay.
        for (String ps : new String[]{"12", "13", "21"}) {
            Activity plan = Screens.start(new Intent(org.robolectric.RuntimeEnvironment.getApplication(), ViewCommunicationActivity.class).putExtra("ps_no", ps));
            RecyclerView officers = plan.findViewById(R.id.horizontal_recycle);
            Screens.waitUntil(() -> officers.getAdapter() != null);
            List<String> texts = Screens.rowTexts(plan, officers);
            assertTrue(ps, texts.contains("Usha") && texts.contains("Suresh"));
            assertTrue(ps, !texts.contains("Vinod") && !texts.contains("Wilson") && !texts.contains("Dr. Nisha") && !texts.contains("Omana"));
        }
    }

    @Test
    public void anInvalidSessionOnTheStationPlanSignsOut() {
        SignIn.dashboard(backend, "9400000005");
        // With the server sessions cleared, the station plan's first request is refused and the
        // screen signs the user out.
        backend.server.sessions.clear();
        Activity plan = Screens.start(new Intent(org.robolectric.RuntimeEnvironment.getApplication(), ViewCommunicationActivity.class).putExtra("ps_no", "12"));
        Screens.waitUntil(plan::isFinishing);
        assertEquals(LoginScreen.class.getName(), shadowOf(plan).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void aBroadcastIsConfirmedSentKeptLocallyAndReceivedByTheGroup() throws Exception {
        SignIn.dashboard(backend, "9400000002");
        Activity broadcast = Screens.start(ArBroadcastActivity.class);
        Spinner groups = broadcast.findViewById(R.id.spinner_toUser);
        Screens.waitUntil(() -> groups.getAdapter() != null);
        broadcast.findViewById(R.id.tvSubmit).performClick();
        // An empty message is rejected with a field error before any confirmation dialog is shown.
        assertEquals("Please enter your message", ((TextView) broadcast.findViewById(R.id.complaintText)).getError().toString());

        ((TextView) broadcast.findViewById(R.id.complaintText)).setText("Counting starts at 8");
        broadcast.findViewById(R.id.tvSubmit).performClick();
        // The confirmation dialog comes first, and nothing reaches the server until its positive
        // button is pressed.
        AlertDialog confirm = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("Make sure you want to send this broadcast message", ((TextView) confirm.findViewById(android.R.id.message)).getText().toString());
        confirm.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // The reply dialog must be a different object from the confirm dialog and must have text,
        // which proves the send request has finished.
        Screens.waitUntil(() -> ShadowDialog.getLatestDialog() != confirm && ShadowDialog.getLatestDialog().findViewById(android.R.id.message) != null
                && ((TextView) ShadowDialog.getLatestDialog().findViewById(android.R.id.message)).length() > 0);
        // The reply reports the number of recipients and the group name, and the group here is the
        // default first group.
        assertEquals("Message sent to 2 members of All Sectoral Officers",
                ((TextView) ShadowDialog.getLatestDialog().findViewById(android.R.id.message)).getText().toString());
        // The sent broadcast is also saved in the local MessageStore, so exactly one message
        // exists on this device.
        List<ChatMessage> local = new MessageStore(broadcast).loadAllChatMessages();
        assertEquals(1, local.size());
        assertTrue(local.get(0).getPayload().contains("Counting starts at 8"));

        // Device reads the messages waiting for another member of the group, and the broadcast
        // arrives there typed BROADCAST.
        JSONArray received = new Device(backend, "9400000003").fetch();
        assertEquals("Counting starts at 8", received.getJSONObject(0).getString("message"));
        assertEquals("BROADCAST", received.getJSONObject(0).getString("message_type"));

        broadcast.findViewById(R.id.tvViewComplaint).performClick();
        assertEquals(ViewMyComplaint.class.getName(), shadowOf(broadcast).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void aBroadcastWithoutAGroupIsNotSent() {
        SignIn.dashboard(backend, "9400000002");
        // With broadcast_groups removed from the seed, the group spinner never fills, so
        // confirming sends nothing.
        backend.server.seed.remove("broadcast_groups");
        Activity broadcast = Screens.start(ArBroadcastActivity.class);
        Screens.settle();
        ((TextView) broadcast.findViewById(R.id.complaintText)).setText("Counting starts at 8");
        broadcast.findViewById(R.id.tvSubmit).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Screens.settle();
        // The server's message list stays empty, which shows that a send without a group is
        // dropped before any request is made.
        assertEquals(0, backend.server.messages.size());
    }
}

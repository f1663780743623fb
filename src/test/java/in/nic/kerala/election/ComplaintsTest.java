/*
 * Robolectric tests that drive the complaint screens against the fake server held by the Backend
 * rule. A user signs in through SignIn.dashboard, files complaints through the Complaint form, and
 * then lists, inspects and closes them from ViewMyComplaint or from the officer summary
 * ArViewMyComplaintFilter. The helpers waitForDialog, file and close hold the sequences the tests
 * share, and each step waits with Screens.waitUntil so background requests finish before anything
 * is asserted. backend.server.complaints and backend.server.sessions seed each case and also check
 * its result, and a sign-in always comes before a screen is started.
 */
package in.nic.kerala.election;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.view.View;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import app.core.ComplaintFlow;
import app.core.PrefsHelper;
import in.nic.kerala.election.Tvm01.ar.ArViewMyComplaintFilter;
import in.nic.kerala.election.activity.Complaint;
import in.nic.kerala.election.activity.LoginScreen;
import in.nic.kerala.election.activity.ViewMyComplaint;

@RunWith(RobolectricTestRunner.class)
public class ComplaintsTest {
    /**
     * A new Backend is built for every test instance, so the server's complaints list holds only
     * what the current test files or seeds.
     */
    @Rule
    public Backend backend = new Backend();

    /**
     * The progress dialog is read through a Supplier on every poll because the screen may assign
     * its progressDialog field only after it starts. Null counts as finished, just like a
     * dismissed dialog, and the list Screens.texts returns is thrown away.
     */
    static void waitForDialog(Activity screen, java.util.function.Supplier<android.app.Dialog> progress) {
        Screens.waitUntil(() -> progress.get() == null || !progress.get().isShowing());
        Screens.texts(screen);
    }

    /** Files a complaint through the Complaint screen; returns the answer dialog. */
    static AlertDialog file(String category, String text) {
        // The form shows a progress dialog while it loads its categories, so the spinner has no
        // real entries until this wait ends.
        Complaint form = (Complaint) Screens.start(Complaint.class);
        waitForDialog(form, () -> form.progressDialog);
        Spinner types = form.findViewById(R.id.spinner_complaintType);
        // The loop runs to the end, so a repeated label selects its last match. If no label
        // matches, the selection stays on the placeholder at index 0, and submitting then only
        // shows the type toast.
        for (int i = 0; i < types.getCount(); i++) {
            if (types.getItemAtPosition(i).equals(category)) types.setSelection(i);
        }
        ((TextView) form.findViewById(R.id.complaintText)).setText(text);
        form.findViewById(R.id.tvSubmit).performClick();
        // This second wait covers the submit request, and the answer dialog appears only after the
        // progress dialog goes away.
        waitForDialog(form, () -> form.progressDialog);
        // This assumes the newest dialog is the server's answer and that it is an androidx
        // AlertDialog; any other dialog type would fail the cast.
        return (AlertDialog) ShadowDialog.getLatestDialog();
    }

    static String message(AlertDialog dialog) {
        // This works only on a dialog that is already showing, since findViewById on an unshown
        // AlertDialog can return null.
        return ((TextView) dialog.findViewById(android.R.id.message)).getText().toString();
    }

    @Test
    public void aComplaintNeedsTextAndATypeAndIsThenFiled() {
        SignIn.dashboard(backend, "9400000002");
        Complaint form = (Complaint) Screens.start(Complaint.class);
        waitForDialog(form, () -> form.progressDialog);
        Spinner types = form.findViewById(R.id.spinner_complaintType);
        // Index 0 is a prompt and not a category, so the three real types sit at positions 1 to 3.
        assertEquals(List.of("Select Complaint Type", "Law and order", "Polling material", "Voter list"),
                List.of(types.getItemAtPosition(0), types.getItemAtPosition(1), types.getItemAtPosition(2), types.getItemAtPosition(3)));
        // With both fields empty, only the text field's error appears, which shows that the text
        // is checked before the type.
        form.findViewById(R.id.tvSubmit).performClick();
        assertEquals("Please enter the complaint", ((TextView) form.findViewById(R.id.complaintText)).getError().toString());
        ((TextView) form.findViewById(R.id.complaintText)).setText("Ramp missing");
        form.findViewById(R.id.tvSubmit).performClick();
        // With text present but the type still on the prompt, the form rejects the submit with a
        // toast instead of a field error.
        assertEquals("Please select a Complaint Type", ShadowToast.getTextOfLatestToast());

        // file starts a new Complaint screen rather than reusing this form, so the earlier failed
        // submits leave no state behind.
        AlertDialog answer = file("Polling material", "Ballot unit not delivered");
        assertEquals("Your complaint has been registered. Complaint ID: 101", message(answer));
        // Confirming the success dialog moves the user to ViewMyComplaint, the list of their own
        // complaints.
        answer.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Screens.settle();
        assertEquals(ViewMyComplaint.class.getName(), Screens.nextStarted().getComponent().getClassName());
    }

    @Test
    public void myComplaintsListTheirStatusHistoryAndCloseWithARemark() throws Exception {
        SignIn.dashboard(backend, "9400000002");
        // The filing order sets the server indexes: the law-and-order complaint is
        // complaints.get(0) and the voter-list one is get(1).
        file("Law and order", "Crowd at booth 12").dismiss();
        file("Voter list", "Names missing").dismiss();
        ViewMyComplaint mine = (ViewMyComplaint) Screens.start(ViewMyComplaint.class);
        waitForDialog(mine, () -> mine.progressDialog);
        List<String> texts = Screens.texts(mine);
        // Each row shows the complaint text, its status, its category and the officer line the
        // server attaches.
        assertTrue(texts.containsAll(List.of("Crowd at booth 12", "Names missing", "OPEN", "Law and order", "Anil Kumar, District Collector")));

        RecyclerView list = mine.findViewById(R.id.recycler_view);
        list.getChildAt(0).findViewById(R.id.cardViewDetails).performClick();
        Screens.texts(mine);
        // The card's click shows the status history as a ComplaintFlow fragment added under the
        // tag "nothing".
        ComplaintFlow history = (ComplaintFlow) mine.getSupportFragmentManager().findFragmentByTag("nothing");
        assertTrue(history.isAdded());
        // Each step of the flow is drawn as a TextView in flow_steps, and the first step joins the
        // status and its note with the registering officer on the next line.
        assertTrue(((TextView) ((android.view.ViewGroup) history.getView().findViewById(R.id.flow_steps)).getChildAt(0))
                .getText().toString().startsWith("OPEN - Complaint registered\nBeena S, Assistant Returning Officer"));
        history.dismiss();

        // After the close, the server records a second flow step next to the registration step, so
        // the flow array grows from 1 to 2.
        close(mine, list, 0, "Handled by police");
        Screens.waitUntil(() -> Screens.texts(mine).contains("CLOSED"));
        assertEquals("CLOSED", backend.server.complaints.get(0).getString("status"));
        assertEquals(2, backend.server.complaints.get(0).getJSONArray("flow").length());

        // Removing the flow array and then refetching shows that a complaint with no history opens
        // no fragment when its card is tapped.
        backend.server.complaints.get(1).remove("flow");
        mine.retryFetch();
        waitForDialog(mine, () -> mine.progressDialog);
        list.getChildAt(1).findViewById(R.id.cardViewDetails).performClick();
        Screens.texts(mine);
        assertNull(mine.getSupportFragmentManager().findFragmentByTag("nothing"));
        // Calling populateComplaints with a message string instead of data leaves the adapter
        // empty, which is the list's empty state.
        mine.populateComplaints("No complaints");
        Screens.texts(mine);
        assertEquals(0, list.getAdapter().getItemCount());
    }

    /** Closes the complaint in the given row with a remark and confirms the server's answer. */
    static void close(Activity host, RecyclerView list, int row, String remark) {
        list.getChildAt(row).findViewById(R.id.close).performClick();
        // The close button opens a dialog with its own tvSubmit and complaintText, and these
        // shadow the activity views with the same ids.
        AlertDialog closeDialog = (AlertDialog) ShadowDialog.getLatestDialog();
        closeDialog.findViewById(R.id.tvSubmit).performClick();
        // The first submit has no remark, so it must fail with this toast before the fields are
        // filled in.
        assertEquals("PLease provide a Description", ShadowToast.getTextOfLatestToast());
        ((Spinner) closeDialog.findViewById(R.id.complaintCloseOpen)).setSelection(1);
        ((TextView) closeDialog.findViewById(R.id.complaintText)).setText(remark);
        Screens.texts(host);
        closeDialog.findViewById(R.id.tvSubmit).performClick();
        // This waits until the newest dialog has a non-empty message, which means the server's
        // reply dialog has replaced the close dialog.
        Screens.waitUntil(() -> ShadowDialog.getLatestDialog().findViewById(android.R.id.message) != null
                && ((TextView) ShadowDialog.getLatestDialog().findViewById(android.R.id.message)).length() > 0);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Screens.settle();
    }

    @Test
    public void theOfficerSeesTotalsOpenAndClosedListsAndClosesOne() throws Exception {
        SignIn.dashboard(backend, "9400000002");
        file("Law and order", "Crowd at booth 12").dismiss();
        file("Voter list", "Names missing").dismiss();
        // The second complaint is closed directly on the server, so the counts should read total
        // 2, pending 1 and resolved 1.
        backend.server.complaints.get(1).put("status", "CLOSED");
        // The filer's session is ended before the officer signs in, so the two accounts do not
        // share stored preferences.
        PrefsHelper.onSessionExpired(org.robolectric.RuntimeEnvironment.getApplication(), "LOGOUT");

        SignIn.dashboard(backend, "9400000001", 0);
        ArViewMyComplaintFilter officer = (ArViewMyComplaintFilter) Screens.start(ArViewMyComplaintFilter.class);
        // The totals arrive asynchronously, so the total count is polled, and the pending and
        // resolved counts are read once it shows.
        Screens.waitUntil(() -> "2".contentEquals(((TextView) officer.findViewById(R.id.tv_totalComplaint)).getText()));
        assertEquals("1", ((TextView) officer.findViewById(R.id.tv_totalPending)).getText().toString());
        assertEquals("1", ((TextView) officer.findViewById(R.id.tv_totalResolved)).getText().toString());
        Screens.texts(officer);

        // With the type spinner on index 0, the list shows only open complaints, and the closed
        // one stays hidden.
        officer.findViewById(R.id.tvSubmit).performClick();
        Screens.waitUntil(() -> Screens.texts(officer).contains("Crowd at booth 12"));
        assertFalse(Screens.texts(officer).contains("Names missing"));
        ((Spinner) officer.findViewById(R.id.spinner_complaintType)).setSelection(1);
        Screens.texts(officer);
        officer.findViewById(R.id.tvSubmit).performClick();
        Screens.waitUntil(() -> Screens.texts(officer).contains("Names missing"));
        assertFalse(Screens.texts(officer).contains("Crowd at booth 12"));

        ((Spinner) officer.findViewById(R.id.spinner_complaintType)).setSelection(0);
        Screens.texts(officer);
        officer.findViewById(R.id.tvSubmit).performClick();
        Screens.waitUntil(() -> Screens.texts(officer).contains("Crowd at booth 12"));
        // After its only open complaint is closed, the filter finds nothing, hides recyclerView
        // and shows the "No complaints found" toast.
        close(officer, officer.findViewById(R.id.recyclerView), 0, "Resolved");
        Screens.waitUntil(() -> officer.findViewById(R.id.recyclerView).getVisibility() == View.GONE);
        assertEquals("No complaints found", ShadowToast.getTextOfLatestToast());
        assertEquals("CLOSED", backend.server.complaints.get(0).getString("status"));
    }

    @Test
    public void anInvalidSessionOnTheComplaintSummarySignsOut() {
        SignIn.dashboard(backend, "9400000001", 0);
        // Clearing the server sessions makes it refuse the stored session on the summary's first
        // request.
        backend.server.sessions.clear();
        ArViewMyComplaintFilter officer = (ArViewMyComplaintFilter) Screens.start(ArViewMyComplaintFilter.class);
        // The screen reacts by finishing, deleting the stored session key and opening LoginScreen.
        Screens.waitUntil(officer::isFinishing);
        assertFalse(PrefsHelper.hasKey("session", officer));
        assertEquals(LoginScreen.class.getName(), shadowOf(officer).getNextStartedActivity().getComponent().getClassName());
    }
}

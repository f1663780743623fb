/*
 * Drives the poll-day questionnaire PD_PolldayActivity for station 12. The helpers sign in through
 * the dashboard, open the first station's questionnaire, swipe its ViewPager to a stage's page,
 * and confirm a report through two dialogs. After each step, state() reads the record the server
 * stores for the station to check what was sent. The record can also be changed before reopening,
 * to set what the screen loads. The tests cover the opening page and each kind of page, validation
 * toasts, restore after the process is recreated, location, session expiry and role checks.
 */
package in.nic.kerala.election;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Parcel;
import android.view.View;
import android.widget.TextView;
import android.widget.TimePicker;

import androidx.viewpager.widget.ViewPager;

import org.json.JSONObject;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import app.core.PrefsHelper;
import in.nic.kerala.election.PollProject.Activity.PD_PolldayActivity;
import in.nic.kerala.election.activity.LoginScreen;
import in.nic.kerala.election.activity.PolldayMonitorActivity;

@RunWith(RobolectricTestRunner.class)
public class PollDayTest {
    @Rule
    public Backend backend = new Backend();

    /** Signs in and opens the questionnaire of the dashboard's first station. */
    PD_PolldayActivity questionnaire(String mobile) {
        // Returns just the activity; tests that need lifecycle steps call opened instead and keep
        // the controller.
        return opened(mobile).get();
    }

    ActivityController<PD_PolldayActivity> opened(String mobile) {
        Activity dashboard = PollDayDashboardTest.dashboard(backend, mobile);
        Screens.tapRow(dashboard.findViewById(R.id.horizontal_recycle1), 0);
        Intent intent = shadowOf(dashboard).getNextStartedActivity();
        // Clears intents queued by the dashboard tap, so a later getNextStartedActivity reads only
        // what the questionnaire starts.
        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
        // The captured intent is built into an ActivityController, rather than started through
        // Screens, so tests can later pause, save and destroy the same screen.
        ActivityController<PD_PolldayActivity> screen = Robolectric.buildActivity(PD_PolldayActivity.class, intent).setup();
        Screens.waitUntil(() -> !screen.get().loadingDialog.isShowing());
        // Called only for its effect before the pages are read; the returned texts are ignored.
        Screens.texts(screen.get());
        return screen;
    }

    /**
     * A fresh questionnaire on the same intent loads the server's current record, which is how
     * tests check what a saved answer looks like later.
     */
    static PD_PolldayActivity reopen(Intent intent) {
        PD_PolldayActivity poll = (PD_PolldayActivity) Screens.start(intent);
        Screens.waitUntil(() -> !poll.loadingDialog.isShowing());
        Screens.texts(poll);
        return poll;
    }

    /** Swipes to the page of a stage and returns its view. */
    static View page(PD_PolldayActivity poll, int stage) {
        ViewPager pager = poll.findViewById(R.id.pager1);
        // Pager items count from 0 and stages from 1, so stage 6 is item 5.
        pager.setCurrentItem(stage - 1);
        Screens.texts(poll);
        // ViewPager keeps only the pages near the current item as children, and their order need
        // not follow position. The loop therefore matches on the tv_QNO text, and a stage with no
        // attached page fails with AssertionError.
        for (int i = 0; i < pager.getChildCount(); i++) {
            TextView number = pager.getChildAt(i).findViewById(R.id.tv_QNO);
            if (number != null && number.getText().toString().equals(String.valueOf(stage))) return pager.getChildAt(i);
        }
        throw new AssertionError("no page for stage " + stage);
    }

    static String text(View page, int id) {
        return ((TextView) page.findViewById(id)).getText().toString();
    }

    /** Confirms the report and returns the server's answer after tapping OK. */
    static String confirm(PD_PolldayActivity poll) {
        Dialog ask = ShadowDialog.getLatestDialog();
        // tv_yes on the confirmation sends the report. Only after loadingDialog closes is the
        // latest dialog the server's answer; reading it earlier would return the confirmation
        // dialog itself.
        ask.findViewById(R.id.tv_yes).performClick();
        Screens.waitUntil(() -> !poll.loadingDialog.isShowing());
        Dialog answer = ShadowDialog.getLatestDialog();
        String message = ((TextView) answer.findViewById(R.id.message)).getText().toString();
        // tv_no dismisses the answer; the screen moves on only after this, as the pager checks in
        // the tests show.
        answer.findViewById(R.id.tv_no).performClick();
        Screens.texts(poll);
        return message;
    }

    JSONObject state() throws Exception {
        // This is the record the server keeps for station 12. Values put into it are what the next
        // load of the questionnaire sees.
        return backend.server.pollState("12");
    }

    @Test
    public void theQuestionnaireOpensOnTheNextStageAndShowsEachKindOfPage() throws Exception {
        // With stage_no 6 stored, the pager opens at item 5, the sixth page.
        state().put("stage_no", "6");
        PD_PolldayActivity pro = questionnaire("9400000005");
        ViewPager pager = pro.findViewById(R.id.pager1);
        assertEquals(5, pager.getCurrentItem());
        assertEquals(20, pager.getAdapter().getCount());
        assertEquals("Question 1 of 20", text(page(pro, 1), R.id.tv_question_no));
        assertEquals("Pre Pollday Reporting", text(page(pro, 1), R.id.heading));
        assertEquals("8 AM", text(page(pro, 6), R.id.tv_time));
        assertEquals("6 PM", text(page(pro, 17), R.id.tv_time));
        assertEquals(View.VISIBLE, page(pro, 17).findViewById(R.id.count).getVisibility());
        assertEquals("On Close", text(page(pro, 18), R.id.tv_time));
        assertEquals("Select Time", text(page(pro, 19), R.id.closeTime));
        assertEquals("GLPS Kazhakkoottam", text(page(pro, 20), R.id.ps_name));

        // Signs the first user out so that the next questionnaire call can sign in another user,
        // who gets 21 pages instead of 20.
        PrefsHelper.onSessionExpired(RuntimeEnvironment.getApplication(), "LOGOUT");
        PD_PolldayActivity so = questionnaire("9400000003");
        assertEquals(21, ((ViewPager) so.findViewById(R.id.pager1)).getAdapter().getCount());
        assertEquals("Question 21 of 21", text(page(so, 21), R.id.tv_question_no));
    }

    @Test
    public void theQuestionnaireComesBackAfterTheProcessIsRestored() {
        ActivityController<PD_PolldayActivity> first = opened("9400000005");
        Bundle state = new Bundle();
        // Pausing, saving and destroying the activity is the sequence it goes through before the
        // process is recreated. Writing the Bundle to a Parcel and reading it back keeps only
        // state that survives being parcelled.
        first.pause().saveInstanceState(state).stop().destroy();
        Parcel parcel = Parcel.obtain();
        state.writeToParcel(parcel, 0);
        parcel.setDataPosition(0);
        Bundle restored = Bundle.CREATOR.createFromParcel(parcel);

        // The rebuilt screen receives the same intent, and setup(restored) hands it the restored
        // bundle.
        PD_PolldayActivity poll = Robolectric.buildActivity(PD_PolldayActivity.class, first.get().getIntent()).setup(restored).get();
        Screens.waitUntil(() -> !poll.loadingDialog.isShowing());
        assertEquals("Pre Pollday Reporting", text(page(poll, 1), R.id.heading));
        assertEquals("Question 1 of 20", text(page(poll, 1), R.id.tv_question_no));
    }

    @Test
    public void aReplyMissingAStageStillClosesTheLoadingDialog() throws Exception {
        // Removing "reached19" leaves the reply without one stage's entry, yet the loading dialog
        // must still close.
        state().remove("reached19");
        assertFalse(questionnaire("9400000005").loadingDialog.isShowing());
    }

    @Test
    public void aYesNoStageReportsYesOrAReasonAndMovesOn() throws Exception {
        PD_PolldayActivity poll = questionnaire("9400000005");
        page(poll, 1).findViewById(R.id.btn_yes).performClick();
        assertEquals("Stage 1 updated", confirm(poll));
        // Yes on stage 1 is stored as "t" in departed1, and the pager moves to item 1, the second
        // stage.
        assertEquals("t", state().getString("departed1"));
        assertEquals(1, ((ViewPager) poll.findViewById(R.id.pager1)).getCurrentItem());

        View second = page(poll, 2);
        // Not Yet shows the reason field. Submitting it empty only raises a toast and sends
        // nothing.
        second.findViewById(R.id.btn_not_Yet).performClick();
        assertEquals(View.VISIBLE, second.findViewById(R.id.reason).getVisibility());
        second.findViewById(R.id.btn_submitReason).performClick();
        assertEquals("Please enter reason", ShadowToast.getTextOfLatestToast());
        ((TextView) second.findViewById(R.id.reason)).setText("Vehicle breakdown");
        second.findViewById(R.id.btn_submitReason).performClick();
        assertEquals("Stage 2 updated", confirm(poll));
        assertEquals("Vehicle breakdown", state().getString("position2_reason"));
        assertEquals("2", state().getString("stage_no"));

        PD_PolldayActivity again = reopen(poll.getIntent());
        // After reopening, the answered stage shows when it was updated and hides ln_frag1, and
        // the reason stage shows its submission time and the stored text.
        assertTrue(text(page(again, 1), R.id.tv_updatedTime).startsWith("Updated on\n"));
        assertEquals(View.GONE, page(again, 1).findViewById(R.id.ln_frag1).getVisibility());
        assertTrue(text(page(again, 2), R.id.tv_updatedTimefals).startsWith("Reason submitted on\n"));
        assertEquals("Vehicle breakdown", text(page(again, 2), R.id.reason));
    }

    @Test
    public void thePollClosedStageNeedsATime() throws Exception {
        PD_PolldayActivity poll = questionnaire("9400000005");
        View closed = page(poll, 19);
        closed.findViewById(R.id.btn_yes).performClick();
        // Yes without a chosen time only raises a toast.
        assertEquals("Please select poll closed time.", ShadowToast.getTextOfLatestToast());
        closed.findViewById(R.id.closeTime).performClick();
        Dialog picker = ShadowDialog.getLatestDialog();
        TimePicker time = picker.findViewById(R.id.timePicker);
        time.setCurrentHour(18);
        time.setCurrentMinute(5);
        // Here tv_no accepts the picker. Hour 18 and minute 5 become the label "6:05 PM", the same
        // string later stored in closed18_closetime.
        picker.findViewById(R.id.tv_no).performClick();
        assertEquals("6:05 PM", text(closed, R.id.closeTime));
        closed.findViewById(R.id.btn_yes).performClick();
        assertEquals("Stage 19 updated", confirm(poll));
        assertEquals("6:05 PM", state().getString("closed18_closetime"));
        assertEquals("20", state().getString("stage_no"));
    }

    @Test
    public void hourlyCountsNeedAllThreeAndLockOncePollingIsOver() throws Exception {
        PD_PolldayActivity poll = questionnaire("9400000005");
        View onClose = page(poll, 18);
        ((TextView) onClose.findViewById(R.id.male)).setText("210");
        onClose.findViewById(R.id.btn_submit).performClick();
        assertEquals("Please enter Female Votes", ShadowToast.getTextOfLatestToast());
        ((TextView) onClose.findViewById(R.id.female)).setText("245");
        onClose.findViewById(R.id.btn_submit).performClick();
        assertEquals("Please enter Transgender Votes", ShadowToast.getTextOfLatestToast());
        ((TextView) onClose.findViewById(R.id.trans)).setText("2");
        onClose.findViewById(R.id.btn_submit).performClick();
        assertEquals("Stage 18 updated", confirm(poll));
        assertEquals("2", state().getString("hourly17_onclose_trans"));

        // Changing the record to hold a 6 PM transgender count and stage_no 20 makes the reopened
        // screen show stored counts and hide the submit buttons on stages 6, 17 and 18.
        state().put("hourly15_6pm_trans", "9").put("stage_no", "20");
        PD_PolldayActivity after = reopen(poll.getIntent());
        View reported = page(after, 18);
        assertEquals("210", text(reported, R.id.male));
        assertEquals("245", text(reported, R.id.female));
        assertEquals("2", text(reported, R.id.trans));
        assertEquals(View.GONE, reported.findViewById(R.id.btn_submit).getVisibility());
        assertEquals(View.GONE, page(after, 6).findViewById(R.id.btn_submit).getVisibility());
        assertEquals(View.GONE, page(after, 17).findViewById(R.id.btn_submit).getVisibility());
    }

    @Test
    public void theQueueNeedsACount() throws Exception {
        PD_PolldayActivity poll = questionnaire("9400000005");
        View queue = page(poll, 17);
        // An empty count only raises a toast.
        queue.findViewById(R.id.btn_submit).performClick();
        assertEquals("Please enter no. votes in the queue", ShadowToast.getTextOfLatestToast());
        ((TextView) queue.findViewById(R.id.count)).setText("37");
        queue.findViewById(R.id.btn_submit).performClick();
        assertEquals("Stage 17 updated", confirm(poll));
        assertEquals("37", state().getString("queue16_tokens"));
        // After stage 17 (item 16) is reported, the pager sits at item 17, stage 18.
        assertEquals(17, ((ViewPager) poll.findViewById(R.id.pager1)).getCurrentItem());
    }

    @Test
    public void theLocationGoesWithTheReportOnceAllowed() throws Exception {
        ActivityController<PD_PolldayActivity> screen = opened("9400000005");
        PD_PolldayActivity poll = screen.get();
        // Opening the questionnaire requests fine location first. Granting it in the shadow
        // application and then calling onRequestPermissionsResult with code 1001 delivers the
        // answer the screen acts on.
        assertEquals(Manifest.permission.ACCESS_FINE_LOCATION, shadowOf(poll).getLastRequestedPermission().requestedPermissions[0]);
        shadowOf(poll.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        poll.onRequestPermissionsResult(1001, new String[]{Manifest.permission.ACCESS_FINE_LOCATION}, new int[]{PackageManager.PERMISSION_GRANTED});
        Location here = new Location(LocationManager.GPS_PROVIDER);
        here.setLatitude(8.5241);
        here.setLongitude(76.9366);
        // The simulated fix reaches the screen's location listener, and the next report carries it
        // as the latitude and longitude strings checked below.
        shadowOf((LocationManager) poll.getSystemService(Context.LOCATION_SERVICE)).simulateLocation(here);
        Screens.texts(poll);
        page(poll, 1).findViewById(R.id.btn_yes).performClick();
        confirm(poll);
        assertEquals("8.5241", state().getString("latitude"));
        assertEquals("76.9366", state().getString("longitude"));
        // After destroy, no location listener remains registered, so the screen stops its updates
        // when it goes away.
        screen.pause().stop().destroy();
        assertTrue(shadowOf((LocationManager) poll.getSystemService(Context.LOCATION_SERVICE)).getLocationUpdateListeners().isEmpty());
    }

    @Test
    public void anInvalidSessionSignsOutAndOtherRolesCannotOpen() throws Exception {
        PD_PolldayActivity poll = questionnaire("9400000005");
        // With sessions cleared, the report is answered with "Invalid Session". Dismissing that
        // answer finishes the screen and starts LoginScreen.
        backend.server.sessions.clear();
        page(poll, 1).findViewById(R.id.btn_yes).performClick();
        assertEquals("Invalid Session", confirm(poll));
        assertTrue(poll.isFinishing());
        assertEquals(LoginScreen.class.getName(), shadowOf(poll).getNextStartedActivity().getComponent().getClassName());

        // A user with another role is turned away even when the intent carries ps_no and ps_name:
        // the screen finishes at once.
        SignIn.dashboard(backend, "9400000002");
        Activity other = Screens.start(new Intent(poll, PD_PolldayActivity.class).putExtra("ps_no", "12").putExtra("ps_name", "GLPS"));
        assertTrue(other.isFinishing());
    }

    @Test
    public void thePollDayMonitorOpensWithItsPages() {
        Activity dashboard = SignIn.dashboard(backend, "9400000006");
        // This user's dashboard has a pollday button that opens PolldayMonitorActivity, whose
        // currentPage follows the pager's current item.
        dashboard.findViewById(R.id.pollday).performClick();
        Activity monitor = Screens.start(shadowOf(dashboard).getNextStartedActivity());
        assertTrue(monitor instanceof PolldayMonitorActivity);
        ViewPager pages = monitor.findViewById(R.id.pager1);
        assertEquals(4, pages.getAdapter().getCount());
        pages.setCurrentItem(3);
        assertEquals(3, ((PolldayMonitorActivity) monitor).currentPage);
        assertTrue(Screens.texts(monitor).contains("Poll day status"));
    }
}

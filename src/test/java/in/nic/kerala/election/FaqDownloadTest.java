/*
 * Tests the FAQ and downloads screens while signed in as one user. Each test opens a screen and
 * waits until either its list adapter or the noRecord view appears. It then checks row counts,
 * search filtering, refresh, the web links that taps start, and what a screen shows when
 * Robolectric reports no network. The static helpers online, open and rows are shared by the
 * tests. The tests change the Backend rule's seed and sessions to force bad replies and rejected
 * sessions.
 */
package in.nic.kerala.election;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.net.ConnectivityManager;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

import app.core.PrefsHelper;
import in.nic.kerala.election.activity.Download;
import in.nic.kerala.election.activity.FAQRecycler;
import in.nic.kerala.election.activity.LoginScreen;

@RunWith(RobolectricTestRunner.class)
public class FaqDownloadTest {
    @Rule
    public Backend backend = new Backend();

    static void online(boolean online) {
        ConnectivityManager manager = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        // Passing null as the active network is how the offline path is triggered; online(true)
        // instead supplies a connected Wi-Fi network. The setting stays in force for the rest of
        // the test until it is changed again.
        shadowOf(manager).setActiveNetworkInfo(online ? org.robolectric.shadows.ShadowNetworkInfo.newInstance(
                android.net.NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI, 0, true, true) : null);
    }

    static Activity open(Class<? extends Activity> screen, int listId) {
        Activity activity = Screens.start(screen);
        // Either condition ends the wait. A loaded list sets an adapter, while an empty or offline
        // start only shows noRecord, so waiting on the adapter alone would never succeed in that
        // case.
        Screens.waitUntil(() -> ((RecyclerView) activity.findViewById(listId)).getAdapter() != null
                || activity.findViewById(R.id.noRecord).getVisibility() == View.VISIBLE);
        return activity;
    }

    static int rows(Activity activity, int listId) {
        // Assumes an adapter is set: on a screen that only showed noRecord, getItemCount is called
        // on null and throws NullPointerException.
        return ((RecyclerView) activity.findViewById(listId)).getAdapter().getItemCount();
    }

    @Test
    public void theFaqListsSearchesRefreshesWorksOfflineAndLinksToTheWeb() {
        SignIn.dashboard(backend, "9400000002");
        Activity faq = open(FAQRecycler.class, R.id.faq_recycler_view);
        assertTrue(Screens.texts(faq).containsAll(List.of("When does the poll start?", "വോട്ടെടുപ്പ് എപ്പോൾ ആരംഭിക്കും?", "At 7 AM.")));
        ((TextView) faq.findViewById(R.id.search)).setText("മോക്ക്");
        // A query in Malayalam script leaves exactly one of the two entries, and clearing the
        // field brings both back.
        assertEquals(1, rows(faq, R.id.faq_recycler_view));
        assertTrue(Screens.texts(faq).contains("Who conducts the mock poll?"));
        ((TextView) faq.findViewById(R.id.search)).setText("");
        assertEquals(2, rows(faq, R.id.faq_recycler_view));

        faq.findViewById(R.id.faq).performClick();
        assertEquals("https://eci.gov.in/faqs/", shadowOf(faq).getNextStartedActivity().getDataString());

        online(false);
        // This screen is opened with no network, yet it still lists both entries, so the list
        // shown earlier while online must have been kept on the device.
        Activity offline = open(FAQRecycler.class, R.id.faq_recycler_view);
        assertEquals(2, rows(offline, R.id.faq_recycler_view));
    }

    @Test
    public void aBadReplyOffersARefreshThatReloads() throws Exception {
        SignIn.dashboard(backend, "9400000002");
        // Removing the "faq" seed makes the server's reply unusable. The removed value is kept in
        // faqs and put back before refresh is tapped, so the refresh gets a good reply.
        Object faqs = backend.server.seed.remove("faq");
        Activity faq = open(FAQRecycler.class, R.id.faq_recycler_view);
        assertEquals(View.VISIBLE, faq.findViewById(R.id.refresh).getVisibility());
        backend.server.seed.put("faq", faqs);
        faq.findViewById(R.id.refresh).performClick();
        // The refresh reply arrives asynchronously, so rows are counted only after the adapter
        // appears.
        Screens.waitUntil(() -> ((RecyclerView) faq.findViewById(R.id.faq_recycler_view)).getAdapter() != null);
        assertEquals(2, rows(faq, R.id.faq_recycler_view));
    }

    @Test
    public void downloadsListSearchRefreshWorkOfflineAndLinkToTheWeb() {
        SignIn.dashboard(backend, "9400000002");
        online(false);
        // Opened offline with nothing stored yet, the screen shows noRecord. The refresh tapped
        // after going online is therefore what fetches the two documents.
        Activity none = open(Download.class, R.id.recycler_view);
        assertEquals(View.VISIBLE, none.findViewById(R.id.noRecord).getVisibility());
        online(true);
        none.findViewById(R.id.refresh).performClick();
        Screens.waitUntil(() -> ((RecyclerView) none.findViewById(R.id.recycler_view)).getAdapter() != null);
        assertTrue(Screens.texts(none).containsAll(List.of("Handbook for Presiding Officers", "Poll day checklist")));

        ((TextView) none.findViewById(R.id.search)).setText("check");
        assertEquals(1, rows(none, R.id.recycler_view));
        assertTrue(Screens.texts(none).contains("Poll day checklist"));
        ((RecyclerView) none.findViewById(R.id.recycler_view)).getChildAt(0).performClick();
        assertEquals("https://eci.gov.in/files/checklist.pdf", shadowOf(none).getNextStartedActivity().getDataString());
        none.findViewById(R.id.downloads).performClick();
        assertEquals("https://eci.gov.in/files/", shadowOf(none).getNextStartedActivity().getDataString());

        online(false);
        Activity offline = open(Download.class, R.id.recycler_view);
        assertEquals(2, rows(offline, R.id.recycler_view));
    }

    @Test
    public void anInvalidSessionSignsOut() {
        SignIn.dashboard(backend, "9400000002");
        // Emptying the server's sessions makes the stored session key unknown. The screen must
        // finish, remove the "session" preference and start LoginScreen.
        backend.server.sessions.clear();
        Activity faq = Screens.start(FAQRecycler.class);
        Screens.waitUntil(faq::isFinishing);
        assertFalse(PrefsHelper.hasKey("session", faq));
        assertEquals(LoginScreen.class.getName(), shadowOf(faq).getNextStartedActivity().getComponent().getClassName());
    }
}

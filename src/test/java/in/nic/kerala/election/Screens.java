/*
 * Static helpers shared by the tests. Each start call builds an activity through Robolectric's
 * full lifecycle, and nextStarted then reads what the app asked to start. The wait, waitUntil and
 * settle methods run the main looper on simulated or wall-clock time. The text helpers walk the
 * view tree depth-first and return the visible texts, giving an empty field's hint in brackets.
 */
package in.nic.kerala.election;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/**
 * Drives the app's screens under Robolectric as Android would: starts activities from intents,
 * follows the ones they start, lets time pass and reads what a screen shows.
 */
public class Screens {

    /** Starts the activity an intent names and brings it to the foreground. */
    public static Activity start(Intent intent) {
        // Clearing the application's queue of started intents first means nextStarted afterwards
        // reports only what this activity, or later steps, asked for; without it, an intent left
        // from an earlier screen could be returned.
        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
        try {
            // The class is loaded by name from the intent's component, so the intent must be
            // explicit; a missing class becomes an IllegalStateException. setup() drives the
            // activity through create, start, postCreate, resume and visible.
            Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
            return Robolectric.buildActivity(type, intent).setup().get();
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }

    public static Activity start(Class<? extends Activity> type) {
        return start(new Intent(RuntimeEnvironment.getApplication(), type));
    }

    /** The launcher activity of the app, as the home screen starts it. */
    public static Activity launch() {
        // getLaunchIntentForPackage resolves the activity the manifest marks as the launcher
        // entry.
        Intent main = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        return start(main);
    }

    /** Lets the given time pass on the main thread. */
    public static void wait(Duration duration) {
        // Advances the main looper's clock by the duration and runs tasks that fall due within it,
        // so postDelayed callbacks fire without real waiting.
        ShadowLooper.idleMainLooper(duration.toMillis(), java.util.concurrent.TimeUnit.MILLISECONDS);
    }

    /** Runs the main thread until the condition holds (replies arrive from other threads). */
    public static void waitUntil(java.util.function.BooleanSupplier condition) {
        // The deadline is fifteen seconds of wall-clock time. Each round runs what is pending on
        // the main looper, then sleeps 10 ms so that work on other threads, such as network
        // replies, can post back.
        long end = System.currentTimeMillis() + 15000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) throw new AssertionError("timed out waiting");
            ShadowLooper.idleMainLooper();
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new IllegalStateException(e);
            }
        }
    }

    /** Runs the main thread for half a second of real time, for replies that change nothing visible. */
    public static void settle() {
        // The condition ignores the app's state and turns true only after 500 ms of real time;
        // since that is below waitUntil's fifteen-second limit, it never times out.
        long end = System.currentTimeMillis() + 500;
        waitUntil(() -> System.currentTimeMillis() > end);
    }

    /** The texts of every row of a list, scrolling each into view. */
    public static List<String> rowTexts(Activity activity, androidx.recyclerview.widget.RecyclerView list) {
        List<String> texts = new ArrayList<>();
        // Each row is scrolled to and given 20 ms of looper time so the RecyclerView binds it; a
        // row still not laid out makes findViewHolderForAdapterPosition return null, and the next
        // line then throws.
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            list.scrollToPosition(i);
            wait(Duration.ofMillis(20));
            collect(list.findViewHolderForAdapterPosition(i).itemView, texts);
        }
        return texts;
    }

    /** Taps a row of a list as a finger would: a down and an up event on its centre. */
    public static void tapRow(ViewGroup list, int position) {
        // position indexes the list's current children, not adapter positions, so only rows that
        // are on screen can be tapped.
        View row = list.getChildAt(position);
        // For example, a row at left 0, width 200, top 100 and height 50 is tapped at (100, 125).
        float x = row.getLeft() + row.getWidth() / 2f, y = row.getTop() + row.getHeight() / 2f;
        long now = android.os.SystemClock.uptimeMillis();
        list.dispatchTouchEvent(android.view.MotionEvent.obtain(now, now, android.view.MotionEvent.ACTION_DOWN, x, y, 0));
        // Both events carry the same down time, so the list treats them as one gesture.
        list.dispatchTouchEvent(android.view.MotionEvent.obtain(now, now + 50, android.view.MotionEvent.ACTION_UP, x, y, 0));
    }

    /** The next activity the app asked to start, or null. */
    public static Intent nextStarted() {
        // Takes the intent off the application's queue, so each started activity is reported only
        // once.
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    /** The texts a screen shows, in layout order. */
    public static List<String> texts(Activity activity) {
        // A short idle first lets pending layout and text updates on the main looper apply.
        wait(Duration.ofMillis(20));
        List<String> texts = new ArrayList<>();
        collect(activity.getWindow().getDecorView(), texts);
        return texts;
    }

    public static void collect(View view, List<String> texts) {
        // Returning here skips the whole subtree, so nothing under an invisible or gone view is
        // collected.
        if (view.getVisibility() != View.VISIBLE) return;
        // Buttons are TextViews too, so their labels are included. Text takes priority over hint,
        // and an empty field with a hint contributes the hint in brackets.
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            texts.add(((TextView) view).getText().toString());
        } else if (view instanceof TextView && ((TextView) view).getHint() != null) {
            texts.add("[" + ((TextView) view).getHint() + "]");
        }
        // Children are visited in index order, which gives the depth-first order the texts are
        // listed in.
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), texts);
            }
        }
    }
}

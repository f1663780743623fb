/*
 * Walks the app from launch to the screen that follows the splash and prints class names and
 * visible texts to standard output; it asserts nothing.
 */
package in.nic.kerala.election;

import android.app.Activity;
import android.content.Intent;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

/**
 * Starts the app under Robolectric from its launcher activity, lets the splash delay pass and
 * prints the screen it lands on (the README's start command), with the backend stand-in running.
 */
@RunWith(RobolectricTestRunner.class)
public class RunApp {

    @Rule
    public Backend backend = new Backend();

    @Test
    public void run() {
        Activity screen = Screens.launch();
        System.out.println("Started " + screen.getClass().getName());
        // Advancing the main looper by four seconds lets delayed work posted by the launcher
        // screen run, so any activity it starts shows up in nextStarted.
        Screens.wait(Duration.ofSeconds(4));
        Intent next = Screens.nextStarted();
        // If nothing was started in that time, the launcher screen itself is the one printed.
        if (next != null) {
            screen = Screens.start(next);
        }
        System.out.println("Screen: " + screen.getClass().getName());
        for (String text : Screens.texts(screen)) {
            System.out.println("  " + text);
        }
    }
}

package in.nic.kerala.election;

import android.app.Activity;
import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

/**
 * Starts the app under Robolectric from its launcher activity, lets the splash delay pass and
 * prints the screen it lands on (the README's start command).
 */
@RunWith(RobolectricTestRunner.class)
public class RunApp {

    @Test
    public void run() {
        Activity screen = Screens.launch();
        System.out.println("Started " + screen.getClass().getName());
        Screens.wait(Duration.ofSeconds(4));
        Intent next = Screens.nextStarted();
        if (next != null) {
            screen = Screens.start(next);
        }
        System.out.println("Screen: " + screen.getClass().getName());
        for (String text : Screens.texts(screen)) {
            System.out.println("  " + text);
        }
    }
}

package common;

import androidx.appcompat.app.AppCompatActivity;

/**
 * Base of the screens that need no session hook.
 */
public class AppActivity extends AppCompatActivity {
}

/*
 * Provides the shared base for signed-in screens. Subclasses put their start-up work in
 * onPostLoad, which runs from onPostCreate, after the activity has been created and started. They
 * call handleInvalidSession when the backend rejects the session.
 */
package app.core;

import android.content.Intent;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import in.nic.kerala.election.activity.LoginScreen;

/**
 * Base of the signed-in screens: runs their onPostLoad hook (access checks, start-up work) once
 * the activity is created, and ends the session when the backend refuses it.
 */
public class BaseActivity extends AppCompatActivity {

    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        onPostLoad();
    }

    public void onPostLoad() {
    }

    /**
     * Clears the session (keeping what PrefsHelper.onSessionExpired keeps), opens the login
     * screen and closes this task's screens.
     */
    public void handleInvalidSession(String reason) {
        PrefsHelper.onSessionExpired(getApplicationContext(), reason);
        startActivity(new Intent(this, LoginScreen.class));
        // The login screen is started first, so it remains after this task's screens are finished.
        finishAffinity();
    }
}

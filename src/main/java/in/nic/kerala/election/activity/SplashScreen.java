/*
 * Shows the splash layout for three seconds and then replaces itself with the next screen. A
 * stored "mobile" preference leads to one of two dashboards, chosen by the APP_MODULES preference,
 * and without it the user goes to LoginScreen. Both routes close the splash with finishAffinity.
 */
package in.nic.kerala.election.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;

import common.AppActivity;
import app.core.PrefsHelper;

import in.nic.kerala.election.PollProject.Activity.PD_UserDashBoardActivity;
import in.nic.kerala.election.R;

public class SplashScreen extends AppActivity {

    public final int splashDelay = 3000; //splash screen will be shown for three seconds

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash_screen);

        // Only the presence of the key is checked, not its value.
        if(PrefsHelper.hasKey("mobile",getApplicationContext())){

            new Handler().postDelayed(new Runnable() {
                public void run() {

                    Intent mySuperIntent ;
                    // This is a substring test, and the "" default sends a missing APP_MODULES
                    // value to PD_UserDashBoardActivity.
                    if(PrefsHelper.getString("APP_MODULES","",getApplicationContext()).contains("EDOOTH"))
                        mySuperIntent = new Intent(SplashScreen.this, UserDashBoard.class);
                    else
                        mySuperIntent = new Intent(SplashScreen.this, PD_UserDashBoardActivity.class);
                    startActivity(mySuperIntent);
                    // Clears this task's stack so that Back from the dashboard leaves the app
                    // rather than showing the splash.
                    finishAffinity();
                }
            }, splashDelay);

        }else{

            new Handler().postDelayed(new Runnable() {
                public void run() {

                    // After the splash delay, go to the mobile number screen
                    Intent myIntent = new Intent(getApplicationContext(), LoginScreen.class);
                    startActivity(myIntent);
                    finishAffinity();

                }

            }, splashDelay);

        }
    }

}

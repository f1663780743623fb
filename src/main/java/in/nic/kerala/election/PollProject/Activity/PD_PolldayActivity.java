/*
 * Runs the poll-day monitoring screen for one polling station. It loads the station's stage record
 * from the server, turns it into 21 page items and shows them in a swipeable pager, then posts
 * per-stage updates back. onCreate sends an encrypted request tagged "1", and the callback built
 * in setupResponseHandler decrypts the reply and rebuilds pollStages. For that first load it
 * attaches StagePagerAdapter at once; for an update reply tagged "2" it first shows an alert whose
 * button does so. The submit methods assemble update payloads with the latest GPS fix and route
 * them through showConfirmDialog, which shares the single responseCallback, loadingDialog and
 * networkTask fields with the initial load.
 */
package in.nic.kerala.election.PollProject.Activity;

import android.Manifest;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import in.nic.kerala.election.R;
import in.nic.kerala.election.activity.LoginScreen;
import in.nic.kerala.election.libs.natives.LinkToNative;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import androidx.core.app.ActivityCompat;
import app.core.ResponseCallback;
import app.core.RoleHelper;
import app.core.ApiRequest;
import app.core.QuestionItem;
import app.core.QuestionFragment;
import app.core.PrefsHelper;
import androidx.core.content.ContextCompat;
import app.core.BaseActivity;
import app.core.SharedPrefs;
import app.core.CryptoHelper;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * All server traffic of the screen goes through the one responseCallback built in
 * setupResponseHandler, so every reply, initial or update, lands in the same onResponse;
 * onPostLoad is a hook inherited from BaseActivity.
 */
public class PD_PolldayActivity extends BaseActivity {

    /**
     * Replaced by a fresh ApiRequest before each call; the submit methods build it and
     * showConfirmDialog executes it only when the user confirms.
     */
    public ApiRequest networkTask;
    public ResponseCallback responseCallback = null;
    /**
     * One instance encrypts every outgoing payload and the saved stage number, and decrypts every
     * reply in onResponse.
     */
    public CryptoHelper cryptoHelper = new CryptoHelper();

    public ViewPager pager;
    /**
     * Index of the page last selected in the pager, kept by the page-change listener; a page index
     * equals the stage number minus one.
     */
    public int currentPage = 0;
    public PagerAdapter pagerAdapter;

    /**
     * Raw list of QuestionItem, null until the first successful reply; each reply with Status
     * "true" swaps in a new list built in stage order, index 0 for stage "1" through index 20 for
     * stage "21".
     */
    public ArrayList pollStages;
    /**
     * Page count that StagePagerAdapter reports; 21 by default, lowered to 20 in onCreate for
     * roles other than "SO".
     */
    public int stageCount = 21;
    public String psNo = "";
    public String psName = "";
    /**
     * Last GPS fix from locationListener; both stay 0 until a fix arrives, so a submission made
     * before then sends "0.0" for each coordinate.
     */
    public double latitude = 0;
    public double longitude = 0;

    public LocationManager locationManager;
    public LocationListener locationListener;

    /**
     * Blocking progress dialog for the request in flight; the field is reassigned per request and
     * dismissed by whichever callback runs.
     */
    public ProgressDialog loadingDialog;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.pd_activity_pollday);
        Toolbar myToolbar = findViewById(R.id.toolbar);
        setSupportActionBar(myToolbar);
        // setSupportActionBar just above makes the toolbar the action bar, so the up arrow can be
        // enabled; its taps arrive in onOptionsItemSelected as android.R.id.home.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        // Only a role equal to exactly "SO" keeps all 21 pages. Every other role gets 20, so
        // getCount hides stage "21" even though onResponse still builds it.
        if (!SharedPrefs.getString("role", PD_PolldayActivity.this).equals("SO"))
            stageCount = 20;

        // The launching intent must carry extras with ps_no and ps_name, since getExtras returning
        // null would throw here; psNo goes into every request and fragment, psName into every
        // QuestionItem.
        Bundle mBundle = getIntent().getExtras();
        psNo = mBundle.getString("ps_no");
        psName = mBundle.getString("ps_name");

        // The callback must exist before the ApiRequest below is constructed, because the
        // constructor receives the field's current value; built later, the request would hold
        // null.
        setupResponseHandler();
        locationManager = (LocationManager)getSystemService(LOCATION_SERVICE);
        // Only onLocationChanged is overridden; it overwrites latitude and longitude with each
        // fix, so submissions carry the newest known position.
        locationListener = new LocationListener() {
            @Override
            public void onLocationChanged(Location location) {
                latitude = location.getLatitude();
                longitude = location.getLongitude();
            }

        };
        // Without the fine-location grant, updates start later from onRequestPermissionsResult
        // under code 1001; with it, GPS updates start now with zero minimum time and distance, so
        // every fix is delivered.
        int permissionCheck = ContextCompat.checkSelfPermission(this, android.Manifest.permission.ACCESS_FINE_LOCATION);
        if (permissionCheck != PackageManager.PERMISSION_GRANTED) {

            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.ACCESS_FINE_LOCATION}, 1001);
        } else {

            locationManager.requestLocationUpdates(LocationManager.GPS_PROVIDER, 0, 0, locationListener);
        }

        pager = findViewById(R.id.pager1);
        // The adapter is created here but not attached; attaching waits for onResponse because
        // getItem casts entries of pollStages, which is still null at this point.
        pagerAdapter = new StagePagerAdapter(getSupportFragmentManager());

        // Only onPageSelected does work, recording the page in currentPage; the scroll callbacks
        // are left empty.
        pager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {

            }

            @Override
            public void onPageSelected(int i) {
                currentPage = i;

            }

            @Override
            public void onPageScrollStateChanged(int i) {

            }
        });

        loadingDialog = new ProgressDialog(PD_PolldayActivity.this);
        loadingDialog.setMessage("Loading...");
        // The dialog is not cancelable, so the screen stays blocked until onResponse or onError
        // dismisses it.
        loadingDialog.setCancelable(false);
        loadingDialog.show();

        // Initial load payload: the station number plus session and location identity read from
        // SharedPrefs, including district_code, which the update payloads below do not carry.
        Map<String, String> params = new HashMap<>();
        params.put("ps_no", psNo);
        params.put("hpc_no", SharedPrefs.getString("hpccode", PD_PolldayActivity.this));
        params.put("user_type", SharedPrefs.getString("role", PD_PolldayActivity.this));
        params.put("lac_no", SharedPrefs.getString("laccode", PD_PolldayActivity.this));
        params.put("session_key", SharedPrefs.getString("session", PD_PolldayActivity.this));
        params.put("mobile", SharedPrefs.getString("mobile", PD_PolldayActivity.this));
        params.put("district_code", SharedPrefs.getString("districtCode", PD_PolldayActivity.this));

        networkTask = new ApiRequest(responseCallback, PD_PolldayActivity.this);
        // The payload is the JSON of params, encrypted as one string. The "1" tag makes onResponse
        // attach the adapter directly instead of showing an alert.
        networkTask.execute(LinkToNative.linkTo(0) + "getPollDayMonitor.php",
                cryptoHelper.encrypt(new JSONObject(params).toString()), "1");
    }

    /**
     * Closes the screen unless the upper-cased role from RoleHelper contains "SO", "PRO" or "PO1".
     * The test is by substring: "pro" becomes "PRO" and stays, "ASO" stays because it contains
     * "SO", while "RO" finishes. This differs from onCreate, which reads the role from SharedPrefs
     * and compares it for exact equality with "SO".
     */
    @Override
    public void onPostLoad() {
        if (!RoleHelper.getRole(getApplicationContext()).toUpperCase().contains("SO")
                && !RoleHelper.getRole(getApplicationContext()).toUpperCase().contains("PRO")
                && !RoleHelper.getRole(getApplicationContext()).toUpperCase().contains("PO1")) {
            finish();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Stops the GPS updates that onCreate or onRequestPermissionsResult started.
        locationManager.removeUpdates(locationListener);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Only the toolbar's up arrow is handled: it finishes the activity, and the item is still
        // passed to the superclass afterwards.
        int id = item.getItemId();
        switch (id) {
            case android.R.id.home:
                finish();
                break;

        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Handles the answer to the request made in onCreate under code 1001; any other code falls
     * through with no action.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String permissions[], int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        switch (requestCode) {

            case 1001: {
                // An empty grantResults means the request was interrupted, so nothing starts; only
                // a grant of the first permission, fine location, goes on.
                if (grantResults.length > 0
                        && grantResults[0] == PackageManager.PERMISSION_GRANTED) {

                    // The re-check returns early only when neither fine nor coarse location is
                    // held.
                    if (ContextCompat.checkSelfPermission(this, android.Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED &&
                            ContextCompat.checkSelfPermission(this, android.Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
                        return;
                    }
                    // Same GPS registration as in onCreate: every fix, with no minimum time or
                    // distance.
                    locationManager.requestLocationUpdates(LocationManager.GPS_PROVIDER, 0, 0, locationListener);

                }
            }

        }
    }

    /**
     * Modal one-button alert used by onResponse. action picks what the button does after closing:
     * 1 ends the session and returns to LoginScreen, 2 moves the pager to the stored POLL_STAGE,
     * and 3 attaches the adapter and jumps to stage_no. title is shown only for action 3; other
     * actions keep the layout's own title. stage_no is read only by action 3 and must then be a
     * numeric string.
     */
    public void showAlertDialog(String message, int action, String title,String stage_no) {
        final Dialog dialog = new Dialog(this);
        dialog.setContentView(R.layout.pd_custom_dialogue);
        dialog.setCancelable(false);
        TextView tv_no = dialog.findViewById(R.id.tv_no);
        TextView tv_title = dialog.findViewById(R.id.title);
        TextView tv_msgalert = dialog.findViewById(R.id.message);
        if (action == 3) {
            tv_title.setText(title);
        }
        tv_msgalert.setText(message);
        tv_no.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();

                // Session expiry: PrefsHelper.onSessionExpired runs first, then LoginScreen starts
                // and finishAffinity closes this activity together with the ones beneath it in the
                // task.
                if (action == 1) {
                    PrefsHelper.onSessionExpired(PD_PolldayActivity.this.getApplicationContext(), "");
                    Intent mActivity = new Intent(getApplicationContext(), LoginScreen.class);
                    startActivity(mActivity);
                    finishAffinity();
                    dialog.dismiss();
                } else if (action == 3) {
                    pager.setAdapter(pagerAdapter);
                    pager.setPageTransformer(true, new ZoomPageTransformer(ZoomPageTransformer.Mode.ZOOM));
                    pager.setCurrentItem(Integer.parseInt(stage_no)-1);
                }else if (action == 2) {
                    pager.setCurrentItem(Integer.parseInt(SharedPrefs.getString("POLL_STAGE", PD_PolldayActivity.this))-1);
                }

            }
        });
        dialog.show();
    }

    /**
     * Builds the single callback shared by the initial load and every update, so it must run
     * before any ApiRequest is constructed. Action "1" marks the initial load and "2" an update;
     * both decode the same reply shape and rebuild the whole stage list, while any other action
     * only dismisses the loading dialog.
     */
    public void setupResponseHandler() {
        responseCallback = new ResponseCallback () {
            @Override
            public void onResponse( String response, String action) {
                QuestionItem questionItem;
                try {

                    if (action.equals("1") || action.equals("2")) {
                        // The reply body is one encrypted string; it is decrypted with the same
                        // CryptoHelper that encrypted the request, then parsed, and a parse
                        // failure lands in the catch blocks below.
                        JSONObject responseJson = new JSONObject(cryptoHelper.decrypt(response));

                        // Status must be the exact string "true"; any other value takes the
                        // failure branch, while a missing key throws into the catch blocks.
                        if ( responseJson.getString("Status").equals("true")) {
                            // A new list replaces the old one, so pages the adapter builds later
                            // read this reply's values.
                            pollStages = new ArrayList();
                            // Description is kept as the alert message for update replies.
                            String obj = responseJson.getString("Description").trim();
                            // Only the first element of Details is read; an empty array throws
                            // JSONException, which the catch turns into a silent dismissal of the
                            // loading dialog.
                            JSONObject stageDetails = responseJson.getJSONArray("Details").getJSONObject(0);


                            String stageNo = stageDetails.getString("stage_no").trim();

                            // The current stage is stored encrypted under POLL_STAGE; action 2 of
                            // showAlertDialog reads it back to reposition the pager after a failed
                            // update.
                            String encstageNo = cryptoHelper.encrypt(stageNo);
                            PrefsHelper.saveString("POLL_STAGE", encstageNo, PD_PolldayActivity.this);


                            // Stages 1 to 5 are yes/no checks: each item gets the stage id,
                            // question, status field, station name, time, falsetime and reason,
                            // with two empty slots that the hourly stages fill. Each getString
                            // throws if its key is absent, which stops the rebuild at that item.
                            questionItem = new QuestionItem("1",
                                    "Poll party reached the polling station?",
                                    stageDetails.getString("departed1").trim(),
                                    psName,
                                    stageDetails.getString("departed1_time").trim(),
                                    stageDetails.getString("departed1_falsetime").trim(),
                                    "", "", stageDetails.getString("departed1_reason").trim(),
                                    R.drawable.position1);
                            pollStages.add(questionItem);

                            questionItem = new QuestionItem("2",
                                    "Polling materials collected from the Sectoral Officer ?",
                                    stageDetails.getString("position2").trim(),
                                    psName,
                                    stageDetails.getString("position2_time").trim(),
                                    stageDetails.getString("position2_falsetime").trim(),
                                    "", "", stageDetails.getString("position2_reason").trim(),
                                    R.drawable.suit1);
                            pollStages.add(questionItem);

                            questionItem = new QuestionItem("3",
                                    "Mock poll conducted ?",
                                    stageDetails.getString("moke3").trim(),
                                    psName,
                                    stageDetails.getString("moke3_time").trim(),
                                    stageDetails.getString("moke3_falsetime").trim(),
                                    "", "", stageDetails.getString("moke3_reason").trim(),
                                    R.drawable.moke1);
                            pollStages.add(questionItem);

                            questionItem = new QuestionItem("4",
                                    "Whether data entered (Votes Cast) during Mock Poll has been cleared before the actual poll ?",
                                    stageDetails.getString("mokecleared4").trim(),
                                    psName,
                                    stageDetails.getString("mokecleared4_time").trim(),
                                    stageDetails.getString("mokecleared4_falsetime").trim(),
                                    "", "", stageDetails.getString("mokecleared4_reason").trim(),
                                    R.drawable.pollstart1);
                            pollStages.add(questionItem);

                            questionItem = new QuestionItem("5",
                                    "Poll started ?",
                                    stageDetails.getString("pollstarted4").trim(),
                                    psName,
                                    stageDetails.getString("pollstarted4_time").trim(),
                                    stageDetails.getString("pollstarted4_falsetime").trim(),
                                    "", "", stageDetails.getString("pollstarted4_reason").trim(),
                                    R.drawable.pollstart1);
                            pollStages.add(questionItem);

                            // Stages 6 to 16 and 18 are hourly updates. The third slot holds the
                            // hour label instead of a status, followed by the update time, the
                            // male, female and trans counts and the plain hourly field. The key
                            // prefix number runs one behind the stage id, so stage "6" reads the
                            // hourly5_8am keys.
                            questionItem = new QuestionItem("6",
                                    "Update polling status upto ",
                                    "8 AM",
                                    psName,
                                    stageDetails.getString("hourly5_8am_up_time").trim(),
                                    stageDetails.getString("hourly5_8am_male").trim(),
                                    stageDetails.getString("hourly5_8am_female").trim(),

                                    stageDetails.getString("hourly5_8am_trans").trim(),
                                    stageDetails.getString("hourly5_8am").trim(),
                                    R.drawable.time8am);
                            pollStages.add(questionItem);

                            questionItem = new QuestionItem("7",
                                    "Update polling status upto ",
                                    "9 AM",
                                    psName,
                                    stageDetails.getString("hourly6_9am_up_time").trim(),
                                    stageDetails.getString("hourly6_9am_male").trim(),
                                    stageDetails.getString("hourly6_9am_female").trim(),
                                    stageDetails.getString("hourly6_9am_trans").trim(),
                                    stageDetails.getString("hourly6_9am").trim(),

                                    R.drawable.time9am);
                            pollStages.add(questionItem);

                            questionItem = new QuestionItem("8",
                                    "Update polling status upto ",
                                    "10 AM",
                                    psName,
                                    stageDetails.getString("hourly7_10am_up_time").trim(),
                                    stageDetails.getString("hourly7_10am_male").trim(),
                                    stageDetails.getString("hourly7_10am_female").trim(),
                                    stageDetails.getString("hourly7_10am_trans").trim(),
                                    stageDetails.getString("hourly7_10am").trim(),
                                    R.drawable.time10am);
                            pollStages.add(questionItem);

                            questionItem = new QuestionItem("9",
                                    "Update polling status upto ",
                                    "11 AM",
                                    psName,
                                    stageDetails.getString("hourly8_11am_up_time").trim(),
                                    stageDetails.getString("hourly8_11am_male").trim(),
                                    stageDetails.getString("hourly8_11am_female").trim(),
                                    stageDetails.getString("hourly8_11am_trans").trim(),
                                    stageDetails.getString("hourly8_11am").trim(),

                                    R.drawable.time11am);
                            pollStages.add(questionItem);

                            questionItem = new QuestionItem("10",
                                    "Update polling status upto ",
                                    "12 PM",
                                    psName,
                                    stageDetails.getString("hourly9_12pm_up_time").trim(),
                                    stageDetails.getString("hourly9_12pm_male").trim(),
                                    stageDetails.getString("hourly9_12pm_female").trim(),
                                    stageDetails.getString("hourly9_12pm_trans").trim(),
                                    stageDetails.getString("hourly9_12pm").trim(),
                                    R.drawable.time12pm);
                            pollStages.add(questionItem);

                            questionItem = new QuestionItem("11",
                                    "Update polling status upto ",
                                    "1 PM",
                                    psName,
                                    stageDetails.getString("hourly10_1pm_up_time").trim(),
                                    stageDetails.getString("hourly10_1pm_male").trim(),
                                    stageDetails.getString("hourly10_1pm_female").trim(),
                                    stageDetails.getString("hourly10_1pm_trans").trim(),
                                    stageDetails.getString("hourly10_1pm").trim(),
                                    R.drawable.time1pm);
                            pollStages.add(questionItem);

                            questionItem = new QuestionItem("12",
                                    "Update polling status upto ",
                                    "2 PM",
                                    psName,
                                    stageDetails.getString("hourly11_2pm_up_time").trim(),
                                    stageDetails.getString("hourly11_2pm_male").trim(),
                                    stageDetails.getString("hourly11_2pm_female").trim(),
                                    stageDetails.getString("hourly11_2pm_trans").trim(),
                                    stageDetails.getString("hourly11_2pm").trim(),
                                    R.drawable.time2pm);
                            pollStages.add(questionItem);

                            questionItem = new QuestionItem("13",
                                    "Update polling status upto ",
                                    "3 PM",
                                    psName,
                                    stageDetails.getString("hourly12_3pm_up_time").trim(),
                                    stageDetails.getString("hourly12_3pm_male").trim(),
                                    stageDetails.getString("hourly12_3pm_female").trim(),
                                    stageDetails.getString("hourly12_3pm_trans").trim(),
                                    stageDetails.getString("hourly12_3pm").trim(),
                                    R.drawable.time3pm);
                            pollStages.add(questionItem);

                            questionItem = new QuestionItem("14",
                                    "Update polling status upto ",
                                    "4 PM",
                                    psName,
                                    stageDetails.getString("hourly13_4pm_up_time").trim(),
                                    stageDetails.getString("hourly13_4pm_male").trim(),
                                    stageDetails.getString("hourly13_4pm_female").trim(),
                                    stageDetails.getString("hourly13_4pm_trans").trim(),
                                    stageDetails.getString("hourly13_4pm").trim(),
                                    R.drawable.time4pm);
                            pollStages.add(questionItem);

                            questionItem = new QuestionItem("15",
                                    "Update polling status upto ",
                                    "5 PM",
                                    psName,
                                    stageDetails.getString("hourly14_5pm_up_time").trim(),
                                    stageDetails.getString("hourly14_5pm_male").trim(),
                                    stageDetails.getString("hourly14_5pm_female").trim(),
                                    stageDetails.getString("hourly14_5pm_trans").trim(),
                                    stageDetails.getString("hourly14_5pm").trim(),
                                    R.drawable.time5pm);
                            pollStages.add(questionItem);

                            questionItem = new QuestionItem("16",
                                    "Update polling status upto ",
                                    "6 PM",
                                    psName,
                                    stageDetails.getString("hourly15_6pm_up_time").trim(),
                                    stageDetails.getString("hourly15_6pm_male").trim(),
                                    stageDetails.getString("hourly15_6pm_female").trim(),
                                    stageDetails.getString("hourly15_6pm_trans").trim(),
                                    stageDetails.getString("hourly15_6pm").trim(),
                                    R.drawable.time6pm);
                            pollStages.add(questionItem);

                            // Stage 17 reads the queue16 keys: time, token count, two empty slots
                            // and the queue16 value; StagePagerAdapter shows this item, index 16,
                            // with the third layout.
                            questionItem = new QuestionItem("17",
                                    "Update no. of voters in the queue at ",
                                    "6 PM",
                                    psName,
                                    stageDetails.getString("queue16_time").trim(),
                                    stageDetails.getString("queue16_tokens").trim(),
                                    "", "",
                                    stageDetails.getString("queue16").trim(),
                                    R.drawable.time6pm);
                            pollStages.add(questionItem);

                            questionItem = new QuestionItem("18",
                                    "Update polling status upto ",
                                    "On Close",
                                    psName,
                                    stageDetails.getString("hourly17_onclose_up_time").trim(),
                                    stageDetails.getString("hourly17_onclose_male").trim(),
                                    stageDetails.getString("hourly17_onclose_female").trim(),
                                    stageDetails.getString("hourly17_onclose_trans").trim(),
                                    stageDetails.getString("hourly17_onclose").trim(),
                                    R.drawable.timeclose);
                            pollStages.add(questionItem);

                            // Stage 19 fills the first extra slot with closed18_closetime, the
                            // same key name that submitClosedStatus sends back.
                            questionItem = new QuestionItem("19",
                                    "Whether Poll is closed by pressing 'CLOSE' button in the CU ?",
                                    stageDetails.getString("closed18").trim(),
                                    psName,
                                    stageDetails.getString("closed18_time").trim(),
                                    stageDetails.getString("closed18_falsetime").trim(),
                                    stageDetails.getString("closed18_closetime").trim(),
                                    "",
                                    stageDetails.getString("closed18_reason").trim(),
                                    R.drawable.closed1);
                            pollStages.add(questionItem);

                            // Stage 20 fills both extra slots from the webcast20backup and
                            // webcast20done keys and takes its time from webcast20done_time.
                            questionItem = new QuestionItem("20",
                                    "Whether all materials returned to the Sectoral Officer after the poll ?",
                                    stageDetails.getString("webcast20").trim(),
                                    psName,
                                    stageDetails.getString("webcast20done_time").trim(),
                                    stageDetails.getString("webcast20backup_falsetime").trim(),
                                    stageDetails.getString("webcast20backup").trim(),
                                    stageDetails.getString("webcast20done").trim(),
                                    stageDetails.getString("webcast20backup_reason").trim(),

                                    R.drawable.centre1);
                            pollStages.add(questionItem);

                            // Stage 21 is built for every role, although StagePagerAdapter exposes
                            // it only when stageCount stays 21.
                            questionItem = new QuestionItem("21",
                                    "Whether Sectoral Officer returned the polling materials to RO at collection centre ?",
                                    stageDetails.getString("reached19").trim(),
                                    psName,
                                    stageDetails.getString("reached19_time").trim(),
                                    stageDetails.getString("reached19_falsetime").trim(),
                                    "",
                                    "",
                                    stageDetails.getString("reached19_reason").trim(),

                                    R.drawable.centre1);

                            pollStages.add(questionItem);


                            // An initial-load reply shows the pager at once; an update reply first
                            // shows Description in an alert, and the pager is reattached only when
                            // that alert is dismissed. A stage_no of "1" opens page 0; a value
                            // past the last page, such as "21" with 20 pages, is clamped by
                            // ViewPager to the last page.
                            if(action.equals("1")) {
                                pager.setAdapter(pagerAdapter);
                                pager.setPageTransformer(true, new ZoomPageTransformer(ZoomPageTransformer.Mode.ZOOM));
                                pager.setCurrentItem(Integer.parseInt(stageNo)-1);
                            }else{
                                showAlertDialog(obj, 3, "Alert",stageNo);
                            }


                        }
                        else {
                            // Failure: the exact Description "Invalid Session" leads to logout
                            // through action 1; any other message uses action 2, which returns the
                            // pager to the stored stage.
                            String obj = responseJson.getString("Description").trim();
                            if(obj.equals("Invalid Session")) {
                                showAlertDialog(obj, 1, "", "");
                            }else {
                                showAlertDialog(obj, 2, "", "");
                            }

                        }
                    }
                    // Reached on success and on server-reported failure alike; the catch blocks
                    // repeat it so an exception does not leave the non-cancelable dialog on
                    // screen.
                    loadingDialog.dismiss();
                } catch (JSONException e) {
                    e.printStackTrace();
                    loadingDialog.dismiss();
                } catch (Exception e) {
                    // Covers everything else, such as NumberFormatException from parseInt on a
                    // non-numeric stage_no, with the same silent dismissal.
                    e.printStackTrace();
                    loadingDialog.dismiss();
                }

            }

            @Override
            public void onError( String error, String action) {
                // Transport errors dismiss the loading dialog and show the error text as a short
                // toast; the pager and pollStages keep their earlier state.
                loadingDialog.dismiss();
                Toast.makeText( getApplicationContext(), error, Toast.LENGTH_SHORT).show();
            }
        };
    }


    /**
     * Supplies one QuestionFragment per stage from pollStages; FragmentStatePagerAdapter calls
     * getItem again whenever a page's fragment has to be recreated, so pollStages must stay filled
     * while the adapter is attached.
     */
    public class StagePagerAdapter extends FragmentStatePagerAdapter {

        public StagePagerAdapter(FragmentManager fm) {
            super(fm);

        }

        @Override
        public int getCount() {

            // Returns stageCount rather than the list size, so for roles other than "SO" the last
            // built item, stage "21", never becomes a page.
            return stageCount;
        }

        @Override
        public Fragment getItem(int position) {
            // Yes/no stages use layout 1, the queue stage layout 3, hourly vote counts layout 2
            if (position == 0 ||
                    position == 1 ||
                    position == 2 ||
                    position == 3 ||
                    position == 4 ||
                    position == 20 ||
                    position == 18 ||
                    position == 19) {

                // Indexes 0 to 4 and 18 to 20 are stages 1 to 5 and 19 to 21; every fragment also
                // receives psNo and the application context.
                return QuestionFragment.newInstance(PD_PolldayActivity.this.getApplicationContext(),
                        R.layout.pd_fragment_polling1, (QuestionItem) pollStages.get(position), psNo);
            } else if (position == 16) {

                // Index 16 is stage "17", the queue count.
                return QuestionFragment.newInstance(PD_PolldayActivity.this.getApplicationContext(),
                        R.layout.pd_fragment_polling3, (QuestionItem) pollStages.get(position), psNo);
            }

            // The remaining indexes, 5 to 15 and 17, are stages 6 to 16 and 18, the hourly vote
            // pages.
            return QuestionFragment.newInstance(PD_PolldayActivity.this.getApplicationContext(),
                    R.layout.pd_fragment_polling2, (QuestionItem) pollStages.get(position), psNo);
        }
    }

    /**
     * Update for the close-poll stage: status, reason and close time under closed18_closetime,
     * plus the session identity and current coordinates. Nothing is sent until the user confirms
     * in showConfirmDialog.
     */
    public void submitClosedStatus(String stageNo, String psStatus, String psStatusReason, String psCloseTime) {
        Map<String, String> params = new HashMap<>();
        params.put("stage_no", stageNo);
        params.put("ps_no", psNo);
        params.put("status", psStatus);
        params.put("reason", psStatusReason);
        params.put("closed18_closetime", psCloseTime);
        params.put("user_type", SharedPrefs.getString("role", PD_PolldayActivity.this));
        params.put("hpc_no", SharedPrefs.getString("hpccode", PD_PolldayActivity.this));
        params.put("lac_no", SharedPrefs.getString("laccode", PD_PolldayActivity.this));
        params.put("session_key", SharedPrefs.getString("session", PD_PolldayActivity.this));
        params.put("mobile", SharedPrefs.getString("mobile", PD_PolldayActivity.this));

        // Coordinates are read when the payload is built, not when the user confirms, so a fix
        // that arrives while the dialog is open is not included.
        params.put("latitude", String.valueOf(latitude));
        params.put("longitude", String.valueOf(longitude));

        // A fresh ApiRequest carrying the shared callback is prepared for each submission; if the
        // user presses No it stays unexecuted until the next submission replaces it.
        networkTask = new ApiRequest(responseCallback, PD_PolldayActivity.this);
        showConfirmDialog("1", params);

    }

    /**
     * Queue-count update: the time goes under "time" and the count under queue16_tokens; no status
     * or reason is sent.
     */
    public void submitQueueCount(String stageNo, String queueTime, String queueCount) {
        Map<String, String> params = new HashMap<>();

        params.put("stage_no", stageNo);
        params.put("ps_no", psNo);
        params.put("time", queueTime);
        params.put("queue16_tokens", queueCount);
        params.put("user_type", SharedPrefs.getString("role", PD_PolldayActivity.this));
        params.put("hpc_no", SharedPrefs.getString("hpccode", PD_PolldayActivity.this));
        params.put("lac_no", SharedPrefs.getString("laccode", PD_PolldayActivity.this));
        params.put("session_key", SharedPrefs.getString("session", PD_PolldayActivity.this));
        params.put("mobile", SharedPrefs.getString("mobile", PD_PolldayActivity.this));

        params.put("latitude", String.valueOf(latitude));
        params.put("longitude", String.valueOf(longitude));

        networkTask = new ApiRequest(responseCallback, PD_PolldayActivity.this);
        showConfirmDialog("2", params);

    }

    /**
     * Yes/no stage update with status and reason only; the confirm dialog receives action "1", as
     * with submitClosedStatus.
     */
    public void submitStatus(String stageNo, String psStatus, String reason) {
        Map<String, String> params = new HashMap<>();
        params.put("stage_no", stageNo);
        params.put("ps_no", psNo);
        params.put("status", psStatus);
        params.put("reason", reason);
        params.put("user_type", SharedPrefs.getString("role", PD_PolldayActivity.this));
        params.put("hpc_no", SharedPrefs.getString("hpccode", PD_PolldayActivity.this));
        params.put("lac_no", SharedPrefs.getString("laccode", PD_PolldayActivity.this));
        params.put("session_key", SharedPrefs.getString("session", PD_PolldayActivity.this));
        params.put("mobile", SharedPrefs.getString("mobile", PD_PolldayActivity.this));

        params.put("latitude", String.valueOf(latitude));
        params.put("longitude", String.valueOf(longitude));

        networkTask = new ApiRequest(responseCallback, PD_PolldayActivity.this);
        showConfirmDialog("1", params);
    }


    /**
     * Hourly vote update: the three vote counts, the time and a queue token value travel in one
     * payload, and the confirm dialog receives action "2", as with submitQueueCount. The values
     * are passed through as given, with no checks here.
     */
    public void submitVotes(String stageNo, String maleVotes, String femaleVotes,
                            String transgenderVotes, String time, String queueTokens) {
        Map<String, String> params = new HashMap<>();

        params.put("stage_no", stageNo);
        params.put("male_vote", maleVotes);
        params.put("ps_no", psNo);
        params.put("female_vote", femaleVotes);
        params.put("transgender_vote", transgenderVotes);
        params.put("time", time);
        params.put("queue16_tokens", queueTokens);

        params.put("user_type", SharedPrefs.getString("role", PD_PolldayActivity.this));
        params.put("hpc_no", SharedPrefs.getString("hpccode", PD_PolldayActivity.this));
        params.put("lac_no", SharedPrefs.getString("laccode", PD_PolldayActivity.this));
        params.put("session_key", SharedPrefs.getString("session", PD_PolldayActivity.this));
        params.put("mobile", SharedPrefs.getString("mobile", PD_PolldayActivity.this));

        params.put("latitude", String.valueOf(latitude));
        params.put("longitude", String.valueOf(longitude));

        networkTask = new ApiRequest(responseCallback, PD_PolldayActivity.this);
        showConfirmDialog("2", params);


    }

    /**
     * Modal Yes/No confirmation that owns the network send. Yes shows a new loading dialog,
     * executes the prepared networkTask with the encrypted params and closes the confirmation; No
     * only closes it. A reply goes through onResponse, rebuilds pollStages and ends in the alert
     * that reattaches the adapter.
     */
    public void showConfirmDialog(String action, Map<String, String> params) {
        final Dialog dialog = new Dialog(this);
        dialog.setContentView(R.layout.pd_custom_dialogue1);
        dialog.setCancelable(false);
        TextView tv_yes = dialog.findViewById(R.id.tv_yes);
        TextView tv_no = dialog.findViewById(R.id.tv_no);

        tv_yes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Both branches post the same params to the same endpoint with tag "2", so
                // onResponse treats either reply as an update.
                if (action.equals("1")) {
                    // A new dialog replaces the field each time because onResponse and onError
                    // dismiss whatever loadingDialog holds when the reply arrives.
                    loadingDialog = new ProgressDialog(PD_PolldayActivity.this);
                    loadingDialog.setMessage("Loading...");
                    loadingDialog.setCancelable(false);
                    loadingDialog.show();
                    // The encrypted JSON of params goes to updatePollDayMonitor.php, with the base
                    // address from LinkToNative.linkTo(0) as in onCreate.
                    networkTask.execute(LinkToNative.linkTo(0) + "updatePollDayMonitor.php",
                            cryptoHelper.encrypt(new JSONObject(params).toString()), "2");
                } else {
                    loadingDialog = new ProgressDialog(PD_PolldayActivity.this);
                    loadingDialog.setMessage("Loading...");
                    loadingDialog.setCancelable(false);
                    loadingDialog.show();

                    networkTask.execute(LinkToNative.linkTo(0) + "updatePollDayMonitor.php",
                            cryptoHelper.encrypt(new JSONObject(params).toString()), "2");


                }
                // The confirmation closes after the request starts, leaving the loading dialog as
                // the only thing blocking input.
                dialog.dismiss();
            }
        });

        tv_no.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Declining sends nothing and leaves networkTask prepared but not executed.
                dialog.dismiss();
            }
        });
        dialog.show();
    }
}

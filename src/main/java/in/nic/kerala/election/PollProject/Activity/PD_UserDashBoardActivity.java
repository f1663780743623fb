/*
 * Shows the polling-duty dashboard for a signed-in officer: a drawer header and a summary list
 * built from stored profile values, a list of allotted polling stations fetched from the server,
 * and action-bar options to raise an SOS issue or switch ward. Each server call goes through
 * ApiRequest with a JSON body of stored values encrypted by cryptoHelper. All replies arrive at
 * the single responseCallback, which tells them apart by case key: "1" for the station list, "2"
 * for the SOS result and "3" for the version check. initApiCallback has to run before any
 * ApiRequest is built, because each request is handed the responseCallback field as it is at that
 * moment. The version check starts in onCreate under loadingDialog, and the station list reloads
 * in every onStart under progressDialog; the callback dismisses whichever dialog belongs to the
 * case key, and tapping a station opens PD_PolldayActivity for it.
 */
package in.nic.kerala.election.PollProject.Activity;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.view.GestureDetector;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;
import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.navigation.NavigationView;

import in.nic.kerala.election.R;
import in.nic.kerala.election.activity.CommunicationActivity;
import in.nic.kerala.election.activity.LoginScreen;
import in.nic.kerala.election.libs.natives.LinkToNative;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import androidx.appcompat.app.ActionBarDrawerToggle;
import app.core.ResponseCallback;
import app.core.RoleHelper;
import app.core.PollStation;
import app.core.PollStationAdapter;
import app.core.ApiRequest;
import app.core.PrefsHelper;
import app.core.DashboardAdapter;
import app.core.DialogHelper;
import app.core.BaseActivity;
import app.core.SharedPrefs;
import app.core.CryptoHelper;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class PD_UserDashBoardActivity  extends BaseActivity
        implements  NavigationView.OnNavigationItemSelectedListener {

    /**
     * dashboardList shows the district, local body and ward summary rows, while pollStationList
     * shows the stations parsed from the latest "1" reply.
     */
    public RecyclerView dashboardList,pollStationList;
    public RecyclerView.Adapter dashboardAdapter,pollStationAdapter;
    public LinearLayoutManager layoutManager,pollStationLayoutManager;
    public TextView usernameText, designationText;
    public CryptoHelper cryptoHelper = new CryptoHelper();
    /**
     * pollStations is replaced on every successful "1" reply, and the station tap handler indexes
     * it by adapter position, so it has to stay in step with what pollStationList shows.
     */
    public ArrayList<PollStation> pollStations, dashboardItems;
    public TextView roleText;
    /**
     * progressDialog belongs to the station-list and SOS requests and loadingDialog to the version
     * check; onError and both catch blocks choose one of them by case key.
     */
    public ProgressDialog progressDialog, loadingDialog;
    /**
     * categoryNames and categoryIds are parallel lists filled from "Sos_Category", so picking the
     * second name in the SOS dialog sends categoryIds.get(1). wardNames is filled only when the
     * ward-switch item is chosen.
     */
    public ArrayList categoryNames = new ArrayList(), categoryIds = new ArrayList(),wardNames;
    public ApiRequest apiRequest;
    /**
     * Holds the shared reply handler; it stays null until onCreate calls initApiCallback.
     */
    public ResponseCallback responseCallback = null;
    /**
     * Set in onCreate from the installed package and compared against each "version_code" in the
     * "3" reply.
     */
    public int appVersionCode = 0;

    @Override
    public boolean onNavigationItemSelected(@NonNull MenuItem item) {

        Intent intent;
        if (item.getItemId() == R.id.nav_communication) {

            if(SharedPrefs.getString("role", this).equals("SO")){
                intent = new Intent(getApplicationContext(), CommunicationActivity.class);
            }
            else{
                intent = new Intent(getApplicationContext(), ViewCommunicationActivity.class);
                intent.putExtra("ps_no", SharedPrefs.getString("PSNumber", this));
            }

            startActivity(intent);
        }
        DrawerLayout drawer = findViewById(R.id.drawer_layout);
        drawer.closeDrawer(GravityCompat.START);
        return true;
    }

    @Override
    public void onPostLoad() {
        if (!RoleHelper.getRole(getApplicationContext()).toUpperCase().contains("SO")
                && !RoleHelper.getRole(getApplicationContext()).toUpperCase().contains("PRO")
                && !RoleHelper.getRole(getApplicationContext()).toUpperCase().contains("PO1"))
            finish();
    }

    /**
     * Builds a non-cancelable dialog from pd_custom_dialogue that only the tv_no view can close.
     * The title is replaced only when code is 1; any other code keeps the layout's own title text.
     * It is used for the success reply of an SOS request.
     */
    public void showMessageDialog(String message, int code, String title) {

        final Dialog dialog1 = new Dialog(this);
        dialog1.setContentView(R.layout.pd_custom_dialogue);
        dialog1.setCancelable(false);
        TextView tv_no = (TextView) dialog1.findViewById(R.id.tv_no);
        TextView title_textview = (TextView) dialog1.findViewById(R.id.title);
        TextView message_textview = (TextView) dialog1.findViewById(R.id.message);

        if (code == 1)
            title_textview.setText(title);
        message_textview.setText(message);
        tv_no.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                dialog1.dismiss();

            }
        });
        dialog1.show();
    }

    /**
     * Installs the handler shared by every request on this screen. Each branch decrypts the reply
     * and parses it as JSON. A "Status" other than "true" with the description "Invalid Session"
     * clears the session, opens LoginScreen and finishes every activity in the task.
     */
    public void initApiCallback(){
        responseCallback = new ResponseCallback() {
            @Override
            public void onResponse(String result, String caseKey) {
                try {
                    JSONObject jsonObject;
                    // Station-list reply. The raw "Details" array is stored again, encrypted,
                    // under "ALLOTED_PS", and pollStations and both category lists are rebuilt
                    // from scratch so that a reload never appends to old entries.
                    if (caseKey.equals("1")) {
                        jsonObject = new JSONObject(cryptoHelper.decrypt(result));
                        if (jsonObject.getString("Status").equals("true")) {
                            pollStations = new ArrayList<>();
                            String description = jsonObject.getString("Description").trim();
                            categoryNames = new ArrayList();
                            categoryIds = new ArrayList();
                            JSONArray jsonArray = jsonObject.getJSONArray("Details");
                            JSONArray sos_category_array = jsonObject.getJSONArray("Sos_Category");

                           PrefsHelper.saveString("ALLOTED_PS", cryptoHelper.encrypt(jsonArray.toString()),PD_UserDashBoardActivity.this);
                            // Each entry becomes PollStation(ps_name, stage_no, ps_no), with every
                            // value trimmed. Their order here is the order the list shows and the
                            // order the tap handler indexes.
                            for (int i = 0; i < jsonArray.length(); i++) {
                                JSONObject pollstation_data = jsonArray.getJSONObject(i);

                                String ps_no = pollstation_data.getString("ps_no").trim();
                                String ps_name = pollstation_data.getString("ps_name").trim();
                                String stage_no = pollstation_data.getString("stage_no").trim();
                                PollStation pollstation = new PollStation(ps_name,stage_no, ps_no);
                                pollStations.add(pollstation);
                            }


                            // Category ids and names are added in the same pass, which keeps the
                            // two lists aligned position for position.
                            for (int i = 0; i < sos_category_array.length(); i++) {
                                JSONObject category = sos_category_array.getJSONObject(i);

                                String category_id = category.getString("category_id").trim();
                                String category_name = category.getString("category_name").trim();
                                categoryIds.add(category_id);
                                categoryNames.add(category_name);

                            }

                            // A fresh adapter is set on each reply instead of updating the old
                            // one, so the list shows exactly this reply.
                            pollStationAdapter = new PollStationAdapter(pollStations, PD_UserDashBoardActivity.this,2);
                            pollStationList.setAdapter(pollStationAdapter);

                        } else {

                            // On failure, "Invalid Session" sends the user back to the login
                            // screen; any other description is shown through DialogHelper.
                            String description = jsonObject.getString("Description").trim();
                            if (description.equals("Invalid Session")) {
                                PrefsHelper.onSessionExpired(getApplicationContext(), "");
                                Intent intent = new Intent(getApplicationContext(), LoginScreen.class);
                                startActivity(intent);
                                finishAffinity();
                            } else {
                                DialogHelper.showMessage(getApplicationContext(), description);
                            }


                        }
                        // Runs after either branch. If parsing throws before this point, the catch
                        // blocks dismiss the same dialog instead.
                        progressDialog.dismiss();
                    }
                    else if (caseKey.equals("2")) {
                        // SOS reply: on success the server's description is shown in the dialog
                        // titled "Alert", and on failure it is handled the same way as for the
                        // station list.
                        jsonObject = new JSONObject(cryptoHelper.decrypt(result));
                        if (jsonObject.getString("Status").equals("true")) {
                            String description = jsonObject.getString("Description").trim();
                            showMessageDialog(description, 1, "Alert");
                        } else {

                            String description = jsonObject.getString("Description").trim();
                            if (description.equals("Invalid Session")) {
                                PrefsHelper.onSessionExpired(getApplicationContext(), "");
                                Intent intent = new Intent(getApplicationContext(), LoginScreen.class);
                                startActivity(intent);
                                finishAffinity();
                            } else {
                                DialogHelper.showMessage(getApplicationContext(), description);
                            }


                        }
                        progressDialog.dismiss();

                }else if (caseKey.equals("3")) {

                        // Version-check reply. Here "Description" is an array of version entries,
                        // not a string.
                        jsonObject = new JSONObject(cryptoHelper.decrypt(result));
                        if (jsonObject.getString("Status").equals("true")) {
                            JSONArray description = jsonObject.getJSONArray("Description");

                            for (int i = 0; i < description.length(); i++) {
                                JSONObject object = description.getJSONObject(i);
                                String versionCode = object.getString("version_code").trim();
                                String playstoreUrl = object.getString("playstore_url").trim();
                                String updateText = object.getString("descriptoin").trim();

                                // Every entry whose "version_code" is greater than the installed
                                // code opens an update dialog. For example, with installed code 5,
                                // entries 6 and 7 each open one and entry 5 opens none. A
                                // non-numeric code throws NumberFormatException, which the general
                                // catch below handles.
                                int newAppCode = Integer.parseInt(versionCode);
                                if (newAppCode > appVersionCode)
                                    showUpdateDialog(updateText, playstoreUrl);

                            }

                        } else {

                            // On failure, only an invalid session is acted on; any other
                            // description shows nothing.
                            String description = jsonObject.getString("Description").trim();
                            if (description.equals("Invalid Session")) {
                                PrefsHelper.onSessionExpired(getApplicationContext(), "");
                                Intent intent = new Intent(getApplicationContext(), LoginScreen.class);
                                startActivity(intent);
                                finishAffinity();

                            }


                        }
                    // Dismisses loadingDialog because onCreate showed that dialog for this
                    // request.
                    loadingDialog.dismiss();
                    }
                }
                catch (JSONException e) {
                    // A malformed reply is only logged and its own dialog dismissed, so the screen
                    // keeps its previous lists.
                    e.printStackTrace();
                    (caseKey.equals("3") ? loadingDialog : progressDialog).dismiss();
                }
                catch (Exception e){
                    // Catches any other exception, such as NumberFormatException from the version
                    // code, and dismisses the dialog for that case key in the same way.
                    e.printStackTrace();
                    (caseKey.equals("3") ? loadingDialog : progressDialog).dismiss();
                }



            }

            @Override
            public void onError(String error, String caseKey) {
                // The version check ("3") shows loadingDialog; the other requests progressDialog.
                (caseKey.equals("3") ? loadingDialog : progressDialog).dismiss();
                // The error text from ApiRequest is shown unchanged in a short toast.
                Toast.makeText(getApplicationContext(), error, Toast.LENGTH_SHORT).show();


            }
        };

    }


    @Override
    public void onBackPressed() {
        DrawerLayout drawer = (DrawerLayout) findViewById(R.id.drawer_layout);
        if (drawer.isDrawerOpen(GravityCompat.START)) {
            drawer.closeDrawer(GravityCompat.START);
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Sets up the drawer, header, summary list and station list, then starts the version
        // check. The station list itself is requested in onStart, which runs after this method.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.pd_activity_user_dash_board);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        PackageInfo info = null;

        try {
            // Reads the installed version code for comparison against the "3" reply.
            info = getPackageManager().getPackageInfo(getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();

        }
        appVersionCode = info.versionCode;

        // Has to come before every ApiRequest below, because each one is handed responseCallback.
        initApiCallback();


        DrawerLayout drawer = (DrawerLayout) findViewById(R.id.drawer_layout);
        // The toggle ties the toolbar's navigation icon to the drawer, and syncState sets the icon
        // to match the drawer's current state.
        ActionBarDrawerToggle toggle = new ActionBarDrawerToggle(
                this, drawer, toolbar, R.string.navigation_drawer_open, R.string.navigation_drawer_close);
        drawer.addDrawerListener(toggle);
        toggle.syncState();


        NavigationView navigationView = (NavigationView) findViewById(R.id.nav_view);
        navigationView.setNavigationItemSelectedListener(this);

        navigationView.setNavigationItemSelectedListener(this);
        // The header's name, designation and mobile fields are filled from stored profile values
        // further down.
        View navHeader = navigationView.getHeaderView(0);

        TextView userName_textview = (TextView) navHeader.findViewById(R.id.tv_name);
        TextView designation_Textview = (TextView) navHeader.findViewById(R.id.tv_designation);
        TextView mobile_textview = (TextView) navHeader.findViewById(R.id.tv_mobile);
        roleText = (TextView) navHeader.findViewById(R.id.tv_role);

        Button logout_textview = (Button) navHeader.findViewById(R.id.tv_logout);

        // Logout asks for confirmation in pd_custom_dialogue2. "Yes" clears the session with tag
        // "pd", opens LoginScreen and finishes every activity in the task; "no" only closes the
        // dialog.
        logout_textview.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                final Dialog dialog1 = new Dialog(PD_UserDashBoardActivity.this);
                dialog1.setContentView(R.layout.pd_custom_dialogue2);
                dialog1.setCancelable(false);
                TextView tv_yes = (TextView) dialog1.findViewById(R.id.tv_yes);
                TextView tv_no = (TextView) dialog1.findViewById(R.id.tv_no);


                tv_yes.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        PrefsHelper.onSessionExpired(getApplicationContext(), "pd");
                        Intent intent = new Intent(getApplicationContext(), LoginScreen.class);
                        startActivity(intent);
                        finishAffinity();
                        dialog1.dismiss();

                    }
                });

                tv_no.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        dialog1.dismiss();
                    }
                });


                dialog1.show();
            }
        });

        userName_textview.setText(SharedPrefs.getString("name", this));
        designation_Textview.setText(SharedPrefs.getString("desig", this));
        mobile_textview.setText(SharedPrefs.getString("mobile", this));

        usernameText = (TextView) findViewById(R.id.dash_username);
        usernameText.setText(SharedPrefs.getString("name", this));
        designationText = findViewById(R.id.dash_designation);

        // The summary is built as three rows in the order district, local body, ward. Each row is
        // a PollStation with the value first, a label second and an empty third slot.
        dashboardItems = new ArrayList<>();



        // Each of the three known roles sets its own role and designation text; any other role
        // leaves the summary list empty.
        if (SharedPrefs.getString("role", this).equals("SO")) {
            String jsonPSString = SharedPrefs.getString("ALLOTED_PS",PD_UserDashBoardActivity.this);
                try {
                    JSONArray allotedPSArray = new JSONArray(jsonPSString);

                } catch (JSONException e) {

                }

            roleText.setText("Role : Sectoral Officer");
            designationText.setText("You are designated as Sectoral Officer.");
            // The district row uses the stored "districtNameOriginal" and the label "DISTRICT "
            // with a trailing space.
            PollStation pollStationDistrict = new PollStation(SharedPrefs.getString("districtNameOriginal", this), "DISTRICT ", "");
            dashboardItems.add(pollStationDistrict);

            String localbody = SharedPrefs.getString("hpcName", this);
            String ward = SharedPrefs.getString("lacName", this);
            String localbodyarry[];

            // Several local bodies: keep the one whose leading part occurs in the ward name
            if(localbody.contains(",")) {
                localbodyarry = localbody.split(",");

                // For example, with "hpcName" "A-1,B-2" and "lacName" "Ward B", the parts give
                // prefixes "A" and "B", only "B" occurs in the ward name, and "B-2" is kept. If
                // several match, the last one wins; if none match, the whole comma-separated
                // string stays.
                for( String localbodyArray: localbodyarry){
                    String[] store = localbodyArray.split("-");
                    if(ward.contains(store[0]))
                        localbody = localbodyArray;
                }
            }

            PollStation pollStation = new PollStation(localbody,"LOCALBODY ", "");
            dashboardItems.add(pollStation);

            PollStation pollStationWard = new PollStation(SharedPrefs.getString("lacName", this), "WARD", "");
            dashboardItems.add(pollStationWard);


        } else if (SharedPrefs.getString("role", this).equals("PRO")) {
            // PRO and PO1 build the same three rows as SO, but show "hpcName" as stored, without
            // the comma split.
            roleText.setText("Role : Presiding Officer");
            designationText.setText("You are designated as Presiding Officer.");
            PollStation pollStationDistrict = new PollStation(SharedPrefs.getString("districtNameOriginal", this), "DISTRICT ", "");
            dashboardItems.add(pollStationDistrict);

            String localbody = SharedPrefs.getString("hpcName", this);
            PollStation pollStation = new PollStation(localbody,"LOCALBODY ", "");
            dashboardItems.add(pollStation);

            PollStation pollStationWard = new PollStation(SharedPrefs.getString("lacName", this), "WARD", "");
            dashboardItems.add(pollStationWard);

        } else if (SharedPrefs.getString("role", this).equals("PO1")) {
            roleText.setText("Role : First Polling Officer");
            designationText.setText("You are designated as First Polling Officer.");
            PollStation pollStationDistrict = new PollStation(SharedPrefs.getString("districtNameOriginal", this), "DISTRICT ", "");
            dashboardItems.add(pollStationDistrict);

            String localbody = SharedPrefs.getString("hpcName", this);
            PollStation pollStation = new PollStation(localbody,"LOCALBODY ", "");
            dashboardItems.add(pollStation);

            PollStation pollStationWard = new PollStation(SharedPrefs.getString("lacName", this), "WARD", "");
            dashboardItems.add(pollStationWard);

        }

        // Both lists use a one-column grid with nested scrolling turned off and a fixed size.
        dashboardList = findViewById(R.id.horizontal_recycle);
        dashboardList.setNestedScrollingEnabled(false);
        dashboardList.setHasFixedSize(true);
        layoutManager = new GridLayoutManager(getApplicationContext(),1);
        dashboardList.setLayoutManager(layoutManager);
        dashboardAdapter = new DashboardAdapter(dashboardItems, PD_UserDashBoardActivity.this,2);
        dashboardList.setAdapter(dashboardAdapter);

        pollStationList = findViewById(R.id.horizontal_recycle1);
        pollStationList.setNestedScrollingEnabled(false);
        pollStationList.setHasFixedSize(true);
        pollStationLayoutManager = new GridLayoutManager(getApplicationContext(),1);
        pollStationList.setLayoutManager(pollStationLayoutManager);
        // Taps on pollStationList reach this ClickListener through RecyclerItemTouchListener. Long
        // presses do nothing here.
        pollStationList.addOnItemTouchListener(new PD_UserDashBoardActivity.RecyclerItemTouchListener(getApplicationContext(), dashboardList, new ClickListener() {
            @Override
            public void onLongClick(View view, int position) {

            }

            @Override
            public void onClick(View view, int position) {

                // The tapped position indexes pollStations, and that station's number and name are
                // passed to PD_PolldayActivity.
                String selected_ps = pollStations.get(position).getPsNo();
                Intent intent = new Intent(getApplicationContext(), PD_PolldayActivity.class);
                intent.putExtra("ps_no", pollStations.get(position).getPsNo());
                intent.putExtra("ps_name", pollStations.get(position).getPsName());
                startActivity(intent);

            }
        }));



        // loadingDialog stays up until the "3" reply or its error arrives.
        loadingDialog = new ProgressDialog(this);
        loadingDialog.setMessage("Loading...");
        loadingDialog.setCancelable(false);
        loadingDialog.show();

        Map<String, String> params = new HashMap<>();
        params.put("session_key", SharedPrefs.getString("session", this));
        params.put("mobile", SharedPrefs.getString("mobile", this));
        apiRequest = new ApiRequest(responseCallback, this);

        // The URL is built from LinkToNative.linkTo(0), and the body is the encrypted JSON of the
        // session key and mobile number.
        apiRequest.execute(LinkToNative.linkTo(0)+ "getAppVersion.php", cryptoHelper.encrypt(new JSONObject(params).toString()), "3");
    }


    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.pd_test, menu);
        MenuItem menuItem = menu.getItem(0);
        MenuItem menuItem1 = menu.getItem(1);

        if (SharedPrefs.getString("role", this).equals("SO")) {
            menuItem.setVisible(false);
        }
        if (SharedPrefs.getString("IS_MULTI", this).equals("yes")){
            menuItem1.setVisible(true);
        }
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        final int id = item.getItemId();

        switch (id){
            case android.R.id.home:
                finish();
                break;

            // The SOS dialog lists categoryNames from the last station-list reply; the list is
            // empty until that reply has arrived.
            case R.id.action_sos: {

            final Dialog dialog1 = new Dialog(this);
            dialog1.setContentView(R.layout.custom_dialogue1);
            dialog1.setCancelable(true);

            ListView listView = (ListView) dialog1.findViewById(R.id.call_list);
            TextView title_textview_list = (TextView) dialog1.findViewById(R.id.title);
            title_textview_list.setText("Select your issue");

            ArrayAdapter<String> stringArrayAdapter = new ArrayAdapter<String>(PD_UserDashBoardActivity.this, android.R.layout.simple_list_item_1, android.R.id.text1, categoryNames);
            listView.setAdapter(stringArrayAdapter);
            listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView adapterView, View view, int position, long l) {

                    // A fresh progressDialog replaces the one from onStart, and the callback
                    // dismisses it for case "2".
                    progressDialog = new ProgressDialog(PD_UserDashBoardActivity.this);
                    progressDialog.setMessage("Loading...");
                    progressDialog.setCancelable(false);
                    progressDialog.show();

                    Map<String, String> params = new HashMap<>();
                    params.put("ps_no", SharedPrefs.getString("PSNumber", PD_UserDashBoardActivity.this));
                    params.put("hpc_no", SharedPrefs.getString("hpccode", PD_UserDashBoardActivity.this));
                    params.put("lac_no", SharedPrefs.getString("laccode", PD_UserDashBoardActivity.this));
                    params.put("session_key", SharedPrefs.getString("session", PD_UserDashBoardActivity.this));
                    params.put("mobile", SharedPrefs.getString("mobile", PD_UserDashBoardActivity.this));
                    params.put("district_code", SharedPrefs.getString("districtCode", PD_UserDashBoardActivity.this));
                    // categoryIds shares positions with the names shown in the dialog, so the
                    // tapped row picks the matching id.
                    params.put("complaint_id", (String) categoryIds.get(position));

                    apiRequest = new ApiRequest(responseCallback, PD_UserDashBoardActivity.this);
                    apiRequest.execute(LinkToNative.linkTo(0) + "actionSOS.php", cryptoHelper.encrypt(new JSONObject(params).toString()), "2");

                    dialog1.dismiss();
                }
            });

            dialog1.show();

            break;
            }

            case R.id.action_dot:
                try {
                    // Ward switch: the three stored JSON arrays are parallel, so position i in
                    // each describes the same ward.
                    JSONArray psnodual = new JSONArray(SharedPrefs.getString("PSNumberDual",PD_UserDashBoardActivity.this));
                    JSONArray laccodes = new JSONArray(SharedPrefs.getString("LAC_CODE_List",PD_UserDashBoardActivity.this));
                    JSONArray lacnames = new JSONArray(SharedPrefs.getString("LAC_NAME_List",PD_UserDashBoardActivity.this));

                    wardNames = new ArrayList<>();

                    // The loop is bounded by the names array. If the codes array is shorter,
                    // getJSONObject throws and the outer catch skips the dialog.
                    for (int i = 0; i< lacnames.length(); i++){
                    JSONObject data_object = lacnames.getJSONObject(i);
                    JSONObject data_object_code = laccodes.getJSONObject(i);

                    wardNames.add(data_object.getString("lacName"));
                    String ward_code = data_object_code.getString("lacCode");
                    }

                    final Dialog dialog_list = new Dialog(PD_UserDashBoardActivity.this);
                    dialog_list.setContentView(R.layout.custom_dialogue1);
                    dialog_list.setCancelable(false);

                    TextView textView = (TextView) dialog_list.findViewById(R.id.title);
                    textView.setText("Select Ward");
                    ListView listView =(ListView) dialog_list.findViewById(R.id.call_list);

                    ArrayAdapter<String> stringArrayAdapter = new ArrayAdapter<String>(PD_UserDashBoardActivity.this, android.R.layout.simple_list_item_1, android.R.id.text1, wardNames);
                    listView.setAdapter(stringArrayAdapter);
                    listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                        @Override
                        public void onItemClick(AdapterView adapterView, View view, int position, long l) {

                            try {

                                // Stores the chosen entry's "psName" as "PSNumber", together with
                                // the ward name and code, all encrypted. onStart and the SOS
                                // request send these values next time.
                                String selectedPSData =psnodual.getJSONObject(position).getString("psName");

                                String selectedWardName = lacnames.getJSONObject(position).getString("lacName");
                                String selectedWardCode = laccodes.getJSONObject(position).getString("lacCode");

                                PrefsHelper.saveString("PSNumber", cryptoHelper.encrypt(selectedPSData),PD_UserDashBoardActivity.this);
                                PrefsHelper.saveString("lacName", cryptoHelper.encrypt(selectedWardName),PD_UserDashBoardActivity.this);
                                PrefsHelper.saveString("laccode", cryptoHelper.encrypt(selectedWardCode),PD_UserDashBoardActivity.this);

                            } catch (JSONException e) {
                                e.printStackTrace();
                            }

                            // Restart the dashboard with the newly selected ward
                            Intent intent = new Intent(PD_UserDashBoardActivity.this,PD_UserDashBoardActivity.class);
                            startActivity(intent);
                            // finishAffinity closes this instance and the rest of the task,
                            // leaving only the restarted dashboard.
                            finishAffinity();
                            dialog_list.dismiss();
                        }
                    });

                    dialog_list.show();

                } catch (JSONException e) {
                    e.printStackTrace();
                }
        }

        return super.onOptionsItemSelected(item);
    }

    /**
     * Callbacks receive the touched child view and its adapter position.
     */
    public interface ClickListener {
        void onLongClick(View view, int position);

        void onClick(View view, int position);
    }

    /**
     * Turns raw touches on a RecyclerView into click and long-click callbacks through a
     * GestureDetector. It never claims a touch, so the RecyclerView still scrolls normally.
     */
    public static class RecyclerItemTouchListener implements RecyclerView.OnItemTouchListener {

        public PD_UserDashBoardActivity.ClickListener clickListener;
        public GestureDetector gestureDetector;

        public RecyclerItemTouchListener(Context context, final RecyclerView recycleView, final PD_UserDashBoardActivity.ClickListener clickListener) {

            this.clickListener = clickListener;
            // onSingleTapUp returns true only on the lift that ends a tap, which is the signal
            // onInterceptTouchEvent treats as a click. onLongPress looks up the child under the
            // press in the view given to this constructor.
            gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
                @Override
                public boolean onSingleTapUp(MotionEvent e) {

                    return true;
                }

                @Override
                public void onLongPress(MotionEvent e) {

                    View child = recycleView.findChildViewUnder(e.getX(), e.getY());

                    // A press on empty space, or one with no listener set, produces no callback.
                    if (child != null && clickListener != null) {
                        clickListener.onLongClick(child, recycleView.getChildAdapterPosition(child));
                    }
                }
            });

        }

        @Override
        public boolean onInterceptTouchEvent(@NonNull RecyclerView rv, @NonNull MotionEvent e) {

            View child = rv.findChildViewUnder(e.getX(), e.getY());

            // A single tap on a child counts as a click
            if (child != null && clickListener != null && gestureDetector.onTouchEvent(e)) {
                clickListener.onClick(child, rv.getChildAdapterPosition(child));
            }
            // Returning false leaves the gesture to the RecyclerView, so onTouchEvent below is
            // never called for this listener.
            return false;
        }

        @Override
        public void onTouchEvent(@NonNull RecyclerView rv, @NonNull MotionEvent e) {

        }

        @Override
        public void onRequestDisallowInterceptTouchEvent(boolean disallowIntercept) {

        }

    }

    @Override
    public void onStart() {
        super.onStart();
        // A new progressDialog is created each time, and the callback dismisses it for case "1",
        // as does onError.
        progressDialog = new ProgressDialog(this);
        progressDialog.setMessage("Loading...");
        progressDialog.setCancelable(false);
        progressDialog.show();


        Map<String, String> params = new HashMap<>();
        params.put("allot_ps_no", SharedPrefs.getString("PSNumber", this));
        params.put("hpc_no", SharedPrefs.getString("hpccode", this));
        params.put("lac_no", SharedPrefs.getString("laccode", this));
        params.put("session_key", SharedPrefs.getString("session", this));
        params.put("mobile", SharedPrefs.getString("mobile", this));

        apiRequest = new ApiRequest(responseCallback, this);

        apiRequest.execute(LinkToNative.linkTo(0)+ "getPsList.php", cryptoHelper.encrypt(new JSONObject(params).toString()), "1");
    }
    /**
     * Shows a non-cancelable update dialog with the message in the view whose id is call_list.
     * "UPDATE" opens the link with ACTION_VIEW and then finishes every activity in the task;
     * "EXIT" only finishes them, so either choice closes the app's task.
     */
    public void showUpdateDialog(String updatetext, String link) {
        final Dialog dialog1 = new Dialog(this);
        dialog1.setContentView(R.layout.pd_custom_dialogue2);
        dialog1.setCancelable(false);
        TextView tv_yes = (TextView) dialog1.findViewById(R.id.tv_yes);
        TextView tv_no = (TextView) dialog1.findViewById(R.id.tv_no);
        TextView tv_title = (TextView) dialog1.findViewById(R.id.title);
        TextView tv_message = (TextView) dialog1.findViewById(R.id.call_list);


        tv_title.setText("ALert");
        tv_yes.setText("UPDATE");
        tv_no.setText("EXIT");
        tv_message.setText(updatetext);

            tv_no.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    finishAffinity();

                    dialog1.dismiss();

                }
            });

            tv_yes.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(link));
                    startActivity(intent);
                    finishAffinity();
                    dialog1.dismiss();
                }
            });


        dialog1.show();


    }

}

/*
 * Verifies a one-time password for the mobile number passed in the launching intent. On success it
 * stores the user's profile in preferences and opens a dashboard chosen by role and allowed
 * modules. One ResponseCallback serves both network requests, which are told apart by the tag
 * string given to ApiRequest.execute: "1" for OTP verification and "2" for a resend. A Timer ticks
 * once a second to update a countdown text and, at zero, swaps it for a resend link, with
 * secondsLeft shared between the first countdown and any later one. Roles holding several HPCs or
 * LACs get a selection dialog whose clicked position indexes parallel JSON arrays built from
 * comma- or dash-separated response fields.
 */
package in.nic.kerala.election.activity;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.google.android.material.snackbar.Snackbar;
import com.google.android.material.textfield.TextInputEditText;

import in.nic.kerala.election.PollProject.Activity.PD_UserDashBoardActivity;
import in.nic.kerala.election.R;
import in.nic.kerala.election.libs.natives.LinkToNative;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

import app.core.ApiRequest;
import app.core.BaseActivity;
import app.core.CryptoHelper;
import app.core.DialogHelper;
import app.core.PrefsHelper;
import app.core.ResponseCallback;
import app.core.SharedPrefs;
import app.core.SyncManager;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class OTPScreen extends BaseActivity {
    /**
     * Countdown label, visible while the timer runs and hidden once secondsLeft reaches zero.
     */
    public TextView otpTimerText;
    /**
     * Text taken from the "otp_message" intent extra in onCreate and shown above the OTP field.
     */
    public String otpMessage;
    public TextView otpMessageView;
    /**
     * Created anew on each button click and dismissed by every path of the callback, so each
     * request has its own spinner.
     */
    public ProgressDialog progressDialog;
    /**
     * Resend link, shown only after a countdown ends; clicking it restarts the countdown value and
     * requests a new OTP.
     */
    public TextView resendView;
    /**
     * Mobile number from the intent; sent with both requests and, after verification, compared
     * with LAST_UID and stored encrypted.
     */
    public String mobile;
    /**
     * Labels for whichever selection dialog is open, rebuilt from the parsed arrays just before
     * each dialog is shown so that list position matches array index.
     */
    public ArrayList displayNames;
    /**
     * Holds the latest countdown Timer; the tick callbacks cancel it through this field, so it
     * always refers to the timer that should stop.
     */
    public Timer countdownTimer;
    public ApiRequest requestTask;
    /**
     * Null until initResponseListener runs in onCreate; both click handlers pass it to ApiRequest,
     * so they rely on that call having been made.
     */
    public ResponseCallback responseListener = null;
    /**
     * Shown first and then decremented on each tick, so starting at 61 the label reads 61, 60, ...
     * 1 and the resend link appears on the 61st tick, about 60 seconds after the first one.
     */
    public int secondsLeft = 61;
    /**
     * Value restored into secondsLeft when Resend is tapped, so every countdown has the same
     * length.
     */
    public int initialCountdown = 61;
    /**
     * Encrypts request bodies and every stored profile value except ROLES, APP_MODULES and
     * ROLE_DESC, and decrypts both kinds of response before parsing.
     */
    public CryptoHelper cryptoHelper = new CryptoHelper();

    /**
     * Builds the single callback shared by the verify and resend requests; onCreate calls it once
     * before any click can fire.
     */
    public void initResponseListener() {
        responseListener = new ResponseCallback() {
            // Branches on the tag the request was started with; any tag other than "1" or "2" is
            // ignored and the progress dialog is left open.
            @Override
            public void onResponse(String response, String code) {
                try {
                    // Tag "1" comes from the verify button, so this branch handles the login
                    // result.
                    if (code.equals("1")) {
                        // Decryption happens before parsing; text that is not valid JSON lands in
                        // the JSONException handler with the generic message.
                        JSONObject obj = new JSONObject(cryptoHelper.decrypt(response));
                        // Status is compared as the string "true"; any other value, including a
                        // boolean that getString renders differently, falls through to showing
                        // Description.
                        if (obj.getString("Status").equals("true")) {
                            // "NIL" is the default when no earlier user id was saved, which means
                            // there is nothing to compare against.
                            String previous_uid = PrefsHelper.getString("LAST_UID", "NIL", getApplicationContext());
                            previous_uid = previous_uid.trim();
                            String current_uid = mobile;
                            // The local database is cleared only when a previous id exists and
                            // differs from the mobile now logging in; a first login or the same
                            // user keeps the stored data.
                            if (!previous_uid.equals("NIL")) {
                                if (!current_uid.equals(previous_uid)) {
                                    PrefsHelper.clearLocalDatabase(getApplicationContext());
                                }
                            }
                            // Set as soon as Status is true, ahead of the role-specific handling
                            // below.
                            PrefsHelper.saveBoolean("LOGGED_IN", true, getApplicationContext());
                            JSONArray details = obj.getJSONArray("Details");
                            // Only the first element of Details is read; further elements are
                            // ignored, and an empty array throws JSONException, which is reported
                            // as the generic error.
                            JSONObject obj1 = details.getJSONObject(0);
                            // user_type is matched as a whole trimmed string; "RO,DEO" is the only
                            // combined value handled, and any value not named below falls to the
                            // final else branch.
                            String RoleList = obj1.getString("user_type").trim();
                            // modules is tested below with String.contains, so "EDOOTH" anywhere
                            // in the text enables the module.
                            String modulesAllowedForDual = obj1.getString("modules").trim();
                            // ROLES and APP_MODULES are saved as plain text before any role branch
                            // runs, so they are stored even when the module check later refuses
                            // the login.
                            PrefsHelper.saveString("APP_MODULES", modulesAllowedForDual, getApplicationContext());
                            PrefsHelper.saveString("ROLES", RoleList, getApplicationContext());
                            // The combined role holds one or more HPCs plus a district; the user
                            // must pick one entry from a dialog before reaching the dashboard.
                            if (RoleList.equals("RO,DEO")) {
                                if (modulesAllowedForDual.contains("EDOOTH")) {
                                    String districtNameOriginal = obj1.getString("district_name_original").trim();
                                    String districtCode = obj1.getString("district_code").trim();
                                    String hpcNo = obj1.getString("hpc_no").trim();
                                    String hpcName = obj1.getString("hpc_name").trim();
                                    String user_name = obj1.getString("user_name").trim();
                                    String userDesig = obj1.getString("user_desig").trim();
                                    String userSessionKey = obj1.getString("session_key").trim();

                                    // In this method the refresh timestamp and
                                    // SyncManager.initialize happen only for this combined role.
                                    PrefsHelper.saveLong("TOKEN_REFRESH_TIME", System.currentTimeMillis(), getApplicationContext());
                                    PrefsHelper.saveString("session", cryptoHelper.encrypt(userSessionKey), OTPScreen.this);
                                    PrefsHelper.saveString("districtNameOriginal", cryptoHelper.encrypt(districtNameOriginal), OTPScreen.this);
                                    PrefsHelper.saveString("districtCode", cryptoHelper.encrypt(districtCode), OTPScreen.this);
                                    PrefsHelper.saveString("name", cryptoHelper.encrypt(user_name), OTPScreen.this);
                                    PrefsHelper.saveString("mobile", cryptoHelper.encrypt(mobile), OTPScreen.this);
                                    PrefsHelper.saveString("desig", cryptoHelper.encrypt(userDesig), OTPScreen.this);
                                    PrefsHelper.saveString("IS_MULTI", cryptoHelper.encrypt("yes"), OTPScreen.this);
                                    SyncManager.initialize(getApplicationContext());

                                    // split the comma separated HPC names
                                    String HPCNameList = hpcName;
                                    // Splits on commas into objects keyed "hpcname". "A,B" gives
                                    // [{hpcname:A},{hpcname:B}]; an empty string gives an empty
                                    // array; a trailing comma, as in "A,", stops after "A"; a
                                    // leading comma, as in ",A", yields an empty first name.
                                    JSONArray HPCNameListBDO = new JSONArray();
                                    while (HPCNameList.length() != 0) {
                                        if (HPCNameList.contains(",")) {
                                            int index = HPCNameList.indexOf(',');
                                            JSONObject obj2 = new JSONObject();
                                            obj2.put("hpcname", HPCNameList.substring(0, index));
                                            HPCNameList = HPCNameList.substring(index + 1, HPCNameList.length());
                                            HPCNameListBDO.put(obj2);
                                        } else {
                                            JSONObject obj3 = new JSONObject();
                                            obj3.put("hpcname", HPCNameList);
                                            HPCNameListBDO.put(obj3);
                                            HPCNameList = "";
                                        }
                                    }

                                    // split the comma separated HPC codes
                                    String HPCCodeList = hpcNo;
                                    // Same split for codes, keyed "hpcCode". Names and codes are
                                    // paired by index later, so hpc_no and hpc_name must list the
                                    // same HPCs in the same order.
                                    JSONArray HPCArrayCode = new JSONArray();
                                    while (HPCCodeList.length() != 0) {
                                        if (HPCCodeList.contains(",")) {
                                            int index = HPCCodeList.indexOf(',');
                                            JSONObject obj2 = new JSONObject();
                                            obj2.put("hpcCode", HPCCodeList.substring(0, index));
                                            HPCCodeList = HPCCodeList.substring(index + 1, HPCCodeList.length());
                                            HPCArrayCode.put(obj2);
                                        } else {
                                            JSONObject obj3 = new JSONObject();
                                            obj3.put("hpcCode", HPCCodeList);
                                            HPCArrayCode.put(obj3);
                                            HPCCodeList = "";
                                        }
                                    }

                                    // one entry per HPC for the RO role, one for the district role
                                    String users = RoleList;
                                    // Walks the comma-separated role list, filling roles and
                                    // FinalArrays in step. With "RO,DEO" and HPCs A and B, token
                                    // "RO" adds RO (A) and RO (B), then the last token "DEO" adds
                                    // DEO (district), giving three entries each with the RO
                                    // entries first.
                                    JSONArray roles = new JSONArray();
                                    JSONArray FinalArrays = new JSONArray();
                                    while (users.length() != 0) {
                                        if (users.contains(",")) {
                                            int index = users.indexOf(',');
                                            // Only a comma-terminated token equal to "RO" adds
                                            // entries; any other such token is dropped, and the
                                            // final token always adds one district entry.
                                            if (users.substring(0, index).equals("RO")) {
                                                // Iterates over the code count but reads the name
                                                // list, so a name list shorter than the code list
                                                // throws JSONException and the login ends with the
                                                // generic message.
                                                for (int i = 0; i < HPCArrayCode.length(); i++) {
                                                    JSONObject obj1a = HPCNameListBDO.getJSONObject(i);
                                                    JSONObject obj2 = new JSONObject();
                                                    obj2.put("role", users.substring(0, index));
                                                    JSONObject obj3 = new JSONObject();
                                                    obj3.put("combine", users.substring(0, index) + " (" + obj1a.getString("hpcname") + ")");
                                                    roles.put(obj2);
                                                    FinalArrays.put(obj3);
                                                }
                                            }
                                            users = users.substring(index + 1, users.length());
                                        } else {
                                            JSONObject obj2 = new JSONObject();
                                            obj2.put("role", users);
                                            JSONObject obj3 = new JSONObject();
                                            obj3.put("combine", users + " (" + districtNameOriginal + ")");
                                            FinalArrays.put(obj3);
                                            roles.put(obj2);
                                            users = "";
                                        }
                                    }
                                    // The four arrays are stored as encrypted JSON strings for
                                    // later screens to read back by these keys.
                                    PrefsHelper.saveString("HPC_NAME_List", cryptoHelper.encrypt(HPCNameListBDO.toString()), OTPScreen.this);
                                    PrefsHelper.saveString("HPC_CODE_List", cryptoHelper.encrypt(HPCArrayCode.toString()), OTPScreen.this);
                                    PrefsHelper.saveString("ROLE_LIST", cryptoHelper.encrypt(roles.toString()), OTPScreen.this);
                                    PrefsHelper.saveString("COMBINE_LIST", cryptoHelper.encrypt(FinalArrays.toString()), OTPScreen.this);

                                    // Labels are the "combine" strings, so list position i matches
                                    // index i in roles and, for RO entries, in both HPC arrays.
                                    displayNames = new ArrayList();
                                    for (int i = 0; i < FinalArrays.length(); i++) {
                                        JSONObject obj15 = FinalArrays.getJSONObject(i);
                                        displayNames.add(obj15.getString("combine"));
                                    }
                                    Dialog d = new Dialog(OTPScreen.this);
                                    d.setContentView(R.layout.custom_dialogue1);
                                    // Not cancelable, so the user cannot leave without choosing an
                                    // entry.
                                    d.setCancelable(false);

                                    ListView lv = (ListView) d.findViewById(R.id.call_list);
                                    lv.setAdapter(new ArrayAdapter(OTPScreen.this, android.R.layout.simple_list_item_1, android.R.id.text1, displayNames));
                                    lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                                        @Override
                                        public void onItemClick(AdapterView<?> parent, View view, int w, long id) {
                                            try {
                                                // w is the clicked list position; the role at that
                                                // index is saved whichever entry was picked.
                                                PrefsHelper.saveString("role", cryptoHelper.encrypt(roles.getJSONObject(w).getString("role")), OTPScreen.this);
                                                // Positions below the HPC count are the RO entries,
                                                // so only they also save an HPC name and code. In
                                                // the three-entry example, w 0 and 1 save HPC A or
                                                // B, while w 2 (DEO) saves the role alone.
                                                if (w <= HPCArrayCode.length() - 1) {
                                                    PrefsHelper.saveString("hpcName", cryptoHelper.encrypt(HPCNameListBDO.getJSONObject(w).getString("hpcname")), OTPScreen.this);
                                                    PrefsHelper.saveString("hpccode", cryptoHelper.encrypt(HPCArrayCode.getJSONObject(w).getString("hpcCode")), OTPScreen.this);
                                                }
                                            } catch (JSONException e) {
                                                // A JSON error here is only printed; navigation
                                                // below still happens, with whatever preferences
                                                // were saved before the failure.
                                                e.printStackTrace();
                                            }
                                            Intent in = new Intent(OTPScreen.this, UserDashBoard.class);
                                            startActivity(in);
                                            // finishAffinity closes this activity and those
                                            // beneath it in the task, so Back from the dashboard
                                            // does not return to the login flow.
                                            finishAffinity();
                                            d.dismiss();
                                        }
                                    });
                                    d.show();
                                } else {
                                    // Without the module the user is told so and the task is
                                    // closed rather than left on this screen.
                                    DialogHelper.showMessage(getApplicationContext(), "This module is not enabled for your login");
                                    finishAffinity();
                                }
                            } else if (RoleList.equals("ARO")) {
                                if (modulesAllowedForDual.contains("EDOOTH")) {
                                    String hpcNo = obj1.getString("hpc_no").trim();
                                    String hpcName = obj1.getString("hpc_name").trim();
                                    String aroname = obj1.getString("user_name").trim();
                                    String arodesig = obj1.getString("user_desig").trim();
                                    String aroSessionKey = obj1.getString("session_key").trim();
                                    String laccode = obj1.getString("lac_no").trim();
                                    String lacName = obj1.getString("lac_name").trim();

                                    PrefsHelper.saveString("session", cryptoHelper.encrypt(aroSessionKey), OTPScreen.this);
                                    PrefsHelper.saveString("role", cryptoHelper.encrypt(RoleList), OTPScreen.this);
                                    PrefsHelper.saveString("hpcName", cryptoHelper.encrypt(hpcName), OTPScreen.this);
                                    PrefsHelper.saveString("hpccode", cryptoHelper.encrypt(hpcNo), OTPScreen.this);
                                    PrefsHelper.saveString("name", cryptoHelper.encrypt(aroname), OTPScreen.this);
                                    PrefsHelper.saveString("mobile", cryptoHelper.encrypt(mobile), OTPScreen.this);
                                    PrefsHelper.saveString("desig", cryptoHelper.encrypt(arodesig), OTPScreen.this);
                                    PrefsHelper.saveString("lacName", cryptoHelper.encrypt(lacName), OTPScreen.this);
                                    PrefsHelper.saveString("laccode", cryptoHelper.encrypt(laccode), OTPScreen.this);
                                    PrefsHelper.saveString("IS_MULTI", cryptoHelper.encrypt("no"), OTPScreen.this);
                                    Intent in = new Intent(OTPScreen.this, UserDashBoard.class);
                                    startActivity(in);
                                } else {
                                    DialogHelper.showMessage(getApplicationContext(), "This module is not enabled for your login");
                                }
                                // Runs whether or not the module check passed, closing the task in
                                // both cases.
                                finishAffinity();
                            } else if (RoleList.equals("SO")) {
                                String hpcNo = obj1.getString("hpc_no").trim();
                                String hpcName = obj1.getString("hpc_name").trim();
                                String user_name = obj1.getString("user_name").trim();
                                String user_desig = obj1.getString("user_desig").trim();
                                String districtCode = obj1.getString("district_code").trim();
                                String userSessionKey = obj1.getString("session_key").trim();
                                String hpcWithTotalPS = obj1.getString("ps_no").trim();
                                String districtNameOriginal = obj1.getString("district_name_original").trim();

                                PrefsHelper.saveString("session", cryptoHelper.encrypt(userSessionKey), OTPScreen.this);
                                PrefsHelper.saveString("role", cryptoHelper.encrypt(RoleList), OTPScreen.this);
                                PrefsHelper.saveString("districtCode", cryptoHelper.encrypt(districtCode), OTPScreen.this);
                                PrefsHelper.saveString("districtNameOriginal", cryptoHelper.encrypt(districtNameOriginal), OTPScreen.this);
                                PrefsHelper.saveString("hpcName", cryptoHelper.encrypt(hpcName), OTPScreen.this);
                                PrefsHelper.saveString("hpccode", cryptoHelper.encrypt(hpcNo), OTPScreen.this);
                                PrefsHelper.saveString("name", cryptoHelper.encrypt(user_name), OTPScreen.this);
                                PrefsHelper.saveString("mobile", cryptoHelper.encrypt(mobile), OTPScreen.this);
                                PrefsHelper.saveString("desig", cryptoHelper.encrypt(user_desig), OTPScreen.this);

                                // getInt throws JSONException when lac_count is missing or not
                                // numeric, which sends the login to the generic error message.
                                int lac_count = obj1.getInt("lac_count");

                                // More than one LAC means lac_no, lac_name and ps_no each hold
                                // several values that are paired by index and offered in a dialog.
                                if (lac_count > 1) {

                                    String lac_name = obj1.getString("lac_name").trim();
                                    String lac_no = obj1.getString("lac_no").trim();

                                    // ps_no is split on '-' rather than ','. "12-15" gives
                                    // [{psName:12},{psName:15}], the first pairing with the first
                                    // LAC code and name.
                                    String psNoo = hpcWithTotalPS;
                                    JSONArray psNumbers = new JSONArray();
                                    while (psNoo.length() != 0) {
                                        if (psNoo.contains("-")) {
                                            int index = psNoo.indexOf('-');
                                            JSONObject obj2 = new JSONObject();
                                            obj2.put("psName", psNoo.substring(0, index));
                                            psNoo = psNoo.substring(index + 1, psNoo.length());
                                            psNumbers.put(obj2);
                                        } else {
                                            JSONObject obj3 = new JSONObject();
                                            obj3.put("psName", psNoo);
                                            psNumbers.put(obj3);
                                            psNoo = "";
                                        }
                                    }

                                    String laccodee = lac_no;
                                    // It must line up by index with the LAC name list below and
                                    // with the PS list above.
                                    JSONArray lacCodes = new JSONArray();
                                    // Comma split keyed "lacCode", following the same rules as the
                                    // HPC split: an empty input gives an empty array and a
                                    // trailing comma adds nothing.
                                    while (laccodee.length() != 0) {
                                        if (laccodee.contains(",")) {
                                            int index = laccodee.indexOf(',');
                                            JSONObject obj2 = new JSONObject();
                                            obj2.put("lacCode", laccodee.substring(0, index));
                                            laccodee = laccodee.substring(index + 1, laccodee.length());
                                            lacCodes.put(obj2);
                                        } else {
                                            JSONObject obj3 = new JSONObject();
                                            obj3.put("lacCode", laccodee);
                                            lacCodes.put(obj3);
                                            laccodee = "";
                                        }
                                    }

                                    String lacN = lac_name;
                                    // Comma split keyed "lacName"; these names become the dialog
                                    // labels, so their order sets which index each click refers
                                    // to.
                                    JSONArray lacNames = new JSONArray();
                                    while (lacN.length() != 0) {
                                        if (lacN.contains(",")) {
                                            int index = lacN.indexOf(',');
                                            JSONObject obj2 = new JSONObject();
                                            obj2.put("lacName", lacN.substring(0, index));
                                            lacN = lacN.substring(index + 1, lacN.length());
                                            lacNames.put(obj2);
                                        } else {
                                            JSONObject obj3 = new JSONObject();
                                            obj3.put("lacName", lacN);
                                            lacNames.put(obj3);
                                            lacN = "";
                                        }
                                    }
                                    // The three parallel lists are stored encrypted so later
                                    // screens can offer the same choices.
                                    PrefsHelper.saveString("LAC_NAME_List", cryptoHelper.encrypt(lacNames.toString()), OTPScreen.this);
                                    PrefsHelper.saveString("LAC_CODE_List", cryptoHelper.encrypt(lacCodes.toString()), OTPScreen.this);
                                    PrefsHelper.saveString("PSNumberDual", cryptoHelper.encrypt(psNumbers.toString()), OTPScreen.this);

                                    PrefsHelper.saveString("IS_MULTI", cryptoHelper.encrypt("yes"), OTPScreen.this);
                                    displayNames = new ArrayList();
                                    for (int i = 0; i < lacNames.length(); i++) {
                                        JSONObject obj15 = lacNames.getJSONObject(i);
                                        displayNames.add(obj15.getString("lacName"));
                                    }
                                    // The same dialog layout as the RO,DEO picker, retitled and
                                    // filled with LAC names.
                                    Dialog d10 = new Dialog(OTPScreen.this);
                                    d10.setContentView(R.layout.custom_dialogue1);
                                    d10.setCancelable(false);
                                    TextView dialog_title = d10.findViewById(R.id.title);
                                    dialog_title.setText("Select Ward");
                                    ListView lv = (ListView) d10.findViewById(R.id.call_list);
                                    lv.setAdapter(new ArrayAdapter(OTPScreen.this, android.R.layout.simple_list_item_1, android.R.id.text1, displayNames));
                                    lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                                        @Override
                                        public void onItemClick(AdapterView<?> parent, View view, int w, long id) {
                                            try {
                                                // w indexes all three arrays; if psNumbers or
                                                // lacCodes has fewer entries, getJSONObject throws,
                                                // the remaining saves are skipped, the exception is
                                                // only printed, and navigation still goes ahead.
                                                PrefsHelper.saveString("PSNumber", cryptoHelper.encrypt(psNumbers.getJSONObject(w).getString("psName")), OTPScreen.this);
                                                PrefsHelper.saveString("lacName", cryptoHelper.encrypt(lacNames.getJSONObject(w).getString("lacName")), OTPScreen.this);
                                                PrefsHelper.saveString("laccode", cryptoHelper.encrypt(lacCodes.getJSONObject(w).getString("lacCode")), OTPScreen.this);
                                            } catch (JSONException e) {
                                                e.printStackTrace();
                                            }
                                            Intent mainIntent = null;
                                            // The module list picks the dashboard: UserDashBoard
                                            // when "EDOOTH" is present, otherwise
                                            // PD_UserDashBoardActivity.
                                            if (modulesAllowedForDual.contains("EDOOTH")) {
                                                mainIntent = new Intent(OTPScreen.this, UserDashBoard.class);
                                            } else {
                                                mainIntent = new Intent(OTPScreen.this, PD_UserDashBoardActivity.class);

                                            }

                                            startActivity(mainIntent);
                                            finishAffinity();
                                            d10.dismiss();
                                        }
                                    });
                                    d10.show();
                                } else {
                                    // "Allotted PS" is read from the top-level response object,
                                    // not from the Details entry; a missing key throws
                                    // JSONException before anything below is saved.
                                    JSONArray data1 = obj.getJSONArray("Allotted PS");
                                    PrefsHelper.saveString("ALLOTED_PS", cryptoHelper.encrypt(data1.toString()), OTPScreen.this);

                                    String lac_name = obj1.getString("lac_name").trim();
                                    String lac_no = obj1.getString("lac_no").trim();

                                    // With one LAC, ps_no is stored as it stands, without the dash
                                    // split used above.
                                    PrefsHelper.saveString("PSNumber", cryptoHelper.encrypt(hpcWithTotalPS), OTPScreen.this);
                                    PrefsHelper.saveString("lacName", cryptoHelper.encrypt(lac_name), OTPScreen.this);
                                    PrefsHelper.saveString("laccode", cryptoHelper.encrypt(lac_no), OTPScreen.this);
                                    PrefsHelper.saveString("IS_MULTI", cryptoHelper.encrypt("no"), OTPScreen.this);
                                    if (modulesAllowedForDual.contains("EDOOTH")) {
                                        Intent in = new Intent(OTPScreen.this, UserDashBoard.class);
                                        startActivity(in);
                                    } else {
                                        Intent in = new Intent(OTPScreen.this, PD_UserDashBoardActivity.class);
                                        startActivity(in);

                                    }

                                    finishAffinity();
                                }

                            } else {
                                // PRO has no module gate: it always reaches one dashboard or the
                                // other, chosen by whether "EDOOTH" is present.
                                if (RoleList.equals("PRO")) {
                                    String hpcNo = obj1.getString("hpc_no").trim();
                                    String hpcName = obj1.getString("hpc_name").trim();
                                    String lac_name = obj1.getString("lac_name").trim();
                                    String lac_no = obj1.getString("lac_no").trim();
                                    String psNo = obj1.getString("ps_no").trim();
                                    String ps_name = obj1.getString("ps_name").trim();
                                    String user_name = obj1.getString("user_name").trim();
                                    String userDesig = obj1.getString("user_desig").trim();
                                    String userSessionKey = obj1.getString("session_key").trim();
                                    String districtCode = obj1.getString("district_code").trim();
                                    String districtNameOriginal = obj1.getString("district_name_original").trim();

                                    PrefsHelper.saveString("districtCode", cryptoHelper.encrypt(districtCode), OTPScreen.this);
                                    PrefsHelper.saveString("districtNameOriginal", cryptoHelper.encrypt(districtNameOriginal), OTPScreen.this);

                                    PrefsHelper.saveString("session", cryptoHelper.encrypt(userSessionKey), OTPScreen.this);
                                    PrefsHelper.saveString("role", cryptoHelper.encrypt(RoleList), OTPScreen.this);
                                    PrefsHelper.saveString("PS_NAME", cryptoHelper.encrypt(ps_name), OTPScreen.this);
                                    PrefsHelper.saveString("PSNumber", cryptoHelper.encrypt(psNo), OTPScreen.this);
                                    PrefsHelper.saveString("hpcName", cryptoHelper.encrypt(hpcName), OTPScreen.this);
                                    PrefsHelper.saveString("hpccode", cryptoHelper.encrypt(hpcNo), OTPScreen.this);
                                    PrefsHelper.saveString("name", cryptoHelper.encrypt(user_name), OTPScreen.this);
                                    PrefsHelper.saveString("mobile", cryptoHelper.encrypt(mobile), OTPScreen.this);
                                    PrefsHelper.saveString("desig", cryptoHelper.encrypt(userDesig), OTPScreen.this);
                                    PrefsHelper.saveString("lacName", cryptoHelper.encrypt(lac_name), OTPScreen.this);
                                    PrefsHelper.saveString("laccode", cryptoHelper.encrypt(lac_no), OTPScreen.this);
                                    PrefsHelper.saveString("IS_MULTI", cryptoHelper.encrypt("no"), OTPScreen.this);

                                    if (modulesAllowedForDual.contains("EDOOTH")) {
                                        Intent in = new Intent(OTPScreen.this, UserDashBoard.class);
                                        startActivity(in);
                                    } else {
                                        Intent in = new Intent(OTPScreen.this, PD_UserDashBoardActivity.class);
                                        startActivity(in);

                                    }

                                }
                                else if(RoleList.equals("BLO")){
                                    // BLO, like ERO, AERO, OBSERVER, CAN and any unlisted role,
                                    // goes only to UserDashBoard and is refused when "EDOOTH" is
                                    // absent.
                                    if (modulesAllowedForDual.contains("EDOOTH")) {
                                        String hpcNo = obj1.getString("hpc_no").trim();
                                        String hpcName = obj1.getString("hpc_name").trim();
                                        String lac_name = obj1.getString("lac_name").trim();
                                        String lac_no = obj1.getString("lac_no").trim();
                                        String psNo = obj1.getString("ps_no").trim();
                                        String ps_name = obj1.getString("ps_name").trim();
                                        String user_name = obj1.getString("user_name").trim();
                                        String userDesig = obj1.getString("user_desig").trim();
                                        String userSessionKey = obj1.getString("session_key").trim();
                                        String districtCode = obj1.getString("district_code").trim();

                                        // Unlike PRO and PO1, this branch stores districtCode but
                                        // not districtNameOriginal.
                                        PrefsHelper.saveString("districtCode", cryptoHelper.encrypt(districtCode), OTPScreen.this);


                                        PrefsHelper.saveString("session", cryptoHelper.encrypt(userSessionKey), OTPScreen.this);
                                        PrefsHelper.saveString("role", cryptoHelper.encrypt(RoleList), OTPScreen.this);
                                        PrefsHelper.saveString("PS_NAME", cryptoHelper.encrypt(ps_name), OTPScreen.this);
                                        PrefsHelper.saveString("PSNumber", cryptoHelper.encrypt(psNo), OTPScreen.this);
                                        PrefsHelper.saveString("hpcName", cryptoHelper.encrypt(hpcName), OTPScreen.this);
                                        PrefsHelper.saveString("hpccode", cryptoHelper.encrypt(hpcNo), OTPScreen.this);
                                        PrefsHelper.saveString("name", cryptoHelper.encrypt(user_name), OTPScreen.this);
                                        PrefsHelper.saveString("mobile", cryptoHelper.encrypt(mobile), OTPScreen.this);
                                        PrefsHelper.saveString("desig", cryptoHelper.encrypt(userDesig), OTPScreen.this);
                                        PrefsHelper.saveString("lacName", cryptoHelper.encrypt(lac_name), OTPScreen.this);
                                        PrefsHelper.saveString("laccode", cryptoHelper.encrypt(lac_no), OTPScreen.this);
                                        PrefsHelper.saveString("IS_MULTI", cryptoHelper.encrypt("no"), OTPScreen.this);

                                        Intent in = new Intent(OTPScreen.this, UserDashBoard.class);
                                        startActivity(in);

                                    } else {
                                        DialogHelper.showMessage(getApplicationContext(), "This module is not enabled for your login");
                                    }

                                }else if(RoleList.equals("PO1")){
                                    // PO1 stores the same fields as PRO and picks its dashboard
                                    // the same way, with no module gate.
                                    String hpcNo = obj1.getString("hpc_no").trim();
                                    String hpcName = obj1.getString("hpc_name").trim();
                                    String lac_name = obj1.getString("lac_name").trim();
                                    String lac_no = obj1.getString("lac_no").trim();
                                    String psNo = obj1.getString("ps_no").trim();
                                    String ps_name = obj1.getString("ps_name").trim();
                                    String user_name = obj1.getString("user_name").trim();
                                    String userDesig = obj1.getString("user_desig").trim();
                                    String userSessionKey = obj1.getString("session_key").trim();
                                    String districtCode = obj1.getString("district_code").trim();
                                    String districtNameOriginal = obj1.getString("district_name_original").trim();

                                    PrefsHelper.saveString("districtCode", cryptoHelper.encrypt(districtCode), OTPScreen.this);
                                    PrefsHelper.saveString("districtNameOriginal", cryptoHelper.encrypt(districtNameOriginal), OTPScreen.this);

                                    PrefsHelper.saveString("session", cryptoHelper.encrypt(userSessionKey), OTPScreen.this);
                                    PrefsHelper.saveString("role", cryptoHelper.encrypt(RoleList), OTPScreen.this);
                                    PrefsHelper.saveString("PS_NAME", cryptoHelper.encrypt(ps_name), OTPScreen.this);
                                    PrefsHelper.saveString("PSNumber", cryptoHelper.encrypt(psNo), OTPScreen.this);
                                    PrefsHelper.saveString("hpcName", cryptoHelper.encrypt(hpcName), OTPScreen.this);
                                    PrefsHelper.saveString("hpccode", cryptoHelper.encrypt(hpcNo), OTPScreen.this);
                                    PrefsHelper.saveString("name", cryptoHelper.encrypt(user_name), OTPScreen.this);
                                    PrefsHelper.saveString("mobile", cryptoHelper.encrypt(mobile), OTPScreen.this);
                                    PrefsHelper.saveString("desig", cryptoHelper.encrypt(userDesig), OTPScreen.this);
                                    PrefsHelper.saveString("lacName", cryptoHelper.encrypt(lac_name), OTPScreen.this);
                                    PrefsHelper.saveString("laccode", cryptoHelper.encrypt(lac_no), OTPScreen.this);
                                    PrefsHelper.saveString("IS_MULTI", cryptoHelper.encrypt("no"), OTPScreen.this);

                                    if (modulesAllowedForDual.contains("EDOOTH")) {
                                        Intent in = new Intent(OTPScreen.this, UserDashBoard.class);
                                        startActivity(in);
                                    } else {
                                        Intent in = new Intent(OTPScreen.this, PD_UserDashBoardActivity.class);
                                        startActivity(in);

                                    }

                                } else if(RoleList.equals("ERO")){
                                    // ERO is scoped by taluk and district rather than HPC or LAC,
                                    // so those are the location values saved.
                                    if (modulesAllowedForDual.contains("EDOOTH")) {
                                        String districtNameOriginal = obj1.getString("district_name_original").trim();
                                        String districtCode = obj1.getString("district_code").trim();
                                        String talukName = obj1.getString("taluk_name").trim();
                                        String talukCode = obj1.getString("taluk_code").trim();
                                        String user_name = obj1.getString("user_name").trim();
                                        String userDesig = obj1.getString("user_desig").trim();
                                        String userSessionKey = obj1.getString("session_key").trim();

                                        PrefsHelper.saveString("session", cryptoHelper.encrypt(userSessionKey), OTPScreen.this);
                                        PrefsHelper.saveString("role", cryptoHelper.encrypt(RoleList), OTPScreen.this);
                                        PrefsHelper.saveString("name", cryptoHelper.encrypt(user_name), OTPScreen.this);
                                        PrefsHelper.saveString("mobile", cryptoHelper.encrypt(mobile), OTPScreen.this);
                                        PrefsHelper.saveString("desig", cryptoHelper.encrypt(userDesig), OTPScreen.this);
                                        PrefsHelper.saveString("IS_MULTI", cryptoHelper.encrypt("no"), OTPScreen.this);

                                        PrefsHelper.saveString("talukName", cryptoHelper.encrypt(talukName), OTPScreen.this);
                                        PrefsHelper.saveString("talukcode", cryptoHelper.encrypt(talukCode), OTPScreen.this);

                                        PrefsHelper.saveString("IS_MULTI", cryptoHelper.encrypt("no"), OTPScreen.this);
                                        PrefsHelper.saveString("districtNameOriginal", cryptoHelper.encrypt(districtNameOriginal), OTPScreen.this);
                                        PrefsHelper.saveString("districtCode", cryptoHelper.encrypt(districtCode), OTPScreen.this);

                                        Intent in = new Intent(OTPScreen.this, UserDashBoard.class);
                                        startActivity(in);

                                    } else {
                                        DialogHelper.showMessage(getApplicationContext(), "This module is not enabled for your login");
                                    }

                                } else if(RoleList.equals("AERO")){
                                    // AERO stores exactly the same keys as ERO.
                                    if (modulesAllowedForDual.contains("EDOOTH")) {
                                        String districtNameOriginal = obj1.getString("district_name_original").trim();
                                        String districtCode = obj1.getString("district_code").trim();
                                        String talukName = obj1.getString("taluk_name").trim();
                                        String talukCode = obj1.getString("taluk_code").trim();
                                        String user_name = obj1.getString("user_name").trim();
                                        String userDesig = obj1.getString("user_desig").trim();
                                        String userSessionKey = obj1.getString("session_key").trim();

                                        PrefsHelper.saveString("session", cryptoHelper.encrypt(userSessionKey), OTPScreen.this);
                                        PrefsHelper.saveString("role", cryptoHelper.encrypt(RoleList), OTPScreen.this);
                                        PrefsHelper.saveString("name", cryptoHelper.encrypt(user_name), OTPScreen.this);
                                        PrefsHelper.saveString("mobile", cryptoHelper.encrypt(mobile), OTPScreen.this);
                                        PrefsHelper.saveString("desig", cryptoHelper.encrypt(userDesig), OTPScreen.this);
                                        PrefsHelper.saveString("IS_MULTI", cryptoHelper.encrypt("no"), OTPScreen.this);

                                        PrefsHelper.saveString("talukName", cryptoHelper.encrypt(talukName), OTPScreen.this);
                                        PrefsHelper.saveString("talukcode", cryptoHelper.encrypt(talukCode), OTPScreen.this);

                                        PrefsHelper.saveString("districtNameOriginal", cryptoHelper.encrypt(districtNameOriginal), OTPScreen.this);
                                        PrefsHelper.saveString("districtCode", cryptoHelper.encrypt(districtCode), OTPScreen.this);

                                        Intent in = new Intent(OTPScreen.this, UserDashBoard.class);
                                        startActivity(in);

                                    } else {
                                        DialogHelper.showMessage(getApplicationContext(), "This module is not enabled for your login");
                                    }

                                }
                                else if(RoleList.equals("OBSERVER")){
                                    // OBSERVER saves HPC and LAC values but no district or
                                    // polling-station fields.
                                    if (modulesAllowedForDual.contains("EDOOTH")) {
                                        String hpcNo = obj1.getString("hpc_no").trim();
                                        String hpcName = obj1.getString("hpc_name").trim();
                                        String lac_name = obj1.getString("lac_name").trim();
                                        String lac_no = obj1.getString("lac_no").trim();
                                        String user_name = obj1.getString("user_name").trim();
                                        String userDesig = obj1.getString("user_desig").trim();
                                        String userSessionKey = obj1.getString("session_key").trim();

                                        PrefsHelper.saveString("session", cryptoHelper.encrypt(userSessionKey), OTPScreen.this);
                                        PrefsHelper.saveString("role", cryptoHelper.encrypt(RoleList), OTPScreen.this);
                                        PrefsHelper.saveString("hpcName", cryptoHelper.encrypt(hpcName), OTPScreen.this);
                                        PrefsHelper.saveString("hpccode", cryptoHelper.encrypt(hpcNo), OTPScreen.this);
                                        PrefsHelper.saveString("name", cryptoHelper.encrypt(user_name), OTPScreen.this);
                                        PrefsHelper.saveString("mobile", cryptoHelper.encrypt(mobile), OTPScreen.this);
                                        PrefsHelper.saveString("desig", cryptoHelper.encrypt(userDesig), OTPScreen.this);
                                        PrefsHelper.saveString("lacName", cryptoHelper.encrypt(lac_name), OTPScreen.this);
                                        PrefsHelper.saveString("laccode", cryptoHelper.encrypt(lac_no), OTPScreen.this);
                                        PrefsHelper.saveString("IS_MULTI", cryptoHelper.encrypt("no"), OTPScreen.this);

                                        Intent in = new Intent(OTPScreen.this, UserDashBoard.class);
                                        startActivity(in);

                                    } else {
                                        DialogHelper.showMessage(getApplicationContext(), "This module is not enabled for your login");
                                    }

                                }  else if(RoleList.equals("CAN")){
                                    // CAN saves only HPC, identity and session fields.
                                    if (modulesAllowedForDual.contains("EDOOTH")) {
                                        String hpcNo = obj1.getString("hpc_no").trim();
                                        String hpcName = obj1.getString("hpc_name").trim();
                                        String user_name = obj1.getString("user_name").trim();
                                        String userDesig = obj1.getString("user_desig").trim();
                                        String userSessionKey = obj1.getString("session_key").trim();

                                        PrefsHelper.saveString("session", cryptoHelper.encrypt(userSessionKey), OTPScreen.this);
                                        PrefsHelper.saveString("role", cryptoHelper.encrypt(RoleList), OTPScreen.this);
                                        PrefsHelper.saveString("hpcName", cryptoHelper.encrypt(hpcName), OTPScreen.this);
                                        PrefsHelper.saveString("hpccode", cryptoHelper.encrypt(hpcNo), OTPScreen.this);
                                        PrefsHelper.saveString("name", cryptoHelper.encrypt(user_name), OTPScreen.this);
                                        PrefsHelper.saveString("mobile", cryptoHelper.encrypt(mobile), OTPScreen.this);
                                        PrefsHelper.saveString("desig", cryptoHelper.encrypt(userDesig), OTPScreen.this);
                                        PrefsHelper.saveString("IS_MULTI", cryptoHelper.encrypt("no"), OTPScreen.this);

                                        Intent in = new Intent(OTPScreen.this, UserDashBoard.class);
                                        startActivity(in);

                                    } else {
                                        DialogHelper.showMessage(getApplicationContext(), "This module is not enabled for your login");
                                    }

                                }
                                else {
                                    // Catch-all for any other role string; lac_name and type_exp
                                    // are optional here and default to "" when absent, while the
                                    // remaining fields are still required.
                                    if (modulesAllowedForDual.contains("EDOOTH")) {
                                        String hpcNo = obj1.getString("hpc_no").trim();
                                        String lac_name = (obj1.has("lac_name") ? obj1.getString("lac_name").trim() : "");
                                        String districtNameOriginal = obj1.getString("district_name_original").trim();
                                        String districtCode = obj1.getString("district_code").trim();
                                        String role_name = (obj1.has("type_exp") ? obj1.getString("type_exp").trim() : "");
                                        // ROLE_DESC is saved as plain text, like ROLES and
                                        // APP_MODULES, rather than through cryptoHelper.encrypt.
                                        PrefsHelper.saveString("ROLE_DESC", role_name, OTPScreen.this);
                                        String user_name = obj1.getString("user_name").trim();
                                        String userDesig = obj1.getString("user_desig").trim();
                                        String userSessionKey = obj1.getString("session_key").trim();

                                        PrefsHelper.saveString("session", cryptoHelper.encrypt(userSessionKey), OTPScreen.this);
                                        PrefsHelper.saveString("role", cryptoHelper.encrypt(RoleList), OTPScreen.this);
                                        PrefsHelper.saveString("districtNameOriginal", cryptoHelper.encrypt(districtNameOriginal), OTPScreen.this);
                                        PrefsHelper.saveString("districtCode", cryptoHelper.encrypt(districtCode), OTPScreen.this);
                                        PrefsHelper.saveString("hpccode", cryptoHelper.encrypt(hpcNo), OTPScreen.this);
                                        PrefsHelper.saveString("name", cryptoHelper.encrypt(user_name), OTPScreen.this);
                                        PrefsHelper.saveString("mobile", cryptoHelper.encrypt(mobile), OTPScreen.this);
                                        PrefsHelper.saveString("desig", cryptoHelper.encrypt(userDesig), OTPScreen.this);
                                        PrefsHelper.saveString("lacName", cryptoHelper.encrypt(lac_name), OTPScreen.this);
                                        PrefsHelper.saveString("IS_MULTI", cryptoHelper.encrypt("no"), OTPScreen.this);

                                        Intent in = new Intent(OTPScreen.this, UserDashBoard.class);
                                        startActivity(in);

                                    } else {
                                        DialogHelper.showMessage(getApplicationContext(), "This module is not enabled for your login");
                                    }

                                }
                                // Shared by every role from PRO onward, so the task closes after
                                // navigation and also after a "not enabled" message.
                                finishAffinity();
                            }

                        } else {
                            // A false Status keeps the user on this screen and shows the server's
                            // Description.
                            DialogHelper.showMessage(getApplicationContext(), obj.getString("Description").trim());
                        }
                        // Dismissed after the role handling, so in dialog branches the spinner
                        // closes while the selection dialog stays open.
                        progressDialog.dismiss();
                    } else if (code.equals("2")) {
                        JSONObject obj = new JSONObject(cryptoHelper.decrypt(response));

                        if (obj.getString("Status").equals("true")) {
                            // The Snackbar is attached to the terms view, which must exist in
                            // activity_otp_screen for findViewById to return it.
                            Snackbar snackbar = Snackbar.make(findViewById(R.id.terms), obj.getString("Description").trim(), Snackbar.LENGTH_LONG);
                            View sbView = snackbar.getView();
                            sbView.setBackgroundResource(R.color.colorPrimary);
                            snackbar.show();
                            // The new key is saved encrypted under "session", replacing the value
                            // stored there before.
                            String session = obj.getString("Session Key").trim();
                            PrefsHelper.saveString("session", cryptoHelper.encrypt(session), OTPScreen.this);

                            // Shows the countdown and hides Resend again, so another resend cannot
                            // start until this countdown ends.
                            otpTimerText.setVisibility(View.VISIBLE);
                            resendView.setVisibility(View.GONE);
                            // count down once a second; this only changes the displayed text.
                            countdownTimer = new Timer();
                            // secondsLeft was reset to initialCountdown in the click handler, so
                            // this countdown starts again at 61; the new Timer replaces the field
                            // the tick cancels through.
                            countdownTimer.scheduleAtFixedRate(new TimerTask() {
                                @Override
                                public void run() {
                                    // TimerTask runs on a background thread, so the view updates
                                    // are posted to the UI thread.
                                    OTPScreen.this.runOnUiThread(new Runnable() {
                                        @Override
                                        public void run() {
                                            otpTimerText.setText("Did not receive OTP? Request new OTP in " + String.valueOf(secondsLeft) + " Seconds");
                                            // if the number of seconds left is 0..
                                            if (--secondsLeft == 0) {
                                                // hide the otpTimerText
                                                otpTimerText.setVisibility(View.GONE);
                                                // show the resendView
                                                resendView.setVisibility(View.VISIBLE);
                                                resendView.setText("Resend OTP");
                                                // cancel the timer
                                                countdownTimer.cancel();
                                            }
                                        }
                                    });
                                }
                            }, 0, 1 * 1000);

                        } else {
                            DialogHelper.showMessage(getApplicationContext(), obj.getString("Description").trim());
                        }
                        progressDialog.dismiss();
                    }

                } catch (JSONException exc) {
                    // JSON parsing errors get this message; it ends in one dot where the catch-all
                    // below ends in two, which tells the two cases apart.
                    DialogHelper.showMessage(getApplicationContext(), "Something went wrong.Please try again later.");
                    progressDialog.dismiss();
                } catch (Exception exc) {
                    // Any other exception from the handler gets the same advice and also closes
                    // the spinner.
                    DialogHelper.showMessage(getApplicationContext(), "Something went wrong.Please try again later..");
                    progressDialog.dismiss();
                }
            }

            // Transport failures reported by ApiRequest close the spinner and show its error text
            // unchanged.
            @Override
            public void onError(String error, String tag) {
                progressDialog.dismiss();
                DialogHelper.showMessage(getApplicationContext(), error);
            }
        };
    }


    /**
     * Sets up the screen, starts the first countdown at once, and wires both buttons to the shared
     * callback.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // requestWindowFeature must run before setContentView, or Android rejects the request.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_otp_screen);
        Button otp_btn = (Button) findViewById(R.id.btn_otp);
        resendView = (TextView) findViewById(R.id.tv_resend);
        otpTimerText = ((TextView) findViewById(R.id.tv_otp));
        // getExtras() must not return null, so the launching intent has to carry "mobile" and
        // "otp_message".
        mobile = getIntent().getExtras().getString("mobile");
        otpMessage = getIntent().getExtras().getString("otp_message");
        otpMessageView = (TextView) findViewById(R.id.tvotp_message);
        otpMessageView.setText(otpMessage);
        // The first countdown starts on creation, since an OTP has already been sent before this
        // screen opens.
        countdownTimer = new Timer();
        countdownTimer.scheduleAtFixedRate(new TimerTask() {
            @Override
            public void run() {
                OTPScreen.this.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        otpTimerText.setText("Did not receive OTP? Request new OTP in " +
                                String.valueOf(secondsLeft) + " Seconds");
                        // if the number of seconds left is 0..
                        if (--secondsLeft <= 0) {
                            // hide the otpTimerText
                            otpTimerText.setVisibility(View.GONE);
                            // show the resendView
                            resendView.setVisibility(View.VISIBLE);
                            resendView.setText("Resend OTP");
                            // cancel the timer
                            countdownTimer.cancel();
                        }
                    }
                });
            }
        }, 0, 1 * 1000);

        // Reads the same extra a second time; the value is unchanged from the earlier read.
        mobile = getIntent().getExtras().getString("mobile");
        // Must precede the click listeners' first use, because they hand responseListener to
        // ApiRequest.
        initResponseListener();
        resendView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // restart the countdown from its initial value
                secondsLeft = initialCountdown;
                // Not cancelable, so the user waits for the callback, which dismisses it on every
                // result path.
                progressDialog = new ProgressDialog(OTPScreen.this);
                progressDialog.setMessage("Loading...");
                progressDialog.setCancelable(false);
                progressDialog.show();
                Map<String, String> params = new HashMap<String, String>();
                // The auth key and base URL come from the native bridge at indexes 3 and 0; the
                // values are used as returned.
                params.put("auth_key", LinkToNative.linkTo(3));
                params.put("mobile", mobile);
                requestTask = new ApiRequest(responseListener, OTPScreen.this);
                // The parameters are serialized to JSON and encrypted as a whole; tag "2" routes
                // the reply to the resend branch of the callback.
                requestTask.execute((LinkToNative.linkTo(0) + "new_checkMobile.php"), cryptoHelper.encrypt(new JSONObject(params).toString()), "2");
            }
        });
        otp_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                progressDialog = new ProgressDialog(OTPScreen.this);
                progressDialog.setMessage("Loading...");
                progressDialog.setCancelable(false);
                progressDialog.show();
                // The entered OTP is sent as typed, with no length or format check; the server
                // decides whether it is valid.
                String otp = ((TextInputEditText) findViewById(R.id.otp)).getText().toString();
                Map<String, String> otpParams = new HashMap<String, String>();
                otpParams.put("otp", otp);
                otpParams.put("mobile", mobile);
                // The session key is read through SharedPrefs under "session" and sent along with
                // the OTP.
                otpParams.put("session_key", SharedPrefs.getString("session", OTPScreen.this));
                requestTask = new ApiRequest(responseListener, OTPScreen.this);
                // Same encrypted-JSON request format as the resend, sent to verifyOTP.php; tag "1"
                // routes the reply to the login branch.
                requestTask.execute((LinkToNative.linkTo(0) + "verifyOTP.php"), cryptoHelper.encrypt(new JSONObject(otpParams).toString()), "1");
            }
        });

    }

    /**
     * Opens the address in the terms string resource with ACTION_VIEW; the View parameter matches
     * the signature Android requires for onClick handlers declared in layout XML.
     */
    public void terms(View view) {
        String url = getString(R.string.terms);
        Intent i = new Intent(Intent.ACTION_VIEW);
        i.setData(Uri.parse(url));
        startActivity(i);
    }
}

/*
 * Fetches and lists the election officers to contact for the polling station passed in the "ps_no"
 * intent extra. onCreate sets up a one-column list and shows a progress dialog that the user
 * cannot dismiss. It then builds a request from the station number and stored values, encrypts it
 * and sends it through ApiRequest using the callback made by initCallback. That callback decrypts
 * the reply, turns the first "Details" entry into ContactInfo rows and hands them to a
 * ContactAdapter. An "Invalid Session" reply ends the session and sends the user to LoginScreen;
 * any other failed status closes the screen.
 */
package in.nic.kerala.election.PollProject.Activity;

import android.app.ProgressDialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.MenuItem;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import in.nic.kerala.election.R;
import in.nic.kerala.election.activity.LoginScreen;
import in.nic.kerala.election.libs.natives.LinkToNative;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import app.core.ResponseCallback;
import app.core.ContactAdapter;
import app.core.ApiRequest;
import app.core.PrefsHelper;
import app.core.ContactInfo;
import app.core.SharedPrefs;
import app.core.CryptoHelper;

import androidx.appcompat.app.AppCompatActivity;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ViewCommunicationActivity extends AppCompatActivity {

    /**
     * Shared by onCreate, which shows the dialog, and both callback methods, which dismiss it. It
     * must exist before any reply can arrive.
     */
    public ProgressDialog progressDialog;
    public RecyclerView recyclerView;
    public LinearLayoutManager layoutManager;
    public RecyclerView.Adapter adapter;
    /**
     * Raw list of ContactInfo rows. Each successful response replaces it with a new list before
     * filling it, so rows from an earlier reply never carry over.
     */
    public ArrayList officerList;
    public ApiRequest requestTask;
    /**
     * Stays null until initCallback runs. The ApiRequest is constructed with the value held at
     * that moment, so initCallback has to run first.
     */
    public ResponseCallback callback = null;
    /**
     * The same helper encrypts the outgoing JSON body and decrypts the reply.
     */
    public CryptoHelper cryptoHelper = new CryptoHelper();


    /**
     * Station number read from the launching intent; it is sent to the server as "ps_no".
     */
    public String psNo;


    /**
     * Builds the listener that handles both outcomes of the single request sent from onCreate;
     * neither branch retries.
     */
    public void initCallback(){
        callback = new ResponseCallback() {


            @Override
            public void onResponse(String response, String flag) {
                try {

                    JSONArray jsonArray;
                    JSONObject jsonObject, jObj;


                    // Dismissing first means the dialog is gone on every path below, including the
                    // exception handlers and flags that are not handled.
                    progressDialog.dismiss();

                    // onCreate sends flag "1". A reply with any flag other than "1" or "2" is
                    // dropped with no message, leaving an empty list and no dialog.
                    if (flag.equals("1") || flag.equals("2")) {


                        // The whole response body is decrypted and then parsed. A decryption
                        // failure is caught by the generic Exception handler, not the
                        // JSONException one.
                        jObj = new JSONObject(cryptoHelper.decrypt(response));
                        // Status is compared as the exact string "true", so a JSON boolean true
                        // also matches once getString turns it into text.
                        if (jObj.getString("Status").equals("true")) {

                            officerList = new ArrayList();

                            // getString throws if "Description" is missing, so even a successful
                            // reply must carry that key.
                            String description = jObj.getString("Description").trim();



                            jsonArray = jObj.getJSONArray("Details");

                            // Only the first element of "Details" is used. An empty array throws
                            // JSONException, which shows the toast and leaves the list unset.
                            jsonObject = jsonArray.getJSONObject(0);

                            //corporation
                            String lb_type = jsonObject.getString("lb_type").trim();
                            // The type is lowercased before comparing, so "C" and "c" both take
                            // the corporation branch. A value matching none of the branches adds
                            // only the common officers further down.
                            if(lb_type.toLowerCase().equals("c")){

                                // Names are trimmed but never checked; only the contact decides
                                // whether a row is added.
                                String cro_name = jsonObject.getString("lb_ro_name").trim();
                                String cro_contact = jsonObject.getString("lb_ro_contact").trim();

                                // org.json's getString returns the text "null" for a JSON null, so
                                // this test skips both null and blank contacts. Example: a contact
                                // of "  " trims to "" and the row is left out.
                                if(!cro_contact.equals("null") && !cro_contact.equals("")) {
                                    // The first argument is a string id passed through to
                                    // ContactInfo. The corporation RO gets "3" and its ARO gets
                                    // "8".
                                    ContactInfo cInfoRo = new ContactInfo("3", cro_name, "Corporation Returning Officer (RO)", cro_contact);
                                    officerList.add(cInfoRo);
                                }


                                String caro_name = jsonObject.getString("lb_aro_name").trim();
                                String caro_contact = jsonObject.getString("lb_aro_contact").trim();

                                if(!caro_contact.equals("null") && !caro_contact.equals("")) {
                                    ContactInfo cInfoAro = new ContactInfo("8", caro_name, "Corporation Asst. Returning Officer (ARO)", caro_contact);
                                    officerList.add(cInfoAro);
                                }


                            }else if(lb_type.toLowerCase().equals("u") || lb_type.toLowerCase().equals("m")){

                                //municipality
                                String mro_name = jsonObject.getString("lb_ro_name").trim();
                                String mro_contact = jsonObject.getString("lb_ro_contact").trim();

                                if(!mro_contact.equals("null") && !mro_contact.equals("")) {
                                    ContactInfo mInfoRo = new ContactInfo("3", mro_name, "Municipality Returning Officer (RO)", mro_contact);
                                    officerList.add(mInfoRo);
                                }


                                String maro_name = jsonObject.getString("lb_aro_name").trim();
                                String maro_contact = jsonObject.getString("lb_aro_contact").trim();

                                if(!maro_contact.equals("null") && !maro_contact.equals("")) {
                                    ContactInfo mInfoAro = new ContactInfo("8", maro_name, "Municipality Asst. Returning Officer (ARO)", maro_contact);
                                    officerList.add(mInfoAro);
                                }

                            }
                            else if(lb_type.toLowerCase().equals("g")){
                                //district panchayath
                                String dro_name = jsonObject.getString("dp_ro_name").trim();
                                String dro_contact = jsonObject.getString("dp_ro_contact").trim();

                                if(!dro_contact.equals("null") && !dro_contact.equals("")) {
                                    ContactInfo dInfoRo = new ContactInfo("3", dro_name, "Ditrict Panchayath Returning Officer (RO)", dro_contact);
                                    officerList.add(dInfoRo);
                                }

                                String daro1_name = jsonObject.getString("dp_aro1_name").trim();
                                String daro1_contact = jsonObject.getString("dp_aro1_contact").trim();

                                if(!daro1_contact.equals("null") && !daro1_contact.equals("")) {
                                    ContactInfo dInfoAro1 = new ContactInfo("4", daro1_name, "Ditrict Panchayath Asst. Returning Officer 1 (ARO 1)", daro1_contact);
                                    officerList.add(dInfoAro1);
                                }

                                String daro2_name = jsonObject.getString("dp_aro2_name").trim();
                                String daro2_contact = jsonObject.getString("dp_aro2_contact").trim();

                                if(!daro2_contact.equals("null") && !daro2_contact.equals("")) {
                                    ContactInfo dInfoAro2 = new ContactInfo("5", daro2_name, "Ditrict Panchayath Asst. Returning Officer 2 (ARO 2)", daro2_contact);
                                    officerList.add(dInfoAro2);
                                }

                                //block panchayath
                                String bro_name = jsonObject.getString("bp_ro_name").trim();
                                String bro_contact = jsonObject.getString("bp_ro_contact").trim();

                                if(!bro_contact.equals("null") && !bro_contact.equals("")) {
                                    ContactInfo bInfoRo = new ContactInfo("6", bro_name, "Block Panchayath Returning Officer (RO)", bro_contact);
                                    officerList.add(bInfoRo);
                                }

                                String baro_name = jsonObject.getString("bp_aro_name").trim();
                                String baro_contact = jsonObject.getString("bp_aro_contact").trim();

                                if(!baro_contact.equals("null") && !baro_contact.equals("")) {
                                    ContactInfo bInfoAro = new ContactInfo("7", baro_name, "Block Panchayath Asst. Returning Officer (ARO)", baro_contact);
                                    officerList.add(bInfoAro);
                                }


                                //lb panchayath
                                String roName = jsonObject.getString("lb_ro_name").trim();
                                String roContact = jsonObject.getString("lb_ro_contact").trim();

                                if(!roContact.equals("null") && !roContact.equals("")) {
                                    ContactInfo roInfo = new ContactInfo("8", roName, "Grama Panchayath Returning Officer (RO)", roContact);
                                    officerList.add(roInfo);
                                }


                                String baroName = jsonObject.getString("lb_aro_name").trim();
                                String baroContact = jsonObject.getString("lb_aro_contact").trim();

                                if(!baroContact.equals("null") && !baroContact.equals("")) {
                                    ContactInfo aroInfo = new ContactInfo("9", baroName, "Grama Panchayath Asst. Returning Officer (ARO)", baroContact);
                                    officerList.add(aroInfo);
                                }




                            }



                            //bottom officers

                            //sectoral
                            String so_name = jsonObject.getString("so_name").trim();
                            // These common officers are appended for every lb_type after the
                            // type-specific rows, with ids "10" to "19" in fixed order. Example:
                            // type "g" with every contact filled gives 7 + 10 = 17 rows; type "c"
                            // with a "null" ARO contact gives 1 + 10 = 11.
                            String so_contact = jsonObject.getString("so_contact").trim();

                            if(!so_contact.equals("null") && !so_contact.equals("")) {
                                ContactInfo soInfo = new ContactInfo("10", so_name, "Sectoral Officer (SO)", so_contact);
                                officerList.add(soInfo);
                            }


                            //medical
                            String mo_name = jsonObject.getString("mo_name").trim();
                            String mo_contact = jsonObject.getString("mo_contact").trim();

                            if(!mo_contact.equals("null") && !mo_contact.equals("")) {
                                ContactInfo moInfo = new ContactInfo("11", mo_name, "Medical Officer", mo_contact);
                                officerList.add(moInfo);
                            }

                            //health
                            String hw_name = jsonObject.getString("hw_name").trim();
                            String hw_contact = jsonObject.getString("hw_contact").trim();

                            if(!hw_contact.equals("null") && !hw_contact.equals("")) {
                                ContactInfo hwInfo = new ContactInfo("12", hw_name, "Health Worker", hw_contact);
                                officerList.add(hwInfo);
                            }

                            //vo
                            String vo_name = jsonObject.getString("vo_name").trim();
                            String vo_contact = jsonObject.getString("vo_contact").trim();

                            if(!vo_contact.equals("null") && !vo_contact.equals("")) {
                                ContactInfo voInfo = new ContactInfo("13", vo_name, "Village Officer", vo_contact);
                                officerList.add(voInfo);
                            }


                            //dvsp
                            String dvsp_name = jsonObject.getString("dvsp_name").trim();
                            // The name comes from "dvsp_name" and the contact from "dysp_contact".
                            // Both keys must exist in the entry, or JSONException ends parsing
                            // before any rows are shown.
                            String dysp_contact = jsonObject.getString("dysp_contact").trim();

                            if(!dysp_contact.equals("null") && !dysp_contact.equals("")) {
                                ContactInfo dspInfo = new ContactInfo("14", dvsp_name, "Dy. Superintendent of Police", dysp_contact);
                                officerList.add(dspInfo);
                            }


                            //circle
                            String ci_name = jsonObject.getString("ci_name").trim();
                            String ci_contact = jsonObject.getString("ci_contact").trim();

                            if(!ci_contact.equals("null") && !ci_contact.equals("")) {
                                ContactInfo ciInfo = new ContactInfo("15", ci_name, "Circle Inspector", ci_contact);
                                officerList.add(ciInfo);
                            }


                            //station
                            String si_name = jsonObject.getString("si_name").trim();
                            String si_contact = jsonObject.getString("si_contact").trim();

                            if(!si_contact.equals("null") && !si_contact.equals("")) {
                                ContactInfo siInfo = new ContactInfo("16", si_name, "Sub Inspector", si_contact);
                                officerList.add(siInfo);
                            }


                            //blo
                            String blo_name = jsonObject.getString("blo_name").trim();
                            String blo_contact = jsonObject.getString("blo_contact").trim();

                            if(!blo_contact.equals("null") && !blo_contact.equals("")) {
                                ContactInfo bloInfo = new ContactInfo("17", blo_name, "Booth Level Officer (BLO)", blo_contact);
                                officerList.add(bloInfo);
                            }


                            //pro
                            String pro_name = jsonObject.getString("pro_name").trim();
                            String pro_contact = jsonObject.getString("pro_contact").trim();

                            if(!pro_contact.equals("null") && !pro_contact.equals("")) {
                                ContactInfo proInfo = new ContactInfo("18", pro_name, "presiding officer (PRO)", pro_contact);
                                officerList.add(proInfo);
                            }


                            //po1
                            String po1_name = jsonObject.getString("po1_name").trim();
                            String po1_contact = jsonObject.getString("po1_contact").trim();

                            if(!po1_contact.equals("null") && !po1_contact.equals("")) {
                                ContactInfo po1Info = new ContactInfo("19", po1_name, "First Polling officer (FPO)", po1_contact);
                                officerList.add(po1Info);
                            }




                            // A fresh adapter is attached on every successful reply. The final
                            // argument 2 is passed to ContactAdapter unchanged.
                            adapter = new ContactAdapter(officerList, ViewCommunicationActivity.this, 2);
                            recyclerView.setAdapter(adapter);

                        } else {

                            String description = jObj.getString("Description").trim();

                            // Only a Description that is exactly "Invalid Session" after trimming
                            // forces a new login.
                            if (description.trim().equals("Invalid Session")) {
                                // Called with an empty string as its second argument before the
                                // login screen is opened.
                                PrefsHelper.onSessionExpired(getApplicationContext(), "");


                                Intent loginIntent = new Intent(getApplicationContext(), LoginScreen.class);
                                startActivity(loginIntent);
                                // finishAffinity closes this activity and those beneath it in the
                                // task, so Back from the login screen does not return here.
                                finishAffinity();

                            } else {
                                // Any other failed status closes the screen silently; the
                                // Description text is not shown.
                                finish();



                            }
                        }
                    }
                } catch (JSONException e) {

                    // Parse failures are logged and reported. The dialog is already gone and the
                    // list stays as it was.
                    e.printStackTrace();
                    Toast.makeText(getApplicationContext(), "Something went wrong", Toast.LENGTH_SHORT).show();
                } catch (Exception e) {

                    // Catches everything else from the parsing block, such as decryption errors,
                    // and reports it the same way as JSON errors.
                    e.printStackTrace();
                    Toast.makeText(getApplicationContext(), "Something went wrong", Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onError(String error_msg, String flag) {
                // On a transport error the dialog is dismissed and the message is shown, but the
                // screen stays open with whatever list it already had.
                progressDialog.dismiss();


                Toast.makeText(getApplicationContext(), error_msg, Toast.LENGTH_SHORT).show();

            }
        };
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            setContentView(R.layout.activity_view_communication);
            Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
            setSupportActionBar(toolbar);
            // getSupportActionBar is non-null here because the toolbar was installed on the
            // previous line. The up arrow it shows is handled in onOptionsItemSelected.
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);

            recyclerView = (RecyclerView) findViewById(R.id.horizontal_recycle);
            recyclerView.setNestedScrollingEnabled(false);
            recyclerView.setHasFixedSize(true);
            // A grid with a span count of 1 lays the rows out as a single vertical column.
            layoutManager = new GridLayoutManager(getApplicationContext(), 1);
            recyclerView.setLayoutManager(layoutManager);


            // The launching intent must carry extras; getExtras returns null without them and this
            // call would throw.
            psNo = getIntent().getExtras().getString("ps_no");


            // Must come before the ApiRequest is created below so that a non-null callback is
            // handed over.
            initCallback();


            progressDialog = new ProgressDialog(ViewCommunicationActivity.this);
            progressDialog.setMessage("Loading...");
            // The dialog cannot be cancelled by the user; only onResponse or onError dismiss it.
            progressDialog.setCancelable(false);
            progressDialog.show();


            Map<String, String> map = new HashMap<String, String>();
            map.put("ps_no",psNo);
            // "laccode", "session" and "mobile" are read from SharedPrefs and sent as lac_no,
            // session_key and mobile. They are expected to have been stored by an earlier login.
            map.put("lac_no", SharedPrefs.getString("laccode",ViewCommunicationActivity.this));

            map.put("session_key", SharedPrefs.getString("session",ViewCommunicationActivity.this));
            map.put("mobile", SharedPrefs.getString("mobile",ViewCommunicationActivity.this));
            // The whole map is serialised to JSON and encrypted before sending. The reply is
            // decrypted with the same helper in onResponse.
            JSONObject jsonObject = new JSONObject(map);


            // execute takes the full address (the base from LinkToNative.linkTo(0) plus the script
            // name), the encrypted body and the flag that comes back in the callback.
            requestTask = new ApiRequest(callback, ViewCommunicationActivity.this);
            // The "1" passed here comes back as the flag in the callbacks and is matched in
            // onResponse.
            requestTask.execute(LinkToNative.linkTo(0)+"getCommunicationPlan.php", cryptoHelper.encrypt(jsonObject.toString()), "1");
        }

        @Override
        public boolean onOptionsItemSelected (MenuItem item){
            int id = item.getItemId();

            // Up navigation closes this screen; the event is still passed on to the superclass
            // afterwards.
            if (id == android.R.id.home) {
                finish();
            }


            return super.onOptionsItemSelected(item);
        }

        @Override
        public void onRequestPermissionsResult ( int requestCode, String[] permissions, int[] grantResults){
            // Only request code 1 is examined, and a grant there leads to no further action in
            // this activity.
            switch (requestCode) {
                case 1:
                    if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {

                    }


            }
        }


    }

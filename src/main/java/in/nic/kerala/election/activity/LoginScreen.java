/*
 * Asks for a mobile number, sends it encrypted to a server check, and on success moves on to the
 * OTP screen. onCreate binds the input field and builds loginCallback, and loginAction hands that
 * callback to ApiRequest, so initCallback must run before any login tap. loginAction opens a
 * blocking progress dialog that only the callback closes. A successful reply leaves an encrypted
 * session key in preferences and passes the mobile number and the OTP message to OTPScreen.
 */
package in.nic.kerala.election.activity;

import android.app.ProgressDialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.google.android.material.textfield.TextInputEditText;

import app.core.ApiRequest;
import common.AppActivity;
import app.core.CryptoHelper;
import app.core.DialogHelper;
import app.core.PrefsHelper;
import app.core.ResponseCallback;

import in.nic.kerala.election.R;
import in.nic.kerala.election.libs.natives.LinkToNative;

import java.util.HashMap;
import java.util.Map;
import java.util.Objects;

import org.json.JSONException;
import org.json.JSONObject;

public class LoginScreen extends AppActivity {

    public TextInputEditText mobileInput;
    public ProgressDialog progressDialog;
    /**
     * Stays null until initCallback runs in onCreate. Every ApiRequest built in loginAction
     * receives this same instance.
     */
    public ResponseCallback loginCallback = null;
    public ApiRequest mobileCheckTask;
    public CryptoHelper cryptoHelper = new CryptoHelper();

    public void initCallback() {

        loginCallback =new ResponseCallback() {
            @Override
            public void onResponse(String result, String id) {
                try {
                    // dismiss the progressDialog loading screen
                    progressDialog.dismiss();
                    // Only replies tagged "1" are parsed, matching the id that loginAction passes
                    // to execute. Any other id closes the dialog and shows nothing.
                    if (id.equals("1")) {

                        String message = "";
                        // The reply body is encrypted and is decrypted before it is parsed. A
                        // decrypt failure lands in the generic Exception handler below.
                        final JSONObject rootNode = new JSONObject(cryptoHelper.decrypt(result));

                        // Status is compared as the text "true", not read as a JSON boolean.
                        if ((rootNode.getString("Status")).equals("true")) {

                            String sessionKey =  rootNode.getString("Session Key").trim();
                            message = rootNode.getString("otp_message").trim();

                            // The session key is encrypted again before it is written under
                            // "session", so preferences never hold the plain value.
                            PrefsHelper.saveString("session",cryptoHelper.encrypt(sessionKey),LoginScreen.this);

                            Intent myIntent = new Intent(getApplicationContext(), OTPScreen.class);
                            myIntent.putExtra("mobile", mobileInput.getText().toString().trim());
                            myIntent.putExtra("otp_message", message);
                            startActivity(myIntent);
                            // finishAffinity also closes the activities below this one, so Back
                            // from the OTP screen does not return here.
                            finishAffinity();

                        } else {

                            // On failure the server's Description text becomes the user message.
                            message = rootNode.getString("Description").trim();

                            DialogHelper.showMessage(getApplicationContext(), message);
                        }

                    }

                }catch (JSONException e){
                    e.printStackTrace();
                     DialogHelper.showMessage(getApplicationContext(), "Something went wrong.Please try again later") ;

                }catch (Exception e){
                    e.printStackTrace();
                    DialogHelper.showMessage(getApplicationContext(), "Something went wrong.Please try again later") ;

                }
            }

            @Override
            public void onError(String error, String id) {

                // dismiss the progressDialog loading screen
                progressDialog.dismiss();

                // display the error message
                DialogHelper.showMessage(getApplicationContext(),error) ;
            }
        };

    }

    /**
     * Counts characters, not digits. For example "98765 4321" is 10 characters long and passes,
     * while " 9876543210 " trims to 10 and passes too.
     */
    public final boolean validateMobile() {

        // The empty check uses the untrimmed text, so input made only of spaces gets past it and
        // is then caught by the length check.
        if (Objects.requireNonNull(mobileInput.getText()).toString().equals("")) {
            mobileInput.setError("Enter Your Mobile Number");
            mobileInput.requestFocus();
            return false;
        }
        if (mobileInput.getText().toString().trim().length() != 10) {
            mobileInput.setError("Invalid Mobile Number.Please enter 10 digit Mobile Number");
            mobileInput.requestFocus();
            return false;
        }
        return true;
    }

    public void loginAction(View view) {

        if (validateMobile()) {
            // hide soft keyboard
            InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(mobileInput.getWindowToken(), 0);

            // A new dialog is made on each tap. Because it cannot be cancelled, the user stays
            // blocked until onResponse or onError dismisses it.
            this.progressDialog = new ProgressDialog(this);
            progressDialog.setMessage("Loading...");
            progressDialog.setCancelable(false);
            progressDialog.show();

            Map<String, String> postData = new HashMap<>();
            // The whole map is turned into JSON and encrypted as a single string, so both auth_key
            // and mobile travel inside the ciphertext.
            postData.put("auth_key", LinkToNative.linkTo(3));
            postData.put("mobile", mobileInput.getText().toString().trim());

            mobileCheckTask = new ApiRequest(loginCallback,
                    LoginScreen.this);
            // The endpoint name is appended to the base address from linkTo(0). The third argument
            // "1" comes back as the id in the callback.
            mobileCheckTask.execute(LinkToNative.linkTo(0) + "new_checkMobile.php",
                    cryptoHelper.encrypt(new JSONObject(postData).toString()),"1");
        }

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login_screen);

        //defining elements in visual_layout
        mobileInput = (TextInputEditText) findViewById(R.id.mobile);

        initCallback();

    }

    /**
     * Opens the address held in the terms string resource in whatever app handles ACTION_VIEW.
     */
    public void terms(View view){

        String url = getString(R.string.terms);
        Intent i = new Intent(Intent.ACTION_VIEW);
        i.setData(Uri.parse(url));
        startActivity(i);
    }



}

/*
 * Sign-in screen that runs a chain of requests and opens the main VPN screen when all pass. signIn
 * checks the fields and calls ApiService.validateUser. onWhmcsUserValidated checks the reply
 * checksum, saves the login and remember-me choices, then registers the device. onUserRegistered
 * fetches the server list, and onServerListReceived checks that reply's checksum, fills
 * ServerListHolder from data.Servers and starts LaunchVPN_IKEV2. A refused reply stops the chain
 * with a toast, and the spinner picks the server URL that ApiService.client reads for every
 * request.
 */
package com.valtavo.victoryvpn.view.activities;

import android.app.ProgressDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Spinner;

import androidx.appcompat.app.AppCompatActivity;

import butterknife.ButterKnife;

import com.valtavo.victoryvpn.R;
import com.valtavo.victoryvpn.api.ApiService;
import com.valtavo.victoryvpn.misc.ServerListHolder;
import com.valtavo.victoryvpn.misc.common.AppConst;
import com.valtavo.victoryvpn.misc.common.Utils;
import com.valtavo.victoryvpn.model.callbacks.GetCheckedLoggedUserCallback;
import com.valtavo.victoryvpn.model.callbacks.GetRegisteredUserCallback;
import com.valtavo.victoryvpn.model.callbacks.GetRemovedDeviceCallback;
import com.valtavo.victoryvpn.model.callbacks.GetValidateWhmcsUserCallback;
import com.valtavo.victoryvpn.ui.listeners.UserListener;

import de.blinkt.openvpn.LaunchVPN_IKEV2;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class LoginActivity extends AppCompatActivity implements UserListener {
    CheckBox cbRememberMe;
    LinearLayout llLoginParent;
    Spinner serverListSP;
    ImageView eyepass;
    LinearLayout llQrcode;
    EditText emailET, passwordET;
    /**
     * loginPrefs holds the login that VpnManager copies into the profile. rememberPrefs holds the
     * remember-me flag and fields plus the api_key used for checksums. serverUrlPrefs holds the
     * base URL that ApiService.client reads.
     */
    SharedPreferences loginPrefs, rememberPrefs, serverUrlPrefs;
    ApiService apiService;
    ProgressDialog progressDialog;
    /**
     * The current attempt's values, kept between the chained callbacks so each step sends and
     * saves the same login.
     */
    String username = "", password = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        ButterKnife.bind(this);
        Utils.initActivity(this);
        emailET = findViewById(R.id.et_email);
        passwordET = findViewById(R.id.et_password);
        loginPrefs = getSharedPreferences("loginPrefs", MODE_PRIVATE);
        rememberPrefs = getSharedPreferences("sharedprefremberme", MODE_PRIVATE);
        serverUrlPrefs = getSharedPreferences("sharedpref_server_url", MODE_PRIVATE);
        apiService = new ApiService(this, this);
        // Remembered credentials fill the fields only while the flag is set.
        if (rememberPrefs.getBoolean("rememberMe", false)) {
            cbRememberMe.setChecked(true);
            emailET.setText(rememberPrefs.getString("username", ""));
            passwordET.setText(rememberPrefs.getString("password", ""));
        }
        // The selected state shows the password in clear text; each tap flips it.
        eyepass.setOnClickListener(v -> {
            eyepass.setSelected(!eyepass.isSelected());
            passwordET.setTransformationMethod(eyepass.isSelected()
                    ? HideReturnsTransformationMethod.getInstance() : PasswordTransformationMethod.getInstance());
        });
        setupServerList();
    }

    /**
     * The spinner lists server_urls, and the saved choice where it is not one of them.
     */
    private void setupServerList() {
        // Copied into an ArrayList because Arrays.asList is fixed-size and the add below would
        // throw.
        List<String> serverUrls = new ArrayList<>(Arrays.asList(getResources().getStringArray(R.array.server_urls)));
        String serverUrl = serverUrlPrefs.getString("server_url", serverUrls.get(0));
        // A saved URL not in server_urls is appended so it stays selectable. For example, with
        // ["a","b"] and saved "c", the list becomes ["a","b","c"] and index 2 is selected.
        if (!serverUrls.contains(serverUrl)) {
            serverUrls.add(serverUrl);
        }
        serverListSP.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_spinner_dropdown_item, serverUrls));
        serverListSP.setSelection(serverUrls.indexOf(serverUrl));
        serverListSP.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // Saved on each selection, so the next request goes to that server.
                serverUrlPrefs.edit().putString("server_url", serverUrls.get(position)).apply();
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });
    }

    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.cb_remember_me:
                // The flag is saved as soon as the box changes; the remembered login itself is
                // written only after a successful validation.
                rememberPrefs.edit().putBoolean("rememberMe", cbRememberMe.isChecked()).apply();
                break;
            case R.id.button:
                signIn();
                break;
            case R.id.tv_login_with_qr_code:
                startActivity(new Intent(this, QrCodeScannerActivity.class));
                break;
        }
    }

    private void signIn() {
        // The username is trimmed, but the password is kept as typed, so spaces in it count.
        username = emailET.getText().toString().trim();
        password = passwordET.getText().toString();
        if (username.isEmpty() || password.isEmpty()) {
            Utils.showToast(this, getString(R.string.enter_email_and_password));
            return;
        }
        try {
            apiService.validateUser(username, password);
        } catch (IOException e) {
            onFailure(e.getMessage());
        }
    }

    /**
     * True for a successful reply that carries the checksum the server signs it with.
     */
    private boolean isSigned(String result, String sc) {
        // The expected checksum is the MD5 hex of the stored api_key, a fixed string and
        // AppConst.HASH_KEY. It stays the same for every reply while the key is unchanged, so the
        // login and server-list replies must carry the same sc.
        String expectedSc = Utils.hash(rememberPrefs.getString("api_key", "") + "SC_SALT_PLACEHOLDER" + AppConst.HASH_KEY);
        // A null or non-success result, or a null sc, fails the check.
        return "success".equalsIgnoreCase(result) && expectedSc.equals(sc);
    }

    /**
     * The server's message for an error reply; for any other reply that is refused, something_went_wrong.
     */
    private void showServerMessage(String result, String message) {
        // Only an "error" reply with a message shows the server's text. A success reply with a
        // wrong checksum, or an error without a message, shows something_went_wrong.
        Utils.showToast(this, "error".equalsIgnoreCase(result) && message != null ? message : getString(R.string.something_went_wrong));
    }

    @Override
    public void onWhmcsUserValidated(GetValidateWhmcsUserCallback getValidateWhmcsUserCallback) {
        if (!isSigned(getValidateWhmcsUserCallback.getResult(), getValidateWhmcsUserCallback.getSc())) {
            showServerMessage(getValidateWhmcsUserCallback.getResult(), getValidateWhmcsUserCallback.getMessage());
            return;
        }
        // loginPrefs always gets the login, since VpnManager copies it into the VPN profile;
        // rememberPrefs gets it only when the box is checked.
        loginPrefs.edit().putString("username", username).putString("password", password).apply();
        SharedPreferences.Editor rememberEditor = rememberPrefs.edit().putBoolean("rememberMe", cbRememberMe.isChecked());
        if (cbRememberMe.isChecked()) {
            rememberEditor.putString("username", username).putString("password", password);
        } else {
            // Unchecking removes fields remembered earlier.
            rememberEditor.remove("username").remove("password");
        }
        rememberEditor.apply();
        try {
            // Next step of the chain; request's onStateChanged(true) opens a fresh progress
            // dialog.
            apiService.registerDevice(username, password);
        } catch (IOException e) {
            onFailure(e.getMessage());
        }
    }

    @Override
    public void onUserRegistered(GetRegisteredUserCallback getRegisteredUserCallback) {
        // Registration is checked only for a success result, not for the checksum.
        if (!"success".equalsIgnoreCase(getRegisteredUserCallback.getResult())) {
            showServerMessage(getRegisteredUserCallback.getResult(), getRegisteredUserCallback.getMessage());
            return;
        }
        try {
            apiService.getServerList(username, password);
        } catch (IOException e) {
            onFailure(e.getMessage());
        }
    }

    @Override
    public void onServerListReceived(String serverList) {
        try {
            // A body that is not JSON throws JSONException and shows no_server_found.
            JSONObject reply = new JSONObject(serverList);
            // optString gives an empty string for a missing key, and an empty string never equals
            // the 32-character MD5 hex, so a reply without sc fails.
            if (!isSigned(reply.optString("result"), reply.optString("sc"))) {
                showServerMessage(reply.optString("result"), reply.optString("message"));
                return;
            }
            // parseServers pings each server before returning. A missing data or Servers key, or a
            // group that is not an array, throws JSONException and shows no_server_found.
            ServerListHolder.getInstance().setServerList(
                    ServerListHolder.parseServers(reply.getJSONObject("data").getJSONObject("Servers")));
            startActivity(new Intent(this, LaunchVPN_IKEV2.class));
            // Finishing removes the login screen, so Back does not return to it.
            finish();
        } catch (JSONException e) {
            Utils.showToast(this, getString(R.string.no_server_found));
        }
    }

    @Override
    public void onFailure(String message) {
        Utils.showToast(this, message);
    }

    @Override
    public void onStateChanged(boolean state) {
        // Each true shows a new dialog and replaces the reference, and false dismisses only the
        // latest one; the chain always sends them in pairs.
        if (state) {
            progressDialog = ProgressDialog.show(this, null, getString(R.string.loading));
        } else if (progressDialog != null) {
            progressDialog.dismiss();
        }
    }

    @Override
    public void onLoggedUserChecked(GetCheckedLoggedUserCallback getCheckedLoggedUserCallback) {
    }

    @Override
    public void onDeviceRemoved(GetRemovedDeviceCallback getRemovedDeviceCallback) {
    }
}

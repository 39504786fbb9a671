/*
 * Scans a QR code, checks the login details it carries, then loads the server list and opens the
 * VPN launch screen. handleResult strips fixed text from the scan, decodes the rest and reads JSON
 * holding an email, a random string, a user id and a checksum. If a locally computed hash matches
 * that checksum, it stores the credentials and asks ApiService for servers. ApiService calls back
 * onServerListReceived, which clears the files directory and passes the response to
 * parseServerList. On a bad scan or a rejected response, the progress dialog is dismissed and the
 * camera restarts with this activity as its result handler, so the user can scan again.
 */
package com.valtavo.victoryvpn.view.activities;

import static android.Manifest.permission.CAMERA;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.google.zxing.Result;
import com.valtavo.victoryvpn.R;
import com.valtavo.victoryvpn.api.ApiService;
import com.valtavo.victoryvpn.misc.ServerListHolder;
import com.valtavo.victoryvpn.misc.common.AppConst;
import com.valtavo.victoryvpn.misc.common.ContextHelper;
import com.valtavo.victoryvpn.misc.common.Utils;
import com.valtavo.victoryvpn.model.ServerListModel;
import com.valtavo.victoryvpn.model.callbacks.GetCheckedLoggedUserCallback;
import com.valtavo.victoryvpn.model.callbacks.GetRegisteredUserCallback;
import com.valtavo.victoryvpn.model.callbacks.GetRemovedDeviceCallback;
import com.valtavo.victoryvpn.model.callbacks.GetValidateWhmcsUserCallback;
import com.valtavo.victoryvpn.ui.listeners.ServerListListener;
import com.valtavo.victoryvpn.ui.listeners.UserListener;

import de.blinkt.openvpn.LaunchVPN_IKEV2;

import java.io.File;
import java.util.ArrayList;
import java.util.Objects;

import me.dm7.barcodescanner.zxing.ZXingScannerView;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Acts as the scanner's result handler and as the listener ApiService reports to, so scan results
 * and server replies both come back into this instance.
 */
public class QrCodeScannerActivity extends AppCompatActivity
        implements ZXingScannerView.ResultHandler, UserListener, ServerListListener {

    /**
     * Taken from the layout in onCreate; onResume builds a new scanner if the lookup gave null,
     * and onDestroy clears it.
     */
    public ZXingScannerView scannerView;
    public Context context = this;
    /**
     * Static, so every instance shares it; it is passed to startCamera each time scanning starts
     * or restarts.
     */
    public static int scanMode;
    /**
     * loginPrefs holds the current session; rememberMePrefs is only rewritten when its rememberMe
     * flag is already true.
     */
    public SharedPreferences loginPrefs, rememberMePrefs;
    public SharedPreferences.Editor loginPrefsEditor, rememberMePrefsEditor;
    /**
     * Replaced by each showProgress call, so hideProgress dismisses only the most recent dialog.
     */
    public ProgressDialog progressDialog;
    public ContextHelper helper;
    public ApiService apiService;

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        Utils.initActivity(this);
        try {
            // Any exception from the transition is swallowed so it cannot stop the screen from
            // opening.
            overridePendingTransition(R.anim.fade_out, R.anim.fade_in);
        } catch (Exception ignored) {
        }
        setContentView(R.layout.activity_qr_code_scanner);
        scannerView = findViewById(R.id.zx_view);
        loginPrefs = context.getSharedPreferences("loginPrefs", Context.MODE_PRIVATE);
        rememberMePrefs = context.getSharedPreferences("sharedprefremberme", Context.MODE_PRIVATE);
        loginPrefsEditor = loginPrefs.edit();
        rememberMePrefsEditor = rememberMePrefs.edit();
        // This activity is passed in as the listener, so the server-list reply arrives in
        // onServerListReceived.
        apiService = new ApiService(context, this);

        helper = new ContextHelper(context);
        helper.init(context);


        // Below API 23 the permission is granted at install time, so no runtime request is made.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if(!hasCameraPermission()){
                requestCameraPermission();
            }
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Request code 1 matches requestCameraPermission and the dialog's re-request; an empty
        // grantResults means the request was interrupted and is ignored.
        if (requestCode == 1 && grantResults.length > 0) {
            if (grantResults[0] != PackageManager.PERMISSION_GRANTED) {
                Toast.makeText(getApplicationContext(), "Permission Denied, You cannot access and camera", Toast.LENGTH_LONG).show();

                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    // The rationale check is true only when the user denied without choosing never
                    // to be asked again; otherwise only the toast is shown.
                    if (shouldShowRequestPermissionRationale(CAMERA)) {
                        showConfirmDialog(
                                "You need to allow access to both the permissions",

                                (dialog, which) -> {
                                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                                        requestPermissions(new String[]{CAMERA},
                                                1);
                                    }
                                });
                    }
                }
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (hasCameraPermission()) {
                // Fallback for when the layout gave no scanner: a new one is created and becomes
                // the whole content view.
                if (scannerView == null) {
                    scannerView = new ZXingScannerView(this);
                    setContentView(scannerView);
                }
                // The handler must be set before starting the camera so the next decode reaches
                // handleResult.
                scannerView.setResultHandler(this);
                scannerView.startCamera(scanMode);
            }
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        scannerView.stopCamera();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        scannerView.stopCamera();
        scannerView = null;
    }

    @Override
    public void handleResult(Result result) {
        try {
            // Shown before any parsing; each failure path below calls hideProgress before
            // restarting the camera.
            showProgress();
            // strip the fixed prefix and suffix around the encoded payload
            String code = result.toString().substring(11);

            // Example: a 30-character scan keeps characters 11 to 29 after the first cut, then
            // loses its last 7, so 12 characters reach Utils.decode. Text shorter than 18
            // characters makes substring throw, which the outer catch handles.
            code = Utils.decode(code.substring(0, code.length() - 7));

            if (code != null) {
                if (!code.isEmpty()) {
                    JSONObject data = null;
                    try {
                        // getString and getInt throw JSONException if a key is missing or has the
                        // wrong type, which sends control to the inner catch.
                        data = new JSONObject(code);
                        String serverChecksum = data.getString("sc");
                        String email = data.getString("e");
                        String randomChar = data.getString("r");
                        int userId = data.getInt("u");
                        // Joined as email, "*", salt, "-", key, "-", the random string and a
                        // trailing "-"; the order must match the producer of sc, or the comparison
                        // below fails.
                        String checksumString = email + "*" + "YOUR_CHECKSUM_SALT" + "-" + "YOUR_CHECKSUM_KEY" + "-" + randomChar + "-";
                        String clientChecksum = Utils.hash(checksumString);
                        if (clientChecksum != null) {
                            if (!clientChecksum.isEmpty()) {
                                // A mismatch goes to onFailure, which restarts scanning.
                                if (clientChecksum.equals(serverChecksum)) {

                                    loginPrefsEditor.putString("username", email);
                                    loginPrefsEditor.putString("password", "YOUR_QR_LOGIN_PASSWORD");
                                    // A user id of -1 skips the write, leaving any previously
                                    // stored id in place.
                                    if (userId != -1) {
                                        loginPrefsEditor.putInt("user_id_int", userId);
                                    }
                                    // apply updates the in-memory preferences at once, so the
                                    // getString on the request below already sees the password
                                    // just stored.
                                    loginPrefsEditor.apply();

                                    // Only refreshes an existing remember-me entry; it never turns
                                    // the option on.
                                    if (rememberMePrefs.getBoolean("rememberMe", false)) {
                                        rememberMePrefsEditor.putBoolean("rememberMe", true);
                                        rememberMePrefsEditor.putString("username", email);
                                        rememberMePrefsEditor.putString("password", "YOUR_QR_LOGIN_PASSWORD");
                                        if (userId != -1) {
                                            rememberMePrefsEditor.putInt("user_id_int", userId);
                                        }
                                        rememberMePrefsEditor.apply();
                                    }
                                    // The reply is handled asynchronously in onServerListReceived.
                                    apiService.getServerList(email, loginPrefs.getString("password", ""));
                                } else {
                                    onFailure(code);
                                }
                            }
                        }
                    } catch (JSONException e) {
                        // Malformed JSON gets the same recovery as onFailure: dismiss, toast,
                        // resume scanning.
                        hideProgress();
                        Utils.showToast(context, getResources().getString(R.string.something_went_wrong));
                        scannerView.setResultHandler(this);
                        scannerView.startCamera(scanMode);
                    }
                } else {
                    onFailure(code);
                }
            }
        } catch (Exception e) {
            hideProgress();
            Utils.showToast(context, getResources().getString(R.string.something_went_wrong));
            scannerView.setResultHandler(this);
            scannerView.startCamera(scanMode);
        }
    }

    /**
     * OK runs the given listener; Cancel just closes the dialog.
     */
    public final void showConfirmDialog(String str, DialogInterface.OnClickListener onClickListener) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setMessage(str);
        builder.setPositiveButton("OK", onClickListener);
        builder.setNegativeButton("Cancel", null);
        builder.create().show();
    }

    public final boolean hasCameraPermission() {
        return ContextCompat.checkSelfPermission(getApplicationContext(), CAMERA) == PackageManager.PERMISSION_GRANTED;
    }

    public final void requestCameraPermission() {
        ActivityCompat.requestPermissions(this, new String[]{CAMERA}, 1);
    }

    @Override
    public void onFailure(String response) {
        hideProgress();
        Utils.showToast(context, getResources().getString(R.string.something_went_wrong));
        scannerView.setResultHandler(this);
        scannerView.startCamera(scanMode);
    }

    @Override
    public void onBackPressed() {
        // Back goes to LoginActivity instead of the previous screen; finishAffinity then closes
        // this activity and any below it in the task.
        Intent backIntent = new Intent(context, LoginActivity.class);
        backIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(backIntent);
        finishAffinity();
    }

    @Override
    public void onServerListReceived(String response) {
        context = this;
        // wipe the app's files directory before parsing the server list
        File file = context.getFilesDir();
        // Clears the app's private files before the new list is parsed.
        deleteRecursively(file);
        parseServerList(response);
    }

    /**
     * Depth-first, so children go before their parent, because a directory can only be deleted
     * once it is empty. If listFiles returns null, requireNonNull throws to the caller.
     */
    public final void deleteRecursively(File file) {
        if (file.isDirectory()) {
            for (File child : Objects.requireNonNull(file.listFiles())) {
                deleteRecursively(child);
            }
        }
        file.delete();
    }

    /**
     * Shared end point for every rejection in parseServerList.
     */
    public void onNoServerFound() {
        hideProgress();
        scannerView.setResultHandler(this);
        scannerView.startCamera(scanMode);
        Utils.showToast(context, getResources().getString(R.string.no_server_found));
    }

    /**
     * UserListener callbacks that this screen does not act on.
     */
    @Override
    public void onUserRegistered(GetRegisteredUserCallback register) {

    }

    @Override
    public void onWhmcsUserValidated(GetValidateWhmcsUserCallback getValidateWhmcsUserCallback) {

    }

    @Override
    public void onLoggedUserChecked(GetCheckedLoggedUserCallback checkLoggedUser) {

    }

    @Override
    public void onDeviceRemoved(GetRemovedDeviceCallback removedDevice) {

    }

    /**
     * Expects "result", "sc" and data.Servers in the response. The expected checksum is built only
     * from constants, so it is the same for every response. Each rejection goes to
     * onNoServerFound, and any thrown exception goes to the catch with a generic message.
     */
    public final void parseServerList(String output) {
        try {
            JSONObject object = new JSONObject(output);
            String apiResult = object.getString("result");
            String serverChecksum;
            if (apiResult != null) {
                if (!apiResult.isEmpty()) {
                    // "failed" and any other value are treated alike, both ending in
                    // onNoServerFound.
                    if (apiResult.equalsIgnoreCase("success")) {
                        serverChecksum = object.getString("sc");
                        if (serverChecksum != null) {
                            if (!serverChecksum.isEmpty()) {
                                String checksumString = "YOUR_CHECKSUM_KEY" + "*" + "YOUR_CHECKSUM_SALT" + "*" + AppConst.HASH_KEY;
                                String clientChecksum = Utils.hash(checksumString);
                                if (serverChecksum != null) {
                                    if (!serverChecksum.isEmpty()) {
                                        if (serverChecksum.equals(clientChecksum)) {

                                            JSONObject servers = null;
                                            // org.json's getJSONObject throws when "data" is
                                            // missing, so that case reaches the catch instead of
                                            // the else branch.
                                            if (object.getJSONObject("data") != null) {
                                                servers = object.getJSONObject("data").getJSONObject("Servers");

                                                ArrayList<ServerListModel> serverList = ServerListHolder.parseServers(servers);

                                                // The parsed list goes into the shared
                                                // ServerListHolder instance before the VPN launch
                                                // activity starts.
                                                ServerListHolder.getInstance().setServerList(serverList);
                                                hideProgress();
                                                Intent i = new Intent(context, LaunchVPN_IKEV2.class);
                                                startActivity(i);
                                                // Closes this screen and those below it in the task,
                                                // so Back from the VPN screen does not return to
                                                // scanning.
                                                finishAffinity();
                                            } else {
                                                onNoServerFound();
                                            }
                                        } else {
                                            onNoServerFound();
                                        }
                                    } else {
                                        onNoServerFound();
                                    }
                                } else {
                                    onNoServerFound();
                                }
                            } else {
                                onNoServerFound();
                            }
                        } else {
                            onNoServerFound();
                        }
                    } else if (apiResult.equalsIgnoreCase("failed")) {
                        onNoServerFound();
                    } else {
                        onNoServerFound();
                    }
                } else {
                    onNoServerFound();
                }
            } else {
                onNoServerFound();
            }
        } catch (Exception e) {
            hideProgress();
            Utils.showToast(context, getResources().getString(R.string.something_went_wrong));
            scannerView.setResultHandler(this);
            scannerView.startCamera(scanMode);
        }
    }

    /**
     * Null check covers failures that occur before any showProgress call.
     */
    public void hideProgress() {
        if (progressDialog != null) {
            progressDialog.dismiss();
        }
    }

    /**
     * A new dialog is built on each call; touching outside it does not dismiss it.
     */
    public void showProgress() {
        progressDialog = new ProgressDialog(this);
        progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        progressDialog.setMessage("Loading. Please wait...");
        progressDialog.setIndeterminate(true);
        progressDialog.setCanceledOnTouchOutside(false);
        progressDialog.show();
    }

    /**
     * Empty; state changes are ignored on this screen.
     */
    @Override
    public void onStateChanged(boolean state) {

    }
}

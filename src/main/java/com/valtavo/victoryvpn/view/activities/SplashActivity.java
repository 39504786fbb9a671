/*
 * Decides at launch whether a saved login can be reused, and otherwise sends the user to the login
 * screen. onCreate calls initialize to load stored credentials, the API key and the build's
 * expected signature and package name, then checks these against the running app. With valid
 * credentials it asks ApiService to validate the user; a matching sc value in the reply saves the
 * credentials and requests the server list. The list is parsed into ServerListHolder before
 * LaunchVPN_IKEV2 opens, and every failed check ends in goToLogin.
 */
package com.valtavo.victoryvpn.view.activities;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;

import com.valtavo.victoryvpn.R;
import com.valtavo.victoryvpn.api.ApiService;
import com.valtavo.victoryvpn.misc.ServerListHolder;
import com.valtavo.victoryvpn.misc.common.AppConst;
import com.valtavo.victoryvpn.misc.common.LoginTask;
import com.valtavo.victoryvpn.misc.common.Utils;
import com.valtavo.victoryvpn.misc.common.VpnManager;
import com.valtavo.victoryvpn.model.ServerListModel;
import com.valtavo.victoryvpn.model.callbacks.GetCheckedLoggedUserCallback;
import com.valtavo.victoryvpn.model.callbacks.GetRegisteredUserCallback;
import com.valtavo.victoryvpn.model.callbacks.GetRemovedDeviceCallback;
import com.valtavo.victoryvpn.model.callbacks.GetValidateWhmcsUserCallback;
import com.valtavo.victoryvpn.ui.listeners.ServerListListener;
import com.valtavo.victoryvpn.ui.listeners.UserListener;

import de.blinkt.openvpn.LaunchVPN_IKEV2;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;

import org.json.JSONObject;

import vpnlib.client.base.SignatureStore;
import vpnlib.client.base.core.PackageStore;

/**
 * Acts as its own listener for both user and server list events, so ApiService and LoginTask
 * results come back into the callbacks below.
 */
public class SplashActivity extends AppCompatActivity implements UserListener, ServerListListener {
    public SharedPreferences loginPrefs, rememberPrefs, deviceIdPrefs, deviceNamePrefs;
    public VpnManager vpnManager;
    public Context context = this;
    public LoginTask loginTask = null;
    public SharedPreferences.Editor loginEditor;
    public String username = "", password = "", apiKey = "", deviceId, deviceName;
    public ApiService apiService;
    /**
     * Static, so the values last read by initialize are shared by all instances of this activity.
     */
    public static String packageName, appSignature;
    public Animation logoAnimation;
    /**
     * Starts true and is cleared only by the signature and package checks in onCreate.
     */
    public Boolean canAutoLogin = true;
    public String storedSignature, storedPackage;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);
        try {
            // Any exception from setting the transition is ignored, so the splash still opens.
            overridePendingTransition(R.anim.fade_out, R.anim.fade_in);
        } catch (Exception e) {
        }
        // Must run before the checks below, because it fills storedSignature, storedPackage,
        // appSignature, username and password.
        initialize();
        // Auto login is disabled when the app signature or package name does not match the stored values
        if (storedSignature != null && storedPackage != null) {
            // If either stored value is null, the whole check is skipped and auto login stays
            // allowed. A signature mismatch blocks auto login, and so does a matching signature
            // with a different package name.
            if (appSignature.equals(storedSignature)) {
                if (storedSignature != null && storedPackage != null) {
                    if (!packageName.equals(storedPackage)) {
                        canAutoLogin = false;
                    }
                }
            } else {
                canAutoLogin = false;

            }
        }
        // An empty username or password means no saved login, so the user goes straight to the
        // login screen.
        if (!canAutoLogin || password.isEmpty() || username.isEmpty()) {
            goToLogin();
            return;
        } else if (!password.equals("fsd@#$%qrcode3485@$#%")) {
            loginUser(username, password);
        } else {
            goToLogin();
        }
    }

    /**
     * Children are deleted before their directory, because File.delete removes a directory only
     * once it is empty.
     */
    public void deleteRecursively(File file) {
        if (file.isDirectory())
            for (File child : file.listFiles())
                deleteRecursively(child);

        file.delete();
    }

    public final void startLoginTask() {
        // A new LoginTask is built from the current username and password fields each time this is
        // called.
        loginTask = new LoginTask(this, username, password);
        loginTask.setListener(this);
        loginTask.start();
    }

    @Override
    public void onFailure(String message) {
        goToLogin();
    }

    @Override
    public void onLoggedUserChecked(GetCheckedLoggedUserCallback getCheckedLoggedUserCallback) {
        // The expected sc is the hash of the remembered API key read fresh from rememberPrefs, a
        // fixed salt and AppConst.HASH_KEY. The login task starts only when the server's sc equals
        // it.
        String sc = Utils.hash(rememberPrefs.getString("api_key", "") + "SC_SALT_PLACEHOLDER" + AppConst.HASH_KEY);
        if (getCheckedLoggedUserCallback.getResult() != null && getCheckedLoggedUserCallback.getResult().equals("success")) {
            if (getCheckedLoggedUserCallback.getSc() != null && !getCheckedLoggedUserCallback.getSc().isEmpty()) {
                if (getCheckedLoggedUserCallback.getSc().equals(sc)) {
                    startLoginTask();
                } else {
                    goToLogin();
                }
            } else {
                goToLogin();
            }
        } else if (getCheckedLoggedUserCallback.getResult() != null && getCheckedLoggedUserCallback.getResult().equals("error")) {
            Utils.showToast(this, getCheckedLoggedUserCallback.getMessage());
            goToLogin();
        }
    }

    @Override
    public void onUserRegistered(GetRegisteredUserCallback getRegisteredUserCallback) {

    }

    @Override
    public void onDeviceRemoved(GetRemovedDeviceCallback getRemovedDeviceCallback) {

    }

    @Override
    public void onWhmcsUserValidated(GetValidateWhmcsUserCallback getValidateWhmcsUserCallback) {
        if (getValidateWhmcsUserCallback != null) {
            if (getValidateWhmcsUserCallback.getResult() != null && getValidateWhmcsUserCallback.getResult().equals("success")) {
                // Same hash formula as in onLoggedUserChecked, but it uses the apiKey field loaded
                // in initialize.
                String sc = Utils.hash(apiKey + "SC_SALT_PLACEHOLDER" + AppConst.HASH_KEY);
                if (getValidateWhmcsUserCallback.getSc() != null && !getValidateWhmcsUserCallback.getSc().isEmpty()) {
                    if (getValidateWhmcsUserCallback.getSc().equals(sc)) {
                        // Credentials are written back only after the sc check passes; a null
                        // callback, a non-success result or a wrong sc all go to login instead.
                        loginEditor.putString("username", username);
                        loginEditor.putString("password", password);
                        // Commit the edits!
                        loginEditor.apply();
                        // The VPN manager is prepared and updated again before the server list
                        // request.
                        vpnManager.prepare(context);
                        vpnManager.update(context);
                        try {
                            apiService.getServerList(username, password);
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    } else {
                        goToLogin();
                    }
                } else {
                    goToLogin();
                }
            } else {
                goToLogin();
            }
        } else {
            goToLogin();
        }
    }

    public final void loginUser(String username, String password) {
        try {
            apiService.validateUser(username, password);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onStateChanged(boolean connected) {

    }

    public final void initialize() {
        // Repeats the field initializer so that context is set before it is used below.
        context = this;
        storedSignature = Utils.decode(SignatureStore.getEncodedSignature());
        deviceId = Utils.getDeviceId(this);
        deviceName = Utils.getDeviceName();
        apiService = new ApiService(this, this);
        loginPrefs = getSharedPreferences("loginPrefs", MODE_PRIVATE);
        rememberPrefs = getSharedPreferences("sharedprefremberme", MODE_PRIVATE);
        packageName = context.getApplicationContext().getPackageName();
        username = loginPrefs.getString("username", "");
        password = loginPrefs.getString("password", "");
        apiKey = rememberPrefs.getString("api_key", "");
        deviceIdPrefs = context.getSharedPreferences("sharedprefdeviceid", MODE_PRIVATE);
        // Device id and name are written on every launch, replacing any earlier stored values.
        SharedPreferences.Editor deviceIdPrefsEditor = deviceIdPrefs.edit();
        deviceIdPrefsEditor.putString("device_id", deviceId);
        // Commit the edits!
        deviceIdPrefsEditor.apply();

        deviceNamePrefs = context.getSharedPreferences("sharedprefdevicename", MODE_PRIVATE);
        SharedPreferences.Editor deviceNamePrefsEditor = deviceNamePrefs.edit();
        deviceNamePrefsEditor.putString("device_name", deviceName);
        // Commit the edits!
        deviceNamePrefsEditor.apply();
        // Compared in onCreate against storedSignature, which is decoded from SignatureStore.
        appSignature = Utils.getAppSignature(context);
        loginEditor = loginPrefs.edit();
        storedPackage = Utils.decode(PackageStore.getEncodedPackageName());
        vpnManager = new VpnManager(context);
        vpnManager.prepare(context);
        loadLogoAnimation();
        startLogoAnimation();
    }

    @Override
    public void onServerListReceived(String serverList) {
        // Empties the whole internal files directory before the new list is parsed.
        deleteRecursively(getFilesDir());
        parseServerList(serverList);
    }

    public final void startLogoAnimation() {
        ImageView logoIV = findViewById(R.id.iv_logo);
        if (logoAnimation != null) {
            // When no animation was loaded, the logo stays static.
            logoIV.startAnimation(logoAnimation);
        }
    }

    public final void loadLogoAnimation() {
        if (context != null) {
            // Loaded only when context is set; the animation then repeats forever with linear
            // timing at 200 ms per cycle.
            logoAnimation = AnimationUtils.loadAnimation(context, R.anim.bounce);
            logoAnimation.setInterpolator(new LinearInterpolator());
            logoAnimation.setRepeatCount(Animation.INFINITE);
            logoAnimation.setDuration(200);
        }
    }

    public final void parseServerList(String resultObject) {
        try {
            JSONObject jsonObject = new JSONObject(resultObject);
            // getString throws JSONException when the key is missing, and the catch at the bottom
            // then sends the user to login.
            String result = jsonObject.getString("result");
            if (result != null && !result.isEmpty()) {
                // The comparison ignores case here, unlike the exact "success" match in the
                // callbacks.
                if (result.equalsIgnoreCase("success")) {
                    String sc = jsonObject.getString("sc");
                    if (sc != null && !sc.isEmpty()) {
                        // The same hash of apiKey, salt and HASH_KEY must match the reply's sc
                        // before any server data is used.
                        String serverListSc = Utils.hash(apiKey + "SC_SALT_PLACEHOLDER" + AppConst.HASH_KEY);
                        if (sc != null && !sc.isEmpty() && sc.equals(serverListSc)) {
                            if (jsonObject.getJSONObject("data") != null) {
                                JSONObject data = jsonObject.getJSONObject("data");
                                JSONObject serverList = data.getJSONObject("Servers");
                                ArrayList<ServerListModel> serverListModelArrayList = ServerListHolder.parseServers(serverList);
                                // The parsed list is kept in the ServerListHolder singleton for
                                // later screens. finish then removes the splash from the back
                                // stack.
                                ServerListHolder.getInstance().setServerList(serverListModelArrayList);
                                startActivity(new Intent(this, LaunchVPN_IKEV2.class));
                                finish();
                            } else {
                                goToLogin();
                            }
                        } else {
                            goToLogin();
                        }
                    } else {
                        goToLogin();
                    }
                } else {
                    goToLogin();
                }
            } else {
                goToLogin();
            }
        } catch (
                Exception e)

        {
            goToLogin();
        }
    }

    public final void goToLogin() {
        // The Handler is created on the thread that calls goToLogin, and the login screen opens
        // 1000 ms after the call. Each call posts its own switch.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                Intent mainIntent = new Intent(SplashActivity.this, LoginActivity.class);
                startActivity(mainIntent);
                finish();
            }
        }, 1000);
    }
}

package com.valtavo.victoryvpn.view.activities;

import static android.Manifest.permission.CAMERA;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Bundle;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import app.vpn.core.data.ServerListHolder;
import app.vpn.core.data.util.AppConstants;
import app.vpn.core.data.util.AppHelper;
import app.vpn.core.data.util.Utils;
import app.vpn.core.presenter.ApiPresenter;
import app.vpn.core.view.callback.ResponseListener;
import app.vpn.core.view.callback.UserCallbackListener;

import com.google.zxing.Result;
import com.valtavo.victoryvpn.R;
import com.valtavo.victoryvpn.model.ServerListModel;
import com.valtavo.victoryvpn.model.callbacks.GetCheckedLoggedUserCallback;
import com.valtavo.victoryvpn.model.callbacks.GetRegisteredUserCallback;
import com.valtavo.victoryvpn.model.callbacks.GetRemovedDeviceCallback;
import com.valtavo.victoryvpn.model.callbacks.GetValidateWhmcsUserCallback;

import de.blinkt.openvpn.LaunchVPN_IKEV2;

import java.io.File;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.Objects;

import me.dm7.barcodescanner.zxing.ZXingScannerView;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class QrCodeScannerActivity extends AppCompatActivity
        implements ZXingScannerView.ResultHandler, ResponseListener, UserCallbackListener {

    public ZXingScannerView scannerView;
    public Context context = this;
    public static int scanMode;
    public SharedPreferences loginPrefs, rememberMePrefs;
    public SharedPreferences.Editor loginPrefsEditor, rememberMePrefsEditor;
    public ProgressDialog progressDialog;
    public AppHelper helper;

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        Utils.setupActivity(this);
        try {
            overridePendingTransition(R.anim.fade_out, R.anim.fade_in);
        } catch (Exception ignored) {
        }
        setContentView(R.layout.activity_qr_code_scanner);
        scannerView = findViewById(R.id.zx_view);
        loginPrefs = context.getSharedPreferences("loginPrefs", Context.MODE_PRIVATE);
        rememberMePrefs = context.getSharedPreferences("sharedprefremberme", Context.MODE_PRIVATE);
        loginPrefsEditor = loginPrefs.edit();
        rememberMePrefsEditor = rememberMePrefs.edit();
        new ApiPresenter(this, context);

        helper = new AppHelper(context);
        helper.init(context);


        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if(!hasCameraPermission()){
                requestCameraPermission();
            }
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] strArr, int[] iArr) {
        if (requestCode == 1 && iArr.length > 0) {
            if (!(iArr[0] == 0)) {
                Toast.makeText(getApplicationContext(), "Permission Denied, You cannot access and camera", Toast.LENGTH_LONG).show();

                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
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
                if (scannerView == null) {
                    scannerView = new ZXingScannerView(this);
                    setContentView(scannerView);
                }
                scannerView.setResultHandler(this);
                scannerView.a(scanMode);
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        scannerView.a();
        scannerView = null;
    }

    @Override
    public void handleResult(Result result) {
        try {
            showProgress();
            // strip the fixed prefix and suffix around the encoded payload
            String code = result.toString().substring(11);

            code = Utils.decode(code.substring(0, code.length() - 7));

            if (code != null) {
                if (!code.isEmpty()) {
                    JSONObject data = null;
                    try {
                        data = new JSONObject(code);
                        String serverChecksum = data.getString("sc");
                        String email = data.getString("e");
                        String getRandomChar = data.getString("r");
                        int userId = data.getInt("u");
                        String checksumString = email + "*" + "YOUR_CHECKSUM_SALT" + "-" + "YOUR_CHECKSUM_KEY" + "-" + getRandomChar + "-";
                        String clientChecksum = Utils.checksum(checksumString);
                        if (clientChecksum != null) {
                            if (!clientChecksum.isEmpty()) {
                                if (clientChecksum.equals(serverChecksum)) {

                                    loginPrefsEditor.putString("username", email);
                                    loginPrefsEditor.putString("password", "YOUR_QR_LOGIN_PASSWORD");
                                    if (userId != -1) {
                                        loginPrefsEditor.putInt("user_id_int", userId);
                                    }
                                    loginPrefsEditor.apply();

                                    if (rememberMePrefs.getBoolean("rememberMe", false)) {
                                        rememberMePrefsEditor.putBoolean("rememberMe", true);
                                        rememberMePrefsEditor.putString("username", email);
                                        rememberMePrefsEditor.putString("password", "YOUR_QR_LOGIN_PASSWORD");
                                        if (userId != -1) {
                                            loginPrefsEditor.putInt("user_id_int", userId);
                                        }
                                        rememberMePrefsEditor.apply();
                                    }
                                }
                            }
                        }
                    } catch (JSONException e) {
                        hideProgress();
                        Utils.showMessage(context, getResources().getString(R.string.something_went_wrong));
                        scannerView.setResultHandler(this);
                        scannerView.a(scanMode);
                    }
                }
            }
        } catch (Exception e) {
            hideProgress();
            Utils.showMessage(context, getResources().getString(R.string.something_went_wrong));
            scannerView.setResultHandler(this);
            scannerView.a(scanMode);
        }
    }

    public final void showConfirmDialog(String str, DialogInterface.OnClickListener onClickListener) {
        a.b.k.d_2.a_2 builder = new a.b.k.d_2.a_2(this);
        builder.a(str);
        builder.b("OK", onClickListener);
        builder.a("Cancel", null);
        builder.a().show();
    }

    public final boolean hasCameraPermission() {
        return ContextCompat.checkSelfPermission(getApplicationContext(), CAMERA) == 0;
    }

    public final void requestCameraPermission() {
        ActivityCompat.requestPermissions(this, new String[]{CAMERA}, 1);
    }

    @Override
    public void showError(String response) {
        hideProgress();
        Utils.showMessage(context, getResources().getString(R.string.something_went_wrong));
        scannerView.setResultHandler(this);
        scannerView.a(scanMode);
    }

    @Override
    public void onBackPressed() {
        Intent back_intent = new Intent(context, LoginActivity.class);
        back_intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(back_intent);
        finishAffinity();
    }

    @Override
    public void onResponseReceived(String response) {
        context = this;
        // wipe the app's files directory before parsing the server list
        File file = new File(String.valueOf(context.getFilesDir()));
        deleteRecursively(file);
        parseServerList(response);
    }

    public final void deleteRecursively(File file) {
        if (file.isDirectory()) {
            for (File file1 : Objects.requireNonNull(file.listFiles())) {
                deleteRecursively(file1);
            }
        }
        file.delete();
    }

    public void onNoServerFound() {
        hideProgress();
        scannerView.setResultHandler(this);
        scannerView.a(scanMode);
        Utils.showMessage(context, getResources().getString(R.string.no_server_found));
    }

    @Override
    public void onRegisteredUser(GetRegisteredUserCallback register) {

    }

    @Override
    public void onValidateWhmcsUser(GetValidateWhmcsUserCallback register) {

    }

    @Override
    public void onCheckedLoggedUser(GetCheckedLoggedUserCallback checkLoggedUser) {

    }

    @Override
    public void onRemovedDevice(GetRemovedDeviceCallback removedDevice) {

    }

    public final void parseServerList(String output) {
        try {
            JSONObject object = new JSONObject(output);
            String apiResult = object.getString("result");
            String serverChecksum;
            if (apiResult != null) {
                if (!apiResult.isEmpty()) {
                    if (apiResult.equalsIgnoreCase("success")) {
                        serverChecksum = object.getString("sc");
                        if (serverChecksum != null) {
                            if (!serverChecksum.isEmpty()) {
                                String checksumString = "YOUR_CHECKSUM_KEY" + "*" + "YOUR_CHECKSUM_SALT" + "*" + AppConstants.checksumKey;
                                String clientChecksum = Utils.checksum(checksumString);
                                if (serverChecksum != null) {
                                    if (!serverChecksum.isEmpty()) {
                                        if (serverChecksum.equals(clientChecksum)) {

                                            JSONObject servers = null;
                                            if (object.getJSONObject("data") != null) {
                                                servers = object.getJSONObject("data").getJSONObject("Servers");

                                                JSONArray jsonArray;
                                                ArrayList<ServerListModel> GroupList = new ArrayList<>();

                                                Iterator<String> iterator = servers.keys();

                                                while (iterator.hasNext()) {
                                                    String groupName = iterator.next();
                                                    jsonArray = servers.getJSONArray(groupName);
                                                    if (jsonArray != null) {
                                                        if (jsonArray.length() != 0) {
                                                            for (int i = 0; i < jsonArray.length(); i++) {
                                                                ServerListModel model = new ServerListModel();
                                                                try {
                                                                    model.setServerName(String.valueOf(jsonArray.getJSONObject(i).get("Name")));
                                                                    model.setFlagURL(String.valueOf(jsonArray.getJSONObject(i).get("Flag")));
                                                                    model.setServerIP(String.valueOf(jsonArray.getJSONObject(i).get("IP").toString().trim()));
                                                                    model.setServerPort_OpenVPN(String.valueOf(jsonArray.getJSONObject(i).get("openvpnPort")));
                                                                    model.setType(String.valueOf(jsonArray.getJSONObject(i).get("type")));
                                                                    model.setOVPN(String.valueOf(jsonArray.getJSONObject(i).get("ovpn")));
                                                                    model.setPem(String.valueOf(jsonArray.getJSONObject(i).get("pem")));
                                                                    model.setGroupName(groupName);

                                                                    if (jsonArray.getJSONObject(i).has("max_con")) {
                                                                        model.setMaxConnection(String.valueOf(jsonArray.getJSONObject(i).get("max_con")));
                                                                    }
                                                                    if (jsonArray.getJSONObject(i).has("onlineusers")) {
                                                                        model.setOnlineUsers(String.valueOf(jsonArray.getJSONObject(i).get("onlineusers")));
                                                                    }

                                                                    model.setLB(jsonArray.getJSONObject(i).getJSONArray("LB"));
                                                                    try {
                                                                        c.h.a.b_2 x = c.h.a.b_2.b(String.valueOf(jsonArray.getJSONObject(i).get("IP")));
                                                                        x.a(AppConstants.pingTimeout);
                                                                        model.setLatency(x.a().a());
                                                                    } catch (Exception e) {
                                                                        model.setLatency(0.0f);
                                                                    }
                                                                } catch (Exception ignored) {
                                                                }

                                                                GroupList.add(model);
                                                            }
                                                        }
                                                    }

                                                }

                                                ServerListHolder.getInstance().setServerList(GroupList);
                                                hideProgress();
                                                Intent i = new Intent(context, LaunchVPN_IKEV2.class);
                                                startActivity(i);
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
            Utils.showMessage(context, getResources().getString(R.string.something_went_wrong));
            scannerView.setResultHandler(this);
            scannerView.a(scanMode);
        }
    }

    public void hideProgress() {
        if (progressDialog != null) {
            progressDialog.dismiss();
        }
    }

    public void showProgress() {
        progressDialog = new ProgressDialog(this);
        progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        progressDialog.setMessage("Loading. Please wait...");
        progressDialog.setIndeterminate(true);
        progressDialog.setCanceledOnTouchOutside(false);
        progressDialog.show();
    }

    @Override
    public void onLoadingStateChanged(boolean state) {

    }
}

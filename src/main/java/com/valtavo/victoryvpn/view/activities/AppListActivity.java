/*
 * Lists the installed packages that InstalledAppsHelper reports, except this app's own, in a
 * single-column list. A select-all box rewrites the disallowed-apps table in VPNProfileDatabase in
 * one step. onCreate reads the stored credentials, opens the profile data source and starts
 * LoadAppsTask, which fills appsList off the main thread while a spinner shows. Its onPostExecute
 * then builds AppsAdapter over that same list, wires the select-all box and syncs the box's tick
 * with the table. The toolbar menu either goes back or signs out, and sign-out clears local state
 * and restarts at LoginActivity in a fresh task.
 */
package com.valtavo.victoryvpn.view.activities;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.CheckBox;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.ActionMenuView;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import dev.shreyaspatil.MaterialDialog.AbstractDialog;
import dev.shreyaspatil.MaterialDialog.MaterialDialog;
import dev.shreyaspatil.MaterialDialog.interfaces.DialogInterface;

import com.valtavo.victoryvpn.R;
import com.valtavo.victoryvpn.misc.InstalledAppsHelper;
import com.valtavo.victoryvpn.misc.common.AppConst;
import com.valtavo.victoryvpn.misc.common.ContextHelper;
import com.valtavo.victoryvpn.misc.common.Utils;
import com.valtavo.victoryvpn.model.AppsListModel;
import com.valtavo.victoryvpn.model.callbacks.GetCheckedLoggedUserCallback;
import com.valtavo.victoryvpn.model.callbacks.GetMaxConnectionCallback;
import com.valtavo.victoryvpn.model.callbacks.GetRegisteredUserCallback;
import com.valtavo.victoryvpn.model.callbacks.GetRemovedDeviceCallback;
import com.valtavo.victoryvpn.model.callbacks.GetServiceDetailsCallback;
import com.valtavo.victoryvpn.model.callbacks.GetValidateWhmcsUserCallback;
import com.valtavo.victoryvpn.model.database.VPNProfileDatabase;
import com.valtavo.victoryvpn.presenter.LoginPresenter;
import com.valtavo.victoryvpn.presenter.ServicePresenter;
import com.valtavo.victoryvpn.view.adapter.AppsAdapter;
import com.valtavo.victoryvpn.view.interfaces.LoginInterface;
import com.valtavo.victoryvpn.view.interfaces.ServiceInterface;

import de.blinkt.openvpn.core.ConnectionStatus;
import de.blinkt.openvpn.core.VpnStatus;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.strongswan.android.data.VpnProfileDataSource;
import org.strongswan.android.logic.VpnStateService;

/**
 * Among the many callback methods below, only maxConnectionResponse and removedDeviceResponse have
 * bodies; the rest accept the call and do nothing.
 */
public class AppListActivity extends AppCompatActivity implements LoginInterface, VpnStatus.StateListener, VpnStatus.ByteCountListener, VpnStateService.VpnStateListener, ServiceInterface {
    Activity activity = this;
    RecyclerView recyclerView;
    /**
     * LoadAppsTask appends to this list on a background thread. The adapter, the select-all
     * handler and refreshSelectAll read it on the main thread only after onPostExecute.
     */
    ArrayList<AppsListModel> appsList = new ArrayList<>();
    VPNProfileDatabase database;
    RecyclerView.Adapter adapter;
    RecyclerView.LayoutManager layoutManager;
    ProgressDialog progressDialog;
    Context context;
    SharedPreferences loginPrefs;
    SharedPreferences rememberPrefs;
    SharedPreferences.Editor prefsEditor;
    CheckBox selectAllCheckBox;
    VpnProfileDataSource profileDataSource;
    /**
     * Username and password come from loginPrefs and the API key from the separate rememberPrefs
     * file. Each falls back to an empty string when its key is absent, and username and password
     * are later passed to logoutUser.
     */
    String username = "", password = "", apiKey = "";
    LoginPresenter apiClient;
    MaterialDialog dialog;
    /**
     * ButterKnife.bind in onCreate fills this field, and onCreateOptionsMenu relies on it being
     * set.
     */
    @BindView(R.id.toolbar)
    Toolbar toolbar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_app_list);
        // Must run after setContentView so the bound views exist; it fills toolbar and attaches
        // the back-view click handlers.
        ButterKnife.bind(this);

        context = this;
        Utils.initActivity(activity);
        new ContextHelper(context);
        loginPrefs = getSharedPreferences("loginPrefs", MODE_PRIVATE);
        rememberPrefs = getSharedPreferences("sharedprefremberme", MODE_PRIVATE);
        // The editor belongs to loginPrefs only, so clearPreferences never touches rememberPrefs
        // and the stored API key survives sign-out.
        prefsEditor = loginPrefs.edit();
        apiClient = new LoginPresenter(this, this);
        username = loginPrefs.getString("username", "");
        password = loginPrefs.getString("password", "");
        apiKey = rememberPrefs.getString("api_key", "");
        // This local variable shadows the toolbar field but resolves the same view id, which then
        // becomes the support action bar.
        Toolbar toolbar = findViewById(R.id.toolbar);
        toolbar.dismissPopupMenus();
        setSupportActionBar(toolbar);
        new ServicePresenter(this, context);
        recyclerView = findViewById(R.id.recycler_view);
        selectAllCheckBox = findViewById(R.id.selectAll);

        database = new VPNProfileDatabase(activity);

        this.profileDataSource = new VpnProfileDataSource(this);
        // Opened here and closed in onDestroy; the two calls must stay paired.
        profileDataSource.open();
        // A span count of 1 makes the grid a single column.
        layoutManager = new GridLayoutManager(this, 1);
        recyclerView.setLayoutManager(layoutManager);
        // The thread pool executor lets this task run alongside other AsyncTasks instead of
        // queuing on the serial default. doInBackground never reads the string argument.
        new LoadAppsTask().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, "");
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        hideProgressDialog();
        if (this.profileDataSource != null) {
            this.profileDataSource.close();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    // Show progress dialog
    public void showProgressDialog() {
        // Each call builds a new dialog and overwrites the field, so hideProgressDialog can
        // dismiss only the most recent one.
        progressDialog = new ProgressDialog(this);
        progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        progressDialog.setMessage("Loading. Please wait...");
        progressDialog.setIndeterminate(true);
        // Only touches outside the dialog are blocked; the dialog's default back-key cancel still
        // applies.
        progressDialog.setCanceledOnTouchOutside(false);
        progressDialog.show();
    }

    //Task to get the list of installed apps
    @SuppressLint("StaticFieldLeak")
    private class LoadAppsTask extends AsyncTask<String, Void, Boolean> {

        /**
         * Builds one model per package, holding its name, icon and an unchecked state of "0".
         * Returns true only when at least one model was added. Any exception is logged and yields
         * false, but models added before the failure stay in appsList.
         */
        @Override
        protected Boolean doInBackground(String... params) {
            try {
                InstalledAppsHelper appsHelper = new InstalledAppsHelper(AppListActivity.this);
                List<String> packageNames = appsHelper.getInstalledPackages();
                for (int i = 0; i < packageNames.size(); i++) {
                    AppsListModel model = new AppsListModel();
                    String packageName = packageNames.get(i);
                    // The comparison ignores case, so this app's own package is dropped even if
                    // its case differs in the reported list.
                    if (!getApplicationContext().getPackageName().equalsIgnoreCase(packageName)) {
                        model.setAppName(appsHelper.getAppName(packageName));
                        model.setPkgName(packageName);
                        model.setAppIcon(appsHelper.getAppIcon(packageName));
                        model.setIsChecked("0");
                        appsList.add(model);
                    }
                }
                if (appsList != null && appsList.size() > 0)
                    return true;
                else
                    return false;
            } catch (Exception ex) {
                Log.e("Google", ex.toString());
                return false;
            }
        }

        @Override
        protected void onPreExecute() {
            showProgressDialog();
        }

        /**
         * The success flag is not consulted: the spinner is dismissed and the adapter is set in
         * every case, even for an empty or partial list.
         */
        @Override
        protected void onPostExecute(Boolean success) {
            hideProgressDialog();
            adapter = new AppsAdapter(AppListActivity.this, appsList);
            recyclerView.setAdapter(adapter);
            selectAllCheckBox.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (selectAllCheckBox.isChecked()) {
                        if (adapter != null) {
                            // Emptying the table first means ticking rebuilds it from appsList
                            // rather than adding to it. Unticking only empties the table, so
                            // afterwards no app is marked disallowed.
                            database.emptyAppListTable();
                            database.addDisallowedApps(appsList);
                            ((AppsAdapter) adapter).selectAllApps();
                        }
                    } else {
                        if (adapter != null) {
                            database.emptyAppListTable();
                            ((AppsAdapter) adapter).deselectAllApps();
                        }
                    }
                }
            });
            // Runs after the listener is attached, so the box's starting tick reflects what the
            // table already holds.
            refreshSelectAll(appsList);
        }
    }

    /**
     * Only ever ticks the box, never clears it, and compares counts rather than package names.
     * With 40 listed apps, 40 stored entries tick it, while 39 leave it unchanged. Nothing happens
     * when the database is null or the list is empty.
     */
    private void refreshSelectAll(ArrayList<AppsListModel> appsList) {
        if (database != null && appsList != null && appsList.size() > 0) {
            List<String> disallowedApps = database.getDisallowedApps();
            if (disallowedApps.size() == appsList.size()) {
                selectAllCheckBox.setChecked(true);
            }
        }
    }

    @Override
    public void stateChanged() {

    }

    @Override
    public void onFailed(String message) {

    }

    @Override
    public void onResult(String result) {

    }

    @Override
    public void setConnectedVPN(String result) {

    }

    @Override
    public void registeredUserResponse(GetRegisteredUserCallback callBack) {

    }

    @Override
    public void maxConnectionResponse(GetMaxConnectionCallback callBack) {
        hideProgressDialog();
        // The signature text joins the stored API key, a literal salt string and
        // AppConst.HASH_KEY, in that order.
        String signature = apiKey + "YOUR_SIGNATURE_SALT" + AppConst.HASH_KEY;
        Utils.hash(signature);
    }

    @Override
    public void checkedLoggedUserResponse(GetCheckedLoggedUserCallback callBack) {

    }

    @Override
    public void removedDeviceResponse(GetRemovedDeviceCallback callBack) {
        // Reads the API key from rememberPrefs again instead of using the apiKey field, so a value
        // written after onCreate is picked up.
        String signature = rememberPrefs.getString("api_key", "") + "YOUR_SIGNATURE_SALT" + AppConst.HASH_KEY;
        String signatureHash = Utils.hash(signature);
        // The "success" match is case-sensitive, while the "error" check ignores case. A null
        // result fails both checks, so nothing is shown.
        if (callBack.getResult() != null && callBack.getResult().equals("success")) {
            if (callBack.getSc() != null && !callBack.getSc().isEmpty()) {
                String responseHash = callBack.getSc();
                responseHash.equals(signatureHash);
            }
        } else if ("error".equalsIgnoreCase(callBack.getResult())) {
            // The server-supplied message is shown as a toast.
            Utils.showToast(this, callBack.getMessage());
        }
    }

    @Override
    public void serviceDetailsResponse(GetServiceDetailsCallback callBack) {

    }

    @Override
    public void validateWhmcsUserResponse(GetValidateWhmcsUserCallback callBack) {

    }

    @Override
    public void updateByteCount(long totalTxBytes, long totalRxBytes, long lastTxBytes, long lastRxBytes) {

    }

    @Override
    public void updateState(String state, String logmessage, int localizedResId, ConnectionStatus level, Intent intent) {

    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_white, menu);
        TypedValue typedValue = new TypedValue();
        int actionBarHeight = 0;
        if (context.getTheme().resolveAttribute(android.R.attr.actionBarSize, typedValue, true))
            actionBarHeight = TypedValue.complexToDimensionPixelSize(typedValue.data, context.getResources().getDisplayMetrics());
        // Scans the toolbar's children for the ActionMenuView that holds the menu items and sets
        // its layout gravity to centre vertically.
        for (int i = 0; i < toolbar.getChildCount(); i++) {
            if (toolbar.getChildAt(i) instanceof ActionMenuView) {
                ActionMenuView menuView = (ActionMenuView) toolbar.getChildAt(i);
                Toolbar.LayoutParams lp = (Toolbar.LayoutParams) menuView.getLayoutParams();
                lp.gravity = Gravity.CENTER_VERTICAL;
            }
        }
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        switch (id) {
            // menu_settings acts as a back action and manu_logout asks for confirmation before
            // signing out; any other id falls through to the superclass.
            case R.id.menu_settings: {
                onBackPressed();
                return true;
            }
            case R.id.manu_logout: {
                this.showSignOutDialog();
                return true;
            }
        }
        return super.onOptionsItemSelected(item);
    }

    private void showSignOutDialog() {
        final MaterialDialog.Builder builder = new MaterialDialog.Builder(this);
        builder.setTitle("Sign Out?");
        builder.setMessage("Are you sure want to Sign Out?");
        // Not cancelable, so the user must pick Yes or No to close it.
        builder.setCancelable(false);
        builder.setPositiveButton("Yes", new AbstractDialog.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // A failed logout call is only printed. The local sign-out below still runs, so
                // the device is signed out locally even if the server call threw.
                try {
                    apiClient.logoutUser(username,password);

                } catch (IOException e) {
                    e.printStackTrace();
                }
                // Preferences, session, user data and cache are all cleared before LoginActivity
                // is started, so none of the stored credentials remain when it opens.
                clearPreferences();
                Utils.resetSession();
                Utils.clearUserData(AppListActivity.this.context);
                Utils.clearCachedData(AppListActivity.this.context);
                dialog.dismiss();
                Intent intent = new Intent(AppListActivity.this.context, LoginActivity.class);
                // CLEAR_TOP and NEW_TASK, followed by finishAffinity, close this activity and
                // those below it in the task, so back cannot return to the signed-in screens.
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(intent);
                finishAffinity();
            }
        });
        builder.setNegativeButton("No", new AbstractDialog.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        builder.setAnimation("logout.json");
        // Kept in the dialog field; the button listeners act on their own dialog parameter, which
        // shadows this field.
        dialog = builder.build();
        dialog.show();
    }

    private void clearPreferences() {
        if (prefsEditor != null) {
            prefsEditor.clear();
            // apply writes to disk asynchronously, but the in-memory values are cleared at once.
            prefsEditor.apply();
        }
    }

    /**
     * A no-op before the first showProgressDialog call. It is called from onPostExecute, onDestroy
     * and maxConnectionResponse.
     */
    public void hideProgressDialog() {
        if (progressDialog != null) {
            progressDialog.dismiss();
        }
    }

    //Onclick Event Handling
    @OnClick({R.id.iv_back, R.id.rl_backpess})
    public void onclick(View view) {
        // Both back controls simply finish this activity, returning to whatever started it.
        switch (view.getId()) {
            case R.id.iv_back:
            case R.id.rl_backpess:
                finish();
                break;
        }
    }
}

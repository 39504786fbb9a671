/*
 * Runs the settings screen, which shows the signed-in account's email, product name, expiry date,
 * device count, app version and chosen VPN protocol. It also opens in-place document panels,
 * starts other settings screens and signs the user out. When the screen resumes with no panel
 * open, it reloads credentials from two SharedPreferences files. It then makes two server requests
 * in a row, service details and then max connections, and accepts a response only if its result is
 * "success" and its sc field equals a hash derived from the stored API key. A progress dialog
 * brackets this chain, and the panels are fragments in frameLayoutFL found again by tag on back
 * press, menu taps and resume.
 */
package com.valtavo.victoryvpn.view.activities;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.FragmentTransaction;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.util.Log;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.appcompat.widget.ActionMenuView;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;

import butterknife.ButterKnife;

import dev.shreyaspatil.MaterialDialog.AbstractDialog;
import dev.shreyaspatil.MaterialDialog.MaterialDialog;
import dev.shreyaspatil.MaterialDialog.interfaces.DialogInterface;

import com.valtavo.victoryvpn.R;
import com.valtavo.victoryvpn.misc.common.AppConst;
import com.valtavo.victoryvpn.misc.common.SessionManager;
import com.valtavo.victoryvpn.misc.common.Utils;
import com.valtavo.victoryvpn.model.callbacks.GetCheckedLoggedUserCallback;
import com.valtavo.victoryvpn.model.callbacks.GetMaxConnectionCallback;
import com.valtavo.victoryvpn.model.callbacks.GetRegisteredUserCallback;
import com.valtavo.victoryvpn.model.callbacks.GetRemovedDeviceCallback;
import com.valtavo.victoryvpn.model.callbacks.GetServiceDetailsCallback;
import com.valtavo.victoryvpn.model.callbacks.GetValidateWhmcsUserCallback;
import com.valtavo.victoryvpn.presenter.LoginPresenter;
import com.valtavo.victoryvpn.presenter.ServicePresenter;
import com.valtavo.victoryvpn.view.fragments.NetworkProtectionFragment;
import com.valtavo.victoryvpn.view.fragments.PrivacyPolicyFragment;
import com.valtavo.victoryvpn.view.fragments.TermsConditionFragment;
import com.valtavo.victoryvpn.view.fragments.VPNProtocolsFragment;
import com.valtavo.victoryvpn.view.interfaces.LoginInterface;
import com.valtavo.victoryvpn.view.interfaces.ServiceInterface;

import de.blinkt.openvpn.core.ConnectionStatus;
import de.blinkt.openvpn.core.VpnStatus;

import java.io.IOException;
import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

import org.strongswan.android.data.VpnProfileDataSource;
import org.strongswan.android.logic.VpnStateService;

public class SettingsActivity extends AppCompatActivity implements LoginInterface, TermsConditionFragment.OnFragmentInteractionListener,VpnStatus.StateListener,VpnStatus.ByteCountListener
,PrivacyPolicyFragment.OnFragmentInteractionListener, VPNProtocolsFragment.OnFragmentInteractionListener, VpnStateService.VpnStateListener, NetworkProtectionFragment.OnFragmentInteractionListener,ServiceInterface {

    /**
     * Both this and context point at this instance, and loadUserData sets context to this again.
     */
    public Activity activity = SettingsActivity.this;
    public Context context = SettingsActivity.this;
    public MaterialDialog logoutDialog;
    public LoginPresenter presenter;
    /**
     * Editor for loginPrefs only, so clearPreferences wipes the "username" and "password" file but
     * never rememberMePrefs.
     */
    public SharedPreferences.Editor prefsEditor;
    /**
     * loginPrefs holds "username" and "password", and rememberMePrefs holds "api_key".
     */
    public SharedPreferences loginPrefs,rememberMePrefs;
    public SessionManager sessionManager;
    /**
     * These strings start as "" so the isEmpty checks behave before loadUserData has filled them,
     * and they keep their last values between refreshes.
     */
    public String username = "";
    public String password = "";
    public String apiKey = "";
    public String nextDueDate = "";
    public String productName = "";
    public String maxConnections = "";
    public String activeConnections = "";
    public String authToken = "";
    /**
     * Each showProgress call replaces this reference with a new dialog, so hideProgress dismisses
     * only the most recent one.
     */
    public ProgressDialog progressDialog;
    /**
     * The view fields are set by SettingsActivity_ViewBinding when onCreate calls
     * ButterKnife.bind, and set to null on unbind.
     */
    public TextView emailIdTV;
    public TextView productNameTV;
    public TextView activeDeviceCount;
    public TextView expiresOnTV;
    public FrameLayout frameLayoutFL;
    public Toolbar toolbar;
    public TextView tvVersion;
    public TextView tvActiveProtocol;
    /**
     * Opened in loadUserData and closed in onDestroy, or before loadUserData opens a new one on a
     * later resume.
     */
    public VpnProfileDataSource vpnProfileDataSource;
    public ServicePresenter servicePresenter;
    /**
     * Gives the sign-out dialog's listener the activity's context field.
     */
    public static Context getContext(SettingsActivity settingsActivity) {
        return settingsActivity.context;
    }

    public static void clearUserData(SettingsActivity settingsActivity) {
        settingsActivity.clearPreferences();
    }

    /**
     * Turns a year-month-day string into day, short month name (default locale) and year. On a
     * parse error it returns "", which callers treat as no date. DateFormat.parse reads from the
     * start and may ignore trailing text, so a value with a time part still formats.
     */
    public static String formatDate(String dateStr) {
        DateFormat originalFormat = new SimpleDateFormat("yyyy-MM-dd");
        DateFormat targetFormat = new SimpleDateFormat("dd MMM yyyy");
        String formattedDate = "";

        try {
            Date date = originalFormat.parse(dateStr);
             formattedDate = targetFormat.format(date);

        } catch (ParseException e) {
            e.printStackTrace();
        }

        return formattedDate;
    }

    /**
     * Traffic counters are not shown on this screen, so this and updateState do nothing.
     */
    @Override
    public void updateByteCount(long in, long out, long diffIn, long diffOut) {

    }

    @Override
    public void updateState(String state, String message, int resId, ConnectionStatus status, Intent intent) {

    }

    /**
     * Called by LoginPresenter after the logout request. The message is not used, and the only
     * effect is closing the spinner.
     */
    @Override
    public void onResult(String message) {
        hideProgress();
    }

    /**
     * Logs a fixed text instead of the error string, then closes the spinner so a failed request
     * does not leave it on screen.
     */
    @Override
    public void onFailed(String error) {
        Log.e("testing","error");
        hideProgress();
    }

    @Override
    public void setConnectedVPN(String value) {

    }

    @Override
    public void validateWhmcsUserResponse(GetValidateWhmcsUserCallback getValidateWhmcsUserCallback) {
    }

    /**
     * First step of the refresh chain started by fetchServiceDetails. A rejected response hides
     * the spinner and stops there, and the max-connection request is sent only when this one
     * passes every check.
     */
    @Override
    public void serviceDetailsResponse(GetServiceDetailsCallback getServiceDetailsCallback) {
        // Signature the server response is expected to carry
        String scString = Utils.hash(apiKey + "YOUR_SIGNATURE_SALT" + AppConst.HASH_KEY);
        // Rejects a response if the body is missing, the result is not "success", the sc value is
        // empty or differs from scString, or the username or password is missing or empty.
        if(getServiceDetailsCallback==null ||getServiceDetailsCallback.getData()==null
                || getServiceDetailsCallback.getResult()==null || !getServiceDetailsCallback.getResult().equals("success")
                || getServiceDetailsCallback.getSc()==null ||
                getServiceDetailsCallback.getSc().isEmpty() ||
                !getServiceDetailsCallback.getSc().equals(scString)
                || getServiceDetailsCallback.getData().getUsername()==null ||
                getServiceDetailsCallback.getData().getPassword()==null ||
                getServiceDetailsCallback.getData().getUsername().isEmpty() ||
                getServiceDetailsCallback.getData().getPassword().isEmpty()){
            hideProgress();
            return;
        }
        getServiceDetailsCallback.getData().getUsername();
        getServiceDetailsCallback.getData().getPassword();
        // Empty incoming values keep the previous nextDueDate and productName, so a refresh
        // without them shows the last known data.
        if (getServiceDetailsCallback.getData().getNextduedate()!=null && !getServiceDetailsCallback.getData().getNextduedate().isEmpty()) {
            nextDueDate = getServiceDetailsCallback.getData().getNextduedate();
        }
        if (getServiceDetailsCallback.getData().getName()!=null &&
                !getServiceDetailsCallback.getData().getName().isEmpty()) {
            productName= getServiceDetailsCallback.getData().getName();
        }

        // "0000-00-00" counts as no due date and shows "N/A". If formatDate returns "", the expiry
        // view keeps its previous text.
        if(nextDueDate!=null && !nextDueDate.isEmpty() && !nextDueDate.equals("0000-00-00")){
            String serviceDate = formatDate(nextDueDate);
            if(serviceDate!=null && !serviceDate.isEmpty()){
                expiresOnTV.setVisibility(View.VISIBLE);
                expiresOnTV.setText(serviceDate);
            }
        }
        else{
            expiresOnTV.setVisibility(View.VISIBLE);
            expiresOnTV.setText("N/A");
        }

        if (productName!=null &&
                !productName.isEmpty()) {
            productNameTV.setVisibility(View.VISIBLE);
            productNameTV.setText(productName);
        }
        else{
            productNameTV.setVisibility(View.VISIBLE);
            productNameTV.setText("NA");
        }
        // Second request, sent with the same stored credentials, and its answer arrives in
        // maxConnectionResponse. If it cannot be sent, the spinner is hidden here because no
        // response will come to close it.
        try {
            servicePresenter.getMaxConnections(username,password);
        } catch (IOException e) {
            e.printStackTrace();
            hideProgress();
        }
    }

    @Override
    public void registeredUserResponse(GetRegisteredUserCallback getRegisteredUserCallback) {

    }

    @Override
    public void maxConnectionResponse(GetMaxConnectionCallback getMaxConnectionCallback) {
        // Hides the spinner before any check, so every response closes the chain's progress
        // dialog, rejected ones included.
        hideProgress();
        String scString = Utils.hash(apiKey + "YOUR_SIGNATURE_SALT" + AppConst.HASH_KEY);
        // Same acceptance rules as the service-details step: the result must be "success", sc must
        // match, and the active and max values must both be non-empty.
        if(getMaxConnectionCallback==null || getMaxConnectionCallback.getResult()==null || !getMaxConnectionCallback.getResult().equals("success")
                || getMaxConnectionCallback.getSc()==null || getMaxConnectionCallback.getSc().isEmpty()
                || !getMaxConnectionCallback.getSc().equals(scString) ||
                getMaxConnectionCallback.getData()==null
                || getMaxConnectionCallback.getData().getActive()==null ||
                getMaxConnectionCallback.getData().getActive().isEmpty()
                || getMaxConnectionCallback.getData().getMax()==null ||
                getMaxConnectionCallback.getData().getMax().isEmpty()){
            return;
        }
        activeConnections = getMaxConnectionCallback.getData().getActive();
        maxConnections = getMaxConnectionCallback.getData().getMax();
        // Shows the counts as active over maximum, for example active "2" and max "5" become
        // "2/5".
        String devicesCount = activeConnections +"/"+ maxConnections;
        if(devicesCount!=null && !devicesCount.isEmpty()){
            activeDeviceCount.setVisibility(View.VISIBLE);
            activeDeviceCount.setText(devicesCount);
        }
        else{
            activeDeviceCount.setVisibility(View.VISIBLE);
            activeDeviceCount.setText("N/A");
        }
    }

    @Override
    public void checkedLoggedUserResponse(GetCheckedLoggedUserCallback getCheckedLoggedUserCallback) {

    }

    @Override
    public void removedDeviceResponse(GetRemovedDeviceCallback getRemovedDeviceCallback) {
        // Derives the expected signature from the API key read directly from rememberMePrefs, not
        // from the apiKey field.
        String scString = Utils.hash(rememberMePrefs.getString("api_key","") + "YOUR_SIGNATURE_SALT" + AppConst.HASH_KEY);
        if(getRemovedDeviceCallback.getResult()!=null &&
                getRemovedDeviceCallback.getResult().equals("success")){
            if(getRemovedDeviceCallback.getSc()!=null &&
                    !getRemovedDeviceCallback.getSc().isEmpty()){
                getRemovedDeviceCallback.getSc().equals(scString);
            }
        }
        else if(getRemovedDeviceCallback.getResult()!=null &&
                getRemovedDeviceCallback.getResult().equalsIgnoreCase("error")){
            Utils.showToast(SettingsActivity.this,getRemovedDeviceCallback.getMessage());
        }
    }

    /**
     * Starts the refresh chain, and does nothing until loadUserData has created servicePresenter.
     * If the request cannot be sent, the spinner that the caller opened is hidden.
     */
    public final void fetchServiceDetails() {
        if(servicePresenter!=null){
            try {
                servicePresenter.getServiceDetails(username,password,authToken);
            } catch (IOException e) {
                e.printStackTrace();
                hideProgress();
            }
        }
    }

    /**
     * apply writes the cleared file in the background, so later reads in this process already see
     * it empty.
     */
    public final void clearPreferences() {
        if(prefsEditor!=null){
            prefsEditor.clear();
            prefsEditor.apply();
        }
    }

    /**
     * Does nothing if showProgress has never run.
     */
    public void hideProgress(){
        if(progressDialog!=null){
            progressDialog.dismiss();
        }
    }
    /**
     * Called from onResume each time the screen comes back without an open panel. It rereads
     * credentials, reopens the profile data source, fills the email and version views and creates
     * the ServicePresenter. It must run before fetchServiceDetails and updateActiveProtocol, which
     * use servicePresenter and sessionManager.
     */
    public final void loadUserData() {
        context = this;
        sessionManager = new SessionManager(context);
        loginPrefs = getSharedPreferences("loginPrefs", MODE_PRIVATE);
        rememberMePrefs = getSharedPreferences("sharedprefremberme", MODE_PRIVATE);
        prefsEditor = loginPrefs.edit();
        // Closes the data source from an earlier resume before opening a new one, so repeated
        // resumes do not leave handles open.
        if(vpnProfileDataSource!=null){
            vpnProfileDataSource.close();
        }
        vpnProfileDataSource = new VpnProfileDataSource(this);
        vpnProfileDataSource.open();
        username = loginPrefs.getString("username", "");
        password = loginPrefs.getString("password", "");
        apiKey = rememberMePrefs.getString("api_key","");
        if(username!=null && !username.isEmpty() && emailIdTV!=null){
            emailIdTV.setVisibility(View.VISIBLE);
            emailIdTV.setText(username);
        }
        else{
            emailIdTV.setVisibility(View.VISIBLE);
            emailIdTV.setText("N/A");
        }

        // Recreated on every load. Its results come back through this activity's ServiceInterface
        // methods such as serviceDetailsResponse.
        servicePresenter = new ServicePresenter(this,
                SettingsActivity.this.context);
        // Shows versionName from the installed package. If the lookup fails, the version view
        // keeps its previous text.
        try {
            PackageManager manager = SettingsActivity.this.context.getPackageManager();
            PackageInfo info = manager.getPackageInfo(
                    SettingsActivity.this.getPackageName(), 0);
            String versionName = info.versionName;
            tvVersion.setText(versionName);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
    }

    /**
     * Asks for confirmation in a dialog that cannot be dismissed by tapping outside, with the
     * "logout.json" animation asset.
     */
    public final void showLogoutDialog() {
        MaterialDialog.Builder builder = new MaterialDialog.Builder(this);
        builder.setTitle("Sign Out?");
        builder.setMessage("Are you sure want to Sign Out?");
        builder.setCancelable(false);
        builder.setPositiveButton("Yes", new AbstractDialog.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                Utils.clearUserData(getContext(SettingsActivity.this));
                Utils.clearCachedData(getContext(SettingsActivity.this));
                try {
                    // username and password are still set here because clearing the preferences
                    // does not touch these fields. If the request cannot be sent, the local
                    // sign-out goes ahead anyway.
                    presenter.logoutUser(username, password);
                } catch (IOException e) {
                    e.printStackTrace();
                }
                clearUserData(SettingsActivity.this);
                Utils.resetSession();
                dialog.dismiss();
                Intent intent = new Intent(getContext(SettingsActivity.this), LoginActivity.class);
                // CLEAR_TOP and NEW_TASK together with finishAffinity close every activity of this
                // task, so Back cannot return to an account screen.
                intent.addFlags(
                        Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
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
        logoutDialog = builder.build();
        logoutDialog.show();
    }

    /**
     * Resets the toolbar, then removes only the first panel found, checking the tags in a fixed
     * order. When no panel is found, the default back handling finishes the activity. commit is
     * asynchronous, so the fragment is gone only after the transaction runs.
     */
    @Override
    public void onBackPressed() {
        setupToolbar();
        TermsConditionFragment fragment = (TermsConditionFragment)
                getSupportFragmentManager().findFragmentByTag("TermsCondition");

        PrivacyPolicyFragment privacyFragment = (PrivacyPolicyFragment)
                getSupportFragmentManager().findFragmentByTag("PrivacyPolicy");

        VPNProtocolsFragment vpnProtocols = (VPNProtocolsFragment)
                getSupportFragmentManager().findFragmentByTag("VPNProtocols");
        NetworkProtectionFragment networkProtectionFragment = (NetworkProtectionFragment)
                getSupportFragmentManager().findFragmentByTag("NetworkProtection");
        if (fragment != null) {
            frameLayoutFL.setVisibility(View.GONE);
            FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
            transaction.remove(fragment);
            transaction.commit();
        }
        else if (privacyFragment != null) {
            frameLayoutFL.setVisibility(View.GONE);
            FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
            transaction.remove(privacyFragment);
            transaction.commit();
        }
        else if (vpnProtocols != null) {
            frameLayoutFL.setVisibility(View.GONE);
            FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
            transaction.remove(vpnProtocols);
            transaction.commit();
        }
        else if (networkProtectionFragment != null) {
            frameLayoutFL.setVisibility(View.GONE);
            FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
            transaction.remove(networkProtectionFragment);
            transaction.commit();
        }
        else
        {
            super.onBackPressed();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_settings);
        // Binds the views before anything touches them, and leaves data loading to onResume.
        // LoginPresenter reports back through onResult and onFailed.
        ButterKnife.bind(this);
        presenter = new LoginPresenter(this, SettingsActivity.this);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_white, menu);
        final TypedValue value = new TypedValue();
        int pixel = 0;
        if (context.getTheme().resolveAttribute(
                android.R.attr.actionBarSize, value, true))
            pixel = TypedValue.complexToDimensionPixelSize(value.data,
                    context.getResources().getDisplayMetrics());

        // Finds the action-menu child of the toolbar and centres it vertically. Returning true
        // makes the menu show.
        for (int index = 0; index < toolbar.getChildCount(); index++) {
            final View child = toolbar.getChildAt(index);
            if (child instanceof ActionMenuView) {
                Toolbar.LayoutParams params = (Toolbar.LayoutParams) child
                        .getLayoutParams();
                params.gravity = Gravity.CENTER_VERTICAL;
            }
        }
        return true;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if(vpnProfileDataSource!=null){
            vpnProfileDataSource.close();
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        // The settings item refreshes the account data. If a panel is open, it also closes one
        // through onBackPressed.
        if (id == R.id.menu_settings) {
            TermsConditionFragment fragment = (TermsConditionFragment)
                    getSupportFragmentManager().findFragmentByTag("TermsCondition");

            PrivacyPolicyFragment privacyFragment = (PrivacyPolicyFragment)
                    getSupportFragmentManager().findFragmentByTag("PrivacyPolicy");

            VPNProtocolsFragment vpnProtocols = (VPNProtocolsFragment)
                    getSupportFragmentManager().findFragmentByTag("VPNProtocols");
            NetworkProtectionFragment networkProtectionFragment = (NetworkProtectionFragment)
                    getSupportFragmentManager().findFragmentByTag("NetworkProtection");

            if(fragment!=null || privacyFragment!=null || vpnProtocols!=null || networkProtectionFragment!=null)
            {
                showProgress();
                fetchServiceDetails();
                onBackPressed();
            }
            else{
                showProgress();
                fetchServiceDetails();
            }
            return true;
        }
        else if (id == R.id.manu_logout) {
            showLogoutDialog();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        try {
            TermsConditionFragment fragment = (TermsConditionFragment)
                    getSupportFragmentManager().findFragmentByTag("TermsCondition");

            PrivacyPolicyFragment privacyFragment = (PrivacyPolicyFragment)
                    getSupportFragmentManager().findFragmentByTag("PrivacyPolicy");

            VPNProtocolsFragment vpnProtocols = (VPNProtocolsFragment)
                    getSupportFragmentManager().findFragmentByTag("VPNProtocols");
            NetworkProtectionFragment networkProtectionFragment = (NetworkProtectionFragment)
                    getSupportFragmentManager().findFragmentByTag("NetworkProtection");
            // Does a full reload only when no panel is present, so a panel that stays open across
            // pause and resume keeps its state. The order matters: loadUserData creates the
            // presenter and session manager that the later calls use.
            if(fragment==null && privacyFragment==null && vpnProtocols==null &&
                    networkProtectionFragment==null)
            {
                setupToolbar();
                loadUserData();
                Utils.initActivity(activity);
                showProgress();
                fetchServiceDetails();
                updateActiveProtocol();
            }
        }
        catch (Exception e){

        }
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    /**
     * Receives the clicks wired by SettingsActivity_ViewBinding. Two rows start separate
     * activities, while the document rows replace the frame_layout content with a tagged fragment,
     * so the container holds at most one of these panels.
     */
    public void onclick(View v) {
        FragmentTransaction transaction;
        Fragment mFragment;
        Intent mIntent;
        switch (v.getId()) {
            case R.id.ll_allowed_disallowed:
                mIntent = new Intent(this, AppListActivity.class);
                startActivity(mIntent);
                break;
            case R.id.ll_vpn_protocols:
                mIntent = new Intent(this, VPNProtocolsActivity.class);
                startActivity(mIntent);
                break;
            case R.id.ll_terms_and_condition:
                frameLayoutFL.setVisibility(View.VISIBLE);
                mFragment = new TermsConditionFragment();
                transaction = getSupportFragmentManager().beginTransaction();
                transaction.replace(R.id.frame_layout, mFragment,
                        "TermsCondition");
                transaction.commit();
                break;
            case R.id.ll_network_protection:
                frameLayoutFL.setVisibility(View.VISIBLE);
                mFragment = new NetworkProtectionFragment();
                transaction = getSupportFragmentManager().beginTransaction();
                transaction.replace(R.id.frame_layout, mFragment,
                        "NetworkProtection");
                transaction.commit();
                break;
            case R.id.ll_privacy_policy:
                frameLayoutFL.setVisibility(View.VISIBLE);
                mFragment = new PrivacyPolicyFragment();
                transaction = getSupportFragmentManager().beginTransaction();
                transaction.replace(R.id.frame_layout, mFragment,
                        "PrivacyPolicy");
                transaction.commit();
                break;
            // Both back controls go through onBackPressed, so they close an open panel before
            // leaving the screen.
            case R.id.iv_back:
            case R.id.rl_backpess:
                onBackPressed();
                break;

            case R.id.rl_logout:
                showLogoutDialog();
                break;
        }
    }


    /**
     * Makes the toolbar the action bar after closing any open popup menu, and puts "Settings" in
     * the toolbar_logout text view as the title.
     */
    public final void setupToolbar() {
        toolbar.dismissPopupMenus();
        setSupportActionBar(toolbar);
        TextView tvLogout = findViewById(R.id.toolbar_logout);
        tvLogout.setText("Settings");
    }

    @Override
    public void stateChanged() {

    }

    /**
     * Maps the stored protocol key to its display string. An unknown key leaves the text
     * unchanged, and a null key throws in the switch, which the catch absorbs.
     */
    public final void updateActiveProtocol() {
        try {
            String strProtocol = sessionManager.getSelectedProtocol(context);
            switch (strProtocol){
                case "vpnprotocolautomatic":
                    tvActiveProtocol.setText(getResources().getString(R.string.automatic));
                    break;
                case "vpnprotocolopenvpn":
                    tvActiveProtocol.setText(getResources().getString(R.string.open_vpn));
                    break;
                case "vpnprotocolikeyv2":
                    tvActiveProtocol.setText(getResources().getString(R.string.ikev2));
                    break;
            }
        } catch (Exception e) {
        }
    }

    /**
     * Opens a new indeterminate spinner on every call. Outside taps do not close it, and
     * setCancelable is never called, so the back key still can.
     */
    public void showProgress() {
        progressDialog = new ProgressDialog(this);//constructor
        progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);//set style spinner
        progressDialog.setMessage("Loading. Please wait...");//set message
        progressDialog.setIndeterminate(true);
        progressDialog.setCanceledOnTouchOutside(false);
        progressDialog.show();
    }
}

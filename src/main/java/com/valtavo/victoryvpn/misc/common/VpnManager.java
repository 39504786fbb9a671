/*
 * Owns the single strongSwan profile the app uses and starts or stops the VPN engines. All profile
 * writes go through save, which picks the first stored profile or creates one named after the app.
 * It then copies the saved login and the disallowed apps from VPNProfileDatabase into the profile
 * and stores it. connect saves with the server's IP as gateway, then starts OpenVPN with the
 * server's ovpn value when the protocol is PROTOCOL_OPENVPN, and the strongSwan service otherwise.
 * disconnect stops both.
 */
package com.valtavo.victoryvpn.misc.common;

import android.content.Context;
import android.content.SharedPreferences;

import com.valtavo.victoryvpn.R;
import com.valtavo.victoryvpn.model.ServerListModel;
import com.valtavo.victoryvpn.model.database.VPNProfileDatabase;

import de.blinkt.openvpn.core.VPNLaunchHelper;

import java.util.List;
import java.util.TreeSet;

import org.strongswan.android.data.VpnProfile;
import org.strongswan.android.data.VpnProfileDataSource;
import org.strongswan.android.logic.VpnStateService;

/**
 * Keeps the app's VPN profile and starts or stops the engine of the chosen protocol: OpenVPN runs
 * the server's ovpn config, IKEv2 (and automatic) the strongSwan profile.
 */
public class VpnManager {
    /**
     * Used by connect; prepare and update take their own context.
     */
    private final Context context;

    public VpnManager(Context context) {
        this.context = context;
    }

    /**
     * Makes sure the app's profile exists.
     */
    public void prepare(Context context) {
        VpnProfileDataSource dataSource = new VpnProfileDataSource(context).open();
        appProfile(context, dataSource);
        dataSource.close();
    }

    /**
     * The first stored profile counts as the app's. With none stored, a new one named app_name is
     * inserted, and the instance insertProfile returns is used.
     */
    private static VpnProfile appProfile(Context context, VpnProfileDataSource dataSource) {
        List<VpnProfile> profiles = dataSource.getAllVpnProfiles();
        if (!profiles.isEmpty()) {
            return profiles.get(0);
        }
        VpnProfile profile = new VpnProfile();
        profile.setName(context.getString(R.string.app_name));
        return dataSource.insertProfile(profile);
    }

    /**
     * Writes the saved login and the disallowed apps into the profile.
     */
    public void update(Context context) {
        save(context, null);
    }

    public void connect(ServerListModel server) {
        // Saved before the engine is chosen, so the profile carries the gateway even when OpenVPN
        // runs.
        VpnProfile profile = save(context, server.getServerIP());
        if (SessionManager.PROTOCOL_OPENVPN.equals(new SessionManager(context).getSelectedProtocol(context))) {
            VPNLaunchHelper.startOpenVpn(server.getOVPN());
        } else {
            VpnStateService.getInstance().connect(profile);
        }
    }

    public void disconnect() {
        // Both engines are stopped without checking which one is running.
        VpnStateService.getInstance().disconnect();
        VPNLaunchHelper.stopOpenVpn();
    }

    private VpnProfile save(Context context, String gateway) {
        VpnProfileDataSource dataSource = new VpnProfileDataSource(context).open();
        VpnProfile profile = appProfile(context, dataSource);
        SharedPreferences loginPrefs = context.getSharedPreferences("loginPrefs", Context.MODE_PRIVATE);
        // Empty strings when no login was saved.
        profile.setUsername(loginPrefs.getString("username", ""));
        profile.setPassword(loginPrefs.getString("password", ""));
        VPNProfileDatabase database = new VPNProfileDatabase(context);
        // The TreeSet holds the package names sorted and without duplicates.
        profile.setSelectedApps(new TreeSet<>(database.getDisallowedApps()));
        database.close();
        // update passes null, which keeps the gateway already stored.
        if (gateway != null) {
            profile.setGateway(gateway);
        }
        dataSource.updateVpnProfile(profile);
        dataSource.close();
        return profile;
    }
}

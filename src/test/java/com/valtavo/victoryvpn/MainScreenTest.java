/*
 * End-to-end checks of the main screen after a real sign-in. Each test picks a protocol and a
 * server, then checks which engine connects, with which settings, and what the status line says.
 */
package com.valtavo.victoryvpn;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.ListView;

import com.valtavo.victoryvpn.misc.common.SessionManager;
import com.valtavo.victoryvpn.model.database.VPNProfileDatabase;
import com.valtavo.victoryvpn.view.activities.SettingsActivity;

import de.blinkt.openvpn.core.VPNLaunchHelper;

import java.util.List;

import org.junit.Test;
import org.strongswan.android.data.VpnProfile;
import org.strongswan.android.logic.VpnStateService;

public class MainScreenTest extends ServerTestBase {
    /**
     * The protocol is stored before sign-in so the later connect press reads it; performItemClick
     * passes the same index as position and id, which sets the activity's selected row.
     */
    private Activity signInAndPick(String protocol, int server) throws Exception {
        new SessionManager(context).setSelectedProtocol(context, protocol);
        Activity main = signIn(EMAIL, PASSWORD);
        ListView servers = main.findViewById(R.id.lv_servers);
        servers.performItemClick(null, server, server);
        return main;
    }

    @Test
    public void ikev2ConnectsToPickedServerWithLoginAndDisallowedAppsThenDisconnects() throws Exception {
        Activity main = signInAndPick(SessionManager.PROTOCOL_IKEV2, 1);
        // Added after sign-in but before connect, so the profile built at connect time must
        // include it.
        new VPNProfileDatabase(context).addDisallowedApp("com.example.mail");
        main.findViewById(R.id.btn_connect).performClick();
        VpnStateService engine = VpnStateService.getInstance();
        assertEquals(VpnStateService.State.CONNECTED, engine.getState());
        VpnProfile profile = engine.getProfile();
        assertEquals("127.0.0.1", profile.getGateway());
        assertEquals(List.of(EMAIL, PASSWORD), List.of(profile.getUsername(), profile.getPassword()));
        assertEquals(List.of("com.example.mail"), List.copyOf(profile.getSelectedApps()));
        assertEquals("Connected to Amsterdam", text(main, R.id.tv_status));
        // isConnected is now true, so the same button disconnects.
        main.findViewById(R.id.btn_connect).performClick();
        assertEquals(VpnStateService.State.DISABLED, engine.getState());
        assertEquals("Not connected", text(main, R.id.tv_status));
    }

    @Test
    public void openVpnStartsWithPickedServersConfig() throws Exception {
        Activity main = signInAndPick(SessionManager.PROTOCOL_OPENVPN, 2);
        main.findViewById(R.id.btn_connect).performClick();
        // Server 2's port must appear in the config given to OpenVPN, while the strongSwan engine
        // stays off.
        assertTrue(VPNLaunchHelper.getRunningConfig().contains("remote 127.0.0.1 1196"));
        assertEquals(VpnStateService.State.DISABLED, VpnStateService.getInstance().getState());
        // The status reads connected even though strongSwan is disabled, because the screen counts
        // either engine as connected.
        assertEquals("Connected to New York", text(main, R.id.tv_status));
    }

    @Test
    public void settingsButtonOpensSettings() throws Exception {
        signIn(EMAIL, PASSWORD).findViewById(R.id.btn_settings).performClick();
        // Waits until SettingsActivity is in front before checking the result.
        assertTrue(host.settle(false, () -> host.front() instanceof SettingsActivity) instanceof SettingsActivity);
    }
}

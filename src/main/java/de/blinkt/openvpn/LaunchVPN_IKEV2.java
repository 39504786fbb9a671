/*
 * Lists the servers held in ServerListHolder as a single-choice list, and one button either
 * connects to the picked row through VpnManager or disconnects. While the screen is in front it
 * listens to both the strongSwan state service and OpenVPN's status. Any event from either one
 * redraws the status text and button label from both engines' current state.
 */
package de.blinkt.openvpn;

import android.content.Intent;
import android.os.Bundle;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.valtavo.victoryvpn.R;
import com.valtavo.victoryvpn.misc.ServerListHolder;
import com.valtavo.victoryvpn.misc.common.Utils;
import com.valtavo.victoryvpn.misc.common.VpnManager;
import com.valtavo.victoryvpn.model.ServerListModel;
import com.valtavo.victoryvpn.view.activities.SettingsActivity;

import de.blinkt.openvpn.core.ConnectionStatus;
import de.blinkt.openvpn.core.VpnStatus;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import org.strongswan.android.logic.VpnStateService;

/**
 * The main screen: the user's servers, connect and disconnect, and the state of the VPN engines.
 */
public class LaunchVPN_IKEV2 extends AppCompatActivity implements VpnStateService.VpnStateListener, VpnStatus.StateListener {
    ListView serversLV;
    TextView statusTV;
    Button connectBT;
    List<ServerListModel> servers;
    ServerListModel connectedServer;
    VpnManager vpnManager;
    /**
     * Row index into servers; row 0 is checked at start, so connecting without a tap uses the
     * first server.
     */
    int selected = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_launch_vpn);
        Utils.initActivity(this);
        vpnManager = new VpnManager(this);
        serversLV = findViewById(R.id.lv_servers);
        statusTV = findViewById(R.id.tv_status);
        connectBT = findViewById(R.id.btn_connect);
        servers = ServerListHolder.getInstance().getServerList();
        List<String> labels = new ArrayList<>();
        for (ServerListModel server : servers) {
            // Latency is rounded to whole milliseconds, e.g. 42.6 shows as 43 ms; Locale.US keeps
            // the number format fixed whatever the device locale.
            labels.add(String.format(Locale.US, "%s - %s (%.0f ms)", server.getGroupName(), server.getServerName(), server.getLatency()));
        }
        serversLV.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_single_choice, labels));
        serversLV.setItemChecked(selected, true);
        serversLV.setOnItemClickListener((parent, view, position, id) -> selected = position);
        connectBT.setOnClickListener(v -> {
            // Either engine being up makes the press a disconnect; with an empty list the press
            // does nothing.
            if (isConnected()) {
                vpnManager.disconnect();
            } else if (!servers.isEmpty()) {
                // Kept so the status text can name the server; until this instance connects it is
                // null, and the name shows empty.
                connectedServer = servers.get(selected);
                vpnManager.connect(connectedServer);
            }
        });
        findViewById(R.id.btn_settings).setOnClickListener(v -> startActivity(new Intent(this, SettingsActivity.class)));
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Listeners are held only between onResume and onPause; showState here catches up on
        // changes made while the screen was paused.
        VpnStateService.getInstance().registerListener(this);
        VpnStatus.addStateListener(this);
        showState();
    }

    @Override
    protected void onPause() {
        super.onPause();
        VpnStateService.getInstance().unregisterListener(this);
        VpnStatus.removeStateListener(this);
    }

    private boolean isConnected() {
        return VpnStateService.getInstance().getState() == VpnStateService.State.CONNECTED
                || VpnStatus.getLastLevel() == ConnectionStatus.LEVEL_CONNECTED;
    }

    /**
     * Connected wins, then connecting (strongSwan CONNECTING or OpenVPN LEVEL_START), else
     * disconnected; the button label follows isConnected alone, so it still reads connect while
     * connecting.
     */
    private void showState() {
        if (isConnected()) {
            statusTV.setText(getString(R.string.status_connected, connectedServer != null ? connectedServer.getServerName() : ""));
        } else if (VpnStateService.getInstance().getState() == VpnStateService.State.CONNECTING
                || VpnStatus.getLastLevel() == ConnectionStatus.LEVEL_START) {
            statusTV.setText(R.string.status_connecting);
        } else {
            statusTV.setText(R.string.status_disconnected);
        }
        connectBT.setText(isConnected() ? R.string.disconnect : R.string.connect);
    }

    @Override
    public void stateChanged() {
        showState();
    }

    @Override
    public void updateState(String state, String logmessage, int localizedResId, ConnectionStatus level, Intent intent) {
        showState();
    }

    /**
     * Left empty; this screen redraws only on the level changes that updateState delivers.
     */
    @Override
    public void setConnectedVPN(String uuid) {
    }
}

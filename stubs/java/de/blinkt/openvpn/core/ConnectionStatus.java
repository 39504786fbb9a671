/* Stand-in for ics-openvpn's ConnectionStatus: the levels VpnStatus reports (see VPNLaunchHelper). */
package de.blinkt.openvpn.core;

public enum ConnectionStatus {
    LEVEL_START, LEVEL_CONNECTED, LEVEL_NOTCONNECTED
}

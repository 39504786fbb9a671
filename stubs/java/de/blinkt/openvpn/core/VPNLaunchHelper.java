/*
 * Stand-in for ics-openvpn's call that starts an OpenVPN profile. It connects nothing: it keeps
 * the config it was given and moves VpnStatus through connecting to connected; stopOpenVpn moves
 * it back to not connected.
 */
package de.blinkt.openvpn.core;

public class VPNLaunchHelper {
    private static String runningConfig;

    public static void startOpenVpn(String config) {
        runningConfig = config;
        VpnStatus.updateStateString("CONNECTING", "", 0, ConnectionStatus.LEVEL_START);
        VpnStatus.updateStateString("CONNECTED", "", 0, ConnectionStatus.LEVEL_CONNECTED);
    }

    public static void stopOpenVpn() {
        runningConfig = null;
        VpnStatus.updateStateString("NOPROCESS", "", 0, ConnectionStatus.LEVEL_NOTCONNECTED);
    }

    /** The config of the running connection; null when none runs. */
    public static String getRunningConfig() {
        return runningConfig;
    }
}

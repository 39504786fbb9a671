/*
 * Stores the chosen VPN protocol name in its own preferences file; VpnManager starts OpenVPN only
 * for PROTOCOL_OPENVPN and uses strongSwan for any other value.
 */
package com.valtavo.victoryvpn.misc.common;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The VPN protocol the user chose; automatic until a choice is made.
 */
public class SessionManager {
    public static final String PROTOCOL_AUTOMATIC = "vpnprotocolautomatic";
    public static final String PROTOCOL_OPENVPN = "vpnprotocolopenvpn";
    public static final String PROTOCOL_IKEV2 = "vpnprotocolikeyv2";

    /**
     * The context is ignored; each method takes its own.
     */
    public SessionManager(Context context) {
    }

    public String getSelectedProtocol(Context context) {
        return prefs(context).getString("selected_protocol", PROTOCOL_AUTOMATIC);
    }

    public void setSelectedProtocol(Context context, String protocol) {
        // apply writes to disk in the background, but later reads in this process see the new
        // value at once.
        prefs(context).edit().putString("selected_protocol", protocol).apply();
    }

    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences("sharedprefprotocol", Context.MODE_PRIVATE);
    }
}

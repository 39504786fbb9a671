/*
 * Stand-in for ics-openvpn's VpnStatus: the OpenVPN engine's state, handed to every registered
 * StateListener as it changes (VPNLaunchHelper moves it). Nothing here counts bytes.
 */
package de.blinkt.openvpn.core;

import android.content.Intent;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class VpnStatus {
    public interface StateListener {
        void updateState(String state, String logmessage, int localizedResId, ConnectionStatus level, Intent intent);

        void setConnectedVPN(String uuid);
    }

    public interface ByteCountListener {
        void updateByteCount(long in, long out, long diffIn, long diffOut);
    }

    private static final List<StateListener> stateListeners = new CopyOnWriteArrayList<>();
    private static ConnectionStatus lastLevel = ConnectionStatus.LEVEL_NOTCONNECTED;

    public static void addStateListener(StateListener listener) {
        // ics-openvpn skips a listener that is already registered and at once hands a new one the
        // last state; this stub does neither.
        stateListeners.add(listener);
    }

    public static void removeStateListener(StateListener listener) {
        stateListeners.remove(listener);
    }

    public static ConnectionStatus getLastLevel() {
        return lastLevel;
    }

    public static void updateStateString(String state, String message, int resId, ConnectionStatus level) {
        lastLevel = level;
        for (StateListener listener : stateListeners) {
            listener.updateState(state, message, resId, level, null);
        }
    }
}

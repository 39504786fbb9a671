/*
 * Stand-in for strongSwan's VpnStateService, the service that runs the IKEv2 tunnel. It connects
 * nothing: connect() keeps the profile it was given and moves the state to CONNECTED, disconnect()
 * back to DISABLED, and each change reaches the registered listeners.
 */
package org.strongswan.android.logic;

import org.strongswan.android.data.VpnProfile;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class VpnStateService {
    public enum State {
        DISABLED, CONNECTING, CONNECTED
    }

    public interface VpnStateListener {
        void stateChanged();
    }

    private static final VpnStateService INSTANCE = new VpnStateService();
    private final List<VpnStateListener> listeners = new CopyOnWriteArrayList<>();
    private State state = State.DISABLED;
    private VpnProfile profile;

    public static VpnStateService getInstance() {
        return INSTANCE;
    }

    public void registerListener(VpnStateListener listener) {
        listeners.add(listener);
    }

    public void unregisterListener(VpnStateListener listener) {
        listeners.remove(listener);
    }

    public State getState() {
        return state;
    }

    /** The profile of the last connection. */
    public VpnProfile getProfile() {
        return profile;
    }

    public void connect(VpnProfile profile) {
        this.profile = profile;
        setState(State.CONNECTING);
        setState(State.CONNECTED);
    }

    public void disconnect() {
        setState(State.DISABLED);
    }

    private void setState(State state) {
        this.state = state;
        for (VpnStateListener listener : listeners) {
            listener.stateChanged();
        }
    }
}

/*
 * Callbacks for ApiService and LoginTask: onStateChanged(true) precedes each request, and
 * onStateChanged(false) comes before its one result callback or onFailure.
 */
package com.valtavo.victoryvpn.ui.listeners;

import com.valtavo.victoryvpn.model.callbacks.GetCheckedLoggedUserCallback;
import com.valtavo.victoryvpn.model.callbacks.GetRegisteredUserCallback;
import com.valtavo.victoryvpn.model.callbacks.GetRemovedDeviceCallback;
import com.valtavo.victoryvpn.model.callbacks.GetValidateWhmcsUserCallback;

/**
 * Receives the replies of ApiService on the main thread.
 */
public interface UserListener extends ServerListListener {
    /**
     * ApiService and LoginTask pass the text "null" for a missing exception message, while
     * LoginActivity passes exception messages directly, which may be null.
     */
    void onFailure(String message);

    /**
     * True while a request runs.
     */
    void onStateChanged(boolean state);

    /**
     * The login reply; unchecked here, so the receiver must verify result and checksum.
     */
    void onWhmcsUserValidated(GetValidateWhmcsUserCallback getValidateWhmcsUserCallback);

    /**
     * The device-registration reply.
     */
    void onUserRegistered(GetRegisteredUserCallback getRegisteredUserCallback);

    void onLoggedUserChecked(GetCheckedLoggedUserCallback getCheckedLoggedUserCallback);

    void onDeviceRemoved(GetRemovedDeviceCallback getRemovedDeviceCallback);
}

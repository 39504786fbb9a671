/*
 * Callback contract for the login flow. One method carries a failure message and one a plain
 * result string. Each of the rest delivers the typed reply object of a single account request.
 */
package com.valtavo.victoryvpn.view.interfaces;

import com.valtavo.victoryvpn.model.callbacks.GetCheckedLoggedUserCallback;
import com.valtavo.victoryvpn.model.callbacks.GetRegisteredUserCallback;
import com.valtavo.victoryvpn.model.callbacks.GetRemovedDeviceCallback;
import com.valtavo.victoryvpn.model.callbacks.GetValidateWhmcsUserCallback;

/**
 * Receives the replies of LoginPresenter on the main thread.
 */
public interface LoginInterface {
    void onFailed(String message);

    void onResult(String result);

    void validateWhmcsUserResponse(GetValidateWhmcsUserCallback callBack);

    void registeredUserResponse(GetRegisteredUserCallback callBack);

    void checkedLoggedUserResponse(GetCheckedLoggedUserCallback callBack);

    void removedDeviceResponse(GetRemovedDeviceCallback callBack);
}

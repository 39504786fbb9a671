/*
 * Sends the removeDeviceId request for the stored user and device ids. The parsed reply goes to
 * the view's removedDeviceResponse, or a failure text to onFailed, both on the main thread through
 * ApiService.send and client. Unlike ApiService.request, no progress state is reported.
 */
package com.valtavo.victoryvpn.presenter;

import android.content.Context;

import com.valtavo.victoryvpn.api.ApiService;
import com.valtavo.victoryvpn.view.interfaces.LoginInterface;

import java.io.IOException;

public class LoginPresenter {
    private final LoginInterface view;
    private final Context context;

    public LoginPresenter(LoginInterface view, Context context) {
        this.view = view;
        this.context = context;
    }

    /**
     * Removes this device from the user's account; the reply reaches removedDeviceResponse.
     */
    public void logoutUser(String username, String password) throws IOException {
        // Positional arguments follow registerDevice's order, minus the device name.
        ApiService.send(ApiService.client(context).removeDeviceId(ApiService.CONTENT_TYPE, ApiService.apiKey(context), "", "", "",
                ApiService.userId(context), username, password, ApiService.deviceId(context), ApiService.OS),
                view::removedDeviceResponse, view::onFailed);
    }
}

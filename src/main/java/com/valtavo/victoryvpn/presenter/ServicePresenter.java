/*
 * Sends the service-details and device-count requests for the stored user through ApiService.send.
 * Each parsed reply, or a failure text, goes to the ServiceInterface on the main thread, and no
 * progress callbacks are made.
 */
package com.valtavo.victoryvpn.presenter;

import android.content.Context;

import com.valtavo.victoryvpn.api.ApiService;
import com.valtavo.victoryvpn.view.interfaces.ServiceInterface;

import java.io.IOException;

public class ServicePresenter {
    private final ServiceInterface view;
    private final Context context;

    public ServicePresenter(ServiceInterface view, Context context) {
        this.view = view;
        this.context = context;
    }

    /**
     * The user's VPN service (product, next due date); the reply reaches serviceDetailsResponse.
     */
    public void getServiceDetails(String username, String password, String token) throws IOException {
        // The caller's token goes second; the key and user id come from storage, with user id 0
        // when none is saved.
        ApiService.send(ApiService.client(context).getServices(ApiService.CONTENT_TYPE, token, username, password, "",
                ApiService.apiKey(context), "", ApiService.userId(context), ""), view::serviceDetailsResponse, view::onFailed);
    }

    /**
     * Active and allowed devices; the reply reaches maxConnectionResponse.
     */
    public void getMaxConnections(String username, String password) throws IOException {
        // The parsed reply goes to maxConnectionResponse; user id is 0 when none is stored.
        ApiService.send(ApiService.client(context).getConnection("", ApiService.apiKey(context), username, password, "", "",
                ApiService.userId(context)), view::maxConnectionResponse, view::onFailed);
    }
}

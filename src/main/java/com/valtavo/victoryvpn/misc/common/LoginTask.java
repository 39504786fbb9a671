/*
 * Performs the validateLogin call synchronously on a background thread and reports to the listener
 * on the main thread. ApiService.validateUser shows progress, sets the listener and starts the
 * thread. run posts onStateChanged(false) before the reply or the failure, so each start pairs
 * with one progress close.
 */
package com.valtavo.victoryvpn.misc.common;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.valtavo.victoryvpn.api.ApiService;
import com.valtavo.victoryvpn.model.callbacks.GetValidateWhmcsUserCallback;
import com.valtavo.victoryvpn.ui.listeners.UserListener;

import retrofit2.Response;

/**
 * Runs the login request on its own thread and hands the reply, or the failure, to its listener
 * on the main thread.
 */
public class LoginTask extends Thread {
    private final Context context;
    private final String username, password;
    /**
     * Must be set before start; run uses it without a null check.
     */
    private UserListener listener;

    public LoginTask(Context context, String username, String password) {
        this.context = context;
        this.username = username;
        this.password = password;
    }

    public void setListener(UserListener listener) {
        this.listener = listener;
    }

    @Override
    public void run() {
        // Posts results to the main looper so listeners can update views.
        Handler mainHandler = new Handler(Looper.getMainLooper());
        try {
            // execute blocks this thread until the reply arrives. deliver then applies the same
            // success rule as the asynchronous requests.
            Response<GetValidateWhmcsUserCallback> response = ApiService.client(context).validateLogin(ApiService.CONTENT_TYPE,
                    "", ApiService.apiKey(context), username, password, "", "").execute();
            mainHandler.post(() -> {
                listener.onStateChanged(false);
                ApiService.deliver(response, listener::onWhmcsUserValidated, listener::onFailure);
            });
        } catch (Exception e) {
            // Any exception from building or running the call becomes a failure text, with "null"
            // when it has no message.
            mainHandler.post(() -> {
                listener.onStateChanged(false);
                listener.onFailure(String.valueOf(e.getMessage()));
            });
        }
    }
}

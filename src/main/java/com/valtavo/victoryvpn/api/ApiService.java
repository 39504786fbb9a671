/*
 * Sends the sign-in chain's requests to the account server and routes each reply to one
 * UserListener. Every request is built by client, which reads the chosen server URL from
 * preferences. The asynchronous ones go through send, which enqueues the call and passes either
 * the body or a failure text through deliver. request wraps send so the listener sees
 * onStateChanged(true) before the call and onStateChanged(false) before the body or failure
 * handler. validateUser instead hands the login to a LoginTask thread, which sends the closing
 * state itself. The static helpers apiKey, deviceId and userId read the stored values sent as form
 * fields, and LoginTask and the presenters use them too.
 */
package com.valtavo.victoryvpn.api;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.valtavo.victoryvpn.R;
import com.valtavo.victoryvpn.misc.common.LoginTask;
import com.valtavo.victoryvpn.model.webrequest.RetrofitPost;
import com.valtavo.victoryvpn.ui.listeners.UserListener;

import java.io.IOException;
import java.util.function.Consumer;

import okhttp3.ResponseBody;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * The account server's sign-in requests. Each reply reaches the UserListener on the main thread,
 * between onStateChanged(true) and onStateChanged(false); a failure reaches onFailure.
 */
public class ApiService {
    /**
     * Content-Type value for the form-encoded requests; LoginTask, LoginPresenter and
     * ServicePresenter pass it as well.
     */
    public static final String CONTENT_TYPE = "application/x-www-form-urlencoded";
    /**
     * Platform value sent with addDeviceId here and removeDeviceId in LoginPresenter.
     */
    public static final String OS = "android";
    private final Context context;
    private final UserListener listener;

    public ApiService(Context context, UserListener listener) {
        this.context = context;
        this.listener = listener;
    }

    /**
     * Shows progress at once and returns before any reply; the matching onStateChanged(false)
     * comes from LoginTask when the request ends. The listener is set before start because run
     * dereferences it.
     */
    public void validateUser(String username, String password) throws IOException {
        listener.onStateChanged(true);
        LoginTask loginTask = new LoginTask(context, username, password);
        loginTask.setListener(listener);
        loginTask.start();
    }

    /**
     * The raw body text goes to onServerListReceived unparsed. If reading the body fails,
     * onFailure follows the onStateChanged(false) that request has already sent.
     */
    public void getServerList(String username, String password) throws IOException {
        request(client(context).getServerList(apiKey(context), username, password), body -> {
            try {
                listener.onServerListReceived(body.string());
            } catch (IOException e) {
                listener.onFailure(String.valueOf(e.getMessage()));
            }
        });
    }

    public void registerDevice(String username, String password) throws IOException {
        // Arguments are positional, so their order must match the addDeviceId parameters. The
        // three empty strings and the stored user id, device id and device name fill the form, and
        // the parsed reply goes to onUserRegistered.
        request(client(context).addDeviceId(CONTENT_TYPE, apiKey(context), "", "", "", userId(context), username, password,
                deviceId(context), OS, deviceName(context)), listener::onUserRegistered);
    }

    /**
     * Brackets one call with onStateChanged(true) and a single onStateChanged(false) on either
     * outcome, so the progress UI closes before onBody or onFailure runs.
     */
    private <T> void request(Call<T> call, Consumer<T> onBody) {
        listener.onStateChanged(true);
        send(call, body -> {
            listener.onStateChanged(false);
            onBody.accept(body);
        }, message -> {
            listener.onStateChanged(false);
            listener.onFailure(message);
        });
    }

    /**
     * The client for the server the user chose on the login screen; the first of server_urls
     * until a choice is made.
     */
    public static RetrofitPost client(Context context) {
        // Read on every call, so a spinner choice in LoginActivity applies to the next request. A
        // new Retrofit instance is built each time.
        String serverUrl = context.getSharedPreferences("sharedpref_server_url", Context.MODE_PRIVATE)
                .getString("server_url", context.getResources().getStringArray(R.array.server_urls)[0]);
        return new Retrofit.Builder()
                .baseUrl(serverUrl)
                .addConverterFactory(GsonConverterFactory.create())
                .callbackExecutor(new Handler(Looper.getMainLooper())::post)
                .build()
                .create(RetrofitPost.class);
    }

    /**
     * Runs the call; its body reaches onBody, or a failure message onFailure, on the main thread.
     */
    public static <T> void send(Call<T> call, Consumer<T> onBody, Consumer<String> onFailure) {
        // enqueue runs the request off the calling thread; both callbacks then arrive through the
        // client's callback executor.
        call.enqueue(new Callback<T>() {
            @Override
            public void onResponse(Call<T> call, Response<T> response) {
                deliver(response, onBody, onFailure);
            }

            @Override
            public void onFailure(Call<T> call, Throwable t) {
                // Network and conversion errors end here. String.valueOf turns a null message into
                // the text "null" rather than passing null.
                onFailure.accept(String.valueOf(t.getMessage()));
            }
        });
    }

    /**
     * Hands a successful response's body to onBody, or the HTTP error to onFailure.
     */
    public static <T> void deliver(Response<T> response, Consumer<T> onBody, Consumer<String> onFailure) {
        // A 2xx reply with a null body counts as a failure, so onBody never receives null. For
        // example, a 500 with message Internal Server Error reaches onFailure as "HTTP 500
        // Internal Server Error".
        if (response.isSuccessful() && response.body() != null) {
            onBody.accept(response.body());
        } else {
            onFailure.accept("HTTP " + response.code() + " " + response.message());
        }
    }

    /**
     * The key stored under api_key in the remember-me preferences; LoginActivity reads the same
     * entry to compute the expected reply checksum.
     */
    public static String apiKey(Context context) {
        return context.getSharedPreferences("sharedprefremberme", Context.MODE_PRIVATE).getString("api_key", "");
    }

    public static String deviceId(Context context) {
        return context.getSharedPreferences("sharedprefdeviceid", Context.MODE_PRIVATE).getString("device_id", "");
    }

    /**
     * 0 until a user id has been stored under user_id_int.
     */
    public static int userId(Context context) {
        return context.getSharedPreferences("loginPrefs", Context.MODE_PRIVATE).getInt("user_id_int", 0);
    }

    /**
     * The stored device name sent only with registerDevice.
     */
    private static String deviceName(Context context) {
        return context.getSharedPreferences("sharedprefdevicename", Context.MODE_PRIVATE).getString("device_name", "");
    }
}

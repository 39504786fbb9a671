/*
 * Shared Robolectric setup. Each test gets an empty server list, a disconnected VPN, and its own
 * account server, which is stopped afterwards. Helpers read preferences and view text, and signIn
 * fills in and submits the login form.
 */
package com.valtavo.victoryvpn;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.widget.TextView;

import com.valtavo.victoryvpn.misc.ServerListHolder;
import com.valtavo.victoryvpn.misc.common.VpnManager;
import com.valtavo.victoryvpn.view.activities.LoginActivity;

import java.util.ArrayList;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import server.AccountServer;
import server.AppHost;

/** Starts the account server stand-in on a free port and points the app at it. */
@RunWith(RobolectricTestRunner.class)
public abstract class ServerTestBase {
    protected static final String EMAIL = "demo@victoryvpn.test", PASSWORD = "demo1234";
    protected final AppHost host = new AppHost();
    protected AccountServer server;
    protected Context context;

    @Before
    public void startServer() throws Exception {
        // With 0 passed, the actual port is read back through getPort, both for the URL below and
        // by tests.
        server = AccountServer.start(0);
        context = RuntimeEnvironment.getApplication();
        // commit writes synchronously, so the URL is stored before any activity reads it; the
        // stored base ends with a slash.
        prefs("sharedpref_server_url").edit().putString("server_url", "http://127.0.0.1:" + server.getPort() + "/").commit();
        // The holder is a singleton that outlives each test, so servers left by an earlier test
        // are cleared here.
        ServerListHolder.getInstance().setServerList(new ArrayList<>());
        // The engine state is process-wide too, so any connection an earlier test left is dropped.
        new VpnManager(context).disconnect();
    }

    @After
    public void stopServer() {
        server.stop();
    }

    protected SharedPreferences prefs(String name) {
        return context.getSharedPreferences(name, Context.MODE_PRIVATE);
    }

    protected static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** Signs in on the login screen as a user would; returns the screen the app lands on. */
    protected Activity signIn(String email, String password) throws InterruptedException {
        LoginActivity login = host.launch(LoginActivity.class);
        ((TextView) login.findViewById(R.id.et_email)).setText(email);
        ((TextView) login.findViewById(R.id.et_password)).setText(password);
        // Reset so the wait below stops on this attempt's toast, not an older one.
        ShadowToast.reset();
        login.findViewById(R.id.button).performClick();
        // Returns once another screen is in front or a toast appears, which covers both success
        // and refusal.
        return host.settle(false, () -> host.front() != login || ShadowToast.getLatestToast() != null);
    }
}

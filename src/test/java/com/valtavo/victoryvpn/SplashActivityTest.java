/*
 * Robolectric tests of the splash screen's start-up path. With no saved login, or a login that
 * fails, splash ends on LoginActivity with an empty server list. With a good login it reaches
 * LaunchVPN_IKEV2, and the server list holds what the account server sent. Tests of the login call
 * use loginBehindSignatureCheck. It saves a login, launches splash, sets its apiKey and calls
 * loginUser directly with the username and password splash read, which skips the signature check.
 */
package com.valtavo.victoryvpn;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.valtavo.victoryvpn.misc.ServerListHolder;
import com.valtavo.victoryvpn.view.activities.LoginActivity;
import com.valtavo.victoryvpn.view.activities.SplashActivity;

import de.blinkt.openvpn.LaunchVPN_IKEV2;

import org.junit.Test;

public class SplashActivityTest extends ServerTestBase {
    @Test
    public void withoutSavedLoginOpensLoginAfterDelay() throws Exception {
        host.launch(SplashActivity.class);
        // settle(true) lets time pass, so the delayed move to login runs.
        assertTrue(host.settle(true) instanceof LoginActivity);
    }

    @Test
    public void savedLoginWithoutMatchingSignatureOpensLogin() throws Exception {
        // A saved login alone is not enough: without a matching signature splash never signs in,
        // so no server list is loaded.
        prefs("loginPrefs").edit().putString("username", EMAIL).putString("password", PASSWORD).commit();
        host.launch(SplashActivity.class);
        assertTrue(host.settle(true) instanceof LoginActivity);
        assertTrue(ServerListHolder.getInstance().getServerList().isEmpty());
    }

    /** Splash with a saved login, past the signature check: it signs in with the saved login. */
    private SplashActivity loginBehindSignatureCheck(String password, String apiKey) {
        prefs("loginPrefs").edit().putString("username", EMAIL).putString("password", password).commit();
        SplashActivity splash = host.launch(SplashActivity.class);
        // The test sets the key itself; replyWithForeignChecksumIsRefused passes a different key
        // to get a reply whose checksum splash turns down.
        splash.apiKey = apiKey;
        splash.loginUser(splash.username, splash.password);
        return splash;
    }

    @Test
    public void loginUserReachesMainScreenWithServerList() throws Exception {
        loginBehindSignatureCheck(PASSWORD, "");
        assertTrue(host.settle(false, () -> host.front() instanceof LaunchVPN_IKEV2) instanceof LaunchVPN_IKEV2);
        // Three servers, with Frankfurt first, as the account server's data lists them.
        assertEquals(3, ServerListHolder.getInstance().getServerList().size());
        assertEquals("Frankfurt", ServerListHolder.getInstance().getServerList().get(0).getServerName());
    }

    @Test
    public void wrongPasswordLandsOnLogin() throws Exception {
        loginBehindSignatureCheck("wrong", "");
        assertTrue(host.settle(true) instanceof LoginActivity);
        assertTrue(ServerListHolder.getInstance().getServerList().isEmpty());
    }

    @Test
    public void replyWithForeignChecksumIsRefused() throws Exception {
        SplashActivity splash = loginBehindSignatureCheck(PASSWORD, "another-api-key");
        // Without time passing, splash stays in front after refusing the reply; only once time
        // passes does it move on to login.
        assertEquals(splash, host.settle(false));
        assertTrue(host.settle(true) instanceof LoginActivity);
        assertTrue(ServerListHolder.getInstance().getServerList().isEmpty());
    }
}

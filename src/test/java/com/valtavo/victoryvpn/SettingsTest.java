/*
 * Robolectric tests of the settings screen against the account server: each test signs in, opens
 * settings and checks what the screen shows, or what one action changes on screen, on the server
 * or in saved preferences. openSettings is the shared entry point. It taps the settings button on
 * the screen that signIn returns. It then waits for SettingsActivity to be in front, using a
 * non-empty active device count as the sign that the server's answer has reached the screen.
 */
package com.valtavo.victoryvpn;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.valtavo.victoryvpn.view.activities.LoginActivity;
import com.valtavo.victoryvpn.view.activities.SettingsActivity;
import com.valtavo.victoryvpn.view.activities.VPNProtocolsActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

public class SettingsTest extends ServerTestBase {
    private Activity openSettings() throws Exception {
        signIn(EMAIL, PASSWORD).findViewById(R.id.btn_settings).performClick();
        // Settings in front is not enough, because the activity can appear before the server's
        // data does, so the condition also waits for the device count text.
        return host.settle(false, () -> host.front() instanceof SettingsActivity
                && !text(host.front(), R.id.tv_active_device_count).isEmpty());
    }

    @Test
    public void showsAccountFromServer() throws Exception {
        Activity settings = openSettings();
        assertEquals(EMAIL, text(settings, R.id.tv_email_id));
        assertEquals("Victory VPN Premium", text(settings, R.id.tv_product_name));
        assertEquals("15 Mar 2027", text(settings, R.id.tv_expires_on));
        // This is the active devices over the account's maximum, as the server reports them.
        assertEquals("1/2", text(settings, R.id.tv_active_device_count));
        // No protocol has been picked in this test, so the default label shows.
        assertEquals("Automatic", text(settings, R.id.tv_active_protocol));
    }

    @Test
    public void chosenProtocolShowsOnReturn() throws Exception {
        openSettings().findViewById(R.id.ll_vpn_protocols).performClick();
        Activity protocols = host.settle(false);
        assertTrue(protocols instanceof VPNProtocolsActivity);
        protocols.findViewById(R.id.rb_openvpn).performClick();
        // Back returns to settings, which has to pick up the new choice to show OpenVPN.
        protocols.onBackPressed();
        assertEquals("OpenVPN", text(host.settle(false), R.id.tv_active_protocol));
    }

    @Test
    public void termsPageOpensAndBackClosesIt() throws Exception {
        SettingsActivity settings = (SettingsActivity) openSettings();
        settings.findViewById(R.id.ll_terms_and_condition).performClick();
        host.settle(false);
        assertEquals(View.VISIBLE, settings.findViewById(R.id.frame_layout).getVisibility());
        // The terms page is the first child of the frame, a TextView holding the terms string.
        TextView page = (TextView) ((ViewGroup) settings.findViewById(R.id.frame_layout)).getChildAt(0);
        assertEquals(context.getString(R.string.terms_and_conditions_text), page.getText().toString());
        settings.onBackPressed();
        host.settle(false);
        assertEquals(View.GONE, settings.findViewById(R.id.frame_layout).getVisibility());
        // After back, the fragment tagged TermsCondition must be removed from the manager, not
        // just hidden.
        assertNull(settings.getSupportFragmentManager().findFragmentByTag("TermsCondition"));
    }

    @Test
    public void signOutRemovesDeviceAndClearsLogin() throws Exception {
        openSettings().findViewById(R.id.rl_logout).performClick();
        // Sign out asks first, and the positive button of the latest dialog confirms it.
        ShadowDialog.getLatestDialog().findViewById(R.id.button_positive).performClick();
        // The wait ends only once the server holds no device for the account, and login must then
        // be in front.
        assertTrue(host.settle(false, () -> server.devices(EMAIL).isEmpty()) instanceof LoginActivity);
        assertTrue(server.devices(EMAIL).isEmpty());
        // Every saved login preference is wiped, not only the password.
        assertTrue(prefs("loginPrefs").getAll().isEmpty());
    }
}

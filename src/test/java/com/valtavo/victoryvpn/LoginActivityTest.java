/*
 * Drives password and QR-code sign-in through the real screens against the local account server. A
 * successful password sign-in should land on the main screen with three servers loaded, one device
 * registered and the password saved. A wrong password, the device limit or an unreachable server
 * should keep the login screen and toast the reason. Bad QR codes must leave the scanner ready to
 * scan again.
 */
package com.valtavo.victoryvpn;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;

import android.app.Activity;
import android.util.Base64;

import com.google.zxing.Result;
import com.valtavo.victoryvpn.misc.ServerListHolder;
import com.valtavo.victoryvpn.misc.common.Utils;
import com.valtavo.victoryvpn.view.activities.LoginActivity;
import com.valtavo.victoryvpn.view.activities.QrCodeScannerActivity;

import de.blinkt.openvpn.LaunchVPN_IKEV2;

import java.util.List;

import me.dm7.barcodescanner.zxing.ZXingScannerView;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

public class LoginActivityTest extends ServerTestBase {
    @Test
    public void signInReachesMainScreenAndRegistersDevice() throws Exception {
        assertTrue(signIn(EMAIL, PASSWORD) instanceof LaunchVPN_IKEV2);
        assertEquals(3, ServerListHolder.getInstance().getServerList().size());
        assertEquals(1, server.devices(EMAIL).size());
        assertEquals(PASSWORD, prefs("loginPrefs").getString("password", ""));
    }

    @Test
    public void emptyPasswordSendsNothing() throws Exception {
        assertTrue(signIn(EMAIL, "") instanceof LoginActivity);
        assertEquals(context.getString(R.string.enter_email_and_password), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void refusedSignInShowsServerMessageAndStays() throws Exception {
        assertTrue(signIn(EMAIL, "wrong") instanceof LoginActivity);
        assertEquals("Invalid email or password", ShadowToast.getTextOfLatestToast());
        // Two more devices fill the limit the server reports, so even the correct password is now
        // refused with the device message.
        server.devices(EMAIL).addAll(List.of("phone", "tablet"));
        assertTrue(signIn(EMAIL, PASSWORD) instanceof LoginActivity);
        assertEquals("You have reached the maximum of 2 devices", ShadowToast.getTextOfLatestToast());
        // With the server stopped, the toast is a connection error naming the port, and the server
        // list stays as empty as setup left it.
        server.stop();
        assertTrue(signIn(EMAIL, PASSWORD) instanceof LoginActivity);
        assertTrue(ShadowToast.getTextOfLatestToast().contains("127.0.0.1:" + server.getPort()));
        assertTrue(ServerListHolder.getInstance().getServerList().isEmpty());
    }

    @Test
    public void rememberMeFillsTheFormOnNextStart() throws Exception {
        LoginActivity login = host.launch(LoginActivity.class);
        // Ticking remember me before signing in is what makes the next launch fill both fields.
        login.findViewById(R.id.cb_remember_me).performClick();
        signIn(EMAIL, PASSWORD);
        Activity next = host.launch(LoginActivity.class);
        assertEquals(EMAIL, text(next, R.id.et_email));
        assertEquals(PASSWORD, text(next, R.id.et_password));
    }

    private Activity scan(String code) throws Exception {
        QrCodeScannerActivity scanner = host.launch(QrCodeScannerActivity.class);
        // Cleared so the wait below stops on a toast from this scan, not an earlier one.
        ShadowToast.reset();
        scanner.handleResult(new Result(code, null, null, null));
        // Done when the scanner is no longer in front or any toast appears, whichever comes first.
        return host.settle(false, () -> host.front() != scanner || ShadowToast.getLatestToast() != null);
    }

    private static String qrCode(String checksum) throws Exception {
        // Payload keys: e the email, r a value that also goes into the checksum, u the numeric
        // user id, sc the checksum; u=42 is what the success test later finds in loginPrefs.
        JSONObject payload = new JSONObject().put("e", EMAIL).put("r", "x7Q").put("u", 42).put("sc", checksum);
        // Code shape: prefix, colon, Base64 of the JSON with no line breaks, colon, suffix;
        // leaving the middle empty gives the third bad case below.
        return "VICTORYVPN:" + Base64.encodeToString(payload.toString().getBytes(), Base64.NO_WRAP) + ":QRCODE";
    }

    @Test
    public void qrCodeSignInReachesMainScreen() throws Exception {
        // The checksum hashes the email, a fixed text and the same r value as the payload, so it
        // matches only this payload.
        assertTrue(scan(qrCode(Utils.hash(EMAIL + "*YOUR_CHECKSUM_SALT-YOUR_CHECKSUM_KEY-x7Q-"))) instanceof LaunchVPN_IKEV2);
        assertEquals(3, ServerListHolder.getInstance().getServerList().size());
        assertEquals(42, prefs("loginPrefs").getInt("user_id_int", 0));
    }

    @Test
    public void unreadableForeignOrEmptyQrCodeShowsErrorAndScansAgain() throws Exception {
        // Three failures: text without the prefix, a well-formed code whose checksum does not
        // match, and the prefix with nothing between the colons.
        for (String code : List.of("not a code", qrCode("foreign"), "VICTORYVPN::QRCODE")) {
            QrCodeScannerActivity scanner = (QrCodeScannerActivity) scan(code);
            assertEquals(context.getString(R.string.something_went_wrong), ShadowToast.getTextOfLatestToast());
            assertFalse(scanner.progressDialog.isShowing());
            // One child in the scanner view, as when it is running, shows that scanning resumed.
            assertEquals(1, scanner.scannerView.getChildCount());
        }
    }

    @Test
    public void scannerHoldsTheCameraOnlyWhileShown() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        // Camera permission is granted first so setup can start the scanner; pause must drop its
        // child view and resume must attach it again.
        ActivityController<QrCodeScannerActivity> controller = Robolectric.buildActivity(QrCodeScannerActivity.class).setup();
        ZXingScannerView camera = controller.get().scannerView;
        assertEquals(1, camera.getChildCount());
        controller.pause();
        assertEquals(0, camera.getChildCount());
        controller.resume();
        assertEquals(1, camera.getChildCount());
    }
}

/*
 * Static helpers shared by the screens: MD5 hex checksums, Base64 decoding, device id and name,
 * the app's signing-certificate hash, toasts, and clearing the session, VPN profiles and cache.
 * resetSession builds its VpnManager from ContextHelper.getContext().
 */
package com.valtavo.victoryvpn.misc.common;

import android.app.Activity;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.os.Build;
import android.provider.Settings;
import android.util.Base64;
import android.widget.Toast;

import com.valtavo.victoryvpn.misc.ServerListHolder;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;

import org.strongswan.android.data.VpnProfile;
import org.strongswan.android.data.VpnProfileDataSource;

public class Utils {
    /**
     * MD5 of the text as lower-case hex: the form of every checksum the server sends.
     */
    public static String hash(String text) {
        try {
            StringBuilder hex = new StringBuilder();
            for (byte b : MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8))) {
                // Each byte becomes two hex digits, high nibble first, and masking with 0xf
                // handles negative bytes. For example, byte -1 gives "ff" and byte 10 gives "0a",
                // so the 16-byte digest always yields 32 characters.
                hex.append(Character.forDigit((b >> 4) & 0xf, 16)).append(Character.forDigit(b & 0xf, 16));
            }
            return hex.toString();
        } catch (NoSuchAlgorithmException e) {
            // Java requires every platform to provide MD5, so this branch is not expected to run.
            return "";
        }
    }

    public static void showToast(Context context, String message) {
        Toast.makeText(context, message, Toast.LENGTH_LONG).show();
    }

    /**
     * Decodes Base64 text; throws IllegalArgumentException when it is not Base64.
     */
    public static String decode(String encoded) {
        // The decoded bytes are read as UTF-8.
        return new String(Base64.decode(encoded, Base64.DEFAULT), StandardCharsets.UTF_8);
    }

    public static String getDeviceId(Context context) {
        // The ANDROID_ID value from secure settings.
        return Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
    }

    public static String getDeviceName() {
        // Manufacturer and model joined by one space.
        return Build.MANUFACTURER + " " + Build.MODEL;
    }

    /**
     * Hash of the certificate the app is signed with; empty when there is none.
     */
    public static String getAppSignature(Context context) {
        try {
            Signature[] signatures = context.getPackageManager()
                    .getPackageInfo(context.getPackageName(), PackageManager.GET_SIGNATURES).signatures;
            // Only the first certificate is hashed. toCharsString gives its hex text, which hash
            // turns into an MD5 checksum.
            return signatures == null || signatures.length == 0 ? "" : hash(signatures[0].toCharsString());
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }

    public static void initActivity(Activity activity) {
        // Locks the screen to portrait.
        activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
    }

    /**
     * Ends the session kept in memory: the VPN is disconnected and the server list emptied.
     */
    public static void resetSession() {
        // Stops both the strongSwan and the OpenVPN engine, whichever one was started.
        new VpnManager(ContextHelper.getContext()).disconnect();
        // Replaces the list rather than clearing it, so code still holding the old reference keeps
        // its entries.
        ServerListHolder.getInstance().setServerList(new ArrayList<>());
    }

    /**
     * Deletes the stored VPN profiles, which hold the user's credentials.
     */
    public static void clearUserData(Context context) {
        // The data source is opened before use and closed after the deletions.
        VpnProfileDataSource dataSource = new VpnProfileDataSource(context).open();
        for (VpnProfile profile : dataSource.getAllVpnProfiles()) {
            dataSource.deleteVpnProfile(profile);
        }
        dataSource.close();
    }

    public static void clearCachedData(Context context) {
        delete(context.getCacheDir());
    }

    /**
     * Depth-first: children are deleted before their directory, because File.delete fails on a
     * non-empty directory. The cache directory itself is deleted as well.
     */
    private static void delete(File file) {
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                delete(child);
            }
        }
        file.delete();
    }
}

/*
 * Reads installed apps from the PackageManager: the package names of all installed applications,
 * plus a label or icon looked up per package name.
 */
package com.valtavo.victoryvpn.misc;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;

import java.util.ArrayList;
import java.util.List;

/**
 * The installed apps, their labels and icons, from the PackageManager.
 */
public class InstalledAppsHelper {
    private final PackageManager packageManager;

    public InstalledAppsHelper(Context context) {
        packageManager = context.getPackageManager();
    }

    public List<String> getInstalledPackages() {
        List<String> packageNames = new ArrayList<>();
        // Flags 0 asks for no extra metadata; the order is whatever the PackageManager returns.
        for (ApplicationInfo info : packageManager.getInstalledApplications(0)) {
            packageNames.add(info.packageName);
        }
        return packageNames;
    }

    /**
     * Throws NameNotFoundException when the package is not installed, for example after an
     * uninstall since getInstalledPackages ran.
     */
    public String getAppName(String packageName) throws PackageManager.NameNotFoundException {
        return packageManager.getApplicationLabel(packageManager.getApplicationInfo(packageName, 0)).toString();
    }

    public Drawable getAppIcon(String packageName) throws PackageManager.NameNotFoundException {
        return packageManager.getApplicationIcon(packageName);
    }
}

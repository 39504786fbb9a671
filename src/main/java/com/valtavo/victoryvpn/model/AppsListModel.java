/*
 * Plain holder for one app's display data and its checked flag;
 * VPNProfileDatabase.addDisallowedApps reads only getPkgName from it.
 */
package com.valtavo.victoryvpn.model;

import android.graphics.drawable.Drawable;

/**
 * One installed app of the split-tunnel list; isChecked is "1" when its traffic bypasses the VPN.
 */
public class AppsListModel {
    /**
     * isChecked is kept as a string, not a boolean, so comparisons must be on its text.
     */
    private String appName, pkgName, isChecked;
    private Drawable appIcon;

    public String getAppName() {
        return appName;
    }

    public void setAppName(String appName) {
        this.appName = appName;
    }

    public String getPkgName() {
        return pkgName;
    }

    public void setPkgName(String pkgName) {
        this.pkgName = pkgName;
    }

    public Drawable getAppIcon() {
        return appIcon;
    }

    public void setAppIcon(Drawable appIcon) {
        this.appIcon = appIcon;
    }

    public String getIsChecked() {
        return isChecked;
    }

    public void setIsChecked(String isChecked) {
        this.isChecked = isChecked;
    }
}

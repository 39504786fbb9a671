/*
 * SQLite store of the package names of apps kept out of the VPN, one row per package. Callers can
 * replace the whole set with emptyAppListTable followed by addDisallowedApps, or add and remove
 * single packages. VpnManager.save reads getDisallowedApps into the VPN profile's selected apps.
 */
package com.valtavo.victoryvpn.model.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.valtavo.victoryvpn.model.AppsListModel;

import java.util.ArrayList;
import java.util.List;

/**
 * The apps whose traffic bypasses the VPN, by package name.
 */
public class VPNProfileDatabase extends SQLiteOpenHelper {
    private static final String TABLE = "disallowed_apps";

    public VPNProfileDatabase(Context context) {
        // Schema version 1. onUpgrade is empty, so raising the version changes no table.
        super(context, "vpnprofile.db", null, 1);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // The primary key keeps package names unique.
        db.execSQL("CREATE TABLE " + TABLE + " (package_name TEXT PRIMARY KEY)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    public void emptyAppListTable() {
        getWritableDatabase().delete(TABLE, null, null);
    }

    public void addDisallowedApps(List<AppsListModel> apps) {
        SQLiteDatabase db = getWritableDatabase();
        // One transaction covers the loop, so all inserts commit together. An exception skips
        // setTransactionSuccessful and rolls them all back. addDisallowedApp gets the same cached
        // writable database, so its inserts join this transaction.
        db.beginTransaction();
        try {
            for (AppsListModel app : apps) {
                addDisallowedApp(app.getPkgName());
            }
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
    }

    public void addDisallowedApp(String packageName) {
        ContentValues values = new ContentValues();
        values.put("package_name", packageName);
        // CONFLICT_IGNORE skips a package that is already stored, so duplicates in the input are
        // harmless.
        getWritableDatabase().insertWithOnConflict(TABLE, null, values, SQLiteDatabase.CONFLICT_IGNORE);
    }

    public void removeDisallowedApp(String packageName) {
        // Removing a package that is not stored deletes nothing.
        getWritableDatabase().delete(TABLE, "package_name = ?", new String[]{packageName});
    }

    public List<String> getDisallowedApps() {
        List<String> packageNames = new ArrayList<>();
        // try-with-resources closes the cursor. With no ORDER BY, the row order is not fixed.
        try (Cursor cursor = getReadableDatabase().query(TABLE, new String[]{"package_name"}, null, null, null, null, null)) {
            while (cursor.moveToNext()) {
                packageNames.add(cursor.getString(0));
            }
        }
        return packageNames;
    }
}

/*
 * Stand-in for strongSwan's VpnProfileDataSource: keeps VpnProfiles in an SQLite table.
 * open() before use, close() after.
 */
package org.strongswan.android.data;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.TreeSet;

public class VpnProfileDataSource {
    private static final String TABLE = "vpnprofile";
    private static final String[] COLUMNS = {"_id", "name", "gateway", "username", "password", "selected_apps"};
    private final SQLiteOpenHelper helper;
    private SQLiteDatabase database;

    public VpnProfileDataSource(Context context) {
        helper = new SQLiteOpenHelper(context, "strongswan.db", null, 1) {
            @Override
            public void onCreate(SQLiteDatabase db) {
                db.execSQL("CREATE TABLE " + TABLE + " (_id INTEGER PRIMARY KEY AUTOINCREMENT, name TEXT, "
                        + "gateway TEXT, username TEXT, password TEXT, selected_apps TEXT)");
            }

            // Version 1 is the only schema here, so nothing is migrated; strongSwan's own helper
            // alters older tables step by step.
            @Override
            public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
            }
        };
    }

    public VpnProfileDataSource open() {
        database = helper.getWritableDatabase();
        return this;
    }

    public void close() {
        helper.close();
    }

    public VpnProfile insertProfile(VpnProfile profile) {
        // strongSwan returns null when the insert fails; this stub returns the profile with id -1
        // instead.
        profile.setId(database.insert(TABLE, null, values(profile)));
        return profile;
    }

    public boolean updateVpnProfile(VpnProfile profile) {
        return database.update(TABLE, values(profile), "_id = ?", new String[]{String.valueOf(profile.getId())}) > 0;
    }

    public boolean deleteVpnProfile(VpnProfile profile) {
        return database.delete(TABLE, "_id = ?", new String[]{String.valueOf(profile.getId())}) > 0;
    }

    public List<VpnProfile> getAllVpnProfiles() {
        List<VpnProfile> profiles = new ArrayList<>();
        try (Cursor cursor = database.query(TABLE, COLUMNS, null, null, null, null, "_id")) {
            while (cursor.moveToNext()) {
                VpnProfile profile = new VpnProfile();
                profile.setId(cursor.getLong(0));
                profile.setName(cursor.getString(1));
                profile.setGateway(cursor.getString(2));
                profile.setUsername(cursor.getString(3));
                profile.setPassword(cursor.getString(4));
                String apps = cursor.getString(5);
                profile.setSelectedApps(new TreeSet<>(Arrays.asList(TextUtils.isEmpty(apps) ? new String[0] : apps.split(" "))));
                profiles.add(profile);
            }
        }
        return profiles;
    }

    private static ContentValues values(VpnProfile profile) {
        ContentValues values = new ContentValues();
        values.put("name", profile.getName());
        values.put("gateway", profile.getGateway());
        values.put("username", profile.getUsername());
        values.put("password", profile.getPassword());
        values.put("selected_apps", TextUtils.join(" ", profile.getSelectedApps()));
        return values;
    }
}

/*
 * Stores one permission-granted flag under the key Permission in the app's default
 * SharedPreferences, and reads false until a value is set.
 */
package com.fenteno.surahyaseen.network;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

public final class PermissionPrefs
{
    public static  PermissionPrefs instance = null;

    static {
        new PermissionPrefs();
    }

    private PermissionPrefs() {
        instance = this;
    }

    private final SharedPreferences getPrefs(Context context) {
        return PreferenceManager.getDefaultSharedPreferences(context);
    }

    public final void setPermissionGranted(Context context, boolean granted) {
        // commit writes synchronously, so the flag is already saved when this method returns.
        getPrefs(context).edit().putBoolean("Permission", granted).commit();
    }

    public final boolean isPermissionGranted(Context context) {
        return getPrefs(context).getBoolean("Permission", false);
    }
}

package com.fenteno.surahyaseen.network;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

/**
 * Stores one flag under the key "Permission" in the default shared preferences rather than in a
 * per-key file.
 */
public final class PermissionPrefs
{
    public static  PermissionPrefs instance = null;

    static {
        new PermissionPrefs();
    }

    private PermissionPrefs() {
        instance = this;
    }

    private final SharedPreferences getPrefs(Context paramContext) {
        SharedPreferences localSharedPreferences = PreferenceManager.getDefaultSharedPreferences(paramContext);
        return localSharedPreferences;
    }

    public final void setPermissionGranted(Context paramContext, boolean paramBoolean) {
        getPrefs(paramContext).edit().putBoolean("Permission", paramBoolean).commit();
    }

    public final boolean isPermissionGranted(Context paramContext) {
        // Reads false until setPermissionGranted has stored a value.
        return getPrefs(paramContext).getBoolean("Permission", false);
    }
}

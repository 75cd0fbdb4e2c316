/*
 * Reads the running package's version code through the PackageManager, so callers can tell which
 * build is installed.
 */
package com.landeno.privacyview;

import android.content.Context;
import android.content.pm.PackageManager;

public class AppUtil {

    /**
     * The installed app's version code, from its manifest; 0 when the package is not found.
     */
    public static long getAppVersionCode(Context context) {
        try {
            // Flag 0 asks for no optional package info, since only versionCode is read.
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            return 0;
        }
    }
}

/*
 * Reads the installed app's version name from the package manager through the application-wide
 * context.
 */
package com.belsatra.weixiao21325.controller.utils;

import android.content.Context;
import android.content.pm.PackageManager;

import com.belsatra.weixiao21325.MainApplication;

/**
 * The installed app's version, as the package manager reports it.
 */
public class BuildInfo {

    public static String getVersionName() {
        Context context = MainApplication.getContext();
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            // A failed lookup of the app's own package gives an empty string instead of a checked
            // exception.
            return "";
        }
    }
}

/*
 * Static getters for the app's versionName, the device's ANDROID_ID and the Build brand, model and
 * Android release. The version is read through MyApp's context, so MyApp must already be created.
 */
package com.alvenor.mlquickscan.wxapi;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.provider.Settings;

import com.alvenor.mlquickscan.AD.MyApp;

/**
 * Facts about the app and the phone.
 */
public class PhoneUtil {

    public static String getVersion() {
        // Uses the application context, so this works from any screen or helper without passing a
        // context.
        Context context = MyApp.getContext();
        try {
            // Flags 0 ask only for basic package info, which includes versionName.
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            // The app's own package is normally always found, but if it is not, an empty string is
            // returned.
            return "";
        }
    }

    /**
     * Returns the same value as getVersion.
     */
    public static String getAPPVersion() {
        return getVersion();
    }

    /**
     * The device's ANDROID_ID, shown and copied as the user ID.
     */
    public static String getIMEI(Context context) {
        // The secure setting is read through the caller's content resolver; the test sets it to a
        // known value.
        return Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
    }

    public static String getBrand() {
        return Build.BRAND;
    }

    public static String getModel() {
        return Build.MODEL;
    }

    public static String getSystemVersion() {
        return Build.VERSION.RELEASE;
    }
}

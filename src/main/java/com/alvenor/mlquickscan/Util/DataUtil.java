/*
 * Stores two boolean flags in the private "DataUtil" SharedPreferences file. Each public getter
 * and setter pair goes through the shared getBoolean and setBoolean, with one key per flag.
 */
package com.alvenor.mlquickscan.Util;

import android.content.Context;

/**
 * First-launch flags, kept in SharedPreferences; each is true until it is set false.
 */
public class DataUtil {

    private static final String FILE_NAME = "DataUtil";
    /**
     * The keys are stored with this spelling, so renaming them would make every install read true
     * again.
     */
    private static final String FISRT_TIP = "FisrtTip";
    private static final String FISRT_DATA = "FisrtData";

    public static boolean getFisrtTip(Context context) {
        return getBoolean(context, FISRT_TIP);
    }

    public static void setFisrtTip(Context context, boolean value) {
        setBoolean(context, FISRT_TIP, value);
    }

    public static boolean getFisrtData(Context context) {
        return getBoolean(context, FISRT_DATA);
    }

    public static void setFisrtData(Context context, boolean value) {
        setBoolean(context, FISRT_DATA, value);
    }

    private static boolean getBoolean(Context context, String key) {
        // The default is true, so a key that has never been written reads as true.
        return context.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE).getBoolean(key, true);
    }

    private static void setBoolean(Context context, String key, boolean value) {
        // apply updates the in-memory value at once and writes to disk in the background, so a get
        // right after a set sees the new value.
        context.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE).edit().putBoolean(key, value).apply();
    }
}

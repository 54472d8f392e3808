package com.alvenor.mlquickscan.Util;

import android.content.Context;
import android.content.pm.ApplicationInfo;

public class DebugUtli {

    /**
     * Whether this is a debug build (the manifest marks the application debuggable).
     */
    public static boolean isDebugVersion(Context context) {
        return (context.getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0;
    }
}

/*
 * Starts an activity of the given class from the given context with an explicit intent, with no
 * extras or flags.
 */
package com.alvenor.mlquickscan.Util;

import android.content.Context;
import android.content.Intent;

public class ActivityUtil {

    public static void skipActivity(Context context, Class<?> activityClass) {
        context.startActivity(new Intent(context, activityClass));
    }
}

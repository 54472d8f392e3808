/*
 * Asks the package manager for the activity that answers MAIN/LAUNCHER in this package and builds
 * it with that launch intent. It then prints the activity class and, if a dialog is showing, the
 * dialog's message and the labels of five of its views.
 */
package com.alvenor.mlquickscan;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/**
 * Starts the app as Android does on a clean install (the launcher's MAIN/LAUNCHER activity) and
 * prints what shows. Run it with: mvn -q test -Dtest=StartApp
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {

    @Test
    public void start() throws Exception {
        Intent launch = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setPackage(RuntimeEnvironment.getApplication().getPackageName());
        // get(0) takes the first match and throws if no launcher activity is declared for this
        // package. Class.forName fails if the declared name is not on the test classpath.
        ResolveInfo info = RuntimeEnvironment.getApplication().getPackageManager().queryIntentActivities(launch, 0).get(0);
        Class<? extends Activity> launcher = Class.forName(info.activityInfo.name).asSubclass(Activity.class);
        // setClassName makes the launch intent explicit, so the built activity receives the
        // MAIN/LAUNCHER intent with its component set.
        Activity activity = Robolectric.buildActivity(launcher, launch.setClassName(info.activityInfo.packageName, info.activityInfo.name)).setup().get();
        System.out.println("Screen: " + activity.getClass().getName());
        Dialog dialog = ShadowDialog.getLatestDialog();
        if (dialog != null && dialog.isShowing()) {
            System.out.println("Dialog: " + ((TextView) dialog.findViewById(R.id.id_content)).getText());
            // Each id is read as a TextView. The checkbox works here because CheckBox extends
            // TextView; an id missing from the dialog gives null and fails on getText.
            for (int id : new int[]{R.id.tv_server, R.id.tv_private, R.id.id_checkbox, R.id.tv_cancel, R.id.tv_sure}) {
                System.out.println("  [" + ((TextView) dialog.findViewById(id)).getText() + "]");
            }
        }
    }
}

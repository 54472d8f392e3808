package com.youyi.yyviewsdklibrary;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;

/**
 * Stand-in for the maker's view SDK: a dialog with a message while work runs.
 */
public class LoadingDialog {

    private static Dialog sDialog;

    public static void show(Activity activity, DialogType type, boolean cancelable, String msg) {
        hidden();
        sDialog = new AlertDialog.Builder(activity).setMessage(msg).setCancelable(cancelable).show();
    }

    public static void hidden() {
        if (sDialog != null) {
            sDialog.dismiss();
            sDialog = null;
        }
    }

    public enum DialogType {
        CENTER
    }
}

package com.youyi.yypermissionlibrary.SDK;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.pm.PackageManager;
import android.support.v4.content.ContextCompat;

/**
 * Stand-in for the maker's permission SDK: a permission the app holds is granted at once; otherwise
 * a dialog with the reason stands for the system prompt.
 */
public class YYPerUtils {

    public static void sdMIThree(Activity activity, String reason, OnPerListener listener) {
        request(activity, Manifest.permission.READ_EXTERNAL_STORAGE, reason, listener);
    }

    public static void cameraThree(Activity activity, String reason, OnPerListener listener) {
        request(activity, Manifest.permission.CAMERA, reason, listener);
    }

    private static void request(Activity activity, String permission, String reason, final OnPerListener listener) {
        if (ContextCompat.checkSelfPermission(activity, permission) == PackageManager.PERMISSION_GRANTED) {
            listener.result(true, permission);
            return;
        }
        new AlertDialog.Builder(activity)
                .setTitle("权限申请")
                .setMessage(reason)
                .setCancelable(false)
                .setNegativeButton("拒绝", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        listener.result(false, "拒绝");
                    }
                })
                .setPositiveButton("允许", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Allow only calls the listener. Unlike the system permission prompt, it
                        // grants the app nothing, so checkSelfPermission still reports denied and
                        // the next request shows this dialog again.
                        listener.result(true, "允许");
                    }
                })
                .show();
    }
}

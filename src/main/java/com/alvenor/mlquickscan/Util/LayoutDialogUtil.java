/*
 * Two dialog helpers. One is a title-less Dialog built from a layout resource, shown and returned
 * to the caller. The other is an AlertDialog whose sure and optional cancel buttons report through
 * OnResultClickListener.
 */
package com.alvenor.mlquickscan.Util;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.Window;

public class LayoutDialogUtil {

    /**
     * Builds a dialog with the given layout, shows it and returns it.
     */
    public static Dialog createDailog(Context context, int layoutId) {
        Dialog dialog = new Dialog(context);
        // A window feature must be requested before content is set, so this line has to come
        // before setContentView.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(layoutId);
        // The dialog is already showing when it is returned; callers look up views and set
        // listeners on it afterwards.
        dialog.show();
        return dialog;
    }

    /**
     * A confirm dialog: the sure button gives result(true), the cancel button result(false).
     */
    public static void showSureDialog(Context context, String title, String msg, boolean cancelable, boolean showCancel,
                                      String cancelText, String sureText, final OnResultClickListener listener) {
        // If cancelable is true, back or a touch outside closes the dialog without calling the
        // listener, because no cancel listener is set.
        AlertDialog.Builder builder = new AlertDialog.Builder(context)
                .setTitle(title)
                .setMessage(msg)
                .setCancelable(cancelable)
                .setPositiveButton(sureText, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // AlertDialog dismisses itself after a button click, so the listener does
                        // not need to close it.
                        listener.result(true);
                    }
                });
        // When showCancel is false, the dialog has only the sure button and cancelText is ignored.
        if (showCancel) {
            builder.setNegativeButton(cancelText, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    listener.result(false);
                }
            });
        }
        // Builder.show creates and displays the dialog; no reference is kept, so callers cannot
        // dismiss it in code.
        builder.show();
    }

    public interface OnResultClickListener {
        void result(boolean isOk);
    }
}

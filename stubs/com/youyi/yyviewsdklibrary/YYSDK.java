package com.youyi.yyviewsdklibrary;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.MenuItem;
import android.view.View;
import android.widget.PopupMenu;
import android.widget.Toast;

import com.youyi.yyviewsdklibrary.Dialog.interfaces.OnSelectListener;

/**
 * Stand-in for the maker's view SDK (not served by any registry): popups, toasts, the share screens
 * and the signature check, written from the app's calls.
 */
public class YYSDK {

    private static YYSDK sInstance;
    private static Context sContext;

    public static YYSDK getInstance() {
        if (sInstance == null) {
            sInstance = new YYSDK();
        }
        return sInstance;
    }

    /**
     * Takes the application context that the toasts use.
     */
    public void init(Context context) {
        sContext = context;
    }

    /**
     * Shows the items as a popup at the anchor and reports the tapped one.
     */
    public void showPopup(Activity activity, String[] items, int[] icons, View anchor, final OnSelectListener listener) {
        PopupMenu popupMenu = new PopupMenu(activity, anchor);
        for (int i = 0; i < items.length; i++) {
            popupMenu.getMenu().add(0, i, i, items[i]);
        }
        popupMenu.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem item) {
                listener.onSelect(item.getItemId(), item.getTitle().toString());
                return true;
            }
        });
        popupMenu.show();
    }

    /**
     * The app's signature check. This stand-in holds no maker's certificate, so it refuses.
     */
    public boolean isRightSign(SignEnum signEnum) {
        return false;
    }

    public void jumpShareList(Activity activity) {
        share(activity, "分享列表");
    }

    public void jumpShareSDK(Activity activity) {
        share(activity, "分享");
    }

    private static void share(Activity activity, String title) {
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("text/plain");
        intent.putExtra(Intent.EXTRA_TEXT, activity.getApplicationInfo().loadLabel(activity.getPackageManager())
                + " " + activity.getPackageName());
        activity.startActivity(Intent.createChooser(intent, title));
    }

    public static void toast(YToastEnum type, String msg) {
        Toast.makeText(sContext, msg, Toast.LENGTH_SHORT).show();
    }

    public enum YToastEnum {
        success, warn, err, info
    }
}

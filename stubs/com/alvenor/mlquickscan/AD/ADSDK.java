package com.alvenor.mlquickscan.AD;

import android.app.Activity;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/**
 * Stand-in for the ad SDK: no ad network in this build, so no ad shows. The agreement pages ship in
 * the app's assets.
 */
public class ADSDK {

    public static String HOST = "file:///android_asset";
    public static boolean mIsGDT = false;
    private static ADSDK sInstance;

    public static ADSDK getInstance() {
        if (sInstance == null) {
            sInstance = new ADSDK();
        }
        return sInstance;
    }

    public void showAD(Activity activity, boolean isFirst, OnADFinishListener listener) {
        listener.result(false);
    }

    public boolean isNetworkConnected(Context context) {
        NetworkInfo info = ((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE)).getActiveNetworkInfo();
        return info != null && info.isAvailable();
    }

    public interface OnADFinishListener {
        void result(boolean isShow);
    }
}

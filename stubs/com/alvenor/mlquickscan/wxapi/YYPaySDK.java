package com.alvenor.mlquickscan.wxapi;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.alvenor.mlquickscan.AD.MyApp;
import com.alvenor.mlquickscan.Util.LayoutDialogUtil;

/**
 * Stand-in for the billing and sign-in SDK: the user state lives in SharedPreferences. It answers
 * unpaid: nothing here sets VIP.
 */
public class YYPaySDK {

    static final String FILE_NAME = "YYPaySDK";
    private static YYPaySDK sInstance;

    public static YYPaySDK getInstance() {
        if (sInstance == null) {
            sInstance = new YYPaySDK();
        }
        return sInstance;
    }

    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
    }

    public static String getSessionID(Context context) {
        return prefs(context).getString("sessionID", null);
    }

    public static boolean getLoginByWx(Context context) {
        return prefs(context).getBoolean("loginByWx", false);
    }

    public static String getWxNickName(Context context) {
        return prefs(context).getString("wxNickName", null);
    }

    public static String getWxImg(Context context) {
        return prefs(context).getString("wxImg", null);
    }

    public static boolean getVip(Context context) {
        return prefs(context).getBoolean("vip", false);
    }

    public static String getOffTime(Context context) {
        return prefs(context).getString("offTime", null);
    }

    /**
     * Keeps a guest session: not WeChat, not VIP.
     */
    void setSessionID(String sessionID) {
        prefs(MyApp.getContext()).edit().putString("sessionID", sessionID).apply();
    }

    /**
     * With no session, opens LoginActivity and returns true.
     */
    public boolean checkLogin(Activity activity) {
        if (!TextUtils.isEmpty(getSessionID(activity))) {
            return false;
        }
        activity.startActivity(new Intent(activity, LoginActivity.class));
        return true;
    }

    public void loginOut() {
        prefs(MyApp.getContext()).edit().clear().apply();
    }

    /**
     * The right button gives result(true), the left one result(false).
     */
    public void showSureDialog(Activity activity, boolean isCenter, String title, String msg, boolean cancelable,
                               boolean showLeft, String leftText, String rightText, final OnResultClickListener listener) {
        LayoutDialogUtil.showSureDialog(activity, title, msg, cancelable, showLeft, leftText, rightText,
                new LayoutDialogUtil.OnResultClickListener() {
                    @Override
                    public void result(boolean isOk) {
                        listener.result(isOk);
                    }
                });
    }

    /**
     * Offers VIP: the confirm checks login, then opens PayVIPActivity.
     */
    public static void checkVIP(final Activity activity, String msg) {
        getInstance().showSureDialog(activity, true, "温馨提示", msg, true, true, "取消", "开通会员",
                new OnResultClickListener() {
                    @Override
                    public void result(boolean isOk) {
                        if (isOk && !getInstance().checkLogin(activity)) {
                            activity.startActivity(new Intent(activity, PayVIPActivity.class));
                        }
                    }
                });
    }

    public interface OnResultClickListener {
        void result(boolean isOk);
    }
}

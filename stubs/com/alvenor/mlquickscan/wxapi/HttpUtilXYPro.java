package com.alvenor.mlquickscan.wxapi;

import android.content.Context;
import android.content.SharedPreferences;

import com.alvenor.mlquickscan.AD.MyApp;
import com.alvenor.mlquickscan.AD.OnBasicListener;

import java.util.UUID;

/**
 * Stand-in for the user server: it knows the sessions it issued, kept in its own SharedPreferences.
 */
public class HttpUtilXYPro {

    private static HttpUtilXYPro sInstance;

    public static HttpUtilXYPro getInstance() {
        if (sInstance == null) {
            sInstance = new HttpUtilXYPro();
        }
        return sInstance;
    }

    private static SharedPreferences sessions() {
        return MyApp.getContext().getSharedPreferences("HttpUtilXYPro", Context.MODE_PRIVATE);
    }

    String newSession() {
        String sessionID = UUID.randomUUID().toString();
        sessions().edit().putBoolean(sessionID, true).apply();
        return sessionID;
    }

    void forgetSession(String sessionID) {
        sessions().edit().remove(sessionID).apply();
    }

    /**
     * A stored session that this server issued is online; any other is an expired login.
     */
    public void findUserBean(OnBasicListener listener, OnOffLine onOffLine) {
        String sessionID = YYPaySDK.getSessionID(MyApp.getContext());
        if (sessionID != null && sessions().contains(sessionID)) {
            onOffLine.result(false);
            listener.result(true, sessionID);
        } else {
            onOffLine.result(true);
        }
    }

    public interface OnOffLine {
        void result(boolean isOffline);
    }
}

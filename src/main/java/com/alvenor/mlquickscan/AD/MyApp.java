package com.alvenor.mlquickscan.AD;

import android.app.Activity;
import android.app.Application;
import android.content.Context;

import com.youyi.yyviewsdklibrary.YYSDK;

import java.util.ArrayList;
import java.util.List;

/**
 * Application: keeps every open screen so that exit() can close them all.
 */
public class MyApp extends Application {

    private static MyApp sInstance;
    private final List<Activity> mActivityList = new ArrayList<>();

    @Override
    public void onCreate() {
        super.onCreate();
        sInstance = this;
    }

    public static MyApp getInstance() {
        return sInstance;
    }

    public static Context getContext() {
        return sInstance;
    }

    public void addActivity(Activity activity) {
        mActivityList.add(activity);
    }

    /**
     * Closes every screen that BaseActivity registered.
     */
    public void exit() {
        for (Activity activity : mActivityList) {
            activity.finish();
        }
        mActivityList.clear();
    }

    /**
     * The set-up that waits for the user's consent in SplashActivity.
     */
    public void startInit() {
        YYSDK.getInstance().init(this);
    }
}

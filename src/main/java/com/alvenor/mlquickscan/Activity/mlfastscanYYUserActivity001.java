/*
 * Debug screen that shows the stored session and membership values from YYPaySDK in a single
 * TextView, built in code instead of from a layout.
 */
package com.alvenor.mlquickscan.Activity;

import android.os.Bundle;
import android.widget.TextView;

import com.alvenor.mlquickscan.wxapi.YYPaySDK;

/**
 * Debug screen: the stored user state.
 */
public class mlfastscanYYUserActivity001 extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TextView textView = new TextView(this);
        // Each value is read from YYPaySDK with this activity as context, once, when the screen is
        // created.
        textView.setText("SessionID：" + YYPaySDK.getSessionID(this)
                + "\nLoginByWx：" + YYPaySDK.getLoginByWx(this)
                + "\nWxNickName：" + YYPaySDK.getWxNickName(this)
                + "\nVip：" + YYPaySDK.getVip(this)
                + "\nOffTime：" + YYPaySDK.getOffTime(this));
        setContentView(textView);
    }
}

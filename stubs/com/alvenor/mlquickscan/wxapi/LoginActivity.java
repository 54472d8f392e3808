package com.alvenor.mlquickscan.wxapi;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import com.alvenor.mlquickscan.Activity.BaseActivity;

/**
 * Stand-in for the sign-in screen: guest login only (WeChat sign-in is not rebuilt).
 */
public class LoginActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Button button = new Button(this);
        button.setText("游客登录");
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                YYPaySDK.getInstance().setSessionID(HttpUtilXYPro.getInstance().newSession());
                finish();
            }
        });
        setContentView(button);
    }
}

package com.alvenor.mlquickscan.wxapi;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import com.alvenor.mlquickscan.Activity.BaseActivity;

/**
 * Stand-in for the account deletion screen: the user server forgets the session, then the user is
 * logged out.
 */
public class DelUserActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Button button = new Button(this);
        button.setText("确认注销账号");
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                HttpUtilXYPro.getInstance().forgetSession(YYPaySDK.getSessionID(DelUserActivity.this));
                YYPaySDK.getInstance().loginOut();
                finish();
            }
        });
        setContentView(button);
    }
}

/*
 * About screen that shows the layout and fills its version field with the app's versionName from
 * PhoneUtil.
 */
package com.alvenor.mlquickscan.wxapi;

import android.os.Bundle;
import android.widget.TextView;

import com.alvenor.mlquickscan.Activity.BaseActivity;
import com.alvenor.mlquickscan.R;

/**
 * 关于我们
 */
public class AboutUsActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.code_about);
        TextView version = findViewById(R.id.id_version);
        // getVersion returns an empty string if the package lookup fails, and the label then shows
        // only its prefix.
        version.setText("当前版本" + PhoneUtil.getVersion());
    }
}

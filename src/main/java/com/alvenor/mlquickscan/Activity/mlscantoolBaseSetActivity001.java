/*
 * Debug screen that shows the two first-launch flags from DataUtil and the ADSDK host and mIsGDT
 * fields in one code-built TextView.
 */
package com.alvenor.mlquickscan.Activity;

import android.os.Bundle;
import android.widget.TextView;

import com.alvenor.mlquickscan.AD.ADSDK;
import com.alvenor.mlquickscan.Util.DataUtil;

/**
 * Debug screen: the app's base settings.
 */
public class mlscantoolBaseSetActivity001 extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TextView textView = new TextView(this);
        // Both DataUtil flags read as true until something stores false, so on a fresh install
        // this shows true twice.
        textView.setText("FisrtTip：" + DataUtil.getFisrtTip(this)
                + "\nFisrtData：" + DataUtil.getFisrtData(this)
                + "\nHOST：" + ADSDK.HOST
                + "\nmIsGDT：" + ADSDK.mIsGDT);
        setContentView(textView);
    }
}

/*
 * Base AppCompat activity that registers each created instance with MyApp through addActivity,
 * right after the superclass onCreate runs.
 */
package com.alvenor.mlquickscan.Activity;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import com.alvenor.mlquickscan.AD.MyApp;

/**
 * baseActivity
 */

public class BaseActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        MyApp.getInstance().addActivity(this);
    }

}

/*
 * Full-screen launch screen that decides, from the DataUtil first-tip flag, whether to show a
 * non-cancelable service and privacy agreement dialog before any app initialization. If the flag
 * is set, MyApp startInit runs only after the user ticks the checkbox and agrees, and declining
 * just closes the screen. If the flag is clear, startInit runs immediately. Both paths then let
 * ADSDK show an ad and open MainActivity when its callback fires, and the back key is swallowed
 * throughout.
 */
package com.alvenor.mlquickscan.AD;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.CheckBox;
import android.widget.TextView;
import android.widget.Toast;

import com.alvenor.mlquickscan.Activity.MainActivity;
import com.alvenor.mlquickscan.Activity.WebViewActivity;
import com.alvenor.mlquickscan.R;
import com.alvenor.mlquickscan.Util.DataUtil;
import com.alvenor.mlquickscan.Util.LayoutDialogUtil;

public class SplashActivity extends Activity {

    private static final String TAG = "SplashActivity";
    /**
     * The agreement dialog, kept in a field so the click listeners and a repeated showTip call can
     * dismiss it.
     */
    private Dialog mDialog;
    /**
     * Shared by both link listeners, but each click builds a fresh Intent before starting it.
     */
    private Intent mIntent;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Window features must be requested before setContentView, otherwise Android throws an
        // AndroidRuntimeException.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.code_splash);
        showTip();
    }

    /**
     * 显示提示对话框
     */
    private void showTip() {
        // The flag stays true until the agree handler below stores false, so the dialog keeps
        // appearing on every launch until the user accepts.
        if (DataUtil.getFisrtTip(this)) {
            // Dismiss any dialog still showing before the reference is replaced, so no earlier
            // instance is left on screen.
            if (mDialog != null && mDialog.isShowing()){
                mDialog.dismiss();
            }
            mDialog = LayoutDialogUtil.createDailog(this, R.layout.dia_xy_agreement);
            // Back presses and outside taps cannot close it, so the only ways out are agree or
            // cancel.
            mDialog.setCancelable(false);
            TextView mContent = mDialog.findViewById(R.id.id_content);
            TextView mServer = mDialog.findViewById(R.id.tv_server);
            TextView mPrivate = mDialog.findViewById(R.id.tv_private);
            TextView mCancel = mDialog.findViewById(R.id.tv_cancel);
            TextView mSure = mDialog.findViewById(R.id.tv_sure);
            CheckBox mCheckBox = mDialog.findViewById(R.id.id_checkbox);
            mContent.setText("感谢您使用本软件，应国家工信部要求，同时为了更好地保护您的合法权益。请您务必在使用本软件前，认真阅读《服务协议》和《隐私政策》里面的全部条款，建议您在理解条款并接受的情况下才点击同意，一旦您点击了同意，即表示您已经阅读并接受条款的全部内容，该条款内容将构成对您具有法律约束力的法律文件。");

            mServer.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Both link handlers open WebViewActivity with a title and a url extra, where
                    // the url is ADSDK.HOST plus the page path.
                    mIntent = new Intent(SplashActivity.this, WebViewActivity.class);
                    mIntent.putExtra("title", "《服务协议》");
                    mIntent.putExtra("url", ADSDK.HOST + "/server.html");
                    startActivity(mIntent);
                }
            });

            mPrivate.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mIntent = new Intent(SplashActivity.this, WebViewActivity.class);
                    mIntent.putExtra("title", "《隐私政策》");
                    mIntent.putExtra("url", ADSDK.HOST + "/private.html");
                    startActivity(mIntent);
                }
            });

            mCancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Declining neither stores the flag nor calls startInit, so the next launch
                    // asks again.
                    mDialog.dismiss();
                    finish();
                }
            });

            mSure.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    //  是否勾选
                    if (!mCheckBox.isChecked()) {
                        Toast.makeText(SplashActivity.this, "请先勾选同意按钮才可继续！", Toast.LENGTH_SHORT).show();
                        return;
                    }
                    // The order matters: store the flag first so later launches skip the dialog,
                    // then initialize the app, then leave the dialog and continue to the ad.
                    DataUtil.setFisrtTip(SplashActivity.this, false);
                    MyApp.getInstance().startInit();
                    mDialog.dismiss();
                    showAdThenMain();
                }
            });
        } else {

            // The agreement was accepted earlier, so initialize straight away and go to the ad.
            MyApp.getInstance().startInit();
            showAdThenMain();
        }
    }

    /**
     * 初次进入
     */
    private void showAdThenMain() {
        //  显示广告
        ADSDK.getInstance().showAD(this, true, new ADSDK.OnADFinishListener() {
            @Override
            public void result(boolean s) {
                // The boolean result is ignored, so the main page opens whether or not the ad
                // succeeded.
                jumMain();
            }
        });
    }

    /**
     * 跳转主页面
     */
    private void jumMain() {
        Intent intent = new Intent(SplashActivity.this, MainActivity.class);
        startActivity(intent);
        // Finishing removes the splash from the back stack, so pressing back in MainActivity does
        // not return here.
        finish();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        //  home 和 返回键拦截
        if (keyCode == KeyEvent.KEYCODE_BACK || keyCode == KeyEvent.KEYCODE_HOME) {
            // Consuming these keys keeps the user on the splash while the dialog or ad is pending;
            // all other keys get default handling.
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
}

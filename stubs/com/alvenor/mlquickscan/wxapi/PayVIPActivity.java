package com.alvenor.mlquickscan.wxapi;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import com.alvenor.mlquickscan.Activity.BaseActivity;
import com.youyi.yyviewsdklibrary.Dialog.util.ToastUtil;

/**
 * Stand-in for the billing screen: no payment goes through, so VIP stays off.
 */
public class PayVIPActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Button button = new Button(this);
        button.setText("开通会员：解锁导出功能");
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ToastUtil.warning("支付未完成");
            }
        });
        setContentView(button);
    }
}

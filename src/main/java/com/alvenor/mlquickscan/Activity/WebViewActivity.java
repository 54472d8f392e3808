/*
 * Reads the title and address extras from the starting intent during onCreate. It sets the title
 * on the title bar, then loads the address into the layout's WebView.
 */
package com.alvenor.mlquickscan.Activity;

import android.os.Bundle;
import android.webkit.WebView;

import com.alvenor.mlquickscan.R;
import com.youyi.yyviewsdklibrary.View.TitleBarView;

/**
 * Shows the page of the "url" extra under the "title" extra.
 */
public class WebViewActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.code_web);
        TitleBarView titleBar = findViewById(R.id.id_title_bar);
        titleBar.setTitle(getIntent().getStringExtra("title"));
        WebView webView = findViewById(R.id.id_webview);
        // The URL comes straight from the intent extra with no check.
        webView.loadUrl(getIntent().getStringExtra("url"));
    }
}

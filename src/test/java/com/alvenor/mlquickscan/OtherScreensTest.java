/*
 * Checks three screens besides MainActivity. The web page must show the title and URL it is given,
 * and the code maker must turn typed text into an image that decodes back to the same text.
 * MyApp.exit must finish every open screen.
 */
package com.alvenor.mlquickscan;

import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.ZxindSDK.ZxingSdk;
import com.alvenor.mlquickscan.AD.MyApp;
import com.alvenor.mlquickscan.Activity.ExportCodeActivity;
import com.alvenor.mlquickscan.Activity.MakeCodeActivity;
import com.alvenor.mlquickscan.Activity.WebViewActivity;
import com.alvenor.mlquickscan.wxapi.AboutUsActivity;
import com.youyi.yyviewsdklibrary.View.TitleBarView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class OtherScreensTest extends AppCase {

    @Test
    public void webPageShowsTitleAndLoadsUrl() {
        // The title and url extras drive the screen. The title bar's second child must show the
        // title, and the WebView's last loaded URL must be the url extra; the bar's first child
        // closes the page.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), WebViewActivity.class)
                .putExtra("title", "《隐私政策》").putExtra("url", "file:///android_asset/private.html");
        WebViewActivity page = Robolectric.buildActivity(WebViewActivity.class, intent).setup().get();
        TitleBarView bar = page.findViewById(R.id.id_title_bar);
        assertEquals("《隐私政策》", ((TextView) bar.getChildAt(1)).getText().toString());
        assertEquals("file:///android_asset/private.html", shadowOf((WebView) page.findViewById(R.id.id_webview)).getLastLoadedUrl());
        bar.getChildAt(0).performClick();
        assertTrue(page.isFinishing());
    }

    @Test
    public void makesAQrCodeOfTheTypedText() {
        MakeCodeActivity make = Robolectric.setupActivity(MakeCodeActivity.class);
        ImageView image = make.findViewById(R.id.id_img);
        // With empty input, the make button only shows a toast asking for content and sets no
        // image.
        make.findViewById(R.id.bt_make).performClick();
        assertEquals("请先输入内容", toast());
        assertNull(image.getDrawable());

        ((EditText) make.findViewById(R.id.id_edit)).setText("扫码 hello");
        make.findViewById(R.id.bt_make).performClick();
        // Round trip: the image on id_img is decoded with ZxingSdk.resloveBtimap01 and must give
        // back the typed text, including the Chinese characters and the space.
        assertEquals("扫码 hello", ZxingSdk.resloveBtimap01(((BitmapDrawable) image.getDrawable()).getBitmap()).getText());
    }

    @Test
    public void aboutShowsVersionAndExitClosesEveryScreen() {
        AboutUsActivity about = Robolectric.setupActivity(AboutUsActivity.class);
        assertEquals("当前版本1.0", ((TextView) about.findViewById(R.id.id_version)).getText().toString());
        ExportCodeActivity export = Robolectric.setupActivity(ExportCodeActivity.class);
        // Two unrelated screens are open, and exit must finish both, not only the current one.
        MyApp.getInstance().exit();
        assertTrue(about.isFinishing() && export.isFinishing());
    }
}

/*
 * Follows SplashActivity's consent dialog on a first launch and on later ones, with DataUtil's
 * first-tip flag carrying the choice from one launch to the next. The dialog's links open
 * WebViewActivity pages, and back is consumed while the dialog shows. Confirming needs the
 * checkbox, and cancelling closes the app without clearing the flag.
 */
package com.alvenor.mlquickscan;

import android.app.Dialog;
import android.content.Intent;
import android.view.KeyEvent;
import android.widget.CheckBox;

import com.alvenor.mlquickscan.AD.SplashActivity;
import com.alvenor.mlquickscan.Activity.MainActivity;
import com.alvenor.mlquickscan.Activity.WebViewActivity;
import com.alvenor.mlquickscan.Util.DataUtil;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

public class SplashActivityTest extends AppCase {

    @Test
    public void firstLaunchAsksConsentThenOpensMain() {
        SplashActivity splash = Robolectric.setupActivity(SplashActivity.class);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());

        dialog.findViewById(R.id.tv_server).performClick();
        Intent page = nextStarted();
        assertEquals(WebViewActivity.class.getName(), page.getComponent().getClassName());
        assertEquals("《服务协议》", page.getStringExtra("title"));
        assertEquals("file:///android_asset/server.html", page.getStringExtra("url"));
        dialog.findViewById(R.id.tv_private).performClick();
        assertEquals("file:///android_asset/private.html", nextStarted().getStringExtra("url"));

        // onKeyDown returns true, so back is consumed. Confirming with the checkbox unticked only
        // shows a toast and keeps the splash open.
        assertTrue(splash.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
        dialog.findViewById(R.id.tv_sure).performClick();
        assertEquals("请先勾选同意按钮才可继续！", toast());
        assertFalse(splash.isFinishing());

        ((CheckBox) dialog.findViewById(R.id.id_checkbox)).setChecked(true);
        // Once the box is ticked, confirming clears the first-tip flag, starts MainActivity and
        // finishes the splash.
        dialog.findViewById(R.id.tv_sure).performClick();
        assertFalse(DataUtil.getFisrtTip(splash));
        assertEquals(MainActivity.class.getName(), started());
        assertTrue(splash.isFinishing());
    }

    @Test
    public void cancelClosesTheAppAndLaterLaunchesSkipTheDialog() {
        SplashActivity splash = Robolectric.setupActivity(SplashActivity.class);
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_cancel).performClick();
        assertTrue(splash.isFinishing());
        assertNull(nextStarted());
        // Cancelling leaves the flag true, so the consent dialog is still due on the next launch.
        assertTrue(DataUtil.getFisrtTip(splash));

        // Setting the flag false by hand and resetting ShadowDialog lets the test see that the
        // second launch shows no dialog and goes straight to MainActivity.
        DataUtil.setFisrtTip(RuntimeEnvironment.getApplication(), false);
        ShadowDialog.reset();
        Robolectric.setupActivity(SplashActivity.class);
        assertNull(ShadowDialog.getLatestDialog());
        assertEquals(MainActivity.class.getName(), started());
    }
}

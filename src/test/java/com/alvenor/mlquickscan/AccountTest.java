/*
 * Robolectric tests of MainActivity's account header. They tap the header, let runStarted open and
 * confirm the started login, pay or delete screen, and then resume MainActivity so it reads the
 * stored state again. store writes session and membership values straight into the "YYPaySDK"
 * preferences to set up cases that cannot be reached by tapping. The second test checks what
 * happens when a stored session no longer belongs to a user.
 */
package com.alvenor.mlquickscan;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Build;
import android.provider.Settings;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.alvenor.mlquickscan.Activity.MainActivity;
import com.alvenor.mlquickscan.wxapi.DelUserActivity;
import com.alvenor.mlquickscan.wxapi.LoginActivity;
import com.alvenor.mlquickscan.wxapi.PayVIPActivity;
import com.alvenor.mlquickscan.wxapi.YYPaySDK;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import static android.app.AlertDialog.BUTTON_NEGATIVE;
import static android.app.AlertDialog.BUTTON_POSITIVE;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/**
 * The account header of MainActivity's drawer, through the sign-in and billing stand-ins.
 */
public class AccountTest extends AppCase {

    /**
     * Reads the text of a TextView in the main screen by id.
     */
    private static String text(MainActivity main, int id) {
        return ((TextView) main.findViewById(id)).getText().toString();
    }

    /** Opens the screen that was started, taps its one button and comes back. */
    private static void runStarted(Class<?> expected, ActivityController<MainActivity> main) {
        // Takes the next intent from the start queue, so it must be called right after the tap
        // that starts the screen.
        Intent intent = nextStarted();
        assertEquals(expected.getName(), intent.getComponent().getClassName());
        // The screen is built with the same intent MainActivity sent, so it gets the same extras.
        // Its content root's first child is the button that gets clicked.
        Activity screen = Robolectric.buildActivity(expected.asSubclass(Activity.class), intent).setup().get();
        ((ViewGroup) screen.findViewById(android.R.id.content)).getChildAt(0).performClick();
        // Pausing and resuming runs MainActivity's resume code, which is where the header is
        // expected to read the new account state.
        main.pause().resume();
    }

    private static void store(String key, Object value) {
        // commit writes synchronously, so the next resume already sees the value.
        SharedPreferences.Editor editor = RuntimeEnvironment.getApplication()
                .getSharedPreferences("YYPaySDK", Context.MODE_PRIVATE).edit();
        (value instanceof Boolean ? editor.putBoolean(key, (Boolean) value) : editor.putString(key, (String) value)).commit();
    }

    @Test
    public void guestLoginStaysUnpaidThenLogsOut() {
        // A fixed ANDROID_ID makes the user id shown and copied predictable: "abc123".
        Settings.Secure.putString(RuntimeEnvironment.getApplication().getContentResolver(), Settings.Secure.ANDROID_ID, "abc123");
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity main = controller.get();
        // "登录账号" is the header label when nobody is signed in.
        assertEquals("登录账号", text(main, R.id.id_user_name));
        main.findViewById(R.id.id_vip_layout).performClick();
        runStarted(LoginActivity.class, controller);

        // A guest's display name is brand and model joined by a carriage return.
        assertEquals(Build.BRAND + "\r" + Build.MODEL, text(main, R.id.id_user_name));
        assertEquals("abc123", text(main, R.id.id_user_id));
        // "普通用户" is shown for a signed-in user without membership.
        assertEquals("普通用户", text(main, R.id.id_offtime));
        main.findViewById(R.id.id_user_id_copy).performClick();
        assertEquals("abc123", clip());

        main.findViewById(R.id.id_vip_layout).performClick();
        runStarted(PayVIPActivity.class, controller);
        // The payment screen's button ends without paying, so a "payment not completed" toast
        // appears and vip stays false.
        assertEquals("支付未完成", toast());
        assertFalse(YYPaySDK.getVip(main));

        // With vip set and an expiry far in the future, the header is expected to show permanent
        // membership instead of a date.
        store("vip", true);
        store("offTime", "2199-01-01");
        controller.pause().resume();
        assertEquals("到期时间：永久会员", text(main, R.id.id_offtime));
        assertEquals(View.VISIBLE, main.findViewById(R.id.id_vip_yes).getVisibility());
        // An ordinary expiry date is shown as it is, after the "到期时间：" prefix.
        store("offTime", "2030-06-01");
        controller.pause().resume();
        assertEquals("到期时间：2030-06-01", text(main, R.id.id_offtime));

        main.findViewById(R.id.id_login_out).performClick();
        // Cancelling the logout confirmation leaves the header unchanged.
        tap(BUTTON_NEGATIVE);
        assertEquals("到期时间：2030-06-01", text(main, R.id.id_offtime));
        main.findViewById(R.id.id_login_out).performClick();
        // Confirming the logout brings the label back to the signed-out text.
        tap(BUTTON_POSITIVE);
        assertEquals("登录账号", text(main, R.id.id_user_name));
    }

    @Test
    public void deletedUserIsLoggedOutAndItsSessionExpires() {
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity main = controller.get();
        main.findViewById(R.id.id_login_layout).performClick();
        runStarted(LoginActivity.class, controller);
        // The session is kept so it can be written back after the user is deleted.
        String session = YYPaySDK.getSessionID(main);
        main.findViewById(R.id.id_del_user).performClick();
        runStarted(DelUserActivity.class, controller);
        assertEquals("登录账号", text(main, R.id.id_user_name));

        // Putting the deleted user's session back simulates a session the server no longer
        // accepts; the next MainActivity shows the expiry dialog during setup.
        store("sessionID", session);
        ActivityController<MainActivity> expired = Robolectric.buildActivity(MainActivity.class).setup();
        assertEquals("您的登录信息已过期，请重新登录！", dialogMessage());
        tap(BUTTON_POSITIVE);
        // The positive button of the expiry dialog opens the login screen.
        assertEquals(LoginActivity.class.getName(), started());
        // After another resume, the test expects the negative button of the newest dialog to
        // finish the screen.
        expired.pause().resume();
        tap(BUTTON_NEGATIVE);
        assertTrue(expired.get().isFinishing());
    }
}

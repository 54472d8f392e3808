/*
 * Drives MainActivity in Robolectric through its history list, camera scan, picture decoding,
 * action buttons, drawer, menu and debug long press. Each test checks the toasts, dialogs, started
 * intents and HistoryBeanSqlUtil rows that the step leaves. Each test seeds its state first, then
 * builds a fresh activity with start(): history rows come from addHistory, code images from
 * writeCode, and permissions or network from shadows. Dialogs are answered through tap with the
 * positive or negative button, and launched screens are read one by one through started and
 * nextStarted.
 */
package com.alvenor.mlquickscan;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.net.ConnectivityManager;
import android.os.Build;
import android.os.Environment;
import android.os.Looper;
import android.support.v4.widget.DrawerLayout;
import android.view.Gravity;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.alvenor.mlquickscan.Activity.ExportCodeActivity;
import com.alvenor.mlquickscan.Activity.MainActivity;
import com.alvenor.mlquickscan.Activity.MakeCodeActivity;
import com.alvenor.mlquickscan.Activity.WebViewActivity;
import com.alvenor.mlquickscan.Activity.mlfastscanYYUserActivity001;
import com.alvenor.mlquickscan.Activity.mlscantoolBaseSetActivity001;
import com.alvenor.mlquickscan.Bean.SQL.HistoryBean;
import com.alvenor.mlquickscan.Bean.SQL.HistoryBeanSqlUtil;
import com.alvenor.mlquickscan.wxapi.AboutUsActivity;
import com.youyi.yyviewsdklibrary.View.MyNameDetailView;
import com.youyi.yyviewsdklibrary.View.TitleBarView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.time.Duration;
import java.nio.file.Files;
import java.util.List;

import static android.app.AlertDialog.BUTTON_NEGATIVE;
import static android.app.AlertDialog.BUTTON_POSITIVE;
import static com.google.zxing.BarcodeFormat.CODE_128;
import static com.google.zxing.BarcodeFormat.QR_CODE;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class MainActivityTest extends AppCase {

    /**
     * setup() takes the activity through create, start and resume, so its views and click
     * listeners are ready when it is returned.
     */
    private static MainActivity start() {
        return Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    /**
     * Counts rows through the adapter of the id_gridview ListView, not the database, so it checks
     * what the screen shows.
     */
    private static int rows(MainActivity main) {
        return ((ListView) main.findViewById(R.id.id_gridview)).getAdapter().getCount();
    }

    @Test
    public void historyRowsCopyAndDelete() {
        // Two rows are added, and the assertion below expects the later one, 12345678, at position
        // 0: the list shows the newest entry first.
        addHistory("hello", "QR_CODE");
        addHistory("12345678", "CODE_128");
        MainActivity main = start();
        ListView list = main.findViewById(R.id.id_gridview);
        // getView with a null convertView inflates a new row bound to position 0, whose copy and
        // delete buttons act on that entry.
        View row = list.getAdapter().getView(0, null, list);
        assertEquals("12345678", ((TextView) row.findViewById(R.id.id_text)).getText().toString());
        row.findViewById(R.id.id_copy).performClick();
        assertEquals("12345678", clip());
        row.findViewById(R.id.id_del).performClick();
        assertEquals(1, rows(main));
        // A new row view is fetched for the one remaining entry; deleting it must empty the
        // adapter and the table and make id_empty visible.
        list.getAdapter().getView(0, null, list).findViewById(R.id.id_del).performClick();
        assertEquals(0, list.getCount());
        assertEquals(View.VISIBLE, main.findViewById(R.id.id_empty).getVisibility());
        assertTrue(HistoryBeanSqlUtil.getInstance().searchAll().isEmpty());
    }

    @Test
    public void cameraScanAsksPermissionAndSavesEachCode() throws Exception {
        // In this setup the scanner reads image files from the shared DCIM folder in name order,
        // so 1.png, 2.png and 3.png are scanned in turn. 2.png is written with no text or format.
        File dcim = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM);
        writeCode(new File(dcim, "1.png"), "first", QR_CODE);
        writeCode(new File(dcim, "2.png"), null, null);
        writeCode(new File(dcim, "3.png"), "12345678", CODE_128);
        MainActivity main = start();
        main.findViewById(R.id.bt_zxing).performClick();
        // The first click must show the camera permission rationale dialog. Declining it gives the
        // missing-permission toast and saves nothing.
        assertTrue(dialogMessage().startsWith("相机权限申请目的"));
        tap(BUTTON_NEGATIVE);
        assertEquals("缺少必要权限！", toast());
        assertTrue(HistoryBeanSqlUtil.getInstance().searchAll().isEmpty());

        main.findViewById(R.id.bt_zxing).performClick();
        // After the user agrees, two entries are expected. The frame without a code adds nothing,
        // and the list is newest first, so 3.png's CODE_128 comes before 1.png's QR_CODE; the
        // screen shows the same two rows.
        tap(BUTTON_POSITIVE);
        List<HistoryBean> saved = HistoryBeanSqlUtil.getInstance().searchAll();
        assertEquals(2, saved.size());
        assertEquals("12345678", saved.get(0).getResult());
        assertEquals("CODE_128", saved.get(0).getType());
        assertEquals("QR_CODE", saved.get(1).getType());
        assertEquals(2, rows(main));
    }

    @Test
    public void decodePicturesOneCroppedOrSeveralInBackground() throws Exception {
        // Pictures come from the shared Pictures folder, and read permission is granted before
        // start, so the test answers no permission dialog before picking.
        File pictures = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
        writeCode(new File(pictures, "a.png"), "alpha", QR_CODE);
        writeCode(new File(pictures, "b.png"), "beta", QR_CODE);
        writeCode(new File(pictures, "c.png"), null, null);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
        MainActivity main = start();

        // Picking one file decodes it at once: a.png succeeds and is saved as the newest row.
        // c.png has no code and gives the toast asking the user to crop and try again.
        pick(main, 0);
        assertEquals("识别成功!", toast());
        assertEquals("alpha", HistoryBeanSqlUtil.getInstance().searchAll().get(0).getResult());
        pick(main, 2);
        assertEquals("二维码识别失败，请进行裁剪后再识别！", toast());

        // Picking two files decodes in the background, so the test idles until the summary toast
        // appears. b.png succeeds and c.png fails, giving success 1 and failure 1, and the list
        // then holds alpha and beta.
        pick(main, 1, 2);
        idleUntil(() -> toast().startsWith("识别完成"));
        assertEquals("识别完成，成功：1,失败：1", toast());
        assertEquals(2, rows(main));
    }

    /**
     * Opens the picker with bt_png, clicks each given position in the dialog's ListView, then
     * confirms. Positions 0, 1 and 2 assume the list shows a.png, b.png and c.png in that order.
     * performItemClick gets no view and uses the position as the item id.
     */
    private static void pick(MainActivity main, int... positions) {
        main.findViewById(R.id.bt_png).performClick();
        ListView files = dialog().getListView();
        for (int position : positions) {
            files.performItemClick(null, position, position);
        }
        tap(BUTTON_POSITIVE);
    }

    @Test
    public void actionsOpenTheirScreensAndNeedANetwork() {
        MainActivity main = start();
        main.findViewById(R.id.bt_code).performClick();
        assertEquals(MakeCodeActivity.class.getName(), started());
        main.findViewById(R.id.bt_export).performClick();
        assertEquals(ExportCodeActivity.class.getName(), started());

        ConnectivityManager cm = (ConnectivityManager) main.getSystemService(Context.CONNECTIVITY_SERVICE);
        // With no active network, both export and picture decoding must stop at the
        // turn-on-network toast, and nextStarted then finds no screen launched.
        shadowOf(cm).setActiveNetworkInfo(null);
        main.findViewById(R.id.bt_export).performClick();
        assertEquals("请先打开网络", toast());
        main.findViewById(R.id.bt_png).performClick();
        assertEquals("请先打开网络", toast());
        assertEquals(null, nextStarted());
    }

    @Test
    public void titleBarOpensDrawerAndMenuClearsAfterConfirmOrExits() {
        addHistory("hello", "QR_CODE");
        MainActivity main = start();
        ((TitleBarView) main.findViewById(R.id.id_title_bar)).getChildAt(0).performClick();
        DrawerLayout drawer = main.findViewById(R.id.id_drawlayout);
        // The drawer animates open, so the main looper is advanced by one second and computeScroll
        // is run before the drawer is checked to be open at START.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        drawer.computeScroll();
        idle();
        assertTrue(drawer.isDrawerOpen(Gravity.START));

        // Menu item 0 asks before clearing history. The negative button keeps the one row; the
        // positive button empties the table and the list and shows id_empty. Item 1 finishes the
        // activity.
        menu(main, 0);
        tap(BUTTON_NEGATIVE);
        assertEquals(1, HistoryBeanSqlUtil.getInstance().searchAll().size());
        menu(main, 0);
        tap(BUTTON_POSITIVE);
        assertTrue(HistoryBeanSqlUtil.getInstance().searchAll().isEmpty());
        assertEquals(0, rows(main));
        assertEquals(View.VISIBLE, main.findViewById(R.id.id_empty).getVisibility());

        menu(main, 1);
        assertTrue(main.isFinishing());
    }

    @Test
    public void drawerEntries() {
        MainActivity main = start();
        main.findViewById(R.id.id_bt_quetion).performClick();
        // The feedback entry must start an ACTION_SENDTO mailto intent whose body carries the
        // device brand, the model and a phone-version label.
        Intent mail = nextStarted();
        assertEquals(Intent.ACTION_SENDTO, mail.getAction());
        assertEquals("mailto", mail.getData().getScheme());
        String body = mail.getStringExtra(Intent.EXTRA_TEXT);
        assertTrue(body.contains(Build.BRAND) && body.contains(Build.MODEL) && body.contains("【手机版本】"));

        MyNameDetailView update = main.findViewById(R.id.id_bt_update);
        // The second child of the update entry shows the version text. At version 1.0, a click
        // reports that the app is already up to date.
        assertEquals("当前版本1.0", ((TextView) update.getChildAt(1)).getText().toString());
        update.performClick();
        assertEquals("已经是最新版本！", toast());

        main.findViewById(R.id.id_server).performClick();
        assertEquals("《服务协议》", nextStarted().getStringExtra("title"));
        main.findViewById(R.id.id_private).performClick();
        Intent privacy = nextStarted();
        assertEquals(WebViewActivity.class.getName(), privacy.getComponent().getClassName());
        assertEquals("file:///android_asset/private.html", privacy.getStringExtra("url"));

        // Each of the three share buttons starts an intent that wraps the share intent in
        // EXTRA_INTENT, and the share text must contain the package name.
        for (int id : new int[]{R.id.id_bt_share, R.id.bt_share_list, R.id.bt_share_sdk}) {
            main.findViewById(id).performClick();
            Intent share = nextStarted().getParcelableExtra(Intent.EXTRA_INTENT);
            assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).contains(main.getPackageName()));
        }
        main.findViewById(R.id.id_about_us).performClick();
        assertEquals(AboutUsActivity.class.getName(), started());

        main.findViewById(R.id.id_bt_exit).performClick();
        assertTrue(main.isFinishing());
    }

    @Test
    public void debugLongPressOpensDebugScreensAndReleaseFailsSignature() {
        MainActivity debug = start();
        // In a debuggable app, a long press on the list opens two screens, read here in launch
        // order, and MainActivity keeps running.
        debug.findViewById(R.id.id_gridview).performLongClick();
        assertEquals(mlfastscanYYUserActivity001.class.getName(), started());
        assertEquals(mlscantoolBaseSetActivity001.class.getName(), started());
        assertFalse(debug.isFinishing());

        // Clearing FLAG_DEBUGGABLE on the shared ApplicationInfo makes the next MainActivity
        // finish during setup. The earlier debug instance must also be finishing afterwards.
        RuntimeEnvironment.getApplication().getApplicationInfo().flags &= ~ApplicationInfo.FLAG_DEBUGGABLE;
        MainActivity release = start();
        assertTrue(release.isFinishing());
        assertTrue(debug.isFinishing());
    }
}

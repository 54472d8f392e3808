/*
 * Robolectric tests of MainActivityTT. They cover the drawer entries and the intents they start,
 * decoding PNG files written into the public Pictures folder (one through a single-choice dialog,
 * several in the background), and emptying the history list by a row's delete button or the
 * title-bar clear-all menu item.
 */
package com.alvenor.mlquickscan;

import android.Manifest;
import android.content.Intent;
import android.os.Environment;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.alvenor.mlquickscan.Activity.ExportCodeActivity;
import com.alvenor.mlquickscan.Activity.MainActivityTT;
import com.alvenor.mlquickscan.Bean.SQL.HistoryBeanSqlUtil;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.io.File;

import static android.app.AlertDialog.BUTTON_POSITIVE;
import static com.google.zxing.BarcodeFormat.QR_CODE;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class MainActivityTTTest extends AppCase {

    @Test
    public void startedDirectlyShowsHistoryAndDrawerEntries() {
        addHistory("hello", "QR_CODE");
        MainActivityTT main = Robolectric.setupActivity(MainActivityTT.class);
        // The version label is expected to read 1.0, which is the version the test build reports.
        assertEquals("当前版本：1.0", ((TextView) main.findViewById(R.id.id_version)).getText().toString());
        assertEquals(1, ((ListView) main.findViewById(R.id.id_gridview)).getAdapter().getCount());

        main.findViewById(R.id.bt_export).performClick();
        assertEquals(ExportCodeActivity.class.getName(), started());
        main.findViewById(R.id.id_bt_update).performClick();
        // The update entry opens the store page for this package through a market URI.
        assertEquals("market://details?id=com.alvenor.mlquickscan", nextStarted().getDataString());
        main.findViewById(R.id.id_bt_quetion).performClick();
        assertTrue(dialogMessage().contains("feedback@mail.example"));
        tap(BUTTON_POSITIVE);
        Intent mail = nextStarted();
        assertEquals("mailto:feedback@mail.example", mail.getDataString());
        // The feedback mail subject is expected to end with the app version.
        assertTrue(mail.getStringExtra(Intent.EXTRA_SUBJECT).endsWith("1.0"));
        main.findViewById(R.id.id_bt_exit).performClick();
        // The exit entry finishes the screen.
        assertTrue(main.isFinishing());
    }

    @Test
    public void decodesOneCroppedPictureOrManyPictures() throws Exception {
        File pictures = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
        writeCode(new File(pictures, "a.png"), "alpha", QR_CODE);
        writeCode(new File(pictures, "b.png"), "beta", QR_CODE);
        // Read permission is granted before the screen starts, so the picture list can be loaded.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
        MainActivityTT main = Robolectric.setupActivity(MainActivityTT.class);

        main.findViewById(R.id.bt_png).performClick();
        // Picks position 1 in the single-choice list; the test expects that entry to be the file
        // encoding beta.
        dialog().getListView().performItemClick(null, 1, 1);
        tap(BUTTON_POSITIVE);
        assertEquals("识别成功!", toast());
        // The decoded text is stored as the newest history row.
        assertEquals("beta", HistoryBeanSqlUtil.getInstance().searchAll().get(0).getResult());

        main.findViewById(R.id.bt_code).performClick();
        // In the multi-choice list both pictures are checked before confirming.
        dialog().getListView().performItemClick(null, 0, 0);
        dialog().getListView().performItemClick(null, 1, 1);
        tap(BUTTON_POSITIVE);
        // Decoding several files runs in the background, so the test waits for the summary toast.
        idleUntil(() -> toast().startsWith("识别完成"));
        assertEquals("识别完成，成功：2,失败：0", toast());
        // Two rows, not three: beta was already stored, and decoding it again does not add a
        // second row.
        assertEquals(2, HistoryBeanSqlUtil.getInstance().searchAll().size());
    }

    @Test
    public void deletingTheLastRowOrClearingAllEmptiesTheList() {
        addHistory("hello", "QR_CODE");
        MainActivityTT main = Robolectric.setupActivity(MainActivityTT.class);
        ListView list = main.findViewById(R.id.id_gridview);
        // The row's delete button removes the only record, and the list count drops to zero.
        list.getAdapter().getView(0, null, list).findViewById(R.id.id_del).performClick();
        assertEquals(0, list.getCount());

        addHistory("hello", "QR_CODE");
        // The count changes without any tap, so the open screen picks up the store's change.
        assertEquals(1, list.getCount());
        // Menu item 0 asks to clear all records; confirming the dialog empties the store and the
        // list.
        menu(main, 0);
        tap(BUTTON_POSITIVE);
        assertTrue(HistoryBeanSqlUtil.getInstance().searchAll().isEmpty());
        assertEquals(0, list.getCount());
        // With no rows left, the empty view is shown.
        assertEquals(View.VISIBLE, main.findViewById(R.id.id_empty).getVisibility());
    }
}

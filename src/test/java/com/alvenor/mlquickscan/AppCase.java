/*
 * Base class for the Robolectric screen tests. Before each test it runs MyApp.startInit, then
 * offers static helpers that flush the main looper, read the latest toast, dialog, popup menu,
 * clipboard and started intent, seed history rows, and write barcode PNGs with ZXing and ImageIO.
 * Helpers that consume state, such as nextStarted, have to be called in the same order as the
 * actions they check.
 */
package com.alvenor.mlquickscan;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.widget.PopupMenu;

import com.alvenor.mlquickscan.AD.MyApp;
import com.alvenor.mlquickscan.Bean.SQL.HistoryBean;
import com.alvenor.mlquickscan.Bean.SQL.HistoryBeanSqlUtil;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.MultiFormatWriter;
import com.google.zxing.common.BitMatrix;
import com.youyi.yyviewsdklibrary.View.TitleBarView;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowPopupMenu;
import org.robolectric.shadows.ShadowToast;

import java.awt.image.BufferedImage;
import java.io.File;
import java.util.function.BooleanSupplier;

import javax.imageio.ImageIO;

import static org.robolectric.Shadows.shadowOf;

/**
 * What the screen tests share: the app past its consent (startInit), and the taps a person makes.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppCase {

    /**
     * Runs before every test, because Robolectric creates a new MyApp object for each test.
     */
    @Before
    public void startInit() {
        // The Robolectric runner creates the application from the manifest, so getInstance is set
        // by the time this runs.
        MyApp.getInstance().startInit();
    }

    static void idle() {
        // Runs every task queued on the main looper, such as posted UI updates and toasts.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Lets background work post back to the main thread until done. */
    static void idleUntil(BooleanSupplier done) throws InterruptedException {
        // Tries up to 500 times with 10 ms sleeps, about five seconds in all. On timeout it
        // returns without failing, so the caller's next assertion fails instead.
        for (int i = 0; i < 500 && !done.getAsBoolean(); i++) {
            Thread.sleep(10);
            idle();
        }
    }

    static String toast() {
        // Idles first so a toast posted from a queued task is shown before it is read.
        idle();
        return ShadowToast.getTextOfLatestToast();
    }

    static AlertDialog dialog() {
        return ShadowAlertDialog.getLatestAlertDialog();
    }

    static String dialogMessage() {
        return shadowOf(dialog()).getMessage().toString();
    }

    /** Taps a button of the newest dialog. */
    static void tap(int which) {
        // Clicking a button runs its listener; idling then flushes whatever that listener posted.
        dialog().getButton(which).performClick();
        idle();
    }

    /** Picks an item of the title bar's menu. */
    static void menu(Activity activity, int item) {
        ((TitleBarView) activity.findViewById(R.id.id_title_bar)).getChildAt(2).performClick();
        PopupMenu popup = ShadowPopupMenu.getLatestPopupMenu();
        // The item listener is called directly with the menu item at that position, in place of a
        // click on the popup.
        shadowOf(popup).getOnMenuItemClickListener().onMenuItemClick(popup.getMenu().getItem(item));
    }

    static Intent nextStarted() {
        // Each call removes one intent from Robolectric's start queue, so two calls return two
        // different starts.
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    static String started() {
        return nextStarted().getComponent().getClassName();
    }

    static String clip() {
        ClipboardManager cm = (ClipboardManager) RuntimeEnvironment.getApplication().getSystemService(Context.CLIPBOARD_SERVICE);
        // Reads the text of the first item in the primary clip, which must exist or this throws.
        return cm.getPrimaryClip().getItemAt(0).getText().toString();
    }

    static void addHistory(String text, String type) {
        HistoryBeanSqlUtil store = HistoryBeanSqlUtil.getInstance();
        // Using the current row count as sortNum puts each new record at the top. For an empty
        // store, the first record gets 0 and the next gets 1. The text also serves as historyID,
        // so adding the same text again replaces the earlier row.
        store.add(new HistoryBean(null, text, type, "", text, "2026-01-01 10:00:00", store.searchAll().size()));
    }

    /** Writes a picture of the code as another program would; no text gives a blank picture. */
    static File writeCode(File file, String text, BarcodeFormat format) throws Exception {
        // An empty BitMatrix(120) is a 120x120 matrix with no modules set, which becomes a fully
        // white image. A real code is requested at 300x150.
        BitMatrix matrix = text == null ? new BitMatrix(120) : new MultiFormatWriter().encode(text, format, 300, 150);
        BufferedImage image = new BufferedImage(matrix.getWidth(), matrix.getHeight(), BufferedImage.TYPE_INT_RGB);
        for (int x = 0; x < matrix.getWidth(); x++) {
            for (int y = 0; y < matrix.getHeight(); y++) {
                // A set module becomes black (0) and an unset one becomes white (0xFFFFFF).
                image.setRGB(x, y, matrix.get(x, y) ? 0 : 0xFFFFFF);
            }
        }
        // The directory is created first because ImageIO does not create missing directories.
        file.getParentFile().mkdirs();
        ImageIO.write(image, "png", file);
        return file;
    }
}

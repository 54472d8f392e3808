/*
 * Robolectric test of ExportCodeActivity. It seeds two history rows, selects rows by clicking,
 * checks the copy button's membership gate, toggles select-all in the title bar, and reads back
 * the text and spreadsheet files that were shared.
 */
package com.alvenor.mlquickscan;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.alvenor.mlquickscan.Activity.ExportCodeActivity;
import com.youyi.yyviewsdklibrary.View.TitleBarView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

public class ExportCodeActivityTest extends AppCase {

    /** Taps the export button and reads back the file that was shared. */
    private static List<String> export(ExportCodeActivity export, int button) throws Exception {
        export.findViewById(button).performClick();
        // The started intent is a chooser; the actual share intent is inside it under
        // EXTRA_INTENT.
        Intent share = nextStarted().getParcelableExtra(Intent.EXTRA_INTENT);
        Uri uri = share.getParcelableExtra(Intent.EXTRA_STREAM);
        assertEquals("content", uri.getScheme());
        // The file is expected as a content URI from the app's FileProvider, not as a raw file
        // path.
        assertEquals("com.alvenor.mlquickscan.fileprovider", uri.getAuthority());
        // The URI's last path segment is taken as the file name inside the app's files directory.
        File file = new File(export.getFilesDir(), uri.getLastPathSegment());
        return Files.readAllLines(file.toPath(), StandardCharsets.UTF_8);
    }

    @Test
    public void selectAndExportAsVip() throws Exception {
        // hello gets sortNum 0 and 12345678 gets sortNum 1, so the list shows 12345678 first and
        // hello at position 1.
        addHistory("hello", "QR_CODE");
        addHistory("12345678", "CODE_128");
        ExportCodeActivity export = Robolectric.setupActivity(ExportCodeActivity.class);
        TitleBarView bar = export.findViewById(R.id.id_title_bar);
        ListView list = export.findViewById(R.id.id_listview);

        // Exporting with nothing selected gives the "select data first" toast.
        export.findViewById(R.id.bt_txt).performClick();
        assertEquals("请先选择要导出的数据", toast());
        // getView builds the row at position 1, which is hello; clicking it marks it selected.
        View row = list.getAdapter().getView(1, null, list);
        row.performClick();
        assertEquals(View.VISIBLE, row.findViewById(R.id.id_check).getVisibility());
        export.findViewById(R.id.bt_copy).performClick();
        // Copying without membership shows the "members only" dialog instead of copying.
        assertEquals("此功能需要会员才可以支持哦！", dialogMessage());

        // Only the vip flag is written; this is enough for the copy to go through.
        RuntimeEnvironment.getApplication().getSharedPreferences("YYPaySDK", Context.MODE_PRIVATE).edit()
                .putBoolean("vip", true).commit();
        export.findViewById(R.id.bt_copy).performClick();
        // The copied text is each selected row's content followed by a newline.
        assertEquals("hello\n", clip());
        row.performClick();
        // A second click on the same row unselects it.
        assertEquals(View.GONE, row.findViewById(R.id.id_check).getVisibility());

        // The title bar's third child selects all rows, and its text changes to "反选" (invert).
        bar.getChildAt(2).performClick();
        assertEquals("反选", ((TextView) bar.getChildAt(2)).getText().toString());
        // Sets are compared because the test does not fix the order of the rows in the file.
        assertEquals(new HashSet<>(Arrays.asList("hello", "12345678")), new HashSet<>(export(export, R.id.bt_txt)));
        List<String> excel = export(export, R.id.bt_excel);
        // The spreadsheet file is tab-separated, and its first line is the header.
        assertEquals("序号\t类型\t内容\t时间", excel.get(0));
        assertTrue(excel.get(1).startsWith("1\t") && excel.get(2).startsWith("2\t"));
        // substring(2) removes the "1\t" or "2\t" prefix; types are written as 二维码 for QR_CODE and
        // 条形码 for CODE_128.
        assertEquals(new HashSet<>(Arrays.asList("二维码\thello\t2026-01-01 10:00:00", "条形码\t12345678\t2026-01-01 10:00:00")),
                new HashSet<>(Arrays.asList(excel.get(1).substring(2), excel.get(2).substring(2))));

        // Tapping again inverts a full selection to an empty one, so the export is refused.
        bar.getChildAt(2).performClick();
        export.findViewById(R.id.bt_excel).performClick();
        assertEquals("请先选择要导出的数据", toast());
    }
}

/*
 * Shows every saved scan history record in a list and exports the ones the user selects. The
 * selection is a set of history IDs in mChoseSet, shared by the row click listeners, the title-bar
 * select-all toggle and the export methods, and each list rebuild redraws the check marks from
 * that set. Each export button first requires a non-empty selection and VIP status from YYPaySDK.
 * TXT writes the results one per line to a file and shares it, copy puts the same text on the
 * clipboard, and Excel writes a tab-separated table with an .xls name. Files are saved in the
 * app's internal files directory and shared through a FileProvider content Uri on Android 7 and
 * later.
 */
package com.alvenor.mlquickscan.Activity;

import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.content.FileProvider;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.alvenor.mlquickscan.AD.MyApp;
import com.alvenor.mlquickscan.Bean.SQL.HistoryBean;
import com.alvenor.mlquickscan.Bean.SQL.HistoryBeanSqlUtil;
import com.alvenor.mlquickscan.R;
import com.alvenor.mlquickscan.Util.LogUtil;
import com.alvenor.mlquickscan.Util.TimeUtils;
import com.alvenor.mlquickscan.wxapi.YYPaySDK;
import com.youyi.yyviewsdklibrary.Dialog.util.ToastUtil;
import com.youyi.yyviewsdklibrary.View.TitleBarView;

import java.io.File;
import java.io.FileOutputStream;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * 导出码
 */

public class ExportCodeActivity extends BaseActivity implements View.OnClickListener {

    private TitleBarView mIdTitleBar;
    private LinearLayout mIdEmpty;
    private ListView mIdListview;
    private TextView mBtTxt;
    private TextView mBtCopy;
    private TextView mBtExcel;
    /**
     * Latest snapshot from searchAll, replaced on every showListView; select-all walks this list.
     */
    private List<HistoryBean> mHistoryBeanList;
    private MyAdapter mMyAdapter;
    /**
     * HashSet drops duplicate IDs, but its iteration order is unspecified, so exported lines
     * follow hash order rather than the on-screen order.
     */
    private Set<String> mChoseSet;
    /**
     * Tracks only the title menu toggle; tapping individual rows does not change it.
     */
    private boolean mChoseAll;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.code_export);
        initView();
        // The set exists before onResume first builds the rows that read it, because onResume
        // always runs after onCreate.
        mChoseSet = new HashSet<>();
        mChoseAll = false;
    }

    private void initView() {
        mIdTitleBar = findViewById(R.id.id_title_bar);
        mIdEmpty = findViewById(R.id.id_empty);
        mIdListview = findViewById(R.id.id_listview);
        mBtTxt = findViewById(R.id.bt_txt);
        mBtCopy = findViewById(R.id.bt_copy);
        mBtExcel = findViewById(R.id.bt_excel);
        mBtTxt.setOnClickListener(this);
        mBtExcel.setOnClickListener(this);
        mBtCopy.setOnClickListener(this);
        mIdTitleBar.setOnItemClickListener(new TitleBarView.onItemClickListener() {
            @Override
            public void onTitleClick(View v) {
            }

            @Override
            public void onBackClick(View v) {
                finish();
            }

            @Override
            public void onMenuClick(View v) {
                // Select-all adds the ID of every record currently loaded; the second tap clears
                // the whole set, and the menu label flips each time.
                if (!mChoseAll) {
                    //  全选
                    for (HistoryBean historyBean : mHistoryBeanList) {
                        mChoseSet.add(historyBean.getHistoryID());
                    }
                    mChoseAll = true;
                    mIdTitleBar.setMenu("反选");
                } else {
                    //  全不选
                    mChoseSet.clear();
                    mChoseAll = false;
                    mIdTitleBar.setMenu("全选");
                }

                LogUtil.d("TAG", "导出数据=" + mChoseSet.size());
                // Rebuild the rows so every check mark matches the updated set.
                showListView();
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reload from the database each time the screen becomes visible, so records added
        // elsewhere appear; the selection set is kept across reloads.
        showListView();
    }

    /**
     * 点击事件
     */
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.bt_txt:
                // All three buttons apply the same two guards: an empty selection shows a warning,
                // and a non-VIP user gets the checkVIP prompt, and either one stops the export.
                if (mChoseSet.size() == 0) {
                    ToastUtil.warning("请先选择要导出的数据");
                    return;
                }
                //  验证会员
                if (!YYPaySDK.getVip(MyApp.getContext())) {
                    YYPaySDK.checkVIP(this, "此功能需要会员才可以支持哦！");
                    return;
                }
                exportTxt(false);
                break;
            case R.id.bt_copy:
                if (mChoseSet.size() == 0) {
                    ToastUtil.warning("请先选择要导出的数据");
                    return;
                }
                //  验证会员
                if (!YYPaySDK.getVip(MyApp.getContext())) {
                    YYPaySDK.checkVIP(this, "此功能需要会员才可以支持哦！");
                    return;
                }
                exportTxt(true);
                break;
            case R.id.bt_excel:
                if (mChoseSet.size() == 0) {
                    ToastUtil.warning("请先选择要导出的数据");
                    return;
                }
                //  验证会员
                if (!YYPaySDK.getVip(MyApp.getContext())) {
                    YYPaySDK.checkVIP(this, "此功能需要会员才可以支持哦！");
                    return;
                }
                exportExcel();
                break;
        }
    }

    //  导出、复制TXT
    private void exportTxt(boolean isCopy) {
        //  获取选中的内容.
        StringBuffer stringBuffer = new StringBuffer();
        // Each selected ID is looked up by searchByID, and its result is written followed by a
        // newline. For example, results "A" and "B" give "A\nB\n".
        for (String historyID : mChoseSet) {
            HistoryBean historyBean = HistoryBeanSqlUtil.getInstance().searchByID(historyID);
            stringBuffer.append(historyBean.getResult());
            stringBuffer.append("\n");
        }

        String content = stringBuffer.toString();
        //  复制 || 保存
        if (isCopy) {
            //  复制数据
            setCopyText(this, content);
            ToastUtil.success("已复制到剪切板!");

        } else {
            //  保存数据
            String path = saveFile(content);
            //  分享文件
            if (!TextUtils.isEmpty(path)) {
                // saveFile returns "" when writing fails, so an empty path means the file was not
                // written.
                shareFile(this, path);
            } else {
                ToastUtil.err("导出失败!");
            }
        }
    }

    //  导出excel
    private void exportExcel() {
        LogUtil.d("ExportCode", "开始导出Excel,选中数据数量:" + mChoseSet.size());

        //  以制表符分隔的文本格式导出
        StringBuffer stringBuffer = new StringBuffer();
        // A header row, then one tab-separated row per record, so spreadsheet apps open each field
        // as a column. For example, the first row reads "1\t二维码\t<result>\t<time>\n", and the
        // number counts up from 1 in the set's iteration order.
        stringBuffer.append("序号\t类型\t内容\t时间\n");
        int xuhao = 1;
        for (String historyID : mChoseSet) {
            HistoryBean historyBean = HistoryBeanSqlUtil.getInstance().searchByID(historyID);
            stringBuffer.append(xuhao).append("\t");
            // Only the type string "QR_CODE" is labelled as a QR code; any other type is labelled
            // as a barcode.
            stringBuffer.append(historyBean.getType().equals("QR_CODE") ? "二维码" : "条形码").append("\t");
            stringBuffer.append(historyBean.getResult()).append("\t");
            stringBuffer.append(historyBean.getTime()).append("\n");
            xuhao++;
        }

        //  保存为.xls文件（实际是文本格式）
        String path = saveExcelFile(stringBuffer.toString());
        // The same empty-path convention as saveFile signals a failed write.
        if (!TextUtils.isEmpty(path)) {
            LogUtil.d("ExportCode", "Excel导出成功,文件路径:" + path);
            //  分享文件
            shareFile(this, path);
        } else {
            LogUtil.d("ExportCode", "Excel导出失败");
            ToastUtil.err("导出失败!");
        }
    }

    /**
     * 复制信息到剪切板
     *
     * @param context 上下文
     * @param content 文本
     */
    public void setCopyText(Context context, String content) {
        try {
            // Places the text on the system clipboard as a plain-text ClipData; any exception is
            // caught and only logged.
            ClipboardManager clipboard = (ClipboardManager) context
                    .getSystemService(Context.CLIPBOARD_SERVICE);
            // 创建一个新的文本clip对象
            ClipData clip = ClipData.newPlainText("Label", content);
            // 把clip对象放在剪贴板中
            clipboard.setPrimaryClip(clip);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * @param context 上下文
     * @param path    文件路径
     */
    private void shareAnyFile(Context context, String path) {
        if (TextUtils.isEmpty(path)) {
            ToastUtil.err("分享失败！");
            return;
        }
        //  文件uri
        Uri fileUri = Uri.fromFile(new File(path));
        Uri shareUri;
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
            shareUri = fileUri;
        } else {
            shareUri = FileProvider.getUriForFile(context, context.getPackageName() + ".fileprovider", new File(path));
        }

        Intent shareIntent = new Intent();
        shareIntent.setAction(Intent.ACTION_SEND);
        shareIntent.putExtra(Intent.EXTRA_STREAM, shareUri);
        shareIntent.setType("*/*");
        //  从Application启动时需要新任务标志
        if (context instanceof MyApp) {
            shareIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }

        context.startActivity(Intent.createChooser(shareIntent, "分享到"));
    }

    /**
     * 分享文件
     * @param context 上下文
     * @param path 文件路径
     */
    private void shareFile(Context context, String path) {
        if (TextUtils.isEmpty(path)) {
            ToastUtil.err("分享失败：路径为空");
            return;
        }

        // 检查文件是否存在
        File file = new File(path);
        // Checking that the file exists first lets the toast report the missing path instead of
        // failing later in the receiving app.
        if (!file.exists()) {
            ToastUtil.err("分享失败：文件不存在 - " + path);
            Log.e("ShareFile", "File not found: " + path);
            return;
        }

        Uri fileUri;
        // FileProvider.getUriForFile throws IllegalArgumentException when the file lies outside
        // the paths configured for the provider; that case is caught and reported here.
        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                // Android 7.0+ 使用 FileProvider
                fileUri = FileProvider.getUriForFile(
                        context,
                        context.getPackageName() + ".fileprovider",
                        file);
            } else {
                // Android 6.0 及以下
                fileUri = Uri.fromFile(file);
            }
        } catch (Exception e) {
            ToastUtil.err("分享失败：FileProvider 错误");
            Log.e("ShareFile", "FileProvider error for: " + path, e);
            return;
        }

        Intent shareIntent = new Intent(Intent.ACTION_SEND);
        // Both the .txt and the .xls exports are sent as text/plain.
        shareIntent.setType("text/plain");
        shareIntent.putExtra(Intent.EXTRA_STREAM, fileUri);
        // Grants the receiving app read access to the content Uri; without this grant it could not
        // open the file.
        shareIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);

        // 如果不是从Activity启动，添加此标志
        if (!(context instanceof Activity)) {
            shareIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }

        try {
            // Any failure to start the chooser is caught and shown as a toast instead of crashing
            // the screen.
            context.startActivity(Intent.createChooser(shareIntent, "分享到"));
        } catch (Exception e) {
            ToastUtil.err("无法打开分享");
            Log.e("ShareFile", "Start activity failed", e);
        }
    }

    /**
     * 将文本保存到本地
     *
     * @param content 文本内容
     * @return 保存文件路径
     */
    public static String saveFile(String content) {
        try {
            // The file name comes from TimeUtils.createID, so each export creates a new file;
            // earlier exports are not removed here.
            File file = new File(MyApp.getContext().getFilesDir(),TimeUtils.createID() + ".txt");
            if (!file.exists()) {
                //  文件不存在，重新创建
                File dir = new File(file.getParent());
                dir.mkdirs();
                file.createNewFile();
            }

            FileOutputStream fileOutputStream = new FileOutputStream(file);
            try {
                // getBytes() uses the platform default charset, which is UTF-8 on Android.
                fileOutputStream.write(content.getBytes());
            } finally {
                // Closing in finally releases the stream even if the write throws; the exception
                // is then caught below and "" is returned.
                fileOutputStream.close();
            }
            //  返回保存路径
            return file.getAbsolutePath();
        } catch (Exception e) {
            e.printStackTrace();
        }
        // An empty string tells callers the save failed; they test for it with TextUtils.isEmpty.
        return "";
    }

    /**
     * 保存Excel文件（.xls格式，实际为文本格式）
     * @param content 文本内容
     * @return 保存文件路径
     */
    public static String saveExcelFile(String content) {
        try {
            // Same steps as saveFile, but with an .xls name and explicit UTF-8 encoding; the
            // content is still tab-separated text.
            File file = new File(MyApp.getContext().getFilesDir(), TimeUtils.createID() + ".xls");
            if (!file.exists()) {
                //  文件不存在，重新创建
                File dir = new File(file.getParent());
                dir.mkdirs();
                file.createNewFile();
            }

            FileOutputStream fileOutputStream = new FileOutputStream(file);
            try {
                fileOutputStream.write(content.getBytes("UTF-8"));
            } finally {
                fileOutputStream.close();
            }
            //  返回保存路径
            return file.getAbsolutePath();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }


    /**
     * 显示列表
     */
    private void showListView() {
        // Every call queries all records again and shows the empty view when there are none.
        mHistoryBeanList = HistoryBeanSqlUtil.getInstance().searchAll();
        if (mHistoryBeanList.size() == 0) {
            mIdEmpty.setVisibility(View.VISIBLE);
        } else {
            mIdEmpty.setVisibility(View.GONE);
            mMyAdapter = new MyAdapter(mHistoryBeanList);
        }
        // A new adapter on every call forces all rows to be rebuilt from the current list and
        // selection set.
        mIdListview.setAdapter(new MyAdapter(mHistoryBeanList));
    }


    /**
     * Row adapter over the given history list. Selection is handled by a click listener on each
     * row that changes mChoseSet directly, not by ListView item callbacks.
     */
    private class MyAdapter extends BaseAdapter {

        private List<HistoryBean> mList;

        public MyAdapter(List<HistoryBean> list) {
            mList = list;
        }

        @Override
        public int getCount() {
            return mList.size();
        }

        @Override
        public Object getItem(int i) {
            return null;
        }

        @Override
        public long getItemId(int i) {
            return 0;
        }

        @Override
        public View getView(int position, View view, ViewGroup viewGroup) {

            // A new row is inflated for every position, so check states are always set from
            // mChoseSet rather than carried over from a recycled view.
            View itemView = View.inflate(ExportCodeActivity.this, R.layout.item_export, null);
            ImageView imgIcon = itemView.findViewById(R.id.id_img);
            ImageView imgCheck = itemView.findViewById(R.id.id_check);
            ImageView imgUnCheck = itemView.findViewById(R.id.id_uncheck);
            TextView textView = itemView.findViewById(R.id.id_text);
            HistoryBean historyBean = mList.get(position);
            textView.setText(historyBean.getResult());
            // The icon uses the same "QR_CODE" test as the Excel export, with every other type
            // showing the barcode image.
            if (historyBean.getType().equals("QR_CODE")) {
                Glide.with(MyApp.getContext()).load(R.drawable.code_qr).into(imgIcon);
            } else {
                Glide.with(MyApp.getContext()).load(R.drawable.code_line).into(imgIcon);
            }

            //  判断勾选状态
            if (mChoseSet.contains(historyBean.getHistoryID())) {
                imgCheck.setVisibility(View.VISIBLE);
                imgUnCheck.setVisibility(View.GONE);
            } else {
                imgCheck.setVisibility(View.GONE);
                imgUnCheck.setVisibility(View.VISIBLE);
            }

            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    //  如果选中数据中包含，则移除；未包含则添加
                    if (mChoseSet.contains(historyBean.getHistoryID())) {
                        mChoseSet.remove(historyBean.getHistoryID());
                        imgCheck.setVisibility(View.GONE);
                        imgUnCheck.setVisibility(View.VISIBLE);
                    } else {
                        mChoseSet.add(historyBean.getHistoryID());
                        imgCheck.setVisibility(View.VISIBLE);
                        imgUnCheck.setVisibility(View.GONE);
                    }
                }
            });

            return itemView;
        }
    }


}

/*
 * Runs the home screen of a code scanner. It lists saved scan history from HistoryBeanSqlUtil and
 * offers four ways in: live camera scanning, decoding codes in picked images, and opening the make
 * and export screens. A side drawer holds account, VIP, agreement and feedback entries. Each of
 * the three decode paths stores a successful result as a HistoryBean whose last argument is the
 * row count at insert time. onResume reloads the list and, depending on ADSDK.mIsGDT, shows either
 * the ad layout or the user area, filled by getUserData, findUserBean and freshView. ChangDataBean
 * events on EventBus also reload the list while the activity is registered between onCreate and
 * onDestroy.
 */
package com.alvenor.mlquickscan.Activity;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.widget.DrawerLayout;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.ZxindSDK.ZxingSdk;
import com.ailiwean.core.zxing.core.BarcodeFormat;
import com.ailiwean.core.zxing.core.Result;
import com.bumptech.glide.Glide;
import com.alvenor.mlquickscan.AD.ADSDK;
import com.alvenor.mlquickscan.AD.MyApp;
import com.alvenor.mlquickscan.AD.OnBasicListener;
import com.alvenor.mlquickscan.Bean.ChangDataBean;
import com.alvenor.mlquickscan.Bean.SQL.HistoryBean;
import com.alvenor.mlquickscan.Bean.SQL.HistoryBeanSqlUtil;
import com.alvenor.mlquickscan.R;
import com.alvenor.mlquickscan.Util.ActivityUtil;
import com.alvenor.mlquickscan.Util.BackgroundExecutor;
import com.alvenor.mlquickscan.Util.DataUtil;
import com.alvenor.mlquickscan.Util.DebugUtli;
import com.alvenor.mlquickscan.Util.LayoutDialogUtil;
import com.alvenor.mlquickscan.Util.TimeUtils;
import com.alvenor.mlquickscan.wxapi.AboutUsActivity;
import com.alvenor.mlquickscan.wxapi.DelUserActivity;
import com.alvenor.mlquickscan.wxapi.HttpUtilXYPro;
import com.alvenor.mlquickscan.wxapi.LoginActivity;
import com.alvenor.mlquickscan.wxapi.PayVIPActivity;
import com.alvenor.mlquickscan.wxapi.PhoneUtil;
import com.alvenor.mlquickscan.wxapi.YYPaySDK;
import com.youyi.yychosesdk.SDK.YYChoseSDK;
import com.youyi.yychosesdk.models.album.entity.Photo;
import com.youyi.yycutsdklibrary.SDK.YYCutSDK;
import com.youyi.yypermissionlibrary.SDK.OnPerListener;
import com.youyi.yypermissionlibrary.SDK.YYPerUtils;
import com.youyi.yyviewsdklibrary.Dialog.interfaces.OnSelectListener;
import com.youyi.yyviewsdklibrary.Dialog.util.ToastUtil;
import com.youyi.yyviewsdklibrary.LoadingDialog;
import com.youyi.yyviewsdklibrary.SignEnum;
import com.youyi.yyviewsdklibrary.View.MyNameDetailView;
import com.youyi.yyviewsdklibrary.View.TitleBarView;
import com.youyi.yyviewsdklibrary.View.roundedimageview.RoundedImageView;
import com.youyi.yyviewsdklibrary.YYSDK;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * The activity is its own click listener only for the buttons registered in initView. Drawer
 * entries get their own anonymous listeners in initSetting, and the title bar gets its listener in
 * onCreate.
 */
public class MainActivity extends BaseActivity implements View.OnClickListener {
    private final static String TAG = "MainActivity";
    private TitleBarView mIdTitleBar;
    private LinearLayout mBtZxing;
    private MyNameDetailView mIdBtQuetion;
    private MyNameDetailView mIdBtUpdate;
    private MyNameDetailView mIdServer;
    private MyNameDetailView mIdPrivate;
    private TextView mIdBtExit;
    private LinearLayout mIdLeft;
    private DrawerLayout mIdDrawlayout;
    private TextView mBtExport;
    private ListView mIdGridview;
    private LinearLayout mIdEmpty;
    private LinearLayout mBtPng;
    private LinearLayout mBtCode;
    private MyNameDetailView mBtShareList;
    private MyNameDetailView mBtShareSdk;
    private LinearLayout mIdGdtLayout;
    private RoundedImageView mImgUserLogo;
    private TextView mIdUserName;
    private TextView mIdUserId;
    private ImageView mIdUserIdCopy;
    private TextView mIdOfftime;
    private ImageView mIdVipYes;
    private LinearLayout mIdLoginLayout;
    private RelativeLayout mIdVipLayout;
    private MyNameDetailView mIdBtShare;
    private MyNameDetailView mIdAboutUs;
    private MyNameDetailView mIdLoginOut;
    private LinearLayout mIdUserIdLayout;
    private MyNameDetailView mIdDelUser;
    private ScrollView mIdScrollvewi;
    /**
     * Shared by the service-agreement and privacy-policy handlers. Each click builds a new Intent
     * into this field before starting it, so no extras carry over between the two.
     */
    private Intent mIntent;
    private View mIdServerLine;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The order matters. The layout must be set before initView can find views, and
        // initSetting attaches listeners to fields that initView fills, so swapping the calls
        // would leave those fields null.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.tt_zxing_main);
        initView();
        initSetting();
        mIdTitleBar.setOnItemClickListener(new TitleBarView.onItemClickListener() {
            @Override
            public void onBackClick(View view) {
                // The title bar's back button opens the drawer from the start edge rather than
                // leaving the screen.
                mIdDrawlayout.openDrawer(Gravity.START);
            }

            @Override
            public void onTitleClick(View view) {

            }

            @Override
            public void onMenuClick(View view) {
                // The popup's index decides the action: 0 asks before clearing all history, 1
                // exits the app. Any other index does nothing.
                String[] strs = new String[]{"清空数据", "退出系统"};
                YYSDK.getInstance().showPopup(MainActivity.this, strs, null, view, new OnSelectListener() {
                    @Override
                    public void onSelect(int position, String text) {
                        if (position == 0) {
                            LayoutDialogUtil.showSureDialog(MainActivity.this, "温馨提示", "您确定要清空所有数据么？",
                                    true,true, "取消", "确定", new LayoutDialogUtil.OnResultClickListener() {
                                        @Override
                                        public void result(boolean success) {
                                            if (success){
                                                // Rows are deleted only when the dialog returns
                                                // true. This handler does not call showListView, so
                                                // the list redraws on the next showListView call,
                                                // from onResume or a ChangDataBean event.
                                                HistoryBeanSqlUtil.getInstance().delAll();
                                            }
                                        }
                                    });
                        } else if (position == 1) {
                            MyApp.getInstance().exit();
                        }
                    }
                });
            }
        });
        // Release builds only. If the signature check against SignEnum.alvenor fails, the app exits
        // before any data is loaded.
        if (!DebugUtli.isDebugVersion(MyApp.getContext())) {
            boolean right = YYSDK.getInstance().isRightSign(SignEnum.alvenor);
            if (!right) MyApp.getInstance().exit();
        }
        //初始化数据
        initFirstData();

        // The guard keeps the activity from being registered twice. EventBus throws if the same
        // subscriber registers again.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        // Debug builds only: a long press on the history list opens two activities one after the
        // other.
        if (DebugUtli.isDebugVersion(MyApp.getContext())) {
            mIdGridview.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View view) {
                    ActivityUtil.skipActivity(MainActivity.this,mlscantoolBaseSetActivity001.class);
                    ActivityUtil.skipActivity(MainActivity.this,mlfastscanYYUserActivity001.class);
                    return true;
                }
            });
        }

    }

    /**
     * Binds every view field from the layout. Only the home buttons and the two share entries get
     * this activity as click listener here. Every other handler is attached in initSetting, which
     * must run afterwards.
     */
    private void initView() {
        mIdTitleBar = findViewById(R.id.id_title_bar);
        mBtZxing = findViewById(R.id.bt_zxing);
        mIdBtQuetion = findViewById(R.id.id_bt_quetion);
        mIdBtUpdate = findViewById(R.id.id_bt_update);
        mIdServer = findViewById(R.id.id_server);
        mIdServerLine = findViewById(R.id.id_server_line);
        mIdPrivate = findViewById(R.id.id_private);
        mIdBtExit = findViewById(R.id.id_bt_exit);
        mIdLeft = findViewById(R.id.id_left);
        mIdDrawlayout = findViewById(R.id.id_drawlayout);
        mBtExport = findViewById(R.id.bt_export);
        mIdGridview = findViewById(R.id.id_gridview);
        mIdEmpty = findViewById(R.id.id_empty);
        mBtPng = findViewById(R.id.bt_png);
        mBtCode = findViewById(R.id.bt_code);
        mBtZxing.setOnClickListener(this);
        mBtExport.setOnClickListener(this);
        mBtPng.setOnClickListener(this);
        mBtCode.setOnClickListener(this);

        mBtShareList = findViewById(R.id.bt_share_list);
        mBtShareSdk = findViewById(R.id.bt_share_sdk);
        mBtShareList.setOnClickListener(this);
        mBtShareSdk.setOnClickListener(this);
        mIdGdtLayout = findViewById(R.id.id_gdt_layout);
        mImgUserLogo = findViewById(R.id.img_user_logo);
        mIdUserName = findViewById(R.id.id_user_name);
        mIdUserId = findViewById(R.id.id_user_id);
        mIdUserIdCopy = findViewById(R.id.id_user_id_copy);
        mIdUserIdLayout = findViewById(R.id.id_user_id_layout);
        mIdOfftime = findViewById(R.id.id_offtime);
        mIdVipYes = findViewById(R.id.id_vip_yes);
        mIdLoginLayout = findViewById(R.id.id_login_layout);
        mIdVipLayout = findViewById(R.id.id_vip_layout);
        mIdBtShare = findViewById(R.id.id_bt_share);
        mIdAboutUs = findViewById(R.id.id_about_us);
        mIdDelUser = findViewById(R.id.id_del_user);
        mIdLoginOut = findViewById(R.id.id_login_out);
        mIdScrollvewi = findViewById(R.id.id_scrollvewi);

    }

    /**
     * These counters are shared with the multi-image decode. They are reset on the UI thread
     * before each batch, incremented on the background thread, then read by the UI runnable posted
     * after the loop ends.
     */
    private int mSuccessNum;
    private int mErrNum;

    @Override
    public void onClick(View v) {
        // Dispatches on the clicked view's id. Unknown ids fall to default and do nothing.
        switch (v.getId()) {
            case R.id.bt_code:
                ActivityUtil.skipActivity(this, MakeCodeActivity.class);
                break;
            case R.id.bt_export:
                // Both export and image decoding need a network. Without one a warning toast shows
                // and the method returns, so no screen opens and no permission is requested.
                if (!ADSDK.getInstance().isNetworkConnected(MyApp.getContext())) {
                    ToastUtil.warning("请先打开网络");
                    return;
                }
                ActivityUtil.skipActivity(this, ExportCodeActivity.class);
                break;
            case R.id.bt_png:
                if (!ADSDK.getInstance().isNetworkConnected(MyApp.getContext())) {
                    ToastUtil.warning("请先打开网络");
                    return;
                }
                String str = "本地存储权限申请目的：\n读取本地图片文件、编辑图片、保存图片、分享图片等";
                // Asks for storage access with the rationale text above. If it is refused the
                // callback does nothing, so no picker opens and no message shows.
                YYPerUtils.sdMIThree(MainActivity.this, str, new OnPerListener() {
                    @Override
                    public void result(boolean isSuccess, String msg) {
                        if (isSuccess) {
                            YYChoseSDK.getInstance(MainActivity.this)
                                    .chosePic(false, 100, new YYChoseSDK.OnSelectListener() {
                                        @Override
                                        public void onResult(ArrayList<Photo> arrayPhoto,
                                                             boolean isCamera) {
                                            // Exactly one picked photo goes through cropping and
                                            // then decoding. Any other count, zero included, takes
                                            // the batch path below without cropping.
                                            if (arrayPhoto.size() == 1) {
                                                String path = arrayPhoto.get(0).path;
                                                // The cropped bitmap is decoded inside the crop
                                                // callback. If cropping reports failure, nothing is
                                                // decoded and no toast appears.
                                                YYCutSDK.getInstance(MainActivity.this).cut(path, true,
                                                        YYCutSDK.CutShape.Rect, new YYCutSDK.OnYYCutListener() {
                                                            @Override
                                                            public void result(boolean isSuccess, String filePath, Bitmap cutBitmap) {
                                                                if (isSuccess) {
                                                                    Result result = ZxingSdk.resloveBtimap01(cutBitmap);
                                                                    if (result != null) {
                                                                        // Stores the decode as a new row: null id, decoded
                                                                        // text, the format name, an empty field, the text
                                                                        // again, the current time, and the current row
                                                                        // count. For example, with 4 rows already stored the
                                                                        // new row gets 4. searchAll runs for each insert to
                                                                        // get that count.
                                                                        HistoryBeanSqlUtil.getInstance().add(new HistoryBean(
                                                                                null, result.getText(), result.getBarcodeFormat().toString(), "",
                                                                                result.getText(), TimeUtils.getCurrentTime(),
                                                                                HistoryBeanSqlUtil.getInstance().searchAll().size()));
                                                                        ToastUtil.success("识别成功!");
                                                                    } else {
                                                                        ToastUtil.err("二维码识别失败，请进行裁剪后再识别！");
                                                                    }
                                                                }
                                                            }
                                                        });
                                            } else {
                                                // The blocking dialog shows before the background
                                                // work starts, and the runnable posted at the end
                                                // hides it again.
                                                LoadingDialog.show(MainActivity.this, LoadingDialog.DialogType.CENTER, true, "识别中……");
                                                mSuccessNum = 0;
                                                mErrNum = 0;
                                                // Decoding runs off the UI thread so a large
                                                // selection does not freeze the screen. Each photo
                                                // path is decoded into a bitmap and scanned in turn.
                                                BackgroundExecutor.execute(new Runnable() {
                                                    @Override
                                                    public void run() {
                                                        for (Photo photo : arrayPhoto) {
                                                            Result result =
                                                                    ZxingSdk.resloveBtimap01(BitmapFactory.decodeFile(photo.path));
                                                            if (result != null) {
                                                                mSuccessNum++;
                                                                HistoryBeanSqlUtil.getInstance().add(new HistoryBean(
                                                                        null, result.getText(), result.getBarcodeFormat().toString(), "",
                                                                        result.getText(), TimeUtils.getCurrentTime(),
                                                                        HistoryBeanSqlUtil.getInstance().searchAll().size()));
                                                            } else {
                                                                mErrNum++;
                                                            }
                                                        }
                                                        // Views and toasts need the UI thread, so the result
                                                        // goes back there. For 3 photos where 2 decode, the
                                                        // toast reads success 2, failure 1. It uses the
                                                        // success style even when every photo failed.
                                                        runOnUiThread(new Runnable() {
                                                            @Override
                                                            public void run() {
                                                                LoadingDialog.hidden();
                                                                ToastUtil.success("识别完成，成功：" + mSuccessNum + ",失败：" + mErrNum);
                                                            }
                                                        });
                                                    }
                                                });
                                            }
                                        }

                                        @Override
                                        public void onCancel() {

                                        }
                                    });

                        }
                    }
                });
                break;
            case R.id.bt_share_list:
                // Both share entries hand this activity to YYSDK, which opens its own screens.
                YYSDK.getInstance().jumpShareList(this);
                break;
            case R.id.bt_share_sdk:
                YYSDK.getInstance().jumpShareSDK(this);
                break;
            case R.id.bt_zxing:
                //扫描
                listZxing();
                break;
            default:
                break;
        }
    }

    /**
     * Camera scanning starts only after the camera permission is granted. A refusal shows a
     * missing-permission toast, in the success style.
     */
    private void listZxing() {
        String str = "相机权限申请目的：\n用于拍照获取图片、扫描识别二维码、条形码、打开闪光灯等";
        YYPerUtils.cameraThree(MainActivity.this, str, new OnPerListener() {
            @Override
            public void result(boolean isSuccess, String msg) {
                if (isSuccess) {
                    zxiing();
                } else {
                    ToastUtil.success("缺少必要权限！");
                }
            }
        });
    }

    /**
     * Each scan result triggers another startScan01 through the call at the end of the callback.
     * This keeps scanning going one code after another until the scanner stops calling back.
     */
    private void zxiing() {
        //扫描
        ZxingSdk.getInstance(this).startScan01(true, new ZxingSdk.OnZxingResultListener01() {
            @Override
            public void result(String text, BarcodeFormat formatCode) {
                // Empty or null text is not saved and gets no toast, but the scanner is still
                // restarted.
                if (!TextUtils.isEmpty(text)) {
                    ToastUtil.success("识别成功");
                    // Uses the same row layout as the image paths: text, format name, empty field,
                    // text again, time, and the current row count as the last value.
                    HistoryBeanSqlUtil.getInstance().add(new HistoryBean(
                            null, text, formatCode.toString(), "", text, TimeUtils.getCurrentTime(),
                            HistoryBeanSqlUtil.getInstance().searchAll().size()));
                }
                zxiing();
            }
        });
    }

    /**
     * On the first launch this flips the stored first-launch flag to false. Later calls read false
     * and change nothing.
     */
    private void initFirstData() {
        boolean isFirstCome = DataUtil.getFisrtData(MyApp.getContext());
        if (isFirstCome) {
            DataUtil.setFisrtData(MyApp.getContext(), false);
        }

    }

    /**
     * Unregistering pairs with the registration in onCreate. Without it EventBus would keep a
     * reference to the destroyed activity and keep delivering events to it.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        //注销注册
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }


    /**
     * MAIN mode delivers the event on the UI thread, so showListView can touch views whatever
     * thread posted the ChangDataBean.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(ChangDataBean event) {
        showListView();
    }

    /**
     * Queries every history row on the calling thread and builds a fresh adapter around the
     * result. It is called from onResume, from ChangDataBean events, and by the adapter when its
     * last row is deleted.
     */
    private void showListView() {
        List<HistoryBean> saveNeedBack = HistoryBeanSqlUtil.getInstance().searchAll();
        // With no rows the empty view is made visible. Either way the list gets a new adapter, so
        // no deleted row stays on it.
        if (saveNeedBack.size() == 0) {
            mIdEmpty.setVisibility(View.VISIBLE);
        } else {
            mIdEmpty.setVisibility(View.GONE);
        }
        mIdGridview.setAdapter(new MyAdapter(saveNeedBack));
    }


    /**
     * Wraps the list instance it is given. Row deletes remove items from that same list, so it
     * stays in step with what is drawn until the next showListView builds a new adapter.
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
        public View getView(final int position, View convertView, ViewGroup viewGroup) {
            // Inflates a new row on every call and ignores convertView. Because nothing is
            // recycled, no listener or image carries over from another row.
            convertView = View.inflate(MainActivity.this, R.layout.item_history, null);
            ImageView imageView = convertView.findViewById(R.id.id_img);
            ImageView copyImg = convertView.findViewById(R.id.id_copy);
            ImageView idDel = convertView.findViewById(R.id.id_del);
            TextView textView = convertView.findViewById(R.id.id_text);
            final HistoryBean dbModel = mList.get(position);
            textView.setText(dbModel.getResult());
            // Types are stored as BarcodeFormat names, so only "QR_CODE" gets the QR icon. Every
            // other format gets the linear-barcode icon.
            if (dbModel.getType().equals("QR_CODE")) {
                Glide.with(MyApp.getContext()).load(R.drawable.code_qr).into(imageView);
            } else {
                Glide.with(MyApp.getContext()).load(R.drawable.code_line).into(imageView);
            }

            copyImg.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Copies the row's result text to the clipboard through the activity's helper.
                    setCopyText(MainActivity.this, dbModel.getResult());
                    ToastUtil.success("已复制到剪切板");
                }
            });
            idDel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Deletes the database row by its id, then drops the item from the in-memory
                    // list. If rows remain, only a redraw happens. If the list is empty,
                    // showListView requeries so the empty view appears. For example, deleting the
                    // only row leaves size 0, searchAll returns nothing, and the empty view shows.
                    HistoryBeanSqlUtil.getInstance().delByID(dbModel.getHistoryID());
                    mList.remove(position);
                    if (mList.size() > 0)
                        notifyDataSetChanged();
                    else
                        showListView();
                }
            });
            return convertView;
        }
    }

    /**
     * Runs each time the screen returns to the foreground, so rows added on other screens show up
     * here.
     */
    @Override
    public void onResume() {
        super.onResume();
        //查询扫描记录
        showListView();
        //展示广告或者处理用户信息
        if (ADSDK.mIsGDT) {
            // With mIsGDT true the ad container shows, and the login area, logout and
            // delete-account entries are hidden. Otherwise those entries show and the user data is
            // refreshed.
            mIdGdtLayout.setVisibility(View.VISIBLE);
            mIdLoginLayout.setVisibility(View.GONE);
            mIdLoginOut.setVisibility(View.GONE);
            mIdDelUser.setVisibility(View.GONE);
        } else {
            mIdGdtLayout.setVisibility(View.GONE);
            mIdLoginLayout.setVisibility(View.VISIBLE);
            mIdLoginOut.setVisibility(View.VISIBLE);
            mIdDelUser.setVisibility(View.VISIBLE);
            //加载用户信息
            getUserData();
        }
    }

    /**
     * Attaches listeners to the drawer entries and sets the version text. It must run after
     * initView, because each field used here is found there.
     */
    private void initSetting() {
        //会员跳转
        mIdVipLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 未登录时先去登录
                boolean need = YYPaySDK.getInstance().checkLogin(MainActivity.this);
                if (need) {
                    return;
                }
                ActivityUtil.skipActivity(MainActivity.this, PayVIPActivity.class);
            }
        });
        mIdLoginLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The result is ignored here. Only the check itself, with whatever it does for a
                // user who is not logged in, is wanted.
                YYPaySDK.getInstance().checkLogin(MainActivity.this);
            }
        });
        // The update entry's detail text shows the current version from PhoneUtil.getVersion.
        mIdBtUpdate.setDetail("当前版本" + PhoneUtil.getVersion());
        mIdBtExit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MyApp.getInstance().exit();
            }
        });

        mIdUserIdCopy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Copies the same PhoneUtil.getIMEI value that freshView shows as the user id.
                setCopyText(MyApp.getContext(), PhoneUtil.getIMEI(MyApp.getContext()));
                ToastUtil.success("ID复制成功！");
            }
        });

        mIdDelUser.setOnItemClickListener(new MyNameDetailView.onItemClickListener() {
            @Override
            public void onItemClick(View view) {
                ActivityUtil.skipActivity(MainActivity.this, DelUserActivity.class);
            }

            @Override
            public void onChecked(boolean isCheck) {

            }
        });
        mIdAboutUs.setOnItemClickListener(new MyNameDetailView.onItemClickListener() {
            @Override
            public void onItemClick(View view) {
                ActivityUtil.skipActivity(MainActivity.this, AboutUsActivity.class);
            }

            @Override
            public void onChecked(boolean isCheck) {

            }
        });

        mIdLoginOut.setOnItemClickListener(new MyNameDetailView.onItemClickListener() {
            @Override
            public void onItemClick(View view) {
                LayoutDialogUtil.showSureDialog(MainActivity.this, "温馨提示", "您是否要退出登录么？",
                        true, true, "取消", "确定",
                        new LayoutDialogUtil.OnResultClickListener() {
                            @Override
                            public void result(boolean isOk) {
                                if (isOk) {
                                    // After logout, freshView reads the session ID again and shows
                                    // the logged-out layout if loginOut cleared it.
                                    YYPaySDK.getInstance().loginOut();
                                    freshView();
                                }
                            }
                        });
            }

            @Override
            public void onChecked(boolean isCheck) {

            }
        });

        mIdServer.setOnItemClickListener(new MyNameDetailView.onItemClickListener() {
            @Override
            public void onItemClick(View view) {
                mIntent = new Intent(MainActivity.this, WebViewActivity.class);
                mIntent.putExtra("title", "《服务协议》");
                // Passes a title and a page URL built from ADSDK.HOST. The privacy entry below
                // does the same with its own page.
                mIntent.putExtra("url", ADSDK.HOST + "/server.html");
                startActivity(mIntent);
            }

            @Override
            public void onChecked(boolean isCheck) {

            }
        });
        mIdPrivate.setOnItemClickListener(new MyNameDetailView.onItemClickListener() {
            @Override
            public void onItemClick(View view) {
                mIntent = new Intent(MainActivity.this, WebViewActivity.class);
                mIntent.putExtra("title", "《隐私政策》");
                mIntent.putExtra("url", ADSDK.HOST + "/private.html");
                startActivity(mIntent);
            }

            @Override
            public void onChecked(boolean isCheck) {

            }
        });

        mIdBtUpdate.setOnItemClickListener(new MyNameDetailView.onItemClickListener() {
            @Override
            public void onItemClick(View view) {
                // Only shows an up-to-date toast. No version check is made.
                ToastUtil.info("已经是最新版本！");
            }

            @Override
            public void onChecked(boolean isCheck) {

            }
        });
        mIdBtQuetion.setOnItemClickListener(new MyNameDetailView.onItemClickListener() {
            @Override
            public void onItemClick(View view) {
                // Opens the system mail composer with device details, handled by sendMail.
                sendMail();
            }

            @Override
            public void onChecked(boolean isCheck) {

            }
        });

        mIdBtShare.setOnItemClickListener(new MyNameDetailView.onItemClickListener() {
            @Override
            public void onItemClick(View view) {
                // Opens the system share chooser, handled by ShareApk.
                ShareApk();
            }

            @Override
            public void onChecked(boolean isCheck) {

            }
        });

    }

    /**
     * A server lookup happens only when a network is up and a session ID is stored. Otherwise
     * freshView draws the drawer from stored values alone.
     */
    private void getUserData() {
        boolean isNetworkConnected = isNetworkConnected(MyApp.getContext());
        String sessionID = YYPaySDK.getSessionID(MyApp.getContext());
        if (isNetworkConnected && (!TextUtils.isEmpty(sessionID))) {
            findUserBean();
        } else {
            freshView();
        }
    }

    /**
     * 判断网络是否连接
     * <p>需添加权限 {@code <uses-permission android:name="android.permission.ACCESS_NETWORK_STATE"/>}</p>
     *
     * @param context 上下文
     * @return {@code true}: 网络已连接<br>{@code false}: 网络未连接
     */
    public boolean isNetworkConnected(Context context) {
        if (context != null) {
            ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            // A null context or no active network gives false. Otherwise the result is the active
            // network's isAvailable flag.
            NetworkInfo info = cm.getActiveNetworkInfo();
            if (info != null) {
                return info.isAvailable();
            }
        }
        return false;
    }

    /**
     * freshView is called first so stored user data shows at once. It is called again when the
     * request finishes, whether it succeeded or not.
     */
    void findUserBean() {
        //刷新界面
        freshView();
        HttpUtilXYPro.getInstance().findUserBean(new OnBasicListener() {
            @Override
            public void result(boolean isSuccess, String msg) {
                //刷新界面
                freshView();
            }
        }, new HttpUtilXYPro.OnOffLine() {
            @Override
            public void result(boolean isOffline) {
                // An expired session redraws the drawer and shows a dialog: confirming opens the
                // login screen, and declining exits the app.
                if (isOffline) {
                    //刷新界面
                    freshView();
                    YYPaySDK.getInstance().showSureDialog(MainActivity.this, true, "温馨提示",
                            "您的登录信息已过期，请重新登录！", true,
                            true, "退出系统", "重新登录", new YYPaySDK.OnResultClickListener() {
                                @Override
                                public void result(boolean isOk) {
                                    if (isOk) {
                                        Intent intent = new Intent(MyApp.getContext(), LoginActivity.class);
                                        // NEW_TASK is needed because the login screen is started
                                        // from the application context, not from an activity.
                                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                        MyApp.getContext().startActivity(intent);
                                    } else {
                                        //退出系统
                                        MyApp.getInstance().exit();
                                    }
                                }
                            });
                }
            }
        });

    }


    /**
     * Builds the drawer's user area in up to three layers. With no session it shows a logged-out
     * placeholder. With a session it shows WeChat or guest identity, then VIP or normal status.
     * Any exception is caught and printed, which can leave the views partly updated.
     */
    private void freshView() {
        try {
            String sessionID = YYPaySDK.getSessionID(MyApp.getContext());
            if (!TextUtils.isEmpty(sessionID)) {
                mIdUserIdLayout.setVisibility(View.VISIBLE);
                mIdUserId.setText(PhoneUtil.getIMEI(MyApp.getContext()));
                if (YYPaySDK.getLoginByWx(MyApp.getContext())) {
                    // 微信登录
                    mIdLoginOut.setVisibility(View.VISIBLE);
                    mIdDelUser.setVisibility(View.VISIBLE);
                    mIdUserName.setText(YYPaySDK.getWxNickName(MyApp.getContext()));
                    Glide.with(this).load(YYPaySDK.getWxImg(MyApp.getContext())).into(mImgUserLogo);

                } else {
                    //游客登录
                    mIdLoginOut.setVisibility(View.VISIBLE);
                    mIdDelUser.setVisibility(View.VISIBLE);
                    // Guest users are named by device brand and model, joined with a carriage
                    // return.
                    mIdUserName.setText(PhoneUtil.getBrand()
                            + "\r" + PhoneUtil.getModel());
                    Glide.with(this).load(R.drawable.icon).into(mImgUserLogo);
                }
                if (YYPaySDK.getVip(MyApp.getContext())) {
                    // The first call to setVisibility is overridden at once by the mIsGDT check
                    // below, which hides the expiry text in ad mode.
                    mIdOfftime.setVisibility(View.VISIBLE);
                    if (ADSDK.mIsGDT) {
                        mIdOfftime.setVisibility(View.GONE);
                    } else {
                        mIdOfftime.setVisibility(View.VISIBLE);
                    }
                    String oftime = YYPaySDK.getOffTime(MyApp.getContext());
                    // A stored expiry whose text begins with "21" is shown as permanent
                    // membership. Any other value is shown as it is after the label.
                    if (oftime.startsWith("21")) {
                        mIdOfftime.setText("到期时间：永久会员");
                    } else {
                        mIdOfftime.setText("到期时间：" + oftime);
                    }

                    mIdVipYes.setVisibility(View.VISIBLE);
                    // VIP users see the VIP badge, and the purchase entry is hidden. The
                    // normal-user branch does the reverse.
                    mIdVipLayout.setVisibility(View.GONE);

                } else {
                    mIdOfftime.setVisibility(View.VISIBLE);
                    mIdOfftime.setText("普通用户");
                    mIdVipYes.setVisibility(View.GONE);
                    mIdVipLayout.setVisibility(View.VISIBLE);
                }
            } else {
                // With no session, the ID row, VIP badge, purchase entry, logout and
                // delete-account entries are hidden, and a login prompt with the login image is
                // shown instead.
                mIdUserIdLayout.setVisibility(View.GONE);
                mIdOfftime.setVisibility(View.VISIBLE);
                mIdUserName.setText("登录账号");
                Glide.with(this).load(R.drawable.http_login_bg).into(mImgUserLogo);
                mIdOfftime.setText("登录账号，畅享专属权益");
                mIdVipYes.setVisibility(View.GONE);
                mIdVipLayout.setVisibility(View.GONE);
                mIdLoginOut.setVisibility(View.GONE);
                mIdDelUser.setVisibility(View.GONE);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Opens the store page for the given package through a market URI. If no app can handle it, or
     * another exception occurs, it is caught and printed, and nothing else happens.
     */
    public void openByMarket(Context context, final String appPkg) {
        try {
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + appPkg));
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK
                    | Intent.FLAG_ACTIVITY_CLEAR_TOP);
            context.startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 发送邮件调到系统界面
     */
    private void sendMail() {
        try {
            // SENDTO with a mailto URI limits the chooser to mail apps. The body lists device
            // brand, model, Android version and the PhoneUtil.getIMEI value under labels from
            // string resources. The subject adds the app version.
            Intent intent = new Intent(Intent.ACTION_SENDTO);
            String str = getString(R.string.pbb) + PhoneUtil.getBrand() +
                    "\n" + getString(R.string.pdn) + PhoneUtil.getModel() +
                    "\n【手机版本】: Android" + PhoneUtil.getSystemVersion() +
                    "\n【用户信息】:" + PhoneUtil.getIMEI(MyApp.getContext()) +
                    "\n" + getString(R.string.qsn);
            intent.setData(Uri.parse("mailto:" + "feedback@scan.example"));
            intent.putExtra(Intent.EXTRA_SUBJECT, getString(R.string.bmd) + PhoneUtil.getVersion());
            intent.putExtra(Intent.EXTRA_TEXT, str);
            startActivity(intent);
        } catch (Exception e) {
            // If no mail app can take the intent, the exception lands here and the user sees a
            // warning instead of a crash.
            ToastUtil.warning("当前手机不支持发送邮件！");
            e.printStackTrace();
        }
    }

    /**
     * 分享到 其他应用市场
     */
    private void ShareApk() {
        Intent share_intent = new Intent();
        share_intent.setAction(Intent.ACTION_SEND);      //发送意图
        // The shared text is a store link that ends with this app's package name, sent as plain
        // text.
        share_intent.putExtra(Intent.EXTRA_TEXT, "https://sj.qq.com/myapp/detail.htm?apkName=" + getPackageName());
        share_intent.setType("text/plain");
        //设置分享列表的标题，并且每次都显示分享列表
        startActivity(Intent.createChooser(share_intent, "分享到"));
    }

    /**
     * 向剪切板复制数据
     */
    public void setCopyText(Context context, String text) {
        // Any exception while getting the clipboard service or setting the clip is printed and
        // otherwise ignored. Callers show their success toast either way.
        try {
            //获取剪贴板管理器：
            ClipboardManager cm = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
            // 创建普通字符型ClipData
            ClipData mClipData = ClipData.newPlainText("Label", text);
            // 将ClipData内容放到系统剪贴板里。
            cm.setPrimaryClip(mClipData);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

}

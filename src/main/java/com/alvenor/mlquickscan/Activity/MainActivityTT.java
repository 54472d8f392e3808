/*
 * Main screen of a barcode scanner. It scans with the camera or decodes images the user picks,
 * saves each decoded text as a history record, and lists that history with copy and delete
 * actions. Button clicks go through onClick, and camera and storage work waits on permission
 * prompts first. Decoded results are written through HistoryBeanSqlUtil. showListView rebuilds the
 * list from a fresh query on resume, on a ChangDataBean EventBus event, and when the last row is
 * deleted. mSuccessNum and mErrNum are shared between a batch decode worker and the toast it posts
 * back to the UI thread.
 */
package com.alvenor.mlquickscan.Activity;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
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
import android.widget.TextView;

import com.ZxindSDK.ZxingSdk;
import com.ailiwean.core.zxing.core.BarcodeFormat;
import com.ailiwean.core.zxing.core.Result;
import com.bumptech.glide.Glide;
import com.alvenor.mlquickscan.AD.ADSDK;
import com.alvenor.mlquickscan.AD.MyApp;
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
import com.alvenor.mlquickscan.wxapi.PhoneUtil;
import com.youyi.yychosesdk.SDK.YYChoseSDK;
import com.youyi.yychosesdk.models.album.entity.Photo;
import com.youyi.yycutsdklibrary.SDK.YYCutSDK;
import com.youyi.yypermissionlibrary.SDK.OnPerListener;
import com.youyi.yypermissionlibrary.SDK.YYPerUtils;
import com.youyi.yyviewsdklibrary.Dialog.interfaces.OnSelectListener;
import com.youyi.yyviewsdklibrary.Dialog.util.ToastUtil;
import com.youyi.yyviewsdklibrary.LoadingDialog;
import com.youyi.yyviewsdklibrary.SignEnum;
import com.youyi.yyviewsdklibrary.View.TitleBarView;
import com.youyi.yyviewsdklibrary.YYSDK;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Handles its own button clicks and subscribes to EventBus while it is alive.
 */
public class MainActivityTT extends BaseActivity implements View.OnClickListener{

	private static final String TAG = "MainActivity";
	private TitleBarView 	mIdTitleBar;
	private LinearLayout 	mBtZxing;
	private ImageView 		mIdLogo;
	private LinearLayout 	mIdBtQuetion;
	private TextView 		mIdVersion;
	private LinearLayout 	mIdBtUpdate;
	private LinearLayout 	mIdServer;
	private View 			mIdServerLine;
	private LinearLayout 	mIdPrivate;
	private TextView 		mIdBtExit;
	private LinearLayout 	mIdLeft;
	private DrawerLayout 	mIdDrawlayout;
	private TextView 		mBtExport;
	private LinearLayout 	mBtPng;
	private LinearLayout	mBtCode;
	private Intent 			mIntent;
	private ListView 		mIdGridview;
    private LinearLayout 	mIdEmpty;
	private LinearLayout mBtShareList;
	private LinearLayout mBtShareSdk;
	/**
	 * Per-batch tallies of decoded and undecodable images. They are reset to zero on the UI thread
	 * before each batch starts and read in the completion toast.
	 */
	private int mSuccessNum;
	private int mErrNum;


	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.tt_zxing_main_tt);
		initView();
		mIdVersion.setText("当前版本："+ PhoneUtil.getAPPVersion());

		mIdTitleBar.setOnItemClickListener(new TitleBarView.onItemClickListener() {
            @Override
            public void onBackClick(View view) {
				// The title bar's back button opens the side drawer from the start edge instead of
				// leaving the screen.
				mIdDrawlayout.openDrawer(Gravity.START);
            }

            @Override
            public void onTitleClick(View view) {

            }

            @Override
            public void onMenuClick(View view) {
				// Popup indices follow this array's order: position 0 clears the data and position
				// 1 exits, so reordering the array means changing the switch below too.
				final String[] arr = new String[]{"清空数据", "退出系统"};
				YYSDK.getInstance().showPopup(MainActivityTT.this, arr, null, view, new OnSelectListener() {
					@Override
					public void onSelect(int position, String tag) {
						switch (position){
							case 0:
								LayoutDialogUtil.showSureDialog(MainActivityTT.this, "温馨提示", "您确定要清空所有数据么？", true, true, "取消", "确定", new LayoutDialogUtil.OnResultClickListener() {
									@Override
									public void result(boolean isOk) {
										if (isOk){
											// Runs only when the user confirms; cancelling leaves
											// every history record in place.
											HistoryBeanSqlUtil.getInstance().delAll();
										}
									}
								});
								break;
							case 1:
								MyApp.getInstance().exit();
								break;
						}


					}
				});
            }
        });


    	//非开发者调试证书
    	if (!DebugUtli.isDebugVersion(MyApp.getContext())){
    		//判断证书
    		if (!YYSDK.getInstance().isRightSign(SignEnum.alvenor)){
    			// In a non-debug build, the app exits when the signature check fails.
    			MyApp.getInstance().exit();
			}
		}

    	initFirstData();
		// The guard prevents a second registration of the same subscriber, which EventBus rejects
		// with an exception.
		if (!EventBus.getDefault().isRegistered(this)) {
			EventBus.getDefault().register(this);
		}
	}

	@Override
	public void onResume() {
		super.onResume();
		// Reloading on every resume shows records that were added while another screen or the
		// scanner was in front.
		showListView();
	}


	private void initView() {
		mIdTitleBar = findViewById(R.id.id_title_bar);
		mBtZxing = findViewById(R.id.bt_zxing);
		mIdLogo = findViewById(R.id.id_logo);
		mIdBtQuetion = findViewById(R.id.id_bt_quetion);
		mIdVersion = findViewById(R.id.id_version);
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
		mIdBtQuetion.setOnClickListener(this);
		mIdBtUpdate.setOnClickListener(this);
		mIdServer.setOnClickListener(this);
		mIdPrivate.setOnClickListener(this);
		mIdBtExit.setOnClickListener(this);
		mBtExport.setOnClickListener(this);
		mBtPng.setOnClickListener(this);
		mBtCode.setOnClickListener(this);

		mBtShareList = findViewById(R.id.bt_share_list);
		mBtShareSdk = findViewById(R.id.bt_share_sdk);

		mBtShareList.setOnClickListener(this);
		mBtShareSdk.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		// Dispatches on the id of the clicked view; ids not listed fall through to default and do
		// nothing.
		switch (v.getId()) {
			case R.id.bt_zxing:
				listZxing();
				break;
			case R.id.id_bt_quetion:
				LayoutDialogUtil.showSureDialog(this, "问题反馈", "如果您在使用中遇到任何问题，可以通过发邮件到以下邮箱：\nfeedback@mail.example\n反馈问题或提出好的建议", true, true, "取消", "现在发邮件", new LayoutDialogUtil.OnResultClickListener() {
					@Override
					public void result(boolean isOk) {
						if (isOk) {
							sendMail();
						}
					}
				});

				break;
			case R.id.id_bt_update:
				openByMarket(this, getPackageName());
				break;
			case R.id.id_server:
				mIntent = new Intent(MainActivityTT.this, WebViewActivity.class);
				mIntent.putExtra("title", "《服务协议》");
				// The agreement and privacy pages are both opened in WebViewActivity, with URLs
				// built from ADSDK.HOST plus a fixed path.
				mIntent.putExtra("url", ADSDK.HOST + "/server.html");
				startActivity(mIntent);
				break;
			case R.id.id_private:
				mIntent = new Intent(MainActivityTT.this, WebViewActivity.class);
				mIntent.putExtra("title", "《隐私政策》");
				mIntent.putExtra("url", ADSDK.HOST + "/private.html");
				startActivity(mIntent);
				break;
			case R.id.id_bt_exit:
				MyApp.getInstance().exit();
				break;
			case R.id.bt_export:
				ActivityUtil.skipActivity(this,ExportCodeActivity.class);
				break;
			case R.id.bt_png:
				// Asks for storage permission, then opens the picker with a limit of one image.
				// Denial does nothing here.
				YYPerUtils.sdMIThree(this,"本地存储权限申请目的：\n读取本地图片文件、编辑图片、保存图片、分享图片等", new OnPerListener() {
					@Override
					public void result(boolean isSuccess, String msg) {
						if (isSuccess){
							YYChoseSDK.getInstance(MainActivityTT.this).chosePic(false, 1, new YYChoseSDK.OnSelectListener() {
								@Override
								public void onResult(ArrayList<Photo> arrayList, boolean isCamera) {
									// A single image goes to the crop screen first, and only the
									// cropped bitmap is decoded. If the crop fails, nothing is
									// stored and no toast appears.
									if (arrayList.size()==1){
										final String path = arrayList.get(0).path;
										YYCutSDK.getInstance(MainActivityTT.this).cut(path, true, YYCutSDK.CutShape.Rect, new YYCutSDK.OnYYCutListener() {
											@Override
											public void result(boolean isSuccess, String filePath, Bitmap bitmap) {
												if (isSuccess){
                                                    Result result = ZxingSdk.resloveBtimap01(bitmap);
                                                    if (result!=null) {
                                                        // The last argument is the record count taken before
                                                        // this insert. For example, with 3 stored records
                                                        // the new one gets 3.
                                                        HistoryBeanSqlUtil.getInstance().add(new HistoryBean(null, result.getText(), result.getBarcodeFormat().toString(), "", result.getText(), TimeUtils.getCurrentTime(), HistoryBeanSqlUtil.getInstance().searchAll().size()));
                                                        ToastUtil.success("识别成功!");
                                                    }else {
                                                        ToastUtil.err("二维码识别失败，请进行裁剪后再识别！");
                                                    }
												}
											}
										});
									}else {
										// Batch branch: a loading dialog stays up while every
										// picked file is decoded without cropping. An empty pick
										// list runs no decodes and reports 0 and 0.
										LoadingDialog.show(MainActivityTT.this, LoadingDialog.DialogType.CENTER, true, "识别中……");

										mSuccessNum = 0;
										mErrNum = 0;
										// Decoding and database inserts run on a background
										// executor so the UI thread is not blocked by bitmap work.
										BackgroundExecutor.execute(new Runnable() {
											@Override
											public void run() {
												for (Photo item:arrayList){
													Result result = ZxingSdk.resloveBtimap01(BitmapFactory.decodeFile(item.path));

													if (result!=null){
														mSuccessNum++;
														HistoryBeanSqlUtil.getInstance().add(new HistoryBean(null,result.getText(),result.getBarcodeFormat().toString(),"",result.getText(),TimeUtils.getCurrentTime(),HistoryBeanSqlUtil.getInstance().searchAll().size()));
													}else
													{
														mErrNum++;
													}
												}


												// Hiding the dialog and showing the toast are posted
												// back with runOnUiThread because view and toast
												// work belongs on the UI thread.
												runOnUiThread(new Runnable() {
													@Override
													public void run() {
														LoadingDialog.hidden();
														ToastUtil.success("识别完成，成功："+mSuccessNum+",失败："+mErrNum);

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
			case R.id.bt_code:
				YYPerUtils.sdMIThree(this, "本地存储权限申请目的：\n读取本地图片文件、编辑图片、保存图片、分享图片等", new OnPerListener() {
					@Override
					public void result(boolean isSuccess, String msg) {
						if (isSuccess) {
							// Same flow as the single-image button but with a limit of 100, so a
							// multi-image pick goes to the batch branch.
							YYChoseSDK.getInstance(MainActivityTT.this).chosePic(false, 100, new YYChoseSDK.OnSelectListener() {
								@Override
								public void onResult(ArrayList<Photo> arrayList, boolean isCamera) {
									if (arrayList.size()==1) {
										final String path = arrayList.get(0).path;
										YYCutSDK.getInstance(MainActivityTT.this).cut(path, true, YYCutSDK.CutShape.Rect, new YYCutSDK.OnYYCutListener() {
											@Override
											public void result(boolean isSuccess, String filePath, Bitmap bitmap) {
												if (isSuccess) {
													Result result = ZxingSdk.resloveBtimap01(bitmap);
													if (result!=null) {
														HistoryBeanSqlUtil.getInstance().add(new HistoryBean(null, result.getText(), result.getBarcodeFormat().toString(), "", result.getText(), TimeUtils.getCurrentTime(), HistoryBeanSqlUtil.getInstance().searchAll().size()));
														ToastUtil.success("识别成功!");
													}else {
														ToastUtil.err("二维码识别失败，请进行裁剪后再识别！");
													}
												}
											}
										});
									}else {


										LoadingDialog.show(MainActivityTT.this, LoadingDialog.DialogType.CENTER, true, "识别中……");

										mSuccessNum = 0;
										mErrNum = 0;
										BackgroundExecutor.execute(new Runnable() {
											@Override
											public void run() {
												for (Photo item : arrayList) {
													Result result = ZxingSdk.resloveBtimap01(BitmapFactory.decodeFile(item.path));

													if (result!=null){
														mSuccessNum++;
														HistoryBeanSqlUtil.getInstance().add(new HistoryBean(null,result.getText(),result.getBarcodeFormat().toString(),"",result.getText(),TimeUtils.getCurrentTime(),HistoryBeanSqlUtil.getInstance().searchAll().size()));
													}else
													{
														mErrNum++;
													}
												}


												runOnUiThread(new Runnable() {
													@Override
													public void run() {
														LoadingDialog.hidden();
														ToastUtil.success("识别完成，成功："+mSuccessNum+",失败："+mErrNum);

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
				YYSDK.getInstance().jumpShareList(this);
				break;

			case R.id.bt_share_sdk:
				YYSDK.getInstance().jumpShareSDK(this);
				break;

			default:
				break;
		}
	}

	/**
	 * 去扫描
	 */
	private void listZxing() {
		// Opening the scanner needs camera permission; if it is refused, only a toast is shown.
		YYPerUtils.cameraThree(this, "相机权限申请目的：\n用于拍照获取图片、扫描识别二维码、条形码、打开闪光灯等", new OnPerListener() {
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
	 * 扫描
	 */
	private void zxiing() {
		// Starts a camera scan. Each callback stores a non-empty result and then starts another
		// scan.
		ZxingSdk.getInstance(MainActivityTT.this).startScan01(true, new ZxingSdk.OnZxingResultListener01() {
			@Override
			public void result(String text, BarcodeFormat barcodeFormat) {
				// Empty or null text is not stored, but the scan is still restarted below.
				if (!TextUtils.isEmpty(text)) {
					ToastUtil.success("识别成功");
					// The record uses the format's enum name as its type, which the adapter later
					// compares with "QR_CODE".
					HistoryBeanSqlUtil.getInstance().add(new HistoryBean(null,text,barcodeFormat.toString(),"",text, TimeUtils.getCurrentTime(),HistoryBeanSqlUtil.getInstance().searchAll().size()));
				}

				// Calling itself again means each result, empty or not, leads straight into a new
				// scan.
				zxiing();
			}
		});

	}

	/**
	 * 初始化数据
	 */
	private void initFirstData() {
		// On the first launch, the first-run flag is cleared so later launches see false.
		if (DataUtil.getFisrtData(MyApp.getContext())) {
			DataUtil.setFisrtData(MyApp.getContext(), false);
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Unregisters the subscriber added in onCreate so events are not delivered to a destroyed
		// activity.
		if (EventBus.getDefault().isRegistered(this)) {
			EventBus.getDefault().unregister(this);
		}
	}

	/**
	 * 检测应用市场并跳转
	 *
	 * @param context
	 * @param packageName
	 */
	public void openByMarket(Context context, String packageName) {
		try {

			// The market: scheme asks any installed app store to open this package's details page.
			Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + packageName));
			// NEW_TASK lets the intent start from any Context passed in, not only from an
			// Activity.
			intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);

			// If no app handles the market URI, startActivity throws, and the catch shows a
			// not-found toast.
			context.startActivity(intent);

		} catch (Exception e) {
			e.printStackTrace();
			ToastUtil.err("未找到应用市场");
		}
	}

	/**
	 * 发邮件
	 */
	private void sendMail() {

		try {
			Intent data = new Intent(Intent.ACTION_SENDTO);
			// The body is built from string resources plus device brand, model, Android version
			// and IMEI, each on its own line.
			String content = getString(R.string.pbb) + PhoneUtil.getBrand() + "\n" + getString(R.string.pdn) + PhoneUtil.getModel() + "\n【手机版本】: Android" +
					PhoneUtil.getSystemVersion() + "\n【用户信息】:" + PhoneUtil.getIMEI(MyApp.getContext()) + "\n" + getString(R.string.qsn);
			// ACTION_SENDTO with a mailto: URI limits the chooser to apps that handle email.
			data.setData(Uri.parse("mailto:feedback@mail.example"));
			// The subject is a string resource followed by the app version.
			data.putExtra(Intent.EXTRA_SUBJECT, getString(R.string.bmd) + PhoneUtil.getAPPVersion());
			data.putExtra(Intent.EXTRA_TEXT, content);//传递参数,发送邮件内容
			startActivity(data);
		}catch (Exception e){

			// Shown when no mail app handles the intent or building the body throws.
			YYSDK.toast(YYSDK.YToastEnum.warn, getString(R.string.pnsp));
			e.printStackTrace();
		}
	}

	/**
	 * 监听消息
	 * @param mChangDataBean
	 */
	@Subscribe(threadMode = ThreadMode.MAIN)
	public void onMessageEvent(ChangDataBean mChangDataBean) {
		// Runs on the main thread because of ThreadMode.MAIN, so it can rebuild the list view
		// directly.
		showListView();
	}

	/**
	 * 显示历史记录
	 */
	private void showListView() {
		List<HistoryBean> list = HistoryBeanSqlUtil.getInstance().searchAll();
		// With no records the empty view is shown; either way the adapter is rebuilt from a fresh
		// query.
		if (list.size() == 0) {
			mIdEmpty.setVisibility(View.VISIBLE);
		} else {
			mIdEmpty.setVisibility(View.GONE);
		}
		mIdGridview.setAdapter(new MyAdapter(list));

	}

	public void setCopyText(Context context, String text) {

		try {
			// Any failure to reach the clipboard service is caught and only logged, so callers
			// still show their copied toast.
			ClipboardManager clipboardManager = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
			// Puts the text on the clipboard as a plain-text clip with a fixed label.
			ClipData clipData = ClipData.newPlainText("Label", text);
			clipboardManager.setPrimaryClip(clipData);
		} catch (Exception e) {

			e.printStackTrace();
		}
	}


	/**
	 * Adapter over one query result. Deleting a row changes both the database and this in-memory
	 * list.
	 */
	private class MyAdapter extends BaseAdapter{
		private List<HistoryBean> mList;

		public MyAdapter(List<HistoryBean> list) {
			mList = list;
		}

		@Override
		public int getCount() {
			return mList.size();
		}

		@Override
		public Object getItem(int position) {
			return null;
		}

		@Override
		public long getItemId(int position) {
			return 0;
		}

		@Override
		public View getView(final int position, View convertView, ViewGroup parent) {
			// A fresh row is inflated on every call and convertView is ignored, so no row view is
			// reused.
			View view = View.inflate(MainActivityTT.this, R.layout.item_history,null);
			ImageView id_img = view.findViewById(R.id.id_img);
			ImageView id_copy = view.findViewById(R.id.id_copy);
			ImageView id_del = view.findViewById(R.id.id_del);
			TextView id_text = view.findViewById(R.id.id_text);

			final HistoryBean historyBean = mList.get(position);
			id_text.setText(historyBean.getResult());
			// Only records whose type is exactly "QR_CODE" get the QR icon; every other barcode
			// format gets the linear-code icon.
			if (historyBean.getType().equals("QR_CODE")){
				Glide.with(MyApp.getContext()).load(R.drawable.code_qr).into(id_img);

			}else {
				Glide.with(MyApp.getContext()).load(R.drawable.code_line).into(id_img);
			}

			id_copy.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// Copies the row's result text, captured when the row was bound.
					setCopyText(MainActivityTT.this,historyBean.getResult());
					ToastUtil.success("已复制到剪切板");
				}
			});

			id_del.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// Deletes the record by id, then drops it from the list. If rows remain, the
					// adapter is notified; if the list is now empty, showListView runs so the
					// empty view appears.
					HistoryBeanSqlUtil.getInstance().delByID(historyBean.getHistoryID());
					mList.remove(position);
					if (mList.size()>0){
						notifyDataSetChanged();
					}else {
						showListView();
					}

				}
			});





			return view;
		}
	}
}

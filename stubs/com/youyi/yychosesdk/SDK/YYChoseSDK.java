package com.youyi.yychosesdk.SDK;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Environment;

import com.youyi.yychosesdk.models.album.entity.Photo;

import java.io.File;
import java.io.FilenameFilter;
import java.util.ArrayList;
import java.util.Arrays;

/**
 * Stand-in for the maker's picture picker: lists the pictures of the shared Pictures folder in a
 * multi-choice dialog and hands back the checked ones, at most max.
 */
public class YYChoseSDK {

    private final Context mContext;

    private YYChoseSDK(Context context) {
        mContext = context;
    }

    public static YYChoseSDK getInstance(Context context) {
        return new YYChoseSDK(context);
    }

    public void chosePic(boolean showCamera, final int max, final OnSelectListener listener) {
        File[] found = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES)
                .listFiles(new FilenameFilter() {
                    @Override
                    public boolean accept(File dir, String name) {
                        return name.toLowerCase().matches(".*\\.(png|jpg|jpeg)");
                    }
                });
        final File[] files = found == null ? new File[0] : found;
        Arrays.sort(files);
        String[] names = new String[files.length];
        for (int i = 0; i < files.length; i++) {
            names[i] = files[i].getName();
        }
        final boolean[] checked = new boolean[files.length];
        new AlertDialog.Builder(mContext)
                .setTitle("选择图片")
                .setMultiChoiceItems(names, checked, new DialogInterface.OnMultiChoiceClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which, boolean isChecked) {
                        checked[which] = isChecked;
                    }
                })
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        ArrayList<Photo> photos = new ArrayList<>();
                        for (int i = 0; i < files.length && photos.size() < max; i++) {
                            if (checked[i]) {
                                photos.add(new Photo(files[i].getAbsolutePath()));
                            }
                        }
                        listener.onResult(photos, false);
                    }
                })
                .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        listener.onCancel();
                    }
                })
                .show();
    }

    public interface OnSelectListener {
        void onResult(ArrayList<Photo> photos, boolean isCamera);

        void onCancel();
    }
}

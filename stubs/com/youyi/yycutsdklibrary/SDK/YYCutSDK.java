package com.youyi.yycutsdklibrary.SDK;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

/**
 * Stand-in for the maker's crop SDK: there is no crop screen, the whole picture is the crop.
 */
public class YYCutSDK {

    private static final YYCutSDK INSTANCE = new YYCutSDK();

    public static YYCutSDK getInstance(Context context) {
        return INSTANCE;
    }

    public void cut(String path, boolean keepRatio, CutShape shape, OnYYCutListener listener) {
        Bitmap bitmap = BitmapFactory.decodeFile(path);
        listener.result(bitmap != null, path, bitmap);
    }

    public enum CutShape {
        Rect
    }

    public interface OnYYCutListener {
        void result(boolean isSuccess, String filePath, Bitmap bitmap);
    }
}

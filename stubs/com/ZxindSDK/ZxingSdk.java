package com.ZxindSDK;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;

import com.ailiwean.core.zxing.core.BarcodeFormat;
import com.ailiwean.core.zxing.core.Result;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.NotFoundException;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;

import java.io.File;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

/**
 * Stand-in for the scanner SDK. Decoding hands on to com.google.zxing. The camera is a device: its
 * frames are the image files of the shared DCIM folder, in name order, each handed out once.
 */
public class ZxingSdk {

    private static ZxingSdk sInstance;
    private final Set<String> mScanned = new HashSet<>();

    public static ZxingSdk getInstance(Context context) {
        if (sInstance == null) {
            sInstance = new ZxingSdk();
        }
        return sInstance;
    }

    /**
     * Scans the next frame and posts its code to the main thread, ("", null) for a frame with no
     * code; with no frame left nothing is called, as when the user leaves the scanner.
     */
    public void startScan01(boolean showTip, final OnZxingResultListener01 listener) {
        File[] frames = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM).listFiles();
        if (frames == null) {
            return;
        }
        Arrays.sort(frames);
        for (File frame : frames) {
            if (frame.isFile() && mScanned.add(frame.getAbsolutePath())) {
                final Result result = resloveBtimap01(BitmapFactory.decodeFile(frame.getAbsolutePath()));
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        if (result == null) {
                            listener.result("", null);
                        } else {
                            listener.result(result.getText(), result.getBarcodeFormat());
                        }
                    }
                });
                return;
            }
        }
    }

    /**
     * Decodes a code of any format from the bitmap's pixels; null for no bitmap or no code.
     */
    public static Result resloveBtimap01(Bitmap bitmap) {
        if (bitmap == null) {
            return null;
        }
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        int[] pixels = new int[width * height];
        bitmap.getPixels(pixels, 0, width, 0, 0, width, height);
        BinaryBitmap binaryBitmap = new BinaryBitmap(new HybridBinarizer(new RGBLuminanceSource(width, height, pixels)));
        try {
            com.google.zxing.Result result = new MultiFormatReader().decode(binaryBitmap,
                    Collections.singletonMap(DecodeHintType.TRY_HARDER, Boolean.TRUE));
            return new Result(result.getText(), BarcodeFormat.valueOf(result.getBarcodeFormat().name()));
        } catch (NotFoundException e) {
            return null;
        }
    }

    public interface OnZxingResultListener01 {
        void result(String text, BarcodeFormat format);
    }
}

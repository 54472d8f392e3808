/*
 * Generates a QR code from the typed text. A button click reads the edit box, trims it and rejects
 * empty input with a warning toast; otherwise createQRCode encodes the text with ZXing and turns
 * the module matrix into a square black-and-white bitmap, which is set on the image view.
 */
package com.alvenor.mlquickscan.Activity;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import com.alvenor.mlquickscan.R;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.youyi.yyviewsdklibrary.Dialog.util.ToastUtil;

import java.util.Collections;

/**
 * 生成二维码
 */
public class MakeCodeActivity extends BaseActivity {

    /**
     * Width and height in pixels of both the encoded matrix and the resulting bitmap.
     */
    private static final int SIZE = 400;
    private EditText mIdEdit;
    private ImageView mIdImg;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.code_make);
        mIdEdit = findViewById(R.id.id_edit);
        mIdImg = findViewById(R.id.id_img);
        findViewById(R.id.bt_make).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Trimming means input made only of spaces counts as empty and gets the warning
                // toast.
                String text = mIdEdit.getText().toString().trim();
                if (TextUtils.isEmpty(text)) {
                    ToastUtil.warning("请先输入内容");
                    return;
                }
                // If encoding fails, createQRCode returns null and that null is passed to the
                // image view.
                mIdImg.setImageBitmap(createQRCode(text));
            }
        });
    }

    private static Bitmap createQRCode(String text) {
        try {
            // The UTF-8 character-set hint lets non-ASCII text, such as Chinese, be encoded as
            // UTF-8 bytes.
            BitMatrix matrix = new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, SIZE, SIZE,
                    Collections.singletonMap(EncodeHintType.CHARACTER_SET, "UTF-8"));
            int[] pixels = new int[SIZE * SIZE];
            for (int y = 0; y < SIZE; y++) {
                for (int x = 0; x < SIZE; x++) {
                    // Pixels are stored row by row. For example, module (x=5, y=2) goes to index
                    // 2*400+5 = 805.
                    pixels[y * SIZE + x] = matrix.get(x, y) ? Color.BLACK : Color.WHITE;
                }
            }
            // ARGB_8888 stores each pixel as an opaque BLACK or WHITE int from the array above.
            return Bitmap.createBitmap(pixels, SIZE, SIZE, Bitmap.Config.ARGB_8888);
        } catch (WriterException e) {
            e.printStackTrace();
            return null;
        }
    }
}

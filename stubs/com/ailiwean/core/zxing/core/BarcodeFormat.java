package com.ailiwean.core.zxing.core;

/**
 * Stand-in for the scanner SDK's repackaged ZXing: the format names of com.google.zxing.BarcodeFormat.
 */
public enum BarcodeFormat {
    AZTEC, CODABAR, CODE_39, CODE_93, CODE_128, DATA_MATRIX, EAN_8, EAN_13, ITF, MAXICODE, PDF_417, QR_CODE,
    RSS_14, RSS_EXPANDED, UPC_A, UPC_E, UPC_EAN_EXTENSION
}

package com.ailiwean.core.zxing.core;

/**
 * Stand-in for the scanner SDK's repackaged ZXing: a decoded code.
 */
public class Result {

    private final String text;
    private final BarcodeFormat format;

    public Result(String text, BarcodeFormat format) {
        this.text = text;
        this.format = format;
    }

    public String getText() {
        return text;
    }

    public BarcodeFormat getBarcodeFormat() {
        return format;
    }
}

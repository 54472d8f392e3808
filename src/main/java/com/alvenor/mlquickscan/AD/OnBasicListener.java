/*
 * Callback interface that reports whether an operation succeeded, together with a message.
 */
package com.alvenor.mlquickscan.AD;

public interface OnBasicListener {
    void result(boolean isSuccess, String msg);
}

package com.youyi.yyviewsdklibrary.Dialog.util;

import com.youyi.yyviewsdklibrary.YYSDK;

/**
 * Stand-in for the maker's view SDK: each kind of message shows as a plain Toast.
 */
public class ToastUtil {

    public static void success(String msg) {
        YYSDK.toast(YYSDK.YToastEnum.success, msg);
    }

    public static void warning(String msg) {
        YYSDK.toast(YYSDK.YToastEnum.warn, msg);
    }

    public static void err(String msg) {
        YYSDK.toast(YYSDK.YToastEnum.err, msg);
    }

    public static void info(String msg) {
        YYSDK.toast(YYSDK.YToastEnum.info, msg);
    }
}

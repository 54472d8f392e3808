package com.youyi.yypermissionlibrary.SDK;

/**
 * Stand-in for the maker's permission SDK: the answer to a permission request.
 */
public interface OnPerListener {
    void result(boolean isSuccess, String msg);
}

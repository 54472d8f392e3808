package com.youyi.yyviewsdklibrary.Dialog.interfaces;

/**
 * Stand-in for the maker's view SDK: a popup item was tapped.
 */
public interface OnSelectListener {
    void onSelect(int position, String text);
}

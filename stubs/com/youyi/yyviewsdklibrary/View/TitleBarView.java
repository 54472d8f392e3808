package com.youyi.yyviewsdklibrary.View;

import android.app.Activity;
import android.content.Context;
import android.content.res.TypedArray;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Stand-in for the maker's view SDK: a bar with back, title and menu controls. The layout gives the
 * title as android:title and the menu text as android:label. With no listener set, back closes the
 * screen.
 */
public class TitleBarView extends LinearLayout implements View.OnClickListener {

    private final TextView mBack;
    private final TextView mTitle;
    private final TextView mMenu;
    private onItemClickListener mListener;

    public TitleBarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setBackgroundColor(0xFF1976D2);
        // Attribute ids in ascending order: label, title.
        TypedArray array = context.obtainStyledAttributes(attrs, new int[]{android.R.attr.label, android.R.attr.title});
        mBack = addText("返回");
        mTitle = addText(array.getString(1));
        mMenu = addText(null);
        setMenu(array.getString(0));
        array.recycle();
        mTitle.setLayoutParams(new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        mTitle.setGravity(Gravity.CENTER);
    }

    private TextView addText(String text) {
        TextView textView = new TextView(getContext());
        textView.setText(text);
        textView.setTextColor(0xFFFFFFFF);
        textView.setPadding(24, 24, 24, 24);
        textView.setOnClickListener(this);
        addView(textView);
        return textView;
    }

    public void setTitle(String title) {
        mTitle.setText(title);
    }

    public void setMenu(String menu) {
        mMenu.setText(menu);
        mMenu.setVisibility(TextUtils.isEmpty(menu) ? GONE : VISIBLE);
    }

    public void setOnItemClickListener(onItemClickListener listener) {
        mListener = listener;
    }

    @Override
    public void onClick(View view) {
        if (mListener == null) {
            if (view == mBack && getContext() instanceof Activity) {
                ((Activity) getContext()).finish();
            }
        } else if (view == mBack) {
            mListener.onBackClick(view);
        } else if (view == mTitle) {
            mListener.onTitleClick(view);
        } else {
            mListener.onMenuClick(view);
        }
    }

    public interface onItemClickListener {
        void onBackClick(View view);

        void onTitleClick(View view);

        void onMenuClick(View view);
    }
}

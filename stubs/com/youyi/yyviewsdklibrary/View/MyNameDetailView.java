package com.youyi.yyviewsdklibrary.View;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Stand-in for the maker's view SDK: a row with a name (android:title in the layout) and a detail.
 */
public class MyNameDetailView extends LinearLayout {

    private final TextView mDetail;

    public MyNameDetailView(Context context, AttributeSet attrs) {
        super(context, attrs);
        TypedArray array = context.obtainStyledAttributes(attrs, new int[]{android.R.attr.title});
        TextView name = new TextView(context);
        name.setText(array.getString(0));
        array.recycle();
        name.setTextColor(0xFF212121);
        addView(name, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        mDetail = new TextView(context);
        mDetail.setTextColor(0xFF757575);
        addView(mDetail);
    }

    public void setDetail(String detail) {
        mDetail.setText(detail);
    }

    public void setOnItemClickListener(final onItemClickListener listener) {
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                listener.onItemClick(view);
            }
        });
    }

    public interface onItemClickListener {
        void onItemClick(View view);

        void onChecked(boolean isCheck);
    }
}

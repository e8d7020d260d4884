package com.dmingo.optionbarview;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Replacement for OptionBarView (not served): a row with a text on the left and one on the right,
 * set from XML (leftText, rightText) or code.
 */
public class OptionBarView extends LinearLayout {
    private final TextView left;
    private final TextView right;

    public OptionBarView(Context context) {
        this(context, null);
    }

    public OptionBarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        left = new TextView(context);
        right = new TextView(context);
        right.setGravity(Gravity.END);
        addView(left, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        addView(right, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        // Only leftText and rightText are read in this stub; other attributes of the library's
        // OptionBarView, such as its left and right images, are ignored.
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.OptionBarView);
        left.setText(a.getString(R.styleable.OptionBarView_leftText));
        right.setText(a.getString(R.styleable.OptionBarView_rightText));
        a.recycle();
    }

    public void setLeftText(String text) {
        left.setText(text);
    }

    public void setRightText(String text) {
        right.setText(text);
    }
}

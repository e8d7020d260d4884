package com.eb.baselibrary.widget;

import android.content.Context;
import android.support.v7.widget.AppCompatTextView;
import android.util.AttributeSet;

/**
 * A TextView with extra space between letters.
 */
public class TextViewSpace extends AppCompatTextView {

    public TextViewSpace(Context context) {
        this(context, null);
    }

    public TextViewSpace(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * @param spacing extra space between letters, in tenths of the text size
     */
    public void setSpacing(float spacing) {
        setLetterSpacing(spacing / 10f);
    }
}

package com.chaychan.library;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Replacement for BottomBarLayout 1.2 (not served): one tab, an icon over a text, with normal and
 * selected icons and text colours from XML.
 */
public class BottomBarItem extends LinearLayout {
    private final ImageView icon;
    private final TextView text;
    private final int iconNormal;
    private final int iconSelected;
    private final int colorNormal;
    private final int colorSelected;

    public BottomBarItem(Context context) {
        this(context, null);
    }

    public BottomBarItem(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        setGravity(Gravity.CENTER);
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.BottomBarItem);
        iconNormal = a.getResourceId(R.styleable.BottomBarItem_iconNormal, 0);
        iconSelected = a.getResourceId(R.styleable.BottomBarItem_iconSelected, 0);
        colorNormal = a.getColor(R.styleable.BottomBarItem_textColorNormal, 0xFF999999);
        colorSelected = a.getColor(R.styleable.BottomBarItem_textColorSelected, 0xFF333333);
        String title = a.getString(R.styleable.BottomBarItem_itemText);
        a.recycle();
        // In this stub the icon is always 24dp square and the text 12sp, unlike the library, which
        // reads the icon size and text size from XML attributes.
        int size = (int) (24 * getResources().getDisplayMetrics().density);
        icon = new ImageView(context);
        addView(icon, new LayoutParams(size, size));
        text = new TextView(context);
        text.setText(title);
        text.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
        addView(text, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        setStatus(false);
    }

    public void setStatus(boolean selected) {
        icon.setImageResource(selected ? iconSelected : iconNormal);
        text.setTextColor(selected ? colorSelected : colorNormal);
    }

}

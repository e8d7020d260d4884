/*
 * Shows entry of a six-digit code as six cells, with a black dot for each digit entered and grey
 * dividers between the cells. setText changes the digit buffer and calls invalidate; onDraw then
 * reads only the buffer's length, so the digits themselves are never drawn. When the sixth digit
 * arrives, the registered PswIndex receives the whole string.
 */
package com.eb.baselibrary.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.View;

import com.eb.baselibrary.util.DisplayUtil;

public class PswView extends View {
    Paint paint;
    int width;
    int height;
    int strokeWidth;
    PswIndex pswIndex;

    public PswView(Context context) {
        this(context, null);
    }

    public PswView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PswView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initPaint();
    }

    private void initPaint() {
        paint = new Paint();
        paint.setAntiAlias(true);
        strokeWidth = DisplayUtil.dip2px(getContext(), 1);
        paint.setStrokeWidth(strokeWidth);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        width = getMeasuredWidth();
        height = getMeasuredHeight();
    }

    /**
     * Holds the entered digits; setText keeps its length between 0 and 6.
     */
    StringBuilder stringBuilder = new StringBuilder();

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int pswLenth = stringBuilder.toString().length();
        for (int i = 0; i < 6; i++) {
            if (pswLenth > i) {
                paint.setColor(Color.BLACK);
                // Each dot sits in the middle of its cell: with width 300 the cells are 50 wide
                // and the dots fall at x = 25, 75, …, 275, with a radius of 4dp.
                canvas.drawCircle(i * width / 6 + width / 12, height / 2, DisplayUtil.dip2px(getContext(), 4), paint);
            }
            // Only the five inner borders get a line, at x = 50, 100, …, 250 for width 300, so the
            // outer edges are left open.
            if (i != 5) {
                paint.setColor(Color.parseColor("#dad9d9"));
                canvas.drawLine((i + 1) * width / 6, 0, (i + 1) * width / 6, height, paint);
            }
        }
    }

    /**
     * A position of -1 removes the last digit and does nothing on an empty buffer; any other int
     * is added as its decimal text. Once six characters are held, further input is ignored and no
     * redraw happens.
     */
    public void setText(int position) {
        if (position == -1) {
            if (stringBuilder.toString().length() == 0) return;
            stringBuilder.setLength(stringBuilder.toString().length() - 1);
        } else {
            if (stringBuilder.toString().length() == 6) return;
            stringBuilder.append(position + "");
            // The sixth digit reports the password once.
            if (stringBuilder.length() == 6 && pswIndex != null) {
                pswIndex.pswIndex(stringBuilder.toString());
            }
        }
        invalidate();
    }

    /**
     * Passing null stops the completion callback.
     */
    public void setPswLisenter(PswIndex pswIndex) {
        this.pswIndex = pswIndex;
    }

    public interface PswIndex {
        void pswIndex(String psw);
    }
}

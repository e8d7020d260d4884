package com.zhpan.bannerview.indicator;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * Replacement for BannerViewPager 2.6 (not served for the support library): one rounded mark per
 * page, the current one wider and in the checked colour.
 */
public class IndicatorView extends View {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF rect = new RectF();
    private int pageSize;
    private int current;
    private int normalColor = 0x88FFFFFF;
    private int checkedColor = 0xFFFFFFFF;
    private float normalWidth;
    private float checkedWidth;
    private float markHeight;
    private float radius;

    public IndicatorView(Context context) {
        this(context, null);
    }

    public IndicatorView(Context context, AttributeSet attrs) {
        super(context, attrs);
        float density = getResources().getDisplayMetrics().density;
        normalWidth = checkedWidth = markHeight = 8 * density;
        radius = 4 * density;
    }

    public void setPageSize(int pageSize) {
        this.pageSize = pageSize;
        requestLayout();
        invalidate();
    }

    public void onPageSelected(int position) {
        current = position;
        invalidate();
    }

    public void setColors(int normal, int checked) {
        normalColor = normal;
        checkedColor = checked;
        invalidate();
    }

    public void setSizes(float normalWidth, float checkedWidth, float height, float radius) {
        this.normalWidth = normalWidth;
        this.checkedWidth = checkedWidth;
        this.markHeight = height;
        this.radius = radius;
        requestLayout();
    }

    private float gap() {
        return normalWidth;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = (int) (pageSize == 0 ? 0 : (pageSize - 1) * (normalWidth + gap()) + checkedWidth);
        setMeasuredDimension(resolveSize(width, widthMeasureSpec), resolveSize((int) markHeight, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float left = 0;
        float top = (getHeight() - markHeight) / 2;
        for (int i = 0; i < pageSize; i++) {
            float width = i == current ? checkedWidth : normalWidth;
            paint.setColor(i == current ? checkedColor : normalColor);
            rect.set(left, top, left + width, top + markHeight);
            canvas.drawRoundRect(rect, radius, radius, paint);
            left += width + gap();
        }
    }
}

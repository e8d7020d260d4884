/*
 * Draws a thin stroked outline of a five-sided key shape, with a point at the left edge's middle
 * and square corners on the right, plus an "x" inside it near the right end. onMeasure caches the
 * measured size, and onDraw rebuilds the one shared Path from that size on every pass.
 */
package com.eb.baselibrary.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.View;

import com.eb.baselibrary.util.DisplayUtil;

public class DeletePswView extends View {
    Paint paint;
    int width;
    int height;
    int strokeWidth;
    Path path;

    public DeletePswView(Context context) {
        this(context, null);
    }

    public DeletePswView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public DeletePswView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initPaint();
    }

    private void initPaint() {
        paint = new Paint();
        paint.setAntiAlias(true);
        strokeWidth = DisplayUtil.dip2px(getContext(), 1);
        paint.setStrokeWidth(strokeWidth);
        paint.setStyle(Paint.Style.STROKE);

        path = new Path();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // Cached for onDraw, which computes every point from these two values.
        width = getMeasuredWidth();
        height = getMeasuredHeight();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        path.reset();
        // The outline starts at the left point and runs to the bottom edge at 6/16 of the width,
        // then bottom-right, top-right, back along the top, and closes. Half-stroke insets keep
        // the outer edge of each line inside the view; for example, width 160, height 80 and
        // stroke 2 give (1,40), (60,79), (159,79), (159,1), (60,1).
        path.moveTo(strokeWidth / 2, height / 2);
        path.lineTo(width * 6 / 16, height - strokeWidth / 2);
        path.lineTo(width - strokeWidth / 2, height - strokeWidth / 2);
        path.lineTo(width - strokeWidth / 2, strokeWidth / 2);
        path.lineTo(width * 6 / 16, strokeWidth / 2);
        path.close();
        canvas.drawPath(path, paint);

        // the "x" inside the key, two diagonal strokes through the circle center
        path.reset();
        // The circle has radius half the height and touches the right inset edge, so height 80 and
        // stroke 2 give r 40 and centerX 159 - 40 = 119. Each arm of the "x" reaches r / 2 = 20 px
        // from the center, along the 45-degree diagonals.
        int r = (height / 2);
        int centerX = (width - strokeWidth / 2) - r;
        int centerY = height / 2;
        // Runs from the upper-left to the lower-right, because on the canvas y grows downward.
        path.moveTo((float) (centerX + (r / 2) * Math.cos(3.925)), (float) (centerY + (r / 2) * Math.sin(3.925)));
        path.lineTo((float) (centerX + (r / 2) * Math.cos(0.785)), (float) (centerY + (r / 2) * Math.sin(0.785)));
        canvas.drawPath(path, paint);

        path.reset();
        // Runs from the upper-right to the lower-left, crossing the first stroke at the center.
        path.moveTo((float) (centerX + (r / 2) * Math.cos(-0.785)), (float) (centerY + (r / 2) * Math.sin(-0.785)));
        path.lineTo((float) (centerX + (r / 2) * Math.cos(2.355)), (float) (centerY + (r / 2) * Math.sin(2.355)));
        canvas.drawPath(path, paint);
    }
}

/*
 * Draws a left-pointing chevron as two round-capped strokes placed by fractions of the view's
 * size, so the arrow scales with the view. The colour starts grey and can be changed with
 * setColor.
 */
package com.eb.baselibrary.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/**
 * The back arrow "<" of the title bar, drawn in its colour.
 */
public class SignView extends View {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public SignView(Context context) {
        this(context, null);
    }

    public SignView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setColor(Color.parseColor("#333333"));
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeCap(Paint.Cap.ROUND);
        // The stroke is 2dp thick, e.g. 6px at density 3.
        paint.setStrokeWidth(2 * getResources().getDisplayMetrics().density);
    }

    public void setColor(int color) {
        paint.setColor(color);
        // Requests a redraw, since the paint change alone does not repaint the view.
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float w = getWidth();
        float h = getHeight();
        // In a 100x100 view the strokes run from 60,30 to 40,50 and then to 60,70, meeting at the
        // tip on the left.
        canvas.drawLine(w * 0.6f, h * 0.3f, w * 0.4f, h * 0.5f, paint);
        canvas.drawLine(w * 0.4f, h * 0.5f, w * 0.6f, h * 0.7f, paint);
    }
}

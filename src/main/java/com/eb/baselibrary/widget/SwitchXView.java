/*
 * Draws a pill-shaped on/off switch whose fill is blue when on and grey when off, with a white
 * round knob at the right end when on and at the left end when off. setStatus stores the state and
 * redraws at once, and onDraw places the knob from that state. The size and knob radius come from
 * onMeasure. The value animator is cancelled when the view leaves its window.
 */
package com.eb.baselibrary.widget;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.View;

import com.eb.baselibrary.util.DisplayUtil;

public class SwitchXView extends View {
    Paint paint;
    Path path;
    int width;
    int height;
    int radius;
    int trueColor;
    int falseColor;
    int currentX;
    boolean currentStatus = true;
    ValueAnimator anim;

    public SwitchXView(Context context) {
        this(context, null);
    }

    public SwitchXView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SwitchXView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initPaint();
    }

    private void initPaint() {
        paint = new Paint();
        paint.setStyle(Paint.Style.FILL);
        paint.setAntiAlias(true);
        path = new Path();
        trueColor = Color.parseColor("#1A9DC7");
        falseColor = Color.parseColor("#cccccc");
        // Overrides the field's initial true, so the switch first draws grey with the knob on the
        // left.
        currentStatus = false;
    }


    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        width = getMeasuredWidth();
        height = getMeasuredHeight();
        // A knob 2dp smaller than half the height leaves a ring of track color around it; for
        // example, height 60 with 2dp = 6 px gives radius 24.
        radius = height / 2 - DisplayUtil.dip2px(getContext(), 2);
        currentX = height / 2;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (currentStatus) {
            paint.setColor(trueColor);
            // The knob's center sits half the height in from the right end; for example, width 120
            // and height 60 give 90 when on and 30 when off.
            currentX = height / 2 + (width - height);
        } else {
            paint.setColor(falseColor);
            currentX = height / 2;
        }
        RectF rectF = new RectF(0, 0, width, height);
        // A corner radius of half the height turns both short ends into semicircles.
        canvas.drawRoundRect(rectF, height / 2, height / 2, paint);


        canvas.drawPath(path, paint);
        paint.setColor(Color.WHITE);
        canvas.drawCircle(currentX, height / 2, radius, paint);
    }

    public void setStatus(boolean isTrue) {
        currentStatus = isTrue;
        invalidate();
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Cancelling stops further update callbacks, which would otherwise keep moving the knob
        // and calling invalidate after detachment.
        if (anim != null) {
            anim.cancel();
            anim = null;
        }
    }

    /**
     * Runs an int from 0 to 30 (rightward) when the state is on, or from 30 to 0 when it is off,
     * once over 200 ms.
     */
    private void startSwitchAnimation() {
        if (currentStatus) {
            anim = ValueAnimator.ofInt(0, 30);
        } else {
            anim = ValueAnimator.ofInt(30, 0);
        }
        anim.setDuration(200);
        anim.setRepeatCount(0);
        anim.setRepeatMode(ValueAnimator.RESTART);
        anim.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                final int value = (Integer) animation.getAnimatedValue();
                // Multiplying before dividing keeps integer precision; with width 120 and height
                // 60, the value 15 gives 30 + 60 * 15 / 30 = 60, the midpoint of the knob's
                // travel.
                currentX = height / 2 + (width - height) * value / 30;
                invalidate();
                System.out.println(value);
            }
        });
        anim.start();
    }
}

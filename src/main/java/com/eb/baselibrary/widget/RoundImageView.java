/*
 * Clips the image to a rounded rectangle the size of the view before the normal ImageView drawing
 * runs.
 */
package com.eb.baselibrary.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.support.v7.widget.AppCompatImageView;
import android.util.AttributeSet;

/**
 * An ImageView with rounded corners.
 */
public class RoundImageView extends AppCompatImageView {
    private final Path path = new Path();

    public RoundImageView(Context context) {
        this(context, null);
    }

    public RoundImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // The path is rebuilt on every draw so that it follows the view's current size.
        path.reset();
        // A fixed 8dp radius; at density 3 that is 24px.
        float radius = 8 * getResources().getDisplayMetrics().density;
        path.addRoundRect(0, 0, getWidth(), getHeight(), radius, radius, Path.Direction.CW);
        // save and restore confine the clip to this image's drawing, so the canvas returns
        // unclipped for whatever draws after it.
        canvas.save();
        canvas.clipPath(path);
        super.onDraw(canvas);
        canvas.restore();
    }
}

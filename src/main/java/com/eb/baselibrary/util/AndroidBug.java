/*
 * Resizes the activity's first content child by hand on each global layout pass. It sets the
 * child's height to the visible frame's bottom while the keyboard is up, and back to MATCH_PARENT
 * otherwise. Call it after setContentView.
 */
package com.eb.baselibrary.util;

import android.app.Activity;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

/**
 * adjustResize does not work under a translucent status bar: this shrinks the content to the
 * area the keyboard leaves visible.
 */
public class AndroidBug {

    public static void assistActivity(Activity activity) {
        FrameLayout content = activity.findViewById(android.R.id.content);
        View child = content.getChildAt(0);
        if (child == null) {
            return;
        }
        child.getViewTreeObserver().addOnGlobalLayoutListener(() -> {
            Rect r = new Rect();
            child.getWindowVisibleDisplayFrame(r);
            int usable = r.bottom;
            ViewGroup.LayoutParams params = child.getLayoutParams();
            int full = child.getRootView().getHeight();
            // The keyboard counts as shown when it hides over a quarter of the root. Example: root
            // 2000 px, bottom 1200: 800 > 500, so the height becomes 1200.
            int height = full - usable > full / 4 ? usable : ViewGroup.LayoutParams.MATCH_PARENT;
            // Changing only on a difference keeps requestLayout from looping through this
            // listener.
            if (params.height != height) {
                params.height = height;
                child.requestLayout();
            }
        });
    }
}

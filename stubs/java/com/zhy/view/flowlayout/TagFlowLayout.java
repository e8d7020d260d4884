package com.zhy.view.flowlayout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

/**
 * Replacement for FlowLayout 1.1 (not served): wrapping tags from a TagAdapter, one of which can
 * be selected by a tap; a tap on the selected tag unselects it.
 */
public class TagFlowLayout extends FlowLayout {
    private TagAdapter adapter;
    private OnTagClickListener onTagClickListener;
    private int selected = -1;

    public interface OnTagClickListener {
        boolean onTagClick(View view, int position, FlowLayout parent);
    }

    public TagFlowLayout(Context context) {
        this(context, null);
    }

    public TagFlowLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @SuppressWarnings("unchecked")
    public void setAdapter(TagAdapter adapter) {
        this.adapter = adapter;
        selected = -1;
        removeAllViews();
        for (int i = 0; i < adapter.getCount(); i++) {
            View tag = adapter.getView(this, i, adapter.getItem(i));
            int position = i;
            tag.setOnClickListener(v -> {
                toggle(position, v);
                if (onTagClickListener != null) {
                    onTagClickListener.onTagClick(v, position, this);
                }
            });
            addView(tag);
        }
    }

    /**
     * At most one tag can be selected here, and a tap on another tag moves the selection to it;
     * the library's TagFlowLayout takes its limit from the max_select attribute instead, whose
     * default of -1 allows any number of selected tags.
     */
    private void toggle(int position, View view) {
        if (selected == position) {
            selected = -1;
            adapter.unSelected(position, view);
            return;
        }
        if (selected >= 0) {
            adapter.unSelected(selected, getChildAt(selected));
        }
        selected = position;
        adapter.onSelected(position, view);
    }

    public void setOnTagClickListener(OnTagClickListener listener) {
        onTagClickListener = listener;
    }
}

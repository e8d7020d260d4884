/*
 * Wraps one inflated row and caches its child views by id in a SparseArray, so findViewById runs
 * once per id per holder. Each setter looks its view up through that cache, casts it to the needed
 * type and returns the holder for chaining. The image setter hands loading to ImageUtil with the
 * holder's context.
 */
package com.eb.baselibrary.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.eb.baselibrary.util.ImageUtil;

/**
 * Row holder that finds each child view once.
 */
public class ViewHolder extends RecyclerView.ViewHolder {
    private final SparseArray<View> views = new SparseArray<>();
    private final View convertView;
    private final Context context;

    public ViewHolder(Context context, View itemView) {
        super(itemView);
        this.context = context;
        this.convertView = itemView;
    }

    public static ViewHolder createViewHolder(Context context, ViewGroup parent, int layoutId) {
        // attachToRoot false gives the row the parent's layout params without adding it, since
        // RecyclerView adds rows itself.
        return new ViewHolder(context, LayoutInflater.from(context).inflate(layoutId, parent, false));
    }

    @SuppressWarnings("unchecked")
    public <V extends View> V getView(int viewId) {
        View view = views.get(viewId);
        if (view == null) {
            // A missing id caches null, so each later call searches again; a wrong view type fails
            // with ClassCastException at the caller.
            view = convertView.findViewById(viewId);
            views.put(viewId, view);
        }
        return (V) view;
    }

    public View getConvertView() {
        return convertView;
    }

    public ViewHolder setText(int viewId, String text) {
        TextView tv = getView(viewId);
        tv.setText(text);
        return this;
    }

    public ViewHolder setImageResource(int viewId, int resId) {
        ImageView view = getView(viewId);
        view.setImageResource(resId);
        return this;
    }

    public ViewHolder setImageViewByGlide(int viewId, String url, int placeholder) {
        ImageUtil.setImage(context, url, getView(viewId), placeholder);
        return this;
    }

    public ViewHolder setVisible(int viewId, boolean visible) {
        // INVISIBLE keeps the view's space, while setGone frees it.
        getView(viewId).setVisibility(visible ? View.VISIBLE : View.INVISIBLE);
        return this;
    }

    public ViewHolder setGone(int viewId, boolean gone) {
        getView(viewId).setVisibility(gone ? View.GONE : View.VISIBLE);
        return this;
    }
}

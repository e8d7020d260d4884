/*
 * Routes each position to a delegate by index. getItemViewType returns the accepting delegate's
 * list index as the view type. onCreateViewHolder uses that type to pick the layout, and
 * onBindViewHolder uses it again to call convert. The data list is held by reference, so callers
 * change it and then call a notify method.
 */
package com.eb.baselibrary.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

/**
 * RecyclerView adapter whose rows come from delegates; the first delegate that takes an item
 * (null items included) draws it. While the list is empty the empty layout, if set, shows.
 */
public class MultiItemTypeAdapter<T> extends RecyclerView.Adapter<ViewHolder> {
    /**
     * Integer.MAX_VALUE cannot clash with a delegate index, which counts up from 0.
     */
    private static final int EMPTY_TYPE = Integer.MAX_VALUE;

    protected Context mContext;
    protected List<T> mDatas;
    private final List<ItemViewDelegate<T>> delegates = new ArrayList<>();
    private int emptyLayoutId;
    protected OnItemClickListener mOnItemClickListener;

    public interface OnItemClickListener {
        void onItemClick(View view, RecyclerView.ViewHolder holder, int position);
    }

    public MultiItemTypeAdapter(Context context, List<T> datas) {
        mContext = context;
        mDatas = datas;
    }

    public MultiItemTypeAdapter<T> addItemViewDelegate(ItemViewDelegate<T> delegate) {
        // Earlier delegates are asked first; since view types are list indexes, delegates should
        // be added before rows are created.
        delegates.add(delegate);
        return this;
    }

    public void setEmptyLayoutId(int layoutId) {
        emptyLayoutId = layoutId;
        notifyDataSetChanged();
    }

    public void notifyDataSetChangedByMultiItemTypeAdapter() {
        notifyDataSetChanged();
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        mOnItemClickListener = listener;
    }

    private boolean showEmpty() {
        // Zero means no empty layout, so an empty list then shows no rows at all.
        return emptyLayoutId != 0 && mDatas.isEmpty();
    }

    @Override
    public int getItemViewType(int position) {
        if (showEmpty()) {
            return EMPTY_TYPE;
        }
        T item = mDatas.get(position);
        for (int i = 0; i < delegates.size(); i++) {
            if (delegates.get(i).isForViewType(item, position)) {
                return i;
            }
        }
        // Thrown when no delegate accepts the item, for example a null item with delegates that
        // reject null.
        throw new IllegalArgumentException("No ItemViewDelegate takes the item at " + position);
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == EMPTY_TYPE) {
            return ViewHolder.createViewHolder(mContext, parent, emptyLayoutId);
        }
        ViewHolder holder = ViewHolder.createViewHolder(mContext, parent, delegates.get(viewType).getItemViewLayoutId());
        // The position is read at click time because a holder is rebound to other rows;
        // NO_POSITION covers a click during removal.
        holder.getConvertView().setOnClickListener(v -> {
            int position = holder.getAdapterPosition();
            if (mOnItemClickListener != null && position != RecyclerView.NO_POSITION) {
                mOnItemClickListener.onItemClick(v, holder, position);
            }
        });
        return holder;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        if (holder.getItemViewType() != EMPTY_TYPE) {
            delegates.get(holder.getItemViewType()).convert(holder, mDatas.get(position), position);
        }
    }

    @Override
    public int getItemCount() {
        // Example: an empty list with an empty layout gives 1 row of EMPTY_TYPE; without one it
        // gives 0 rows.
        return showEmpty() ? 1 : mDatas.size();
    }
}

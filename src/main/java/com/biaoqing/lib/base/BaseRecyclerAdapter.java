package com.biaoqing.lib.base;

import android.support.v7.widget.RecyclerView;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

/**
 * Adapter over a list of T. A subclass names the item layout for a view type and fills a holder
 * for one item; a tap on an item row goes to the OnItemClickListener with the item's index.
 */
public abstract class BaseRecyclerAdapter<T> extends RecyclerView.Adapter<BaseRecyclerAdapter.ViewHolder> {
    protected List<T> mList = new ArrayList<>();
    private OnItemClickListener<T> mOnItemClickListener;

    /**
     * Layout of the rows of this view type.
     */
    protected abstract int getItemLayoutId(int viewType);

    /**
     * Fills the row of the item at position.
     */
    protected abstract void onBindView(ViewHolder holder, int position, T item);

    public List<T> getList() {
        return mList;
    }

    /**
     * Replaces the items with a copy of list (null empties it); the caller notifies.
     */
    public void setList(List<T> list) {
        mList = list == null ? new ArrayList<T>() : new ArrayList<>(list);
    }

    /**
     * Appends the items of list and notifies the inserted range.
     */
    public void addList(List<T> list) {
        if (list == null || list.isEmpty()) {
            return;
        }
        int start = mList.size();
        mList.addAll(list);
        notifyItemRangeInserted(start, list.size());
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    public void setOnItemClickListener(OnItemClickListener<T> listener) {
        mOnItemClickListener = listener;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(getItemLayoutId(viewType), parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        final T item = mList.get(position);
        onBindView(holder, position, item);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mOnItemClickListener != null) {
                    mOnItemClickListener.onItemClick(position, item, v);
                }
            }
        });
    }

    public interface OnItemClickListener<T> {
        void onItemClick(int position, T item, View view);
    }

    /**
     * Holder that caches the views it has looked up by id.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder {
        private final SparseArray<View> mViews = new SparseArray<>();

        public ViewHolder(View itemView) {
            super(itemView);
        }

        @SuppressWarnings("unchecked")
        public <V extends View> V getView(int id) {
            View view = mViews.get(id);
            if (view == null) {
                view = itemView.findViewById(id);
                mViews.put(id, view);
            }
            return (V) view;
        }
    }
}

/*
 * Adapts a list to a RecyclerView, with an optional header row in front of the data. The header
 * gets view type TYPE_HEADER only when headerResId is nonzero and the position is 0.
 * onCreateViewHolder and onBindViewHolder send that row to the IHeaderViewListner and every other
 * row to the subclass's createView and bindViewData. getItemCount and getItem both shift by one
 * while a header is set, so they depend on the same headerResId. An optional spacing decoration is
 * built by setDividerSize and added or removed as the adapter attaches to or detaches from a
 * RecyclerView.
 */
package com.hy.frame.adapter;

import android.content.Context;
import android.graphics.Rect;
import android.support.annotation.IdRes;
import android.support.annotation.LayoutRes;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.hy.frame.view.recycler.HeaderHolder;
import com.hy.frame.view.recycler.IHeaderViewListner;

import java.util.List;

/**
 * RecyclerView adapter with an optional header at position 0 (setHeaderResId + setHeaderListner).
 * Positions given to bindViewData and getItem are adapter positions, header included.
 */
public abstract class BaseRecyclerAdapter<T> extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Any other view type is a data row, and data rows all use type 0.
     */
    private static final int TYPE_HEADER = 1;
    private Context context;
    private List<T> datas;
    private IAdapterListener listener;
    private int headerResId;
    private IHeaderViewListner headerListner;
    private int dividerSize;
    private RecyclerView.ItemDecoration divider;

    public BaseRecyclerAdapter(Context context, List<T> datas, IAdapterListener listener) {
        this.context = context;
        this.datas = datas;
        this.listener = listener;
    }

    protected abstract RecyclerView.ViewHolder createView(ViewGroup parent);

    protected abstract void bindViewData(RecyclerView.ViewHolder holder, int position);

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == TYPE_HEADER)
            return headerListner.createHeaderView(inflate(parent, headerResId));
        return createView(parent);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (getItemViewType(position) == TYPE_HEADER)
            headerListner.bindHearderData((HeaderHolder) holder, position);
        else
            bindViewData(holder, position);
    }

    @Override
    public int getItemViewType(int position) {
        // Example: with a header, position 0 gives TYPE_HEADER and position 1 gives 0; without a
        // header, position 0 gives 0.
        return headerResId != 0 && position == 0 ? TYPE_HEADER : 0;
    }

    @Override
    public int getItemCount() {
        // Example: three items and a header give 4; a null list with a header gives 1, just the
        // header row.
        return (datas == null ? 0 : datas.size()) + (headerResId != 0 ? 1 : 0);
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        // The decoration is added on each attach and removed on detach, so it is not left on a
        // RecyclerView the adapter no longer serves.
        if (divider != null)
            recyclerView.addItemDecoration(divider);
    }

    @Override
    public void onDetachedFromRecyclerView(RecyclerView recyclerView) {
        if (divider != null)
            recyclerView.removeItemDecoration(divider);
    }

    public T getItem(int position) {
        // Maps an adapter position to a list index: with a header, position 1 reads index 0.
        // Callers must not pass the header's position 0.
        return datas.get(headerResId != 0 ? position - 1 : position);
    }

    public Context getContext() {
        return context;
    }

    public IAdapterListener getListener() {
        return listener;
    }

    protected View inflate(ViewGroup parent, @LayoutRes int layoutId) {
        return LayoutInflater.from(context).inflate(layoutId, parent, false);
    }

    @SuppressWarnings("unchecked")
    protected <V extends View> V getView(View v, @IdRes int id) {
        return (V) v.findViewById(id);
    }

    public void refresh(List<T> datas) {
        this.datas = datas;
        notifyDataSetChanged();
    }

    /**
     * Space above every data row and below the last one. Call before the adapter is set.
     */
    public void setDividerSize(int px) {
        dividerSize = px;
        // Only one decoration is ever made; later calls only change dividerSize, which the
        // decoration reads at layout time.
        if (divider == null) {
            divider = new RecyclerView.ItemDecoration() {
                @Override
                public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                    int position = parent.getChildAdapterPosition(view);
                    // A view with no known adapter position, or the header row, gets no offsets.
                    if (position == RecyclerView.NO_POSITION || getItemViewType(position) == TYPE_HEADER)
                        return;
                    outRect.top = dividerSize;
                    // Example: with a header and 3 items getItemCount() is 4, so position 3, the
                    // last data row, also gets dividerSize below it.
                    if (position == getItemCount() - 1)
                        outRect.bottom = dividerSize;
                }
            };
        }
    }

    public void setHeaderResId(@LayoutRes int headerResId) {
        this.headerResId = headerResId;
    }

    public void setHeaderListner(IHeaderViewListner headerListner) {
        this.headerListner = headerListner;
    }
}

/*
 * Combines pull-to-refresh with a vertical list: a FrameLayout inside the SwipeRefreshLayout holds
 * the RecyclerView and, when one is set, a RecyclerViewHeader laid over it. A scroll listener asks
 * the hosting context for more data each time the list stops at its bottom, while not refreshing
 * and not empty. Pull-down starts only when the list is at its top.
 */
package com.hy.frame.view.recycler;

import android.content.Context;
import android.content.res.TypedArray;
import android.support.annotation.LayoutRes;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.jaldarix.plusim.R;

/**
 * Pull-to-refresh list: a SwipeRefreshLayout holding a vertical RecyclerView and an optional header.
 * When the list is scrolled to its end, a context implementing ILoadMoreListener gets onLoadMore
 * until closeLoadMore is called.
 */
public class RefreshRecyclerView extends SwipeRefreshLayout {
    private FrameLayout flyContent;
    private RecyclerView recyclerView;
    private RecyclerViewHeader header;
    /**
     * Cleared by closeLoadMore and never set again here.
     */
    private boolean loadMore = true;

    public RefreshRecyclerView(Context context) {
        this(context, null);
    }

    public RefreshRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        flyContent = new FrameLayout(context);
        recyclerView = new RecyclerView(context);
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        flyContent.addView(recyclerView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        addView(flyContent, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView rv, int newState) {
                // canScrollVertically(1) returning false means the end is reached; an empty
                // adapter does not count, so an empty list does not trigger loading.
                if (newState == RecyclerView.SCROLL_STATE_IDLE && loadMore && !isRefreshing()
                        && getContext() instanceof ILoadMoreListener && !rv.canScrollVertically(1)
                        && rv.getAdapter() != null && rv.getAdapter().getItemCount() > 0)
                    ((ILoadMoreListener) getContext()).onLoadMore();
            }
        });
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.RefreshRecyclerView);
        int headerResId = a.getResourceId(R.styleable.RefreshRecyclerView_rrv_header, 0);
        a.recycle();
        // 0 means there is no rrv_header attribute, so no header is created.
        if (headerResId != 0)
            setHeaderResId(headerResId);
    }

    @Override
    public boolean canChildScrollUp() {
        // The list is nested in a FrameLayout, so the refresh layout is told directly whether the
        // list can still scroll up, and a pull starts only at the top.
        return recyclerView.canScrollVertically(-1);
    }

    public RecyclerView getRecyclerView() {
        return recyclerView;
    }

    public void setAdapter(RecyclerView.Adapter adapter) {
        recyclerView.setAdapter(adapter);
    }

    /**
     * Inflates the header at once, so its views can be looked up right after.
     */
    public void setHeaderResId(@LayoutRes int resId) {
        // The header is created and attached only once; later calls replace only its content.
        if (header == null) {
            header = new RecyclerViewHeader(getContext());
            flyContent.addView(header, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            header.attachTo(recyclerView);
        }
        header.removeAllViews();
        LayoutInflater.from(getContext()).inflate(resId, header, true);
    }

    public void closeLoadMore() {
        loadMore = false;
    }

    public interface ILoadMoreListener {
        void onLoadMore();
    }
}

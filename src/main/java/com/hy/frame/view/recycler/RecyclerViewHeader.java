/*
 * Places a header over a RecyclerView that sits beside it in the same parent. attachTo adds an
 * item decoration that leaves a gap of the header's height above the first row. It also moves the
 * header on every list draw and scroll, so the header covers that gap and scrolls away with it.
 * Touches on the header are watched for a vertical drag; once one is found, the gesture is started
 * again as a down and forwarded to the list in its coordinates, so dragging the header scrolls the
 * list.
 */
package com.hy.frame.view.recycler;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.LinearLayout;

/**
 * A header laid over the top of a RecyclerView (a sibling in a FrameLayout). attachTo makes room
 * above the first row and moves the header with the list; vertical drags on it scroll the list.
 */
public class RecyclerViewHeader extends LinearLayout {
    private RecyclerView recycler;
    private int touchSlop;
    private float downX, downY;

    public RecyclerViewHeader(Context context) {
        this(context, null);
    }

    public RecyclerViewHeader(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public void attachTo(RecyclerView recyclerView) {
        recycler = recyclerView;
        recycler.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                // Every item in the first row gets the gap, so all columns of a grid start below
                // the header.
                if (isFirstRow(parent.getChildAdapterPosition(view)))
                    outRect.top = getHeight();
            }

            @Override
            public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
                // Placing the header in onDraw also covers layout changes that do not scroll the
                // list.
                place();
            }
        });
        recycler.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                place();
            }
        });
    }

    private boolean isFirstRow(int position) {
        RecyclerView.LayoutManager manager = recycler.getLayoutManager();
        // A grid's first row holds spanCount items; other layout managers count one item per row.
        int span = manager instanceof GridLayoutManager ? ((GridLayoutManager) manager).getSpanCount() : 1;
        return position >= 0 && position < span;
    }

    private void place() {
        float y = 0;
        if (recycler.getChildCount() > 0) {
            View first = recycler.getChildAt(0);
            // While a first-row item is visible, the header sits at its decorated top, which
            // includes the gap; once the first row has scrolled off, the header moves a full
            // height up, out of view.
            y = isFirstRow(recycler.getChildAdapterPosition(first)) ? recycler.getLayoutManager().getDecoratedTop(first) : -getHeight();
        }
        // Converts from list coordinates to the coordinates of the header's parent.
        y += recycler.getTop() - getTop();
        if (y != getTranslationY())
            setTranslationY(y);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // Posted so the decorations are recomputed with the new height after this layout pass.
        if (recycler != null && h != oldh) {
            recycler.post(new Runnable() {
                @Override
                public void run() {
                    recycler.invalidateItemDecorations();
                }
            });
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (recycler == null)
            return false;
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
            downX = ev.getX();
            downY = ev.getY();
        } else if (ev.getActionMasked() == MotionEvent.ACTION_MOVE) {
            float dy = Math.abs(ev.getY() - downY);
            // Takes over only a drag that is past touch slop and more vertical than horizontal, so
            // taps and horizontal gestures still reach the header's children.
            if (dy > touchSlop && dy > Math.abs(ev.getX() - downX)) {
                // The list never saw the down, so a down made at the current position starts its
                // drag here.
                MotionEvent down = MotionEvent.obtain(ev);
                down.setAction(MotionEvent.ACTION_DOWN);
                forward(down);
                down.recycle();
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (recycler == null)
            return super.onTouchEvent(ev);
        forward(ev);
        return true;
    }

    private void forward(MotionEvent ev) {
        MotionEvent e = MotionEvent.obtain(ev);
        // Shifts the event from header coordinates to list coordinates, including the header's
        // translation.
        e.offsetLocation(getLeft() - recycler.getLeft(), getTop() + getTranslationY() - recycler.getTop());
        recycler.onTouchEvent(e);
        e.recycle();
    }
}

/*
 * Implements a wheel picker on a ScrollView. setItems fills a vertical column with one text row
 * per item and pads it with offset blank rows above and below, so the first and last items can
 * reach the middle. The measured height of one row fixes the view height at 2*offset+1 rows and
 * places the two lines around the middle row. While scrolling, the row nearest the middle is
 * highlighted. After a touch ends, a 50 ms poll waits until the scroll position stops changing,
 * then snaps to the nearest whole row and reports a changed selection.
 */
package com.hy.frame.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.support.annotation.ColorInt;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.jaldarix.plusim.R;

import java.util.List;

/**
 * Wheel picker: a column of item texts (toString()) that settles on whole rows. The middle row,
 * between two lines, is the selection; the listener hears when a scroll stops on another item.
 */
public class MyWheelView extends ScrollView {
    private LinearLayout llyItems;
    private List<?> items;
    /**
     * Number of blank rows above and below the items, which is also the number of visible rows on
     * each side of the middle.
     */
    private int offset;
    private float textSize;
    /**
     * Height in pixels of one row, 0 until setItems has measured one; drawing, measuring and
     * snapping all wait for it.
     */
    private int itemHeight;
    /**
     * Index into items, not into the row views, which are shifted by offset.
     */
    private int selectedIndex;
    private int lastY;
    private Paint paint;
    private OnWheelViewListener listener;
    /**
     * Polls every 50 ms and calls onScrollStop only when two checks in a row see the same scroll
     * position, so a fling is followed to its end.
     */
    private Runnable stopCheck = new Runnable() {
        @Override
        public void run() {
            if (lastY != getScrollY()) {
                lastY = getScrollY();
                postDelayed(this, 50);
            } else {
                onScrollStop();
            }
        }
    };

    public MyWheelView(Context context) {
        this(context, null);
    }

    public MyWheelView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setVerticalScrollBarEnabled(false);
        setOverScrollMode(OVER_SCROLL_NEVER);
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.MyWheelView);
        offset = a.getInt(R.styleable.MyWheelView_wv_offset, 1);
        int lineColor = a.getColor(R.styleable.MyWheelView_wv_lineColor, 0xFF83CDE6);
        textSize = a.getDimension(R.styleable.MyWheelView_wv_textSize,
                TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 16, getResources().getDisplayMetrics()));
        a.recycle();
        paint = new Paint();
        paint.setColor(lineColor);
        paint.setStrokeWidth(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 1, getResources().getDisplayMetrics()));
        llyItems = new LinearLayout(context);
        llyItems.setOrientation(LinearLayout.VERTICAL);
        addView(llyItems);
    }

    public void setLineColor(@ColorInt int color) {
        paint.setColor(color);
        invalidate();
    }

    public void setItems(List<?> list) {
        items = list;
        llyItems.removeAllViews();
        for (int i = 0; i < offset; i++)
            llyItems.addView(createItem(""));
        for (Object item : list)
            llyItems.addView(createItem(String.valueOf(item)));
        for (int i = 0; i < offset; i++)
            llyItems.addView(createItem(""));
        TextView first = (TextView) llyItems.getChildAt(0);
        // Measured without constraints before layout; all rows share one text size and padding, so
        // one row gives the height of every row.
        first.measure(0, 0);
        itemHeight = first.getMeasuredHeight();
        selectedIndex = 0;
        scrollTo(0, 0);
        refreshItems(0);
        requestLayout();
    }

    private TextView createItem(String text) {
        TextView txt = new TextView(getContext());
        txt.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        txt.setSingleLine(true);
        txt.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
        txt.setGravity(Gravity.CENTER);
        // Half the text size on every side: a 32px text gives 16px padding.
        int padding = (int) (textSize / 2);
        txt.setPadding(padding, padding, padding, padding);
        txt.setText(text);
        return txt;
    }

    /**
     * Moves to the index-th item without telling the listener.
     */
    public void setSeletion(final int index) {
        // Stored at once, so a later scroll stop on this index is not reported as a change.
        selectedIndex = index;
        // Posted so the scroll runs after layout, when the content is tall enough to reach
        // index*itemHeight.
        post(new Runnable() {
            @Override
            public void run() {
                scrollTo(0, index * itemHeight);
            }
        });
    }

    public void setOnWheelViewListener(OnWheelViewListener listener) {
        this.listener = listener;
    }

    private void refreshItems(int index) {
        for (int i = 0; i < llyItems.getChildCount(); i++)
            ((TextView) llyItems.getChildAt(i)).setTextColor(i == index + offset ? 0xFF333333 : 0xFFBBBBBB);
    }

    private void onScrollStop() {
        // There is nothing to snap to before setItems has measured a row, or when there are no
        // items.
        if (itemHeight == 0 || items == null || items.isEmpty())
            return;
        int y = getScrollY();
        // Rounds to the nearest row and clamps to the last item; with itemHeight 40 and scrollY
        // 61, (61+20)/40 = 2.
        int index = Math.min((y + itemHeight / 2) / itemHeight, items.size() - 1);
        // Snaps only when the list is not already on a row boundary.
        if (y != index * itemHeight)
            smoothScrollTo(0, index * itemHeight);
        // Reports only a real change, without waiting for the smooth scroll to finish.
        if (index != selectedIndex) {
            selectedIndex = index;
            if (listener != null)
                listener.onSelected(index, items.get(index));
        }
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        // Highlights the row nearest the middle while scrolling, using the same rounding as
        // onScrollStop.
        if (itemHeight > 0)
            refreshItems((t + itemHeight / 2) / itemHeight);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // The stop check starts when the finger lifts, because a fling may keep scrolling after
        // that.
        if (ev.getActionMasked() == MotionEvent.ACTION_UP) {
            lastY = getScrollY();
            removeCallbacks(stopCheck);
            postDelayed(stopCheck, 50);
        }
        return super.onTouchEvent(ev);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Forces the height to exactly 2*offset+1 rows; with offset 1 and itemHeight 40 that is
        // 120px.
        if (itemHeight > 0)
            heightMeasureSpec = MeasureSpec.makeMeasureSpec(itemHeight * (offset * 2 + 1), MeasureSpec.EXACTLY);
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        if (itemHeight > 0) {
            // The middle row starts offset rows below the top of the visible area; scrollY is
            // added because the canvas is in content coordinates.
            int y = getScrollY() + itemHeight * offset;
            canvas.drawLine(0, y, getWidth(), y, paint);
            canvas.drawLine(0, y + itemHeight, getWidth(), y + itemHeight, paint);
        }
    }

    public interface OnWheelViewListener {
        void onSelected(int index, Object obj);
    }
}

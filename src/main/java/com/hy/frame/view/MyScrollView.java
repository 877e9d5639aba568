/*
 * Runs a paging banner. Pages are collected with addImage or addPage, then show() binds them to a
 * ViewPager through ViewPagerAdapter and builds one indicator point per page. A page-change
 * listener keeps the selected point in step with the current page and reports the page count and
 * position to IScrollListener. The view is itself the Runnable for auto play: startAuto posts it,
 * each run advances one page and reposts, and detaching stops it. Pages added after show() appear
 * only when show() is called again.
 */
package com.hy.frame.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.support.annotation.DrawableRes;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.hy.frame.adapter.ViewPagerAdapter;
import com.jaldarix.plusim.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Banner: a ViewPager of pages (addImage/addPage, then show) with a point indicator at the bottom.
 * A click listener goes to the pages, which have no id, so clicks arrive with id -1.
 */
public class MyScrollView extends FrameLayout implements Runnable {
    private ViewPager vPager;
    private LinearLayout llyPoint;
    /**
     * Pages in order; the adapter, the points and the auto-play modulo all read this list.
     */
    private List<View> views = new ArrayList<>();
    private int pointResId;
    private int interval;
    private boolean showPoint = true;
    private View.OnClickListener clickListener;
    private IScrollListener listener;

    public MyScrollView(Context context) {
        this(context, null);
    }

    public MyScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.MyScrollView);
        // The point drawable should be a selector, since the current point is marked only by its
        // selected state.
        pointResId = a.getResourceId(R.styleable.MyScrollView_msv_point, R.drawable.vpager_point_selector);
        // Delay between auto-play steps in milliseconds, 3000 by default.
        interval = a.getInt(R.styleable.MyScrollView_msv_interval, 3000);
        a.recycle();
        vPager = new ViewPager(context);
        addView(vPager, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        llyPoint = new LinearLayout(context);
        llyPoint.setGravity(Gravity.CENTER);
        // The point strip lies over the bottom of the pager, with its height taken from
        // gallery_point_height.
        addView(llyPoint, new LayoutParams(LayoutParams.MATCH_PARENT, getResources().getDimensionPixelSize(R.dimen.gallery_point_height), Gravity.BOTTOM));
        vPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                selectPoint(position);
                if (listener != null)
                    listener.onViewChange(views.size(), position);
            }
        });
    }

    public void addImage(@DrawableRes int resId) {
        ImageView img = new ImageView(getContext());
        img.setScaleType(ImageView.ScaleType.FIT_XY);
        img.setImageResource(resId);
        addPage(img);
    }

    public void addPage(View v) {
        views.add(v);
    }

    /**
     * Builds the pager and the points from the pages added so far; may be called again.
     */
    public void show() {
        // Gives the stored click listener to pages added since setOnClickListener was called.
        if (clickListener != null) {
            for (View v : views)
                v.setOnClickListener(clickListener);
        }
        vPager.setAdapter(new ViewPagerAdapter(views));
        llyPoint.removeAllViews();
        // Each point gets a sixth of the strip height on each side; a 24px strip gives 4px
        // margins.
        int margin = getResources().getDimensionPixelSize(R.dimen.gallery_point_height) / 6;
        for (int i = 0; i < views.size(); i++) {
            ImageView img = new ImageView(getContext());
            img.setImageResource(pointResId);
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
            lp.leftMargin = lp.rightMargin = margin;
            llyPoint.addView(img, lp);
        }
        // Marks the point of the pager's current page, since the rebuilt points all start
        // unselected.
        selectPoint(vPager.getCurrentItem());
        // Keeps an earlier hidePoint() in force when the points are rebuilt.
        llyPoint.setVisibility(showPoint ? VISIBLE : GONE);
    }

    private void selectPoint(int position) {
        for (int i = 0; i < llyPoint.getChildCount(); i++)
            llyPoint.getChildAt(i).setSelected(i == position);
    }

    public void hidePoint() {
        showPoint = false;
        llyPoint.setVisibility(GONE);
    }

    public void startAuto() {
        // Removing first keeps a repeated startAuto from running two loops at once.
        removeCallbacks(this);
        postDelayed(this, interval);
    }

    @Override
    public void run() {
        // Wraps to the first page after the last: with 3 pages, page 2 goes to (2+1)%3 = 0.
        if (views.size() > 1)
            vPager.setCurrentItem((vPager.getCurrentItem() + 1) % views.size());
        // Reposts even with one page or none, so paging starts once more pages are shown.
        postDelayed(this, interval);
    }

    @Override
    protected void onDetachedFromWindow() {
        // Ends the auto-play loop when the view leaves the window.
        removeCallbacks(this);
        super.onDetachedFromWindow();
    }

    public ViewPager getViewPager() {
        return vPager;
    }

    public void setPointResId(@DrawableRes int pointResId) {
        this.pointResId = pointResId;
    }

    public void setListener(IScrollListener listener) {
        this.listener = listener;
    }

    /**
     * The listener is handed to the pages, not kept by this view.
     */
    @Override
    public void setOnClickListener(View.OnClickListener l) {
        // Kept so show() can give it to pages added later.
        clickListener = l;
        for (View v : views)
            v.setOnClickListener(l);
    }

    public interface IScrollListener {
        void onViewChange(int all, int position);
    }
}

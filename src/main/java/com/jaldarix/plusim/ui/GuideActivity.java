/*
 * Shows a four-page full-screen image guide in a ViewPager built in code, and moves on to the main
 * screen when the user lifts a finger on the last page without swiping back. initView creates the
 * pager. initData fills it and attaches a touch listener that records where a touch on page index
 * 3 began and compares it with where it ended.
 */
package com.jaldarix.plusim.ui;

import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.jaldarix.plusim.R;
import com.jaldarix.plusim.common.BaseActivity;
import com.hy.frame.adapter.ViewPagerAdapter;

import java.util.ArrayList;
import java.util.List;

public class GuideActivity extends BaseActivity {
    private ViewPager vpager;
    /**
     * X coordinate of the last ACTION_DOWN seen on the final page; the following ACTION_UP reads
     * it.
     */
    private float startX;

    @Override
    public int initLayoutId() {
        // No layout resource is used; initView sets the pager as the content view directly.
        return 0;
    }

    @Override
    public void initView() {
        vpager = new ViewPager(context);
        setContentView(vpager, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.FILL_PARENT));

    }

    @Override
    public void initData() {
        List<View> views = new ArrayList<>();
        // All four images share one fill-parent params object, and FIT_XY stretches each image
        // over the whole page.
        ViewGroup.LayoutParams ivlp = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.FILL_PARENT);
        ImageView img = new ImageView(context);
        img.setScaleType(ImageView.ScaleType.FIT_XY);
        img.setImageResource(R.mipmap.def_guide1);
        img.setLayoutParams(ivlp);
        views.add(img);

        img = new ImageView(context);
        img.setScaleType(ImageView.ScaleType.FIT_XY);
        img.setImageResource(R.mipmap.def_guide2);
        img.setLayoutParams(ivlp);
        views.add(img);

        img = new ImageView(context);
        img.setScaleType(ImageView.ScaleType.FIT_XY);
        img.setImageResource(R.mipmap.def_guide3);
        img.setLayoutParams(ivlp);
        views.add(img);

        img = new ImageView(context);
        img.setScaleType(ImageView.ScaleType.FIT_XY);
        img.setImageResource(R.mipmap.def_guide4);
        img.setLayoutParams(ivlp);
        views.add(img);

        vpager.setAdapter(new ViewPagerAdapter(views));
        vpager.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // On the last page, releasing without a long swipe back opens the main page
                if (vpager.getCurrentItem() == 3) {
                    switch (event.getAction()) {
                        case MotionEvent.ACTION_DOWN:
                            startX = event.getX();
                            break;
                        case MotionEvent.ACTION_UP:
                            // Passes unless the finger moved right by 200 px or more. A start of
                            // 500 and an end of 650 gives -150 and opens the main screen. An end
                            // of 800 gives -300, and the pager goes back a page instead.
                            if (startX - event.getX() > -200) {
                                toNextPage();
                            }
                            break;
                        default:
                            break;
                    }
                }
                // Returning false leaves the event to the ViewPager, so paging still works on this
                // page.
                return false;
            }
        });
    }

    @Override
    public void requestData() {

    }

    @Override
    public void updateUI() {

    }

    @Override
    public void onViewClick(View v) {

    }

    private void toNextPage() {
        startActClear(MainActivity.class);
    }

    /**
     * Back is ignored, so the guide can only be left from its last page.
     */
    @Override
    public void onBackPressed() {
    }
}

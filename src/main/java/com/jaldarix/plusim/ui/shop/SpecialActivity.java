/*
 * Same screen as the "eat" list but with its own title: a refreshable shop list under a
 * half-screen banner, filled with 15 default ShopInfo entries built on the device. Refresh only
 * delays for three seconds before run() toasts and stops the spinner. Item clicks, and clicks from
 * views without an id, open the shop detail screen.
 */
package com.jaldarix.plusim.ui.shop;

import android.os.Handler;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;

import com.jaldarix.plusim.R;
import com.jaldarix.plusim.adapter.ShopAdapter;
import com.jaldarix.plusim.bean.ShopInfo;
import com.jaldarix.plusim.common.BaseActivity;
import com.hy.frame.adapter.IAdapterListener;
import com.hy.frame.util.MyToast;
import com.hy.frame.view.MyScrollView;
import com.hy.frame.view.recycler.RefreshRecyclerView;

import java.util.ArrayList;
import java.util.List;

public class SpecialActivity extends BaseActivity implements SwipeRefreshLayout.OnRefreshListener, IAdapterListener, Runnable {
    private RefreshRecyclerView refreshView;

    private Handler handler;
    private ShopAdapter adapter;
    private List<ShopInfo> datas;
    private MyScrollView msvpBanner;

    @Override
    public int initLayoutId() {
        return R.layout.act_recycler_refresh;
    }

    @Override
    public void initView() {
        refreshView = getView(R.id.recycler_refreshView);
        // The header layout must be set before the banner it contains is looked up by id below.
        refreshView.setHeaderResId(R.layout.act_msvp_header);
        refreshView.setOnRefreshListener(this);

        msvpBanner = getView(R.id.msvp_msvpBanner);
        int screenWidth = getResources().getDisplayMetrics().widthPixels;
        // Half the screen width, e.g. 540 px on a 1080 px screen.
        msvpBanner.getLayoutParams().height = screenWidth / 2;
        msvpBanner.hidePoint();
        msvpBanner.setOnClickListener(this);
        msvpBanner.addImage(R.mipmap.def_eat_banner);
        msvpBanner.show();
    }

    @Override
    public void initData() {
        initHeaderBack(R.string.shop_special, 0);
        if (handler == null) {
            // Created only once; onRefresh posts to it and onDestroy clears it.
            handler = new Handler();
        }

        requestData();
    }

    @Override
    public void requestData() {
        // Builds a new list on each call; updateUI creates the adapter the first time and after
        // that refreshes it.
        datas = new ArrayList<>();
        for (int i = 0; i < 15; i++) {
            datas.add(new ShopInfo());
        }
        updateUI();
    }

    @Override
    public void updateUI() {
        if (adapter == null) {
            adapter = new ShopAdapter(context, datas, this);
            adapter.setDividerSize(getResources().getDimensionPixelSize(R.dimen.margin_normal));
            refreshView.setAdapter(adapter);
        } else {
            adapter.refresh(datas);
        }
    }

    @Override
    public void onViewClick(View v) {
        switch (v.getId()) {
            case View.NO_ID:
                startAct(ShopDetailActivity.class);
                break;
        }
    }

    @Override
    public void onRefresh() {
        // Posts run() for 3000 ms later; onDestroy removes it if it is still pending.
        handler.postDelayed(this, 3000);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // A refresh still pending must not toast or touch the list once the screen is gone.
        handler.removeCallbacks(this);
    }

    @Override
    public void onViewClick(int id, Object obj, int position) {
        // Every list item opens the detail screen, whatever its position.
        startAct(ShopDetailActivity.class);
    }

    @Override
    public void run() {
        MyToast.show(context, "刷新成功");
        refreshView.setRefreshing(false);
    }
}

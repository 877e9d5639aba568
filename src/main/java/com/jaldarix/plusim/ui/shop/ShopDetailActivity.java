/*
 * Shows one shop's details: a header of banner, text fields and action buttons attached above a
 * three-column grid of dishes. requestData builds 15 default DishesInfo items, and updateUI hands
 * them to DishesAdapter. Tapping the share button opens a share dialog, and tapping a dish opens
 * the event detail screen. run() shows a toast three seconds after onRefresh.
 */
package com.jaldarix.plusim.ui.shop;

import android.os.Handler;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.jaldarix.plusim.R;
import com.jaldarix.plusim.adapter.DishesAdapter;
import com.jaldarix.plusim.bean.DishesInfo;
import com.jaldarix.plusim.common.BaseActivity;
import com.jaldarix.plusim.ui.dialog.ShareDialog;
import com.jaldarix.plusim.ui.event.EventDetailActivity;
import com.hy.frame.adapter.IAdapterListener;
import com.hy.frame.util.MyToast;
import com.hy.frame.view.MyScrollView;
import com.hy.frame.view.NavView;
import com.hy.frame.view.recycler.HeaderHolder;
import com.hy.frame.view.recycler.RecyclerViewHeader;

import java.util.ArrayList;
import java.util.List;

public class ShopDetailActivity extends BaseActivity implements SwipeRefreshLayout.OnRefreshListener, IAdapterListener, Runnable, MyScrollView.IScrollListener{

    private RecyclerView recyclerDishes;
    private RecyclerViewHeader recyclerHeader;
    private MyScrollView msvpBanner;
    private TextView txtBannerPage;
    private TextView txtName;
    private TextView txtPrice;
    private NavView navLoction;
    private TextView txtDiscount;
    private TextView txtIntroduce;
    private NavView navShare;
    private NavView navCall;

    private Handler handler;
    private DishesAdapter adapter;
    private List<DishesInfo> datas;


    @Override
    public int initLayoutId() {
        return R.layout.act_shop_detail;
    }

    @Override
    public void initView() {
        recyclerDishes = getView(R.id.shop_detail_recyclerDishes);
        recyclerHeader = getView(R.id.shop_detail_recyclerHeader);
        // Three dishes per row; the layout manager is set before the header is attached.
        recyclerDishes.setLayoutManager(new GridLayoutManager(context,3));
        recyclerHeader.attachTo(recyclerDishes);

        // Header children are looked up inside recyclerHeader rather than in the whole activity.
        msvpBanner = getView(recyclerHeader,R.id.shop_detail_msvpBanner);
        txtBannerPage = getView(recyclerHeader,R.id.shop_detail_txtBannerPage);
        txtName = getView(recyclerHeader,R.id.shop_detail_txtName);
        txtPrice = getView(recyclerHeader,R.id.shop_detail_txtPrice);
        navLoction = getView(recyclerHeader,R.id.shop_detail_navLoction);
        txtDiscount = getView(recyclerHeader,R.id.shop_detail_txtDiscount);
        txtIntroduce = getView(recyclerHeader,R.id.shop_detail_txtIntroduce);
        // getViewAndClick also registers this activity as the click listener, which routes share
        // taps into onViewClick.
        navShare = getViewAndClick(recyclerHeader,R.id.shop_detail_navShare);
        navCall = getViewAndClick(recyclerHeader,R.id.shop_detail_navCall);

    }

    @Override
    public void initData() {
        initHeaderBack(R.string.shop_detail, 0);
        if (handler == null) {
            handler = new Handler();
        }

        msvpBanner.addImage(R.mipmap.def_shop_food_banner);
        msvpBanner.hidePoint();
        // This activity receives the banner's page changes through onViewChange.
        msvpBanner.setListener(this);
        msvpBanner.show();

        requestData();
    }

    @Override
    public void requestData() {
        // 15 items built on the device on each call, with no request.
        datas = new ArrayList<>();
        for (int i = 0; i < 15; i++) {
            datas.add(new DishesInfo());
        }
        updateUI();
    }

    @Override
    public void updateUI() {
        // The first call creates and attaches the adapter; later calls refresh it with the new
        // list.
        if (adapter == null){
            adapter = new DishesAdapter(context,datas,this);
            recyclerDishes.setAdapter(adapter);
        }else{
            adapter.refresh(datas);
        }
    }

    @Override
    public void onViewClick(View v) {
        switch(v.getId()){
            case R.id.shop_detail_navShare:
                new ShareDialog(context).show();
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
        // Any dish opens the event detail screen, whatever its position.
        startAct(EventDetailActivity.class);
    }

    @Override
    public void run() {
        MyToast.show(context, "刷新成功");
    }

    @Override
    public void onViewChange(int all, int position) {

    }

    class MyHeaderHolder extends HeaderHolder{
        private MyScrollView msvpBanner;
        public MyHeaderHolder(View v) {
            super(v);
            msvpBanner = getView(v, R.id.msvp_msvpBanner);
        }
    }
}

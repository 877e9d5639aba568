/*
 * Shows a shop list whose first row is a header holding a banner, a paged grid of category tabs,
 * an ad image and a row of filter buttons, with a copy of that filter row pinned above the list.
 * The shop list and the sort categories both come back through onRequestSuccess, keyed by request
 * code; the shop list then goes through updateUI into ShopAdapter. A scroll listener shows the
 * pinned row only once the header has scrolled past its own filter row. Tapping a filter first
 * scrolls to that point, so each of the three popups drops down from the pinned row. headerHeight,
 * computed by the header holder, is the value the scroll and popup logic share.
 */
package com.jaldarix.plusim.ui.shop;

import android.graphics.drawable.BitmapDrawable;
import android.os.Handler;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;

import com.jaldarix.plusim.R;
import com.jaldarix.plusim.adapter.FilterAdapter;
import com.jaldarix.plusim.adapter.ShopAdapter;
import com.jaldarix.plusim.adapter.ShopTabAdapter;
import com.jaldarix.plusim.adapter.SortOneAdapter;
import com.jaldarix.plusim.bean.CategoryInfo;
import com.jaldarix.plusim.bean.FilterInfo;
import com.jaldarix.plusim.bean.ShopInfo;
import com.jaldarix.plusim.common.BaseActivity;
import com.hy.frame.adapter.IAdapterListener;
import com.hy.frame.bean.ResultInfo;
import com.hy.frame.util.HyUtil;
import com.hy.frame.util.MenuUtil;
import com.hy.frame.util.MyToast;
import com.hy.frame.view.MyScrollView;
import com.hy.frame.view.recycler.HeaderHolder;
import com.hy.frame.view.recycler.IHeaderViewListner;
import com.hy.frame.view.recycler.RefreshRecyclerView;

import java.util.ArrayList;
import java.util.List;

public class FoodActivity extends BaseActivity implements SwipeRefreshLayout.OnRefreshListener, IAdapterListener, Runnable, IHeaderViewListner {

    private RefreshRecyclerView refreshView;
    private LinearLayout llyFilter;
    /**
     * Pixel height of the header above its own filter row (banner, tab pager, ad image and two
     * paddings); it is set in MyHeaderHolder's constructor and stays zero until the header has
     * been created.
     */
    private int headerHeight;
    /**
     * Height of the pinned filter bar, read from dimens next to headerHeight.
     */
    private int filterHeight;

    private Handler handler;
    private ShopAdapter adapter;
    private List<ShopInfo> datas;

    private PopupWindow popAuto;
    private PopupWindow popDistance;
    private PopupWindow popSort;
    private ShopTabAdapter tabAdapter;
    private FilterAdapter autoAdapter;
    private FilterAdapter distanceAdapter;
    private SortOneAdapter sortOneAdapter;

    private List<FilterInfo> autoDatas;
    private List<FilterInfo> distanceDatas;
    /**
     * Categories for the sort popup; null or empty until the category request succeeds, and from
     * then on always holding at least the catch-all entry.
     */
    private List<CategoryInfo> sortDatas;

    @Override
    public int initLayoutId() {
        return R.layout.act_shop_food;
    }

    @Override
    public void initView() {
        refreshView = getView(R.id.recycler_refreshView);
        llyFilter = getView(R.id.shop_llyFilter);

        setOnClickListener(R.id.shop_llyAuto);
        setOnClickListener(R.id.shop_llyDistance);
        setOnClickListener(R.id.shop_llySort);

        // Hidden at start because the header's own copy of the filter row is on screen.
        llyFilter.setVisibility(View.GONE);
        refreshView.setOnRefreshListener(this);
        refreshView.getRecyclerView().addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                // Show the pinned filter bar once the header has scrolled out of view
                LinearLayoutManager manager = (LinearLayoutManager) refreshView.getRecyclerView().getLayoutManager();
                // Position 0 is the header row, so 0 means at least part of the header is still
                // visible.
                int position = manager.findFirstVisibleItemPosition();
                if (position == 0) {
                    llyFilter.setVisibility(View.GONE);
                    View v = manager.getChildAt(0);
                    // The header's top goes negative as it scrolls up; with headerHeight 900, a
                    // top of -950 gives -50, so the in-header filter row has left the screen and
                    // the pinned bar replaces it, while a top of -400 gives 500 and keeps the bar
                    // hidden.
                    if (v.getTop() + headerHeight <= 0) {
                        llyFilter.setVisibility(View.VISIBLE);
                    }
                } else {
                    // Any first position past 0 means the whole header is off screen.
                    llyFilter.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {

            }
        });
    }

    @Override
    public void initData() {
        initHeaderBack(R.string.empty, 0);
        getTitleText().setHint(R.string.shop_search_hint);
        getHeaderLeft().setOnClickListener(this);

        llyFilter.setVisibility(View.GONE);
        // Created only once; onRefresh posts to it and onDestroy clears it.
        if (handler == null) {
            handler = new Handler();
        }

        requestData();
    }

    @Override
    public void requestData() {
        // The reply comes back to onRequestSuccess under R.string.API_SHOP_LIST, which stores
        // datas and calls updateUI.
        getClient().post(R.string.API_SHOP_LIST, ShopInfo.class, true);
    }

    @Override
    public void updateUI() {
        // The first call builds the adapter with the header layout and this activity as header
        // listener, which supplies createHeaderView and bindHearderData; later calls only pass the
        // new list to refresh.
        if (adapter == null) {
            adapter = new ShopAdapter(context, datas, this);
            adapter.setHeaderResId(R.layout.act_shop_food_header);
            adapter.setHeaderListner(this);
            adapter.setDividerSize(getResources().getDimensionPixelSize(R.dimen.margin_normal));
            refreshView.setAdapter(adapter);
        } else {
            adapter.refresh(datas);
        }
    }

    @Override
    public void onViewClick(View v) {
        switch (v.getId()) {
            case R.id.shop_llyAuto:
                // Each filter first calls moveToTop, so the pinned bar is visible and at the top
                // before its popup anchors to it.
                moveToTop();
                showAutoPop();
                break;
            case R.id.shop_llyDistance:
                moveToTop();
                showDistancePop();
                break;
            case R.id.shop_llySort:
                moveToTop();
                showSortPop();
                break;
            // Clicks from views without an id open the shop detail screen.
            case View.NO_ID:
                startAct(ShopDetailActivity.class);
                break;
        }
    }

    /**
     * Works in three states: with no categories it requests them; on the first call with data it
     * builds and shows the popup; after that each call toggles the popup between shown and
     * dismissed.
     */
    private void showSortPop() {
        if (HyUtil.isEmpty(sortDatas)) {
            // Categories not loaded yet; the popup is shown once the request returns
            getClient().setShowDialog(true);
            // The result calls back into showSortPop with a non-empty list, so the request is only
            // sent while no categories have been loaded.
            getClient().post(R.string.API_SHOP_CATEGORY, CategoryInfo.class, true);
        } else if (popSort == null) {
            // 70% of the list's height, e.g. a 1600 px list gives a 1120 px popup.
            int height = (int) (refreshView.getHeight() * 0.7);
            View v = View.inflate(context, R.layout.pop_shop_sort, null);
            // Unlike the other two popups this one is focusable, so it takes focus while open.
            popSort = new PopupWindow(v, ViewGroup.LayoutParams.MATCH_PARENT, height, true);
            popSort.setOutsideTouchable(true);
            // setOutsideTouchable together with a non-null background lets a touch outside the
            // window dismiss it.
            popSort.setBackgroundDrawable(new BitmapDrawable());

            RecyclerView rcyData = getView(v, R.id.shop_sort_rcyData);
            sortOneAdapter = new SortOneAdapter(context, sortDatas, new IAdapterListener() {
                @Override
                public void onViewClick(int id, Object obj, int position) {
                }
            });
            rcyData.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false));
            rcyData.setAdapter(sortOneAdapter);

            // Anchored under the pinned filter bar, which moveToTop has just made visible.
            popSort.showAsDropDown(llyFilter);
        } else if (popSort.isShowing()) {
            popSort.dismiss();
        } else {
            popSort.showAsDropDown(llyFilter);
        }
    }

    /**
     * Same three-state toggle as the sort popup, but its options come from a local string array,
     * so it never waits for a request.
     */
    private void showDistancePop() {
        if (popDistance == null) {
            View v = View.inflate(context, R.layout.pop_shop_distance, null);
            popDistance = new PopupWindow(v, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, false);
            popDistance.setOutsideTouchable(true);
            popDistance.setBackgroundDrawable(new BitmapDrawable());

            RecyclerView rcyData = getView(v, R.id.shop_distance_rcyData);
            // One FilterInfo per string in R.array.shop_distance, with only the first marked
            // checked; four strings give true, false, false, false.
            distanceDatas = new ArrayList<>();
            String[] strs = getResources().getStringArray(R.array.shop_distance);
            int i = 0;
            for (String item : strs) {
                distanceDatas.add(new FilterInfo(item, i == 0));
                i++;
            }
            distanceAdapter = new FilterAdapter(context, distanceDatas, new IAdapterListener() {
                @Override
                public void onViewClick(int id, Object obj, int position) {
                }
            });
            rcyData.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false));
            rcyData.setAdapter(distanceAdapter);

            popDistance.showAsDropDown(llyFilter);
        } else if (popDistance.isShowing()) {
            popDistance.dismiss();
        } else {
            popDistance.showAsDropDown(llyFilter);
        }
    }

    /**
     * Mirrors showDistancePop, using R.array.shop_auto and its own layout and list id.
     */
    private void showAutoPop() {
        if (popAuto == null) {
            View v = View.inflate(context, R.layout.pop_shop_auto, null);
            popAuto = new PopupWindow(v, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, false);
            popAuto.setOutsideTouchable(true);
            popAuto.setBackgroundDrawable(new BitmapDrawable());

            RecyclerView rcyData = getView(v, R.id.shop_auto_rcyData);
            autoDatas = new ArrayList<>();
            String[] strs = getResources().getStringArray(R.array.shop_auto);
            int i = 0;
            for (String item : strs) {
                autoDatas.add(new FilterInfo(item, i == 0));
                i++;
            }
            autoAdapter = new FilterAdapter(context, autoDatas, new IAdapterListener() {
                @Override
                public void onViewClick(int id, Object obj, int position) {
                }
            });
            rcyData.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false));
            rcyData.setAdapter(autoAdapter);

            popAuto.showAsDropDown(llyFilter);
        } else if (popAuto.isShowing()) {
            popAuto.dismiss();
        } else {
            popAuto.showAsDropDown(llyFilter);
        }
    }

    /**
     * Height of one item_shop row, measured on first use and cached; zero means not measured yet.
     */
    private int itemHeight;

    /**
     * Makes the pinned bar visible and, while the header is still on screen, scrolls by exactly
     * the amount that puts the header's filter row at the top.
     */
    private void moveToTop() {
        LinearLayoutManager manager = (LinearLayoutManager) refreshView.getRecyclerView().getLayoutManager();
        View v;
        int height = 0;
        if (HyUtil.isNoEmpty(datas)) {
            if (itemHeight == 0) {
                v = View.inflate(context, R.layout.item_shop, null);
                // measure(0, 0) passes UNSPECIFIED for both dimensions, so the row reports its
                // natural size.
                v.measure(0, 0);
                itemHeight = v.getMeasuredHeight();
            }
            int padding = getResources().getDimensionPixelSize(R.dimen.margin_normal);
            // Estimated content height: all rows plus one padding before, between and after them;
            // 5 rows of 200 px with 20 px padding give 1000 + 6 × 20 = 1120.
            height = itemHeight * datas.size() + (datas.size() + 1) * padding;
        }
        llyFilter.setVisibility(View.VISIBLE);
        if (height < refreshView.getHeight() - filterHeight) {
            int pos = manager.getChildCount() - 1;
        }

        int pos = manager.findFirstVisibleItemPosition();
        // Only while the header is the first child is there any of it left to scroll away; past
        // it, the pinned bar is already at the top.
        if (pos == 0) {
            // The header's top is zero or negative here; a top of -300 with headerHeight 900
            // scrolls a further 600 px.
            v = manager.getChildAt(0);
            // Scroll so the header is just hidden and the filter bar sits at the top
            refreshView.getRecyclerView().scrollBy(0, v.getTop() + headerHeight);
        }
    }

    @Override
    public void onRefresh() {
        // Calls run() after three seconds, which shows a toast and stops the spinner; nothing is
        // reloaded.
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
    }

    @Override
    public void run() {
        MyToast.show(context, "刷新成功");
        refreshView.setRefreshing(false);
    }

    @Override
    public void onRequestSuccess(ResultInfo result) {
        switch (result.getRequestCode()) {
            case R.string.API_SHOP_CATEGORY:
                sortDatas = (List<CategoryInfo>) result.getObj();
                // A null result becomes an empty list, so the checks below and showSortPop can
                // rely on a non-null list.
                if (sortDatas == null) {
                    sortDatas = new ArrayList<>();
                }
                // An empty result gets only an unchecked catch-all entry; otherwise a checked
                // catch-all entry goes in at index 0, so [A, B] becomes [all, A, B] with "all"
                // selected.
                if (sortDatas.size() == 0) {
                    CategoryInfo item = new CategoryInfo();
                    item.setName("全部分类");
                    sortDatas.add(item);
                }else{
                    CategoryInfo item = new CategoryInfo();
                    item.setName("全部分类");
                    item.setCheck(true);
                    sortDatas.add(0,item);
                }
                // Second pass through showSortPop: the list is now non-empty, so this builds and
                // shows the popup instead of requesting again.
                showSortPop();
                break;
            case R.string.API_SHOP_LIST:
                datas = (List<ShopInfo>) result.getObj();
                updateUI();
                break;
        }
    }

    @Override
    public void bindHearderData(HeaderHolder holder, int postion) {
        MyHeaderHolder h = (MyHeaderHolder) holder;
        // Built once from the menu resource and reused each time the header is bound again.
        if (tabAdapter == null) {
            tabAdapter = new ShopTabAdapter(context, MenuUtil.get(context, R.menu.menu_shop));
            tabAdapter.setListener(this);
        }
        h.gdvTabOne.setAdapter(tabAdapter);
    }

    @Override
    public HeaderHolder createHeaderView(View v) {
        return new MyHeaderHolder(v);
    }

    /**
     * Looks up the header row's views and computes the sizes that headerHeight, and through it the
     * scroll logic, depend on.
     */
    class MyHeaderHolder extends HeaderHolder{
        private MyScrollView msvpBanner;
        private MyScrollView msvpTab;
        private GridView gdvTabOne;
        private GridView gdvTabTwo;
        private ImageView imgAdFood;

        public MyHeaderHolder(View v) {
            super(v);
            msvpBanner = getView(v, R.id.shop_food_msvpBanner);
            msvpTab = getView(v, R.id.shop_food_msvpTab);
            imgAdFood = getView(v, R.id.shop_food_imgAdFood);

            // The header has its own copy of the three filter buttons with the same ids, so clicks
            // on either copy reach onViewClick.
            setOnClickListener(v, R.id.shop_llyAuto);
            setOnClickListener(v, R.id.shop_llyDistance);
            setOnClickListener(v, R.id.shop_llySort);

            int screenWidth = getResources().getDisplayMetrics().widthPixels;
            // Half the screen width, e.g. 540 px on a 1080 px screen.
            msvpBanner.getLayoutParams().height = screenWidth / 2;
            int tabHeight = getResources().getDimensionPixelSize(R.dimen.shop_tab_height);
            int padding = getResources().getDimensionPixelSize(R.dimen.margin_normal);
            // Room for two rows of tabs plus the page indicator and the top padding; the pager
            // inside gets only the two rows.
            msvpTab.getLayoutParams().height = (tabHeight * 2) +
                    getResources().getDimensionPixelSize(R.dimen.gallery_point_height) + padding;
            msvpTab.getViewPager().getLayoutParams().height = tabHeight * 2;
            msvpTab.setPadding(0, padding, 0, 0);
            msvpTab.setPointResId(R.drawable.vpager_point_selector);

            // A four-column grid built in code becomes the tab pager's only page; bindHearderData
            // gives it its adapter.
            gdvTabOne = new GridView(context);
            gdvTabOne.setNumColumns(4);
            gdvTabOne.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

            // A fifth of the screen width, e.g. 216 px on a 1080 px screen.
            imgAdFood.getLayoutParams().height = screenWidth / 5;

            // With the 1080 px screen above, 48 px tabs, a 10 px indicator and 20 px padding: 540
            // + (96 + 10 + 20) + 216 + 40 = 922.
            headerHeight = msvpBanner.getLayoutParams().height + msvpTab.getLayoutParams().height + imgAdFood.getLayoutParams().height + padding * 2;
            filterHeight = getResources().getDimensionPixelSize(R.dimen.shop_filter_height);

            msvpTab.addPage(gdvTabOne);
            msvpTab.show();
            msvpTab.hidePoint();

            msvpBanner.addImage(R.mipmap.def_shop_food_banner);
            msvpBanner.show();
            msvpBanner.hidePoint();
        }
    }
}

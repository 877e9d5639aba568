/*
 * Shows a shop list in a pull-to-refresh list whose header holds a banner, a grid of category tabs
 * and a filter bar with three drop-down popups (category, distance and the third "auto" filter).
 * initData starts location and the first list request; replies come back through onRequestSuccess,
 * which stores the data and redraws through updateUI. A successful location fix is kept and passed
 * to the list adapter. Heights measured in the header holder are shared with moveToTop, which
 * shows the filter bar and scrolls the header away before any popup opens. Pull-to-refresh does
 * not reload; it only waits three seconds, then shows a toast and stops the spinner.
 */
package com.jaldarix.plusim.ui.fragment;

import android.graphics.drawable.BitmapDrawable;
import android.os.Handler;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationListener;
import com.jaldarix.plusim.R;
import com.jaldarix.plusim.adapter.FilterAdapter;
import com.jaldarix.plusim.adapter.ShopAdapter;
import com.jaldarix.plusim.adapter.ShopTabAdapter;
import com.jaldarix.plusim.adapter.SortOneAdapter;
import com.jaldarix.plusim.bean.CategoryInfo;
import com.jaldarix.plusim.bean.FilterInfo;
import com.jaldarix.plusim.bean.ShopInfo;
import com.jaldarix.plusim.common.BaseFragment;
import com.jaldarix.plusim.ui.shop.CateActivity;
import com.jaldarix.plusim.ui.shop.FoodActivity;
import com.jaldarix.plusim.ui.shop.NEatActivity;
import com.jaldarix.plusim.ui.shop.SpecialActivity;
import com.jaldarix.plusim.utils.LocationUtil;
import com.hy.frame.adapter.IAdapterListener;
import com.hy.frame.bean.MenuInfo;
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

/**
 * The fragment is its own listener for several roles: it handles pull-to-refresh, receives tab
 * clicks from the header grid, is the delayed task that ends a refresh, builds and binds the list
 * header, and receives location fixes.
 */
public class ShopFragment extends BaseFragment implements SwipeRefreshLayout.OnRefreshListener, IAdapterListener, Runnable, IHeaderViewListner, AMapLocationListener {
    private RefreshRecyclerView refreshView;

    private ShopAdapter adapter;
    /**
     * Replaced with a new empty list on each request and then with the list from the reply, which
     * may be null.
     */
    private List<ShopInfo> datas;
    /**
     * Created in initData; onRefresh and onDestroy use it without a null check, so initData must
     * run first.
     */
    private Handler handler;
    private ShopTabAdapter tabAdapter;

    /**
     * Set in the MyHeaderHolder constructor; it stays 0 until the header has been created.
     */
    private int headerHeight;//头部高度
    private int filterHeight;//筛选控件的高度
    /**
     * Measured lazily in moveToTop the first time the list has data, then reused.
     */
    private int itemHeight;//item的高度

    private SortOneAdapter sortOneAdapter;//一级列表适配器
    /**
     * Stays null until the category reply arrives; while it is empty, showSortPop fetches it
     * instead of opening.
     */
    private List<CategoryInfo> sortDatas;//一级分类数据

    /**
     * Each popup is built on its first tap and then reused: later taps toggle it open or closed
     * under the filter bar.
     */
    private PopupWindow popSort;
    private PopupWindow popDistance;
    private PopupWindow popAuto;

    private LinearLayout llyFilter;
    private FilterAdapter distanceAdapter;
    private FilterAdapter autoAdapter;
    /**
     * Built from string array resources when the popup is first created, with only the first entry
     * checked.
     */
    private List<FilterInfo> distanceDatas;
    private List<FilterInfo> autoDatas;


    @Override
    public int initLayoutId() {
        return R.layout.act_shop;
    }

    @Override
    public void initView() {
        refreshView = getView(R.id.recycler_refreshView);
        llyFilter = getView(R.id.shop_llyFilter);
        setOnClickListener(R.id.shop_llyAuto);
        setOnClickListener(R.id.shop_llyDistance);
        setOnClickListener(R.id.shop_llySort);

        llyFilter.setVisibility(View.GONE);

        refreshView.setOnRefreshListener(this);
        /**
         * 监听滚动
         */
        refreshView.getRecyclerView().addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {

            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            }
        });
    }

    @Override
    public void initData() {
        setHeaderLeftTxt(R.string.city_select);
        setOnClickListener(R.id.head_vLeft);
        if (handler == null) {
            handler = new Handler();
        }
        // Location results arrive asynchronously in onLocationChanged.
        LocationUtil.getInstance(context, this).startLocation();
        requestData();
    }

    @Override
    public void onStartData() {
        requestData();
    }


    @Override
    public void requestData() {
        // Each request starts from an empty list and redraws at once; the reply fills it.
        datas = new ArrayList<>();
        updateUI();
        // The reply is matched by its request code API_SHOP_LIST in onRequestSuccess.
        getClient().post(R.string.API_SHOP_LIST, ShopInfo.class, true);
    }

    @Override
    public void updateUI() {

        // The adapter is built only once, on the first redraw, which sets the header layout and
        // lets this fragment create and bind the header. The location is passed then, and it is
        // still null if no fix has arrived yet.
        if (adapter == null) {
            adapter = new ShopAdapter(context, datas, this);
            adapter.setHeaderResId(R.layout.act_shop_header);
            adapter.setHeaderListner(this);
            int padding = getResources().getDimensionPixelSize(R.dimen.margin_normal);
            adapter.setDividerSize(padding);
            refreshView.setAdapter(adapter);
            adapter.refresh(datas, aMapLocation);
        } else {
            // Later redraws pass only the list; a new location is pushed separately from
            // onLocationChanged.
            adapter.refresh(datas);
        }
    }


    /**
     * Last successful location fix; it stays null until a fix reports error code 0.
     */
    private AMapLocation aMapLocation;

    @Override
    public void onViewClick(View v) {
        // The filter and banner ids are also bound by the header holder, so those header views
        // reach this switch too. Each filter tap first pins the filter bar through moveToTop, so
        // the popup drops down from a visible anchor.
        switch (v.getId()) {
            case R.id.head_vLeft://切换城市
                break;
            case R.id.shop_llyAuto:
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
            case R.id.shop_imgAdEat:
                startAct(NEatActivity.class);
                break;
            case R.id.shop_imgAdFood:
                startAct(FoodActivity.class);
                break;
            case R.id.shop_imgAdSpecial:
                startAct(SpecialActivity.class);
                break;
        }
    }

    private void showSortPop() {
        // On the first tap the categories are fetched with a loading dialog; onRequestSuccess
        // calls this method again once they arrive, so that second call opens the popup.
        if (HyUtil.isEmpty(sortDatas)) {
            getClient().setShowDialog(true);
            getClient().post(R.string.API_SHOP_CATEGORY, CategoryInfo.class, true);
            return;
        }
        if (popSort == null) {
            // The popup takes 70% of the list's height, so a 1000 px list gives a 700 px popup.
            int height = (int) (refreshView.getHeight() * 0.7);
            View v = View.inflate(context, R.layout.pop_shop_sort, null);
            popSort = new PopupWindow(v, ViewGroup.LayoutParams.MATCH_PARENT, height, true);
            popSort.setOutsideTouchable(true);
            // A background drawable on the window is what lets an outside touch close it on older
            // Android versions.
            popSort.setBackgroundDrawable(new BitmapDrawable());
            RecyclerView rcyData = getView(v, R.id.shop_sort_rcyData);
            sortOneAdapter = new SortOneAdapter(context, sortDatas, new IAdapterListener() {
                @Override
                public void onViewClick(int id, Object obj, int position) {
                }
            });
            rcyData.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false));
            rcyData.setAdapter(sortOneAdapter);
            popSort.showAsDropDown(llyFilter);
        } else if (popSort.isShowing()) {
            popSort.dismiss();
        } else {
            popSort.showAsDropDown(llyFilter);
        }
    }

    private void showDistancePop() {

        if (popDistance == null) {
            View v = View.inflate(context, R.layout.pop_shop_distance, null);
            popDistance = new PopupWindow(v, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
            popDistance.setOutsideTouchable(true);
            popDistance.setBackgroundDrawable(new BitmapDrawable());
            RecyclerView rcyData = getView(v, R.id.shop_distance_rcyData);
            distanceDatas = new ArrayList<>();
            int i = 0;
            for (String item :
                    getResources().getStringArray(R.array.shop_distance)) {
                // Only index 0 is checked, so the first distance option starts out selected.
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

    private void showAutoPop() {
        if (popAuto == null) {
            View v = View.inflate(context, R.layout.pop_shop_auto, null);
            popAuto = new PopupWindow(v, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
            popAuto.setOutsideTouchable(true);
            popAuto.setBackgroundDrawable(new BitmapDrawable());
            RecyclerView rcyData = getView(v, R.id.shop_auto_rcyData);
            autoDatas = new ArrayList<>();
            int i = 0;
            for (String item :
                    getResources().getStringArray(R.array.shop_auto)) {
                // Same as the distance list: the first entry is preselected.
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

    @Override
    public void sendMsg(int flag, Object obj) {

    }

    @Override
    public void onRefresh() {
        // The list is not reloaded: run() fires after 3000 ms and only ends the refresh animation.
        handler.postDelayed(this, 3000);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // A refresh still pending must not toast or touch the list once the screen is gone.
        handler.removeCallbacks(this);
    }

    @Override
    public void onViewClick(int id, Object obj, int position) {
        // Tab clicks come from the header grid's ShopTabAdapter, whose listener is set in
        // bindHearderData.
        switch (id) {
            case R.id.shop_tab_i_navTab:
                MenuInfo item = (MenuInfo) obj;
                item.getId();
                startAct(CateActivity.class);

                break;
        }
    }

    @Override
    public void run() {
        MyToast.show(context, "刷新成功");
        refreshView.setRefreshing(false);
    }

    @Override
    public void onRequestSuccess(ResultInfo result) {
        // Replies are told apart by the request code that was posted.
        switch (result.getRequestCode()) {
            case R.string.API_SHOP_CATEGORY:
                // The reply is normalized so the popup always has at least the "all categories"
                // entry. An empty or null reply gives that one unchecked entry. A reply with 3
                // categories gives 4 entries, with the new first entry checked.
                sortDatas = (List<CategoryInfo>) result.getObj();
                if (sortDatas == null) sortDatas = new ArrayList<>();
                if (sortDatas.size() == 0) {
                    CategoryInfo item = new CategoryInfo();
                    item.setName("全部分类");
                    sortDatas.add(item);
                } else {
                    CategoryInfo item = new CategoryInfo();
                    item.setName("全部分类");
                    item.setCheck(true);
                    sortDatas.add(0, item);
                }
                // Re-entering with the data now loaded builds and shows the popup that the first
                // tap asked for.
                showSortPop();
                break;
            case R.string.API_SHOP_LIST:
                // A null reply is passed through as is, and updateUI hands it to the adapter.
                datas = (List<ShopInfo>) result.getObj();
                updateUI();
                break;
        }
    }

    @Override
    public void bindHearderData(HeaderHolder holder, int postion) {
        // The cast holds because createHeaderView always returns a MyHeaderHolder.
        MyHeaderHolder h = (MyHeaderHolder) holder;
        // The tab adapter is built once from a menu resource and reused whenever the header is
        // bound again.
        if (tabAdapter == null) {
            tabAdapter = new ShopTabAdapter(context, MenuUtil.get(context, R.menu.menu_shop));
            tabAdapter.setListener(this);
        }
        h.gdvTabOne.setAdapter(tabAdapter);
    }

    /**
     * Estimates the total height of the list rows, makes the pinned filter bar visible and scrolls
     * the header off the top.
     */
    private void moveToTop() {
        LinearLayoutManager manager = (LinearLayoutManager) refreshView.getRecyclerView().getLayoutManager();
        int height = 0;

        /**
         * 计算item列表的真实高度
         */
        if (HyUtil.isNoEmpty(datas)) {
            // measure(0, 0) passes an UNSPECIFIED spec, so the row reports its natural height
            // without a parent; it is measured once and then cached.
            if (itemHeight == 0) {
                View itemView = View.inflate(context, R.layout.item_shop, null);
                itemView.measure(0, 0);
                itemHeight = itemView.getMeasuredHeight();
            }
            int padding = getResources().getDimensionPixelSize(R.dimen.margin_normal);
            // Dividers sit between and around the rows, so n rows need n+1 paddings: 5 rows of 200
            // px with a 20 px padding give 1000 + 120 = 1120 px.
            height = itemHeight * datas.size() + (datas.size() + 1) * padding;
        }

        llyFilter.setVisibility(View.VISIBLE);
        if (height < refreshView.getHeight() - filterHeight) {
            int pos = manager.getChildCount() - 1;
        }
        // Only while the header is the first child is there any of it left to scroll away; past
        // it, the pinned bar is already at the top.
        if (manager.findFirstVisibleItemPosition() == 0) {
            // The header's top is zero or negative once it is partly scrolled. With an 800 px
            // header scrolled by 300, the top is -300, so the list scrolls 500 px more and the
            // header's bottom lands at the top.
            View v = manager.getChildAt(0);

            refreshView.getRecyclerView().scrollBy(0, v.getTop() + headerHeight);
        }
    }

    @Override
    public HeaderHolder createHeaderView(View v) {
        return new MyHeaderHolder(v);
    }

    @Override
    public void onLocationChanged(AMapLocation aMapLocation) {
        // Error code 0 means success: the fix is stored for the adapter's first build, and it is
        // pushed at once if the adapter already exists.
        if (aMapLocation.getErrorCode() == 0) {
            this.aMapLocation = aMapLocation;
            if (adapter != null) {
                adapter.refresh(datas, aMapLocation);
            }
        } else {
            //定位失败
            MyToast.show(context, aMapLocation.getErrorInfo());
        }

    }

    /**
     * An inner class, so its constructor writes the fragment's headerHeight and filterHeight,
     * which moveToTop reads later.
     */
    class MyHeaderHolder extends HeaderHolder {

        private MyScrollView msvpBanner;
        private MyScrollView msvpTab;
        private GridView gdvTabOne;
        private GridView gdvTabTwo;

        public MyHeaderHolder(View v) {
            super(v);
            // These ids match the cases in the fragment's onViewClick, which handles the banner
            // and filter taps.
            setOnClickListener(v, R.id.shop_imgAdEat);
            setOnClickListener(v, R.id.shop_imgAdFood);
            setOnClickListener(v, R.id.shop_imgAdSpecial);

            setOnClickListener(v, R.id.shop_llyAuto);
            setOnClickListener(v, R.id.shop_llyDistance);
            setOnClickListener(v, R.id.shop_llySort);


            msvpBanner = getView(v, R.id.shop_msvpBanner);
            int screenWidth = getResources().getDisplayMetrics().widthPixels;
            // The banner is half as tall as it is wide: a 1080 px screen gives a 540 px banner.
            msvpBanner.getLayoutParams().height = screenWidth / 2;

            msvpTab = getView(v, R.id.shop_msvpTab);
            int tabHeight = getResources().getDimensionPixelSize(R.dimen.shop_tab_height);
            int padding = getResources().getDimensionPixelSize(R.dimen.margin_normal);
            // The tab area holds two rows of tabs plus the page indicator and the top padding:
            // with 80 px tabs, a 10 px indicator and 20 px padding it is 180 + 10 = 190 px.
            msvpTab.getLayoutParams().height = (tabHeight * 2) + getResources().getDimensionPixelSize(R.dimen.gallery_point_height) + padding;
            msvpTab.getViewPager().getLayoutParams().height = tabHeight * 2;
            msvpTab.setPadding(0, padding, 0, 0);
            msvpTab.setPointResId(R.drawable.vpager_point_selector);

            gdvTabOne = new GridView(context);
            gdvTabOne.setNumColumns(4);
            gdvTabOne.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            // The total is the banner plus the tab area plus 150 dp plus two paddings; moveToTop
            // uses it to scroll the whole header away.
            headerHeight = msvpBanner.getLayoutParams().height + msvpTab.getLayoutParams().height + HyUtil.dip2px(context, 150) + padding * 2;
            filterHeight = getResources().getDimensionPixelSize(R.dimen.shop_filter_height);

            // The four-column grid is the only page in the tab pager, and its dots are hidden.
            msvpTab.addPage(gdvTabOne);
            msvpTab.show();
            msvpTab.hidePoint();
            msvpTab.show();

            // The banner shows one built-in image, with its indicator hidden.
            msvpBanner.addImage(R.mipmap.def_shop_banner);
            msvpBanner.show();
            msvpBanner.hidePoint();


        }

    }


}

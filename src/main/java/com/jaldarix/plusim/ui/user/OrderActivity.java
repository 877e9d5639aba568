/*
 * Shows the user's orders in one pull-to-refresh list. initData shows the loading view and
 * requests them, and onRefresh requests them again. Either way the framework returns the reply to
 * onRequestSuccess or onRequestError. Both handlers stop the refresh spinner. On success datas is
 * replaced and updateUI draws it.
 */
package com.jaldarix.plusim.ui.user;

import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;

import com.jaldarix.plusim.R;
import com.jaldarix.plusim.adapter.UserOrderAdapter;
import com.jaldarix.plusim.bean.OrderInfo;
import com.jaldarix.plusim.common.BaseActivity;
import com.hy.frame.adapter.IAdapterListener;
import com.hy.frame.bean.ResultInfo;
import com.hy.frame.util.HyUtil;
import com.hy.frame.view.recycler.RefreshRecyclerView;

import java.util.List;

/**
 * 订单界面
 */
public class OrderActivity extends BaseActivity implements SwipeRefreshLayout.OnRefreshListener, IAdapterListener {
    private RefreshRecyclerView refreshView;
    private UserOrderAdapter adapter;
    private List<OrderInfo> datas;

    @Override
    public int initLayoutId() {
        return R.layout.act_recycler_refresh;
    }

    @Override
    public void initView() {
        initHeaderBack(R.string.user_order, 0);
        refreshView = getView(R.id.recycler_refreshView);
        // This activity is its own refresh listener, so a pull calls onRefresh and then
        // requestData.
        refreshView.setOnRefreshListener(this);
    }

    @Override
    public void initData() {
        showLoading();
        requestData();
    }

    @Override
    public void requestData() {
        // No request dialog appears for the first load or for a pull. The loading view and the
        // refresh spinner show progress.
        getClient().setShowDialog(false);
        // The post sends no parameters. The reply is parsed as a list of OrderInfo items.
        getClient().post(R.string.API_USER_ORDER, OrderInfo.class, true);
    }

    @Override
    public void updateUI() {
        if (HyUtil.isEmpty(datas)) {
            showNoData();
        } else {
            showCView();
            if (adapter == null) {
                // The adapter is built on the first non-empty reply and refreshed with each later
                // one. An empty or null list shows the no-data view instead.
                adapter = new UserOrderAdapter(context, datas, this);
                refreshView.setAdapter(adapter);
            } else {
                adapter.refresh(datas);
            }
        }

    }

    @Override
    public void onViewClick(View v) {

    }

    @Override
    public void onViewClick(int id, Object obj, int position) {

    }

    @Override
    public void onRefresh() {
        requestData();
    }

    @Override
    public void onRequestSuccess(ResultInfo result) {
        // The spinner is stopped before anything else on both success and error, so a pull never
        // leaves it running.
        refreshView.setRefreshing(false);
        datas = (List<OrderInfo>) result.getObj();
        updateUI();
    }

    @Override
    public void onRequestError(ResultInfo result) {
        refreshView.setRefreshing(false);
        // The server's message goes into the no-data view; datas keeps whatever it held before.
        showNoData(result.getMsg());
    }
}

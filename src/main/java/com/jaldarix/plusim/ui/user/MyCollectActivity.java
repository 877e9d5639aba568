/*
 * Lists the user's favorites under three tabs: reward tasks, events and merchants. Each kind keeps
 * its own list and adapter. The int field type is the server's list kind, and requestData sends it
 * as both the "type" parameter and the request code. changeTabPage maps the tab to a type and asks
 * again. onRequestSuccess stores the reply by request code, then updateUI shows the list for the
 * current type.
 */
package com.jaldarix.plusim.ui.user;

import com.jaldarix.plusim.R;
import com.jaldarix.plusim.adapter.CollectEventAdapter;
import com.jaldarix.plusim.adapter.CollectSellerAdapter;
import com.jaldarix.plusim.adapter.CollectTaskAdapter;
import com.jaldarix.plusim.bean.EventInfo;
import com.jaldarix.plusim.bean.MerchantInfo;
import com.jaldarix.plusim.bean.TaskInfo;
import com.jaldarix.plusim.common.TabListActivity;
import com.hy.frame.bean.ResultInfo;
import com.hy.frame.util.HyUtil;
import com.hy.http.AjaxParams;

import java.util.List;

/**
 * 我的收藏
 */
public class MyCollectActivity extends TabListActivity {
    private List<EventInfo> eventDatas;
    private CollectEventAdapter eventadapter;
    private List<MerchantInfo> sellerDatas;
    private CollectSellerAdapter sellerAdapter;
    private List<TaskInfo> taskDatas;
    private CollectTaskAdapter taskAdapter;
    /**
     * Server kinds: 1 is events, 2 is tasks, 3 is merchants. Tab order differs: tab 0 means 2, tab
     * 1 means 1, tab 2 means 3.
     */
    private int type;//1活动2悬赏任务3商家

    @Override
    public void initData() {
        setTitle(R.string.user_collection);
        setTab("悬赏任务", "活动", "商家");
        showLoading();
        getClient().setShowDialog(true);
        // Type 2 matches tab 0, the first tab shown, so the first load fills the visible tab.
        type = 2;
        requestData();
    }

    @Override
    public void requestData() {
        AjaxParams params = new AjaxParams();
        // All three lists use one endpoint. "type" picks the list, and the class argument decides
        // how the reply is parsed. The type is also the request code, so each reply is filed under
        // the type that asked for it.
        params.put("type", type);
        switch (type) {
            case 1:
                getClient().post(type, getString(R.string.API_COLLECT_LIST), params, EventInfo.class, true);
                break;
            case 2:
                getClient().post(type, getString(R.string.API_COLLECT_LIST), params, TaskInfo.class, true);
                break;
            case 3:
                getClient().post(type, getString(R.string.API_COLLECT_LIST), params, MerchantInfo.class, true);
                break;
        }
    }

    @Override
    public void updateUI() {
        switch (type) {
            case 1:
                // In every branch an empty or null list shows the no-data view. Otherwise the
                // kind's adapter is built once and kept. All tabs share one list view, so a kept
                // adapter is set again before refresh; returning to a tab then swaps its adapter
                // back in.
                if (HyUtil.isEmpty(eventDatas)) {
                    showNoData();
                } else {
                    showCView();
                    if (eventadapter == null) {
                        eventadapter = new CollectEventAdapter(context, eventDatas, this);
                        setAdapter(eventadapter);
                    } else {
                        setAdapter(eventadapter);
                        eventadapter.refresh(eventDatas);
                    }
                }
                break;
            case 2:
                if (HyUtil.isEmpty(taskDatas)) {
                    showNoData();
                } else {
                    showCView();
                    if (taskAdapter == null) {
                        taskAdapter = new CollectTaskAdapter(context, taskDatas, this);
                        setAdapter(taskAdapter);
                    } else {
                        setAdapter(taskAdapter);
                        taskAdapter.refresh(taskDatas);
                    }
                    setAdapter(taskAdapter);
                }
                break;
            case 3:
                if (HyUtil.isEmpty(sellerDatas)) {
                    showNoData();
                } else {
                    showCView();
                    if (sellerAdapter == null) {
                        sellerAdapter = new CollectSellerAdapter(context, sellerDatas, this);
                        setAdapter(sellerAdapter);
                    } else {
                        setAdapter(sellerAdapter);
                        sellerAdapter.refresh(sellerDatas);
                    }

                }
                break;
        }
    }

    @Override
    public void onViewClick(int id, Object obj, int position) {

    }

    @Override
    public void onRequestSuccess(ResultInfo result) {
        refreshComplete();
        // The reply is filed under the type it was requested for, and only that type's list
        // changes; the current type is what updateUI shows.
        switch (result.getRequestCode()) {
            case 1:
                // The cast is unchecked. It holds because the request for this code was parsed
                // with the matching bean class.
                eventDatas = (List<EventInfo>) result.getObj();
                break;
            case 2:
                taskDatas = (List<TaskInfo>) result.getObj();
                break;
            case 3:
                sellerDatas = (List<MerchantInfo>) result.getObj();
                break;
        }
        updateUI();
    }

    @Override
    public void onRequestError(ResultInfo result) {
        refreshComplete();
        // On error the server message goes into the no-data view. None of the three stored lists
        // changes.
        showNoData(result.getMsg());
    }

    @Override
    public void changeTabPage(int tab) {
        // Each tab switch starts again from page 1 and shows the request dialog, unlike
        // pull-to-refresh.
        page = 1;
        getClient().setShowDialog(true);
        // A tab index other than 0, 1 or 2 leaves type unchanged and requests that list again.
        switch (tab) {
            case 0:
                type = 2;
                break;
            case 1:
                type = 1;
                break;
            case 2:
                type = 3;
        }
        requestData();
    }
}

/*
 * Lists the user's events under two tabs, in progress and attended. type is sent to
 * API_EVENT_MINE_LIST, and each reply replaces datas before updateUI draws it. Because the adapter
 * is built with type, changeTabPage drops it so a new one is built for the new tab.
 */
package com.jaldarix.plusim.ui.user;

import com.jaldarix.plusim.R;
import com.jaldarix.plusim.adapter.MyActivityAdapter;
import com.jaldarix.plusim.bean.EventInfo;
import com.jaldarix.plusim.common.TabListActivity;
import com.hy.frame.bean.ResultInfo;
import com.hy.frame.util.HyUtil;
import com.hy.http.AjaxParams;

import java.util.List;

/**
 * 我的活动
 */
public class MyEventActivity extends TabListActivity {
    private MyActivityAdapter adapter;
    private List<EventInfo> datas;
    private int type;//1正在参与中2已参加过

    @Override
    public void initData() {
        setTitle(R.string.im_tab_activity);
        setTab("正在参与中", "已参加过的活动");
        type = 1;
        showLoading();
        // The first load uses the loading view rather than a dialog. Tab switches turn the dialog
        // on in changeTabPage.
        getClient().setShowDialog(false);
        requestData();
    }

    @Override
    public void requestData() {
        AjaxParams params = new AjaxParams();
        params.put("type", type);
        getClient().post(R.string.API_EVENT_MINE_LIST, params, EventInfo.class, true);
    }

    @Override
    public void updateUI() {
        if (HyUtil.isEmpty(datas)) {
            showNoData();
        } else {
            showCView();
            if (adapter == null) {
                // The adapter receives type when it is created; changeTabPage drops it so the
                // next reply builds one with the new tab's type.
                adapter = new MyActivityAdapter(context, datas, this, type);
                adapter.setDividerSize(getResources().getDimensionPixelSize(R.dimen.margin_normal));
                setAdapter(adapter);
            } else {
                // When the adapter already exists the same tab is being reloaded, so refreshing it
                // in place keeps its type.
                adapter.refresh(datas);
            }
        }
    }

    @Override
    public void onViewClick(int id, Object obj, int position) {

    }

    @Override
    public void onRequestSuccess(ResultInfo result) {
        refreshComplete();
        // The reply carries EventInfo items because requestData parsed it with that class. An
        // empty or null list leads updateUI to the no-data view.
        datas = (List<EventInfo>) result.getObj();
        updateUI();
    }

    @Override
    public void onRequestError(ResultInfo result) {
        refreshComplete();
        showNoData(result.getMsg());
    }

    @Override
    public void changeTabPage(int tab) {
        // Tab 0 maps to type 1 and tab 1 to type 2, matching the server codes noted on the field.
        type = tab + 1;
        adapter = null;
        page = 1;
        getClient().setShowDialog(true);
        requestData();
    }
}

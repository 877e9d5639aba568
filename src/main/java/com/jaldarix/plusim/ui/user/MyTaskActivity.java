/*
 * Lists the user's tasks under two tabs, in progress and completed. requestData posts type to
 * API_TASK_MINE_LIST. onRequestSuccess replaces datas and calls updateUI, which builds the adapter
 * once and refreshes it after that. Unlike the event list, the adapter takes no type, so it is
 * kept across tab switches.
 */
package com.jaldarix.plusim.ui.user;

import com.jaldarix.plusim.R;
import com.jaldarix.plusim.adapter.MyTaskAdapter;
import com.jaldarix.plusim.bean.TaskInfo;
import com.jaldarix.plusim.common.TabListActivity;
import com.hy.frame.bean.ResultInfo;
import com.hy.frame.util.HyUtil;
import com.hy.http.AjaxParams;

import java.util.List;

/**
 * 我的任务
 */
public class MyTaskActivity extends TabListActivity {
    private MyTaskAdapter adapter;
    private List<TaskInfo> datas;
    private int type;//0正在参与中1已完成

    @Override
    public void initData() {
        setTitle(R.string.mine_task);
        setTab("正在参与中", "已完成的任务");
        type = 0;
        showLoading();
        // The first load relies on the loading view; changeTabPage turns the dialog on for later
        // switches.
        getClient().setShowDialog(false);
        requestData();
    }

    @Override
    public void requestData() {
        AjaxParams params = new AjaxParams();
        params.put("type", type);
        getClient().post(R.string.API_TASK_MINE_LIST, params, TaskInfo.class, true);
    }

    @Override
    public void updateUI() {
        if (HyUtil.isEmpty(datas)) {
            showNoData();
        } else {
            showCView();
            if (adapter == null) {
                adapter = new MyTaskAdapter(context, datas, this);
                setAdapter(adapter);
            } else {
                // Both tabs share this adapter, so switching tabs only swaps its data.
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
        datas = (List<TaskInfo>) result.getObj();
        updateUI();
    }

    @Override
    public void onRequestError(ResultInfo result) {
        refreshComplete();
        showNoData(result.getMsg());
    }

    @Override
    public void changeTabPage(int tab) {
        // The tab index is used as the server type as it is: tab 0 sends 0 and tab 1 sends 1.
        type = tab;
        page = 1;
        getClient().setShowDialog(true);
        requestData();
    }
}

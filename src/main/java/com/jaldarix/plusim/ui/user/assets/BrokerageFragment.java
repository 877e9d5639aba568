/*
 * Shows the user's total commission, fetched as an Integer from API_ALL_COMMISSION. The first load
 * shows the loading view, and each onStartData fetches again; both turn off the request dialog
 * before calling requestData. A success stores the amount and shows it; an error shows the no-data
 * view with the server message.
 */
package com.jaldarix.plusim.ui.user.assets;

import android.view.View;
import android.widget.TextView;

import com.jaldarix.plusim.R;
import com.jaldarix.plusim.common.BaseFragment;
import com.hy.frame.bean.ResultInfo;
import com.hy.frame.util.HyUtil;

/**
 * 佣金
 */
public class BrokerageFragment extends BaseFragment {

    private TextView txtMoney;
    private int money;
    @Override
    public int initLayoutId() {
        return R.layout.act_assets_brokerage;
    }

    @Override
    public void initView() {
        hideHeader();
        txtMoney=getView(R.id.assets_brokerage_txtMoney);
    }

    @Override
    public void initData() {
        showLoading();
        getClient().setShowDialog(false);
        requestData();
    }

    @Override
    public void onStartData() {
        getClient().setShowDialog(false);
        requestData();
    }

    @Override
    public void requestData() {
        // This method does not set the dialog flag itself, so callers must set it first.
        getClient().post(R.string.API_ALL_COMMISSION, Integer.class);
    }

    @Override
    public void updateUI() {
        showCView();
        // The amount is in hundredths; for example, 12345 becomes 123.45 before formatToMoney is
        // applied.
        txtMoney.setText(HyUtil.formatToMoney(money/100f));
    }

    @Override
    public void onViewClick(View v) {

    }

    @Override
    public void sendMsg(int flag, Object obj) {

    }

    @Override
    public void onRequestSuccess(ResultInfo result) {
        money=(Integer)result.getObj();
        updateUI();
    }

    @Override
    public void onRequestError(ResultInfo result) {
        showNoData(result.getMsg());
    }
}

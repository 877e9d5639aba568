/*
 * Shows a points screen that makes no request. It only displays a fixed message in the no-data
 * view.
 */
package com.jaldarix.plusim.ui.user;

import android.view.View;

import com.jaldarix.plusim.R;
import com.jaldarix.plusim.common.BaseActivity;

/**
 * 积分界面
 */
public class IntegralActivity extends BaseActivity {


    @Override
    public int initLayoutId() {
        return R.layout.act_user_integral;
    }

    @Override
    public void initView() {
        initHeaderBack(R.string.user_integral, 0);
        // requestData does nothing and no reply ever arrives, so updateUI is called here to show
        // the message as soon as the view is built.
        updateUI();
    }

    @Override
    public void initData() {

    }

    @Override
    public void requestData() {

    }

    @Override
    public void updateUI() {
        showNoData("此模块正在建设中...");
    }

    @Override
    public void onViewClick(View v) {

    }


}

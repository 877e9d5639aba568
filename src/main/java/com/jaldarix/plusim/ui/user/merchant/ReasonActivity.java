/*
 * Displays the message of one merchant passed in the launching Bundle under C_FLAG, and closes at
 * once if that key is absent. ListActivity opens it for status 4 merchants in its step 3 list.
 */
package com.jaldarix.plusim.ui.user.merchant;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.jaldarix.plusim.R;
import com.jaldarix.plusim.bean.MerchantInfo;
import com.jaldarix.plusim.common.BaseActivity;

/**
 * 审核未通过原因
 */
public class ReasonActivity extends BaseActivity {

    private TextView txtReason;
    private MerchantInfo merchant;

    @Override
    public int initLayoutId() {
        return R.layout.act_merchant_reason;
    }

    @Override
    public void initView() {
        txtReason = getView(R.id.merchant_reason_txtReason);
    }

    @Override
    public void initData() {
        Bundle bundle = getBundle();
        if (bundle != null && bundle.containsKey("C_FLAG")) {
            merchant = bundle.getParcelable("C_FLAG");
            updateUI();
        } else {
            finish();
        }
    }

    @Override
    public void requestData() {

    }

    @Override
    public void updateUI() {
        // Called only from initData, after merchant has been read from the bundle.
        txtReason.setText(merchant.getMessage());
    }

    @Override
    public void onViewClick(View v) {
    }
}

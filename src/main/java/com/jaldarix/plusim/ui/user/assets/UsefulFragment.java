/*
 * Shows a withdrawable balance and three dated amount rows fetched from the server. initData first
 * fills placeholders, which are zero amounts stamped with the current time, and then calls
 * requestData to post the request. onRequestSuccess stores the returned UsefulAccount in account
 * and calls updateUI, which overwrites only the rows the server supplied. The buttons open
 * RechargeActivity, or CashActivity with the displayed balance.
 */
package com.jaldarix.plusim.ui.user.assets;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.jaldarix.plusim.R;
import com.jaldarix.plusim.bean.UsefulAccount;
import com.jaldarix.plusim.common.BaseFragment;
import com.hy.frame.bean.ResultInfo;
import com.hy.frame.util.HyUtil;

/**
 * 提现账户
 */
public class UsefulFragment extends BaseFragment {

    /**
     * Holds the last successful response; while it is null, updateUI changes nothing.
     */
    private UsefulAccount account;
    private TextView txtDateOne, txtMoneyOne, txtDateTwo, txtMoneyTwo, txtDateThree, txtMoneyThree;
    private TextView txtMoney, txtMoneyDesc;

    @Override
    public int initLayoutId() {
        return R.layout.act_user_useful;
    }

    @Override
    public void initView() {
        hideHeader();
        txtDateOne = getView(R.id.user_account_txtDateOne);
        txtMoneyOne = getView(R.id.user_account_txtMoneyOne);
        txtDateTwo = getView(R.id.user_account_txtDateTwo);
        txtMoneyTwo = getView(R.id.user_account_txtMoneyTwo);
        txtDateThree = getView(R.id.user_account_txtDateThree);
        txtMoneyThree = getView(R.id.user_account_txtMoneyThree);
        txtMoney = getView(R.id.user_account_txtMoney);
        txtMoneyDesc = getView(R.id.user_account_txtMoneyDesc);
        setOnClickListener(R.id.user_useful_btnRecharge);
        setOnClickListener(R.id.user_useful_btnWithdraw);
        setOnClickListener(R.id.user_account_navOne);
        setOnClickListener(R.id.user_account_navTwo);
        setOnClickListener(R.id.user_account_navThree);
    }

    @Override
    public void initData() {
        txtMoneyDesc.setText("可提现资产");
        txtMoney.setText("0.00");
        // A single timestamp, formatted as year-month-day hour:minute, is shared by all three
        // placeholder rows.
        String date = HyUtil.getDateTime(System.currentTimeMillis(),"yyyy-MM-dd HH:mm");
        txtDateOne.setText(date);
        txtMoneyOne.setText("￥0.00");
        txtDateTwo.setText(date);
        txtMoneyTwo.setText("￥0.00");
        txtDateThree.setText(date);
        txtMoneyThree.setText("￥0.00");
        // Placeholders are set before the request so the rows still show text while it runs or if
        // it fails.
        requestData();
    }

    @Override
    public void requestData() {
        // Shows the client's progress dialog for this request.
        getClient().setShowDialog(true);
        getClient().post(R.string.API_WITHDRAW_COMMISSION, UsefulAccount.class);
    }

    @Override
    public void updateUI() {
        // Each record is checked separately, so a missing one keeps the placeholder date and ￥0.00
        // from initData.
        if (account != null) {
            if (account.getXrecode() != null) {
                txtDateOne.setText(account.getXrecode().getDate());
                txtMoneyOne.setText(account.getXrecode().getMoneyStr());
            }
            if (account.getYrecode() != null) {
                txtDateTwo.setText(account.getYrecode().getDate());
                txtMoneyTwo.setText(account.getYrecode().getMoneyStr());
            }
            if (account.getTrecode() != null) {
                txtDateThree.setText(account.getTrecode().getDate());
                // Only the third row gets a minus sign, prepended to the server string; a
                // getMoneyStr of "12.50" shows as "-12.50".
                txtMoneyThree.setText("-" + account.getTrecode().getMoneyStr());
            }
            // The balance is overwritten whenever account is non-null; the withdraw button later
            // passes on this text.
            txtMoney.setText(account.getMoneyStr());
        }
    }

    @Override
    public void onViewClick(View v) {
        switch (v.getId()) {
            case R.id.user_useful_btnRecharge:
                startAct(RechargeActivity.class);
                break;
            case R.id.user_useful_btnWithdraw:
                // The withdrawal page shows the balance shown here as what can be withdrawn.
                Bundle bundle = new Bundle();
                // Before any response arrives, this passes the placeholder "0.00".
                bundle.putString("C_FLAG", txtMoney.getText().toString());
                startAct(CashActivity.class, bundle);
                break;
        }
    }

    @Override
    public void sendMsg(int flag, Object data) {
    }

    @Override
    public void onRequestSuccess(ResultInfo result) {
        // The cast relies on requestData having asked for UsefulAccount as the result type.
        account = (UsefulAccount) result.getObj();
        updateUI();
    }
}

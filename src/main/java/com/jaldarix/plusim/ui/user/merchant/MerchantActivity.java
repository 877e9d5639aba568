/*
 * Fetches the user's merchants, groups them into four lists, shows each list's size, and opens
 * ListActivity with the list the user picks. initData shows the loading state and posts the
 * request. onRequestSuccess stores the result in datas and calls updateUI, which rebuilds the four
 * lists from scratch and updates the count badges. onViewClick hands the current list plus a step
 * code to ListActivity, and onRequestError replaces the content with the server message.
 */
package com.jaldarix.plusim.ui.user.merchant;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.jaldarix.plusim.R;
import com.jaldarix.plusim.bean.MerchantInfo;
import com.jaldarix.plusim.common.BaseActivity;
import com.hy.frame.bean.ResultInfo;
import com.hy.frame.util.HyUtil;

import java.util.ArrayList;

/**
 * 我的商家
 */
public class MerchantActivity extends BaseActivity {

    /**
     * Full server result; updateUI derives the four lists below from it.
     */
    private ArrayList<MerchantInfo> datas;
    /**
     * Recreated on every updateUI call and null until the first successful response.
     */
    private ArrayList<MerchantInfo> notActiveDatas, verifyingDatas, verifiedDatas, notVerifiedDatas;
    private TextView txtNotActiveCount, txtVerifyingCount, txtVerifiedCount, txtNotVerified;

    @Override
    public int initLayoutId() {
        return R.layout.act_user_merchant;
    }

    @Override
    public void initView() {
        initHeaderBack(R.string.mine_merchant, 0);
        setOnClickListener(R.id.merchant_kvMaintain);
        setOnClickListener(R.id.merchant_kvNotActive);
        setOnClickListener(R.id.merchant_kvVerifying);
        setOnClickListener(R.id.merchant_kvVerified);
        setOnClickListener(R.id.merchant_kvNotVerified);
        txtNotActiveCount = getView(R.id.merchant_txtNotActiveCount);
        txtVerifyingCount = getView(R.id.merchant_txtVerifyingCount);
        txtVerifiedCount = getView(R.id.merchant_txtVerifiedCount);
        txtNotVerified = getView(R.id.merchant_txtNotVerified);
    }

    @Override
    public void initData() {
        showLoading();
        requestData();
    }

    @Override
    public void requestData() {
        getClient().setShowDialog(false);
        // onRequestSuccess casts the result to an ArrayList, so this request is expected to yield
        // a list of MerchantInfo.
        getClient().post(R.string.API_USER_MERCHANTS, MerchantInfo.class, true);
    }

    @Override
    public void updateUI() {
        showCView();
        // 分类
        notActiveDatas = new ArrayList<>();
        verifyingDatas = new ArrayList<>();
        verifiedDatas = new ArrayList<>();
        notVerifiedDatas = new ArrayList<>();
        if (datas != null) {
            for (MerchantInfo item : datas) {
                // Activation is tested apart from status, so one merchant can appear both here and
                // in one status list.
                if (1 == item.getActivation()) {// 1未激活
                    notActiveDatas.add(item);
                }
                // 审核中；审核通过；审核不过
                switch (item.getStatus()) {
                    case 2:
                        verifyingDatas.add(item);
                        break;
                    case 99:
                        verifiedDatas.add(item);
                        break;
                    case 4:
                        notVerifiedDatas.add(item);
                        break;
                }
            }
        }
        // A badge is hidden when its list is empty; a null datas leaves all four lists empty and
        // hides every badge.
        txtNotActiveCount.setVisibility(HyUtil.isNoEmpty(notActiveDatas) ? View.VISIBLE : View.GONE);
        // Concatenating with "" turns the count into text; passing the int straight to setText
        // would make Android read it as a string resource id.
        txtNotActiveCount.setText("" + notActiveDatas.size());
        txtVerifyingCount.setVisibility(HyUtil.isNoEmpty(verifyingDatas) ? View.VISIBLE : View.GONE);
        txtVerifyingCount.setText("" + verifyingDatas.size());
        txtVerifiedCount.setVisibility(HyUtil.isNoEmpty(verifiedDatas) ? View.VISIBLE : View.GONE);
        txtVerifiedCount.setText("" + verifiedDatas.size());
        txtNotVerified.setVisibility(HyUtil.isNoEmpty(notVerifiedDatas) ? View.VISIBLE : View.GONE);
        txtNotVerified.setText("" + notVerifiedDatas.size());
    }

    @Override
    public void onViewClick(View v) {
        // One bundle is built per click; C_FLAG carries the list and C_FLAG2 the step code that
        // ListActivity uses for its title and for tap handling.
        Bundle bundle = new Bundle();
        switch (v.getId()) {
            case R.id.merchant_kvNotActive:
                bundle.putParcelableArrayList("C_FLAG", notActiveDatas);
                // The step codes 4, 1, 2 and 3 differ from the status values 2, 99 and 4 used to
                // build the lists.
                bundle.putInt("C_FLAG2", 4);
                startAct(ListActivity.class, bundle);
                break;
            case R.id.merchant_kvVerifying:
                bundle.putParcelableArrayList("C_FLAG", verifyingDatas);
                bundle.putInt("C_FLAG2", 1);
                startAct(ListActivity.class, bundle);
                break;
            case R.id.merchant_kvVerified:
                bundle.putParcelableArrayList("C_FLAG", verifiedDatas);
                bundle.putInt("C_FLAG2", 2);
                startAct(ListActivity.class, bundle);
                break;
            case R.id.merchant_kvNotVerified:
                bundle.putParcelableArrayList("C_FLAG", notVerifiedDatas);
                bundle.putInt("C_FLAG2", 3);
                startAct(ListActivity.class, bundle);
                break;
        }
    }

    @SuppressWarnings("unchecked")
    @Override
    public void onRequestSuccess(ResultInfo result) {
        datas = (ArrayList<MerchantInfo>) result.getObj();
        updateUI();
    }

    @Override
    public void onRequestError(ResultInfo result) {
        // Swaps the content for the no-data view carrying the server's error message.
        showNoData(result.getMsg());
    }
}

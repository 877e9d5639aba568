/*
 * Shows a list of merchants handed over in the launching Bundle, titled by a step code. The caller
 * must supply both C_FLAG (the list) and C_FLAG2 (the step), or the screen closes at once. The
 * step is also passed to MerchantAdapter and decides whether tapping a row opens ReasonActivity.
 */
package com.jaldarix.plusim.ui.user.merchant;

import android.os.Bundle;
import android.view.View;

import com.jaldarix.plusim.R;
import com.jaldarix.plusim.adapter.MerchantAdapter;
import com.jaldarix.plusim.bean.MerchantInfo;
import com.jaldarix.plusim.common.BaseActivity;
import com.hy.frame.adapter.IAdapterListener;
import com.hy.frame.util.HyUtil;
import com.hy.frame.view.recycler.RefreshRecyclerView;

import java.util.List;

/**
 * 商家列表
 */
public class ListActivity extends BaseActivity implements IAdapterListener {

    private RefreshRecyclerView refreshView;
    private List<MerchantInfo> datas;
    private MerchantAdapter adapter;
    /**
     * Step code set by MerchantActivity: 4 not active, 1 verifying, 2 verified, 3 not verified.
     * These are list codes, not MerchantInfo status values.
     */
    private int step;

    @Override
    public int initLayoutId() {
        return R.layout.act_recycler_refresh;
    }

    @Override
    public void initView() {
        initHeaderBack(R.string.user_merchant_not_active, 0);
        refreshView = getView(R.id.recycler_refreshView);
    }

    @Override
    public void initData() {
        Bundle bundle = getBundle();
        if (bundle != null && bundle.containsKey("C_FLAG") && bundle.containsKey("C_FLAG2")) {
            datas = bundle.getParcelableArrayList("C_FLAG");
            step = bundle.getInt("C_FLAG2", 0);
            // Any other step keeps the header title set in initView.
            switch (step) {
                case 4:// 未激活
                    setTitle("未激活");
                    break;
                case 1:// 审核中
                    setTitle("审核中");
                    break;
                case 2:// 审核通过
                    setTitle("审核通过");
                    break;
                case 3:// 审核未通过
                    setTitle("审核未通过");
                    break;
            }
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
        // An empty or null list shows the no-data view, and no adapter is created.
        if (HyUtil.isEmpty(datas)) {
            showNoData();
        } else {
            showCView();
            // The adapter is created and bound once; later calls only refresh it with the current
            // list.
            if (adapter == null) {
                adapter = new MerchantAdapter(context, datas, this, step);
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
    public void onViewClick(int flag, Object data, int position) {
        MerchantInfo bean = (MerchantInfo) data;
        // A tap opens the reason page only in the step 3 list and only for status 4 items.
        // MerchantActivity fills that list with status 4 items alone, so every row there
        // qualifies.
        if(3 == step && 4 == bean.getStatus()) {
            Bundle bundle = new Bundle();
            bundle.putParcelable("C_FLAG", bean);
            startAct(ReasonActivity.class, bundle);
        }
    }
}

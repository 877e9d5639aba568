/*
 * Shows the user's vouchers in a pull-to-refresh list loaded from API_USER_VOUCHER. initData reads
 * the optional boolean C_FLAG into check, shows the loading view and sends the first request; each
 * pull sends the same request again. The success callback stores the list and calls updateUI,
 * which either shows the empty state or builds or refreshes one adapter. Only in check mode does
 * tapping a usable voucher send it back to the caller as a result; in any other case a tap does
 * nothing.
 */
package com.jaldarix.plusim.ui.user;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.TextView;

import com.jaldarix.plusim.R;
import com.jaldarix.plusim.adapter.VoucherAdapter;
import com.jaldarix.plusim.bean.VoucherInfo;
import com.jaldarix.plusim.common.BaseActivity;
import com.hy.frame.adapter.IAdapterListener;
import com.hy.frame.bean.ResultInfo;
import com.hy.frame.util.HyUtil;
import com.hy.frame.view.recycler.RefreshRecyclerView;

import java.util.List;

/**
 * 我的-优惠券页面
 */
public class VoucherActivity extends BaseActivity implements SwipeRefreshLayout.OnRefreshListener, IAdapterListener {

    private RefreshRecyclerView refreshView;
    private List<VoucherInfo> datas;
    private VoucherAdapter adapter;
    private TextView txtPlatform;
    /**
     * Defaults to false, so a caller that passes no C_FLAG gets a view-only page.
     */
    private boolean check;//true 选择优惠券并返回  false 仅查看

    @Override
    public int initLayoutId() {
        return R.layout.act_recycler_refresh;
    }

    @Override
    public void initView() {
        refreshView = getView(R.id.recycler_refreshView);
        refreshView.setHeaderResId(R.layout.act_user_voucher_header);
        txtPlatform = getViewAndClick(R.id.voucher_txtPlatform);
        refreshView.setOnRefreshListener(this);
    }

    @Override
    public void initData() {
        initHeaderBack(R.string.mine_ticket,0);
        // The containsKey test together with the false default keeps check unchanged when the
        // bundle is missing or lacks the key.
        if(getBundle()!=null&&getBundle().containsKey("C_FLAG")){
            check=getBundle().getBoolean("C_FLAG",false);
        }
        showLoading();
        requestData();
    }

    @Override
    public void requestData() {
        // The dialog is turned off for every request, pulls included; the first load relies on
        // showLoading from initData and later loads rely on the refresh spinner.
        getClient().setShowDialog(false);
        getClient().post(R.string.API_USER_VOUCHER, VoucherInfo.class, true);
    }

    @Override
    public void updateUI() {
        // A null or empty result shows the no-data view and keeps any existing adapter, so a later
        // non-empty result is refreshed into it.
        if (HyUtil.isEmpty(datas)) {
            showNoData();
        } else {
            showCView();
            // The adapter is built once; later results go through refresh so the recycler keeps
            // the same adapter.
            if (adapter == null) {
                adapter = new VoucherAdapter(context, datas, this);
                adapter.setDividerSize(getResources().getDimensionPixelSize(R.dimen.margin_normal));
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
    public void onRefresh() {
        requestData();
    }

    @Override
    public void onViewClick(int id, Object obj, int position) {
        VoucherInfo info=(VoucherInfo)obj;
        // Both conditions must hold; an unusable voucher in check mode is ignored and the page
        // stays open.
        if(check&&info.isUseful()){
            Intent intent=new Intent();
            // The voucher object is put into the result Intent under the same C_FLAG key the
            // caller used to turn on check mode.
            intent.putExtra("C_FLAG",info);
            setResult(Activity.RESULT_OK,intent);
            finish();
        }
    }

    @Override
    public void onRequestSuccess(ResultInfo result) {
        // The spinner is stopped on both success and error so a pull never leaves it running.
        refreshView.setRefreshing(false);
        // The unchecked cast matches VoucherInfo.class, which was passed with the request.
        datas = (List<VoucherInfo>) result.getObj();
        updateUI();
    }

    @Override
    public void onRequestError(ResultInfo result) {
        refreshView.setRefreshing(false);
        showNoData(result.getMsg());
    }

}

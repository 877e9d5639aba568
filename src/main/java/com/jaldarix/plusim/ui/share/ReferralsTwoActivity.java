/*
 * Shows the second-level referral list with the same flow as the first-level screen. initData
 * shows a loading state and calls requestData, which posts the referrals-two request without a
 * dialog. The result is kept in datas and drawn by updateUI. updateUI shows an empty hint when
 * nothing came back, creates the adapter on the first non-empty result and refreshes it after
 * that. Swipe-to-refresh repeats the request.
 */
package com.jaldarix.plusim.ui.share;

import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;

import com.jaldarix.plusim.R;
import com.jaldarix.plusim.adapter.ReferralsAdapter;
import com.jaldarix.plusim.bean.ReferralsInfo;
import com.jaldarix.plusim.common.BaseActivity;
import com.hy.frame.adapter.IAdapterListener;
import com.hy.frame.bean.ResultInfo;
import com.hy.frame.util.HyUtil;
import com.hy.frame.view.recycler.RefreshRecyclerView;

import java.util.List;

/**
 * 2级转介绍列表
 */
public class ReferralsTwoActivity extends BaseActivity implements
		SwipeRefreshLayout.OnRefreshListener, IAdapterListener {
	// View
	private RefreshRecyclerView refreshView;
	// Adapter
	private ReferralsAdapter adapter;
	// List
	private List<ReferralsInfo> datas;

	@Override
	public int initLayoutId() {
		return R.layout.act_recycler_refresh;
	}

	@Override
	public void initView() {
		refreshView = getView(R.id.recycler_refreshView);
		refreshView.setOnRefreshListener(this);
	}

	@Override
	public void initData() {
		initHeaderBack(R.string.share_referrals_two, 0);
		showLoading();

		requestData();
	}

	@Override
	public void requestData() {
		getClient().setShowDialog(false);
		getClient().post(R.string.API_REFERRALS_TWO, ReferralsInfo.class, true);
	}

	@Override
	public void updateUI() {
		// An empty result leaves any earlier adapter in place and only switches to the no-data
		// view.
		if (HyUtil.isEmpty(datas)) {
			showNoData(getString(R.string.hint_nodata), R.mipmap.def_empty);
		} else {
			showCView();
			
			if (adapter == null) {
				adapter = new ReferralsAdapter(context, datas, this);
				refreshView.setAdapter(adapter);
			} else {
				adapter.refresh(datas);
			}
		}
	}

	@Override
	public void onViewClick(View v) {
		switch (v.getId()) {
		}
	}

	@Override
	public void onRefresh() {
		requestData();
	}

	@Override
	public void onViewClick(int viewID, Object data, int position) {
	}

	@Override
	public void onRequestSuccess(ResultInfo info) {
		refreshView.setRefreshing(false);
		
		datas = (List<ReferralsInfo>) info.getObj();
		updateUI();
	}
	
	@Override
	public void onRequestError(ResultInfo info) {
		// The spinner is stopped before the error message replaces the list, so a failed swipe
		// refresh does not keep spinning.
		refreshView.setRefreshing(false);
		showNoData(info.getMsg(), R.mipmap.def_empty);
	}
}

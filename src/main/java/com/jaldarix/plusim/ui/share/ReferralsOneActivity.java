/*
 * Shows the first-level referral list. initData sets the header, shows a loading state and calls
 * requestData, which posts the referrals-one request without a dialog. A successful response is
 * stored in datas and drawn by updateUI. updateUI shows an empty-state hint when the list is
 * empty, builds the adapter on the first non-empty result and reuses it afterwards.
 * Pull-to-refresh reruns the same request, and both the success and error callbacks stop the
 * refresh spinner first.
 */
package com.jaldarix.plusim.ui.share;

import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;

import com.jaldarix.plusim.R;
import com.jaldarix.plusim.adapter.ReferralsAdapter;
import com.jaldarix.plusim.bean.ReferralsInfo;
import com.jaldarix.plusim.common.BaseActivity;
import com.jaldarix.plusim.ui.event.EventDetailActivity;
import com.hy.frame.adapter.IAdapterListener;
import com.hy.frame.bean.ResultInfo;
import com.hy.frame.util.HyUtil;
import com.hy.frame.view.recycler.RefreshRecyclerView;

import java.util.List;

/**
 * 一级转介绍
 */
public class ReferralsOneActivity extends BaseActivity implements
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
		initHeaderBack(R.string.share_referrals_one, 0);
		showLoading();

		requestData();
	}

	@Override
	public void requestData() {
		// Turns off the client's dialog, so only the loading view or the swipe spinner shows
		// progress.
		getClient().setShowDialog(false);
		getClient().post(R.string.API_REFERRALS_ONE, ReferralsInfo.class, true);
	}

	@Override
	public void updateUI() {
		if (HyUtil.isEmpty(datas)) {
			showNoData(getString(R.string.hint_nodata), R.mipmap.def_empty);
		} else {
			showCView();
			
			// The adapter is built once and bound to the list; later results replace its contents
			// through refresh instead of rebinding.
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
		case View.NO_ID:
			startAct(EventDetailActivity.class);
			break;
		default:
			break;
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
		
		// The response object is cast to a list without a check; its emptiness is tested in
		// updateUI.
		datas = (List<ReferralsInfo>) info.getObj();
		updateUI();
	}
	
	@Override
	public void onRequestError(ResultInfo info) {
		refreshView.setRefreshing(false);
		showNoData(info.getMsg(), R.mipmap.def_empty);
	}
}

/*
 * Shows the list of events under a banner that opens event details, with pull-to-refresh. initData
 * shows the loading view and calls requestData, and each pull calls requestData again. The reply
 * lands in onRequestSuccess, which stores the list in datas and calls updateUI to fill or refresh
 * the adapter. Tapping an item sends its id under "C_FLAG_ID" to EventDetailActivity, which needs
 * that key to load.
 */
package com.jaldarix.plusim.ui.event;

import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;

import com.jaldarix.plusim.R;
import com.jaldarix.plusim.adapter.EventAdapter;
import com.jaldarix.plusim.bean.EventInfo;
import com.jaldarix.plusim.common.BaseActivity;
import com.hy.frame.adapter.IAdapterListener;
import com.hy.frame.bean.ResultInfo;
import com.hy.frame.util.HyUtil;
import com.hy.frame.view.MyScrollView;
import com.hy.frame.view.recycler.RefreshRecyclerView;

import java.util.List;

/**
 * 活动列表
 */
public class EventActivity extends BaseActivity implements SwipeRefreshLayout.OnRefreshListener, IAdapterListener {
	//Banner切换控件
	private MyScrollView        msvpBanner;
	//下拉刷新控件
	private RefreshRecyclerView refreshView;
	//活动列表数据适配器
	private EventAdapter        adapter;
	//活动列表数据集合
	private List<EventInfo>     datas;

	@Override
	public int initLayoutId() {
		return R.layout.act_recycler_refresh;
	}

	@Override
	public void initView() {
		//初始化下拉刷新控件及添加Banner切换控件
		refreshView = getView(R.id.recycler_refreshView);
		refreshView.setHeaderResId(R.layout.act_msvp_header);
		refreshView.setOnRefreshListener(this);

		msvpBanner = getView(R.id.msvp_msvpBanner);
		//根据屏幕宽度调整Banner高度
		int width  = getResources().getDisplayMetrics().widthPixels;
		// The banner is half as tall as the screen is wide, so 1080 px across gives 540 px, a 2:1
		// strip.
		msvpBanner.getLayoutParams().height = width / 2;
		msvpBanner.hidePoint();
		msvpBanner.setOnClickListener(this);
		msvpBanner.addImage(R.mipmap.def_event_banner);
		msvpBanner.show();
	}

	@Override
	public void initData() {
		initHeaderBack(R.string.im_tab_activity, 0);
		//显示进度
		showLoading();
		//访问网络
		requestData();
	}

	@Override
	public void requestData() {
		// The client dialog is off because initData already shows the loading view for the first
		// load, and later loads come from the pull-to-refresh spinner.
		getClient().setShowDialog(false);
		//访问网络，获取活动列表
		getClient().post(R.string.API_EVENT_LIST, EventInfo.class, true);
	}

	/**
	 * A null or empty list shows the no-data view and leaves any existing adapter alone. The
	 * adapter is built on the first non-empty result, and later results go through refresh, so the
	 * RecyclerView keeps one adapter.
	 */
	@Override
	public void updateUI() {
		//判断数据是否为空
		if (HyUtil.isEmpty(datas)) {
			//如果为空显示空数据的界面
			showNoData();
		} else {
			//如果不为空，显示内容界面
			showCView();
			//判断是否有创建适配器，没有创建创建，有刷新数据通知适配器更新界面
			if (adapter == null) {
				adapter = new EventAdapter(context, datas, this);
				adapter.setDividerSize(getResources().getDimensionPixelSize(R.dimen.margin_normal));
				refreshView.setAdapter(adapter);
			} else {
				adapter.refresh(datas);
			}
		}
	}

	@Override
	public void onViewClick(View view) {
		switch (view.getId()) {
			case View.NO_ID:
				startAct(EventDetailActivity.class);
				break;

		}
	}

	@Override
	public void onRefresh() {
		//刷新数据
		requestData();
	}

	@Override
	public void onViewClick(int viewId, Object data, int position) {
		//强转成活动对象，便于获取属性
		EventInfo eventInfo = (EventInfo) data;
		//存储参数，进入活动详情界面
		Bundle    bundle    = new Bundle();
		// EventDetailActivity closes itself when this key is missing, so every item must carry it.
		bundle.putInt("C_FLAG_ID", eventInfo.getId());
		startAct(EventDetailActivity.class, bundle);
	}

	@Override
	public void onRequestSuccess(ResultInfo result) {
		//隐藏刷新样式
		refreshView.setRefreshing(false);
		//获取解析对象
		datas = (List<EventInfo>) result.getObj();
		updateUI();
	}

	@Override
	public void onRequestError(ResultInfo result) {
		// Both reply paths stop the spinner, so a failed pull does not keep spinning.
		refreshView.setRefreshing(false);
		//显示无数据界面
		showNoData(result.getMsg());
	}
}

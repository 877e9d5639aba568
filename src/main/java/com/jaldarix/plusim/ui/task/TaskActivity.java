/*
 * Lists reward tasks in a pull-to-refresh recycler topped by a one-page banner. initData shows the
 * loading view and posts the list request. onRequestSuccess stores the returned list in datas and
 * calls updateUI, which builds the adapter on first use and refreshes it afterwards. Pulling down
 * calls requestData again, and both success and error stop the refresh spinner. Tapping a row
 * opens TaskDetailActivity with the task id, and the header's right button opens the task rules in
 * WebActivity.
 */
package com.jaldarix.plusim.ui.task;

import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.jaldarix.plusim.R;
import com.jaldarix.plusim.adapter.RewardTaskAdapter;
import com.jaldarix.plusim.bean.TaskInfo;
import com.jaldarix.plusim.common.BaseActivity;
import com.jaldarix.plusim.ui.other.WebActivity;
import com.hy.frame.adapter.IAdapterListener;
import com.hy.frame.bean.ResultInfo;
import com.hy.frame.util.HyUtil;
import com.hy.frame.util.MyLog;
import com.hy.frame.view.MyScrollView;
import com.hy.frame.view.recycler.RefreshRecyclerView;

import java.util.List;

/**
 * 任务列表主界面
 */
public class TaskActivity extends BaseActivity implements SwipeRefreshLayout.OnRefreshListener, IAdapterListener, RefreshRecyclerView.ILoadMoreListener {

	private MyScrollView msvpBanner;// 动态广告
	private RefreshRecyclerView refreshView;
	private ImageView imgBanner;
	private List<TaskInfo> datas;
	private RewardTaskAdapter adapter;
	private int testCount = 0;

	@Override
	public int initLayoutId() {
		return R.layout.act_recycler_refresh;
	}

	@Override
	public void initView() {
		refreshView = getView(R.id.recycler_refreshView);
		// The banner looked up just below belongs to this header layout, so the header is set
		// first.
		refreshView.setHeaderResId(R.layout.act_msvp_header);// 添加广告栏
		refreshView.setOnRefreshListener(this);
		msvpBanner = getView(R.id.msvp_msvpBanner);// 动态广告
		int screenWidth = getResources().getDisplayMetrics().widthPixels;
		// Banner height is half the screen width; for example, 1080 px wide gives 540 px.
		msvpBanner.getLayoutParams().height = screenWidth / 2;
		msvpBanner.hidePoint();
		msvpBanner.setOnClickListener(this);
		imgBanner = new ImageView(context);
		imgBanner.setScaleType(ImageView.ScaleType.FIT_XY);
		imgBanner.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
		imgBanner.setImageResource(R.mipmap.def_task_banner);
		msvpBanner.addPage(imgBanner);
		msvpBanner.show();
	}

	@Override
	public void initData() {
		initHeaderBackTxt(R.string.im_tab_task, R.string.rule);
		showLoading();
		requestData();
	}

	@Override
	public void requestData() {
		// No request dialog is shown, because the loading view from initData or the pull-refresh
		// spinner already shows progress.
		getClient().setShowDialog(false);
		getClient().post(R.string.API_TASK_LIST, TaskInfo.class, true);
	}

	@Override
	public void updateUI() {
		// An empty list shows the no-data view and leaves the adapter untouched.
		if (HyUtil.isEmpty(datas)) {
			showNoData();
		} else {
			showCView();
			// The adapter is created once; later results reuse it through refresh, so the recycler
			// keeps the same adapter.
			if (adapter == null) {
				adapter = new RewardTaskAdapter(context, datas, this);
				adapter.setDividerSize(getResources().getDimensionPixelSize(R.dimen.margin_normal));// 设置条目间隔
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
			startAct(TaskDetailActivity.class);
			break;
		case R.id.task_detail_btnSubmit:
			startAct(BargainActivity.class);
			break;
		}
	}

	/**
	 * 下拉刷新
	 */
	@Override
	public void onRefresh() {
		requestData();
	}

	@Override
	public void onViewClick(int id, Object obj, int position) {
		TaskInfo item = (TaskInfo) obj;
		Bundle bundle = new Bundle();
		// TaskDetailActivity reads this key and finishes itself when it is absent.
		bundle.putInt("C_FLAG_ID", item.getTask_id());
		startAct(TaskDetailActivity.class, bundle);
	}

	/**
	 * 标题栏右侧点击监听
	 */
	@Override
	public void onRightClick() {
		Bundle bundle = new Bundle();
		bundle.putString("C_FLAG_TITLE", getString(R.string.task_rule));
		bundle.putString("C_FLAG", getString(R.string.API_RULE_TASK));
		startAct(WebActivity.class, bundle);
	}

	/**
	 * 底部加载更多
	 */
	@Override
	public void onLoadMore() {
		testCount++;
		MyLog.e(getClass(), "加载更多");
		if (testCount > 3) {
			refreshView.closeLoadMore();
		} else {
			for (int i = 0; i < 10; i++) {
				datas.add(new TaskInfo());
			}
			updateUI();
		}
	}

	@Override
	public void onRequestSuccess(ResultInfo result) {
		// Stops the pull-refresh spinner whether this load came from initData or from onRefresh.
		refreshView.setRefreshing(false);
		// The returned list replaces datas entirely, so items appended by onLoadMore are gone
		// after a refresh.
		datas = (List<TaskInfo>) result.getObj();
		updateUI();
	}

	@Override
	public void onRequestError(ResultInfo result) {
		refreshView.setRefreshing(false);
		showNoData(result.getMsg());
	}

}

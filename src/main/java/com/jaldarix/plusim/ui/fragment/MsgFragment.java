/*
 * Message tab: a pull-to-refresh list with a header holding platform-notice and team entries.
 * requestData fills datas with a new empty list and redraws at once, so the list shows no rows and
 * no network call is made. updateUI builds the adapter once and refreshes it after that.
 * onRequestSuccess and onRequestError take a reply's list or error message when one arrives.
 * Unread badges start hidden.
 */
package com.jaldarix.plusim.ui.fragment;

import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.jaldarix.plusim.R;
import com.jaldarix.plusim.adapter.MsgAdapter;
import com.jaldarix.plusim.bean.MsgInfo;
import com.jaldarix.plusim.common.BaseFragment;
import com.jaldarix.plusim.ui.msg.MsgPlatformActivity;
import com.jaldarix.plusim.ui.msg.MsgTeamActivity;
import com.hy.frame.adapter.IAdapterListener;
import com.hy.frame.bean.ResultInfo;
import com.hy.frame.view.recycler.RefreshRecyclerView;

import java.util.ArrayList;
import java.util.List;

/**
 * 消息主页
 */
public class MsgFragment extends BaseFragment implements SwipeRefreshLayout.OnRefreshListener, IAdapterListener {
	private RefreshRecyclerView refreshView;
	private MsgAdapter          adapter;
	private List<MsgInfo>       datas;
	private TextView            txtNoticeMsgCount;
	private TextView            txtTeamMsgCount;
	private FrameLayout flyNotice;
	private FrameLayout         flyTeam;

	@Override
	public int initLayoutId() {
		return R.layout.act_recycler_refresh;
	}

	@Override
	public void initView() {
		//初始化下拉刷新控件及添加HeaderView
		refreshView = getView(R.id.recycler_refreshView);
		refreshView.setHeaderResId(R.layout.act_msg_header);
		//初始化监听界面View
		flyNotice = getViewAndClick(R.id.msg_flyNotice);
		flyTeam = getViewAndClick(R.id.msg_flyTeam);
		//获取消息数量

		txtNoticeMsgCount = getView(R.id.msg_txtNoticeMsgCount);
		txtTeamMsgCount = getView(R.id.msg_txtTeamMsgCount);
		//暂时先隐藏未读消息
		txtNoticeMsgCount.setVisibility(View.GONE);
		// Both unread counters are hidden here, and nothing in this class makes them visible
		// again.
		txtTeamMsgCount.setVisibility(View.GONE);

		refreshView.setOnRefreshListener(this);
	}

	@Override
	public void initData() {
		//设置界面标题
		setTitle(R.string.tab_msg);
		//显示加载中
		showLoading();
		//请求数据
		requestData();
	}

	@Override
	public void requestData() {
		//暂时创建一个空数据
		datas = new ArrayList<>();
		// The list is replaced by a new empty one and redrawn straight away, with no client call.
		updateUI();
	}

	@Override
	public void updateUI() {
		// The content view shows even for an empty list, because the notice and team entries live
		// in the recycler header and must stay reachable.
		showCView();
		//设置适配器
		if (adapter == null) {
			// The adapter is created on the first draw only; later draws pass the new list to
			// refresh.
			adapter = new MsgAdapter(context, datas, this);
			refreshView.setAdapter(adapter);
		} else {
			adapter.refresh(datas);
		}
	}

	@Override
	public void onViewClick(View view) {
		switch (view.getId()) {
			//平台通知消息
			case R.id.msg_flyNotice:
				startAct(MsgPlatformActivity.class);
				break;
			//团队消息
			case R.id.msg_flyTeam:
				startAct(MsgTeamActivity.class);
				break;
		}
	}

	@Override
	public void sendMsg(int what, Object msgObj) {

	}

	/**
	 * Row taps do nothing; only the header entries navigate.
	 */
	@Override
	public void onViewClick(int viewId, Object data, int position) {
	}

	@Override
	public void onRefresh() {
		//刷新数据
		requestData();
		// requestData rebuilds the list at once, with no reply to wait for.
		refreshView.setRefreshing(false);
	}

	@Override
	public void onRequestSuccess(ResultInfo result) {
		//隐藏刷新
		refreshView.setRefreshing(false);
		//获取消息数据
		datas = (List<MsgInfo>) result.getObj();
		// A reply's list replaces datas and is drawn through the same updateUI path as
		// requestData.
		updateUI();
	}

	@Override
	public void onRequestError(ResultInfo result) {
		//显示无数据界面
		showNoData(result.getMsg());
	}
}

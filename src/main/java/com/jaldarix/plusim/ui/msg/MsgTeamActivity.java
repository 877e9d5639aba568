/*
 * Loads the team-management message list from the server into a pull-to-refresh list, and opens a
 * detail screen for the tapped row's invitation type. initData shows the loading view and calls
 * requestData, which posts the list API with no progress dialog. The base client answers through
 * onRequestSuccess, which stores the list and calls updateUI, or through onRequestError, which
 * shows the server message; both first stop the spinner. Pull-to-refresh repeats the same request.
 */
package com.jaldarix.plusim.ui.msg;

import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;

import com.jaldarix.plusim.R;
import com.jaldarix.plusim.adapter.MsgTeamAdapter;
import com.jaldarix.plusim.bean.RecordInfo;
import com.jaldarix.plusim.common.BaseActivity;
import com.hy.frame.adapter.IAdapterListener;
import com.hy.frame.bean.ResultInfo;
import com.hy.frame.util.HyUtil;
import com.hy.frame.view.recycler.RefreshRecyclerView;

import java.util.List;

/**
 * 消息通知-团队管理
 */
public class MsgTeamActivity extends BaseActivity implements SwipeRefreshLayout.OnRefreshListener, IAdapterListener
{
	private List<RecordInfo> datas;
	private RefreshRecyclerView refreshView;
	private MsgTeamAdapter adapter;

	@Override
	public int initLayoutId()
	{
		return R.layout.act_recycler_refresh;
	}

	@Override
	public void initView()
	{
		refreshView = getView(R.id.recycler_refreshView);
		refreshView.setOnRefreshListener(this);
	}

	@Override
	public void initData()
	{
		initHeaderBack(R.string.msg_team, 0);
		showLoading();
		requestData();
	}

	@Override
	public void requestData()
	{
		getClient().setShowDialog(false);
		getClient().post(R.string.API_MSG_TEAM_LIST, RecordInfo.class, true);
	}

	@Override
	public void updateUI()
	{
		// An empty result shows the no-data view, and the adapter keeps its older list.
		if (HyUtil.isEmpty(datas))
		{
			showNoData();
		}
		else
		{
			showCView();
			if (adapter == null)
			{
				adapter = new MsgTeamAdapter(context, datas, this);
				refreshView.setAdapter(adapter);
			}
			else
			{
				adapter.refresh(datas);
			}
		}
	}

	@Override
	public void onViewClick(View v)
	{
	}

	@Override
	public void onViewClick(int id, Object obj, int position)
	{
		Bundle bundle = new Bundle();
		// Only the row's invitation type is passed on, as a string, because MsgTeamDetailActivity
		// sends it as the user_type request parameter.
		bundle.putString("C_FLAG", String.valueOf(((RecordInfo) obj).getInvitation_type()));
		startAct(MsgTeamDetailActivity.class, bundle);
	}

	@Override
	public void onRefresh()
	{
		requestData();
	}

	@Override
	public void onRequestSuccess(ResultInfo result)
	{
		refreshView.setRefreshing(false);
		// The fetched list replaces datas outright, so each refresh shows only the latest server
		// result.
		datas = (List<RecordInfo>) result.getObj();
		updateUI();
	}

	@Override
	public void onRequestError(ResultInfo result)
	{
		refreshView.setRefreshing(false);
		showNoData(result.getMsg());
	}
}

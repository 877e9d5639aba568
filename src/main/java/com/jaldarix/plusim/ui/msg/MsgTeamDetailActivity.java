/*
 * Shows the team messages for one user type in a pull-to-refresh list. The type arrives under
 * C_FLAG from MsgTeamActivity. initData closes the screen when it is missing; otherwise it stores
 * the type, shows the loading view and calls requestData. That call posts the detail API with the
 * type as user_type. onRequestSuccess stores the returned list and calls updateUI, which shows
 * either the no-data view or the adapter. onRequestError shows the server message. Both callbacks
 * stop the spinner, and pull-to-refresh re-sends the request with the same stored type.
 */
package com.jaldarix.plusim.ui.msg;

import android.os.Handler;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;

import com.jaldarix.plusim.R;
import com.jaldarix.plusim.adapter.MsgTeamDetailAdapter;
import com.jaldarix.plusim.bean.MsgTeamDetailInfo;
import com.jaldarix.plusim.common.BaseActivity;
import com.hy.frame.adapter.IAdapterListener;
import com.hy.frame.bean.ResultInfo;
import com.hy.frame.util.HyUtil;
import com.hy.frame.view.recycler.RefreshRecyclerView;
import com.hy.http.AjaxParams;

import java.util.List;

/**
 * 消息通知-团队管理-详情
 */
public class MsgTeamDetailActivity extends BaseActivity implements SwipeRefreshLayout.OnRefreshListener, IAdapterListener
{
	private String userType;
	private List<MsgTeamDetailInfo> datas;
	private RefreshRecyclerView refreshView;
	private MsgTeamDetailAdapter adapter;
	private Handler handler;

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

		// Without C_FLAG there is no user type to query, so the screen finishes instead of
		// loading.
		if (getBundle() != null && getBundle().containsKey("C_FLAG"))
		{
			userType = getBundle().getString("C_FLAG");
			showLoading();
			requestData();
		}
		else
		{
			finish();
		}
	}

	@Override
	public void requestData()
	{
		AjaxParams params = new AjaxParams();
		// userType is set once in initData, so every refresh asks for the same type.
		params.put("user_type", userType);
		getClient().setShowDialog(false);
		getClient().post(R.string.API_MSG_TEAM_DETAIL, params, MsgTeamDetailInfo.class, true);
	}

	@Override
	public void updateUI()
	{
		// An empty list replaces the content with the no-data view; a non-empty one reuses the
		// adapter after the first load.
		if (HyUtil.isEmpty(datas))
		{
			showNoData();
		}
		else
		{
			showCView();
			if (adapter == null)
			{
				adapter = new MsgTeamDetailAdapter(context, datas, this);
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
		datas = (List<MsgTeamDetailInfo>) result.getObj();
		updateUI();
	}

	@Override
	public void onRequestError(ResultInfo result)
	{
		refreshView.setRefreshing(false);
		showNoData(result.getMsg());
	}
}

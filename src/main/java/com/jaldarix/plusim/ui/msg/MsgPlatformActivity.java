/*
 * Loads the platform message list from the server into a pull-to-refresh list, and opens the
 * detail screen when a row is tapped. requestData posts the list API with no progress dialog, and
 * the base client answers through onRequestSuccess or onRequestError. Both callbacks stop the
 * refresh spinner first. On success the returned list replaces datas and updateUI shows it, while
 * on error the no-data view shows the server message. Pull-to-refresh simply repeats requestData.
 */
package com.jaldarix.plusim.ui.msg;

import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;

import com.jaldarix.plusim.R;
import com.jaldarix.plusim.adapter.MsgPlatformAdapter;
import com.jaldarix.plusim.bean.MsgPlatformInfo;
import com.jaldarix.plusim.common.BaseActivity;
import com.hy.frame.adapter.IAdapterListener;
import com.hy.frame.bean.ResultInfo;
import com.hy.frame.util.HyUtil;
import com.hy.frame.view.recycler.RefreshRecyclerView;

import java.util.List;

/**
 * 消息通知-平台消息
 */
public class MsgPlatformActivity extends BaseActivity implements SwipeRefreshLayout.OnRefreshListener, IAdapterListener
{
	private List<MsgPlatformInfo> datas;
	private RefreshRecyclerView refreshView;
	private MsgPlatformAdapter adapter;

	@Override
	public int initLayoutId()
	{
		return R.layout.act_platform_msg;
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
		initHeaderBack(R.string.msg_notice, 0);
		requestData();
	}

	@Override
	public void requestData()
	{
		getClient().setShowDialog(false);
		getClient().post(R.string.API_MSG_PLATFORM, MsgPlatformInfo.class, true);
	}

	@Override
	public void updateUI()
	{
		// An empty result switches to the no-data view and leaves any existing adapter as it was.
		if (HyUtil.isEmpty(datas))
		{
			showNoData();
		}
		else
		{
			showCView();
			if (adapter == null)
			{
				adapter = new MsgPlatformAdapter(context, datas, this);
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
		// The row is looked up by position in the latest datas and sent as a Parcelable under
		// C_FLAG, the key the detail screen reads back; 999 is the request code.
		bundle.putParcelable("C_FLAG", datas.get(position));
		startActForResult(MsgPlatformDetailActivity.class, bundle, 999);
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
		// The whole list is replaced, so a refresh never appends to earlier results.
		datas = (List<MsgPlatformInfo>) result.getObj();
		updateUI();
	}

	@Override
	public void onRequestError(ResultInfo result)
	{
		refreshView.setRefreshing(false);
		showNoData(result.getMsg());
	}
}

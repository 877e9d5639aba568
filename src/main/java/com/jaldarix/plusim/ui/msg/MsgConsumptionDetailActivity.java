/*
 * Shows a consumption-detail message list filled with five identical hard-coded records, with a
 * pull-to-refresh gesture that only plays a delay. initData creates the Handler once and calls
 * requestData, which builds the list and passes it to updateUI. onRefresh posts this object as a
 * Runnable, run shows a toast and stops the spinner, and onDestroy drops any post still waiting.
 */
package com.jaldarix.plusim.ui.msg;

import android.os.Handler;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;

import com.jaldarix.plusim.R;
import com.jaldarix.plusim.adapter.MsgConsumptionAdapter;
import com.jaldarix.plusim.bean.MsgConsumptionInfo;
import com.jaldarix.plusim.common.BaseActivity;
import com.hy.frame.adapter.IAdapterListener;
import com.hy.frame.util.MyToast;
import com.hy.frame.view.recycler.RefreshRecyclerView;

import java.util.ArrayList;
import java.util.List;

/**
 * 消息通知-消费明细
 */
public class MsgConsumptionDetailActivity extends BaseActivity implements SwipeRefreshLayout.OnRefreshListener, IAdapterListener, Runnable
{
	private List<MsgConsumptionInfo> datas;
	private RefreshRecyclerView refreshView;
	private MsgConsumptionAdapter adapter;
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
		initHeaderBack(R.string.msg_consumption, 0);
		// The Handler must exist before onRefresh can post to it, and it is only created here.
		if (handler == null)
		{
			handler = new Handler();
		}
		requestData();
	}

	@Override
	public void requestData()
	{
		datas = new ArrayList<MsgConsumptionInfo>();
		for (int i = 0; i < 5; i++)
		{
			datas.add(new MsgConsumptionInfo("昨天 19:30", "支付成功", "5月26日", "9.30元", "中国建设银行", "玉林串串香", "美食消费", "2015600456"));
		}
		updateUI();
	}

	@Override
	public void updateUI()
	{
		// The first call creates the adapter and binds it to the view; later calls only hand it
		// the new list.
		if (adapter == null)
		{
			adapter = new MsgConsumptionAdapter(context, datas, this);
			refreshView.setAdapter(adapter);
		}
		else
		{
			adapter.refresh(datas);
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
		// After 3000 ms run ends the refresh, but the list is never rebuilt, so pulling down
		// leaves the same five rows.
		handler.postDelayed(this, 3000);
	}

	@Override
	protected void onDestroy()
	{
		super.onDestroy();
		// A refresh still pending must not toast or touch the list once the screen is gone.
		handler.removeCallbacks(this);
	}

	@Override
	public void run()
	{
		MyToast.show(context, "刷新成功");
		refreshView.setRefreshing(false);
	}
}

/*
 * Shows a shop category list with a banner header, filled with placeholder shops rather than
 * server data. initView adds the banner header, sized to half the screen width and showing one
 * local image. initData creates the handler and calls requestData, which builds 15 empty ShopInfo
 * items and passes them to updateUI. A swipe refresh only posts this activity as a Runnable to run
 * three seconds later; run shows a success toast and stops the spinner without reloading anything.
 */
package com.jaldarix.plusim.ui.shop;

import android.os.Handler;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;

import com.jaldarix.plusim.R;
import com.jaldarix.plusim.adapter.ShopAdapter;
import com.jaldarix.plusim.bean.ShopInfo;
import com.jaldarix.plusim.common.BaseActivity;
import com.hy.frame.adapter.IAdapterListener;
import com.hy.frame.util.MyToast;
import com.hy.frame.view.MyScrollView;
import com.hy.frame.view.recycler.RefreshRecyclerView;

import java.util.ArrayList;
import java.util.List;

/**
 * 商场一级分类列表
 */
public class CateActivity extends BaseActivity implements
		SwipeRefreshLayout.OnRefreshListener, IAdapterListener, Runnable {
	// View
	private RefreshRecyclerView refreshView;
	private MyScrollView msvpBanner;
	// Adapter
	private ShopAdapter adapter;
	// List
	private List<ShopInfo> datas;
	// Handler
	private Handler handler;

	@Override
	public int initLayoutId() {
		return R.layout.act_recycler_refresh;
	}

	@Override
	public void initView() {
		refreshView = getView(R.id.recycler_refreshView);
		refreshView.setHeaderResId(R.layout.act_msvp_header);
		refreshView.setOnRefreshListener(this);

		msvpBanner = getView(R.id.msvp_msvpBanner);
		int screenWidth = getResources().getDisplayMetrics().widthPixels;
		// Keeps the banner at 2:1; for example, a 1080 px wide screen gives a 540 px high banner.
		msvpBanner.getLayoutParams().height = screenWidth / 2;// 高度
		msvpBanner.hidePoint();
		msvpBanner.setOnClickListener(this);

		msvpBanner.addImage(R.mipmap.def_eat_banner);
		msvpBanner.show();
	}

	@Override
	public void initData() {
		initHeaderBack(R.string.shop_cate, 0);
		
		// onRefresh posts through this handler, so initData must run before the first swipe.
		if(handler == null) {
			handler = new Handler();
		}
		
		requestData();
	}

	@Override
	public void requestData() {
		datas = new ArrayList<ShopInfo>();

		// 占位数据
		for (int i = 0; i < 15; i++) {
			datas.add(new ShopInfo());
		}

		updateUI();
	}

	@Override
	public void updateUI() {
		// The divider size is set only when the adapter is first built; later calls just hand the
		// new list to refresh.
		if (adapter == null) {
			adapter = new ShopAdapter(context, datas, this);
			adapter.setDividerSize(getResources().getDimensionPixelSize(R.dimen.margin_normal));
			
			refreshView.setAdapter(adapter);
		} else {
			adapter.refresh(datas);
		}
	}

	@Override
	public void onViewClick(View v) {
		switch (v.getId()) {
		case View.NO_ID:
			startAct(ShopDetailActivity.class);
			break;
		default:
			break;
		}
	}

	@Override
	public void onRefresh() {
		handler.postDelayed(this, 3000);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// A refresh still pending must not toast or touch the list once the screen is gone.
		handler.removeCallbacks(this);
	}

	@Override
	public void onViewClick(int viewID, Object data, int position) {
		startAct(ShopDetailActivity.class);
	}

	@Override
	public void run() {
		MyToast.show(context, "刷新成功");
		
		refreshView.setRefreshing(false);
	}
}

/*
 * Holds withdrawal records in a RecyclerView, one item_assets_withdraw row per WithdrawInfo. Each
 * holder looks up the row's icon, name, date and price views once, when it is created. Taps on a
 * row go to the IAdapterListener with the record and its position.
 */
package com.jaldarix.plusim.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.jaldarix.plusim.R;
import com.jaldarix.plusim.bean.WithdrawInfo;
import com.hy.frame.adapter.BaseRecyclerAdapter;
import com.hy.frame.adapter.IAdapterListener;
import com.hy.frame.view.NavView;
import com.hy.frame.view.recycler.BaseHolder;

import java.util.List;

/**
 * 提现记录列表
 */
public class WithDrawAdapter extends BaseRecyclerAdapter<WithdrawInfo> {
	public WithDrawAdapter(Context mContext, List<WithdrawInfo> list, IAdapterListener listener) {
		super(mContext, list, listener);
	}

	@Override
	protected RecyclerView.ViewHolder createView(ViewGroup parent) {
		// WithDrawNoAdapter uses the same layout, so the view ids looked up below must exist in
		// item_assets_withdraw.
		return new ItemHolder(inflate(parent, R.layout.item_assets_withdraw));
	}

	@Override
	protected void bindViewData(RecyclerView.ViewHolder holder, int position) {
		ItemHolder itemHolder = (ItemHolder) holder;
		WithdrawInfo item = getItem(position);
	}

	class ItemHolder extends BaseHolder implements View.OnClickListener {
		private NavView navOrderGroup;
		private TextView txtName, txtDate, txtPrice;

		public ItemHolder(View v) {
			super(v);
			// The whole row is clickable, so the id passed on is the row root's id.
			v.setOnClickListener(this);
			navOrderGroup = getView(v, R.id.withdraw_navOrderGroup);
			txtName = getView(v, R.id.withdraw_gruop_txtName);
			txtDate = getView(v, R.id.withdraw_gruop_txtDate);
			txtPrice = getView(v, R.id.withdraw_group_i_txtPrice);
		}

		@Override
		public void onClick(View v) {
			// A tap with no listener set is ignored.
			if (getListener() != null)
				getListener().onViewClick(v.getId(), getItem(getAdapterPosition()), getAdapterPosition());
		}
	}
}

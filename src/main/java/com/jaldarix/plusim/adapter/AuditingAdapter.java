/*
 * Shows merchants under review as RecyclerView rows. createView inflates item_merchant_not_active
 * and wraps it in an ItemHolder that looks up its views once, then bindViewData fills in the name,
 * a fixed status label and the logo for each position. A tap anywhere on a row goes to the
 * IAdapterListener given to the constructor, along with the row's view id, its MerchantMsgInfo and
 * its adapter position.
 */
package com.jaldarix.plusim.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.jaldarix.plusim.R;
import com.jaldarix.plusim.bean.MerchantMsgInfo;
import com.jaldarix.plusim.utils.ComUtil;
import com.hy.frame.adapter.BaseRecyclerAdapter;
import com.hy.frame.adapter.IAdapterListener;
import com.hy.frame.util.HyUtil;
import com.hy.frame.view.NavView;
import com.hy.frame.view.recycler.BaseHolder;

import java.util.List;

public class AuditingAdapter extends BaseRecyclerAdapter<MerchantMsgInfo> {

	public AuditingAdapter(Context context, List<MerchantMsgInfo> datas, IAdapterListener listener) {
		super(context, datas, listener);
	}

	@Override
	protected RecyclerView.ViewHolder createView(ViewGroup parent) {
		return new ItemHolder(inflate(parent, R.layout.item_merchant_not_active));
	}

	@Override
	protected void bindViewData(RecyclerView.ViewHolder holder, int position) {
		ItemHolder h = (ItemHolder) holder;
		MerchantMsgInfo item = getItem(position);

		h.txtName.setText(item.getSeller_name());
		h.txtType.setText("正在审核");

		// An empty logo value is passed on as null rather than as an empty string.
		ComUtil.displayHead(this.getContext(), h.navMerchantGroup.getIcoKey(), HyUtil.isEmpty(item.getLog()) ? null : item.getLog());
	}

	class ItemHolder extends BaseHolder implements View.OnClickListener {
		private NavView navMerchantGroup;
		private TextView txtName;
		private TextView txtType;

		public ItemHolder(View v) {
			super(v);
			// The listener is on the row root, so onClick always reports the root's id.
			v.setOnClickListener(this);
			navMerchantGroup = (NavView) AuditingAdapter.this.getView(v, R.id.not_active_gruop_navMerchantGroup);
			txtName = (TextView) AuditingAdapter.this.getView(v, R.id.not_active_gruop_txtName);
			txtType = (TextView) AuditingAdapter.this.getView(v, R.id.not_active_txtType);
		}

		@Override
		public void onClick(View v) {
			// With no listener set, taps are ignored.
			if (AuditingAdapter.this.getListener() != null) {
				AuditingAdapter.this.getListener().onViewClick(v.getId(), AuditingAdapter.this.getItem(this.getAdapterPosition()), this.getAdapterPosition());
			}
		}
	}

}

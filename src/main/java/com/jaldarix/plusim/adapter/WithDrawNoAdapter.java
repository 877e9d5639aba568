/*
 * Lists WithDrawNoInfo entries in a RecyclerView using the item_assets_withdraw layout that
 * WithDrawAdapter also uses. Each entry's status string picks the icon shown in the row's NavView.
 * Taps on a row go to the IAdapterListener with the entry and its position.
 */
package com.jaldarix.plusim.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.jaldarix.plusim.R;
import com.jaldarix.plusim.bean.WithDrawNoInfo;
import com.hy.frame.adapter.BaseRecyclerAdapter;
import com.hy.frame.adapter.IAdapterListener;
import com.hy.frame.view.NavView;
import com.hy.frame.view.recycler.BaseHolder;

import java.util.List;

/**
 * 未结算金额列表
 */
public class WithDrawNoAdapter extends BaseRecyclerAdapter<WithDrawNoInfo> {
	public WithDrawNoAdapter(Context mContext, List<WithDrawNoInfo> list, IAdapterListener listener) {
		super(mContext, list, listener);
	}

	@Override
	protected RecyclerView.ViewHolder createView(ViewGroup parent) {
		return new ItemHolder(inflate(parent, R.layout.item_assets_withdraw));
	}

	@Override
	protected void bindViewData(RecyclerView.ViewHolder holder, int position) {
		ItemHolder h = (ItemHolder) holder;
		WithDrawNoInfo item = getItem(position);
		// The status is matched as a string. "1", "2" and "3" each select their own image, and any
		// other value leaves the icon unchanged.
		switch (item.getStatus()) {
			case "1":
				h.navOrderGroup.setImageResource(R.mipmap.assets_img_merchant_register);
				break;
			case "2":
				h.navOrderGroup.setImageResource(R.mipmap.assets_img_merchant_pay);
				break;
			case "3":
				h.navOrderGroup.setImageResource(R.mipmap.assets_img_vip_pay);
				break;
		}
	}

	class ItemHolder extends BaseHolder implements View.OnClickListener {
		private NavView navOrderGroup;
		private TextView txtName, txtDate, txtPrice;

		public ItemHolder(View v) {
			super(v);
			// The whole row is clickable, so the listener receives the row root's id.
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

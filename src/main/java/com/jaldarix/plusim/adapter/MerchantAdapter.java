/*
 * Shows MerchantInfo entries as rows from item_merchant, binding each entry's logo and name. The
 * status label is not taken from the item. Each holder chooses it once from the step passed to the
 * adapter, so every row in one adapter shows the same status. Taps on the logo view or on the
 * status label are reported with that view's id, which lets the listener tell the two targets
 * apart.
 */
package com.jaldarix.plusim.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.jaldarix.plusim.R;
import com.jaldarix.plusim.bean.MerchantInfo;
import com.jaldarix.plusim.utils.ComUtil;
import com.hy.frame.adapter.BaseRecyclerAdapter;
import com.hy.frame.adapter.IAdapterListener;
import com.hy.frame.view.NavView;
import com.hy.frame.view.recycler.BaseHolder;

import java.util.List;

public class MerchantAdapter extends BaseRecyclerAdapter<MerchantInfo> {
	/**
	 * Values 1 to 4 select a status label. Any other value leaves the label as the layout defines
	 * it.
	 */
	private int step;


	public MerchantAdapter(Context context, List<MerchantInfo> datas, IAdapterListener listener, int step) {
		super(context, datas, listener);
		// Set in the constructor, before any holder exists, because ItemHolder reads step when it
		// is created.
		this.step = step;
	}


	@Override
	protected RecyclerView.ViewHolder createView(ViewGroup parent) {
		return new ItemHolder(inflate(parent, R.layout.item_merchant));
	}

	@Override
	protected void bindViewData(RecyclerView.ViewHolder holder, int position) {
		ItemHolder h = (ItemHolder) holder;
		MerchantInfo item = getItem(position);

		// Only the logo and name vary per item. The status label is left as the holder set it.
		ComUtil.displayHead(getContext(), h.navItem.getIcoKey(), item.getLogo());
		h.txtName.setText(item.getName());
	}


	class ItemHolder extends BaseHolder implements View.OnClickListener {

		private NavView navItem;
		private TextView txtName, txtStatus;

		public ItemHolder(View v) {
			super(v);
			navItem = getView(v, R.id.merchant_i_navItem);
			txtName = getView(v, R.id.merchant_i_txtName);
			txtStatus = getView(v, R.id.merchant_i_txtStatus);

			// Two targets share this listener. onClick passes v.getId(), so the listener receives
			// either merchant_i_navItem or merchant_i_txtStatus.
			navItem.setOnClickListener(this);
			txtStatus.setOnClickListener(this);

			// status label depends on the audit step shown by this list
			switch (step) {
				// The labels mean: 1 under review, 2 approved, 3 not approved, 4 not activated.
				// The choice is made here, once per holder, because it never changes between rows.
				case 1:
					txtStatus.setText("审核中");
					txtStatus.setTextColor(getContext().getResources().getColor(R.color.theme));
					txtStatus.setBackgroundResource(R.color.transparent);
					break;
				case 2:
					txtStatus.setText("审核已通过");
					txtStatus.setTextColor(getContext().getResources().getColor(R.color.txt_gray_light));
					txtStatus.setBackgroundResource(R.color.transparent);
					break;
				case 3:
					txtStatus.setText("审核未通过");
					txtStatus.setTextColor(getContext().getResources().getColor(R.color.txt_black));
					// Only case 3 gives the label a drawable background instead of a transparent
					// one, so that status looks like a button.
					txtStatus.setBackgroundResource(R.drawable.btn_yellow_round_selector);
					break;
				case 4:
					txtStatus.setText("未激活");
					txtStatus.setTextColor(getContext().getResources().getColor(R.color.theme));
					txtStatus.setBackgroundResource(R.color.transparent);
					break;
			}
		}

		@Override
		public void onClick(View v) {
			if (getListener() != null) {
				// The same item is reported whichever of the two views was tapped, so the id is
				// the only way to tell the taps apart.
				getListener().onViewClick(v.getId(), getItem(getAdapterPosition()), getAdapterPosition());
			}
		}


	}


}

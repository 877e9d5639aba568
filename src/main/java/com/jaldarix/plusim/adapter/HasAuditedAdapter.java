/*
 * Lists MerchantMsgInfo entries as approved merchants, using the item_merchant_not_active layout.
 * Each row shows the seller name and a head image loaded into the NavView's icon view. It also
 * shows a status label whose text and color are the same for every row. A tap on a row reports the
 * entry and its position to the adapter listener.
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

public class HasAuditedAdapter extends BaseRecyclerAdapter<MerchantMsgInfo> {


	public HasAuditedAdapter(Context context, List<MerchantMsgInfo> datas, IAdapterListener listener) {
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
		// This is a fixed label meaning "audit passed". No field of the item is read to choose it.
		h.txtType.setText("审核通过");
		// An empty log string is turned into null before it reaches ComUtil.displayHead, so that
		// method receives either a non-empty value or null.
		ComUtil.displayHead(getContext(), h.navMerchantGroup.getIcoKey(), HyUtil.isEmpty(item.getLog()) ? null : item.getLog());
		// The color is set on each bind alongside the text, so the label always looks the same
		// whatever the holder showed before.
		h.txtType.setTextColor(getContext().getResources().getColor(R.color.txt_gray_light));
	}


	class ItemHolder extends BaseHolder implements View.OnClickListener {

		private NavView navMerchantGroup;
		private TextView txtName, txtType;

		public ItemHolder(View v) {
			super(v);
			// The whole row is the click target, so onClick reports the row root's id.
			v.setOnClickListener(this);
			navMerchantGroup = getView(v, R.id.not_active_gruop_navMerchantGroup);
			txtName = getView(v, R.id.not_active_gruop_txtName);
			txtType = getView(v, R.id.not_active_txtType);
		}

		@Override
		public void onClick(View v) {
			if (getListener() != null) {
				getListener().onViewClick(v.getId(), getItem(getAdapterPosition()), getAdapterPosition());
			}
		}
	}


}

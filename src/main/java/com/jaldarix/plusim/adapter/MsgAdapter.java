/*
 * Binds MsgInfo entries to rows from item_msg_group. Each row shows the seller name, a sentence
 * built from the price, the time the entry was added, and a head image in the NavView's icon view.
 * The holder extends RecyclerView.ViewHolder directly, not BaseHolder, and gives its root view
 * layout params itself when it has none. A tap on a row reports the entry and its position to the
 * listener.
 */
package com.jaldarix.plusim.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.jaldarix.plusim.R;
import com.jaldarix.plusim.bean.MsgInfo;
import com.jaldarix.plusim.utils.ComUtil;
import com.hy.frame.adapter.BaseRecyclerAdapter;
import com.hy.frame.adapter.IAdapterListener;
import com.hy.frame.util.HyUtil;
import com.hy.frame.view.NavView;

import java.util.List;

public class MsgAdapter extends BaseRecyclerAdapter<MsgInfo> {


	public MsgAdapter(Context context, List<MsgInfo> datas, IAdapterListener listener) {
		super(context, datas, listener);
	}


	@Override
	protected RecyclerView.ViewHolder createView(ViewGroup parent) {
		return new ItemHolder(inflate(parent, R.layout.item_msg_group));
	}

	@Override
	protected void bindViewData(RecyclerView.ViewHolder holder, int position) {
		ItemHolder h = (ItemHolder) holder;
		MsgInfo item = getItem(position);

		h.txtShopName.setText(item.getSeller_name());
		// The price is joined into a fixed sentence meaning "your spending today was N yuan". For
		// example, a getPrice() of 25 yields 您今日消费金额25元.
		h.txtDesc.setText("您今日消费金额" + item.getPrice() + "元");
		h.txtDate.setText(item.getAdd_time());


		// An empty log value becomes null before it is passed to ComUtil.displayHead.
		ComUtil.displayHead(getContext(), h.navMsgGroup.getIcoKey(), HyUtil.isEmpty(item.getLog()) ? null : item.getLog());
	}


	class ItemHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

		private NavView navMsgGroup;
		private TextView txtShopName, txtDesc, txtDate, txtMsgCount;

		public ItemHolder(View v) {
			super(v);
			// A root view with no layout params gets a full width and a height that wraps its
			// content, so the row spans the list.
			if (v.getLayoutParams() == null)
				v.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
			// The whole row is clickable, so onClick reports the root view's id.
			v.setOnClickListener(this);
			navMsgGroup = getView(v, R.id.msg_group_i_navMsgGroup);
			txtShopName = getView(v, R.id.msg_group_i_txtShopName);
			txtDesc = getView(v, R.id.msg_group_i_txtDesc);
			txtDate = getView(v, R.id.msg_group_i_txtDate);
			txtMsgCount = getView(v, R.id.msg_group_i_txtMsgCount);
		}

		@Override
		public void onClick(View v) {
			if (getListener() != null) {
				getListener().onViewClick(v.getId(), getItem(getAdapterPosition()), getAdapterPosition());
			}
		}
	}


}

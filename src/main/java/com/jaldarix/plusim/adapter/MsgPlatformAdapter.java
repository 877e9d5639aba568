/*
 * Displays MsgPlatformInfo messages by reusing the item_msg_group layout. The title goes in the
 * shop-name slot, the content in the description slot, and the time added in the date slot. Every
 * row gets the same platform icon, and the message count is hidden. Only the first row gets a top
 * margin. A tap on a row reports the message and its position to the adapter listener.
 */
package com.jaldarix.plusim.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.jaldarix.plusim.R;
import com.jaldarix.plusim.bean.MsgPlatformInfo;
import com.hy.frame.adapter.BaseRecyclerAdapter;
import com.hy.frame.adapter.IAdapterListener;
import com.hy.frame.view.NavView;
import com.hy.frame.view.recycler.BaseHolder;

import java.util.List;

public class MsgPlatformAdapter extends BaseRecyclerAdapter<MsgPlatformInfo> {


	public MsgPlatformAdapter(Context context, List<MsgPlatformInfo> datas, IAdapterListener listener) {
		super(context, datas, listener);
	}


	@Override
	protected RecyclerView.ViewHolder createView(ViewGroup parent) {
		return new ItemHolder(inflate(parent, R.layout.item_msg_group));
	}

	@Override
	protected void bindViewData(RecyclerView.ViewHolder holder, int position) {
		ItemHolder h = (ItemHolder) holder;

		// only the first item gets a top margin
		FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) h.navMsgGroup.getLayoutParams();
		if (position == 0) {
			int p = getContext().getResources().getDimensionPixelSize(R.dimen.margin_normal);
			params.setMargins(0, p, 0, 0);
		} else {
			// The margin is reset to zero for the other rows. Without this, a holder that was
			// first bound at position 0 and later recycled would keep the top margin.
			params.setMargins(0, 0, 0, 0);
		}

		MsgPlatformInfo item = getItem(position);
		h.txtShopName.setText(item.getTitle());
		h.txtDesc.setText(item.getContent());
		// The count view is hidden on every bind, because this layout is shared with other lists
		// that may use it.
		h.txtMsgCount.setVisibility(View.GONE);
		h.txtDate.setText(item.getAdd_time());

		// The icon comes from a fixed resource, not from the item, so every platform message shows
		// the same picture.
		h.navMsgGroup.setImageResource(R.mipmap.def_platform_msg);
	}


	class ItemHolder extends BaseHolder implements View.OnClickListener {

		private NavView navMsgGroup;
		private TextView txtShopName, txtDesc, txtDate, txtMsgCount;

		public ItemHolder(View v) {
			super(v);
			v.setOnClickListener(this);
			navMsgGroup = getView(v, R.id.msg_group_i_navMsgGroup);
			txtShopName = getView(v, R.id.msg_group_i_txtShopName);
			txtDesc = getView(v, R.id.msg_group_i_txtDesc);
			txtDate = getView(v, R.id.msg_group_i_txtDate);
			txtMsgCount = getView(v, R.id.msg_group_i_txtMsgCount);
		}

		@Override
		public void onClick(View v) {
			// The listener receives the message object, so it can open that message directly.
			if (getListener() != null) {
				getListener().onViewClick(v.getId(), getItem(getAdapterPosition()), getAdapterPosition());
			}
		}
	}


}

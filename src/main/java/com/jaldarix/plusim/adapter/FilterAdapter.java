/*
 * Binds FilterInfo entries to rows from item_shop_filter. Each row is a single NavView whose text
 * is the entry's name and whose selected state mirrors isCheck(). Taps on that NavView report the
 * entry and its position to the adapter listener.
 */
package com.jaldarix.plusim.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.jaldarix.plusim.R;
import com.jaldarix.plusim.bean.FilterInfo;
import com.hy.frame.adapter.BaseRecyclerAdapter;
import com.hy.frame.adapter.IAdapterListener;
import com.hy.frame.view.NavView;
import com.hy.frame.view.recycler.BaseHolder;

import java.util.List;

public class FilterAdapter extends BaseRecyclerAdapter<FilterInfo> {


	public FilterAdapter(Context context, List<FilterInfo> datas, IAdapterListener listener) {
		super(context, datas, listener);
	}


	@Override
	protected RecyclerView.ViewHolder createView(ViewGroup parent) {
		return new ItemHolder(inflate(parent, R.layout.item_shop_filter));
	}

	@Override
	protected void bindViewData(RecyclerView.ViewHolder holder, int position) {
		ItemHolder h = (ItemHolder) holder;

		FilterInfo item = getItem(position);
		// The selected state is set on every bind, so a recycled view always matches its current
		// entry.
		h.navItem.setSelected(item.isCheck());
		h.navItem.setText(item.getName());


	}


	class ItemHolder extends BaseHolder implements View.OnClickListener {

		private NavView navItem;

		public ItemHolder(View v) {
			super(v);
			navItem = getView(v, R.id.shop_filter_i_navItem);
			// Only the NavView listens for clicks, so onClick always reports the id
			// shop_filter_i_navItem.
			navItem.setOnClickListener(this);
		}

		@Override
		public void onClick(View v) {
			if (getListener() != null) {
				// The listener receives the entry itself, so it can update isCheck() and refresh
				// the list.
				getListener().onViewClick(v.getId(), getItem(getAdapterPosition()), getAdapterPosition());
			}
		}
	}


}

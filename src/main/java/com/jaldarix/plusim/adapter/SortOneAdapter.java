/*
 * Lists first-level categories in a RecyclerView as item_shop_filter NavView rows, each showing a
 * CategoryInfo's name. The selected state comes from the category's check flag. A tap on the
 * NavView goes to the IAdapterListener with the category and its position. Nothing in this class
 * changes the check flag, so a new selection shows only after the caller updates the items and
 * refreshes.
 */
package com.jaldarix.plusim.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.jaldarix.plusim.R;
import com.jaldarix.plusim.bean.CategoryInfo;
import com.hy.frame.adapter.BaseRecyclerAdapter;
import com.hy.frame.adapter.IAdapterListener;
import com.hy.frame.view.NavView;
import com.hy.frame.view.recycler.BaseHolder;

import java.util.List;

/**
 * 一级分类列表
 */
public class SortOneAdapter extends BaseRecyclerAdapter<CategoryInfo> {
	public SortOneAdapter(Context mContext, List<CategoryInfo> list, IAdapterListener listener) {
		super(mContext, list, listener);
	}

	@Override
	protected RecyclerView.ViewHolder createView(ViewGroup parent) {
		return new ItemHolder(inflate(parent, R.layout.item_shop_filter));
	}

	@Override
	protected void bindViewData(RecyclerView.ViewHolder holder, int position) {
		ItemHolder h = (ItemHolder) holder;
		CategoryInfo item = getItem(position);
		// Set on every bind so that a recycled row does not keep another category's selected
		// state.
		h.navItem.setSelected(item.isCheck());
		h.navItem.setText(item.getName());
	}

	class ItemHolder extends BaseHolder implements View.OnClickListener {
		private NavView navItem;

		public ItemHolder(View v) {
			super(v);
			navItem = getView(v, R.id.shop_filter_i_navItem);
			// Only the NavView listens for taps, not the row root, so the id passed on is
			// shop_filter_i_navItem.
			navItem.setOnClickListener(this);
		}

		@Override
		public void onClick(View v) {
			if (getListener() != null)
				getListener().onViewClick(v.getId(), getItem(getAdapterPosition()), getAdapterPosition());
		}
	}
}

/*
 * Feeds a RecyclerView with rows built from the item_shop_dishes layout for a list of DishesInfo
 * items. Binding a row sets only its padding and reads no item data. A tap on a row goes to the
 * adapter's listener together with that row's item and position.
 */
package com.jaldarix.plusim.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.jaldarix.plusim.R;
import com.jaldarix.plusim.bean.DishesInfo;
import com.hy.frame.adapter.BaseRecyclerAdapter;
import com.hy.frame.adapter.IAdapterListener;
import com.hy.frame.view.recycler.BaseHolder;

import java.util.List;

public class DishesAdapter extends BaseRecyclerAdapter<DishesInfo> {


	public DishesAdapter(Context context, List<DishesInfo> datas, IAdapterListener listener) {
		super(context, datas, listener);
	}


	@Override
	protected RecyclerView.ViewHolder createView(ViewGroup parent) {
		return new ItemHolder(inflate(parent, R.layout.item_shop_dishes));
	}

	@Override
	protected void bindViewData(RecyclerView.ViewHolder holder, int position) {
		ItemHolder h = (ItemHolder) holder;
		int p, l, t, r, b;
		// Left and top padding use margin_normal, and right padding is always zero.
		p = getContext().getResources().getDimensionPixelSize(R.dimen.margin_normal);
		r = b = 0;
		l = t = p;
		// the last items also get bottom padding
		if (getItemCount() - position < 3)
			b = p;
		// This runs on every bind so that a recycled row loses bottom padding it had at an earlier
		// position. Example with 5 items: positions 3 and 4 give 2 and 1, which are below 3, so
		// they get bottom padding. Position 2 gives 3, so it does not.
		h.v.setPadding(l, t, r, b);
	}


	class ItemHolder extends BaseHolder implements View.OnClickListener {
		/**
		 * Keeps the row's root view so bindViewData can pad it.
		 */
		private View v;

		private ImageView imgEvent;
		private TextView txtState, txtTitle, txtDate, txtDesc;

		public ItemHolder(View v) {
			super(v);
			this.v = v;
			v.setOnClickListener(this);
			imgEvent = getView(v, R.id.event_i_imgEvent);
			txtState = getView(v, R.id.event_i_txtState);
			txtTitle = getView(v, R.id.event_i_txtTitle);
			txtDate = getView(v, R.id.event_i_txtDate);
			txtDesc = getView(v, R.id.event_i_txtDesc);
		}

		@Override
		public void onClick(View v) {
			if (getListener() != null) {
				// The id passed is the row root's, because the root is the only view given this
				// listener.
				getListener().onViewClick(v.getId(), getItem(getAdapterPosition()), getAdapterPosition());
			}
		}
	}


}

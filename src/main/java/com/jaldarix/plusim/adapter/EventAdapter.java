/*
 * Shows EventInfo items as rows from the item_event layout. Each row shows an image loaded through
 * ComUtil.displayImage, plus the title, description and date. A state label appears only when
 * isDoing() is true. Each holder sizes its image once when it is created, and a tap on a row
 * reports the row's item and position to the adapter listener.
 */
package com.jaldarix.plusim.adapter;

import android.content.Context;
import android.content.res.Resources;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.jaldarix.plusim.R;
import com.jaldarix.plusim.bean.EventInfo;
import com.jaldarix.plusim.utils.ComUtil;
import com.hy.frame.adapter.BaseRecyclerAdapter;
import com.hy.frame.adapter.IAdapterListener;
import com.hy.frame.view.recycler.BaseHolder;

import java.util.List;

public class EventAdapter extends BaseRecyclerAdapter<EventInfo> {


	public EventAdapter(Context context, List<EventInfo> datas, IAdapterListener listener) {
		super(context, datas, listener);
	}


	@Override
	protected RecyclerView.ViewHolder createView(ViewGroup parent) {
		return new ItemHolder(inflate(parent, R.layout.item_event));
	}

	@Override
	protected void bindViewData(RecyclerView.ViewHolder holder, int position) {
		ItemHolder h = (ItemHolder) holder;

		EventInfo item = getItem(position);
		ComUtil.displayImage(getContext(), h.imgEvent, item.getThumb());
		// Visibility is set on every bind so that a reused holder does not keep the previous
		// item's label. GONE also removes the label's space from the layout.
		h.txtState.setVisibility(item.isDoing() ? View.VISIBLE : View.GONE);
		h.txtTitle.setText(item.getTitle());
		h.txtDesc.setText(item.getDescription());
		h.txtDate.setText(item.getDate());
	}


	class ItemHolder extends BaseHolder implements View.OnClickListener {

		private ImageView imgEvent;
		private TextView txtState, txtTitle, txtDate, txtDesc;

		public ItemHolder(View v) {
			super(v);
			v.setOnClickListener(this);
			imgEvent = getView(v, R.id.event_i_imgEvent);
			txtState = getView(v, R.id.event_i_txtState);
			txtTitle = getView(v, R.id.event_i_txtTitle);
			txtDate = getView(v, R.id.event_i_txtDate);
			txtDesc = getView(v, R.id.event_i_txtDesc);

			// image height is half of the usable screen width
			Resources res = getContext().getResources();
			// This is computed once per holder, because it depends on the screen and not on the
			// item. Example: a width of 1080 px with a 32 px margin gives (1080 - 64) / 2 = 508
			// px. Integer division drops any odd half pixel.
			imgEvent.getLayoutParams().height = (res.getDisplayMetrics().widthPixels - res.getDimensionPixelSize(R.dimen.margin_normal) * 2) / 2;
		}

		@Override
		public void onClick(View v) {
			if (getListener() != null) {
				// The position is read at click time, so it reflects where the row is now and not
				// where it was first bound.
				getListener().onViewClick(v.getId(), getItem(getAdapterPosition()), getAdapterPosition());
			}
		}
	}


}

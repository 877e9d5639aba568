/*
 * Lists collected events in a RecyclerView. createView inflates item_user_collection into an
 * ItemHolder, which finds its four views once and makes the whole row clickable. bindViewData then
 * sets the title, the description, a two-colour date line and the thumbnail. Row taps are passed
 * to the IAdapterListener with the view id, the EventInfo and the adapter position.
 */
package com.jaldarix.plusim.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.jaldarix.plusim.R;
import com.jaldarix.plusim.bean.EventInfo;
import com.jaldarix.plusim.utils.ComUtil;
import com.hy.frame.adapter.BaseRecyclerAdapter;
import com.hy.frame.adapter.IAdapterListener;
import com.hy.frame.util.HyUtil;
import com.hy.frame.view.NavView;
import com.hy.frame.view.recycler.BaseHolder;

import java.util.List;

public class CollectEventAdapter extends BaseRecyclerAdapter<EventInfo> {

	public CollectEventAdapter(Context context, List<EventInfo> datas, IAdapterListener listener) {
		super(context, datas, listener);
	}

	@Override
	protected RecyclerView.ViewHolder createView(ViewGroup parent) {
		return new ItemHolder(inflate(parent, R.layout.item_user_collection));
	}

	@Override
	protected void bindViewData(RecyclerView.ViewHolder holder, int position) {
		ItemHolder h = (ItemHolder) holder;
		EventInfo item = getItem(position);

		h.txtName.setText(item.getTitle());
		h.txtDesc.setText(item.getDescription());

		// The prefix is five characters long, which is why the spans below split at index 5; a
		// null date would appear as the text null after it.
		String dateText = "活动时间：" + item.getDate();
		SpannableString span = new SpannableString(dateText);
		span.setSpan(new ForegroundColorSpan(getContext().getResources().getColor(R.color.txt_black)), 0, 5, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
		// Ending at dateText.length() keeps the blue part correct for dates of any length.
		span.setSpan(new ForegroundColorSpan(getContext().getResources().getColor(R.color.txt_blue)), 5, dateText.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
		h.txtDate.setText(span);

		// An empty thumbnail becomes null before it reaches displayHead.
		ComUtil.displayHead(getContext(), h.navGroup.getIcoKey(), HyUtil.isEmpty(item.getThumb()) ? null : item.getThumb());
	}

	class ItemHolder extends BaseHolder implements View.OnClickListener {
		private NavView navGroup;
		private TextView txtName;
		private TextView txtDesc;
		private TextView txtDate;

		public ItemHolder(View v) {
			super(v);
			// The listener goes on the row root, so a tap anywhere on the row counts.
			v.setOnClickListener(this);
			navGroup = (NavView) CollectEventAdapter.this.getView(v, R.id.collection_group_navGroup);
			txtName = (TextView) CollectEventAdapter.this.getView(v, R.id.collection_group_txtName);
			txtDesc = (TextView) CollectEventAdapter.this.getView(v, R.id.collection_group_txtDesc);
			txtDate = (TextView) CollectEventAdapter.this.getView(v, R.id.collection_group_txtDate);
		}

		@Override
		public void onClick(View v) {
			// Without a listener the tap does nothing.
			if (CollectEventAdapter.this.getListener() != null) {
				CollectEventAdapter.this.getListener().onViewClick(v.getId(), CollectEventAdapter.this.getItem(this.getAdapterPosition()), this.getAdapterPosition());
			}
		}
	}
}

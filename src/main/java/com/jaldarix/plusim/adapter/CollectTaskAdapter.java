/*
 * Lists collected tasks in a RecyclerView. createView inflates item_collection_task into an
 * ItemHolder that looks up six views once, and bindViewData sets the title, description and
 * address, a two-colour date line, a styled reward line and the first thumbnail. Row taps reach
 * the IAdapterListener with the view id, the TaskInfo and the adapter position.
 */
package com.jaldarix.plusim.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.jaldarix.plusim.R;
import com.jaldarix.plusim.bean.TaskInfo;
import com.jaldarix.plusim.utils.ComUtil;
import com.hy.frame.adapter.BaseRecyclerAdapter;
import com.hy.frame.adapter.IAdapterListener;
import com.hy.frame.util.HyUtil;
import com.hy.frame.view.NavView;
import com.hy.frame.view.recycler.BaseHolder;

import java.util.List;

public class CollectTaskAdapter extends BaseRecyclerAdapter<TaskInfo> {

	public CollectTaskAdapter(Context context, List<TaskInfo> datas, IAdapterListener listener) {
		super(context, datas, listener);
	}

	@Override
	protected RecyclerView.ViewHolder createView(ViewGroup parent) {
		return new ItemHolder(inflate(parent, R.layout.item_collection_task));
	}

	@Override
	protected void bindViewData(RecyclerView.ViewHolder holder, int position) {
		ItemHolder h = (ItemHolder) holder;
		TaskInfo item = getItem(position);

		h.txtName.setText(item.getTitle());
		h.txtDesc.setText(item.getDescribe());
		h.txtAddr.setText(item.getAddr());

		// The five-character prefix is black and the date after index 5 is blue, up to the end of
		// the string.
		String dateText = "活动时间：" + item.getDate();
		SpannableString span = new SpannableString(dateText);
		span.setSpan(new ForegroundColorSpan(getContext().getResources().getColor(R.color.txt_black)), 0, 5, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
		span.setSpan(new ForegroundColorSpan(getContext().getResources().getColor(R.color.txt_blue)), 5, dateText.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
		h.txtTime.setText(span);

		// The two-character prefix sets the split at index 2: for a money value of 50 the text is
		// 悬赏50, with 悬赏 black at 14sp and 50 red at 20sp.
		String price = "悬赏" + item.getMoney();
		SpannableString span2 = new SpannableString(price);
		span2.setSpan(new ForegroundColorSpan(getContext().getResources().getColor(R.color.txt_black)), 0, 2, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
		// span2.length() equals price.length(), so the red part runs to the end whatever the
		// length of the amount.
		span2.setSpan(new ForegroundColorSpan(getContext().getResources().getColor(R.color.txt_red)), 2, span2.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
		span2.setSpan(new AbsoluteSizeSpan(HyUtil.sp2px(getContext(), 14f)), 0, 2, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
		span2.setSpan(new AbsoluteSizeSpan(HyUtil.sp2px(getContext(), 20f)), 2, span2.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
		h.txtPrice.setText(span2);

		// Thumbnails are a list and only the first is shown; an empty list yields null instead of
		// calling get(0).
		ComUtil.displayHead(getContext(), h.navGroup.getIcoKey(), HyUtil.isEmpty(item.getThumb()) ? null : item.getThumb().get(0));
	}

	/**
	 * Keeps the six views found once per holder, so binding does no lookups.
	 */
	class ItemHolder extends BaseHolder implements View.OnClickListener {
		private NavView navGroup;
		private TextView txtName;
		private TextView txtTime;
		private TextView txtDesc;
		private TextView txtAddr;
		private TextView txtPrice;

		public ItemHolder(View v) {
			super(v);
			// Whole-row clicks land in onClick below.
			v.setOnClickListener(this);
			navGroup = (NavView) CollectTaskAdapter.this.getView(v, R.id.collection_task_navGroup);
			txtName = (TextView) CollectTaskAdapter.this.getView(v, R.id.collection_task_txtName);
			txtTime = (TextView) CollectTaskAdapter.this.getView(v, R.id.collection_task_txtTime);
			txtDesc = (TextView) CollectTaskAdapter.this.getView(v, R.id.collection_task_txtDesc);
			txtAddr = (TextView) CollectTaskAdapter.this.getView(v, R.id.collection_task_txtAddr);
			txtPrice = (TextView) CollectTaskAdapter.this.getView(v, R.id.collection_task_txtPrice);
		}

		@Override
		public void onClick(View v) {
			// No listener means the tap is ignored.
			if (CollectTaskAdapter.this.getListener() != null) {
				CollectTaskAdapter.this.getListener().onViewClick(v.getId(), CollectTaskAdapter.this.getItem(this.getAdapterPosition()), this.getAdapterPosition());
			}
		}
	}
}

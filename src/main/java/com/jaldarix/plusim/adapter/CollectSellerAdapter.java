/*
 * Lists collected merchants in a RecyclerView. createView inflates item_collection_seller into an
 * ItemHolder that finds six views once, and bindViewData writes the name, description, area, an
 * empty count, a styled discount label and the logo. The discount label is one SpannableString
 * whose number part and trailing 折 get different colours and sizes. Tapping a row passes the view
 * id, the MerchantInfo and the adapter position to the IAdapterListener, if one was given.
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
import com.jaldarix.plusim.bean.MerchantInfo;
import com.jaldarix.plusim.utils.ComUtil;
import com.hy.frame.adapter.BaseRecyclerAdapter;
import com.hy.frame.adapter.IAdapterListener;
import com.hy.frame.util.HyUtil;
import com.hy.frame.view.NavView;
import com.hy.frame.view.recycler.BaseHolder;

import java.util.List;

public class CollectSellerAdapter extends BaseRecyclerAdapter<MerchantInfo> {

	public CollectSellerAdapter(Context context, List<MerchantInfo> datas, IAdapterListener listener) {
		super(context, datas, listener);
	}

	@Override
	protected RecyclerView.ViewHolder createView(ViewGroup parent) {
		return new ItemHolder(inflate(parent, R.layout.item_collection_seller));
	}

	@Override
	protected void bindViewData(RecyclerView.ViewHolder holder, int position) {
		ItemHolder h = (ItemHolder) holder;
		MerchantInfo item = getItem(position);

		h.txtName.setText(item.getName());
		h.txtDesc.setText(item.getDescriptions());
		h.txtAddr.setText(item.getArea());
		// The count field is cleared on each bind, so a reused holder shows no earlier text.
		h.txtNum.setText("");

		// The discount is divided by 10 for display, so 85 becomes "8.5折"; the final 折 is styled
		// separately.
		String discount = HyUtil.removeNumberZero(String.valueOf(item.getDiscount() / 10f)) + "折";
		SpannableString span = new SpannableString(discount);
		// Everything except the last character is red at 20sp. For 85 that is "8.5".
		span.setSpan(new ForegroundColorSpan(getContext().getResources().getColor(R.color.txt_red)), 0, discount.length() - 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
		// The last character, 折, is black at 14sp; indices from discount.length() - 1 cover
		// exactly that one character.
		span.setSpan(new ForegroundColorSpan(getContext().getResources().getColor(R.color.txt_black)), discount.length() - 1, discount.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
		// Sizes are converted from sp to pixels because AbsoluteSizeSpan is given a pixel size
		// here.
		span.setSpan(new AbsoluteSizeSpan(HyUtil.sp2px(getContext(), 20f)), 0, discount.length() - 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
		span.setSpan(new AbsoluteSizeSpan(HyUtil.sp2px(getContext(), 14f)), discount.length() - 1, discount.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
		h.txtDiscount.setText(span);

		// The logo goes to displayHead unchanged; no empty check turns it into null here.
		ComUtil.displayHead(this.getContext(), h.navGroup.getIcoKey(), item.getLogo());
	}

	/**
	 * Holds the row's views, found once when the holder is created.
	 */
	class ItemHolder extends BaseHolder implements View.OnClickListener {
		private NavView navGroup;
		private TextView txtName;
		private TextView txtNum;
		private TextView txtDesc;
		private TextView txtAddr;
		private TextView txtDiscount;

		public ItemHolder(View v) {
			super(v);
			// Clicks are taken on the whole row view.
			v.setOnClickListener(this);
			navGroup = (NavView) CollectSellerAdapter.this.getView(v, R.id.collection_seller_navGroup);
			txtName = (TextView) CollectSellerAdapter.this.getView(v, R.id.collection_seller_txtName);
			txtNum = (TextView) CollectSellerAdapter.this.getView(v, R.id.collection_seller_txtNum);
			txtDesc = (TextView) CollectSellerAdapter.this.getView(v, R.id.collection_seller_txtDesc);
			txtAddr = (TextView) CollectSellerAdapter.this.getView(v, R.id.collection_seller_txtAddr);
			txtDiscount = (TextView) CollectSellerAdapter.this.getView(v, R.id.collection_seller_txtDiscount);
		}

		@Override
		public void onClick(View v) {
			// Taps are dropped when no listener was supplied.
			if (CollectSellerAdapter.this.getListener() != null) {
				CollectSellerAdapter.this.getListener().onViewClick(v.getId(), CollectSellerAdapter.this.getItem(this.getAdapterPosition()), this.getAdapterPosition());
			}
		}
	}

}

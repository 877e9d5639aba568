/*
 * Lists vouchers in a RecyclerView, one item_user_voucher row per VoucherInfo. Each row shows the
 * type title and a price styled as a small ￥ sign followed by a large amount. Each bind picks one
 * of two sets of colors and background, depending on whether the voucher is usable. Taps on a row
 * go to the IAdapterListener with the voucher and its position.
 */
package com.jaldarix.plusim.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.AbsoluteSizeSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jaldarix.plusim.R;
import com.jaldarix.plusim.bean.VoucherInfo;
import com.hy.frame.adapter.BaseRecyclerAdapter;
import com.hy.frame.adapter.IAdapterListener;
import com.hy.frame.util.HyUtil;
import com.hy.frame.view.recycler.BaseHolder;

import java.util.List;

/**
 * 代金券列表适配器
 */
public class VoucherAdapter extends BaseRecyclerAdapter<VoucherInfo> {
	public VoucherAdapter(Context mContext, List<VoucherInfo> list, IAdapterListener listener) {
		super(mContext, list, listener);
	}
	@Override
	protected RecyclerView.ViewHolder createView(ViewGroup parent) {
		return new ItemHolder(inflate(parent, R.layout.item_user_voucher));
	}

	@Override
	protected void bindViewData(RecyclerView.ViewHolder holder, int position) {
		ItemHolder h = (ItemHolder) holder;
		VoucherInfo item = getItem(position);
		h.txtType.setText(item.getTypeTitle());
		// The money value is divided by 100, turned into a string and passed through
		// HyUtil.removeNumberZero. The ￥ sign is always the single first character, which the span
		// bounds below rely on.
		String price="￥"+HyUtil.removeNumberZero(String.valueOf(item.getMoney()/100));
		SpannableString span=new SpannableString(price);
		// The sign at index 0 to 1 is 16sp and the rest is 30sp, each converted to pixels because
		// AbsoluteSizeSpan takes a pixel size here.
		span.setSpan(new AbsoluteSizeSpan(HyUtil.sp2px(getContext(), 16)),0,1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
		span.setSpan(new AbsoluteSizeSpan(HyUtil.sp2px(getContext(),30)),1,price.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
		h.txtPrice.setText(span);
		// Each branch sets all four text colors and the background, so a recycled row never keeps
		// the other state's styling. The type text is black in both cases.
		if(item.isUseful()){
			h.txtPrice.setTextColor(getContext().getResources().getColor(R.color.txt_red));
			h.txtName.setTextColor(getContext().getResources().getColor(R.color.theme));
			h.txtDesc.setTextColor(getContext().getResources().getColor(R.color.txt_black));
			h.txtType.setTextColor(getContext().getResources().getColor(R.color.txt_black));
			// Usable vouchers get the ico_voucher_bg_y background and the others get
			// ico_voucher_bg_n.
			h.rlyBg.setBackgroundResource(R.mipmap.ico_voucher_bg_y);
		}else {
			h.txtPrice.setTextColor(getContext().getResources().getColor(R.color.txt_gray_light));
			h.txtName.setTextColor(getContext().getResources().getColor(R.color.txt_gray_light));
			h.txtDesc.setTextColor(getContext().getResources().getColor(R.color.txt_gray_light));
			h.txtType.setTextColor(getContext().getResources().getColor(R.color.txt_black));
			h.rlyBg.setBackgroundResource(R.mipmap.ico_voucher_bg_n);
		}
	}

	class ItemHolder extends BaseHolder implements View.OnClickListener {
		private TextView txtName,txtDesc,txtType,txtPrice;
		private RelativeLayout rlyBg;

		public ItemHolder(View v) {
			super(v);
			// The whole row is clickable, unusable vouchers included, and the listener gets the
			// row root's id.
			v.setOnClickListener(this);
			txtName = getView(v, R.id.voicher_txtName);
			txtDesc = getView(v, R.id.voicher_txtDesc);
			txtType = getView(v, R.id.voicher_txtType);
			txtPrice = getView(v, R.id.voicher_txtPrice);
			rlyBg = getView(v, R.id.voicher_rlyBg);
		}

		@Override
		public void onClick(View v) {
			if (getListener() != null)
				getListener().onViewClick(v.getId(), getItem(getAdapterPosition()), getAdapterPosition());
		}
	}
}

/*
 * Lists user orders in a RecyclerView, one item_user_order row per OrderInfo, showing description,
 * date, paid amount and an order number in two colors. The name text is cleared on each bind
 * rather than filled from the item. Taps on a row go to the IAdapterListener with the order and
 * its position.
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
import com.jaldarix.plusim.bean.OrderInfo;
import com.jaldarix.plusim.utils.ComUtil;
import com.hy.frame.adapter.BaseRecyclerAdapter;
import com.hy.frame.adapter.IAdapterListener;
import com.hy.frame.util.HyUtil;
import com.hy.frame.view.NavView;
import com.hy.frame.view.recycler.BaseHolder;

import java.util.List;

/**
 * 用户订单适配器
 */
public class UserOrderAdapter extends BaseRecyclerAdapter<OrderInfo> {
	public UserOrderAdapter(Context mContext, List<OrderInfo> list, IAdapterListener listener) {
		super(mContext, list, listener);
	}

	@Override
	protected RecyclerView.ViewHolder createView(ViewGroup parent) {
		return new ItemHolder(inflate(parent,R.layout.item_user_order));
	}

	@Override
	protected void bindViewData(RecyclerView.ViewHolder holder, int position) {
		ItemHolder h = (ItemHolder) holder;
		OrderInfo item = getItem(position);
		// Cleared so that a recycled row shows no earlier text.
		h.txtName.setText("");
		h.txtDesc.setText(item.getDescriptions());
		h.txtDate.setText(item.getDate());
		// Dividing by 100f gives a float, so an amount of 1250 becomes 12.5 before
		// HyUtil.formatToMoney formats it.
		h.txtPrice.setText(HyUtil.formatToMoney(item.getPay_money()/100f));
		// The prefix 订单号： is four characters long, and the span bounds below depend on that
		// length.
		String orderNum="订单号："+ item.getPay_no();
		SpannableString span=new SpannableString(orderNum);
		// Characters 0 to 4 (the prefix) are black and the rest (the number) blue, so for
		// "订单号：123" the blue span covers 4 to 7. Changing the prefix means changing these bounds.
		span.setSpan(new ForegroundColorSpan(getContext().getResources().getColor(R.color.txt_black)),0,4, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
		span.setSpan(new ForegroundColorSpan(getContext().getResources().getColor(R.color.txt_blue)),4,orderNum.length(),Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
		h.txtOrderNum.setText(span);
		ComUtil.displayHead(getContext(),h.navOrderGroup.getIcoKey(),null);
	}

	class ItemHolder extends BaseHolder implements View.OnClickListener {
		private NavView navOrderGroup;
		private TextView txtName,txtDesc,txtDate,txtOrderNum,txtPrice;

		public ItemHolder(View v) {
			super(v);
			// The whole row is clickable, so the listener receives the row root's id.
			v.setOnClickListener(this);
			navOrderGroup = getView(v, R.id.order_gruop_navOrderGroup);
			txtName = getView(v, R.id.order_gruop_txtName);
			txtDesc = getView(v, R.id.order_gruop_txtDesc);
			txtDate = getView(v, R.id.order_gruop_txtDate);
			txtOrderNum = getView(v, R.id.order_gruop_txtOrderNum);
			// The price view is looked up by a msg_group id, so item_user_order must contain that
			// id.
			txtPrice = getView(v, R.id.msg_group_i_txtPrice);
		}

		@Override
		public void onClick(View v) {
			if (getListener() != null)
				getListener().onViewClick(v.getId(), getItem(getAdapterPosition()), getAdapterPosition());
		}
	}
}

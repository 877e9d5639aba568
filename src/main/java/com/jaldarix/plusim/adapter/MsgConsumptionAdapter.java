/*
 * Shows MsgConsumptionInfo records as detail rows from item_msg_consumption_detail. Each of eight
 * item values — time, type, date, price, bank, object, content and code — goes straight into its
 * own TextView. A tap on a row reports the record and its position to the adapter listener.
 */
package com.jaldarix.plusim.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.jaldarix.plusim.R;
import com.jaldarix.plusim.bean.MsgConsumptionInfo;
import com.hy.frame.adapter.BaseRecyclerAdapter;
import com.hy.frame.adapter.IAdapterListener;
import com.hy.frame.view.recycler.BaseHolder;

import java.util.List;

public class MsgConsumptionAdapter extends BaseRecyclerAdapter<MsgConsumptionInfo> {


	public MsgConsumptionAdapter(Context context, List<MsgConsumptionInfo> datas, IAdapterListener listener) {
		super(context, datas, listener);
	}


	@Override
	protected RecyclerView.ViewHolder createView(ViewGroup parent) {
		return new ItemHolder(inflate(parent, R.layout.item_msg_consumption_detail));
	}

	@Override
	protected void bindViewData(RecyclerView.ViewHolder holder, int position) {
		ItemHolder h = (ItemHolder) holder;

		MsgConsumptionInfo item = getItem(position);

		// Values are shown exactly as the getters return them, with no formatting or conversion.
		// Any display format, such as currency for the price, must already be present in the item.
		h.txtTime.setText(item.getTime());
		h.txtType.setText(item.getType());
		h.txtDate.setText(item.getDate());
		h.txtPrice.setText(item.getPrice());
		h.txtBank.setText(item.getBank());
		h.txtObject.setText(item.getObject());
		h.txtContent.setText(item.getContent());
		h.txtCode.setText(item.getCode());

	}


	class ItemHolder extends BaseHolder implements View.OnClickListener {


		private TextView txtTime, txtType, txtDate, txtPrice, txtBank, txtObject, txtContent, txtCode;

		public ItemHolder(View v) {
			super(v);
			// The root view is the click target, so its id is what the listener receives.
			v.setOnClickListener(this);

			txtTime = getView(v, R.id.item_msg_cp_detail_txtTime);
			txtType = getView(v, R.id.item_msg_cp_detail_txtType);
			txtDate = getView(v, R.id.item_msg_cp_detail_txtDate);
			txtPrice = getView(v, R.id.item_msg_cp_detail_txtPrice);
			txtBank = getView(v, R.id.item_msg_cp_detail_txtBank);
			txtObject = getView(v, R.id.item_msg_cp_detail_txtObject);
			txtContent = getView(v, R.id.item_msg_cp_detail_txtContent);
			txtCode = getView(v, R.id.item_msg_cp_detail_txtCode);
		}

		@Override
		public void onClick(View v) {
			if (getListener() != null) {
				// Both the item and the position are looked up at click time through
				// getAdapterPosition().
				getListener().onViewClick(v.getId(), getItem(getAdapterPosition()), getAdapterPosition());
			}
		}
	}


}

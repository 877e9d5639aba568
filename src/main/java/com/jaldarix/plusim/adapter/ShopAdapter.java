/*
 * Shows shops in a RecyclerView, one item_shop row per ShopInfo, with name, address, discount,
 * distance, category name and logo. The caller passes the list and the current location together
 * through refresh. bindViewData then reads that stored location to build each row's distance text.
 * Taps on a whole row go to the IAdapterListener with the row's item and position.
 */
package com.jaldarix.plusim.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.amap.api.location.AMapLocation;
import com.jaldarix.plusim.R;
import com.jaldarix.plusim.bean.ShopInfo;
import com.jaldarix.plusim.utils.ComUtil;
import com.hy.frame.adapter.BaseRecyclerAdapter;
import com.hy.frame.adapter.IAdapterListener;
import com.hy.frame.view.recycler.BaseHolder;

import java.util.List;

/**
 * 商铺适配器
 */
public class ShopAdapter extends BaseRecyclerAdapter<ShopInfo> {
	/**
	 * Null until refresh is first called, and passed unchanged to ShopInfo.getDistance.
	 */
	private AMapLocation aMapLocation;//当前位置

	public ShopAdapter(Context mContext, List<ShopInfo> list, IAdapterListener listener) {
		super(mContext, list, listener);
	}

	public void refresh(List<ShopInfo> list, AMapLocation aMapLocation) {
		// Set before super.refresh so that rows bound from the new list read the new location.
		this.aMapLocation = aMapLocation;
		super.refresh(list);
	}

	@Override
	protected RecyclerView.ViewHolder createView(ViewGroup parent) {
		return new ItemHolder(inflate(parent, R.layout.item_shop));
	}

	@Override
	protected void bindViewData(RecyclerView.ViewHolder holder, int position) {
		ItemHolder h = (ItemHolder) holder;
		ShopInfo item = getItem(position);
		h.txtShopName.setText(item.getName());
		h.txtAddress.setText(item.getAddr());
		// The discount string gets the 折 suffix, so a value of "8.5" shows as "8.5折".
		h.txtDiscount.setText(item.getDiscountStr() + "折");
		h.txtDistance.setText(item.getDistance(getContext(), aMapLocation));
		// A shop with no category passes null here, which clears any text left from a recycled
		// row.
		h.txtDesc.setText(item.getCategory() != null ? item.getCategory().getName() : null);
		ComUtil.displayHead(getContext(), h.imgLogo, item.getLogo());
	}

	class ItemHolder extends BaseHolder implements View.OnClickListener {
		private TextView txtShopName, txtDesc, txtDiscount, txtDistance, txtAddress;
		private ImageView imgLogo;

		public ItemHolder(View v) {
			super(v);
			// The whole row is clickable, so the id handed to the listener is the row root's id.
			v.setOnClickListener(this);
			imgLogo = getView(v, R.id.shop_i_imgLogo);
			txtShopName = getView(v, R.id.shop_i_txtShopName);
			txtDiscount = getView(v, R.id.shop_i_txtDiscount);
			txtAddress = getView(v, R.id.shop_i_txtAddress);
			txtDesc = getView(v, R.id.shop_i_txtDesc);
			txtDistance = getView(v, R.id.shop_i_txtDistance);
		}

		@Override
		public void onClick(View v) {
			// With no listener set, a tap does nothing.
			if (getListener() != null)
				getListener().onViewClick(v.getId(), getItem(getAdapterPosition()), getAdapterPosition());
		}
	}
}

/*
 * Binds MerchantMsgInfo merchants to item_merchant_not_active rows, each showing the seller name,
 * a logo and a fixed label meaning the review did not pass. bindViewData styles the label on every
 * bind. Row clicks go to the IAdapterListener with the merchant and its position.
 */
package com.jaldarix.plusim.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.jaldarix.plusim.R;
import com.jaldarix.plusim.bean.MerchantMsgInfo;
import com.jaldarix.plusim.utils.ComUtil;
import com.hy.frame.adapter.BaseRecyclerAdapter;
import com.hy.frame.adapter.IAdapterListener;
import com.hy.frame.util.HyUtil;
import com.hy.frame.view.NavView;
import com.hy.frame.view.recycler.BaseHolder;

import java.util.List;

public class NotAUditAdapter extends BaseRecyclerAdapter<MerchantMsgInfo> {

    public NotAUditAdapter(Context context, List<MerchantMsgInfo> datas, IAdapterListener listener) {
        super(context, datas, listener);
    }

    @Override
    protected RecyclerView.ViewHolder createView(ViewGroup parent) {
        return new ItemHolder(inflate(parent, R.layout.item_merchant_not_active));
    }

    @Override
    protected void bindViewData(RecyclerView.ViewHolder holder, int position) {
        ItemHolder h = (ItemHolder) holder;
        MerchantMsgInfo merchant = getItem(position);

        h.txtName.setText(merchant.getSeller_name());
        // The label text is fixed and does not depend on the merchant.
        h.txtType.setText("审核未通过");
        // An empty logo string becomes null before it is handed to displayHead.
        ComUtil.displayHead(getContext(), h.navMerchantGroup.getIcoKey(), HyUtil.isEmpty(merchant.getLog()) ? null : merchant.getLog());
        // The label's colour, background and padding are set in code on each bind. The layout is
        // also used by NotActiveAdapter, so the styling is not part of the shared layout. The
        // padding is padding_normal in pixels on all four sides.
        h.txtType.setTextColor(getContext().getResources().getColor(R.color.txt_black));
        h.txtType.setBackgroundResource(R.drawable.btn_yellow_round_selector);
        int dimen=getContext().getResources().getDimensionPixelSize(R.dimen.padding_normal);
        h.txtType.setPadding(dimen,dimen,dimen,dimen);
    }

    class ItemHolder extends BaseHolder implements View.OnClickListener {
        private NavView navMerchantGroup;
        private TextView txtName,
        txtType;

        public ItemHolder(View v) {
            super(v);
            v.setOnClickListener(this);
            navMerchantGroup = getView(v, R.id.not_active_gruop_navMerchantGroup);
            txtName = getView(v, R.id.not_active_gruop_txtName);
            txtType=getView(v,R.id.not_active_txtType);
        }

        @Override
        public void onClick(View v) {
            if (getListener() != null)
                getListener().onViewClick(v.getId(), getItem(getAdapterPosition()), getAdapterPosition());
        }
    }
}

/*
 * Binds MerchantInfo merchants to the same item_merchant_not_active layout and view ids as
 * NotAUditAdapter, showing the merchant name, its logo and a fixed label meaning not activated.
 * Row clicks go to the IAdapterListener with the merchant and its position.
 */
package com.jaldarix.plusim.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.jaldarix.plusim.R;
import com.jaldarix.plusim.bean.MerchantInfo;
import com.jaldarix.plusim.utils.ComUtil;
import com.hy.frame.adapter.BaseRecyclerAdapter;
import com.hy.frame.adapter.IAdapterListener;
import com.hy.frame.view.NavView;
import com.hy.frame.view.recycler.BaseHolder;

import java.util.List;

public class NotActiveAdapter extends BaseRecyclerAdapter<MerchantInfo> {

    public NotActiveAdapter(Context context, List<MerchantInfo> datas, IAdapterListener listener) {
        super(context, datas, listener);
    }

    @Override
    protected RecyclerView.ViewHolder createView(ViewGroup parent) {
        // Shares its layout with NotAUditAdapter, so renaming or removing these view ids affects
        // both adapters.
        return new ItemHolder(inflate(parent, R.layout.item_merchant_not_active));
    }

    @Override
    protected void bindViewData(RecyclerView.ViewHolder holder, int position) {
        ItemHolder h = (ItemHolder) holder;
        MerchantInfo merchant = getItem(position);

        h.txtName.setText(merchant.getName());
        // Unlike NotAUditAdapter, no colour, background or padding is set here, so the label keeps
        // whatever the layout defines.
        h.txtType.setText("未激活");
        // The logo is passed as it is, with no empty-to-null conversion as in the other adapters.
        ComUtil.displayHead(getContext(), h.navMerchantGroup.getIcoKey(), merchant.getLogo());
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
            txtType = getView(v, R.id.not_active_txtType);
        }

        @Override
        public void onClick(View v) {
            if (getListener() != null)
                getListener().onViewClick(v.getId(), getItem(getAdapterPosition()), getAdapterPosition());
        }
    }
}

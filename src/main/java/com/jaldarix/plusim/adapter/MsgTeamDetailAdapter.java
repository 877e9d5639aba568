/*
 * Binds MsgTeamDetailInfo entries to item_msg_team_detail rows, showing a title, an optional
 * price, the content and the add time. bindViewData builds the price as a styled SpannableString,
 * and item clicks are handed to the IAdapterListener with the entry and its position.
 */
package com.jaldarix.plusim.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.jaldarix.plusim.R;
import com.jaldarix.plusim.bean.MsgTeamDetailInfo;
import com.hy.frame.adapter.BaseRecyclerAdapter;
import com.hy.frame.adapter.IAdapterListener;
import com.hy.frame.util.HyUtil;
import com.hy.frame.view.recycler.BaseHolder;

import java.util.List;

public class MsgTeamDetailAdapter extends BaseRecyclerAdapter<MsgTeamDetailInfo> {


    public MsgTeamDetailAdapter(Context context, List<MsgTeamDetailInfo> datas, IAdapterListener listener) {
        super(context, datas, listener);
    }

    @Override
    protected RecyclerView.ViewHolder createView(ViewGroup parent) {
        return new ItemHolder(inflate(parent, R.layout.item_msg_team_detail));
    }

    @Override
    protected void bindViewData(RecyclerView.ViewHolder holder, int position) {
        ItemHolder h = (ItemHolder) holder;
        MsgTeamDetailInfo info = getItem(position);
        h.txtName.setText(info.getTitle());
        // The price is built as the currency sign, then the amount, then the unit character. The
        // two single-character ends are red at 14sp and the amount between them is black at 20sp.
        // For example, money "50" gives "¥50元" with length 4, so the spans cover [0,1), [1,3) and
        // [3,4). The middle span relies on the amount being at least one character, which the
        // isEmpty check here ensures.
        if(!HyUtil.isEmpty(info.getMoney())){
            String price = "¥"+info.getMoney()+"元";
            SpannableString sStr = new SpannableString(price);
            sStr.setSpan(new ForegroundColorSpan(getContext().getResources().getColor(R.color.txt_red)),0,1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            sStr.setSpan(new ForegroundColorSpan(getContext().getResources().getColor(R.color.txt_black)),1,price.length()-1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            sStr.setSpan(new ForegroundColorSpan(getContext().getResources().getColor(R.color.txt_red)),price.length()-1,price.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            sStr.setSpan(new AbsoluteSizeSpan(HyUtil.sp2px(getContext(),14)),0,1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            sStr.setSpan(new AbsoluteSizeSpan(HyUtil.sp2px(getContext(),20)),1,price.length()-1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            sStr.setSpan(new AbsoluteSizeSpan(HyUtil.sp2px(getContext(),14)),price.length()-1,price.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            h.txtPrice.setText(sStr);
            h.txtPrice.setVisibility(View.VISIBLE);
        }else{
            // INVISIBLE keeps the price's space in the layout, so rows without an amount keep the
            // same shape. Setting visibility in both branches also clears what a recycled holder
            // showed before.
            h.txtPrice.setVisibility(View.INVISIBLE);
        }
        h.txtContent.setText(info.getContent());
        h.txtDate.setText(info.getAdd_time());
    }

    class ItemHolder extends BaseHolder implements View.OnClickListener {
        private TextView txtName,
                txtPrice,
                txtContent,
                txtDate;

        public ItemHolder(View v) {
            super(v);
            v.setOnClickListener(this);
            txtName = getView(v, R.id.msg_team_detail_txtName);
            txtPrice = getView(v, R.id.msg_team_detail_txtPrice);
            txtContent = getView(v, R.id.msg_team_detail_txtContent);
            txtDate = getView(v, R.id.msg_team_detail_txtDate);
        }

        /**
         * Forwards a tap on the whole row to the listener with the row root's id, the bound entry
         * and its adapter position.
         */
        @Override
        public void onClick(View v) {
            if (getListener() != null)
                getListener().onViewClick(v.getId(), getItem(getAdapterPosition()), getAdapterPosition());
        }
    }
}

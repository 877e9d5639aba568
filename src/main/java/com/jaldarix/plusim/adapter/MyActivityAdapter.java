/*
 * Binds EventInfo events to item_user_actiivty rows, showing the title, the description, a date
 * and a thumbnail head image. The type passed to the constructor picks which date each row shows.
 * Row clicks are passed to the IAdapterListener.
 */
package com.jaldarix.plusim.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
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

/**
 * 活动适配器
 */

public class MyActivityAdapter extends BaseRecyclerAdapter<EventInfo> {

    /**
     * Fixed for the adapter's lifetime. Only the value 2 changes anything, switching every row
     * from the event's date to its end date.
     */
    private int type;
    public MyActivityAdapter(Context context, List<EventInfo> datas, IAdapterListener listener,int type) {
        super(context, datas, listener);
        this.type=type;
    }

    @Override
    protected RecyclerView.ViewHolder createView(ViewGroup parent) {
        return new ItemHolder(inflate(parent, R.layout.item_user_actiivty));
    }

    @Override
    protected void bindViewData(RecyclerView.ViewHolder holder, int position) {
        ItemHolder h = (ItemHolder) holder;
        EventInfo event = getItem(position);
        h.txtName.setText(event.getTitle());
        h.txtDesc.setText(event.getDescription());
        // For example, an adapter built with type 2 shows getEndDate on every row, and any other
        // type shows getDate.
        h.txtDate.setText(type==2?event.getEndDate():event.getDate());
        // An empty thumbnail string is turned into null before being handed to displayHead, so it
        // never receives an empty source.
        ComUtil.displayHead(getContext(), h.navGroup.getIcoKey(), HyUtil.isEmpty(event.getThumb())? null : event.getThumb());
    }

    class ItemHolder extends BaseHolder implements View.OnClickListener {
        private NavView navGroup;
        private TextView txtName,
                txtDesc,
                txtDate;
        public ItemHolder(View v) {
            super(v);
            v.setOnClickListener(this);
            navGroup=getView(v,R.id.activity_group_navActGroup);
            txtName=getView(v,R.id.activity_group_navActName);
            txtDesc=getView(v,R.id.activity_group_navActDesc);
            txtDate=getView(v,R.id.activity_group_navActDate);
        }
        @Override
        public void onClick(View v) {
            if (getListener()!=null)
                getListener().onViewClick(v.getId(),getItem(getAdapterPosition()),getAdapterPosition());
        }
    }
}

/*
 * Binds RecordInfo records to item_msg_group rows in a RecyclerView. The base adapter calls
 * createView once per new holder and bindViewData for each position shown. Each row shows the
 * inviting user's name, the description and the creation time, and only the first row gets a top
 * gap. Clicks on a row go to the shared IAdapterListener along with that row's item and position.
 */
package com.jaldarix.plusim.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.jaldarix.plusim.R;
import com.jaldarix.plusim.bean.RecordInfo;
import com.jaldarix.plusim.utils.ComUtil;
import com.hy.frame.adapter.BaseRecyclerAdapter;
import com.hy.frame.adapter.IAdapterListener;
import com.hy.frame.util.HyUtil;
import com.hy.frame.view.NavView;
import com.hy.frame.view.recycler.BaseHolder;

import java.util.List;

public class MsgTeamAdapter extends BaseRecyclerAdapter<RecordInfo> {


    public MsgTeamAdapter(Context context, List<RecordInfo> datas, IAdapterListener listener) {
        super(context, datas, listener);
    }

    @Override
    protected RecyclerView.ViewHolder createView(ViewGroup parent) {
        return new ItemHolder(inflate(parent, R.layout.item_msg_group));
    }

    @Override
    protected void bindViewData(RecyclerView.ViewHolder holder, int position) {
        ItemHolder h = (ItemHolder) holder;
        // The cast requires navMsgGroup's parent in item_msg_group to be a FrameLayout.
        FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams)h.navMsgGroup.getLayoutParams();
        // Holders are recycled, so the else branch must clear the margin. Without it, a holder
        // first bound at row 0 would keep its top gap when it is later reused further down the
        // list.
        if(position == 0){
            lp.setMargins(0,getContext().getResources().getDimensionPixelSize(R.dimen.margin_normal),0,0);
        }else{
            lp.setMargins(0,0,0,0);
        }
        RecordInfo info = getItem(position);
        h.txtShopName.setText(info.getInvitation_username());
        h.txtDesc.setText(info.getDescriptions());
        // The count badge is hidden on every row, whatever the record holds.
        h.txtMsgCount.setVisibility(View.GONE);
        // The creation time is shown as month-day and hour:minute only, so the year and seconds
        // are dropped.
        h.txtDate.setText(HyUtil.getDateTime(info.getCreate_time(),"MM-dd HH:mm"));
        // A null image source is passed for every row, so no per-record picture is supplied to the
        // icon.
        ComUtil.displayHead(getContext(), h.navMsgGroup.getIcoKey(), null);
    }

    /**
     * Looks up the row's views once when the holder is created. The whole row view is the click
     * target, so the id passed to the listener is the row root's id, not a child's.
     */
    class ItemHolder extends BaseHolder implements View.OnClickListener {
        private NavView navMsgGroup;
        private TextView txtShopName,
                txtMsgCount,
                txtDesc,
                txtDate;

        public ItemHolder(View v) {
            super(v);
            v.setOnClickListener(this);
            navMsgGroup = getView(v, R.id.msg_group_i_navMsgGroup);
            txtShopName = getView(v, R.id.msg_group_i_txtShopName);
            txtDesc = getView(v, R.id.msg_group_i_txtDesc);
            txtDate = getView(v, R.id.msg_group_i_txtDate);
            txtMsgCount = getView(v, R.id.msg_group_i_txtMsgCount);
        }

        @Override
        public void onClick(View v) {
            if (getListener() != null)
                getListener().onViewClick(v.getId(), getItem(getAdapterPosition()), getAdapterPosition());
        }
    }
}

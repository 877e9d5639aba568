/*
 * Binds ReferralsInfo users to item_user_referrals rows, showing a nickname, a username line with
 * the name part in blue, and an avatar. The status view is hidden. Row clicks go to the
 * IAdapterListener with the user and its position.
 */
package com.jaldarix.plusim.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.jaldarix.plusim.R;
import com.jaldarix.plusim.bean.ReferralsInfo;
import com.jaldarix.plusim.utils.ComUtil;
import com.hy.frame.adapter.BaseRecyclerAdapter;
import com.hy.frame.adapter.IAdapterListener;
import com.hy.frame.util.HyUtil;
import com.hy.frame.view.NavView;
import com.hy.frame.view.recycler.BaseHolder;

import java.util.List;

public class ReferralsAdapter extends BaseRecyclerAdapter<ReferralsInfo> {


    public ReferralsAdapter(Context context, List<ReferralsInfo> datas, IAdapterListener listener) {
        super(context, datas, listener);
    }

    @Override
    protected RecyclerView.ViewHolder createView(ViewGroup parent) {
        return new ItemHolder(inflate(parent, R.layout.item_user_referrals));
    }

    @Override
    protected void bindViewData(RecyclerView.ViewHolder holder, int position) {
        ItemHolder h = (ItemHolder) holder;
        ReferralsInfo referralsInfo = getItem(position);
        // A null item skips the whole bind, leaving the holder's views exactly as they were.
        if (referralsInfo != null) {
            // An empty nickname is replaced with a fixed placeholder text meaning "no nickname".
            h.txtUserName.setText(HyUtil.isEmpty(referralsInfo.getNicname())?"没有昵称":referralsInfo.getNicname());
            // The prefix "用户名：" is four characters, with a full-width colon, so the span starting
            // at index 4 colours only the username. For example, username "abc" gives length 7,
            // and characters 4 to 7 turn blue. The start index must change if the prefix does.
            String usernameStr="用户名："+referralsInfo.getUsername();
            SpannableString sStr = new SpannableString(usernameStr);
            sStr.setSpan(new ForegroundColorSpan(getContext().getResources().getColor(R.color.txt_blue)),4,usernameStr.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            h.txtDesc.setText(sStr);//用户名
            ComUtil.displayHead(getContext(), h.navItem.getIcoKey(), referralsInfo.getAvatar());
            // The status view is hidden on every bound row.
            h.txtType.setVisibility(View.GONE);
        }
    }

    class ItemHolder extends BaseHolder implements View.OnClickListener {
        private NavView navItem;
        private TextView txtUserName,
                txtDesc,
                txtType;

        public ItemHolder(View v) {
            super(v);
            v.setOnClickListener(this);
            navItem = getView(v, R.id.user_referrals_i_navItem);
            txtUserName = getView(v, R.id.user_referrals_i_txtUserName);
            txtDesc = getView(v, R.id.user_referrals_i_txtDesc);
            txtType = getView(v, R.id.user_referrals_i_txtType);
        }

        @Override
        public void onClick(View v) {
            if (getListener() != null)
                getListener().onViewClick(v.getId(), getItem(getAdapterPosition()), getAdapterPosition());
        }
    }
}

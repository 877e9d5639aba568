/*
 * Binds TaskInfo bounty tasks to item_task rows, each showing a price, a publish date, a title, an
 * address and a banner image. Each holder sets the image height once from the screen width.
 * bindViewData builds two coloured SpannableStrings per row. Row clicks go to the IAdapterListener
 * with the task and its position.
 */
package com.jaldarix.plusim.adapter;

import android.content.Context;
import android.content.res.Resources;
import android.support.v7.widget.RecyclerView;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.jaldarix.plusim.R;
import com.jaldarix.plusim.bean.TaskInfo;
import com.jaldarix.plusim.utils.ComUtil;
import com.hy.frame.adapter.BaseRecyclerAdapter;
import com.hy.frame.adapter.IAdapterListener;
import com.hy.frame.util.HyUtil;
import com.hy.frame.view.recycler.BaseHolder;

import java.util.List;

/**
 * 赏金任务适配器
 */

public class RewardTaskAdapter extends BaseRecyclerAdapter<TaskInfo> {

    public RewardTaskAdapter(Context context, List<TaskInfo> datas, IAdapterListener listener) {
        super(context, datas, listener);
    }

    @Override
    protected RecyclerView.ViewHolder createView(ViewGroup parent) {
        return new ItemHolder(inflate(parent, R.layout.item_task));
    }

    @Override
    protected void bindViewData(RecyclerView.ViewHolder holder, int position) {
        ItemHolder h = (ItemHolder) holder;
        TaskInfo task = getItem(position);
        // Only the leading currency sign, at index 0, is coloured black. The amount keeps the
        // view's own colour.
        String priceStr="￥"+task.getMoney();
        SpannableString sStr = new SpannableString(priceStr);
        sStr.setSpan(new ForegroundColorSpan(getContext().getResources().getColor(R.color.txt_black)),0,1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        h.txtPrice.setText(sStr);
        // The prefix "发布日期：" is five characters, so the blue span from index 5 covers just the
        // date. For example, a ten-character date gives length 15, and characters 5 to 15 are
        // blue.
        String dateStr="发布日期："+task.getDate();
        SpannableString sStr2 = new SpannableString(dateStr);
        sStr2.setSpan(new ForegroundColorSpan(getContext().getResources().getColor(R.color.txt_blue)),5,dateStr.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        h.txtDate.setText(sStr2);
        h.txtTitle.setText(task.getTitle());
        h.txtAddress.setText(task.getAddr());
        // getThumb is a list. When it is empty, null is passed; otherwise only its first element
        // is shown.
        ComUtil.displayImage(getContext(), h.imgAd, HyUtil.isEmpty(task.getThumb())? null : task.getThumb().get(0));
    }

    class ItemHolder extends BaseHolder implements View.OnClickListener {
        private ImageView imgAd;
        private TextView txtPrice,
                txtTitle,
                txtAddress,
                txtDate;
        public ItemHolder(View v) {
            super(v);
            v.setOnClickListener(this);
            imgAd=getView(v,R.id.task_i_imgAd);
            Resources res=getContext().getResources();
            // The height is half of the screen width minus margin_normal on both sides, using
            // integer division. For example, a 1080 px width and a 30 px margin give (1080 - 60) /
            // 2 = 510 px. It is set once per holder, so it is not recomputed on rebinds.
            imgAd.getLayoutParams().height=(res.getDisplayMetrics().widthPixels-res.getDimensionPixelSize(R.dimen.margin_normal)*2)/2;
            txtAddress=getView(v,R.id.task_i_txtAddress);
            txtTitle=getView(v,R.id.task_i_txtTitle);
            txtDate=getView(v,R.id.task_i_txtDate);
            txtPrice=getView(v,R.id.task_i_txtPrice);
        }
        @Override
        public void onClick(View v) {
            if (getListener()!=null)
                getListener().onViewClick(v.getId(),getItem(getAdapterPosition()),getAdapterPosition());
        }
    }
}

/*
 * Binds TaskInfo tasks to item_user_task rows, showing a default head, the title, a date, the
 * money and a status label. Each task's own type decides both the date shown and the label. Clicks
 * on a row go to the IAdapterListener with the task and its position.
 */
package com.jaldarix.plusim.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.jaldarix.plusim.R;
import com.jaldarix.plusim.bean.TaskInfo;
import com.hy.frame.adapter.BaseRecyclerAdapter;
import com.hy.frame.adapter.IAdapterListener;
import com.hy.frame.view.NavView;
import com.hy.frame.view.recycler.BaseHolder;

import java.util.List;

public class MyTaskAdapter extends BaseRecyclerAdapter<TaskInfo> {


    public MyTaskAdapter(Context context, List<TaskInfo> datas, IAdapterListener listener) {
        super(context, datas, listener);
    }

    @Override
    protected RecyclerView.ViewHolder createView(ViewGroup parent) {
        return new ItemHolder(inflate(parent, R.layout.item_user_task));
    }

    @Override
    protected void bindViewData(RecyclerView.ViewHolder holder, int position) {
        ItemHolder h = (ItemHolder) holder;
        TaskInfo task = getItem(position);
        // Every row gets the same bundled default head image; the task supplies no picture here.
        h.navTaskGroup.setImageResource(R.mipmap.def_head);
        h.navTaskName.setText(task.getTitle());
        // Type 1 is treated as finished and shows the end date. Every other type value shows the
        // regular date.
        h.navTaskDate.setText(task.getType()==1?task.getEndDate(): task.getDate());
        h.navTaskPrice.setText(task.getMoney());
        // Uses the same type test as the date, so a row labelled finished ("已完成") always shows the
        // end date, and one labelled participating ("正在参与") always shows the regular date.
        h.navTaskType.setText(task.getType()==1?"已完成":"正在参与");
    }

    class ItemHolder extends BaseHolder implements View.OnClickListener {
        private NavView navTaskGroup;
        private TextView navTaskName;
        private TextView navTaskDate;
        private TextView navTaskPrice;
        private TextView navTaskType;
        public ItemHolder(View v) {
            super(v);
            v.setOnClickListener(this);
            navTaskGroup=getView(v,R.id.task_group_navTaskGroup);
            navTaskName=getView(v,R.id.task_group_navTaskName);
            navTaskDate=getView(v,R.id.task_group_navTaskDate);
            navTaskPrice=getView(v,R.id.task_group_navTaskPrice);
            navTaskType=getView(v,R.id.task_group_navTaskType);
        }
        @Override
        public void onClick(View v) {
            if (getListener()!=null)
                getListener().onViewClick(v.getId(),getItem(getAdapterPosition()),getAdapterPosition());
        }
    }
}

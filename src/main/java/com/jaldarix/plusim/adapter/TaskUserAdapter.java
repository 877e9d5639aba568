/*
 * Shows task participants' avatars in a list-style view, one item_task_user ImageView per
 * TaskHead, with each image loaded through ComUtil.displayHead. Each avatar is made square when
 * its view is first created, sized so that eight fit across the screen width.
 */
package com.jaldarix.plusim.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.jaldarix.plusim.R;
import com.jaldarix.plusim.bean.TaskHead;
import com.jaldarix.plusim.utils.ComUtil;
import com.hy.frame.adapter.MyBaseAdapter;

import java.util.List;

/**
 * 任务用户头像列表
 */

public class TaskUserAdapter extends MyBaseAdapter<TaskHead> {
	public TaskUserAdapter(Context mContext, List<TaskHead> list) {
		super(mContext, list);
	}

	@Override
	public View getView(int position, View v, ViewGroup group) {
		if (v == null) {
			v = inflate(R.layout.item_task_user);
			new ViewCache(v);
		}
		ViewCache c = (ViewCache) v.getTag();
		TaskHead item = getItem(position);
		ComUtil.displayHead(getContext(), c.imgHead, item.getAvatar());
		return v;
	}

	class ViewCache {
		ImageView imgHead;

		public ViewCache(View v) {
			v.setTag(this);
			imgHead = getView(v, R.id.task_user_i_imgHead);
			// Eight avatars and nine margin_normal gaps share the screen width. For example, a
			// 1080px screen with 12px margins gives (1080 - 108) / 8 = 121px after integer
			// division.
			int width = (getContext().getResources().getDisplayMetrics().widthPixels
					- getContext().getResources().getDimensionPixelSize(R.dimen.margin_normal) * 9) / 8;
			imgHead.getLayoutParams().width = width;
			imgHead.getLayoutParams().height = width;
		}
	}
}

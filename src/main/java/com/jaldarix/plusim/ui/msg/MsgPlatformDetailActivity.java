/*
 * Displays the title and content of one platform message that MsgPlatformActivity passes under
 * C_FLAG. initView binds the two text views, and initData then reads the Parcelable and fills
 * them.
 */
package com.jaldarix.plusim.ui.msg;

import android.view.View;
import android.widget.TextView;

import com.jaldarix.plusim.R;
import com.jaldarix.plusim.bean.MsgPlatformInfo;
import com.jaldarix.plusim.common.BaseActivity;
import com.hy.frame.util.HyUtil;

/**
 * 消息通知-平台消息-详情
 */
public class MsgPlatformDetailActivity extends BaseActivity
{
	private MsgPlatformInfo msgInfo;
	private TextView txtName;
	private TextView txtContent;

	@Override
	public int initLayoutId()
	{
		return R.layout.act_msg_platform_detail;
	}

	@Override
	public void initView()
	{
		initHeaderBack(R.string.msg_notice_detail, 0);
		txtName = getView(R.id.msg_pf_detail_txtName);
		txtContent = getView(R.id.msg_pf_detail_txtContent);
	}

	@Override
	public void initData()
	{
		// The bundle must carry a MsgPlatformInfo under C_FLAG, because msgInfo is used without a
		// null check.
		msgInfo = getBundle().getParcelable("C_FLAG");
		// An empty title or content is shown as an empty string.
		txtName.setText(HyUtil.isEmpty(msgInfo.getTitle()) ? "" : msgInfo.getTitle());
		txtContent.setText(HyUtil.isEmpty(msgInfo.getContent()) ? "" : msgInfo.getContent());
	}

	@Override
	public void requestData()
	{
	}

	@Override
	public void updateUI()
	{
	}

	@Override
	public void onViewClick(View v)
	{
	}
}

/*
 * Shows the share menu. initView registers four rows for clicks, and onViewClick maps each row id
 * to the screen it opens: the user's QR code, the first- or second-level referral list, or the
 * referrer. The screen loads no data, so requestData and updateUI do nothing.
 */
package com.jaldarix.plusim.ui.share;

import android.view.View;

import com.jaldarix.plusim.R;
import com.jaldarix.plusim.common.BaseActivity;

/**
 * 分享
 */
public class ShareActivity extends BaseActivity {

	@Override
	public int initLayoutId() {
		return R.layout.act_user_share;
	}

	@Override
	public void initView() {
		setOnClickListener(R.id.user_share_kvMineQrcode);
		setOnClickListener(R.id.user_share_kvReferralsOne);
		setOnClickListener(R.id.user_share_kvReferralsTwo);
		setOnClickListener(R.id.user_share_kvReferrer);
	}

	@Override
	public void initData() {
		initHeaderBack(R.string.mine_share, 0);
	}

	@Override
	public void requestData() {

	}

	@Override
	public void updateUI() {
		
	}

	@Override
	public void onViewClick(View v) {
		// Ids without a case fall through the switch and do nothing.
		switch (v.getId()) {
		case R.id.user_share_kvReferralsOne:
			startAct(ReferralsOneActivity.class);
			break;
		case R.id.user_share_kvReferralsTwo:
			startAct(ReferralsTwoActivity.class);
			break;
		case R.id.user_share_kvMineQrcode:
			startAct(MineQrcodeActivity.class);
			break;
		case R.id.user_share_kvReferrer:
			startAct(ReferrerActivity.class);
			break;
		}
	}
}

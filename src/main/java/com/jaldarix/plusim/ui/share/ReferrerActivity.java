/*
 * Shows who referred the current user. initData shows a loading state and posts the referral
 * request. On success the returned object is kept in referrer, and updateUI fills the key-value
 * rows, choosing between a merchant layout and a member layout. Errors show the server message in
 * the no-data view.
 */
package com.jaldarix.plusim.ui.share;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.jaldarix.plusim.R;
import com.jaldarix.plusim.bean.ReferrerInfo;
import com.jaldarix.plusim.common.BaseActivity;
import com.jaldarix.plusim.utils.ComUtil;
import com.hy.frame.bean.ResultInfo;
import com.hy.frame.view.KeyValueView;

/**
 * 推荐人
 */
public class ReferrerActivity extends BaseActivity {
	// View
	private KeyValueView kvHead, kvUserName, kvNickName, kvJob, kvArea;
	private ImageView imgHead;
	/**
	 * Holds the member-only rows; it is hidden for merchants and shown again for members.
	 */
	private LinearLayout llyMember;

	private ReferrerInfo referrer;

	@Override
	public int initLayoutId() {
		return R.layout.act_user_referrer;
	}

	@Override
	public void initView() {
		kvHead = getView(R.id.user_referrer_kvHead);
		kvUserName = getView(R.id.user_referrer_kvUserName);
		kvNickName = getView(R.id.user_referrer_kvNickName);
		kvJob = getView(R.id.user_referrer_kvJob);
		kvArea = getView(R.id.user_referrer_kvArea);

		imgHead = getView(R.id.user_referrer_imgHead);
		llyMember = getView(R.id.user_referrer_llyMember);
	}

	@Override
	public void initData() {
		initHeaderBack(R.string.share_referrer, 0);
		showLoading();

		requestData();
	}

	@Override
	public void requestData() {
		getClient().setShowDialog(false);
		getClient().post(R.string.API_REFERRAL, ReferrerInfo.class);
	}

	@Override
	public void updateUI() {
		showCView();

		// Merchants reuse the head and user-name rows with relabelled keys for the logo and the
		// merchant name, and only the area row keeps its usual value.
		if (referrer.isMerchant()) {
			llyMember.setVisibility(View.GONE);
			
			kvHead.getTxtKey().setText("商家logo");
			ComUtil.displayHead(context, imgHead, referrer.getLogo());
			kvUserName.getTxtKey().setText("商家名称");
			kvUserName.setValue(referrer.getName());
			kvArea.setValue(referrer.getArea());
		} else {
			llyMember.setVisibility(View.VISIBLE);
			
			ComUtil.displayHead(context, imgHead, referrer.getAvatar());
			kvUserName.setValue(referrer.getUsername());
			kvNickName.setValue(referrer.getNicname());
			kvJob.setValue(referrer.getProfession());
			kvArea.setValue(referrer.getArea());
		}
	}

	@Override
	public void onViewClick(View v) {
	}

	@Override
	public void onRequestSuccess(ResultInfo info) {
		// updateUI reads referrer directly, so it must run only after a successful response has
		// set it.
		referrer = (ReferrerInfo) info.getObj();
		updateUI();

	}

	@Override
	public void onRequestError(ResultInfo info) {
		showNoData(info.getMsg());
	}

}

/*
 * Shows the share prompt: the submit button opens the user's QR code screen, and the header's
 * right-hand text opens the share rules in a web page.
 */
package com.jaldarix.plusim.ui.share;

import android.os.Bundle;
import android.view.View;

import com.jaldarix.plusim.R;
import com.jaldarix.plusim.common.BaseActivity;
import com.jaldarix.plusim.ui.other.WebActivity;

/**
 * 去分享
 */
public class WholeShareActivity extends BaseActivity {

	@Override
	public int initLayoutId() {
		return R.layout.act_share;
	}

	@Override
	public void initView() {
		initHeaderBackTxt(R.string.im_tab_share, R.string.rule);
		
		setOnClickListener(R.id.share_btnSubmit);
	}

	@Override
	public void initData() {
	}

	@Override
	public void requestData() {
	}

	@Override
	public void updateUI() {
	}

	@Override
	public void onViewClick(View v) {
		// Ignores which view was clicked, because share_btnSubmit is the only view this screen
		// registers.
		startAct(MineQrcodeActivity.class);
	}
	
	@Override
	public void onRightClick() {
		// WebActivity receives the page title and the rules API string under the C_FLAG_TITLE and
		// C_FLAG keys.
		Bundle bundle = new Bundle();
		bundle.putString("C_FLAG_TITLE", getString(R.string.share_rule));
		bundle.putString("C_FLAG", getString(R.string.API_RULE_SHARE));
		startAct(WebActivity.class, bundle);
	}
}

/*
 * Shows a screen titled with the im_tab_syb string and sizes its two ad images from the screen
 * width; it handles no data, requests or clicks.
 */
package com.jaldarix.plusim.ui.syb;

import android.view.View;
import android.widget.ImageView;

import com.jaldarix.plusim.R;
import com.jaldarix.plusim.common.BaseActivity;

public class SybActivity extends BaseActivity {

	private ImageView imgAdA, imgAdB;

	@Override
	public int initLayoutId() {
		return R.layout.act_syb;
	}

	@Override
	public void initView() {
		initHeaderBack(R.string.im_tab_syb, 0);
		imgAdA = getView(R.id.syb_imgAdA);
		imgAdB = getView(R.id.syb_imgAdB);
		// 动态广告的宽高设置
		int width = getResources().getDisplayMetrics().widthPixels - getResources().getDimensionPixelSize(R.dimen.margin_normal) * 2;
		// Width is the screen width less one normal margin on each side. For example, 1080 − 2×30
		// = 1020 px, so image A gets 2040 px and image B gets 510 px.
		imgAdA.getLayoutParams().height = width * 2;
		imgAdB.getLayoutParams().height = width / 2;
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
	}

}

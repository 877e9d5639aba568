/*
 * Home tab: a two-image banner, a grid of entry points that each open another screen, and header
 * buttons for location (left) and QR code (right). initView registers the clicks and sizes the
 * banner, and initData sets the header and starts the banner. updateUI makes no request; it only
 * decides whether the QR button shows, based on login state and user type. onStartData runs that
 * check again.
 */
package com.jaldarix.plusim.ui.fragment;

import android.os.Bundle;
import android.view.View;

import com.jaldarix.plusim.R;
import com.jaldarix.plusim.common.BaseFragment;
import com.jaldarix.plusim.ui.event.EventActivity;
import com.jaldarix.plusim.ui.other.LocationActivity;
import com.jaldarix.plusim.ui.other.WebActivity;
import com.jaldarix.plusim.ui.partner.PartnerActivity;
import com.jaldarix.plusim.ui.qrcode.QrcodeActivity;
import com.jaldarix.plusim.ui.share.WholeShareActivity;
import com.jaldarix.plusim.ui.syb.SybActivity;
import com.jaldarix.plusim.ui.task.TaskActivity;
import com.hy.frame.view.MyScrollView;
import com.hy.frame.view.NavView;

/**
 * 主页
 */
public class HomeFragment extends BaseFragment {
	private MyScrollView msvpBanner;
	private NavView      navTask;
	private NavView      navActivity;
	private NavView      navPartner;
	private NavView      navSyb;
	private NavView      navCharity;
	private NavView      navGuide;

	@Override
	public int initLayoutId() {
		return R.layout.act_home;
	}

	@Override
	public void initView() {
		msvpBanner = getView(R.id.im_msvpBanner);
		//监听点击事件
		setOnClickListener(R.id.im_navTask);
		setOnClickListener(R.id.im_navActivity);
		setOnClickListener(R.id.im_navPartner);
		setOnClickListener(R.id.im_navSyb);
		setOnClickListener(R.id.im_navShare);
		// The banner height is half the screen width; for example, 720 px across gives 360 px.
		setOnClickListener(R.id.im_navGuide);

		//获取屏幕宽度
		int width = getResources().getDisplayMetrics().widthPixels;
		//把BannerView调整成屏幕宽度1/2
		msvpBanner.getLayoutParams().height = width / 2;
	}

	@Override
	public void initData() {
		initHeaderBack(R.string.empty, R.mipmap.ico_im_qrcode);
		setHeaderLeft(R.mipmap.ico_im_location);
		//添加首页Banner图片
		msvpBanner.addImage(R.mipmap.def_banner_ad);
		msvpBanner.addImage(R.mipmap.def_banner);
		// Both images are added before show(), with the page dots hidden, and startAuto then
		// cycles through them.
		msvpBanner.hidePoint();
		msvpBanner.show();
		msvpBanner.startAuto();
	}

	@Override
	public void requestData() {

	}

	@Override
	public void updateUI() {
		//判断是否登录，等级是否为员工，显示不同的界面。
		if (isLogin() && getUserInfo().getType() > 2) {
			// Logged-in users whose type is above 2 lose the QR button. Logged-out users, and
			// types 2 or below, see it.
			getHeaderRight().setVisibility(View.INVISIBLE);
		} else {
			getHeaderRight().setVisibility(View.VISIBLE);
		}
	}

	@Override
	public void onStartData() {
		// Re-running updateUI here lets the QR button follow a login or type change made on
		// another screen.
		updateUI();
	}

	@Override
	public void onViewClick(View view) {
		switch (view.getId()) {
			case R.id.im_navTask:
				startAct(TaskActivity.class);
				break;
			case R.id.im_navActivity:
				startAct(EventActivity.class);
				break;
			case R.id.im_navPartner:
				startAct(PartnerActivity.class);
				break;
			case R.id.im_navSyb:
				startAct(SybActivity.class);
				break;
			case R.id.im_navShare:
				startAct(WholeShareActivity.class);
				break;
			case R.id.im_navGuide:
				// The guide is a WebActivity page that gets a title and the API_APP_GUIDE string
				// under "C_FLAG".
				Bundle bundle = new Bundle();
				bundle.putString("C_FLAG_TITLE", getString(R.string.im_tab_guide));
				bundle.putString("C_FLAG", getString(R.string.API_APP_GUIDE));
				startAct(WebActivity.class, bundle);
				break;
		}
	}

	@Override
	public void sendMsg(int what, Object msgObj) {

	}

	/**
	 * 左侧菜单栏点击事件
	 */
	@Override
	public void onLeftClick() {
		// The left header button opens location selection.
		startAct(LocationActivity.class);
	}

	/**
	 * 右侧菜单栏点击事件
	 */
	@Override
	public void onRightClick() {
		// The right header button, when visible, opens the QR screen.
		startAct(QrcodeActivity.class);
	}
}

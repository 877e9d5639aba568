/*
 * "Mine" tab: the user's header, membership label, balance and a list of personal entries.
 * updateUI draws one of two states from isLogin() and, when logged in, from
 * getUserInfo().getType(). onViewClick lets the help page through freely and sends every other
 * entry to login when the user is logged out. The bottom button's action depends on the same type
 * value that sets its label. loginState is recorded in initData and synced in onStartData before
 * each redraw.
 */
package com.jaldarix.plusim.ui.fragment;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jaldarix.plusim.R;
import com.jaldarix.plusim.common.BaseFragment;
import com.jaldarix.plusim.ui.other.LocationActivity;
import com.jaldarix.plusim.ui.other.WebActivity;
import com.jaldarix.plusim.ui.share.MineQrcodeActivity;
import com.jaldarix.plusim.ui.share.ShareActivity;
import com.jaldarix.plusim.ui.user.CooperationActivity;
import com.jaldarix.plusim.ui.user.IntegralActivity;
import com.jaldarix.plusim.ui.user.LoginActivity;
import com.jaldarix.plusim.ui.user.MyCollectActivity;
import com.jaldarix.plusim.ui.user.MyEventActivity;
import com.jaldarix.plusim.ui.user.MyTaskActivity;
import com.jaldarix.plusim.ui.user.OrderActivity;
import com.jaldarix.plusim.ui.user.SettingsActivity;
import com.jaldarix.plusim.ui.user.UserDataActivity;
import com.jaldarix.plusim.ui.user.VoucherActivity;
import com.jaldarix.plusim.ui.user.assets.AssetsActivity;
import com.jaldarix.plusim.ui.user.merchant.MerchantActivity;
import com.jaldarix.plusim.ui.user.vip.UpGradeActivity;
import com.jaldarix.plusim.utils.ComUtil;
import com.hy.frame.view.NavView;

/**
 * 我的界面
 */
public class MineFragment extends BaseFragment {

	//顶部背景图
	private ImageView      imgHeadBg;
	//头像
	private ImageView      imgHead;
	//已登录，我的积分，任务数量垂直布局
	private LinearLayout   llyLogined;
	//最底部按钮
	private Button         btnLogin;
	//我的余额
	private TextView       txtAccount;
	//VIP等级文字
	private NavView        navVip;
	//判断进入页面前登录状态是否与进入页面后的状态相等
	private boolean        loginState;
	//我的积分
	private TextView       txtIntegral;

	@Override
	public int initLayoutId() {
		return R.layout.act_mine;
	}

	@Override
	public void initView() {
		imgHeadBg = getView(R.id.mine_imgHeadBg);
		// The header background is half as tall as the screen is wide, for example 540 px on a
		// 1080 px screen.
		imgHeadBg.getLayoutParams().height = getResources().getDisplayMetrics().widthPixels / 2;
		imgHead = getViewAndClick(R.id.mine_imgHead);
		llyLogined = getView(R.id.mine_llyLogined);
		setOnClickListener(R.id.mine_navVip);
		setOnClickListener(R.id.mine_navQrcode);
		btnLogin = getViewAndClick(R.id.mine_btnLogin);
		setOnClickListener(R.id.mine_navTicket);
		setOnClickListener(R.id.mine_navFavorites);
		setOnClickListener(R.id.mine_navOrders);
		setOnClickListener(R.id.mine_navAccount);
		txtAccount = getView(R.id.mine_txtAccount);
		setOnClickListener(R.id.mine_navShare);
		setOnClickListener(R.id.mine_navIntegral);
		txtIntegral = getView(R.id.mine_txtIntegral);
		setOnClickListener(R.id.mine_navActivity);
		setOnClickListener(R.id.mine_navTask);
		setOnClickListener(R.id.mine_navMerchant);
		setOnClickListener(R.id.mine_navCooperation);
		setOnClickListener(R.id.mine_navHelp);
		navVip = getView(R.id.mine_navVip);
	}

	@Override
	public void initData() {
		//设置标题
		setTitle(R.string.empty);
		//设置右侧菜单栏图标
		setHeaderRight(R.mipmap.ico_settings);
		//记录进入页面前的状态
		loginState = isLogin();
		//更新界面数据
		updateUI();
	}

	@Override
	public void requestData() {

	}

	@Override
	public void updateUI() {
		//判断有没有登录
		if (isLogin()) {
			//设置标题
			setTitle(getUserInfo().getName());
			//加载图片
			ComUtil.displayHead(context, imgHead, getUserInfo().getAvatar());
			llyLogined.setVisibility(View.VISIBLE);
			btnLogin.setVisibility(View.VISIBLE);
			// A logged-in user always sees the balance as "0.00"; logging out clears it to "".
			txtAccount.setText("0.00");
			//根据不同状态，显示界面内容不同
			switch (getUserInfo().getType()) {
				// Type 1 is an ordinary member: it gets the member label and a button that invites
				// an upgrade.
				case 1:
					navVip.setText(getString(R.string.mine_vip));
					btnLogin.setText(R.string.mine_to_vip);
					break;
				case 2:
					navVip.setText(getString(R.string.mine_im_vip));
					// INVISIBLE rather than GONE hides the button for type 2 but keeps its space
					// in the layout.
					btnLogin.setVisibility(View.INVISIBLE);
					break;
				// Every other type, including 0, negative values and anything above 2, gets the
				// staff label and the sign-in text.
				default:
					navVip.setText(getString(R.string.mine_staff_vip));
					btnLogin.setText(R.string.mine_signin);
					break;
			}
		} else {
			// Logged out resets everything: default head image, member label, the logged-in block
			// hidden, and the button showing the login hint.
			setTitle(R.string.empty);
			navVip.setText("");
			imgHead.setImageResource(R.mipmap.def_head);
			llyLogined.setVisibility(View.GONE);
			btnLogin.setText(R.string.mine_login_hint);
			btnLogin.setVisibility(View.VISIBLE);
			txtAccount.setText("");
		}
	}

	@Override
	public void onViewClick(View view) {
		switch (view.getId()) {
			//点击登录，进入页面
			case R.id.mine_btnLogin:
				//没有登录，跳转到登录页面
				if (isNoLogin()) {
					startAct(LoginActivity.class);
					//如果登录了，获取用户等级，是普通用户，进入成为VIP页面
				} else {
					// Type 1 goes to the upgrade screen and types above 2 go to location. Any
					// other type leaves the click with no effect.
					int type = getUserInfo().getType();
					if (type == 1) {
						startAct(UpGradeActivity.class);
					}
					//如果登录了，用户等级大于2，进入定位页面
					else if (type > 2) {
						startAct(LocationActivity.class);
					}
				}
				break;
			// Help is the only entry here that works without logging in; it opens a WebActivity
			// with API_APP_HELP under "C_FLAG".
			case R.id.mine_navHelp:
				Bundle bundle = new Bundle();
				bundle.putString("C_FLAG_TITLE", getString(R.string.mine_help));
				bundle.putString("C_FLAG", getString(R.string.API_APP_HELP));
				startAct(WebActivity.class, bundle);
				break;
			// All remaining entries are gated on login. A logged-out tap on any of them opens
			// LoginActivity instead of the entry itself.
			default:
				//如果没有登录，跳转到登录页面
				if (isNoLogin()) {
					startAct(LoginActivity.class);
				} else {
					switch (view.getId()) {
						//点击头像或VIP会员，跳转到用户资料界面
						case R.id.mine_imgHead:
						case R.id.mine_navVip:
							startAct(UserDataActivity.class);
							break;
						//我的二维码
						case R.id.mine_navQrcode:
							startAct(MineQrcodeActivity.class);
							break;
						//我的优惠券
						case R.id.mine_navTicket:
							startAct(VoucherActivity.class);
							break;
						//我的收藏
						case R.id.mine_navFavorites:
							startAct(MyCollectActivity.class);
							break;
						//我的订单
						case R.id.mine_navOrders:
							startAct(OrderActivity.class);
							break;
						//我的钱包
						case R.id.mine_navAccount:
							startAct(AssetsActivity.class);
							break;
						//我的分享
						case R.id.mine_navShare:
							startAct(ShareActivity.class);
							break;
						//我的积分
						case R.id.mine_navIntegral:
							startAct(IntegralActivity.class);
							break;
						//我的活动
						case R.id.mine_navActivity:
							startAct(MyEventActivity.class);
							break;
						//我的任务
						case R.id.mine_navTask:
							startAct(MyTaskActivity.class);
							break;
						//进入商家信息，查询页面
						case R.id.mine_navMerchant:
							startAct(MerchantActivity.class);
							break;
						//进入商家合作页面
						case R.id.mine_navCooperation:
							startAct(CooperationActivity.class);
							break;
					}
				}
				break;
		}
	}

	@Override
	public void onStartData() {
		// The field is brought in line with the current login state. updateUI runs either way, so
		// the screen is redrawn on every call whatever the comparison finds.
		if (loginState != isLogin()) {
			loginState = isLogin();
		}
		updateUI();
	}

	@Override
	public void sendMsg(int what, Object msgObj) {
	}

	@Override
	public void onRightClick() {
		// The right header icon set in initData opens settings.
		startAct(SettingsActivity.class);
	}
}

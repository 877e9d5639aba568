/*
 * Shows the user's non-withdrawable assets: a total and three dated rows. initData first fills
 * placeholders (a 0.00 total, plus the current time and ¥0.00 on every row), then requests
 * API_WITHDRAW_COMMISSION_NO with the dialog shown. On success updateUI overwrites the first row
 * from Xdata and the second from Sdata when each is present, and always sets the total. The third
 * row keeps its placeholder.
 */
package com.jaldarix.plusim.ui.user.assets;

import android.view.View;
import android.widget.TextView;

import com.jaldarix.plusim.R;
import com.jaldarix.plusim.bean.NotUsefulAccount;
import com.jaldarix.plusim.common.BaseFragment;
import com.hy.frame.bean.ResultInfo;
import com.hy.frame.util.HyUtil;

public class NotUsefulFragment extends BaseFragment {
	private TextView txtDateOne, txtMoneyOne, txtDateTwo, txtMoneyTwo, txtDateThree, txtMoneyThree, txtMoney, txtMoneyDesc;
	private NotUsefulAccount account;

	@Override
	public int initLayoutId() {
		return R.layout.act_user_notuseful;
	}

	@Override
	public void initView() {
		hideHeader();
		txtDateOne = getView(R.id.user_account_txtDateOne);
		txtMoneyOne = getView(R.id.user_account_txtMoneyOne);
		txtDateTwo = getView(R.id.user_account_txtDateTwo);
		txtMoneyTwo = getView(R.id.user_account_txtMoneyTwo);
		txtDateThree = getView(R.id.user_account_txtDateThree);
		txtMoneyThree = getView(R.id.user_account_txtMoneyThree);
		txtMoney = getView(R.id.user_account_txtMoney);
		txtMoneyDesc = getView(R.id.user_account_txtMoneyDesc);

		setOnClickListener(R.id.user_account_navOne);
		setOnClickListener(R.id.user_account_navTwo);
		setOnClickListener(R.id.user_account_navThree);
	}

	@Override
	public void initData() {
		txtMoneyDesc.setText("不可提现资产");
		txtMoney.setText("0.00");

		// The same minute-precision timestamp is used for all three rows until data arrives.
		String nowDate = HyUtil.getDateTime(System.currentTimeMillis(), "yyyy-MM-dd HH:mm");
		txtDateOne.setText(nowDate);
		txtMoneyOne.setText("￥0.00");
		txtDateTwo.setText(nowDate);
		txtMoneyTwo.setText("￥0.00");
		txtDateThree.setText(nowDate);
		txtMoneyThree.setText("￥0.00");

		requestData();
	}

	@Override
	public void requestData() {
		getClient().setShowDialog(true);
		getClient().post(R.string.API_WITHDRAW_COMMISSION_NO, NotUsefulAccount.class);
	}

	@Override
	public void updateUI() {
		// A null account leaves every placeholder in place; a null Xdata or Sdata leaves only that
		// row's placeholder.
		if (account != null) {
			if (account.getXdata() != null) {
				txtDateOne.setText(account.getXdata().getDate());
				txtMoneyOne.setText(account.getXdata().getMoneyStr());
			}

			if (account.getSdata() != null) {
				txtDateTwo.setText(account.getSdata().getDate());
				txtMoneyTwo.setText(account.getSdata().getMoneyStr());
			}
			// Money is in hundredths; for example, 5000 becomes 50.00 before formatting.
			txtMoney.setText(HyUtil.formatToMoney(account.getMoney() / 100f));
		}
	}

	@Override
	public void onViewClick(View v) {

	}

	@Override
	public void sendMsg(int flag, Object obj) {

	}

	@Override
	public void onRequestSuccess(ResultInfo result) {
		account = (NotUsefulAccount) result.getObj();
		updateUI();
	}
}

/*
 * A form for binding a bank card: the user picks a bank from a fixed list in a dropdown popup and
 * types the holder name and card number. Confirm checks the fields in order (bank, name, number,
 * then number length) and stops at the first failure with a toast. If all checks pass, it posts
 * the trimmed values to API_ASSETS_ADD_BANK. On success it shows a toast, sets RESULT_OK and
 * finishes; BankCardActivity uses that result to reload its list. Nothing is loaded when the page
 * opens.
 */
package com.jaldarix.plusim.ui.user.assets;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.jaldarix.plusim.R;
import com.jaldarix.plusim.common.BaseActivity;
import com.hy.frame.bean.ResultInfo;
import com.hy.frame.util.HyUtil;
import com.hy.frame.util.MyToast;
import com.hy.frame.view.KeyValueView;
import com.hy.http.AjaxParams;

public class BindBankActivity extends BaseActivity {
	private EditText editName, editBankNum;
	private KeyValueView navBank;
	/**
	 * The popup adapter uses this array for its row count and labels, and a tapped row writes its
	 * entry into navBank, so the array order is the order shown.
	 */
	private String[] bankList = {"中国银行", "中国建设银行", "中国工商银行", "中国农业银行", "中国交通银行"};
	/**
	 * Kept as a field so a row's click listener can dismiss it; a new popup is built each time the
	 * bank row is tapped.
	 */
	private PopupWindow popWindow;

	@Override
	public int initLayoutId() {
		return R.layout.act_assets_bind_bank;
	}

	@Override
	public void initView() {
		initHeaderBackTxt(R.string.user_assets_add_bank, 0);
		editName = getView(R.id.assets_bindbank_editName);
		editBankNum = getView(R.id.assets_bindbank_editBankNum);
		navBank = getViewAndClick(R.id.assets_bindbank_navBank);
		getViewAndClick(R.id.assets_bindbank_btnConfirm);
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
		switch (v.getId()) {
			case R.id.assets_bindbank_navBank://选择银行
				showPopupWindow(v);
				break;
			case R.id.assets_bindbank_btnConfirm://提交
				// The bank value is whatever a popup row last wrote into navBank.
				String bank = navBank.getValue().toString();
				String name = editName.getText().toString();
				String num = editBankNum.getText().toString();
				if (HyUtil.isEmpty(bank)) {
					MyToast.show(context, "请选择银行");
					return;
				}
				if (HyUtil.isEmpty(name)) {
					MyToast.show(context, "请输入开户人姓名");
					return;
				}
				if (HyUtil.isEmpty(num)) {
					MyToast.show(context, "请输入银行卡帐号");
					return;
				}
				// The length is measured on the untrimmed text, so leading or trailing spaces
				// count. For example, 15 characters is rejected, 16 through 19 pass, and 20 is
				// rejected.
				if(num.length()<16||num.length()>19){
					MyToast.show(context,"请输入正确银行卡帐号");
					return;
				}

				AjaxParams params=new AjaxParams();
				params.put("card_username",name.trim());
				params.put("card_bank",bank.trim());
				params.put("card_number",num.trim());
				getClient().setShowDialog(true);
				// The response is read as a String but its content is not inspected; any success
				// closes the page.
				getClient().post(R.string.API_ASSETS_ADD_BANK,params,String.class);

				break;
		}
	}

	/**
	 * 选择银行
	 */
	private void showPopupWindow(View view) {
		View contentView = LayoutInflater.from(this).inflate(R.layout.popwindow_bank, null);
		// Focusable, outside-touchable and a non-null background together let a tap outside the
		// popup dismiss it.
		popWindow = new PopupWindow(contentView, ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.WRAP_CONTENT, true);
		popWindow.setFocusable(true);
		popWindow.setOutsideTouchable(true);
		popWindow.update();

		popWindow.setBackgroundDrawable(new BitmapDrawable());
		ListView lvBank = contentView.findViewById(R.id.assets_lvBank);
		listAdapter adapter = new listAdapter(BindBankActivity.this);
		lvBank.setAdapter(adapter);
		// The popup is anchored below the tapped bank row.
		popWindow.showAsDropDown(view);
	}

	@Override
	public void onRequestSuccess(ResultInfo result) {
		MyToast.show(context,"添加成功");
		setResult(Activity.RESULT_OK);
		finish();
	}

	/**
	 * Click handling reads bankList by position directly rather than going through getItem.
	 */
	private class listAdapter extends BaseAdapter {
		private Context context;
		private LayoutInflater inflater;

		public listAdapter(Context context) {
			this.context = context;
			// The inflater comes from the enclosing activity's getSystemService, not from the
			// passed context.
			inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		}

		@Override
		public int getCount() {
			return bankList.length;
		}

		@Override
		public Object getItem(int position) {
			return null;
		}

		@Override
		public long getItemId(int position) {
			return 0;
		}

		@Override
		public View getView(final int position, View convertView, ViewGroup parent) {
			ViewHolder vh;
			// Each row is inflated once and then reused through the ViewHolder stored in its tag.
			if (convertView == null) {
				vh = new ViewHolder();
				convertView = inflater.inflate(R.layout.item_bank_pop, null);
				vh.bank = convertView.findViewById(R.id.bank_pop_txtBank);
				convertView.setTag(vh);
			} else {
				vh = (ViewHolder) convertView.getTag();
			}
			vh.bank.setText(bankList[position]);
			// The listener is set again on every bind so a reused row uses its current position.
			vh.bank.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					navBank.setValue(bankList[position]);
					popWindow.dismiss();
				}
			});
			return convertView;
		}
	}

	private static class ViewHolder {
		public TextView bank;
	}

}

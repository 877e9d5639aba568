/*
 * Fills a list with bank cards and reuses row views. getView inflates item_assets_bank_card only
 * when no old row is given, and ViewCache finds the five child views once and keeps them in the
 * row's tag. Each call then writes the card's bank name and number, hooks up the card area's click
 * for this position, and picks an icon pair from the bank name.
 */
package com.jaldarix.plusim.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jaldarix.plusim.R;
import com.jaldarix.plusim.bean.BankCardInfo;
import com.hy.frame.adapter.MyBaseAdapter;

import java.util.List;

public class BankCardAdapter extends MyBaseAdapter<BankCardInfo> {

	public BankCardAdapter(Context context, List<BankCardInfo> datas) {
		super(context, datas);
	}

	@Override
	public View getView(int position, View v, ViewGroup group) {
		if (v == null) {
			v = inflate(R.layout.item_assets_bank_card);
			// ViewCache registers itself as the view's tag
			new ViewCache(v);
		}
		// Recycled rows already carry the cache built when they were first inflated.
		ViewCache cache = (ViewCache) v.getTag();

		BankCardInfo info = getItem(position);

		cache.txtName.setText(info.getCard_bank());
		cache.txtNum.setText(info.getCard_number());

		// This is registered on every call, since a reused row may now stand for another position.
		setOnClickListener(cache.bank_rly, position);

		// Icons are chosen by exact bank name. Any other name clears both, so a reused row keeps no
		// other bank's icons.
		switch (cache.txtName.getText().toString()){
			case "中国银行":
				cache.imgBank.setImageResource(R.mipmap.icon_bank_zhongguo);
				cache.imgBankGray.setImageResource(R.mipmap.icon_bank_zhongguo_gray);
				break;
			case "中国工商银行":
				cache.imgBank.setImageResource(R.mipmap.icon_bank_gongshang);
				cache.imgBankGray.setImageResource(R.mipmap.icon_bank_gongshang_gray);
				break;
			case "中国建设银行":
				cache.imgBank.setImageResource(R.mipmap.icon_bank_jianshe);
				cache.imgBankGray.setImageResource(R.mipmap.icon_bank_jianshe_gray);
				break;
			case "中国交通银行":
				cache.imgBank.setImageResource(R.mipmap.icon_bank_jiaotong);
				cache.imgBankGray.setImageResource(R.mipmap.icon_bank_jiaotong_gray);
				break;
			case "中国农业银行":
				cache.imgBank.setImageResource(R.mipmap.icon_bank_nongye);
				cache.imgBankGray.setImageResource(R.mipmap.icon_bank_nongye_gray);
				break;
			default:
				cache.imgBank.setImageDrawable(null);
				cache.imgBankGray.setImageDrawable(null);
				break;
		}

		return v;
	}

	/**
	 * Holds a row's views so each bind skips the lookups.
	 */
	class ViewCache {
		private RelativeLayout bank_rly;
		private ImageView imgBank;
		private ImageView imgBankGray;
		private TextView txtNum;
		private TextView txtName;

		public ViewCache(View v) {
			v.setTag(this);

			bank_rly = getView(v, R.id.group_bank_rly);
			imgBank = getView(v, R.id.item_bank_imgBank);
			imgBankGray = getView(v, R.id.item_bank_imgBankGray);
			txtNum = getView(v, R.id.item_bank_txtNum);
			txtName = getView(v, R.id.item_bank_txtName);
		}
	}

}

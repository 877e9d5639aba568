/*
 * Supplies the shop module's bottom tab items to a list view, one item_shop_tab NavView per
 * MenuInfo showing its icon and title. Inflated views are reused through a ViewCache kept in each
 * view's tag, which holds the NavView found once at creation.
 */
package com.jaldarix.plusim.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.jaldarix.plusim.R;
import com.hy.frame.adapter.MyBaseAdapter;
import com.hy.frame.bean.MenuInfo;
import com.hy.frame.view.NavView;

import java.util.List;

/**
 * 商铺模块底部导航栏列表
 */
public class ShopTabAdapter extends MyBaseAdapter<MenuInfo> {
	public ShopTabAdapter(Context mContext, List<MenuInfo> list) {
		super(mContext, list);
	}

	@Override
	public long getItemId(int position) {
		// The id comes from the MenuInfo, not from the position.
		return getItem(position).getId();
	}

	@Override
	public View getView(int position, View v, ViewGroup group) {
		if (v == null) {
			v = inflate(R.layout.item_shop_tab);
			// The ViewCache constructor stores itself as the view's tag, and the cast below
			// depends on that.
			new ViewCache(v);
		}
		ViewCache c = (ViewCache) v.getTag();
		MenuInfo item = getItem(position);
		c.navTab.setImageResource(item.getIcon());
		c.navTab.setText(item.getTitle());
		// Called on every getView because a reused view may have belonged to another position.
		setOnClickListener(c.navTab, position);
		return v;
	}

	class ViewCache {
		NavView navTab;

		public ViewCache(View v) {
			v.setTag(this);
			navTab = getView(v, R.id.shop_tab_i_navTab);
			int tabHeight = getContext().getResources().getDimensionPixelSize(R.dimen.shop_tab_height);
			// Forces each tab to the shop_tab_height dimension, whatever height the layout
			// declares.
			navTab.getLayoutParams().height = tabHeight;
		}
	}
}

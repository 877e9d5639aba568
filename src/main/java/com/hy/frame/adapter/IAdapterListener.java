package com.hy.frame.adapter;

public interface IAdapterListener {
	/**
	 * Reports a click on a view of one adapter item: the clicked view's id, the item (untyped) and its position.
	 */
	void onViewClick(int viewId, Object data, int position);
}

package com.hy.frame.adapter;

public interface IAdapterListener {
	/**
	 * Reports a click on a view of one adapter item; data is untyped.
	 */
	void onViewClick(int position, Object data, int viewId);
}

/*
 * Wraps a row view for RecyclerView and gives a view with no layout params a full-width,
 * wrap-height layout, so a view inflated without a parent fills the row.
 */
package com.hy.frame.view.recycler;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

/**
 * Row holder; a row without layout params spans the width and wraps its height.
 */
public class BaseHolder extends RecyclerView.ViewHolder {
    public BaseHolder(View v) {
        super(v);
        if (v.getLayoutParams() == null)
            v.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
    }
}

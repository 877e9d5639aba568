/*
 * Holds the header row view and adds nothing to RecyclerView.ViewHolder.
 */
package com.hy.frame.view.recycler;

import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * Holder of the header row of BaseRecyclerAdapter.
 */
public class HeaderHolder extends RecyclerView.ViewHolder {
    public HeaderHolder(View v) {
        super(v);
    }
}

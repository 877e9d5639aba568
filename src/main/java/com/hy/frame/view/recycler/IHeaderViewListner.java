/*
 * Declares the callbacks that create a header holder from a view and bind it.
 */
package com.hy.frame.view.recycler;

import android.view.View;

/**
 * Builds and binds the header row of BaseRecyclerAdapter.
 */
public interface IHeaderViewListner {
    HeaderHolder createHeaderView(View v);

    void bindHearderData(HeaderHolder holder, int postion);
}

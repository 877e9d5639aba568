/*
 * Activity with a row of equal-width tab labels above one pull-to-refresh list, plus an
 * empty-state text that replaces the list. setTab builds the labels and marks tab 0 without
 * calling changeTabPage, so the first load has to come from the subclass. A later click on another
 * label selects it and calls changeTabPage, and pull-to-refresh resets page to 1 and calls
 * requestData.
 */
package com.jaldarix.plusim.common;

import android.support.v4.widget.SwipeRefreshLayout;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jaldarix.plusim.R;
import com.hy.frame.adapter.BaseRecyclerAdapter;
import com.hy.frame.adapter.IAdapterListener;
import com.hy.frame.view.recycler.RefreshRecyclerView;

/**
 * A row of tabs over one pull-to-refresh list. Subclasses load tab 0 in initData and the others
 * in changeTabPage.
 */
public abstract class TabListActivity extends BaseActivity implements IAdapterListener, SwipeRefreshLayout.OnRefreshListener {
    /**
     * Page number for paging requests; onRefresh sets it back to 1.
     */
    protected int page = 1;
    private LinearLayout llyTab;
    private RefreshRecyclerView refreshView;
    private TextView txtEmpty;
    /**
     * Index of the highlighted tab; clicks on it are ignored.
     */
    private int curTab;

    @Override
    public int initLayoutId() {
        return R.layout.act_tab_list;
    }

    @Override
    public void initView() {
        setHeaderLeft(R.mipmap.ico_back);
        llyTab = getView(R.id.tab_list_llyTab);
        refreshView = getView(R.id.tab_list_refreshView);
        txtEmpty = getView(R.id.tab_list_txtEmpty);
        refreshView.setOnRefreshListener(this);
    }

    protected void setTab(String... tabs) {
        // Removing the old labels first lets setTab be called again to replace the tabs.
        llyTab.removeAllViews();
        for (String tab : tabs) {
            TextView txt = new TextView(context);
            txt.setText(tab);
            txt.setGravity(Gravity.CENTER);
            txt.setOnClickListener(this);
            // Width 0 with weight 1 splits the row evenly, e.g. three tabs each get a third.
            llyTab.addView(txt, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT, 1));
        }
        selectTab(0);
    }

    private void selectTab(int tab) {
        curTab = tab;
        for (int i = 0; i < llyTab.getChildCount(); i++) {
            TextView txt = (TextView) llyTab.getChildAt(i);
            txt.setSelected(i == tab);
            txt.setTextColor(getResources().getColor(i == tab ? R.color.theme : R.color.txt_black));
        }
    }

    protected void setAdapter(BaseRecyclerAdapter adapter) {
        refreshView.setAdapter(adapter);
    }

    protected void refreshComplete() {
        refreshView.setRefreshing(false);
    }

    @Override
    public void onRefresh() {
        page = 1;
        requestData();
    }

    @Override
    protected void showCView() {
        super.showCView();
        refreshView.setVisibility(View.VISIBLE);
        txtEmpty.setVisibility(View.GONE);
    }

    @Override
    protected void showNoData() {
        showNoData(getString(R.string.hint_nodata));
    }

    /**
     * The empty state stays inside the content so the tabs can still be switched.
     */
    @Override
    protected void showNoData(String msg, int img) {
        // showCView runs first because it shows the list and hides the text; the lines after it
        // swap that back for the empty state.
        showCView();
        // Stops the spinner so a pull that returned no data does not keep spinning.
        refreshComplete();
        refreshView.setVisibility(View.GONE);
        txtEmpty.setText(msg);
        // An img of 0 sets no top drawable.
        txtEmpty.setCompoundDrawablesWithIntrinsicBounds(0, img, 0, 0);
        txtEmpty.setVisibility(View.VISIBLE);
    }

    @Override
    public void onViewClick(View v) {
        // indexOfChild returns -1 for any view outside the tab row, so other clicks routed here
        // are skipped.
        int tab = llyTab.indexOfChild(v);
        if (tab >= 0 && tab != curTab) {
            selectTab(tab);
            changeTabPage(tab);
        }
    }

    public abstract void changeTabPage(int tab);
}

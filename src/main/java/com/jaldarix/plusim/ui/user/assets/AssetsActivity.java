/*
 * Hosts three wallet fragments in one container behind three tab labels. initData creates the
 * fragments and shows the first. A tab click maps its view id to an index, and changePager hides
 * the old fragment, adds or shows the new one and restyles every label. pager holds the shown
 * index.
 */
package com.jaldarix.plusim.ui.user.assets;

import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.TextView;

import com.jaldarix.plusim.R;
import com.jaldarix.plusim.common.BaseActivity;
import com.jaldarix.plusim.common.BaseFragment;

/**
 * 我的钱包: tabs over UsefulFragment, NotUsefulFragment and BrokerageFragment. Like MainActivity,
 * a fragment is added on its first visit and later hidden/shown, with onStartData on re-show.
 */
public class AssetsActivity extends BaseActivity {
    /**
     * The order must match the fragments array built in initData: tab i shows fragments[i].
     */
    private static final int[] TAB_IDS = {R.id.assets_txtUseful, R.id.assets_txtNotUseful, R.id.assets_txtBrokerage};
    private BaseFragment[] fragments;
    /**
     * -1 means nothing is shown yet, so the first changePager has nothing to hide.
     */
    private int pager = -1;

    @Override
    public int initLayoutId() {
        return R.layout.act_assets;
    }

    @Override
    public void initView() {
        initHeaderBack(R.string.user_assets, 0);
        for (int id : TAB_IDS) {
            setOnClickListener(id);
        }
    }

    @Override
    public void initData() {
        fragments = new BaseFragment[]{new UsefulFragment(), new NotUsefulFragment(), new BrokerageFragment()};
        changePager(0);
    }

    @Override
    public void requestData() {

    }

    @Override
    public void updateUI() {

    }

    @Override
    public void onViewClick(View v) {
        for (int i = 0; i < TAB_IDS.length; i++) {
            if (v.getId() == TAB_IDS[i]) {
                changePager(i);
            }
        }
    }

    private void changePager(int position) {
        // Clicking the tab already shown does nothing: no reload and no empty transaction.
        if (position == pager) {
            return;
        }
        BaseFragment to = fragments[position];
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        if (pager >= 0) {
            transaction.hide(fragments[pager]);
        }
        // Read once so the add-or-show choice and the onStartData call agree: a first visit is
        // added and gets no onStartData, while a return visit is shown and told to reload.
        boolean added = to.isAdded();
        if (added) {
            transaction.show(to);
        } else {
            transaction.add(R.id.assets_flyContainer, to);
        }
        // commit schedules the transaction on the main thread rather than running it at once; a
        // re-shown fragment already has its views, so onStartData can run straight after.
        transaction.commit();
        if (added) {
            to.onStartData();
        }
        pager = position;
        // Every label is restyled, not only the old and new tabs, so the selected state and colour
        // always follow pager.
        for (int i = 0; i < TAB_IDS.length; i++) {
            TextView txt = getView(TAB_IDS[i]);
            txt.setSelected(i == position);
            txt.setTextColor(getResources().getColor(i == position ? R.color.theme : R.color.txt_black));
        }
    }
}

/*
 * Base for fragments built on base_frame, like BaseActivity but with the shell inflated into the
 * fragment's own root. onCreateView sets context to the host activity, inflates base_frame and
 * lets BaseShell inflate initLayoutId() into the content area. It then runs initView and initData
 * and returns the root. Clicks on the header's left and right views, and on any view wired by the
 * helpers, come to onClick and are split by id. getView and setOnClickListener search root rather
 * than Fragment.getView(), so they already work before onCreateView returns.
 */
package com.hy.frame.common;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.DrawableRes;
import android.support.annotation.IdRes;
import android.support.annotation.StringRes;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.hy.http.MyHttpClient;
import com.jaldarix.plusim.R;

/**
 * Fragment shell like BaseActivity's; onCreateView calls initView() then initData().
 * The header has no left icon until one is set.
 */
public abstract class BaseFragment extends Fragment implements View.OnClickListener, IFragmentListener {
    protected Context context;
    private MyHttpClient client;
    private View root;
    private BaseShell shell;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Set here rather than on attach, so it is null until the first onCreateView.
        context = getActivity();
        root = inflater.inflate(R.layout.base_frame, container, false);
        // Unlike BaseActivity, this always makes the shell; an initLayoutId() of 0 just leaves the
        // content area empty.
        shell = new BaseShell(root, initLayoutId(), this);
        initView();
        initData();
        return root;
    }

    public abstract int initLayoutId();

    public abstract void initView();

    public abstract void initData();

    public abstract void requestData();

    public abstract void updateUI();

    public abstract void onViewClick(View v);

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.head_vLeft) {
            onLeftClick();
        } else if (v.getId() == R.id.head_vRight) {
            onRightClick();
        } else {
            onViewClick(v);
        }
    }

    /**
     * No default action here, whereas BaseActivity finishes.
     */
    public void onLeftClick() {
    }

    public void onRightClick() {
    }

    protected void setTitle(@StringRes int res) {
        // Needs onCreateView to have run, because the shell is created there; the same holds for
        // the other header and state helpers.
        shell.txtTitle.setText(res);
    }

    protected void setTitle(CharSequence title) {
        shell.txtTitle.setText(title);
    }

    protected void setHeaderLeft(@DrawableRes int res) {
        shell.setHeaderLeft(res);
    }

    protected void setHeaderLeftTxt(@StringRes int res) {
        shell.setHeaderLeftTxt(res);
    }

    protected void setHeaderRight(@DrawableRes int res) {
        shell.setHeaderRight(res);
    }

    protected void setHeaderRightTxt(@StringRes int res) {
        shell.setHeaderRightTxt(res);
    }

    protected View getHeaderRight() {
        return shell.vRight;
    }

    protected void hideHeader() {
        shell.vHeader.setVisibility(View.GONE);
    }

    /**
     * Searches this fragment's own root, which exists already during initView/initData.
     */
    @SuppressWarnings("unchecked")
    protected <T extends View> T getView(@IdRes int id) {
        // Overloads Fragment's getView() with an id; root is the same view onCreateView returned.
        return (T) root.findViewById(id);
    }

    @SuppressWarnings("unchecked")
    protected <T extends View> T getView(View parent, @IdRes int id) {
        return (T) parent.findViewById(id);
    }

    protected <T extends View> T getViewAndClick(@IdRes int id) {
        T v = getView(id);
        v.setOnClickListener(this);
        return v;
    }

    protected void setOnClickListener(@IdRes int id) {
        root.findViewById(id).setOnClickListener(this);
    }

    protected void setOnClickListener(View parent, @IdRes int id) {
        parent.findViewById(id).setOnClickListener(this);
    }

    protected void showLoading() {
        shell.showLoading();
    }

    protected void showCView() {
        shell.showCView();
    }

    protected void showNoData(String msg) {
        showNoData(msg, 0);
    }

    protected void showNoData(String msg, @DrawableRes int img) {
        shell.showNoData(msg, img);
    }

    protected void startAct(Class<?> cls) {
        startAct(cls, null);
    }

    protected void startAct(Class<?> cls, Bundle bundle) {
        // context is the host activity, so the intent starts from it; it carries no extras when
        // bundle is null.
        Intent intent = new Intent(context, cls);
        if (bundle != null) intent.putExtras(bundle);
        startActivity(intent);
    }

    protected BaseApplication getApp() {
        // Needs the fragment to be attached, since getActivity() is null otherwise.
        return (BaseApplication) getActivity().getApplication();
    }

    protected MyHttpClient getClient() {
        return client;
    }

    protected void setClient(MyHttpClient client) {
        this.client = client;
    }
}

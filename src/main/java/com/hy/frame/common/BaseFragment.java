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
import android.widget.ImageView;
import android.widget.TextView;

import com.hy.http.MyHttpClient;
import com.jaldarix.plusim.R;

/**
 * Fragment shell like BaseActivity's; onCreateView calls initView() then initData().
 * The header has no left icon until one is set.
 */
public abstract class BaseFragment extends Fragment implements View.OnClickListener, IFragmentListener {
    protected Context context;
    private MyHttpClient client;
    private View root, vHeader, vRight, vContent, vLoad, vNoData;
    private ImageView imgLeft, imgRight;
    private TextView txtLeft, txtTitle, txtRight;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        context = getActivity();
        root = inflater.inflate(R.layout.base_frame, container, false);
        vContent = root.findViewById(R.id.base_flyContent);
        if (initLayoutId() != 0) inflater.inflate(initLayoutId(), (ViewGroup) vContent, true);
        vLoad = root.findViewById(R.id.base_llyLoad);
        vNoData = root.findViewById(R.id.base_llyNoData);
        vHeader = root.findViewById(R.id.base_rlyHead);
        vRight = root.findViewById(R.id.head_vRight);
        imgLeft = getView(R.id.head_imgLeft);
        imgRight = getView(R.id.head_imgRight);
        txtLeft = getView(R.id.head_txtLeft);
        txtTitle = getView(R.id.head_txtTitle);
        txtRight = getView(R.id.head_txtRight);
        root.findViewById(R.id.head_vLeft).setOnClickListener(this);
        vRight.setOnClickListener(this);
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

    public void onLeftClick() {
    }

    public void onRightClick() {
    }

    protected void setTitle(@StringRes int res) {
        txtTitle.setText(res);
    }

    protected void setTitle(CharSequence title) {
        txtTitle.setText(title);
    }

    protected void setHeaderLeft(@DrawableRes int res) {
        setImage(imgLeft, res);
    }

    protected void setHeaderLeftTxt(@StringRes int res) {
        setText(txtLeft, res);
    }

    protected void setHeaderRight(@DrawableRes int res) {
        setImage(imgRight, res);
    }

    protected void setHeaderRightTxt(@StringRes int res) {
        setText(txtRight, res);
    }

    private void setImage(ImageView img, int res) {
        if (res != 0) img.setImageResource(res);
        img.setVisibility(res == 0 ? View.GONE : View.VISIBLE);
    }

    private void setText(TextView txt, int res) {
        if (res != 0) txt.setText(res);
        txt.setVisibility(res == 0 ? View.GONE : View.VISIBLE);
    }

    protected View getHeaderRight() {
        return vRight;
    }

    protected void hideHeader() {
        vHeader.setVisibility(View.GONE);
    }

    /**
     * Searches this fragment's own root, which exists already during initView/initData.
     */
    @SuppressWarnings("unchecked")
    protected <T extends View> T getView(@IdRes int id) {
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
        showState(View.GONE, View.VISIBLE, View.GONE);
    }

    protected void showCView() {
        showState(View.VISIBLE, View.GONE, View.GONE);
    }

    protected void showNoData(String msg) {
        showNoData(msg, 0);
    }

    protected void showNoData(String msg, @DrawableRes int img) {
        TextView txt = getView(vNoData, R.id.base_txtNoData);
        txt.setText(msg);
        setImage((ImageView) getView(vNoData, R.id.base_imgNoData), img);
        showState(View.GONE, View.GONE, View.VISIBLE);
    }

    private void showState(int content, int load, int noData) {
        vContent.setVisibility(content);
        vLoad.setVisibility(load);
        vNoData.setVisibility(noData);
    }

    protected void startAct(Class<?> cls) {
        startAct(cls, null);
    }

    protected void startAct(Class<?> cls, Bundle bundle) {
        Intent intent = new Intent(context, cls);
        if (bundle != null) intent.putExtras(bundle);
        startActivity(intent);
    }

    protected BaseApplication getApp() {
        return (BaseApplication) getActivity().getApplication();
    }

    protected MyHttpClient getClient() {
        return client;
    }

    protected void setClient(MyHttpClient client) {
        this.client = client;
    }
}

package com.hy.frame.common;

import android.content.Intent;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.DrawableRes;
import android.support.annotation.IdRes;
import android.support.annotation.StringRes;
import android.support.v4.app.FragmentActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.hy.http.MyHttpClient;
import com.jaldarix.plusim.R;

/**
 * Activity shell: header, content from initLayoutId(), loading and no-data views.
 * onCreate calls initView() then initData(); clicks go to onLeftClick, onRightClick or onViewClick.
 */
public abstract class BaseActivity extends FragmentActivity implements View.OnClickListener {
    protected Context context;
    private MyHttpClient client;
    private View vHeader, vLeft, vRight, vContent, vLoad, vNoData;
    private ImageView imgLeft, imgRight;
    private TextView txtLeft, txtTitle, txtRight;
    private LinearLayout llyAdd;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = this;
        getApp().addActivity(this);
        if (initLayoutId() != 0) {
            setContentView(R.layout.base_frame);
            vContent = findViewById(R.id.base_flyContent);
            LayoutInflater.from(this).inflate(initLayoutId(), (ViewGroup) vContent, true);
            vLoad = findViewById(R.id.base_llyLoad);
            vNoData = findViewById(R.id.base_llyNoData);
            vHeader = findViewById(R.id.base_rlyHead);
            vLeft = findViewById(R.id.head_vLeft);
            vRight = findViewById(R.id.head_vRight);
            imgLeft = getView(R.id.head_imgLeft);
            imgRight = getView(R.id.head_imgRight);
            txtLeft = getView(R.id.head_txtLeft);
            txtTitle = getView(R.id.head_txtTitle);
            txtRight = getView(R.id.head_txtRight);
            llyAdd = getView(R.id.head_llyAdd);
            vLeft.setOnClickListener(this);
            vRight.setOnClickListener(this);
        }
        initView();
        initData();
    }

    @Override
    protected void onDestroy() {
        getApp().removeActivity(this);
        super.onDestroy();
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
        finish();
    }

    public void onRightClick() {
    }

    protected void setHeaderLeft(@DrawableRes int res) {
        setImage(imgLeft, res);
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

    /**
     * Adds an icon with the given id to the right of the header; its click goes to onViewClick.
     */
    protected void addHeaderRight(@DrawableRes int img, @IdRes int id) {
        ImageView v = new ImageView(this);
        v.setId(id);
        v.setImageResource(img);
        int padding = (int) (12 * getResources().getDisplayMetrics().density);
        v.setPadding(padding, 0, padding, 0);
        v.setOnClickListener(this);
        llyAdd.addView(v, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    protected View getHeader() {
        return vHeader;
    }

    protected View getHeaderLeft() {
        return vLeft;
    }

    protected TextView getTitleText() {
        return txtTitle;
    }

    protected void hideHeader() {
        vHeader.setVisibility(View.GONE);
    }

    @Override
    public void setTitle(CharSequence title) {
        super.setTitle(title);
        if (txtTitle != null) txtTitle.setText(title);
    }

    protected String getStrings(@StringRes int id) {
        return getString(id);
    }

    @SuppressWarnings("unchecked")
    protected <T extends View> T getView(@IdRes int id) {
        return (T) findViewById(id);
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

    protected <T extends View> T getViewAndClick(View parent, @IdRes int id) {
        T v = getView(parent, id);
        v.setOnClickListener(this);
        return v;
    }

    protected void setOnClickListener(@IdRes int id) {
        findViewById(id).setOnClickListener(this);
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

    protected void showNoData() {
        showNoData(getString(R.string.hint_nodata));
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
        startActivity(buildIntent(cls, bundle));
    }

    protected void startActForResult(Class<?> cls, int requestCode) {
        startActForResult(cls, null, requestCode);
    }

    protected void startActForResult(Class<?> cls, Bundle bundle, int requestCode) {
        startActivityForResult(buildIntent(cls, bundle), requestCode);
    }

    /**
     * Starts the activity as the only one of a new task and finishes this one.
     */
    protected void startActClear(Class<?> cls) {
        Intent intent = buildIntent(cls, null);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(intent);
        finish();
    }

    private Intent buildIntent(Class<?> cls, Bundle bundle) {
        Intent intent = new Intent(this, cls);
        if (bundle != null) intent.putExtras(bundle);
        return intent;
    }

    protected Bundle getBundle() {
        return getIntent().getExtras();
    }

    protected BaseApplication getApp() {
        return (BaseApplication) getApplication();
    }

    protected MyHttpClient getClient() {
        return client;
    }

    protected void setClient(MyHttpClient client) {
        this.client = client;
    }
}

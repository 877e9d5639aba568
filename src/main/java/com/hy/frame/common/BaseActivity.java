/*
 * Base for activities built on the shared base_frame layout. onCreate registers the activity with
 * BaseApplication, builds a BaseShell when initLayoutId() is nonzero, and then runs initView and
 * initData in that order; onDestroy unregisters it. The activity is the click listener for the
 * header and for every view wired through its helpers, and onClick splits clicks by id among
 * onLeftClick, onRightClick and onViewClick. The header, loading and no-data helpers delegate to
 * the shell, and the start helpers build explicit intents with optional extras.
 */
package com.hy.frame.common;

import android.content.Intent;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.DrawableRes;
import android.support.annotation.IdRes;
import android.support.annotation.StringRes;
import android.support.v4.app.FragmentActivity;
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
    /**
     * Set to this in onCreate, so it is null before then.
     */
    protected Context context;
    /**
     * Only held for subclasses: it is given through setClient and never created here.
     */
    private MyHttpClient client;
    private BaseShell shell;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = this;
        // Registering here lets BaseApplication.exit finish this activity; onDestroy removes it
        // again.
        getApp().addActivity(this);
        // With 0 the activity sets no content and shell stays null, so the header and state
        // helpers below need a nonzero layout id.
        if (initLayoutId() != 0) {
            setContentView(R.layout.base_frame);
            // android.R.id.content holds the inflated base_frame, so the shell finds its views
            // there and inflates the subclass layout into its content area.
            shell = new BaseShell(findViewById(android.R.id.content), initLayoutId(), this);
        }
        // initView runs first so the views exist by the time initData uses them.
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
        // Default action for the header's left view; subclasses override it to change that.
        finish();
    }

    public void onRightClick() {
    }

    protected void setHeaderLeft(@DrawableRes int res) {
        shell.setHeaderLeft(res);
    }

    protected void setHeaderRight(@DrawableRes int res) {
        shell.setHeaderRight(res);
    }

    protected void setHeaderRightTxt(@StringRes int res) {
        shell.setHeaderRightTxt(res);
    }

    /**
     * Adds an icon with the given id to the right of the header; its click goes to onViewClick.
     */
    protected void addHeaderRight(@DrawableRes int img, @IdRes int id) {
        ImageView v = new ImageView(this);
        v.setId(id);
        v.setImageResource(img);
        // 12dp of side padding converted to pixels: at a density of 2.0 this gives 24px.
        int padding = (int) (12 * getResources().getDisplayMetrics().density);
        v.setPadding(padding, 0, padding, 0);
        v.setOnClickListener(this);
        // Matching the parent's height makes the icon's click area cover the full header row.
        shell.llyAdd.addView(v, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    protected View getHeader() {
        return shell.vHeader;
    }

    protected View getHeaderLeft() {
        return shell.vLeft;
    }

    protected TextView getTitleText() {
        return shell.txtTitle;
    }

    protected void hideHeader() {
        shell.vHeader.setVisibility(View.GONE);
    }

    @Override
    public void setTitle(CharSequence title) {
        super.setTitle(title);
        // The shell does not exist yet, or never does when initLayoutId() is 0, so only the window
        // title is set in that case.
        if (shell != null) shell.txtTitle.setText(title);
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
        shell.showLoading();
    }

    protected void showCView() {
        shell.showCView();
    }

    protected void showNoData() {
        // Uses the app's hint_nodata text and shows no image.
        showNoData(getString(R.string.hint_nodata));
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
        // CLEAR_TASK together with NEW_TASK clears the existing task before the new activity
        // starts, so it is left alone on the back stack.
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
        // Null when the activity was started without extras, as with startAct(cls).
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

/*
 * Base for dialogs that use BaseDialogTheme. Subclasses supply the layout, window setup, views,
 * data and click handling, and onCreate calls them in that order, so initView and initData run
 * with the content already set. The dialog is the click listener for views wired with
 * setOnClickListener, and every such click goes to onViewClick. IConfirmListener lets a caller
 * hear when a subclass reports a confirm.
 */
package com.hy.frame.common;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.IdRes;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.jaldarix.plusim.R;

/**
 * Dialog whose content, window, views and data are set up in onCreate (on the first show()).
 */
public abstract class BaseDialog extends Dialog implements View.OnClickListener {
    /**
     * Only stored here; subclasses read it with getListener and decide when to call onDlgConfirm.
     */
    private IConfirmListener listener;

    public BaseDialog(Context context) {
        super(context, R.style.BaseDialogTheme);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must come before initView, whose findViewById calls need the content in place.
        setContentView(initLayoutId());
        initWindow();
        initView();
        initData();
    }

    protected abstract int initLayoutId();

    protected abstract void initWindow();

    protected abstract void initView();

    protected abstract void initData();

    protected abstract void onViewClick(View v);

    @Override
    public void onClick(View v) {
        onViewClick(v);
    }

    /**
     * Sizes and places the window; a negative size is a LayoutParams constant (-1 match, -2 wrap),
     * a positive one a fraction of the screen.
     */
    protected void windowDeploy(float width, float height, int gravity) {
        Window win = getWindow();
        DisplayMetrics dm = getContext().getResources().getDisplayMetrics();
        WindowManager.LayoutParams lp = win.getAttributes();
        // Example: a width of 0.8 on a 1080px-wide screen gives 864px, while -2 stays -2, which is
        // WRAP_CONTENT.
        lp.width = width < 0 ? (int) width : (int) (dm.widthPixels * width);
        // A height of 0 gives a zero size, not wrap.
        lp.height = height < 0 ? (int) height : (int) (dm.heightPixels * height);
        lp.gravity = gravity;
        win.setAttributes(lp);
    }

    @SuppressWarnings("unchecked")
    protected <T extends View> T getView(@IdRes int id) {
        return (T) findViewById(id);
    }

    protected void setOnClickListener(@IdRes int id) {
        findViewById(id).setOnClickListener(this);
    }

    public void setListener(IConfirmListener listener) {
        this.listener = listener;
    }

    public IConfirmListener getListener() {
        return listener;
    }

    public interface IConfirmListener {
        void onDlgConfirm(BaseDialog dlg);
    }
}

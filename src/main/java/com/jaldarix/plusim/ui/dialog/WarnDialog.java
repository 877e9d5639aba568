/*
 * A centred message dialog whose text, optional confirm label and cancel visibility are fixed in
 * the constructor and applied in initData. Only the confirm button reaches a listener, which comes
 * from BaseDialog through getListener; both buttons close the dialog.
 */
package com.jaldarix.plusim.ui.dialog;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import com.jaldarix.plusim.R;
import com.hy.frame.common.BaseDialog;

/**
 * Message with a confirm button and, when asked for, a cancel button. Confirm dismisses and calls
 * the listener; cancel only dismisses.
 */
public class WarnDialog extends BaseDialog {
    private String msg;
    private String confirm;
    private boolean showCancel;

    public WarnDialog(Context ctx, String msg) {
        // The short form keeps the layout's own confirm label by passing null and hides the cancel
        // button.
        this(ctx, msg, null, false);
    }

    public WarnDialog(Context ctx, String msg, String confirm, boolean showCancel) {
        super(ctx);
        this.msg = msg;
        this.confirm = confirm;
        this.showCancel = showCancel;
    }

    @Override
    protected int initLayoutId() {
        return R.layout.dlg_warn;
    }

    @Override
    protected void initWindow() {
        windowDeploy(0.8F, -2.0F, Gravity.CENTER);
    }

    @Override
    protected void initView() {
        setOnClickListener(R.id.warn_btnConfirm);
        setOnClickListener(R.id.warn_btnCancel);
    }

    @Override
    protected void initData() {
        TextView txtMsg = getView(R.id.warn_txtMsg);
        txtMsg.setText(msg);
        // A null confirm leaves whatever label the dlg_warn layout already holds.
        if (confirm != null) {
            TextView btnConfirm = getView(R.id.warn_btnConfirm);
            btnConfirm.setText(confirm);
        }
        // GONE rather than INVISIBLE, so a hidden cancel button takes up no room next to confirm.
        getView(R.id.warn_btnCancel).setVisibility(showCancel ? View.VISIBLE : View.GONE);
    }

    @Override
    protected void onViewClick(View v) {
        // Every click closes the dialog first, which is why the cancel button needs no case of its
        // own.
        dismiss();
        switch (v.getId()) {
            case R.id.warn_btnConfirm:
                // With no listener registered, confirm only closes, the same as cancel.
                if (getListener() != null) {
                    getListener().onDlgConfirm(this);
                }
                break;
        }
    }
}

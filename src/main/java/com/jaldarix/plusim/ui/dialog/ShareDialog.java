/*
 * Shows a dialog at the bottom of the screen with a cancel button and five share-target buttons.
 * It loads no data, and clicking any registered button closes it through onViewClick.
 */
package com.jaldarix.plusim.ui.dialog;

import android.content.Context;
import android.view.Gravity;
import android.view.View;

import com.jaldarix.plusim.R;
import com.hy.frame.common.BaseDialog;

/**
 * Share dialog.
 */
public class ShareDialog extends BaseDialog {

    public ShareDialog(Context ctx) {
        super(ctx);
    }

    @Override
    protected int initLayoutId() {
        return R.layout.dlg_share;
    }
    @Override
    protected void initWindow() {
        windowDeploy(-1.0F, -2.0F, Gravity.BOTTOM);
    }
    @Override
    protected void initView() {
        setOnClickListener(R.id.share_btnCancel);
        setOnClickListener(R.id.share_navCircle);
        setOnClickListener(R.id.share_navQQ);
        setOnClickListener(R.id.share_navQzone);
        setOnClickListener(R.id.share_navSina);
        setOnClickListener(R.id.share_navWeixin);
    }
    @Override
    protected void initData() {
        
    }
    @Override
    protected void onViewClick(View v) {
        // The dialog is dismissed before the id is checked, so every registered button closes it.
        dismiss();
        switch (v.getId()) {
        case R.id.share_btnCancel:
            if(getListener() != null){
            }
            break;
        }
    }

}

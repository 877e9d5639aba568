/*
 * A full-width bottom sheet with camera, album and cancel buttons. The caller creates it, passes a
 * ConfirmDlgListener through init and shows it. The overrides give BaseDialog the layout, the
 * window placement and the three clickable ids, and every click on those ids ends in onViewClick,
 * which closes the sheet and then reports which button was pressed.
 */
package com.jaldarix.plusim.ui.dialog;

import android.content.Context;
import android.view.Gravity;
import android.view.View;

import com.jaldarix.plusim.R;
import com.hy.frame.common.BaseDialog;

/**
 * Bottom sheet: 拍照 / 从相册选择 / 取消. Each button dismisses, then calls its listener method.
 */
public class PictrueDialog extends BaseDialog {
    /**
     * Null until init is called; onViewClick then still closes the sheet but reports nothing.
     */
    private ConfirmDlgListener listener;

    public PictrueDialog(Context ctx) {
        super(ctx);
    }

    public void init(ConfirmDlgListener listener) {
        this.listener = listener;
    }

    @Override
    protected int initLayoutId() {
        return R.layout.dlg_pictrue;
    }

    @Override
    protected void initWindow() {
        windowDeploy(-1.0F, -2.0F, Gravity.BOTTOM);
    }

    @Override
    protected void initView() {
        setOnClickListener(R.id.pictrue_btnCamera);
        setOnClickListener(R.id.pictrue_btnPhoto);
        setOnClickListener(R.id.pictrue_btnCancel);
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void onViewClick(View v) {
        // The sheet closes on every button before any callback, so a listener that starts the
        // camera or gallery does so with the sheet already gone, and a listener can't keep it
        // open.
        dismiss();
        if (listener == null) {
            return;
        }
        // Ids other than the three registered buttons match no case and produce no call.
        switch (v.getId()) {
            case R.id.pictrue_btnCamera:
                listener.onDlgCameraClick(this);
                break;
            case R.id.pictrue_btnPhoto:
                listener.onDlgPhotoClick(this);
                break;
            case R.id.pictrue_btnCancel:
                listener.onDlgCancelClick(this);
                break;
        }
    }

    public interface ConfirmDlgListener {
        void onDlgCameraClick(PictrueDialog dlg);

        void onDlgPhotoClick(PictrueDialog dlg);

        void onDlgCancelClick(PictrueDialog dlg);
    }
}

/*
 * Contract download screen: a header with a back button and title, plus one submit button whose
 * click opens a chain of warning dialogs.
 */
package com.jaldarix.plusim.ui.task;

import android.view.View;

import com.jaldarix.plusim.R;
import com.jaldarix.plusim.common.BaseActivity;
import com.jaldarix.plusim.ui.dialog.WarnDialog;
import com.hy.frame.common.BaseDialog;

/**
 * 下载合同界面
 */
public class BargainActivity extends BaseActivity {

	@Override
	public int initLayoutId() {
		return R.layout.act_task_bargain;
	}

	@Override
	public void initView() {
		initHeaderBack(R.string.task_bargain_download, 0);
		setOnClickListener(R.id.task_bargain_btnSubmit);
	}

	@Override
	public void initData() {
	}

	@Override
	public void requestData() {
	}

	@Override
	public void updateUI() {
	}

	@Override
	public void onViewClick(View v) {
		switch (v.getId()) {
		case R.id.task_bargain_btnSubmit:
			// Confirming this first dialog, which reads 下载失败 with a 重新下载 button, is the only path
			// to the second dialog, which reads 下载成功.
			WarnDialog dlg = new WarnDialog(context, "下载失败！", "重新下载", true);
			dlg.setListener(new BaseDialog.IConfirmListener() {
				@Override
				public void onDlgConfirm(BaseDialog dlg) {
					new WarnDialog(context, "下载成功！").show();
				}
			});
			dlg.show();
			break;
		}
	}

}

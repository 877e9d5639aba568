/*
 * Shows one task's details by id, lets the user apply or toggle it as a favorite, and opens the
 * contract screen once applied. initData reads the id from the bundle and posts the detail
 * request. onRequestSuccess routes each response by its request code: it either stores the task or
 * flips its is_apply or is_collect flag, then calls updateUI to redraw. updateUI reads task with
 * no null check, and every call to it here comes after task has been set.
 */
package com.jaldarix.plusim.ui.task;

import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.jaldarix.plusim.R;
import com.jaldarix.plusim.adapter.TaskUserAdapter;
import com.jaldarix.plusim.bean.TaskInfo;
import com.jaldarix.plusim.common.BaseActivity;
import com.jaldarix.plusim.ui.dialog.ShareDialog;
import com.jaldarix.plusim.utils.ComUtil;
import com.hy.frame.bean.ResultInfo;
import com.hy.frame.util.HyUtil;
import com.hy.frame.util.MyToast;
import com.hy.frame.view.KeyValueView;
import com.hy.http.AjaxParams;

/**
 * 任务详情界面
 */
public class TaskDetailActivity extends BaseActivity {

	/**
	 * Task id from the launching bundle. It is sent as task_id for the detail and apply requests,
	 * and as from_id for the favorite requests.
	 */
	private int id;
	private ImageView imgAd;// 动态广告
	private TextView txtDate;// 任务截止日期
	private TextView txtPrice, txtTitle, txtDesc, txtAgreement;// 任务详情数据
	private KeyValueView kvAddress;// 完成地点
	private GridView gdvApplyMen;
	private Button btnSubmit;
	private TaskInfo task;

	@Override
	public int initLayoutId() {
		return R.layout.act_task_detail;
	}

	@Override
	public void initView() {
		imgAd = getView(R.id.task_detail_imgAd);// 动态广告
		txtPrice = getView(R.id.task_detail_txtPrice);// 报酬价格
		txtTitle = getView(R.id.task_detail_txtTitle);// 任务标题
		txtDate = getView(R.id.task_detail_txtDate);// 任务截止日期
		txtDesc = getView(R.id.task_detail_txtDesc);// 任务介绍
		txtAgreement = getView(R.id.task_detail_txtAgreement);// 合同条约
		kvAddress = getView(R.id.task_detail_kvAddress);// 完成地址
		gdvApplyMen = getView(R.id.task_detail_gdvApplyMen);// 已申请的会员
		btnSubmit = getViewAndClick(R.id.task_detail_btnSubmit);// 报名/查看合同
		// 动态广告的宽高设置
		int screenWidth = getResources().getDisplayMetrics().widthPixels;
		// Ad height is half the screen width; for example, 1080 px gives 540 px.
		imgAd.getLayoutParams().height = screenWidth / 2;
	}

	@Override
	public void initData() {
		initHeaderBack(R.string.task_detail, R.mipmap.ico_share);
		addHeaderRight(R.drawable.btn_favorite_selector, R.id.task_favorite);
		// Without a C_FLAG_ID extra there is nothing to load, so the screen closes.
		if (getBundle() != null && getBundle().containsKey("C_FLAG_ID")) {
			id = getBundle().getInt("C_FLAG_ID", 0);
			showLoading();
			requestData();
		} else {
			finish();
		}
	}

	@Override
	public void requestData() {
		AjaxParams params = new AjaxParams();
		params.put("task_id", id);
		getClient().setShowDialog(false);
		getClient().post(R.string.API_TASK_DETAIL, params, TaskInfo.class);
	}

	@Override
	public void updateUI() {
		showCView();
		// Only the first thumbnail is shown; an empty thumbnail list passes null to displayImage.
		ComUtil.displayImage(context, imgAd, HyUtil.isEmpty(task.getThumb()) ? null : task.getThumb().get(0));
		String price = "￥" + task.getMoney();
		SpannableString sStr = new SpannableString(price);
		// Colors only character 0, the ￥ sign. For money 25 the text is ￥25, and the span covers
		// index 0 up to 1.
		sStr.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.txt_black)), 0, 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
		txtPrice.setText(sStr);
		txtTitle.setText(task.getTitle());
		txtDate.setText(task.getEndDate());
		txtDesc.setText("\t\t" + task.getDescribe());
		kvAddress.setValue(task.getAddr());
		txtAgreement.setText(task.getContractindex());
		gdvApplyMen.setAdapter(new TaskUserAdapter(context, task.getUser()));
		// The favorite icon added in initData is looked up in the header and shown selected when
		// is_collect is 1.
		getView(getHeader(), R.id.task_favorite).setSelected(task.getIs_collect() == 1);
		// Once is_apply is 1 the button reads 查看合同, and onViewClick uses the same flag to open the
		// contract instead of applying.
		if (task.getIs_apply() == 1) {
			btnSubmit.setText("查看合同");
		}
	}

	@Override
	public void onViewClick(View v) {
		switch (v.getId()) {
		case R.id.task_favorite:// 收藏/取消收藏
			// Nothing to add or remove until the detail has loaded.
			if (task != null) {
				submitCollection();
			}
			break;
		case R.id.task_detail_btnSubmit:
			// Once applied, the button reads "查看合同" and opens the contract instead of applying again.
			if (task.getIs_apply() == 1) {
				startAct(BargainActivity.class);
			} else {
				submitApply();
			}
			break;
		}
	}

	private void submitApply() {
		AjaxParams params = new AjaxParams();
		params.put("task_id", id);
		// Shows a request dialog, unlike the silent detail request.
		getClient().setShowDialog(true);
		getClient().post(R.string.API_TASK_APPLY, params, String.class);
	}

	/**
	 * 收藏/取消收藏
	 */
	private void submitCollection() {
		AjaxParams params = new AjaxParams();
		params.put("from_id", id);
		getClient().setShowDialog(true);
		// The current is_collect picks the endpoint, so each tap toggles. The local flag flips
		// only after the server reports success.
		if (task.getIs_collect() == 1) {
			getClient().post(R.string.API_TASK_COLLECTION_DEL, params, String.class);
		} else {
			getClient().post(R.string.API_TASK_COLLECTION_ADD, params, String.class);
		}
	}

	/**
	 * 标题栏右侧按钮点击监听
	 */
	@Override
	public void onRightClick() {
		new ShareDialog(context).show();
	}

	@Override
	public void onRequestSuccess(ResultInfo result) {
		switch (result.getRequestCode()) {
		case R.string.API_TASK_APPLY:
			MyToast.show(context, result.getMsg());
			// Marks the task as applied locally so the button relabels, then opens the contract
			// screen directly.
			task.setIs_apply(1);
			updateUI();
			startAct(BargainActivity.class);
			break;
		case R.string.API_TASK_COLLECTION_ADD:
			MyToast.show(context, "收藏成功");
			task.setIs_collect(1);
			updateUI();
			break;
		case R.string.API_TASK_COLLECTION_DEL:
			MyToast.show(context, "已取消收藏");
			task.setIs_collect(0);
			updateUI();
			break;
		case R.string.API_TASK_DETAIL:
			// Stores the task that updateUI and the other cases depend on.
			task = (TaskInfo) result.getObj();
			updateUI();
			break;
		}
	}

	@Override
	public void onRequestError(ResultInfo result) {
		switch (result.getRequestCode()) {
		// A failed detail load leaves task unset, so the no-data view replaces the content; any
		// other failure goes to the base handler.
		case R.string.API_TASK_DETAIL:
			showNoData(result.getMsg());
			break;
		default:
			super.onRequestError(result);
			break;
		}
	}

}

/*
 * Shows one event's detail, lets the user sign up for it and star or unstar it, and opens a share
 * dialog from the header. initData reads the id that EventActivity passed under "C_FLAG_ID", or
 * closes the screen if it is missing. The id is then sent in the detail, apply and favourite
 * requests. Every reply comes back through onRequestSuccess or onRequestError, switched on the
 * request code. Successful replies update the cached event and redraw it through updateUI. The
 * favourite and sign-up handlers read event, so they depend on the detail having loaded first.
 */
package com.jaldarix.plusim.ui.event;

import android.text.Html;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.jaldarix.plusim.R;
import com.jaldarix.plusim.bean.EventInfo;
import com.jaldarix.plusim.common.BaseActivity;
import com.jaldarix.plusim.ui.dialog.ShareDialog;
import com.jaldarix.plusim.utils.ComUtil;
import com.hy.frame.bean.ResultInfo;
import com.hy.frame.util.MyToast;
import com.hy.http.AjaxParams;

/**
 * 活动详情
 */
public class EventDetailActivity extends BaseActivity {
	private ImageView imgAd;
	private ImageView imgPictureOne;
	private ImageView imgPictureTwo;
	private ImageView imgPictureThree;
	private TextView  txtDate;
	private TextView  txtEventTitle;
	private TextView  txtContent;
	private Button    btnSubmit;
	//获取上级界面传过来的ID
	private int       id;
	//活动详情数据对象
	private EventInfo event;

	@Override
	public int initLayoutId() {
		return R.layout.act_event_detail;
	}

	@Override
	public void initView() {
		imgAd = getView(R.id.event_detail_imgAd);
		imgPictureOne = getView(R.id.event_detail_imgPictureOne);
		imgPictureTwo = getView(R.id.event_detail_imgPictureTwo);
		imgPictureThree = getView(R.id.event_detail_imgPictureThree);
		txtDate = getView(R.id.event_detail_txtDate);
		txtEventTitle = getView(R.id.event_detail_txtEventTitle);
		txtContent = getView(R.id.event_detail_txtContent);
		btnSubmit = getViewAndClick(R.id.event_detail_btnSubmit);
		//根据屏幕宽度，调整控价宽、高
		int width = getResources().getDisplayMetrics().widthPixels;
		imgAd.getLayoutParams().height = width / 2;
		// Each of the three pictures is square and takes a third of the width left after two
		// margins and two paddings. For example, a width of 1080 with a margin of 30 and padding
		// of 15 gives (1080 - 60 - 30) / 3 = 310 px.
		int w = (width - getResources().getDimensionPixelSize(R.dimen.margin_normal) * 2
				- getResources().getDimensionPixelSize(R.dimen.padding_normal) * 2) / 3;
		imgPictureOne.getLayoutParams().width = w;
		imgPictureOne.getLayoutParams().height = w;
		imgPictureTwo.getLayoutParams().width = w;
		imgPictureTwo.getLayoutParams().height = w;
		imgPictureThree.getLayoutParams().width = w;
		imgPictureThree.getLayoutParams().height = w;
	}

	@Override
	public void initData() {
		//初始化标题
		initHeaderBack(R.string.event_detail, R.mipmap.ico_share);
		//在标题的右边添加收藏按钮
		addHeaderRight(R.drawable.btn_favorite_selector, R.id.task_favorite);
		//判断数据是否为空
		if (getBundle() != null && getBundle().containsKey("C_FLAG_ID")) {
			//获取传过来的ID
			id = getBundle().getInt("C_FLAG_ID", 0);
			showLoading();
			requestData();
		} else {
			// With no id there is nothing to request, so the screen closes instead of loading.
			finish();
		}
	}

	@Override
	public void requestData() {
		// The detail request sends the event id under "id". Sign-up sends it as "activity_id" and
		// the favourite calls send it as "from_id".
		AjaxParams params = new AjaxParams();
		//把ID塞进辅助类
		params.put("id", id);
		getClient().setShowDialog(false);
		//访问服务器
		getClient().post(R.string.API_EVENT_DETAIL, params, EventInfo.class);
	}

	@Override
	public void updateUI() {
		showCView();
		//给View赋值
		ComUtil.displayImage(context, imgAd, event.getThumb());
		txtDate.setText(event.getDate());
		txtEventTitle.setText("【" + event.getTitle() + "】");
		// A null body shows the empty string resource. Otherwise the body is parsed as HTML, so
		// its markup is rendered rather than printed.
		txtContent.setText(event.getContent() == null ? getString(R.string.empty) : Html.fromHtml(event.getContent()));
		//判断收藏Button是否被选中
		getView(super.getHeader(), R.id.task_favorite).setSelected(event.getCollect() == 1);
		// Visibility is set in two steps: signed up (status 1) hides the button, and an event that
		// is not in progress hides it as well. For example, status 0 on an event that has ended
		// ends up GONE.
		btnSubmit.setVisibility(event.getStatus() == 1 ? View.GONE : View.VISIBLE);
		//如果活动不是进行中，隐藏提交按钮
		if (!event.isDoing()) {
			btnSubmit.setVisibility(View.GONE);
		}
	}

	@Override
	public void onViewClick(View view) {
		switch (view.getId()) {
			case R.id.task_favorite:
				// Nothing to add or remove until the detail has loaded.
				if (event != null) {
					submitCollection();
				}
				break;
			// A sign-up request is sent only while status is not 1. After a successful sign-up the
			// status is set to 1, so the button disappears.
			case R.id.event_detail_btnSubmit:
				//获取报名状态
				if (event.getStatus() != 1) {
					submitApply();
				}
				break;
		}
	}

	/**
	 * 报名参加活动
	 */
	private void submitApply() {
		AjaxParams params = new AjaxParams();
		//把活动ID加入辅助类
		params.put("activity_id", id);
		getClient().setShowDialog(true);
		//调用服务器
		getClient().post(R.string.API_EVENT_APPLY, params, String.class);
	}

	/**
	 * 提交活动收藏或取消收藏
	 */
	private void submitCollection() {
		AjaxParams params = new AjaxParams();
		//把活动ID加入辅助类
		params.put("from_id", id);
		getClient().setShowDialog(true);
		//根据状态是否是收藏状态，调用不同的网络访问
		if (event.getCollect() == 1) {
			// The current collect flag picks removal or addition. The flag only changes in
			// onRequestSuccess, so a failed request leaves the star as it was.
			getClient().post(R.string.API_EVENT_COLLECTION_DEL, params, String.class);
		} else {
			getClient().post(R.string.API_EVENT_COLLECTION_ADD, params, String.class);
		}
	}

	@Override
	public void onRightClick() {
		//调用分享界面
		new ShareDialog(context).show();
	}

	@Override
	public void onRequestSuccess(ResultInfo result) {
		switch (result.getRequestCode()) {
			case R.string.API_EVENT_DETAIL:
				//获取转换的Json对象，并赋值。
				event = (EventInfo) result.getObj();
				//重新设置UI
				updateUI();
				break;
			case R.string.API_EVENT_APPLY:
				MyToast.show(context, result.getMsg());
				// Setting the status locally lets updateUI hide the button without fetching the
				// detail again.
				event.setStatus(1);
				updateUI();
				break;
			case R.string.API_EVENT_COLLECTION_ADD:
				MyToast.show(context, "收藏成功");
				event.setCollect(1);
				updateUI();
				break;
			case R.string.API_EVENT_COLLECTION_DEL:
				MyToast.show(context, "已取消收藏");
				event.setCollect(0);
				updateUI();
				break;
		}
	}

	@Override
	public void onRequestError(ResultInfo result) {
		switch (result.getRequestCode()) {
			case R.string.API_EVENT_DETAIL:
				//详情获取失败，提示无数据
				showNoData(result.getMsg());
				break;
			// Failures other than the detail load, such as sign-up or favourite, go to the base
			// handler and leave the loaded detail on screen.
			default:
				super.onRequestError(result);
				break;
		}

	}
}

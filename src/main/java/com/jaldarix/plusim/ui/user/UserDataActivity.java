/*
 * Profile screen for the logged-in user. It loads the detailed UserInfo from the server, shows its
 * fields, and opens edit screens that return an updated UserInfo. Changing the avatar runs as a
 * chain: PictrueDialog picks camera or gallery through CameraUtil, the image is cropped and
 * uploaded, and the returned path is saved as the avatar through the user update API. After that,
 * the stored login info is refreshed. Every response arrives in onRequestSuccess, keyed by its API
 * string id.
 */
package com.jaldarix.plusim.ui.user;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import com.jaldarix.plusim.R;
import com.jaldarix.plusim.bean.UserInfo;
import com.jaldarix.plusim.common.BaseActivity;
import com.jaldarix.plusim.ui.dialog.PictrueDialog;
import com.jaldarix.plusim.ui.user.modify.ModifyAddressActivity;
import com.jaldarix.plusim.ui.user.modify.ModifyIdCardActivity;
import com.jaldarix.plusim.ui.user.modify.ModifyNickNameActivity;
import com.jaldarix.plusim.ui.user.modify.ModifyPhoneActivity;
import com.jaldarix.plusim.ui.user.modify.ModifyProfessionActivity;
import com.jaldarix.plusim.utils.CameraUtil;
import com.jaldarix.plusim.utils.ComUtil;
import com.hy.frame.bean.ResultInfo;
import com.hy.frame.util.HyUtil;
import com.hy.frame.util.MyLog;
import com.hy.frame.util.MyToast;
import com.hy.frame.view.KeyValueView;
import com.hy.http.AjaxParams;
import com.yolanda.nohttp.FileBinary;

import java.io.File;

import org.json.JSONArray;
import org.json.JSONException;

public class UserDataActivity extends BaseActivity implements CameraUtil.CameraDealListener, PictrueDialog.ConfirmDlgListener {
    private ImageView imgHead;
    private KeyValueView kvNickName, kvUserName, kvPhone, kvJob, kvArea, kvIdCard, kvDetailAddress;
    private CameraUtil camera;
    private PictrueDialog pictrueDlg;
    /**
     * The detailed profile from the server, replaced by each edit screen's result. It is null
     * until the detail request succeeds; the field click handlers and the avatar update read it.
     */
    private UserInfo detail;

    @Override
    public int initLayoutId() {
        return R.layout.act_user_data;
    }

    @Override
    public void initView() {
        setOnClickListener(R.id.user_data_kvHead);
        imgHead = getView(R.id.user_data_imgHead);
        kvPhone = getViewAndClick(R.id.user_data_kvPhone);
        kvJob = getViewAndClick(R.id.user_data_kvJob);
        kvNickName = getViewAndClick(R.id.user_data_kvNickName);
        kvDetailAddress = getViewAndClick(R.id.user_data_kvDetailAddress);
        kvIdCard = getViewAndClick(R.id.user_data_kvIdCard);
        kvUserName = getViewAndClick(R.id.user_data_kvUserName);
        kvArea = getViewAndClick(R.id.user_data_kvArea);
    }

    @Override
    public void initData() {
        initHeaderBack(R.string.settings_mydata, 0);


        // A user who is not logged in triggers no request, and the screen closes.
        if (isNoLogin()) {
            finish();
        } else {
            showLoading();
            requestData();
        }
    }

    @Override
    public void requestData() {
        // Runs without the request dialog. initData calls showLoading before this, and updateUI
        // switches back with showCView.
        getClient().setShowDialog(false);
        getClient().post(R.string.API_USER_INFO_DETAIL, UserInfo.class);
    }

    @Override
    public void updateUI() {
        showCView();
        // The avatar comes from the locally stored user, not from detail. After an avatar change,
        // ComUtil.login saves the updated stored user.
        ComUtil.displayHead(context, imgHead, getUserInfo().getAvatar());

        kvNickName.setValue(detail.getNicname());
        kvUserName.setValue(detail.getUsername());
        kvPhone.setValue(detail.getMobile());
        kvJob.setValue(detail.getProfession());
        kvArea.setValue(detail.getArea());
        kvDetailAddress.setValue(detail.getAddr());
        kvIdCard.setValue(detail.getIdCard());
    }

    @Override
    public void onViewClick(View v) {
        Bundle bundle = new Bundle();
        switch (v.getId()) {
            case R.id.user_data_kvHead:
                // CameraUtil is created on the first avatar click, before the dialog opens,
                // because the dialog callbacks and onActivityResult forward to it.
                if (camera == null) {
                    camera = new CameraUtil(this, this);
                }
                showPictrueDlg();
                break;
            // Each edit screen receives the current detail under C_FLAG with request code 999.
            // onActivityResult reads the updated object back under the same key.
            case R.id.user_data_kvNickName:
                bundle.putParcelable("C_FLAG", detail);
                startActForResult(ModifyNickNameActivity.class, bundle, 999);
                break;
            case R.id.user_data_kvPhone:
                bundle.putParcelable("C_FLAG", detail);
                startActForResult(ModifyPhoneActivity.class, bundle, 999);
                break;
            case R.id.user_data_kvJob:
                bundle.putParcelable("C_FLAG", detail);
                startActForResult(ModifyProfessionActivity.class, bundle, 999);
                break;
            case R.id.user_data_kvIdCard:
                // The ID card screen opens only while no ID card is set, so a filled value cannot
                // be changed from here.
                if (HyUtil.isEmpty(detail.getId_card())) {
                    bundle.putParcelable("C_FLAG", detail);
                    startActForResult(ModifyIdCardActivity.class, bundle, 999);
                }
                break;
            case R.id.user_data_kvDetailAddress:
                bundle.putParcelable("C_FLAG", detail);
                startActForResult(ModifyAddressActivity.class, bundle, 999);
                break;
        }
    }

    @Override
    public void onRequestSuccess(ResultInfo result) {
        switch (result.getRequestCode()) {
            case R.string.API_APP_UPLOAD://上传文件
                // The upload response is a JSON array string whose first element becomes the new
                // avatar, which uploadHead then sends. A response that does not parse as a JSON
                // array only prints the stack trace.
                String pics = (String) result.getObj();
                try {
                    JSONArray array = new JSONArray(pics);
                    if (HyUtil.isNoEmpty(pics)) {
                        detail.setAvatar(array.getString(0));
                        uploadHead();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                break;
            case R.string.API_USER_INFO_DETAIL:
                detail = (UserInfo) result.getObj();
                updateUI();
                break;
            case R.string.API_USER_UPDATE:
                MyToast.show(context, "头像修改成功");

                // The stored user gets the new avatar and is saved again, which is where updateUI
                // takes the head image from. RESULT_OK tells the caller that the profile changed.
                UserInfo user = getUserInfo();
                user.setAvatar(detail.getAvatar());
                // 存储用户信息
                ComUtil.login(getApp(), user);
                setResult(Activity.RESULT_OK);
                break;
        }
    }

    private void showPictrueDlg() {
        if (pictrueDlg == null) {
            pictrueDlg = new PictrueDialog(context);
            pictrueDlg.init(this);
        }
        pictrueDlg.show();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Each activity result goes to CameraUtil first, so it can pick up the camera, gallery and
        // crop results it started. The request-code switch below then handles only edit-screen
        // results.
        if (camera != null) {
            camera.onActivityResult(requestCode, resultCode, data);
        }

        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case 999:
                    // Edit screens must return the updated UserInfo under C_FLAG together with
                    // RESULT_OK.
                    detail = data.getParcelableExtra("C_FLAG");
                    updateUI();
                    break;
            }
        }
    }

    @Override
    public void onCameraTakeSuccess(String path) {
        MyLog.e("onCameraTakeSuccess: " + path);
        // A taken photo and a picked one are cropped with the same arguments; the picked path is
        // first turned into a file URI.
        camera.cropImageUri(1, 1, 256);
    }

    @Override
    public void onCameraPickSuccess(String path) {
        MyLog.e("onCameraPickSuccess: " + path);
        Uri uri = Uri.parse("file://" + path);
        camera.cropImageUri(uri, 1, 1, 256);
    }

    @Override
    public void onCameraCutSuccess(String uri) {
        File file = new File(uri);
        // The cropped image is shown before the upload starts, so the preview appears even if the
        // upload then fails.
        imgHead.setImageURI(Uri.fromFile(file));
        AjaxParams params = new AjaxParams();
        params.put("file", new FileBinary(file));

        getClient().setShowDialog(true);
        getClient().post(R.string.API_APP_UPLOAD, params, String.class);
    }

    @Override
    public void onDlgCameraClick(PictrueDialog dlg) {
        // camera is set in the avatar click handler before the dialog is shown, so it exists when
        // these dialog callbacks fire.
        camera.onDlgCameraClick();
    }

    @Override
    public void onDlgPhotoClick(PictrueDialog dlg) {
        camera.onDlgPhotoClick();
    }

    @Override
    public void onDlgCancelClick(PictrueDialog dlg) {

    }

    //修改头像
    private void uploadHead() {
        AjaxParams params = new AjaxParams();
        params.put("avatar", detail.getAvatar());

        getClient().setShowDialog(true);
        getClient().post(R.string.API_USER_UPDATE, params, String.class);
    }

}

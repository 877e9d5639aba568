/*
 * Second step of sign-up. It takes the step-one values from the launching bundle, adds a username
 * and an area picked in AreaDialog, and posts everything to the registration API. The request
 * parameters are built in initData and completed in nextStep, so initData must run first; with no
 * bundle the screen finishes instead. The confirm button follows the agreement view's checked
 * state. A successful registration returns RESULT_OK, which RegistActivity passes on to its own
 * caller.
 */
package com.jaldarix.plusim.ui.user;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.jaldarix.plusim.R;
import com.jaldarix.plusim.common.BaseActivity;
import com.jaldarix.plusim.ui.dialog.AreaDialog;
import com.jaldarix.plusim.ui.other.WebActivity;
import com.hy.frame.bean.ResultInfo;
import com.hy.frame.common.BaseDialog;
import com.hy.frame.util.HyUtil;
import com.hy.frame.util.MyToast;
import com.hy.frame.view.NavGroup;
import com.hy.frame.view.NavView;
import com.hy.http.AjaxParams;

public class RegistTwoActivity extends BaseActivity {
    private EditText editName;
    private NavGroup navgSex;
    private TextView txtArea;
    private NavView navAgreement;
    private Button btnConfirm;
    /**
     * Created on the first area click and then reused, so it keeps the last selection. nextStep
     * reads province, city, district and street from it.
     */
    private AreaDialog areaDlg;
    /**
     * Shared between initData, which fills the step-one values, and nextStep, which adds username
     * and area. It stays null when the screen was opened without a bundle.
     */
    private AjaxParams params;

    @Override
    public int initLayoutId() {
        return R.layout.act_user_regist_two;
    }

    @Override
    public void initView() {
        initHeaderBack(R.string.regist_step_two, 0);

        editName = getView(R.id.regist_two_editName);
        navgSex = getView(R.id.regist_two_navgSex);

        setOnClickListener(R.id.regist_two_flyArea);
        txtArea = getView(R.id.regist_two_txtArea);
        navAgreement = getViewAndClick(R.id.regist_two_navAgreement);
        setOnClickListener(R.id.regist_two_txtAgreement);
        btnConfirm = getViewAndClick(R.id.regist_two_btnConfirm);
    }

    @Override
    public void initData() {
        Bundle bundle = getBundle();
        if (bundle == null) {
            finish();
        } else {
            params = new AjaxParams();
            // The bundle keys from RegistActivity are renamed for the API: code becomes authcode
            // and invitationCode becomes invitation.
            params.put("mobile", bundle.getString("mobile"));
            params.put("password", bundle.getString("password"));
            params.put("authcode", bundle.getString("code"));
            params.put("invitation", bundle.getString("invitationCode"));

            // The starting enabled state comes from the agreement view's initial check state.
            btnConfirm.setEnabled(navAgreement.isChecked());
        }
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
            case R.id.regist_two_flyArea:
                showAreaDlg();
                break;
            case R.id.regist_two_navAgreement:
                // Toggling and then reading the state back keeps the confirm button in step with
                // the agreement.
                navAgreement.toggle();
                btnConfirm.setEnabled(navAgreement.isChecked());
                break;
            case R.id.regist_two_txtAgreement:
                Bundle bundle = new Bundle();
                bundle.putString("C_FLAG_TITLE", getString(R.string.regist_agreement));
                bundle.putString("C_FLAG", getString(R.string.API_APP_SERVICE));
                startAct(WebActivity.class, bundle);
                break;
            case R.id.regist_two_btnConfirm:
                nextStep();
                break;
        }
    }

    private void showAreaDlg() {
        if (areaDlg == null) {
            areaDlg = new AreaDialog(context, getClient());
            areaDlg.setListener(new BaseDialog.IConfirmListener() {
                @Override
                public void onDlgConfirm(BaseDialog dlg) {
                    String area = areaDlg.getArea();
                    // An empty area string from the dialog leaves the previous label unchanged.
                    if (HyUtil.isNoEmpty(area)) {
                        txtArea.setText(area);
                    }
                }
            });
        }
        areaDlg.show();
    }

    private void nextStep() {
        // The username must be non-empty, 6 to 12 characters long, and not a mobile number
        // according to HyUtil.isMobile. For example, a 5-character name stops at the length toast.
        // After that, an area with at least a province is required.
        String uname = editName.getText().toString();
        if (HyUtil.isEmpty(uname)) {
            MyToast.show(context, editName.getHint().toString());
        } else if (uname.length() < 6 || uname.length() > 12) {
            MyToast.show(context, getString(R.string.uname_format_hint));
        } else if (HyUtil.isMobile(uname)) {
            MyToast.show(context, "用户名不能是手机号码");
        } else if (areaDlg == null || areaDlg.getProvince() == null) {
            MyToast.show(context, txtArea.getHint().toString());
        } else {
            if (params != null) {
                params.put("username", uname);
                params.put("province", areaDlg.getProvince().getId());
                // Only the province is required. City, county and town are sent only when the
                // dialog holds a value for them.
                if (areaDlg.getCity() != null) {
                    params.put("city", areaDlg.getCity().getId());
                }
                if (areaDlg.getDistrict() != null) {
                    params.put("county", areaDlg.getDistrict().getId());
                }
                if (areaDlg.getStreet() != null) {
                    params.put("town", areaDlg.getStreet().getId());
                }

                getClient().setShowDialog(true);
                getClient().post(R.string.API_USER_REGIST, params, String.class);
            }
        }
    }

    @Override
    public void onRequestSuccess(ResultInfo result) {
        switch (result.getRequestCode()) {
            case R.string.API_USER_REGIST:
                MyToast.show(context, "注册成功，请登录");
                // This RESULT_OK is what lets RegistActivity close as well.
                setResult(Activity.RESULT_OK);
                finish();
                break;
        }
    }

}

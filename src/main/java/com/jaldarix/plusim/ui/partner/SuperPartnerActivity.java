/*
 * Collects a super-partner application from seven text fields, checks them one by one in a fixed
 * order, and posts them as a form with type "1" to the same API_USER_PARTNER endpoint the school
 * screen uses. Each submit click copies the field texts into string fields, which the resubmit
 * path in onRequestError reuses to send an identical request. Success shows a dialog that closes
 * the screen on confirm; error code 300 for this request offers a retry dialog, and other errors
 * are passed to the base class.
 */
package com.jaldarix.plusim.ui.partner;

import android.view.View;
import android.widget.EditText;

import com.jaldarix.plusim.R;
import com.jaldarix.plusim.common.BaseActivity;
import com.jaldarix.plusim.ui.dialog.WarnDialog;
import com.jaldarix.plusim.utils.ComUtil;
import com.hy.frame.bean.ResultInfo;
import com.hy.frame.common.BaseDialog;
import com.hy.frame.util.HyUtil;
import com.hy.frame.util.MyToast;
import com.hy.http.AjaxParams;

/**
 * 超级合伙人申请
 */
public class SuperPartnerActivity extends BaseActivity {

    /**
     * Inputs looked up in initView; their hints double as the toast text for several empty-field
     * checks.
     */
    private EditText editFullName;
    private EditText editLinkPhone;
    private EditText editIdcardNumber;
    private EditText editMerchantCount;
    private EditText editMemberCount;
    private EditText editApplyArea;
    private EditText editReason;

    /**
     * Values captured at the last submit click; the retry dialog sends these, not the current form
     * contents.
     */
    private String name;
    private String phone;
    private String idCard;
    private String merchantCount;
    private String memberCount;
    private String area;
    private String reason;

    @Override
    public int initLayoutId() {
        return R.layout.act_partner_super;
    }

    @Override
    public void initView() {
        setOnClickListener(R.id.partner_super_btnSubmit);
        editFullName = getView(R.id.partner_super_editFullName);
        editLinkPhone = getView(R.id.partner_super_editLinkPhone);
        editIdcardNumber = getView(R.id.partner_super_editIdcardNumber);
        editMerchantCount = getView(R.id.partner_super_editMerchantCount);
        editMemberCount = getView(R.id.partner_super_editMemberCount);
        editApplyArea = getView(R.id.partner_super_editApplyArea);
        editReason = getView(R.id.partner_super_editReason);
    }

    @Override
    public void initData() {
        initHeaderBack(R.string.partner_super, 0);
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
            case R.id.partner_super_btnSubmit:
                // Every field is read before validation starts, so the stored values change even
                // if a later check rejects the form.
                name = editFullName.getText().toString();
                phone = editLinkPhone.getText().toString();
                idCard = editIdcardNumber.getText().toString();
                merchantCount = editMerchantCount.getText().toString();
                memberCount = editMemberCount.getText().toString();
                area = editApplyArea.getText().toString();
                reason = editReason.getText().toString();
                // The checks stop at the first failure and show one toast; empty name, phone, ID
                // number, area or reason shows that field's hint.
                if (HyUtil.isEmpty(name)) {
                    MyToast.show(context, editFullName.getHint().toString());
                } else if (HyUtil.isEmpty(phone)) {
                    MyToast.show(context, editLinkPhone.getHint().toString());
                } else {
                    // A false result from checkPhone ends the click here with no request and no
                    // further message from this method.
                    if (ComUtil.checkPhone(context, phone)) {
                        if (HyUtil.isEmpty(idCard)) {
                            MyToast.show(context, editIdcardNumber.getHint().toString());
                        } else if (!HyUtil.isIdentity(idCard)) {
                            MyToast.show(context, "请输入正确的身份证格式");
                        } else if (HyUtil.isEmpty(merchantCount)) {
                            MyToast.show(context, "请输入商家数量");
                        } else if (HyUtil.isEmpty(memberCount)) {
                            MyToast.show(context, "请输入会员数量");
                        } else if (HyUtil.isEmpty(area)) {
                            MyToast.show(context, editApplyArea.getHint().toString());
                        } else if (HyUtil.isEmpty(reason)) {
                            MyToast.show(context, editReason.getHint().toString());
                        } else {
                            // Trimming is applied only to the sent values, after emptiness was
                            // tested on the raw text; the area goes out as addr, and type "1"
                            // tells this application apart from the school one, which sends "0".
                            AjaxParams params = new AjaxParams();
                            params.put("type", "1");
                            params.put("user_name", name.trim());
                            params.put("mobile", phone.trim());
                            params.put("province_certificate", idCard.trim());
                            params.put("addr", area.trim());
                            params.put("reason", reason.trim());
                            params.put("seller_num", merchantCount.trim());
                            params.put("vip_num", memberCount.trim());
                            // Posting under request code R.string.API_USER_PARTNER lets
                            // onRequestError recognise failures of this submission.
                            getClient().setShowDialog(true);
                            getClient().post(R.string.API_USER_PARTNER, params, String.class);
                        }
                    }
                }
                break;
        }
    }

    @Override
    public void onRequestSuccess(ResultInfo result) {
        // Confirming closes this screen with finish.
        final WarnDialog dlg = new WarnDialog(context, "申请提交成功！", "返回", false);
        dlg.setListener(new BaseDialog.IConfirmListener() {
            @Override
            public void onDlgConfirm(BaseDialog dlg) {
                finish();
            }
        });
        dlg.show();
    }

    @Override
    public void onRequestError(ResultInfo result) {
        // Error code 300 on this request is the only case that offers resubmission; anything else
        // falls back to BaseActivity's error handling.
        if (result.getRequestCode() == R.string.API_USER_PARTNER && result.getErrorCode() == 300) {
            final WarnDialog dlg = new WarnDialog(context, "申请提交失败！", "重新提交", true);
            dlg.setListener(new BaseDialog.IConfirmListener() {
                @Override
                public void onDlgConfirm(BaseDialog dlg) {
                    // The retry uses the captured values and the same request code, so a repeated
                    // 300 error shows this dialog once more.
                    AjaxParams params = new AjaxParams();
                    params.put("type", "1");
                    params.put("user_name", name.trim());
                    params.put("mobile", phone.trim());
                    params.put("province_certificate", idCard.trim());
                    params.put("addr", area.trim());
                    params.put("reason", reason.trim());
                    params.put("seller_num", merchantCount.trim());
                    params.put("vip_num", memberCount.trim());
                    getClient().setShowDialog(true);
                    getClient().post(R.string.API_USER_PARTNER, params, String.class);
                }
            });
            dlg.show();
        } else {
            super.onRequestError(result);
        }
    }
}

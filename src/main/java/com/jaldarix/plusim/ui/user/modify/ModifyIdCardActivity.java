/*
 * Lets the user enter their real name and ID card number, then sends both to API_USER_UPDATE in
 * one request. The user record arrives under "C_FLAG". The fields are filled from it. When the
 * record already holds an ID card number, updateUI makes the form read-only. After a successful
 * update the record is changed and returned to the caller with RESULT_OK.
 */
package com.jaldarix.plusim.ui.user.modify;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import com.jaldarix.plusim.R;
import com.jaldarix.plusim.bean.UserInfo;
import com.jaldarix.plusim.common.BaseActivity;
import com.hy.frame.bean.ResultInfo;
import com.hy.frame.util.HyUtil;
import com.hy.frame.util.MyToast;
import com.hy.http.AjaxParams;

public class ModifyIdCardActivity extends BaseActivity {
    /**
     * Record read from the "C_FLAG" bundle entry; it is updated with the submitted name and ID
     * number and then returned.
     */
    protected UserInfo detail;
    private EditText editName;
    private EditText editIdCard;

    @Override
    public int initLayoutId() {
        return R.layout.act_user_idcard;
    }

    @Override
    public void initView() {
        initHeaderBack(R.string.idcard, 0);
        setOnClickListener(R.id.idcard_btnConfirm);
        editName = getView(R.id.idcard_editName);
        editIdCard = getView(R.id.idcard_editIdCard);
    }

    /**
     * Without a "C_FLAG" entry the screen closes at once and the fields stay empty.
     */
    @Override
    public void initData() {
        Bundle bundle = getBundle();
        if (bundle != null && bundle.containsKey("C_FLAG")) {
            detail = bundle.getParcelable("C_FLAG");
            editName.setText(detail.getTruename());
            editIdCard.setText(detail.getIdCard());
        } else {
            finish();
        }
    }

    @Override
    public void requestData() {

    }

    /**
     * If the record already has an ID card number, both fields are disabled and the hint and
     * confirm button are hidden, so the values cannot be sent again.
     */
    @Override
    public void updateUI() {
        if (HyUtil.isNoEmpty(detail.getId_card())){
            editName.setEnabled(false);
            editIdCard.setEnabled(false);
            findViewById(R.id.idcard_txtHint).setVisibility(View.GONE);
            findViewById(R.id.idcard_btnConfirm).setVisibility(View.GONE);
        }
    }

    @Override
    public void onViewClick(View v) {
        switch (v.getId()) {
            case R.id.idcard_btnConfirm:
                submit();
                break;
        }
    }

    /**
     * Checks run in order and stop at the first failure, each showing that field's hint as a
     * toast. The name must be non-empty. The ID number must be non-empty and must pass
     * HyUtil.isIdentity. Only the name is trimmed before it is posted.
     */
    protected void submit() {
        String name = editName.getText().toString();
        if (HyUtil.isEmpty(name)) {
            MyToast.show(context, editName.getHint().toString());
        } else {
            String idCard = editIdCard.getText().toString();
            if (HyUtil.isEmpty(idCard) || !HyUtil.isIdentity(idCard)) {
                MyToast.show(context, editIdCard.getHint().toString());
            } else {
                AjaxParams params = new AjaxParams();
                params.put("truename", name.trim());
                params.put("id_card", idCard);
                getClient().setShowDialog(true);
                getClient().post(R.string.API_USER_UPDATE, params, String.class);
            }
        }
    }

    protected void backLastPage() {
        Intent intent = new Intent();
        intent.putExtra("C_FLAG", detail);
        setResult(RESULT_OK, intent);
        finish();
    }

    /**
     * Copies the field texts into detail as they are now, then returns the record through
     * backLastPage.
     */
    @Override
    public void onRequestSuccess(ResultInfo resultInfo) {
        MyToast.show(context, "修改成功");
        detail.setTruename(editName.getText().toString());
        detail.setId_card(editIdCard.getText().toString());
        backLastPage();
    }
}

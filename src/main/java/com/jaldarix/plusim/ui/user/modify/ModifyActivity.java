/*
 * Abstract base for the profile screens that edit one text value of a UserInfo. initData reads the
 * user record from the "C_FLAG" bundle entry, or finishes if it is absent. A subclass then calls
 * initData(keyRes, hintRes, content) to fill the label, hint and edit field. On the header's right
 * button it validates getContent() and calls submit. On success it writes the value into detail
 * and calls backLastPage, which returns the record to the caller.
 */
package com.jaldarix.plusim.ui.user.modify;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.jaldarix.plusim.R;
import com.jaldarix.plusim.bean.UserInfo;
import com.jaldarix.plusim.common.BaseActivity;
import com.hy.http.AjaxParams;

/**
 * 字符串修改基类
 */
public abstract class ModifyActivity extends BaseActivity {
    /**
     * User record received under "C_FLAG"; subclasses change it after a successful update, and
     * backLastPage sends it back.
     */
    protected UserInfo detail;
    private TextView txtKey, txtHint;
    private EditText editContent;

    @Override
    public int initLayoutId() {
        return R.layout.act_user_modify;
    }

    @Override
    public void initView() {
        txtKey = getView(R.id.user_modify_txtKey);
        txtHint = getView(R.id.user_modify_txtHint);
        editContent = getView(R.id.user_modify_editContent);
    }

    @Override
    public void initData() {
        initHeaderBackTxt(R.string.app_name, R.string.confirm);
        Bundle bundle = getBundle();
        if (bundle != null && bundle.containsKey("C_FLAG")) {
            detail = bundle.getParcelable("C_FLAG");
        } else {
            finish();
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

    }

    /**
     * Overload that subclasses call after super.initData(), so the views from initView exist and
     * detail has been loaded.
     */
    protected void initData(int keyRes, int hintRes, String content) {
        txtKey.setText(keyRes);
        txtHint.setText(hintRes);
        editContent.setText(content);
    }

    protected String getContent() {
        return editContent.getText().toString();
    }

    /**
     * Posts a single key/value pair, with the value trimmed, to API_USER_UPDATE; the reply arrives
     * in the subclass's onRequestSuccess.
     */
    protected void submit(String key, String val) {
        AjaxParams params = new AjaxParams();
        params.put(key, val.trim());
        getClient().setShowDialog(true);
        getClient().post(R.string.API_USER_UPDATE, params, String.class);
    }

    /**
     * Returns the modified record under the same "C_FLAG" key it arrived with, so the caller can
     * read it from the result intent.
     */
    protected void backLastPage() {
        Intent intent = new Intent();
        intent.putExtra("C_FLAG", detail);
        setResult(RESULT_OK, intent);
        finish();
    }
}

/*
 * A withdrawal page. The balance string passed in under C_FLAG is shown with the amount in red,
 * and the All button copies it into the amount field. On open, it asks API_USER_WITHDRAW_PWD_CHECK
 * whether a withdrawal password exists; any answer other than "ok" shows a warning dialog whose
 * confirm button opens WithdrawPwdSetActivity. The bank row opens BankCardActivity as a normal
 * start, not for a result. Confirm requires non-empty bank text and amount, then closes the page.
 */
package com.jaldarix.plusim.ui.user.assets;

import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.jaldarix.plusim.R;
import com.jaldarix.plusim.common.BaseActivity;
import com.jaldarix.plusim.ui.dialog.WarnDialog;
import com.jaldarix.plusim.ui.user.pwd.WithdrawPwdSetActivity;
import com.hy.frame.bean.ResultInfo;
import com.hy.frame.common.BaseDialog;
import com.hy.frame.util.HyUtil;
import com.hy.frame.util.MyToast;
import com.hy.frame.view.KeyValueView;

/**
 * 提现
 */
public class CashActivity extends BaseActivity{
    private KeyValueView kvBank;
    private Button btnAll,btnConfirm;
    private EditText editMoney;
    private TextView txtSurplus;
    private String surplusMoney;

    @Override
    public int initLayoutId() {
        return R.layout.act_assets_cash;
    }

    @Override
    public void initView() {
        initHeaderBack(R.string.user_assets_withdraw,0);

        kvBank=getViewAndClick(R.id.user_data_kvBank);
        editMoney=getView(R.id.modify_editMoney);
        txtSurplus=getView(R.id.assets_cash_txtSurplus);
        btnAll=getViewAndClick(R.id.assets_cash_btnAll);
        btnConfirm=getViewAndClick(R.id.assets_cash_btnConfirm);

        // surplusMoney is the balance the assets page passes in. The text has a fixed 3-character
        // prefix and suffix around the amount.
        surplusMoney = getIntent().getStringExtra("C_FLAG");
        // For example, with a balance of "100.00" the text is 12 characters long and the red span
        // runs from 3 to 9, covering exactly the amount. If the extra is missing, concatenation
        // inserts the text "null", which gets the red span.
        String Surplus="当前有"+surplusMoney+"可提现";
        SpannableString span=new SpannableString(Surplus);
        span.setSpan(new ForegroundColorSpan(context.getResources().getColor(R.color.txt_black)),0,3,Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        span.setSpan(new ForegroundColorSpan(context.getResources().getColor(R.color.txt_red)),3,Surplus.length()-3,Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        span.setSpan(new ForegroundColorSpan(context.getResources().getColor(R.color.txt_black)),Surplus.length()-3,Surplus.length(),Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        txtSurplus.setText(span);

    }

    @Override
    public void initData() {
        requestData();
    }

    @Override
    public void requestData() {
        // The password check runs without a dialog, so the form can be used while it is pending.
        getClient().setShowDialog(false);
        getClient().post(R.string.API_USER_WITHDRAW_PWD_CHECK, String.class);
    }

    @Override
    public void updateUI() {

    }

    @Override
    public void onViewClick(View v) {
        switch (v.getId()){

            case R.id.user_data_kvBank:
                startAct(BankCardActivity.class);
                break;
            case R.id.assets_cash_btnAll:
                // The balance string is copied as it is, with no parsing or formatting.
                editMoney.setText(surplusMoney);
                break;
            case R.id.assets_cash_btnConfirm:
                // The bank text is whatever the row currently shows; this class never sets it.
                String bank=kvBank.getTxtValue().toString();
                String price=editMoney.getText().toString();
                if(HyUtil.isEmpty(bank)){
                    MyToast.show(context,"请选择银行卡");
                    return;
                }
                if(HyUtil.isEmpty(price)){
                    MyToast.show(context,"请输入提现金额");
                    return;
                }

                finish();
                break;
        }
    }

    @Override
    public void onRequestSuccess(ResultInfo result) {
        // The request code is compared with the API string resource id that started the request.
        if(result.getRequestCode() == R.string.API_USER_WITHDRAW_PWD_CHECK){
            // TextUtils.equals accepts null, so a null result is treated the same as any answer
            // other than "ok", and the dialog is shown.
            if(!TextUtils.equals((String)result.getObj(),"ok")){
                WarnDialog dlg=new WarnDialog(context,"您还没有设置提现密码！","去设置",true);
                dlg.setListener(new BaseDialog.IConfirmListener() {
                    @Override
                    public void onDlgConfirm(BaseDialog dlg) {
                        startAct(WithdrawPwdSetActivity.class);
                    }
                });
                dlg.show();
            }
        }
    }
}

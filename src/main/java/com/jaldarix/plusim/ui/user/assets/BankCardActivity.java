/*
 * Shows the user's bank cards in a grid loaded from API_ASSETS_BANK, with a button to add a card
 * and a link to a help page. Adding a card opens BindBankActivity for a result with request code
 * 999; when it returns RESULT_OK the same list request is sent again and the grid is refreshed in
 * place. The help link opens WebActivity, passing a title under C_FLAG_TITLE and a path under
 * C_FLAG. Tapping a card only closes this page.
 */
package com.jaldarix.plusim.ui.user.assets;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.jaldarix.plusim.R;
import com.jaldarix.plusim.adapter.BankCardAdapter;
import com.jaldarix.plusim.bean.BankCardInfo;
import com.jaldarix.plusim.common.BaseActivity;
import com.jaldarix.plusim.ui.other.WebActivity;
import com.hy.frame.adapter.IAdapterListener;
import com.hy.frame.bean.ResultInfo;
import com.hy.frame.view.MyGridView;

import java.util.List;

public class BankCardActivity extends BaseActivity implements IAdapterListener{

    private MyGridView gvCard;
    private List<BankCardInfo> datas;
    private BankCardAdapter adapter;


    @Override
    public int initLayoutId() {
        return R.layout.act_bank_card;
    }

    @Override
    public void initView() {
        initHeaderBack(R.string.user_assets_bank_card,0);
        gvCard=getView(R.id.bankcard_gvCard);
        getViewAndClick(R.id.bank_card_btnAdd);
        getViewAndClick(R.id.bank_card_txtProblem);
    }

    @Override
    public void initData() {
        requestData();
    }

    @Override
    public void requestData() {
        // The blocking dialog is shown here, since this page has no loading or empty view of its
        // own.
        getClient().setShowDialog(true);
        getClient().post(R.string.API_ASSETS_BANK, BankCardInfo.class, true);
    }

    @Override
    public void updateUI() {
        // The adapter and its click listener are attached once; later loads, such as after a card
        // is added, only refresh the data.
        if(adapter==null){
            adapter=new BankCardAdapter(context,datas);
            adapter.setListener(this);
            gvCard.setAdapter(adapter);
        }else {
            adapter.refresh(datas);
        }
    }

    @Override
    public void onViewClick(View v) {
        switch (v.getId()){
            /**
             * 添加银行卡
             */
            case R.id.bank_card_btnAdd:
                // 999 must match the request code checked in onActivityResult, or the list will
                // not reload after a card is added.
                startActForResult(BindBankActivity.class,999);
                break;
            /**
             * 银行卡绑定问题
             */
            case R.id.bank_card_txtProblem:
                Bundle bundle1=new Bundle();
                bundle1.putString("C_FLAG_TITLE",getString(R.string.user_bank_problem));
                bundle1.putString("C_FLAG", "Api/Member/Index/qr");
                startAct(WebActivity.class,bundle1);
                break;
        }
    }

    @Override
    public void onViewClick(int id, Object obj, int position) {
        // Closes the page without setting a result, whichever card is tapped.
        finish();
    }

    @Override
    public void onRequestSuccess(ResultInfo result) {
        datas=(List<BankCardInfo>)result.getObj();
        updateUI();
    }
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled or failed bind leaves the grid as it was; only RESULT_OK with code 999
        // triggers a reload.
        if(resultCode== Activity.RESULT_OK){
            if(requestCode==999){
                getClient().setShowDialog(true);
                // Sends the same request as requestData, so the result reaches onRequestSuccess
                // and goes through updateUI.
                getClient().post(R.string.API_ASSETS_BANK, BankCardInfo.class, true);
            }
        }
    }
}

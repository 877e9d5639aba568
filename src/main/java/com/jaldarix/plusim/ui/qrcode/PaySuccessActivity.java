/*
 * Shows the outcome of an online payment, using what PayActivity passes in the bundle. C_FLAG
 * holds the total text, which is coloured red from the ￥ onward, and C_FLAG2 holds the merchant
 * parcelable whose logo and name fill the header.
 */
package com.jaldarix.plusim.ui.qrcode;

import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.jaldarix.plusim.R;
import com.jaldarix.plusim.bean.MerchantInfo;
import com.jaldarix.plusim.common.BaseActivity;
import com.jaldarix.plusim.utils.ComUtil;

/**
 * 消费成功的界面
 *
 */
public class PaySuccessActivity extends BaseActivity {

    private ImageView imgShop;

    private TextView txtShopName;
    private TextView txtAllPrice;

    private MerchantInfo merchant;

    @Override
    public int initLayoutId() {
        return R.layout.act_pay_success;
    }

    @Override
    public void initView() {
        imgShop = getView(R.id.pay_success_imgShop);
        txtShopName = getView(R.id.pay_success_txtShopName);
        txtAllPrice = getView(R.id.pay_success_txtAllPrice);
    }

    @Override
    public void initData() {
        initHeaderBack(R.string.pay_success, 0);
        Bundle bundle = getBundle();
        if (bundle == null) {
            finish();
        } else {
            String money = bundle.getString("C_FLAG");
            // Colouring starts at index 6, the ￥ in PayActivity's 本次消费共：￥ prefix, so the string
            // must be at least 6 characters long.
            SpannableString sStr = new SpannableString(money);
            sStr.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.txt_red)), 6, money.length(),
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            txtAllPrice.setText(sStr);
            merchant = bundle.getParcelable("C_FLAG2");
            // updateUI reads merchant, so it is only called after the parcelable has been
            // restored.
            updateUI();
        }
    }

    @Override
    public void requestData() {

    }

    @Override
    public void updateUI() {
        // 展示数据
        ComUtil.displayHead(context, imgShop, merchant.getLogo());
        txtShopName.setText(merchant.getName());
    }

    @Override
    public void onViewClick(View v) {

    }
}

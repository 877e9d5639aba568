/*
 * Lets a logged-in customer pay a merchant found by a scanned code. It loads the merchant from the
 * code passed as C_FLAG, then recalculates the displayed total each time the amount field changes.
 * Members (user type 2) get the merchant discount applied, and a voucher picked in VoucherActivity
 * is subtracted on top; both paths go through calMoney, which keeps allMoney and payMoney current.
 * Cash payment posts API_USER_PAY from here and shows a counter dialog on success. Online payment
 * hands the same fields to PayWayActivity and waits for its result under request code 999 before
 * opening PaySuccessActivity.
 */
package com.jaldarix.plusim.ui.qrcode;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jaldarix.plusim.R;
import com.jaldarix.plusim.bean.MerchantInfo;
import com.jaldarix.plusim.bean.VoucherInfo;
import com.jaldarix.plusim.common.BaseActivity;
import com.jaldarix.plusim.ui.dialog.WarnDialog;
import com.jaldarix.plusim.ui.user.VoucherActivity;
import com.jaldarix.plusim.utils.ComUtil;
import com.hy.frame.bean.ResultInfo;
import com.hy.frame.common.BaseDialog;
import com.hy.frame.util.HyUtil;
import com.hy.frame.util.MyToast;
import com.hy.frame.view.KeyValueView;
import com.hy.http.AjaxParams;

import java.text.DecimalFormat;

/**
 * 扫描二维码支付
 *
 */
public class PayActivity extends BaseActivity implements TextWatcher {

    /** 优惠券选中的 */
    public static final int FLAG_VOUCHER = 0x03E9;

    private ImageView imgShop;

    private ImageView imgDiscountOption;
    private TextView txtShopName;
    private TextView txtAllPrice;
    private EditText editPrice;
    private KeyValueView kvDiscount;
    private Button btnCash;
    private Button btnOnline;
    private LinearLayout llyDiscount;

    /**
     * Scanned merchant code taken from C_FLAG; it is sent as uuid in the merchant lookup and in
     * both payment paths.
     */
    private String merchantCode;
    // 商家信息
    private MerchantInfo merchant;
    // 消费总价
    private float allMoney;
    // 优惠后的钱
    private float payMoney;

    // 选中的代金券
    private VoucherInfo voucher;
    // 方式
    private String payType;
    // 线下支付对话框
    private WarnDialog cashDlg;

    @Override
    public int initLayoutId() {
        return R.layout.act_pay;
    }

    @Override
    public void initView() {
        imgShop = getView(R.id.pay_imgShop);
        imgDiscountOption = getViewAndClick(R.id.pay_imgDiscountOption);
        txtShopName = getView(R.id.pay_txtShopName);
        txtAllPrice = getView(R.id.pay_txtAllPrice);
        editPrice = getView(R.id.pay_editPrice);
        kvDiscount = getView(R.id.pay_kvDiscount);
        btnCash = getViewAndClick(R.id.pay_btnCash);
        btnOnline = getViewAndClick(R.id.pay_btnOnline);
        llyDiscount = getView(R.id.pay_llyDiscount);
        editPrice.addTextChangedListener(this);
    }

    @Override
    public void initData() {
        initHeaderBack(R.string.pay_qrcode, 0);
        // The page is only usable when launched with a C_FLAG merchant code; without one there is
        // nothing to look up, so it closes at once.
        if (getBundle() == null || !getBundle().containsKey("C_FLAG")) {
            finish();
            return;
        } else {
            if (isNoLogin()) {
                MyToast.show(context, "请先登录");
                finish();
                return;
            }
            // Types above 2 are rejected as staff; type 2 is treated as a member in updateUI and
            // calMoney, and anything lower as a non-member.
            if (getUserInfo().getType() > 2) {
                MyToast.show(context, "员工不能扫描支付");
                finish();
                return;
            }
            merchantCode = getBundle().getString("C_FLAG");
            requestData();
        }
    }

    @Override
    public void requestData() {
        showLoading();
        AjaxParams params = new AjaxParams();
        params.put("uuid", merchantCode);
        // The lookup relies on this page's own showLoading state rather than the client's progress
        // dialog; the answer arrives in onRequestSuccess or onRequestError.
        getClient().setShowDialog(false);
        getClient().post(R.string.API_MERCHANT_INFO, params, MerchantInfo.class);
    }

    @Override
    public void updateUI() {
        // Reached after API_MERCHANT_INFO succeeds; a null merchant leaves nothing to pay, so the
        // page closes.
        if (merchant == null) {
            finish();
            return;
        }
        showCView();
        // 展示数据
        ComUtil.displayHead(context, imgShop, merchant.getLogo());
        txtShopName.setText(merchant.getName());
        // Clearing the field fires afterTextChanged, so calMoney runs here with an empty string
        // and resets allMoney and payMoney to 0.
        editPrice.setText("");
        float money = 0;
        // getDiscount is in hundredths of the price: 85 divided by 10 gives 8.5, shown as 8.5折,
        // and calMoney multiplies by 85/100 for the same rate.
        kvDiscount.getTxtKey().setText("商家折扣\t" + HyUtil.removeNumberZero(String.valueOf(((float) merchant.getDiscount()) / 10)) + "折");
        if (getUserInfo().getType()==2) {
            money=0;
            String strMoney = "折价后：￥" + new DecimalFormat("0.00").format(money);
            SpannableString sStr = new SpannableString(strMoney);
            // Index 4 is the ￥ in 折价后：￥, so the currency sign and amount turn red while the label
            // keeps its default colour.
            sStr.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.txt_red)), 4, strMoney.length(),
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            kvDiscount.setValue(sStr);
        } else {
            // Non-members get a fixed red notice instead of a discounted price; calMoney leaves it
            // untouched because it only updates kvDiscount for type 2.
            kvDiscount.setValue("非会员不享受折扣");
            kvDiscount.getTxtValue().setTextColor(getResources().getColor(R.color.txt_red));
        }
        money = 0;
        String strMoney = "本次消费共：￥" + new DecimalFormat("0.00").format(money);
        SpannableString sStr = new SpannableString(strMoney);
        // Index 6 is the ￥ after the 本次消费共： prefix; PaySuccessActivity uses the same offset when
        // it colours this text again.
        sStr.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.txt_red)), 6, strMoney.length(),
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        txtAllPrice.setText(sStr);
    }

    /** 现金支付的对话框 */
    private void showCashDlg() {
        // The dialog is built once and reused; confirming it returns RESULT_OK to the caller and
        // closes the payment page.
        if (cashDlg == null) {
            cashDlg = new WarnDialog(context, "请到柜台现金支付");
            cashDlg.setListener(new BaseDialog.IConfirmListener() {
                @Override
                public void onDlgConfirm(BaseDialog dlg) {
                    setResult(RESULT_OK);
                    finish();
                }
            });
        }
        cashDlg.show();
    }

    @Override
    public void onViewClick(View v) {
        switch (v.getId()) {
            case R.id.pay_imgDiscountOption:
                // 则打开代金券选择列表
                Bundle bundle = new Bundle();
                bundle.putBoolean("C_FLAG", true);
                startActForResult(VoucherActivity.class, bundle, FLAG_VOUCHER);
                break;
            case R.id.pay_btnCash:
                // allMoney is the raw entered amount, so an empty, unparsable or zero entry blocks
                // payment before any discount is applied.
                if (allMoney <= 0) {
                    MyToast.show(context, "消费金额必须大于0");
                    return;
                }
                // payType is kept in a field because onRequestSuccess checks it to decide whether
                // to show the cash dialog.
                payType = "cash";
                // 现金支付
                toOfflinePay();
                break;
            case R.id.pay_btnOnline:
                if (allMoney <= 0) {
                    MyToast.show(context, "消费金额必须大于0");
                    return;
                }
                payType = "pay";
                // 在线支付 去筛选支付方式
                toOnlinePay();
                break;
            case R.id.pay_discount_i_imgDiscountRemove:
                // 移除代金券
                llyDiscount.removeAllViews();
                voucher = null;
                calMoney(editPrice.getText().toString());
                break;
            default:
                break;
        }
    }

    /** 线下支付 */
    private void toOfflinePay() {
        AjaxParams params = new AjaxParams();
        params.put("pay_type", payType);
        // The server receives the entered amount in allMoney, not payMoney; the voucher is sent as
        // its id, or 0 for none.
        params.put("money", allMoney + "");
        params.put("uuid", merchantCode);
        params.put("coupons", voucher != null ? voucher.getId() + "" : "0");
        getClient().setShowDialog(true);
        getClient().post(R.string.API_USER_PAY, params, String.class);
    }

    /** 去在线支付 */
    private void toOnlinePay() {
        Bundle bundle = new Bundle();
        bundle.putString("pay_type", payType);
        bundle.putString("money", allMoney + "");
        bundle.putString("uuid", merchantCode + "");
        bundle.putString("coupons", voucher != null ? voucher.getId() + "" : "0");
        // Request code 999 is matched in onActivityResult; these bundle fields become
        // PayWayActivity's request parameters.
        startActForResult(PayWayActivity.class, bundle, 999);
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void afterTextChanged(Editable s) {
        // 显示实时价格
        calMoney(s.toString());
    }

    /**
     * 计算钱
     * 
     * @param str 输入的消费金额
     */
    private void calMoney(String str) {
        // The amount is reset first, so empty input or a parse failure leaves it at 0.
        allMoney = 0;
        if (HyUtil.isNoEmpty(str)) {
            // An entry starting with a dot, such as ".", is rewritten to "0." with the cursor
            // after the dot. setText re-enters this method through afterTextChanged with the
            // corrected text before this call continues.
            if (str.startsWith(".")) {
                editPrice.setText("0" + str);
                editPrice.setSelection(2);
            }
            try {
                // Float.parseFloat accepts the dotted form too, so ".5" gives 0.5; anything it
                // rejects is swallowed and the amount stays 0.
                allMoney = Float.parseFloat(str);
            } catch (Exception e) {
            }
        }
        // 优惠后的钱
        payMoney = allMoney;

        // 如果是会员 使用商家折扣
        if (getUserInfo().getType() == 2) {
            // Member price: 200 entered with discount 85 gives 200 × 0.85 = 170.00. This line
            // reads merchant, so it needs the merchant lookup to have completed.
            float money = allMoney * (merchant.getDiscount() / 100f);
            String strMoney = "折价后：￥" + new DecimalFormat("0.00").format(money);
            SpannableString sStr = new SpannableString(strMoney);
            sStr.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.txt_red)), 4, strMoney.length(),
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            // A discounted total under 5 drops any chosen voucher and its row, so vouchers only
            // apply from 5 upward.
            if (money < 5f) {
                llyDiscount.removeAllViews();
                voucher = null;
            }
            kvDiscount.setValue(sStr);
            payMoney = money;
        }
        if (voucher != null) {
            // The voucher is subtracted after the member discount, as voucher.getMoney() divided
            // by 100. Continuing the example, 170 minus a voucher whose getMoney is 1000 gives
            // 160.00.
            payMoney = payMoney - voucher.getMoney() / 100;
        }
        String strMoney = "本次消费共：￥" + new DecimalFormat("0.00").format(payMoney);
        SpannableString sStr = new SpannableString(strMoney);
        sStr.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.txt_red)), 6, strMoney.length(),
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        txtAllPrice.setText(sStr);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 999) {
            if (resultCode == RESULT_OK) {
                // 支付成功
                 setTitle("支付成功");
                Bundle bundle=new Bundle();
                // Passes the displayed total text with its prefix, which PaySuccessActivity
                // colours from index 6.
                bundle.putString("C_FLAG", txtAllPrice.getText().toString());
                bundle.putParcelable("C_FLAG2", merchant);
                // This page finishes before the success page starts, so the payment screen does
                // not stay behind it.
                finish();
                startAct(PaySuccessActivity.class,bundle);
            } else {
                // 支付失败
                WarnDialog dlg=new WarnDialog(context,"支付遇到问题", "重新支付", true);
                dlg.setListener(new BaseDialog.IConfirmListener() {
                    @Override
                    public void onDlgConfirm(BaseDialog dlg) {
                        toOnlinePay();
                    }
                });
                dlg.show();
            }
        } else if (requestCode == FLAG_VOUCHER) {
            if (resultCode == RESULT_OK) {
                // The chosen voucher comes back under C_FLAG; the container is cleared first, so
                // at most one voucher row is shown.
                voucher = data.getParcelableExtra("C_FLAG");
                llyDiscount.removeAllViews();
                View v = View.inflate(context, R.layout.item_pay_discount, null);
                // The row's remove icon is routed to onViewClick, which clears the voucher and
                // recalculates.
                setOnClickListener(v, R.id.pay_discount_i_imgDiscountRemove);
                llyDiscount.addView(v);
                calMoney(editPrice.getText().toString());
            }
        }
    }

    @Override
    public void onRequestSuccess(ResultInfo result) {
        switch (result.getRequestCode()) {
            case R.string.API_MERCHANT_INFO:
                merchant = (MerchantInfo) result.getObj();
                updateUI();
                break;
            case R.string.API_USER_PAY:
                // The dialog is tied to payType, so it appears only after a cash request.
                if (TextUtils.equals(payType, "cash")) {
                    showCashDlg();
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void onRequestError(ResultInfo result) {
        switch (result.getRequestCode()) {
            case R.string.API_MERCHANT_INFO:
                // A failed merchant lookup replaces the content with the error message instead of
                // passing it to the default handler.
                showNoData(result.getMsg());
                break;
            default:
                super.onRequestError(result);
                break;
        }
    }
}

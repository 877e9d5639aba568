/*
 * Serves as the partner landing screen: two buttons open the school-partner and super-partner
 * application screens, and the header's right-hand action opens a web page with the partner rules.
 * Both buttons are gated, first on login and then on the user's type, before either screen opens;
 * requestData and updateUI are empty because nothing is loaded here.
 */
package com.jaldarix.plusim.ui.partner;

import android.os.Bundle;
import android.view.View;

import com.jaldarix.plusim.R;
import com.jaldarix.plusim.common.BaseActivity;
import com.jaldarix.plusim.ui.other.WebActivity;
import com.hy.frame.util.MyToast;

/**
 * 合伙人主页面
 */
public class PartnerActivity extends BaseActivity {

    @Override
    public int initLayoutId() {
        return R.layout.act_partner;
    }

    @Override
    public void initView() {
        setOnClickListener(R.id.partner_btnSchool);
        setOnClickListener(R.id.partner_btnSuper);
    }

    @Override
    public void initData() {
        initHeaderBackTxt(R.string.im_tab_partner, R.string.rule);
    }

    @Override
    public void requestData() {

    }

    @Override
    public void updateUI() {

    }

    @Override
    public void onViewClick(View v) {
        // Checking login before getUserInfo means the user object is read only when someone is
        // logged in.
        if (isNoLogin()) {
            MyToast.show(context, "请先登录");
        } else {
            // 只有会员（type 为 2）才能申请合伙人
            if (getUserInfo().getType() != 2) {
                MyToast.show(context, "您需要先升级成会员才能申请成为合伙人");
            } else {
                // Reached only after both checks pass; a click from any other view id falls
                // through the switch with no effect.
                switch (v.getId()) {
                    case R.id.partner_btnSchool:
                        startAct(SchoolPartnerActivity.class);
                        break;

                    case R.id.partner_btnSuper:
                        startAct(SuperPartnerActivity.class);
                        break;
                }
            }
        }
    }

    @Override
    public void onRightClick() {
        // The web screen receives the rule title and the API_RULE_PARTNER string as extras under
        // the keys C_FLAG_TITLE and C_FLAG.
        Bundle bundle = new Bundle();
        bundle.putString("C_FLAG_TITLE", getString(R.string.partner_rule));
        bundle.putString("C_FLAG", getString(R.string.API_RULE_PARTNER));
        startAct(WebActivity.class, bundle);
    }
}

/*
 * Presents the cooperation screen. Tapping the partner row opens PartnerActivity. Tapping the
 * agent row opens WebActivity with a title and address taken from string resources. The header's
 * right button opens WebActivity the same way, for the partner rules page. Nothing is requested
 * from the server, so requestData and updateUI stay empty.
 */
package com.jaldarix.plusim.ui.user;

import android.os.Bundle;
import android.view.View;

import com.jaldarix.plusim.R;
import com.jaldarix.plusim.common.BaseActivity;
import com.jaldarix.plusim.ui.other.WebActivity;
import com.jaldarix.plusim.ui.partner.PartnerActivity;

/**
 * 合作加盟界面
 */
public class CooperationActivity extends BaseActivity {


    @Override
    public int initLayoutId() {
        return R.layout.act_user_cooperation;
    }

    @Override
    public void initView() {
        setOnClickListener(R.id.user_cooperation_kvAgent);
        setOnClickListener(R.id.user_cooperation_kvPartner);
    }

    @Override
    public void initData() {
        // Sets the header's back arrow, its title and the right-hand rules text; onRightClick
        // handles a tap on that text.
        initHeaderBackTxt(R.string.mine_cooperation, R.string.rule);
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
            case R.id.user_cooperation_kvPartner:
                startAct(PartnerActivity.class);
                break;
            case R.id.user_cooperation_kvAgent:
                Bundle bundle = new Bundle();
                // WebActivity receives the page title under "C_FLAG_TITLE" and the address under
                // "C_FLAG". onRightClick fills the same two keys.
                bundle.putString("C_FLAG_TITLE", getString(R.string.cooperation_agent));
                bundle.putString("C_FLAG", getString(R.string.cooperation_agent_url));
                startAct(WebActivity.class, bundle);
                break;
        }
    }

    @Override
    public void onRightClick() {
        Bundle bundle = new Bundle();
        bundle.putString("C_FLAG_TITLE", getString(R.string.cooperation_rule));
        bundle.putString("C_FLAG", getString(R.string.API_RULE_PARTNER));
        startAct(WebActivity.class, bundle);
    }

}

package com.jaldarix.plusim.ui.user.modify;

import com.jaldarix.plusim.R;
import com.hy.frame.bean.ResultInfo;
import com.hy.frame.util.HyUtil;
import com.hy.frame.util.MyToast;

public class ModifyNickNameActivity extends ModifyActivity {

    @Override
    public void initData() {
        super.initData();
        initHeaderBackTxt(R.string.nickname, R.string.confirm);
        initData(R.string.nickname, R.string.nickname_hint, detail.getNicname());
    }

    @Override
    public void onRightClick() {
        String val = getContent();
        if (HyUtil.isEmpty(val)) {
            MyToast.show(context, getString(R.string.nickname_hint));
        } else {
            submit("nicname", val);
        }
    }

    @Override
    public void onRequestSuccess(ResultInfo resultInfo) {
        MyToast.show(context, "修改成功");
        detail.setNicname(getContent());
        backLastPage();
    }
}

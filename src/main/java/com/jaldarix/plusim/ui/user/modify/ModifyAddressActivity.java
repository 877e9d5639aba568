/*
 * Edits the user's detailed address through the single-field flow of ModifyActivity, sending it to
 * the server under the key "addr".
 */
package com.jaldarix.plusim.ui.user.modify;

import com.jaldarix.plusim.R;
import com.hy.frame.bean.ResultInfo;
import com.hy.frame.util.HyUtil;
import com.hy.frame.util.MyToast;

public class ModifyAddressActivity extends ModifyActivity {

    @Override
    public void initData() {
        super.initData();
        initHeaderBackTxt(R.string.address_detail, R.string.confirm);
        initData(R.string.address_detail, R.string.address_detail_hint, detail.getAddr());
    }

    /**
     * An empty field shows the hint text as a toast instead of sending a request.
     */
    @Override
    public void onRightClick() {
        String val = getContent();
        if (HyUtil.isEmpty(val)) {
            MyToast.show(context, getString(R.string.address_detail_hint));
        } else {
            submit("addr", val);
        }
    }

    @Override
    public void onRequestSuccess(ResultInfo resultInfo) {
        MyToast.show(context, "修改成功");
        // The address is trimmed here so the stored value matches what submit sent.
        detail.setAddr(getContent().trim());
        backLastPage();
    }
}

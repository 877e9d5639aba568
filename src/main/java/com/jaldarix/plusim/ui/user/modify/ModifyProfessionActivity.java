/*
 * Edits the user's profession through the single-field flow of ModifyActivity, sending it under
 * the key "profession".
 */
package com.jaldarix.plusim.ui.user.modify;

import com.jaldarix.plusim.R;
import com.hy.frame.bean.ResultInfo;
import com.hy.frame.util.HyUtil;
import com.hy.frame.util.MyToast;

public class ModifyProfessionActivity extends ModifyActivity {

    @Override
    public void initData() {
        super.initData();
        initHeaderBackTxt(R.string.profession, R.string.confirm);
        initData(R.string.profession, R.string.profession_hint, detail.getProfession());
    }

    /**
     * An empty field shows the profession hint as a toast; otherwise the value goes to submit.
     */
    @Override
    public void onRightClick() {
        String val = getContent();
        if (HyUtil.isEmpty(val)) {
            MyToast.show(context, getString(R.string.profession_hint));
        } else {
            submit("profession", val);
        }
    }

    /**
     * Copies the current field text into detail, then returns the record through backLastPage.
     */
    @Override
    public void onRequestSuccess(ResultInfo resultInfo) {
        MyToast.show(context, "修改成功");
        detail.setProfession(getContent());
        backLastPage();
    }
}

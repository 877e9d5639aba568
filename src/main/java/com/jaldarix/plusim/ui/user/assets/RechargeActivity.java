/*
 * Recharge screen with five fixed amount tiles and a free-form amount field, where at most one
 * tile at a time shows the selected background. initView looks up the views, initData attaches a
 * focus listener to the amount field, and onViewClick swaps backgrounds when a tile is tapped. The
 * chosen amount is held only in the tile backgrounds; no field records it. The confirm button
 * shows a toast and closes the screen.
 */
package com.jaldarix.plusim.ui.user.assets;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.jaldarix.plusim.R;
import com.jaldarix.plusim.common.BaseActivity;
import com.hy.frame.util.MyToast;

/**
 * 充值
 */
public class RechargeActivity extends BaseActivity {

    /**
     * Amount tiles assigned in initView; initData and onViewClick use them without null checks, so
     * initView must run first.
     */
    TextView txt50, txt100, txt200, txt500, txt1000;
    /**
     * Free-form amount input; whether it has focus decides if any tile looks selected.
     */
    EditText editPrice;

    @Override
    public int initLayoutId() {
        return R.layout.act_assets_recharge;
    }

    @Override
    public void initView() {
        initHeaderBack(R.string.user_assets_recharge, 0);
        txt50 = getViewAndClick(R.id.recharge_txt50);
        txt100 = getViewAndClick(R.id.recharge_txt100);
        txt200 = getViewAndClick(R.id.recharge_txt200);
        txt500 = getViewAndClick(R.id.recharge_txt500);
        txt1000 = getViewAndClick(R.id.recharge_txt1000);
        editPrice = getView(R.id.recharge_editPrice);
        // The confirm button needs no field because onViewClick recognises it by id alone.
        getViewAndClick(R.id.recharge_btnConfirm);
    }

    @Override
    public void initData() {
        // Typing a custom amount and picking a tile are kept visually exclusive through this
        // listener.
        editPrice.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean gain) {
                // Gaining focus resets every tile to the unselected background, so no tile appears
                // chosen next to a typed amount.
                if(gain) {
                    txt50.setBackgroundResource(R.mipmap.ico_recharge_n);
                    txt100.setBackgroundResource(R.mipmap.ico_recharge_n);
                    txt200.setBackgroundResource(R.mipmap.ico_recharge_n);
                    txt500.setBackgroundResource(R.mipmap.ico_recharge_n);
                    txt1000.setBackgroundResource(R.mipmap.ico_recharge_n);
                } else {
                    // Losing focus always highlights the first tile, whichever tile was chosen
                    // before. For example, picking the 200 tile, focusing the field and then
                    // leaving it shows the 50 tile highlighted.
                    txt50.setBackgroundResource(R.mipmap.ico_recharge_y);
                    txt100.setBackgroundResource(R.mipmap.ico_recharge_n);
                    txt200.setBackgroundResource(R.mipmap.ico_recharge_n);
                    txt500.setBackgroundResource(R.mipmap.ico_recharge_n);
                    txt1000.setBackgroundResource(R.mipmap.ico_recharge_n);
                }
            }
        });
    }

    @Override
    public void requestData() {
    }

    @Override
    public void updateUI() {
    }

    @Override
    public void onViewClick(View v) {
        // Each tile case sets its own tile to ico_recharge_y and the other four to ico_recharge_n,
        // so after any tap at most one tile shows as selected. Adding a tile means adding a line
        // to every case and to both branches of the focus listener.
        switch (v.getId()) {
            case R.id.recharge_txt50:
                txt50.setBackgroundResource(R.mipmap.ico_recharge_y);
                txt100.setBackgroundResource(R.mipmap.ico_recharge_n);
                txt200.setBackgroundResource(R.mipmap.ico_recharge_n);
                txt500.setBackgroundResource(R.mipmap.ico_recharge_n);
                txt1000.setBackgroundResource(R.mipmap.ico_recharge_n);
                break;
            case R.id.recharge_txt100:
                txt50.setBackgroundResource(R.mipmap.ico_recharge_n);
                txt100.setBackgroundResource(R.mipmap.ico_recharge_y);
                txt200.setBackgroundResource(R.mipmap.ico_recharge_n);
                txt500.setBackgroundResource(R.mipmap.ico_recharge_n);
                txt1000.setBackgroundResource(R.mipmap.ico_recharge_n);
                break;
            case R.id.recharge_txt200:
                txt50.setBackgroundResource(R.mipmap.ico_recharge_n);
                txt100.setBackgroundResource(R.mipmap.ico_recharge_n);
                txt200.setBackgroundResource(R.mipmap.ico_recharge_y);
                txt500.setBackgroundResource(R.mipmap.ico_recharge_n);
                txt1000.setBackgroundResource(R.mipmap.ico_recharge_n);
                break;
            case R.id.recharge_txt500:
                txt50.setBackgroundResource(R.mipmap.ico_recharge_n);
                txt100.setBackgroundResource(R.mipmap.ico_recharge_n);
                txt200.setBackgroundResource(R.mipmap.ico_recharge_n);
                txt500.setBackgroundResource(R.mipmap.ico_recharge_y);
                txt1000.setBackgroundResource(R.mipmap.ico_recharge_n);
                break;
            case R.id.recharge_txt1000:
                txt50.setBackgroundResource(R.mipmap.ico_recharge_n);
                txt100.setBackgroundResource(R.mipmap.ico_recharge_n);
                txt200.setBackgroundResource(R.mipmap.ico_recharge_n);
                txt500.setBackgroundResource(R.mipmap.ico_recharge_n);
                txt1000.setBackgroundResource(R.mipmap.ico_recharge_y);
                break;
            case R.id.recharge_btnConfirm:
                // Closes the screen right after the toast; neither the tiles nor editPrice are
                // read here.
                MyToast.show(context, "充值功能未集成");
                finish();
                break;
        }
    }
}

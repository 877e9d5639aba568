/*
 * Keeps five message-setting toggles, each with a click counter saved in MyShare. A click flips
 * the row's selected state, adds one to its counter and saves it at once. On start, initData reads
 * each counter and uses its parity to rebuild the state. An even counter flips the layout's
 * initial selection and an odd one leaves it. Parity and selection therefore change together on
 * every click.
 */
package com.jaldarix.plusim.ui.user;

import android.view.View;

import com.jaldarix.plusim.R;
import com.jaldarix.plusim.common.BaseActivity;
import com.hy.frame.util.MyShare;
import com.hy.frame.view.KeyValueView;

/**
 * 消息通知界面
 */
public class NewMsgActivity extends BaseActivity {
    private KeyValueView kvRec, kvNotice, kvTeam, kvShake, kvVoice;
    private MyShare myShare;
    private final int VIBRATE_TIME = 60;
    int flag_kvRec;
    int flag_kvNotice;
    int flag_kvTeam;
    int flag_kvShake;
    int flag_kvVoice;

    @Override
    public int initLayoutId() {
        return R.layout.act_new_msg;
    }

    @Override
    public void initView() {
        initHeaderBack(R.string.settings, 0);
    }

    @Override
    public void initData() {
        // The rows are looked up and given click listeners here, not in initView, so onViewClick
        // only works once initData has run.
        kvRec = getView(R.id.msg_kvRec);
        kvNotice = getView(R.id.msg_kvNotice);
        kvTeam = getView(R.id.msg_kvTeam);
        kvShake = getView(R.id.msg_kvShake);
        kvVoice = getView(R.id.msg_kvVoice);
        kvRec.setOnClickListener(this);
        kvNotice.setOnClickListener(this);
        kvTeam.setOnClickListener(this);
        kvShake.setOnClickListener(this);
        kvVoice.setOnClickListener(this);

        myShare=MyShare.get(this);
        // Each counter counts every click on its row since the value was first saved. Only its
        // parity matters here.
        flag_kvRec=myShare.getInt("flag_kvRec");
        flag_kvNotice=myShare.getInt("flag_kvNotice");
        flag_kvTeam=myShare.getInt("flag_kvTeam");
        flag_kvShake=myShare.getInt("flag_kvShake");
        flag_kvVoice=myShare.getInt("flag_kvVoice");

        // Example: if a row starts unselected, a stored 4 (even) selects it and a stored 3 (odd)
        // leaves it unselected. Each click adds one and flips the row, so the two stay in step.
        if (flag_kvRec%2==0){
            kvRec.setSelected(!kvRec.isSelected());
        }else{
            kvRec.setSelected(kvRec.isSelected());
        }

        if (flag_kvNotice%2==0){
            kvNotice.setSelected(!kvNotice.isSelected());
        }else{
            kvNotice.setSelected(kvNotice.isSelected());
        }
        if (flag_kvTeam%2==0){
            kvTeam.setSelected(!kvTeam.isSelected());
        }else{
            kvTeam.setSelected(kvTeam.isSelected());
        }
        if (flag_kvShake%2==0){
            kvShake.setSelected(!kvShake.isSelected());
        }else{
            kvShake.setSelected(kvShake.isSelected());
        }
        if (flag_kvVoice%2==0) {
            kvVoice.setSelected(!kvVoice.isSelected());

        }else{
            kvVoice.setSelected(kvVoice.isSelected());
        }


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
            case R.id.msg_kvRec://接收新消息
               kvRec.setSelected(!kvRec.isSelected());
                // The counter is saved on every click, so closing the screen at any point keeps
                // parity and selection in step for the next start.
                flag_kvRec++;
                myShare.putInt("flag_kvRec",flag_kvRec);

                break;
            case R.id.msg_kvNotice://通知提醒
              kvNotice.setSelected(!kvNotice.isSelected());
                flag_kvNotice++;
                myShare.putInt("flag_kvNotice",flag_kvNotice);
                break;
            case R.id.msg_kvTeam://群消息
                kvTeam.setSelected(!kvTeam.isSelected());
                flag_kvTeam++;
                myShare.putInt("flag_kvTeam",flag_kvTeam);
                break;
            case R.id.msg_kvShake://震动
                kvShake.setSelected(!kvShake.isSelected());
                flag_kvShake++;
                if (flag_kvShake%2==1){
                }
                myShare.putInt("flag_kvShake",flag_kvShake);
                break;
            case R.id.msg_kvVoice://声音
                kvVoice.setSelected(!kvVoice.isSelected());
                flag_kvVoice++;
                myShare.putInt("flag_kvVoice",flag_kvVoice);
                break;
        }

    }

}

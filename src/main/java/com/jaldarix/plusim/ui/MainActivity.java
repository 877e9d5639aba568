/*
 * Hosts four tab fragments in main_flyContainer and switches among them from the NavGroup footer,
 * with pager holding the index of the visible tab. Only the first tab is added at start. The
 * others are added on their first visit and are only hidden or shown after that, while onResume,
 * onRestart and revisits ask the current tab to reload through onStartData. Intents carrying
 * C_FLAG equal to CHANGE_PAGER select the tab given in C_FLAG2, both at creation and in
 * onNewIntent. It also asks the server for the latest version, offers an update, and needs back
 * pressed twice within 2000 ms to leave.
 */
package com.jaldarix.plusim.ui;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageInfo;
import android.media.MediaPlayer;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.IdRes;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.view.View;

import com.jaldarix.plusim.R;
import com.jaldarix.plusim.bean.AppVersion;
import com.jaldarix.plusim.common.BaseActivity;
import com.jaldarix.plusim.common.BaseFragment;
import com.jaldarix.plusim.ui.dialog.WarnDialog;
import com.jaldarix.plusim.ui.fragment.HomeFragment;
import com.jaldarix.plusim.ui.fragment.MineFragment;
import com.jaldarix.plusim.ui.fragment.MsgFragment;
import com.jaldarix.plusim.ui.fragment.ShopFragment;
import com.hy.frame.bean.ResultInfo;
import com.hy.frame.common.BaseDialog;
import com.hy.frame.common.IFragmentListener;
import com.hy.frame.util.HyUtil;
import com.hy.frame.util.MyLog;
import com.hy.frame.util.MyToast;
import com.hy.frame.view.NavGroup;
import com.hy.frame.view.NavView;

import java.util.ArrayList;
import java.util.List;

public class MainActivity extends BaseActivity implements IFragmentListener, NavGroup.OnCheckedChangeListener {
    /**
     * Message flag that both sendMsg and the C_FLAG intent extra use to request a tab change.
     */
    public final static int CHANGE_PAGER = 104;

    private NavGroup groupFooter;
    private List<BaseFragment> fragments;
    private BroadcastReceiver receiver;
    private IntentFilter filter;
    /**
     * Index into fragments of the visible tab; it starts at 0, the tab that initData adds.
     */
    private int pager;
    private boolean isExit;

    /**
     * Sends a flag and object to every tab fragment already attached, skipping any that were never
     * visited.
     */
    private void notifyFragment(int flag, Object obj) {
        if (fragments != null) {
            for (BaseFragment f : fragments) {
                if (f.isAdded()) {
                    f.sendMsg(flag, obj);
                }
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // initData adds the tabs anew, so the fragments of a recreated activity are not restored
        // beside them.
        super.onCreate(null);
    }

    @Override
    public int initLayoutId() {
        return R.layout.act_main;
    }

    @Override
    public void initView() {
        hideHeader();
        groupFooter = getView(R.id.main_groupFooter);
        groupFooter.setOnCheckedChangeListener(this);
    }

    @Override
    public void initData() {
        // Order matters: list positions are the indices that footer tags, C_FLAG2 and pager refer
        // to.
        if (fragments == null) {
            fragments = new ArrayList<>();
            fragments.add(new HomeFragment());
            fragments.add(new ShopFragment());
            fragments.add(new MsgFragment());
            fragments.add(new MineFragment());
        }
        getSupportFragmentManager().beginTransaction().add(R.id.main_flyContainer, fragments.get(0)).commit();
        if ((this.getIntent().hasExtra("C_FLAG")) && (this.getIntent().getIntExtra("C_FLAG", 0) == CHANGE_PAGER)) {
            int position = this.getIntent().getIntExtra("C_FLAG2", 0);
            // Position 0 is skipped because that tab is already shown.
            if (position > 0)
                this.groupFooter.setCheckedChildByPosition(position);
        }
        checkVersion();
    }

    @Override
    public void requestData() {

    }

    @Override
    public void updateUI() {

    }

    @Override
    public void onViewClick(View v) {

    }

    @Override
    public void sendMsg(int flag, Object obj) {
        switch (flag) {
            case MainActivity.CHANGE_PAGER:
                if (obj != null) {
                    // obj must be an Integer tab index; any other type fails the cast.
                    changePager((int) obj);
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void onCheckedChanged(NavGroup group, NavView nav, @IdRes int checkedId) {
        if (nav.getTag() != null) {
            // The footer item's tag holds its tab index as text, so tag "2" selects MsgFragment. A
            // non-numeric tag throws NumberFormatException.
            int position = Integer.parseInt(nav.getTag().toString());
            changePager(position);
        }
    }

    @Override
    public void onBackPressed() {
        // On any tab but the first, back returns to tab 0 instead of exiting.
        if (pager == 0) {
            exit();
        } else {
            groupFooter.setCheckedChildByPosition(0);
        }
    }

    public void switchFragment(Fragment from, Fragment to) {
        if (from == null || to == null) {
            return;
        }
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        transaction.setCustomAnimations(R.anim.fade_in, R.anim.fade_out);
        // A first visit adds the fragment, which then loads through its own lifecycle. Later
        // visits only show it and call onStartData to refresh it.
        if (!to.isAdded()) {
            transaction.hide(from).add(R.id.main_flyContainer, to).commit();
        } else {
            transaction.hide(from).show(to).commit();
            try {
                BaseFragment bf = (BaseFragment) to;
                bf.onStartData();
            } catch (Exception e) {
                MyLog.e("Fragment not extends BaseFragment!");
            }
        }
    }

    private void changePager(int position) {
        // Reselecting the current tab does nothing. pager is updated before the switch, so it
        // already names the new tab. A position outside 0..3 makes fragments.get throw.
        if (position != pager) {
            Fragment from = fragments.get(pager);
            Fragment to = fragments.get(position);
            pager = position;
            switchFragment(from, to);
        }
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        MyLog.d(getClass(), "onRestart");
        // Returning from the stopped state runs onRestart and then onResume, so the current tab
        // gets onStartData from each.
        if (HyUtil.isNoEmpty(fragments)) {
            try {
                BaseFragment bf = fragments.get(pager);
                if (bf != null && bf.isAdded()) {
                    MyLog.d(bf.getClass(), "onRestart | onStartData");
                    bf.onStartData();
                }
            } catch (Exception e) {
            }
        }
    }

    // Clears the exit flag once the double-press window has passed
    @SuppressLint("HandlerLeak")
    Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            isExit = false;
        }
    };

    public void exit() {
        // The first press sets the flag and schedules mHandler to clear it after 2000 ms. A second
        // press within that window sends the user to the home screen and calls the app's exit.
        if (!isExit) {
            isExit = true;
            MyToast.show(context, "再按一次退出程序");
            mHandler.sendEmptyMessageDelayed(0, 2000);
        } else {
            Intent intent = new Intent(Intent.ACTION_MAIN);
            intent.addCategory(Intent.CATEGORY_HOME);
            startActivity(intent);
            getApp().exit();
        }
    }

    @Override
    protected void onDestroy() {
        MyLog.e(getClass(), "主页挂掉");
        super.onDestroy();
    }

    public void registerReceiver() {

    }

    @Override
    protected void onStart() {
        super.onStart();
        registerReceiver();
    }

    @Override
    protected void onStop() {
        super.onStop();
        // receiver is only unregistered when one has been set.
        if (receiver != null) {
            unregisterReceiver(receiver);
        }
    }

    private void playHint() {
        // Plays the default notification sound once; failures in setup or playback are printed and
        // ignored.
        MediaPlayer mp = new MediaPlayer();
        try {
            mp.setDataSource(this, RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION));
            mp.prepare();
            mp.start();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (HyUtil.isNoEmpty(fragments)) {
            try {
                BaseFragment bf = fragments.get(pager);
                if (bf != null && bf.isAdded()) {
                    bf.onStartData();
                }
            } catch (Exception e) {
            }
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Same tab selection as initData, for an intent delivered to the running instance.
        if ((intent.hasExtra("C_FLAG")) && (intent.getIntExtra("C_FLAG", 0) == CHANGE_PAGER)) {
            int position = intent.getIntExtra("C_FLAG2", 0);
            if (position > 0)
                this.groupFooter.setCheckedChildByPosition(position);
        }
    }

    private void checkVersion() {
        // Runs without a progress dialog; the reply arrives in onRequestSuccess or onRequestError
        // under the API_APP_VERSION request code.
        getClient().setShowDialog(false);
        getClient().post(R.string.API_APP_VERSION, AppVersion.class);
    }

    private void contrastVersion(final AppVersion ver) {
        if (ver == null)
            return;
        PackageInfo pi = HyUtil.getAppVersion(context);
        // Only a strictly newer server build prompts. Server 12 over installed 11 shows the
        // dialog, while 11 or lower returns.
        if (pi == null || ver.getVersionCode() <= pi.versionCode) {
            return;
        }
        StringBuilder sb = new StringBuilder();
        sb.append("更新提示:");
        if (HyUtil.isNoEmpty(ver.getDescription())) {
            sb.append("\n\t\t").append(ver.getDescription());
        }
        sb.append("\n是否更新？");
        WarnDialog dlg = new WarnDialog(context, sb.toString(), "更新", true);
        dlg.setListener(new BaseDialog.IConfirmListener() {
            @Override
            public void onDlgConfirm(BaseDialog dlg) {
                // Confirming opens the download URL in whatever app handles it; if there is no
                // such app, the failure is only logged.
                Uri uri = Uri.parse(ver.getDownUrl());
                Intent intent = new Intent(Intent.ACTION_VIEW);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                intent.setData(uri);
                try {
                    startActivity(intent);
                } catch (Exception e) {
                    MyLog.e("未安装浏览器");
                }
            }
        });
        dlg.show();
    }


    @Override
    public void onRequestSuccess(ResultInfo result) {
        switch (result.getRequestCode()) {
            case R.string.API_APP_VERSION:
                AppVersion version = (AppVersion) result.getObj();
                contrastVersion(version);
                break;
        }
    }

    @Override
    public void onRequestError(ResultInfo result) {
        switch (result.getRequestCode()) {
            case R.string.API_APP_VERSION:
                // A failed version check stays silent; other request errors go to the base
                // handling.
                break;
            default:
                super.onRequestError(result);
                break;
        }
    }
}

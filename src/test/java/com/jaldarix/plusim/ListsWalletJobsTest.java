/*
 * Robolectric tests that drive the message, personal list, merchant and wallet screens against the
 * backend the app's own MyHttpClient reaches. Most tests first seed server state, either through
 * newUser and login or through call, and only then open the screens, because every list they check
 * is filled from server answers. The static helpers are shared with other test classes
 * (PayShopJobsTest uses call). call posts one API request and blocks until it is answered. open
 * clicks a view and returns the activity that click started. mainTab starts MainActivity on a
 * chosen pager page. pickBank picks a row from the bank popup of the bind-card screen.
 */
package com.jaldarix.plusim;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ListView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.hy.frame.bean.ResultInfo;
import com.hy.http.AjaxParams;
import com.hy.http.IMyHttpListener;
import com.jaldarix.plusim.adapter.MsgTeamDetailAdapter;
import com.jaldarix.plusim.bean.MsgTeamDetailInfo;
import com.jaldarix.plusim.common.MyHttpClient;
import com.jaldarix.plusim.ui.MainActivity;
import com.jaldarix.plusim.ui.fragment.MsgFragment;
import com.jaldarix.plusim.ui.msg.MsgConsumptionDetailActivity;
import com.jaldarix.plusim.ui.user.assets.BindBankActivity;
import com.jaldarix.plusim.ui.user.assets.CashActivity;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;
import java.util.Random;
import java.util.concurrent.Callable;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Jobs 18-21 (messages, my lists, my merchants, wallet) and the wallet's input checks. */
public class ListsWalletJobsTest extends AppTestBase {

    /** Posts through the app's own client and waits for the answer (test set-up, not a job path). */
    static ResultInfo call(int api, String... kv) {
        // A one-slot array lets the anonymous listener hand the answer back, since it can only
        // capture effectively final locals. Success and error both fill the slot, so call returns
        // whichever kind of answer came.
        final ResultInfo[] got = new ResultInfo[1];
        IMyHttpListener l = new IMyHttpListener() {
            public void onRequestSuccess(ResultInfo r) {
                got[0] = r;
            }

            public void onRequestError(ResultInfo r) {
                got[0] = r;
            }
        };
        AjaxParams p = new AjaxParams();
        // kv is read as key, value pairs: ("uuid", "PAY0001", "money", "12.5") puts uuid=PAY0001
        // and money=12.5. An odd count makes the last kv[i + 1] throw
        // ArrayIndexOutOfBoundsException.
        for (int i = 0; i < kv.length; i += 2) p.put(kv[i], kv[i + 1]);
        // String.class as the result type is why callers such as PayShopJobsTest cast getObj() to
        // String.
        new MyHttpClient(RuntimeEnvironment.getApplication(), l).post(api, p, String.class);
        // waitFor polls until the listener has filled the slot, and the test fails if it gives up,
        // so call never returns null.
        assertTrue(waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return got[0] != null;
            }
        }));
        return got[0];
    }

    /** Clicks a view and starts what it opened; anything started before is dropped first. */
    static Activity open(Activity act, View v) {
        while (shadowOf(act).getNextStartedActivity() != null) ;
        // The queue was drained just before, so follow picks up the screen this click started and
        // not a leftover start from earlier.
        v.performClick();
        idle();
        return follow(act);
    }

    /**
     * Overload that looks the view up by id inside act itself.
     */
    static Activity open(Activity act, int id) {
        return open(act, act.findViewById(id));
    }

    static MainActivity mainTab(int tab) {
        // C_FLAG=CHANGE_PAGER together with C_FLAG2 makes MainActivity open on that pager page.
        // These tests use 2 for the message page and 3 for the page holding the mine_nav rows.
        MainActivity main = start(MainActivity.class, new Intent().putExtra("C_FLAG", MainActivity.CHANGE_PAGER).putExtra("C_FLAG2", tab));
        idle();
        return main;
    }

    /**
     * Works only for screens that implement the refresh listener themselves; any other activity
     * throws ClassCastException here.
     */
    static void refresh(Activity act) {
        ((SwipeRefreshLayout.OnRefreshListener) act).onRefresh();
    }

    static void pickBank(Activity bind, int i) {
        // The click opens the bank popup, and the next line reads it as the latest popup window,
        // so the popup must be showing once click returns.
        click(bind, R.id.assets_bindbank_navBank);
        ListView lv = (ListView) shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.assets_lvBank);
        // Row i is built straight from the adapter and its text is clicked, so the list does not
        // need to be laid out. Index 0 yields 中国银行 (walletInputChecks) and index 1 yields 中国建设银行
        // (wallet).
        lv.getAdapter().getView(i, null, lv).findViewById(R.id.bank_pop_txtBank).performClick();
    }

    @Test
    public void messages() {
        // Registers a user with invitation code U10001; its name, [0], must later show in the
        // logged-in user's team list.
        String invitee = newUser("U10001")[0];
        loginTestUser();
        MainActivity main = mainTab(2);
        // Fragment 1 of the manager is taken to be the MsgFragment; the cast two lines down fails
        // if the order changes.
        Fragment msg = main.getSupportFragmentManager().getFragments().get(1);
        SwipeRefreshLayout pull = (SwipeRefreshLayout) msg.getView().findViewById(R.id.recycler_refreshView);
        // The spinner is set on by hand so the assertion below proves onRefresh turned it off by
        // the time it returned.
        pull.setRefreshing(true);
        ((MsgFragment) msg).onRefresh();
        assertFalse(pull.isRefreshing());
        Activity platform = open(main, R.id.msg_flyNotice);
        waitShown(platform, "系统升级通知");
        Activity detail = open(platform, row(platform, 0));
        assertEquals("系统升级通知", text(detail, R.id.msg_pf_detail_txtName));
        assertTrue(text(detail, R.id.msg_pf_detail_txtContent).startsWith("平台将于本周日凌晨"));

        Activity team = open(main, R.id.msg_flyTeam);
        // Judging by the dump format, where adjacent texts are joined by bars (see
        // "中国建设银行|6217000010001234567" in wallet), the bars require the name to be a whole text
        // and not part of a longer one.
        waitShown(team, "|" + invitee + "|");
        waitShown(team, "|邀请" + invitee + "注册奖励|");
        waitShown(open(team, row(team, 0)), "新成员注册奖励");
        // A row reused for a record with money after one without shows the price again.
        List<MsgTeamDetailInfo> records = new Gson().fromJson("[{\"title\":\"a\"},{\"title\":\"b\",\"money\":\"5.00\"}]",
                new TypeToken<List<MsgTeamDetailInfo>>() {
                }.getType());
        // The first record has no money field and the second has 5.00. Binding both into one
        // holder mimics RecyclerView reusing a row, so a price view hidden for row 0 must turn
        // VISIBLE again for row 1.
        MsgTeamDetailAdapter adapter = new MsgTeamDetailAdapter(app(), records, null);
        RecyclerView.ViewHolder holder = adapter.onCreateViewHolder(new FrameLayout(app()), 0);
        adapter.onBindViewHolder(holder, 0);
        adapter.onBindViewHolder(holder, 1);
        assertEquals(View.VISIBLE, holder.itemView.findViewById(R.id.msg_team_detail_txtPrice).getVisibility());

        // Started directly rather than from a menu; the logged-in session from the start of this
        // test still applies.
        Activity consumption = start(MsgConsumptionDetailActivity.class);
        waitShown(consumption, "玉林串串香");
        refresh(consumption);
        waitToast("刷新成功");
    }

    @Test
    public void myLists() {
        loginTestUser();
        // Each call puts one entry on the server, a payment, an event application, a task
        // application and a collection, so every list opened below has a row to show.
        call(R.string.API_USER_PAY, "uuid", "PAY0001", "money", "12.5", "pay_type", "cash");
        call(R.string.API_EVENT_APPLY, "activity_id", "1");
        call(R.string.API_TASK_APPLY, "task_id", "1");
        call(R.string.API_TASK_COLLECTION_ADD, "from_id", "1");
        MainActivity main = mainTab(3);
        waitShown(open(main, R.id.mine_navTicket), "新人代金券");
        waitShown(open(main, R.id.mine_navOrders), "玉林串串香 消费");
        Activity collect = open(main, R.id.mine_navFavorites);
        waitShown(collect, "商家推广");
        ((ViewGroup) collect.findViewById(R.id.tab_list_llyTab)).getChildAt(2).performClick();
        waitShown(collect, "玉林串串香");
        assertTrue(shows(collect.getWindow().getDecorView(), "8.5折"));
        Activity events = open(main, R.id.mine_navActivity);
        waitShown(events, "会员周年庆");
        ((ViewGroup) events.findViewById(R.id.tab_list_llyTab)).getChildAt(1).performClick();
        waitShown(events, "|2020-04-30|");
        waitShown(open(main, R.id.mine_navTask), "商家推广");
    }

    /** 商家, then 悬赏任务 again before 商家's reply is in, with a frame drawn between the two replies: each reply fills its own tab. */
    @Test
    public void collectTabsSwitchedWhileLoading() throws Exception {
        // One collection is added so the task tab (child 0) has "商家推广" and the merchant tab (child
        // 2) has "玉林串串香".
        loginTestUser();
        call(R.string.API_TASK_COLLECTION_ADD, "from_id", "1");
        final Activity collect = open(mainTab(3), R.id.mine_navFavorites);
        waitShown(collect, "商家推广");
        ViewGroup tabs = (ViewGroup) collect.findViewById(R.id.tab_list_llyTab);
        // Asks for the merchant tab; the real-time sleep after it leaves room for that request to
        // be under way before the switch back.
        tabs.getChildAt(2).performClick();
        Thread.sleep(500);
        // The measure and layout are posted to the main looper, so they run when the looper next
        // runs, between the two replies' callbacks, as the test's javadoc requires.
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                View d = collect.getWindow().getDecorView();
                d.measure(View.MeasureSpec.makeMeasureSpec(d.getWidth(), View.MeasureSpec.EXACTLY),
                        View.MeasureSpec.makeMeasureSpec(d.getHeight(), View.MeasureSpec.EXACTLY));
                d.layout(0, 0, d.getWidth(), d.getHeight());
            }
        });
        // Switches back to the task tab while the merchant reply may still be pending; the
        // assertions below require the late merchant reply not to land in this tab.
        tabs.getChildAt(0).performClick();
        Thread.sleep(500);
        idle();
        waitShown(collect, "商家推广");
        assertFalse(shown(collect.getWindow().getDecorView()).contains("玉林串串香"));
    }

    @Test
    public void merchantsByAuditState() {
        loginTestUser();
        Activity merchants = open(mainTab(3), R.id.mine_navMerchant);
        // Waiting on one counter before reading all four assumes they are all filled from the same
        // answer.
        waitShown(merchants.findViewById(R.id.merchant_txtVerifiedCount), "2");
        // Counts in order: not active, verifying, verified, not verified; the server data gives 1,
        // 2, 2 and 1.
        assertEquals("1 2 2 1", text(merchants, R.id.merchant_txtNotActiveCount) + " " + text(merchants, R.id.merchant_txtVerifyingCount)
                + " " + text(merchants, R.id.merchant_txtVerifiedCount) + " " + text(merchants, R.id.merchant_txtNotVerified));
        Activity rejected = open(merchants, R.id.merchant_kvNotVerified);
        waitShown(rejected, "优品超市");
        // Clicking the status text of the first rejected merchant, not the whole row, is what
        // opens the reason screen.
        Activity reason = open(rejected, row(rejected, 0).findViewById(R.id.merchant_i_txtStatus));
        assertEquals("营业执照照片不清晰", text(reason, R.id.merchant_reason_txtReason));
    }

    @Test
    public void wallet() {
        // me is registered under code U10001, and the two users below are registered under me's
        // own invitation code, so the balances checked afterwards come from what the server
        // credits for those sign-ups.
        String me = newUser("U10001")[0];
        login(me, PWD);
        newUser(user().getInvitation());
        newUser(user().getInvitation());
        Activity assets = open(mainTab(3), R.id.mine_navAccount);
        waitShown(assets.findViewById(R.id.user_account_txtMoneyOne), "5.00");
        // Brokerage, not-useful and useful are tabs of the same assets screen, so click and not
        // open is used; each one swaps the amount shown.
        click(assets, R.id.assets_txtBrokerage);
        waitShown(assets.findViewById(R.id.assets_brokerage_txtMoney), "10.00");
        click(assets, R.id.assets_txtNotUseful);
        waitShown(assets, "|10.00|");
        click(assets, R.id.assets_txtUseful);

        Activity recharge = open(assets, R.id.user_useful_btnRecharge);
        click(recharge, R.id.recharge_txt100);
        // Recharge is not wired in: confirming shows "充值功能未集成" and the screen closes.
        says(recharge, R.id.recharge_btnConfirm, "充值功能未集成");
        assertTrue(recharge.isFinishing());

        Activity cash = open(assets, R.id.user_useful_btnWithdraw);
        assertEquals("当前有0.00可提现", text(cash, R.id.assets_cash_txtSurplus));
        // Opening cash pops a dialog about the missing withdrawal password; it is dismissed next
        // so later clicks reach the cash screen.
        assertTrue(waitFor(new Callable<Boolean>() {
            public Boolean call() {
                Dialog d = ShadowDialog.getLatestDialog();
                return d != null && d.isShowing() && shown(d.getWindow().getDecorView()).contains("您还没有设置提现密码！");
            }
        }));
        ShadowDialog.getLatestDialog().dismiss();
        Activity bank = open(cash, R.id.user_data_kvBank);
        Activity bind = open(bank, R.id.bank_card_btnAdd);
        pickBank(bind, 1);
        type(bind, R.id.assets_bindbank_editName, "张三");
        type(bind, R.id.assets_bindbank_editBankNum, "6217000010001234567");
        // clickFor waits for the "添加成功" toast, and a successful add finishes the bind screen.
        clickFor(bind, R.id.assets_bindbank_btnConfirm, "添加成功");
        assertTrue(bind.isFinishing());
        // Robolectric does not deliver a finished child's result by itself. receiveResult uses
        // bind's own intent to find the matching start, so the bank list gets its onActivityResult
        // and reloads.
        shadowOf(bank).receiveResult(bind.getIntent(), shadowOf(bind).getResultCode(), null);
        // The new card shows bank index 1 from pickBank next to the typed number.
        waitShown(bank, "中国建设银行|6217000010001234567");
        click(bank, R.id.bank_card_txtProblem);
        // The problem link opens a web screen whose C_FLAG carries the page path.
        assertEquals("Api/Member/Index/qr", waitNext(bank).getStringExtra("C_FLAG"));
        // Tapping the card row finishes the bank list, returning to the cash screen.
        click(bank, R.id.group_bank_rly);
        assertTrue(bank.isFinishing());
        type(cash, R.id.modify_editMoney, "5");
        click(cash, R.id.assets_cash_btnConfirm);
        assertTrue(cash.isFinishing());
    }

    @Test
    public void walletInputChecks() {
        loginTestUser();
        Activity bind = start(BindBankActivity.class);
        // Each says call checks one rule, in the order the screen checks them: bank first, then
        // holder name, then card number, then the number's form.
        says(bind, R.id.assets_bindbank_btnConfirm, "请选择银行");
        pickBank(bind, 0);
        assertEquals("中国银行", value(bind, R.id.assets_bindbank_navBank));
        says(bind, R.id.assets_bindbank_btnConfirm, "请输入开户人姓名");
        type(bind, R.id.assets_bindbank_editName, "李四");
        says(bind, R.id.assets_bindbank_btnConfirm, "请输入银行卡帐号");
        // A 15-digit number is rejected as malformed.
        type(bind, R.id.assets_bindbank_editBankNum, "621700001000123");
        says(bind, R.id.assets_bindbank_btnConfirm, "请输入正确银行卡帐号");
        // "621700" plus a 13-digit number from 1000000000000 + [0, 1e9) gives 19 digits; random
        // 42, for example, yields 6217001000000000042. The random part keeps the first add new on
        // a server that may already hold earlier runs' cards.
        String no = "621700" + (1000000000000L + new Random().nextInt(1000000000));
        // The same number is added twice: the first round must toast "添加成功" and the second
        // "该银行卡已添加".
        for (String toast : new String[]{"添加成功", "该银行卡已添加"}) {
            bind = start(BindBankActivity.class);
            pickBank(bind, 0);
            type(bind, R.id.assets_bindbank_editName, "李四");
            type(bind, R.id.assets_bindbank_editBankNum, no);
            clickFor(bind, R.id.assets_bindbank_btnConfirm, toast);
        }
        // After the duplicate toast the bind screen stays open.
        assertTrue(!bind.isFinishing());

        Activity cash = start(CashActivity.class);
        // An empty amount is refused before any request is sent.
        says(cash, R.id.assets_cash_btnConfirm, "请输入提现金额");
    }
}

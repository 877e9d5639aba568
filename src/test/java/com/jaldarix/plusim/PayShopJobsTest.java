/*
 * Robolectric tests for scan-and-pay, VIP upgrade and the shop screens. A pay QR code is drawn
 * with ZXing into a synthetic NV21 camera frame and fed to QrcodeActivity.decode, which then
 * starts PayActivity. PayActivity starts PayWayActivity, which pays through the WeChat or Alipay
 * classes on the test classpath. Their answers are set through test hooks,
 * WXAPIFactory.setTestPayErrCode and PayTask.testResultStatus. WeChat's reply is replayed by
 * starting WXPayEntryActivity with the intent the app started, and each child's result is passed
 * back by hand with back, because Robolectric does not do it when an activity finishes.
 */
package com.jaldarix.plusim;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import com.alipay.sdk.app.PayTask;
import com.google.gson.JsonParser;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.hy.frame.view.KeyValueView;
import com.hy.frame.view.recycler.RefreshRecyclerView;
import com.jaldarix.plusim.ui.MainActivity;
import com.jaldarix.plusim.ui.dialog.ShareDialog;
import com.jaldarix.plusim.ui.fragment.ShopFragment;
import com.jaldarix.plusim.ui.qrcode.PayActivity;
import com.jaldarix.plusim.ui.qrcode.PaySuccessActivity;
import com.jaldarix.plusim.ui.qrcode.PayWayActivity;
import com.jaldarix.plusim.ui.qrcode.QrcodeActivity;
import com.jaldarix.plusim.ui.shop.CateActivity;
import com.jaldarix.plusim.ui.shop.FoodActivity;
import com.jaldarix.plusim.ui.shop.ShopDetailActivity;
import com.jaldarix.plusim.ui.user.VoucherActivity;
import com.jaldarix.plusim.ui.user.vip.UpGradeActivity;
import com.jaldarix.plusim.utils.ComUtil;
import com.jaldarix.plusim.wxapi.WXPayEntryActivity;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.Callable;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Jobs 14 (scan and pay), 15 (VIP upgrade), 16 (shop tab) and 17 (themed shop lists, shop detail), then their rules. */
public class PayShopJobsTest extends AppTestBase {

    /**
     * Side of the square frame in pixels. An NV21 frame of this size is 240 * 240 * 3 / 2 = 86400
     * bytes.
     */
    private static final int SIZE = 240;

    @Test
    public void scanPayOnlineUnpaidShowsFailure() {
        login(newUser("U10001")[0], PWD);
        QrcodeActivity qr = start(QrcodeActivity.class);
        // decode returns true once it finds a code in the frame; the app then starts the pay
        // screen, which follow picks up.
        assertTrue(qr.decode(frame(payText("PAY0001")), SIZE, SIZE));
        PayActivity pay = (PayActivity) follow(qr);
        waitText(pay, R.id.pay_txtShopName, "玉林串串香");
        KeyValueView kv = (KeyValueView) pay.findViewById(R.id.pay_kvDiscount);
        // The key text holds the label, a tab and the merchant's 8.5折, while a non-member gets no
        // discount in the value.
        assertEquals("商家折扣\t8.5折", kv.getTxtKey().getText().toString());
        assertEquals("非会员不享受折扣", kv.getTxtValue().getText().toString());
        type(pay, R.id.pay_editPrice, "100");
        // The typed 100 is shown with two decimals as the total to pay.
        assertEquals("本次消费共：￥100.00", text(pay, R.id.pay_txtAllPrice));
        click(pay, R.id.pay_btnOnline);
        PayWayActivity way = (PayWayActivity) follow(pay);
        // "0" in the coupons extra means no voucher was picked.
        assertEquals("0", way.getIntent().getStringExtra("coupons"));
        // Another app's broadcast of the pay-success action is no payment.
        RuntimeEnvironment.getApplication().sendBroadcast(new Intent("com.jaldarix.plusim.PUSH_PAY_SUCCESS"));
        idle();
        assertFalse(way.isFinishing());
        click(way, R.id.pay_way_navWeixin);
        click(way, R.id.pay_way_btnConfirm);
        // The WeChat hook's default answer is unpaid, so the screen toasts "用户取消支付" and stays
        // open.
        wxAnswer();
        waitToast("用户取消支付");
        assertFalse(way.isFinishing());
        click(way, R.id.pay_way_navAlipay);
        // The Alipay failure toast has the same text as the WeChat one just shown. Counting toasts
        // first and waiting for one more makes sure a new toast appeared, not that the old one
        // still matches.
        int toasts = ShadowToast.shownToastCount();
        click(way, R.id.pay_way_btnConfirm);
        waitToasts(toasts + 1);
        assertEquals("用户取消支付", latestToast());
        assertFalse(way.isFinishing());
        way.onBackPressed();
        // 999 is the request code PayActivity uses for PayWay. An unpaid result makes it show the
        // "支付遇到问题" dialog, whose confirm starts PayWay again.
        back(pay, 999, way);
        assertEquals("支付遇到问题", text(dialog(), R.id.warn_txtMsg));
        dialog().findViewById(R.id.warn_btnConfirm).performClick();
        assertEquals(PayWayActivity.class.getName(), waitNext(pay).getComponent().getClassName());
    }

    /** A test's own paid answer: PayWay closes OK and PayActivity opens PaySuccessActivity; the user stays non-member. */
    @Test
    public void paidAnswerOpensPaySuccess() {
        login(newUser("U10001")[0], PWD);
        PayActivity pay = start(PayActivity.class, new Intent().putExtra("C_FLAG", "PAY0002"));
        waitText(pay, R.id.pay_txtShopName, "悦享KTV");
        type(pay, R.id.pay_editPrice, "36.5");
        click(pay, R.id.pay_btnOnline);
        PayWayActivity way = (PayWayActivity) follow(pay);
        click(way, R.id.pay_way_navWeixin);
        // Sets the WeChat hook to answer 0 for this payment only. The finally puts back -2 so
        // later tests get the default answer even if the click throws.
        WXAPIFactory.setTestPayErrCode(0);
        try {
            click(way, R.id.pay_way_btnConfirm);
            wxAnswer();
        } finally {
            WXAPIFactory.setTestPayErrCode(-2);
        }
        waitToast("支付成功");
        assertTrue(way.isFinishing());
        // A paid result makes PayActivity finish itself and start PaySuccessActivity, which follow
        // then picks up.
        back(pay, 999, way);
        assertTrue(pay.isFinishing());
        Activity done = follow(pay);
        assertEquals(PaySuccessActivity.class, done.getClass());
        // 36.5 is shown as 36.50 on the success screen.
        assertEquals("本次消费共：￥36.50", text(done, R.id.pay_success_txtAllPrice));
        assertEquals("悦享KTV", text(done, R.id.pay_success_txtShopName));
    }

    /** Amount checks on both buttons, a leading "." and the cash-at-counter answer. */
    @Test
    public void payAmountChecksAndCash() {
        login(newUser("U10001")[0], PWD);
        PayActivity pay = start(PayActivity.class, new Intent().putExtra("C_FLAG", "PAY0001"));
        waitText(pay, R.id.pay_txtShopName, "玉林串串香");
        // The field is still empty here: the cash button refuses it, then the online button
        // refuses 0, and neither starts a screen.
        says(pay, R.id.pay_btnCash, "消费金额必须大于0");
        type(pay, R.id.pay_editPrice, "0");
        says(pay, R.id.pay_btnOnline, "消费金额必须大于0");
        assertNull(shadowOf(pay).getNextStartedActivity());
        // The field turns ".5" into "0.5", and the total reads 0.50.
        type(pay, R.id.pay_editPrice, ".5");
        assertEquals("0.5", text(pay, R.id.pay_editPrice));
        assertEquals("本次消费共：￥0.50", text(pay, R.id.pay_txtAllPrice));
        click(pay, R.id.pay_btnCash);
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // The cash answer is a dialog telling the user to pay at the counter; confirming
                // it closes PayActivity with RESULT_OK.
                return shows(dialog().getWindow().getDecorView(), "请到柜台现金支付");
            }
        });
        dialog().findViewById(R.id.warn_btnConfirm).performClick();
        assertTrue(pay.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(pay).getResultCode());
    }

    /** A member sees the merchant's discount in the total. */
    @Test
    public void memberPaysDiscountedTotal() {
        // A member account: 100 at 8.5折 is 100 × 0.85 = 85.00, shown both under the discount and
        // as the total.
        login("vipuser1", "vip123");
        PayActivity pay = start(PayActivity.class, new Intent().putExtra("C_FLAG", "PAY0001"));
        waitText(pay, R.id.pay_txtShopName, "玉林串串香");
        type(pay, R.id.pay_editPrice, "100");
        KeyValueView kv = (KeyValueView) pay.findViewById(R.id.pay_kvDiscount);
        assertEquals("折价后：￥85.00", kv.getTxtValue().getText().toString());
        assertEquals("本次消费共：￥85.00", text(pay, R.id.pay_txtAllPrice));
    }

    /** Picking a voucher: only a usable one comes back; it lowers the total and goes to PayWay, where 重新支付 after an unpaid answer may use it again; removing it restores the total. */
    @Test
    public void voucherPickLowersTotal() {
        loginTestUser();
        PayActivity pay = start(PayActivity.class, new Intent().putExtra("C_FLAG", "PAY0001"));
        waitText(pay, R.id.pay_txtShopName, "玉林串串香");
        type(pay, R.id.pay_editPrice, "100");
        click(pay, R.id.pay_imgDiscountOption);
        Activity vouchers = follow(pay);
        assertEquals(VoucherActivity.class, vouchers.getClass());
        // Row 1 is a voucher that cannot be used, so tapping it leaves the list open; row 0 can be
        // used and closes it.
        row(vouchers, 1).performClick();
        assertFalse(vouchers.isFinishing());
        row(vouchers, 0).performClick();
        assertTrue(vouchers.isFinishing());
        // Passes the voucher list's result back under FLAG_VOUCHER. The total drops from 100.00 to
        // 90.00, so this voucher takes off 10.
        back(pay, PayActivity.FLAG_VOUCHER, vouchers);
        assertEquals("本次消费共：￥90.00", text(pay, R.id.pay_txtAllPrice));
        click(pay, R.id.pay_btnOnline);
        // Two unpaid rounds in a row. Each time the dialog's confirm starts PayWay again, and each
        // time the coupons extra must still carry the voucher, so a retry may use it again.
        for (int i = 0; i < 2; i++) {
            PayWayActivity way = (PayWayActivity) follow(pay);
            assertFalse("0".equals(way.getIntent().getStringExtra("coupons")));
            click(way, R.id.pay_way_navWeixin);
            click(way, R.id.pay_way_btnConfirm);
            wxAnswer();
            way.onBackPressed();
            back(pay, 999, way);
            dialog().findViewById(R.id.warn_btnConfirm).performClick();
        }
        // Removing the voucher restores the full 100.00.
        click(pay, R.id.pay_discount_i_imgDiscountRemove);
        assertEquals("本次消费共：￥100.00", text(pay, R.id.pay_txtAllPrice));
        // Picked again, the voucher also lowers a cash payment at the counter.
        back(pay, PayActivity.FLAG_VOUCHER, vouchers);
        click(pay, R.id.pay_btnCash);
        assertTrue(waitFor(() -> shows(dialog().getWindow().getDecorView(), "请到柜台现金支付")));
        String orders = (String) ListsWalletJobsTest.call(R.string.API_USER_ORDER).getObj();
        // 9000 is the 90.00 voucher-lowered total counted in hundredths, so the cash order on the
        // server took the voucher. The first entry of the order list is the one read.
        assertEquals(9000, JsonParser.parseString(orders).getAsJsonArray().get(0).getAsJsonObject().get("pay_money").getAsInt());
    }

    /** Scanner: unknown text, a frame with no code, and a pay code while logged out. */
    @Test
    public void scanRules() {
        QrcodeActivity qr = start(QrcodeActivity.class);
        // A zeroed buffer holds no code, so decode returns false and shows no toast.
        assertFalse(qr.decode(new byte[SIZE * SIZE * 3 / 2], SIZE, SIZE));
        // Text that is not a pay link is still decoded (true) but only toasts "无法识别的二维码"; the
        // scanner stays open and starts nothing.
        assertTrue(qr.decode(frame("hello"), SIZE, SIZE));
        waitToast("无法识别的二维码");
        assertFalse(qr.isFinishing());
        assertNull(shadowOf(qr).getNextStartedActivity());
        // No one is logged in, so the pay screen this starts toasts "请先登录" and finishes.
        assertTrue(qr.decode(frame(payText("PAY0001")), SIZE, SIZE));
        Activity pay = follow(qr);
        waitToast("请先登录");
        assertTrue(pay.isFinishing());
    }

    @Test
    public void vipUpgradeUnpaidByWeixinAndAlipay() {
        login(newUser("U10001")[0], PWD);
        UpGradeActivity up = start(UpGradeActivity.class);
        click(up, R.id.upgrade_navWeixin);
        click(up, R.id.pay_way_btnConfirm);
        wxAnswer();
        waitToast("用户取消支付");
        click(up, R.id.upgrade_navAlipay);
        // Checks the Alipay hook still holds the value this test expects before paying.
        assertEquals("6001", PayTask.testResultStatus);
        int toasts = ShadowToast.shownToastCount();
        click(up, R.id.pay_way_btnConfirm);
        waitToasts(toasts + 1);
        assertEquals("用户取消支付", latestToast());
        assertFalse(up.isFinishing());
        // After both unpaid attempts the user's type is still 1, so nothing was upgraded.
        assertEquals(1, user().getType());
    }

    @Test
    public void shopTabListsShopsFiltersAndOpensCategory() {
        MainActivity main = start(MainActivity.class);
        View shop = shopTab(main);
        final RecyclerView rv = ((RefreshRecyclerView) shop.findViewById(R.id.recycler_refreshView)).getRecyclerView();
        // Waits for more than one adapter item, so the list holds more than a single row.
        assertTrue(waitFor(() -> rv.getAdapter() != null && rv.getAdapter().getItemCount() > 1));
        assertTrue(shows(shop, "美食"));
        // The sort bar opens a popup, found as the latest popup window, that lists "全部分类".
        shop.findViewById(R.id.shop_llySort).performClick();
        assertTrue(waitFor(() -> {
            PopupWindow p = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
            return p != null && p.isShowing() && shows(p.getContentView(), "全部分类");
        }));
        shop.findViewById(R.id.shop_tab_i_navTab).performClick();
        // The category tab item opens CateActivity from the main screen.
        assertEquals(CateActivity.class, follow(main).getClass());
    }

    @Test
    public void themedShopListsAndShopDetail() {
        MainActivity main = start(MainActivity.class);
        shopTab(main).findViewById(R.id.shop_imgAdFood).performClick();
        Activity food = follow(main);
        assertEquals(FoodActivity.class, food.getClass());
        // Row 0 of the themed list is its header, so row 1 is the first shop; either seeded shop
        // may come first.
        assertTrue(shows(row(food, 1), "玉林串串香") || shows(row(food, 1), "悦享KTV"));
        shopTab(main).findViewById(R.id.shop_imgAdEat).performClick();
        Activity eat = follow(main);
        row(eat, 0).performClick();
        Activity detail = follow(eat);
        assertEquals(ShopDetailActivity.class, detail.getClass());
        click(detail, R.id.shop_detail_navShare);
        // Share opens the app's ShareDialog as the latest dialog.
        assertTrue(dialog() instanceof ShareDialog);
    }

    /** Past the header, a filter in the pinned bar leaves the list where it is. */
    @Test
    @Config(qualifiers = "w320dp-h200dp")
    public void pinnedFilterPastHeaderKeepsListPlace() {
        FoodActivity food = start(FoodActivity.class);
        RefreshRecyclerView list = (RefreshRecyclerView) food.findViewById(R.id.recycler_refreshView);
        RecyclerView rv = list.getRecyclerView();
        assertTrue(waitFor(() -> rv.getAdapter() != null && rv.getAdapter().getItemCount() > 2));
        idle(100);
        // Scrolling by the first child's bottom plus one pixel moves the header just off screen,
        // so item 1 becomes the first one visible.
        rv.scrollBy(0, rv.getChildAt(0).getBottom() + 1);
        idle();
        assertEquals(1, ((LinearLayoutManager) rv.getLayoutManager()).findFirstVisibleItemPosition());
        // The first row's offset is kept so the check after the filter can prove the list did not
        // move, even by a few pixels.
        int top = rv.getChildAt(0).getTop();
        // The pinned filter bar is child 1 of the list's parent, a separate copy of the header's
        // filters.
        ViewGroup pinned = (ViewGroup) ((ViewGroup) list.getParent()).getChildAt(1);
        pinned.findViewById(R.id.shop_llyDistance).performClick();
        idle();
        assertEquals(1, ((LinearLayoutManager) rv.getLayoutManager()).findFirstVisibleItemPosition());
        assertEquals(top, rv.getChildAt(0).getTop());
    }

    /**
     * Switches to the shop tab and returns the view of the ShopFragment that is visible now. It
     * fails the test with "no shop tab" if none is.
     */
    private static View shopTab(MainActivity main) {
        click(main, R.id.main_navShop);
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (f instanceof ShopFragment && f.isVisible()) {
                return f.getView();
            }
        }
        throw new AssertionError("no shop tab");
    }

    // ---- helpers ----

    private static String payText(String code) {
        // Pay link as the scanner expects it: the API host followed by CODE_PAY filled with the
        // shop code.
        return RuntimeEnvironment.getApplication().getString(R.string.API_HOST) + String.format(ComUtil.CODE_PAY, code);
    }

    /** A camera preview frame (NV21: luminance plane, then chroma) holding the QR code of text. */
    private static byte[] frame(String text) {
        try {
            // The QR code is rendered as a SIZE by SIZE module matrix; true marks a dark module.
            BitMatrix m = new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, SIZE, SIZE);
            byte[] data = new byte[SIZE * SIZE * 3 / 2];
            for (int i = 0; i < data.length; i++) {
                // The first SIZE*SIZE bytes are luminance: 0 for a dark module, 255 for light. The
                // rest is chroma at 128, meaning no colour. Pixel (x, y) is i % SIZE, i / SIZE; i
                // = 241 is (1, 1).
                data[i] = i < SIZE * SIZE && m.get(i % SIZE, i / SIZE) ? 0 : (byte) (i < SIZE * SIZE ? 255 : 128);
            }
            return data;
        } catch (Exception e) {
            // encode throws a checked WriterException; it becomes a test failure.
            throw new AssertionError(e);
        }
    }

    /** WeChat answers by starting WXPayEntryActivity; start it as the system would. */
    private static void wxAnswer() {
        final Intent[] next = new Intent[1];
        assertTrue(waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // The first activity start seen on the application after paying is taken as
                // WeChat's reply, and it is replayed into WXPayEntryActivity unchanged.
                next[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
                return next[0] != null;
            }
        }));
        start(WXPayEntryActivity.class, next[0]);
        idle();
    }

    /** Hands child's result to caller's onActivityResult, as the system does when child finishes. */
    private static void back(Activity caller, int requestCode, Activity child) {
        // Uses child's own result code and data, so whatever child set before finishing is what
        // caller sees. idle then lets the dialogs or starts that the result triggers run.
        shadowOf(caller).callOnActivityResult(requestCode, shadowOf(child).getResultCode(), shadowOf(child).getResultIntent());
        idle();
    }

    /** Waits until n toasts have been shown in this test. */
    private static void waitToasts(final int n) {
        assertTrue(waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // At least n, since further toasts may show before the check runs.
                return ShadowToast.shownToastCount() >= n;
            }
        }));
    }
}

package com.jaldarix.plusim;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.support.v4.content.LocalBroadcastManager;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;
import com.igexin.sdk.PushManager;
import com.jaldarix.plusim.common.PushReceiver;
import com.jaldarix.plusim.ui.other.LocationActivity;
import com.jaldarix.plusim.ui.other.WebActivity;
import com.jaldarix.plusim.ui.partner.PartnerActivity;
import com.jaldarix.plusim.ui.partner.SchoolPartnerActivity;
import com.jaldarix.plusim.ui.partner.SuperPartnerActivity;
import com.jaldarix.plusim.ui.share.MineQrcodeActivity;
import com.jaldarix.plusim.ui.share.ReferrerActivity;
import com.jaldarix.plusim.ui.share.ShareActivity;
import com.jaldarix.plusim.ui.share.WholeShareActivity;
import com.jaldarix.plusim.ui.syb.SybActivity;
import com.jaldarix.plusim.ui.user.CooperationActivity;
import com.jaldarix.plusim.ui.user.IntegralActivity;
import com.jaldarix.plusim.wxapi.WXPayEntryActivity;
import com.tencent.mm.sdk.modelpay.PayReq;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Jobs 12 (partner), 13 (share / invite), 22 (map, SYB, points, web pages), 24 (push), 25 (WeChat pay callback). */
public class ShareAndMiscJobsTest extends AppTestBase {

    private static Dialog waitDialog(final String msg) {
        assertTrue("no dialog " + msg, waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                Dialog d = dialogWith(R.id.warn_txtMsg);
                return d != null && msg.equals(text(d, R.id.warn_txtMsg));
            }
        }));
        return dialogWith(R.id.warn_txtMsg);
    }

    /** Taps id on act and checks the web page it opens. */
    private static void opensPage(Activity act, int id, String title, String page) {
        click(act, id);
        Intent web = waitNext(act);
        assertEquals(WebActivity.class.getName(), web.getComponent().getClassName());
        assertEquals(title, web.getStringExtra("C_FLAG_TITLE"));
        assertEquals(page, web.getStringExtra("C_FLAG"));
    }

    @Test
    public void applySchoolPartnerAsMember() {
        login("vipuser1", "vip123");
        Activity coop = start(CooperationActivity.class);
        opensPage(coop, R.id.user_cooperation_kvAgent, "代理加盟", "page/agent");
        opensPage(coop, R.id.head_vRight, "合作规则", "page/rule/partner");
        click(coop, R.id.user_cooperation_kvPartner);
        Activity partner = follow(coop);
        opensPage(partner, R.id.head_vRight, "合伙人规则", "page/rule/partner");
        click(partner, R.id.partner_btnSchool);
        Activity school = follow(partner);
        assertEquals(SchoolPartnerActivity.class, school.getClass());
        type(school, R.id.partner_school_editFullName, "王小明");
        type(school, R.id.partner_school_editLinkPhone, "13800138001");
        type(school, R.id.partner_school_editIdcardNumber, "110101199003071234");
        type(school, R.id.partner_school_editMerchantCount, "10");
        type(school, R.id.partner_school_editMemberCount, "200");
        type(school, R.id.partner_school_editApplySchool, "北京大学");
        type(school, R.id.partner_school_editReason, "熟悉校园");
        click(school, R.id.partner_school_btnSubmit);
        Dialog dlg = waitDialog("申请提交成功！");
        assertEquals("返回", text(dlg, R.id.warn_btnConfirm));
        dlg.findViewById(R.id.warn_btnConfirm).performClick();
        assertTrue(school.isFinishing());
    }

    @Test
    public void partnerGatesAndFormChecks() {
        Activity sup = start(SuperPartnerActivity.class);
        int[] ids = {R.id.partner_super_editFullName, R.id.partner_super_editLinkPhone, R.id.partner_super_editLinkPhone,
                R.id.partner_super_editIdcardNumber, R.id.partner_super_editIdcardNumber, R.id.partner_super_editMerchantCount,
                R.id.partner_super_editMemberCount, R.id.partner_super_editApplyArea, R.id.partner_super_editReason};
        String[] values = {"王小明", "1380013800", "13800138001", "123", "11010119900307123x", "10", "200", "海淀区", "熟悉市场"};
        String[] msgs = {"请输入姓名", "请输入联系电话", "请输入正确的手机号码", "请输入身份证号", "请输入正确的身份证格式",
                "请输入商家数量", "请输入会员数量", "请输入申请区域", "请输入申请理由"};
        for (int i = 0; i < ids.length; i++) {
            says(sup, R.id.partner_super_btnSubmit, msgs[i]);
            type(sup, ids[i], values[i]);
        }
        click(sup, R.id.partner_super_btnSubmit);
        Dialog dlg = waitDialog("申请提交失败！");
        assertEquals("重新提交", text(dlg, R.id.warn_btnConfirm));
        dlg.findViewById(R.id.warn_btnConfirm).performClick();
        assertFalse(dlg.isShowing());
        waitDialog("申请提交失败！");
        assertFalse(sup.isFinishing());

        Activity partner = start(PartnerActivity.class);
        says(partner, R.id.partner_btnSuper, "请先登录");
        loginTestUser();
        says(partner, R.id.partner_btnSuper, "您需要先升级成会员才能申请成为合伙人");
    }

    @Test
    public void referralsReferrerAndInvitationQrcode() throws Exception {
        String[] a = newUser("U10001");
        String[] b = newUser(a[3]);
        String[] c = newUser(b[3]);
        login(a[0], PWD);
        Activity share = start(ShareActivity.class);
        click(share, R.id.user_share_kvReferralsOne);
        Activity one = follow(share);
        waitShown(one, "用户名：" + b[0]);
        assertFalse(shown(one.getWindow().getDecorView()).contains(c[0]));
        click(share, R.id.user_share_kvReferralsTwo);
        Activity two = follow(share);
        waitShown(two, "用户名：" + c[0]);
        assertFalse(shown(two.getWindow().getDecorView()).contains(b[0]));
        click(share, R.id.user_share_kvReferrer);
        Activity referrer = follow(share);
        waitShown(referrer, "testuser");
        waitShown(referrer, "测试用户");

        Activity whole = start(WholeShareActivity.class);
        opensPage(whole, R.id.head_vRight, "分享规则", "page/rule/share");
        click(whole, R.id.share_btnSubmit);
        assertEquals(MineQrcodeActivity.class.getName(), waitNext(whole).getComponent().getClassName());
        click(share, R.id.user_share_kvMineQrcode);
        Activity qr = follow(share);
        Bitmap bmp = ((BitmapDrawable) ((ImageView) qr.findViewById(R.id.mine_qrcode_imgQrcode)).getDrawable()).getBitmap();
        int[] px = new int[bmp.getWidth() * bmp.getHeight()];
        bmp.getPixels(px, 0, bmp.getWidth(), 0, 0, bmp.getWidth(), bmp.getHeight());
        String content = new QRCodeReader().decode(new BinaryBitmap(new HybridBinarizer(
                new RGBLuminanceSource(bmp.getWidth(), bmp.getHeight(), px)))).getText();
        assertEquals("http://127.0.0.1:18620/?invitation=" + a[3] + "&type=1", content);
    }

    @Test
    public void noReferrerAndQrcodeNeedsLogin() {
        Activity qr = start(MineQrcodeActivity.class);
        assertEquals("请先登录", latestToast());
        assertTrue(qr.isFinishing());
        loginTestUser();
        Activity referrer = start(ReferrerActivity.class);
        waitShown(referrer, "没有推荐人");
    }

    @Test
    public void mapSybPointsAndWebPages() {
        Activity loc = start(LocationActivity.class);
        assertEquals("当前定位", text(loc, R.id.head_txtTitle));
        assertNotNull(loc.findViewById(R.id.location_mapView));
        Activity syb = start(SybActivity.class);
        assertEquals(syb.getString(R.string.im_tab_syb), text(syb, R.id.head_txtTitle));
        int h = syb.findViewById(R.id.syb_imgAdA).getLayoutParams().height;
        assertEquals(h / 4, syb.findViewById(R.id.syb_imgAdB).getLayoutParams().height);
        Activity points = start(IntegralActivity.class);
        assertEquals("此模块正在建设中...", text(points, R.id.base_txtNoData));
        assertEquals(View.VISIBLE, points.findViewById(R.id.base_llyNoData).getVisibility());

        Intent help = new Intent();
        help.putExtra("C_FLAG_TITLE", points.getString(R.string.mine_help));
        help.putExtra("C_FLAG", points.getString(R.string.API_APP_HELP));
        Activity web = start(WebActivity.class, help);
        assertEquals(points.getString(R.string.mine_help), text(web, R.id.head_txtTitle));
        assertEquals("http://127.0.0.1:18620/page/help", shadowOf((WebView) web.findViewById(R.id.web_webView)).getLastLoadedUrl());
        assertTrue(start(WebActivity.class).isFinishing());
    }

    @Test
    public void pushPayloadReachesReceiver() {
        Application app = RuntimeEnvironment.getApplication();
        PushReceiver.payloadData.setLength(0);
        Intent push = new Intent("com.igexin.sdk.action.plusim").setPackage(app.getPackageName());
        push.putExtra("action", 10001).putExtra("payload", "您有新的消息".getBytes()).putExtra("taskid", "t1").putExtra("messageid", "m1");
        app.sendBroadcast(push);
        PushManager.getInstance().initialize(app);
        idle();
        assertEquals("您有新的消息\n", PushReceiver.payloadData.toString());
    }

    @Test
    public void wechatPayAnswerBecomesBroadcast() {
        Application app = RuntimeEnvironment.getApplication();
        int[] codes = {-2, 0, -1};
        String[] actions = {"PUSH_PAY_FAILURE", "PUSH_PAY_SUCCESS", "PUSH_PAY_FAILURE"};
        String[] texts = {"用户取消支付", "支付成功", "支付失败"};
        final List<Intent> sent = new ArrayList<>();
        BroadcastReceiver inApp = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                sent.add(intent);
            }
        };
        IntentFilter filter = new IntentFilter("com.jaldarix.plusim.PUSH_PAY_SUCCESS");
        filter.addAction("com.jaldarix.plusim.PUSH_PAY_FAILURE");
        LocalBroadcastManager.getInstance(app).registerReceiver(inApp, filter);
        try {
            for (int i = 0; i < codes.length; i++) {
                if (codes[i] != -2) WXAPIFactory.setTestPayErrCode(codes[i]);
                PayReq req = new PayReq();
                req.prepayId = "wx" + i;
                assertTrue(WXAPIFactory.createWXAPI(app, "YOUR_WECHAT_APP_ID").sendReq(req));
                Intent answer = shadowOf(app).getNextStartedActivity();
                assertEquals(WXPayEntryActivity.class.getName(), answer.getComponent().getClassName());
                assertTrue(waitFinish(start(WXPayEntryActivity.class, answer)));
                Intent b = sent.get(sent.size() - 1);
                assertEquals("com.jaldarix.plusim." + actions[i], b.getAction());
                assertEquals(texts[i], b.getStringExtra("C_FLAG"));
                assertEquals(app.getPackageName(), b.getPackage());
            }
        } finally {
            WXAPIFactory.setTestPayErrCode(-2);
            LocalBroadcastManager.getInstance(app).unregisterReceiver(inApp);
        }
    }
}

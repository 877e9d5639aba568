// Part of the stand-in for the app's own backend (see BackendServer): the JSON endpoints on the API_* paths.
package backend;

import backend.BackendServer.Fail;
import backend.BackendServer.Req;
import backend.Store.Event;
import backend.Store.Merchant;
import backend.Store.Order;
import backend.Store.Record;
import backend.Store.Task;
import backend.Store.User;
import backend.Store.Voucher;
import backend.Store.Withdraw;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/** Stand-in for the app backend's endpoints (the API_* paths of strings.xml), working on Store. */
class Api {

    private static final List<String> BANKS = Arrays.asList("中国银行", "中国工商银行", "中国建设银行", "中国交通银行", "中国农业银行");
    private final Store s;

    Api(Store s) {
        this.s = s;
    }

    Object call(Req r) {
        long now = System.currentTimeMillis();
        switch (r.path) {
            case "user/login": {
                String sign = need(r, "sign", "请输入账号").trim();
                User u = s.userBy("username", sign);
                if (u == null) {
                    u = s.userBy("mobile", sign);
                }
                if (u == null || !u.pwd.equals(Store.hash(need(r, "password", "请输入密码").trim()))) {
                    throw new Fail(400, "账号或密码错误");
                }
                u.deviceType = r.p.get("login_device_type");
                u.deviceId = r.p.get("login_device_id");
                r.msg = "登录成功";
                return user(u, s.newToken(u));
            }
            case "sms/register":
            case "sms/password":
            case "sms/paypwd": {
                String mobile = mobile(r);
                String purpose = r.path.substring(4);
                if (purpose.equals("register") && s.userBy("mobile", mobile) != null) {
                    throw new Fail(400, "该手机号已注册");
                }
                if (purpose.equals("password") && s.userBy("mobile", mobile) == null) {
                    throw new Fail(400, "该手机号未注册");
                }
                System.out.println("[backend] SMS " + purpose + " code for " + mobile + ": " + s.issueSms(mobile, purpose));
                r.msg = "验证码已发送";
                return null;
            }
            case "user/register": {
                String mobile = mobile(r);
                String pwd = password(r, "password");
                String name = need(r, "username", "请输入用户名");
                String inv = need(r, "invitation", "请输入邀请码");
                int province = num(need(r, "province", "请选择所在地区"));
                if (s.userBy("mobile", mobile) != null) {
                    throw new Fail(400, "该手机号已注册");
                }
                if (name.length() < 6 || name.length() > 12 || name.matches("1\\d{10}")) {
                    throw new Fail(400, "用户名须为6-12位，且不能是手机号");
                }
                if (s.userBy("username", name) != null) {
                    throw new Fail(400, "用户名已存在");
                }
                User inviter = s.userByInvitation(inv);
                Merchant m = inviter == null ? s.merchantByInvitation(inv) : null;
                if (inviter == null && m == null) {
                    throw new Fail(400, "邀请码不存在");
                }
                sms(r, mobile, "register");
                User u = new User();
                u.id = ++s.nextId;
                u.mobile = mobile;
                u.username = name;
                u.pwd = Store.hash(pwd);
                u.invitation = s.newInvitation();
                u.province = province;
                u.city = num(r.p.get("city"));
                u.county = num(r.p.get("county"));
                u.town = num(r.p.get("town"));
                u.area = s.areaText(u.province, u.city, u.county, u.town);
                u.inviterKind = inviter != null ? 1 : 2;
                u.inviterId = inviter != null ? inviter.id : m.id;
                u.created = now;
                s.users.put(u.id, u);
                if (inviter != null && s.registerReward > 0) {
                    Record rec = new Record();
                    rec.id = ++s.nextId;
                    rec.user_id = inviter.id;
                    rec.money = s.registerReward;
                    rec.type = 1;
                    rec.create_time = now;
                    rec.descriptions = "邀请" + name + "注册奖励";
                    rec.invitation_id = u.id;
                    rec.invitation_username = name;
                    s.records.add(rec);
                }
                r.msg = "注册成功";
                return null;
            }
            case "user/info":
            case "user/detail":
                return user(me(r), null);
            case "user/update": {
                User u = me(r);
                if ((r.p.containsKey("id_card") || r.p.containsKey("truename")) && !u.idCard.isEmpty()) {
                    throw new Fail(400, "身份信息已认证，不能修改");
                }
                for (Map.Entry<String, String> e : r.p.entrySet()) {
                    String v = e.getValue().trim();
                    switch (e.getKey()) {
                        case "avatar": u.avatar = v; break;
                        case "nicname": u.nicname = v; break;
                        case "profession": u.profession = v; break;
                        case "addr": u.addr = v; break;
                        case "truename": u.truename = v; break;
                        case "id_card": u.idCard = v; break;
                        default: break;
                    }
                }
                r.msg = "修改成功";
                return null;
            }
            case "app/upload": {
                User u = me(r);
                if (r.file == null || r.file.length == 0) {
                    throw new Fail(400, "请选择图片");
                }
                String name = u.id + "_" + (++s.nextId) + ".jpg";
                s.uploads.put(name, r.file);
                JsonArray a = new JsonArray();
                a.add("uploads/" + name);
                return a;
            }
            case "user/mobile": {
                User u = me(r);
                String mobile = mobile(r);
                User other = s.userBy("mobile", mobile);
                if (other != null) {
                    throw new Fail(400, other == u ? "新手机号与原手机号相同" : "该手机号已被使用");
                }
                sms(r, mobile, "paypwd");
                u.mobile = mobile;
                r.msg = "修改成功";
                return null;
            }
            case "user/password/update": {
                User u = me(r);
                if (!u.pwd.equals(Store.hash(need(r, "old_password", "请输入原密码")))) {
                    throw new Fail(400, "原密码错误");
                }
                String pwd = password(r, "new_password");
                if (!pwd.equals(r.p.get("new_repassword"))) {
                    throw new Fail(400, "两次输入的密码不一致");
                }
                u.pwd = Store.hash(pwd);
                s.revokeTokens(u);
                r.msg = "密码修改成功";
                return null;
            }
            case "user/password/reset": {
                String mobile = mobile(r);
                String pwd = password(r, "password");
                User u = s.userBy("mobile", mobile);
                if (u == null) {
                    throw new Fail(400, "该手机号未注册");
                }
                sms(r, mobile, "password");
                u.pwd = Store.hash(pwd);
                s.revokeTokens(u);
                r.msg = "密码重置成功";
                return null;
            }
            case "paypwd/check":
                return me(r).payPwd != null ? "ok" : "no";
            case "paypwd/set": {
                User u = me(r);
                String pwd = payPwd(r);
                if (r.p.containsKey("old_pay_pwd")) {
                    if (u.payPwd == null || !u.payPwd.equals(Store.hash(r.p.get("old_pay_pwd")))) {
                        throw new Fail(400, "原提现密码错误");
                    }
                } else if (u.payPwd != null) {
                    throw new Fail(400, "已设置提现密码，请使用修改提现密码");
                }
                u.payPwd = Store.hash(pwd);
                r.msg = "密码设置成功";
                return null;
            }
            case "paypwd/reset": {
                User u = me(r);
                if (!u.mobile.equals(mobile(r))) {
                    throw new Fail(400, "手机号与当前账号不符");
                }
                String pwd = payPwd(r);
                sms(r, u.mobile, "paypwd");
                u.payPwd = Store.hash(pwd);
                r.msg = "密码重置成功";
                return null;
            }
            case "vip/upgrade": {
                User u = me(r);
                if (u.type != 1) {
                    throw new Fail(400, "您已是会员");
                }
                Order o = order(u, "vip", channel(r), s.vipPrice, "VIP会员升级");
                return payAnswer(o);
            }
            case "pay/create": {
                User u = me(r);
                Merchant m = merchant(r);
                int total;
                try {
                    total = (int) Math.round(Double.parseDouble(need(r, "money", "请输入金额")) * 100);
                } catch (NumberFormatException e) {
                    throw new Fail(400, "金额格式不正确");
                }
                if (total <= 0) {
                    throw new Fail(400, "请输入正确的金额");
                }
                String payType = need(r, "pay_type", "参数错误");
                if (!payType.equals("cash") && !payType.equals("pay")) {
                    throw new Fail(400, "参数错误");
                }
                int pay = u.type == 2 ? Math.round(total * m.discount / 100f) : total;
                Voucher v = null;
                String coupons = r.p.get("coupons");
                if (coupons != null && !coupons.isEmpty() && !coupons.equals("0")) {
                    for (Voucher x : s.vouchers) {
                        if (String.valueOf(x.id).equals(coupons) && x.userId == u.id && voucherStatus(x) == 0) {
                            v = x;
                        }
                    }
                    if (v == null) {
                        throw new Fail(400, "代金券不可用");
                    }
                    pay = Math.max(0, pay - v.money);
                }
                Order o = order(u, "consume", payType.equals("cash") ? null : channel(r), pay, m.name + " 消费");
                o.payType = payType;
                o.merchantId = m.id;
                o.total = total;
                o.status = payType.equals("cash") ? 1 : 0;
                if (v != null) {
                    // used once its order is paid; an unpaid order leaves it free for the next try
                    v.status = o.status;
                    v.orderId = o.id;
                    o.voucherId = v.id;
                }
                if (payType.equals("cash")) {
                    r.msg = "请到柜台现金支付";
                    return o.payNo;
                }
                return payAnswer(o);
            }
            case "order/list": {
                User u = me(r);
                List<Object> out = new ArrayList<Object>();
                for (Order o : s.orders) {
                    if (o.userId == u.id) {
                        out.add(0, m("pay_no", o.payNo, "pay_money", o.payMoney, "total", o.total, "descriptions", o.descriptions,
                                "status", o.status, "create_time", o.created, "date", Store.fmt(o.created, "yyyy-MM-dd HH:mm")));
                    }
                }
                return out;
            }
            case "voucher/list": {
                User u = me(r);
                List<Object> out = new ArrayList<Object>();
                for (Voucher v : s.vouchers) {
                    if (v.userId == u.id) {
                        out.add(m("id", v.id, "money", v.money, "type", v.type, "type_title", v.title, "typeTitle", v.title,
                                "status", voucherStatus(v), "expire_time", v.expire, "end_date", Store.fmt(v.expire, "yyyy-MM-dd")));
                    }
                }
                return out;
            }
            case "merchant/mine": {
                User u = me(r);
                List<Object> out = new ArrayList<Object>();
                for (Merchant m : s.merchants.values()) {
                    if (m.referrer == u.id) {
                        out.add(merchant(m));
                    }
                }
                return out;
            }
            case "merchant/info":
                me(r);
                return merchant(merchant(r));
            case "partner/apply": {
                User u = me(r);
                if (u.type != 2) {
                    throw new Fail(400, "只有会员才能申请成为合伙人");
                }
                for (Map<String, String> a : s.partners) {
                    if (a.get("user_id").equals(String.valueOf(u.id)) && a.get("status").equals("0")) {
                        throw new Fail(400, "您的申请正在审核中，请勿重复提交");
                    }
                }
                Map<String, String> a = new HashMap<String, String>();
                for (String k : new String[]{"type", "user_name", "mobile", "province_certificate", "addr", "reason", "seller_num", "vip_num"}) {
                    a.put(k, need(r, k, "请填写完整的申请信息"));
                }
                a.put("user_id", String.valueOf(u.id));
                a.put("status", "0");
                s.partners.add(a);
                r.msg = "申请提交成功";
                return null;
            }
            case "shop/list": {
                List<Object> out = new ArrayList<Object>();
                for (Merchant m : s.merchants.values()) {
                    if (m.activation != 1 && m.status == 99) {
                        Map<String, Object> x = merchant(m);
                        x.put("category", s.category(m.category));
                        x.put("lat", m.lat);
                        x.put("lng", m.lng);
                        x.put("latitude", m.lat);
                        x.put("longitude", m.lng);
                        out.add(x);
                    }
                }
                return out;
            }
            case "shop/category":
                return s.categories;
            case "event/list": {
                List<Object> out = new ArrayList<Object>();
                for (Event e : s.events.values()) {
                    out.add(event(e, null));
                }
                return out;
            }
            case "event/detail":
                return event(event(r, "id"), s.userByToken(r.token));
            case "event/apply": {
                User u = me(r);
                Event e = event(r, "activity_id");
                if (s.eventApplies.contains(u.id + ":" + e.id)) {
                    r.msg = "您已报名该活动";
                    return null;
                }
                if (e.start > now || e.end < now) {
                    throw new Fail(400, "活动未在进行中");
                }
                s.eventApplies.add(u.id + ":" + e.id);
                r.msg = "报名成功";
                return null;
            }
            case "event/collect/add":
            case "event/collect/del":
                return collect(r, 1, event(r, "from_id").id);
            case "event/mine": {
                User u = me(r);
                boolean ended = "2".equals(r.p.get("type"));
                List<Object> out = new ArrayList<Object>();
                for (Event e : s.events.values()) {
                    if (s.eventApplies.contains(u.id + ":" + e.id) && (e.end < now) == ended) {
                        out.add(event(e, u));
                    }
                }
                return out;
            }
            case "task/list": {
                List<Object> out = new ArrayList<Object>();
                for (Task t : s.tasks.values()) {
                    out.add(task(t, null));
                }
                return out;
            }
            case "task/detail":
                return task(task(r, "task_id"), s.userByToken(r.token));
            case "task/apply": {
                User u = me(r);
                Task t = task(r, "task_id");
                if (s.taskApplies.containsKey(u.id + ":" + t.id)) {
                    r.msg = "您已报名该任务";
                    return null;
                }
                if (t.end < now) {
                    throw new Fail(400, "任务已截止");
                }
                s.taskApplies.put(u.id + ":" + t.id, 0);
                r.msg = "报名成功";
                return null;
            }
            case "task/collect/add":
            case "task/collect/del":
                return collect(r, 2, task(r, "from_id").id);
            case "task/mine": {
                User u = me(r);
                int type = num(r.p.get("type"));
                List<Object> out = new ArrayList<Object>();
                for (Task t : s.tasks.values()) {
                    Integer st = s.taskApplies.get(u.id + ":" + t.id);
                    if (st != null && st == type) {
                        Map<String, Object> x = task(t, u);
                        x.put("type", st);
                        out.add(x);
                    }
                }
                return out;
            }
            case "collect/list": {
                User u = me(r);
                String kind = need(r, "type", "参数错误");
                List<Object> out = new ArrayList<Object>();
                for (String c : s.collects) {
                    String[] k = c.split(":");
                    if (k[0].equals(String.valueOf(u.id)) && k[1].equals(kind)) {
                        int id = Integer.parseInt(k[2]);
                        Object x = kind.equals("1") ? event(s.events.get(id), u) : kind.equals("2") ? task(s.tasks.get(id), u) : merchant(s.merchants.get(id));
                        out.add(0, x);
                    }
                }
                return out;
            }
            case "msg/platform":
                return s.messages;
            case "msg/team": {
                User u = me(r);
                List<Object> out = new ArrayList<Object>();
                for (Record rec : s.records) {
                    if (rec.user_id == u.id && rec.invitation_id != 0) {
                        out.add(0, rec);
                    }
                }
                return out;
            }
            case "msg/team/detail": {
                User u = me(r);
                int type = num(r.p.get("user_type"));
                List<Object> out = new ArrayList<Object>();
                for (Record rec : s.records) {
                    if (rec.user_id == u.id && rec.invitation_id != 0 && rec.invitation_type == type) {
                        out.add(0, m("title", rec.type == 1 ? "新成员注册奖励" : "团队消费分成", "money", yuan(rec.money),
                                "content", rec.descriptions, "add_time", Store.fmt(rec.create_time, "yyyy-MM-dd HH:mm")));
                    }
                }
                return out;
            }
            case "share/referrer": {
                User u = me(r);
                if (u.inviterKind == 2 && s.merchants.containsKey(u.inviterId)) {
                    Merchant m = s.merchants.get(u.inviterId);
                    return m("is_merchant", 1, "logo", m.logo, "name", m.name, "area", m.area);
                }
                User i = u.inviterKind == 1 ? s.users.get(u.inviterId) : null;
                if (i == null) {
                    throw new Fail(400, "没有推荐人");
                }
                return m("is_merchant", 0, "avatar", i.avatar, "username", i.username, "nicname", i.nicname,
                        "name", name(i), "profession", i.profession, "area", i.area);
            }
            case "share/referrals/1":
            case "share/referrals/2": {
                User u = me(r);
                List<Object> out = new ArrayList<Object>();
                for (User x : s.users.values()) {
                    User up = x.inviterKind == 1 ? s.users.get(x.inviterId) : null;
                    boolean hit = r.path.endsWith("1") ? up == u : up != null && up.inviterKind == 1 && up.inviterId == u.id;
                    if (hit) {
                        int income = 0, people = 0;
                        for (Record rec : s.records) {
                            income += rec.user_id == u.id && rec.invitation_id == x.id ? rec.money : 0;
                        }
                        for (User y : s.users.values()) {
                            people += y.inviterKind == 1 && y.inviterId == x.id ? 1 : 0;
                        }
                        out.add(m("uid", x.id, "username", x.username, "nicname", x.nicname, "avatar", x.avatar,
                                "invitation", yuan(income), "invite_people", String.valueOf(people)));
                    }
                }
                return out;
            }
            case "assets/commission": {
                User u = me(r);
                int sum = 0;
                for (Record rec : s.records) {
                    sum += rec.user_id == u.id && (rec.type == 1 || rec.type == 2) ? rec.money : 0;
                }
                return sum;
            }
            case "assets/withdrawable": {
                User u = me(r);
                int sum = 0;
                Map<String, Object> out = m("xrecode", latest(u, 1, false), "yrecode", latest(u, 2, false));
                for (Record rec : s.records) {
                    sum += rec.user_id == u.id && (rec.type == 1 || rec.type == 2) && rec.take == 2 ? rec.money : 0;
                }
                for (Withdraw w : s.withdraws) {
                    if (w.userId == u.id) {
                        sum -= w.status != 2 ? w.money : 0;
                        out.put("trecode", w);
                    }
                }
                out.put("money", sum);
                return out;
            }
            case "assets/frozen": {
                User u = me(r);
                int sum = 0;
                for (Record rec : s.records) {
                    sum += rec.user_id == u.id && (rec.type == 1 || rec.type == 2) && rec.take < 2 ? rec.money : 0;
                }
                return m("money", sum, "xdata", latest(u, 1, true), "sdata", latest(u, 2, true));
            }
            case "bank/list": {
                User u = me(r);
                List<Object> out = new ArrayList<Object>();
                for (Map<String, Object> c : s.cards) {
                    if (c.get("user_id").equals(u.id)) {
                        out.add(c);
                    }
                }
                return out;
            }
            case "bank/add": {
                User u = me(r);
                String name = need(r, "card_username", "请输入持卡人姓名").trim();
                String bank = need(r, "card_bank", "请选择银行");
                String no = need(r, "card_number", "请输入银行卡号").replace(" ", "");
                if (!BANKS.contains(bank)) {
                    throw new Fail(400, "暂不支持该银行");
                }
                if (!no.matches("\\d{16,19}")) {
                    throw new Fail(400, "银行卡号格式不正确");
                }
                for (Map<String, Object> c : s.cards) {
                    if (c.get("user_id").equals(u.id) && c.get("card_number").equals(no)) {
                        throw new Fail(400, "该银行卡已添加");
                    }
                }
                s.cards.add(m("id", ++s.nextId, "user_id", u.id, "card_username", name, "card_bank", bank, "card_number", no));
                r.msg = "添加成功";
                return null;
            }
            case "app/version":
                return s.version;
            case "app/town": {
                int city = num(need(r, "city", "参数错误"));
                List<Object> out = new ArrayList<Object>();
                for (JsonObject a : s.areas) {
                    if (a.get("pid").getAsInt() == city) {
                        out.add(a);
                    }
                }
                return out;
            }
            default:
                throw new Fail(404, "接口不存在");
        }
    }

    private User me(Req r) {
        User u = s.userByToken(r.token);
        if (u == null) {
            throw new Fail(300, "用户信息过期，请重新登录");
        }
        return u;
    }

    private static String need(Req r, String k, String msg) {
        String v = r.p.get(k);
        if (v == null || v.trim().isEmpty()) {
            throw new Fail(400, msg);
        }
        return v;
    }

    private static int num(String v) {
        try {
            return v == null ? 0 : Integer.parseInt(v.trim());
        } catch (NumberFormatException e) {
            throw new Fail(400, "参数错误");
        }
    }

    private static String mobile(Req r) {
        String m = need(r, "mobile", "请输入手机号").trim();
        if (!m.matches("1\\d{10}")) {
            throw new Fail(400, "手机号格式不正确");
        }
        return m;
    }

    private static String password(Req r, String k) {
        String p = need(r, k, "请输入密码");
        if (p.length() < 6 || p.matches("\\d+") || p.matches("[a-zA-Z]+")) {
            throw new Fail(400, "密码须为6位以上字母和数字的组合");
        }
        return p;
    }

    private static String payPwd(Req r) {
        String p = need(r, "new_pay_pwd", "请输入提现密码");
        if (!p.matches("\\d{6}")) {
            throw new Fail(400, "提现密码须为6位数字");
        }
        if (!p.equals(r.p.get("new_re_pay_pwd"))) {
            throw new Fail(400, "两次输入的密码不一致");
        }
        return p;
    }

    private void sms(Req r, String mobile, String purpose) {
        if (!s.useSms(mobile, purpose, need(r, "authcode", "请输入验证码").trim())) {
            throw new Fail(400, "验证码错误或已过期");
        }
    }

    private static String channel(Req r) {
        String t = r.p.get("type");
        if (!"wxpay".equals(t) && !"alipay".equals(t)) {
            throw new Fail(400, "请选择支付方式");
        }
        return t;
    }

    /** A new order, always unpaid: the payment services are billing stand-ins. */
    private Order order(User u, String kind, String channel, int pay, String desc) {
        Order o = new Order();
        o.id = ++s.nextId;
        o.userId = u.id;
        o.kind = kind;
        o.channel = channel;
        o.total = pay;
        o.payMoney = pay;
        o.descriptions = desc;
        o.created = System.currentTimeMillis();
        o.payNo = Store.fmt(o.created, "yyyyMMddHHmmss") + s.randomCode("0123456789", 6);
        s.orders.add(o);
        return o;
    }

    private Object payAnswer(Order o) {
        if ("wxpay".equals(o.channel)) {
            return m("appid", "", "partnerid", "", "prepayid", o.payNo, "package", "Sign=WXPay",
                    "noncestr", s.randomCode("0123456789abcdef", 16), "timestamp", String.valueOf(o.created / 1000), "sign", "");
        }
        JsonObject a = new JsonObject();
        a.addProperty("#top", true);
        a.addProperty("order_no", o.payNo);
        a.addProperty("money", yuan(o.payMoney));
        a.addProperty("callback", "");
        a.addProperty("rsa", "");
        return a;
    }

    private int voucherStatus(Voucher v) {
        return v.status == 0 && v.expire < System.currentTimeMillis() ? 3 : v.status;
    }

    private Merchant merchant(Req r) {
        Merchant m = s.merchantByUuid(need(r, "uuid", "商家不存在"));
        if (m == null) {
            throw new Fail(400, "商家不存在");
        }
        return m;
    }

    private Event event(Req r, String k) {
        Event e = s.events.get(num(need(r, k, "参数错误")));
        if (e == null) {
            throw new Fail(400, "活动不存在");
        }
        return e;
    }

    private Task task(Req r, String k) {
        Task t = s.tasks.get(num(need(r, k, "参数错误")));
        if (t == null) {
            throw new Fail(400, "任务不存在");
        }
        return t;
    }

    private Object collect(Req r, int kind, int id) {
        String key = me(r).id + ":" + kind + ":" + id;
        s.collects.remove(key);
        if (r.path.endsWith("add")) {
            s.collects.add(key);
        }
        r.msg = r.path.endsWith("add") ? "收藏成功" : "已取消收藏";
        return null;
    }

    private Record latest(User u, int type, boolean unsettled) {
        Record last = null;
        for (Record rec : s.records) {
            if (rec.user_id == u.id && rec.type == type && (!unsettled || rec.take < 2)) {
                last = rec;
            }
        }
        return last;
    }

    private static String name(User u) {
        return u.nicname.isEmpty() ? u.username : u.nicname;
    }

    private static String yuan(int fen) {
        return String.format("%.2f", fen / 100.0);
    }

    private Map<String, Object> user(User u, String token) {
        String masked = u.idCard.length() > 8 ? u.idCard.substring(0, 4) + "**********" + u.idCard.substring(u.idCard.length() - 4) : u.idCard;
        return m("id", u.id, "uid", u.id, "token", token, "type", u.type, "name", name(u), "avatar", u.avatar,
                "nicname", u.nicname, "username", u.username, "mobile", u.mobile, "profession", u.profession,
                "area", u.area, "addr", u.addr, "truename", u.truename, "id_card", u.idCard, "idCard", masked,
                "invitation", u.invitation, "province", u.province, "city", u.city, "county", u.county, "town", u.town);
    }

    private static Map<String, Object> merchant(Merchant m) {
        return m("id", m.id, "uuid", m.uuid, "name", m.name, "logo", m.logo, "discount", m.discount,
                "descriptions", m.descriptions, "addr", m.addr, "area", m.area, "activation", m.activation,
                "status", m.status, "message", m.message);
    }

    private Map<String, Object> event(Event e, User u) {
        return m("id", e.id, "title", e.title, "description", e.description, "content", e.content, "thumb", e.thumb,
                "start_time", e.start, "end_time", e.end, "date", Store.fmt(e.start, "yyyy-MM-dd"), "end_date", Store.fmt(e.end, "yyyy-MM-dd"),
                "collect", u != null && s.collects.contains(u.id + ":1:" + e.id) ? 1 : 0,
                "status", u != null && s.eventApplies.contains(u.id + ":" + e.id) ? 1 : 0);
    }

    private Map<String, Object> task(Task t, User u) {
        List<Object> heads = new ArrayList<Object>();
        for (User x : s.users.values()) {
            if (s.taskApplies.containsKey(x.id + ":" + t.id)) {
                heads.add(m("nicname", name(x), "avatar", x.avatar));
            }
        }
        return m("task_id", t.id, "title", t.title, "describe", t.describe, "money", t.money, "addr", t.addr,
                "thumb", t.thumb, "contractindex", t.contractindex, "user", heads, "type", 0,
                "is_collect", u != null && s.collects.contains(u.id + ":2:" + t.id) ? 1 : 0,
                "is_apply", u != null && s.taskApplies.containsKey(u.id + ":" + t.id) ? 1 : 0,
                "publish_time", t.publish, "end_time", t.end, "date", Store.fmt(t.publish, "yyyy-MM-dd"), "end_date", Store.fmt(t.end, "yyyy-MM-dd"));
    }

    private static Map<String, Object> m(Object... kv) {
        Map<String, Object> out = new LinkedHashMap<String, Object>();
        for (int i = 0; i < kv.length; i += 2) {
            out.put((String) kv[i], kv[i + 1]);
        }
        return out;
    }
}

// Part of the stand-in for the app's own backend (see BackendServer): the in-memory state and the seed loading.
package backend;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.security.MessageDigest;
import java.security.SecureRandom;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Stand-in for the app's own backend database: the in-memory state of the replacement server,
 * filled from stubs/server/seed.json at start. Nothing is written back; state lives for the run.
 */
public class Store {

    public static final String SEED = "stubs/server/seed.json";
    static final long SMS_TTL = 10 * 60 * 1000L;

    public static class User {
        public int id, type = 1, province, city, county, town, inviterKind, inviterId;
        public String username, mobile, pwd, payPwd, nicname = "", avatar = "", truename = "", idCard = "",
                profession = "", addr = "", area = "", invitation, deviceId, deviceType;
        public long created;
    }

    public static class Merchant {
        public int id, category, discount, activation, status, referrer;
        public String uuid, name, logo, descriptions, addr, area, message, invitation;
        public double lat, lng;
    }

    public static class Event {
        public int id;
        public String title, description, content, thumb;
        public long start, end;
    }

    public static class Task {
        public int id;
        public String title, describe, money, addr, contractindex;
        public List<String> thumb = new ArrayList<String>();
        public long publish, end;
    }

    public static class Order {
        public int id, userId, merchantId, total, payMoney, voucherId, status;
        public String payNo, kind, payType, channel, descriptions;
        public long created;
    }

    public static class Voucher {
        public int id, userId, money, type, status, orderId;
        public String title;
        public long expire;
    }

    public static class Record {
        public int id, money, user_id, type, take, invitation_id, invitation_type;
        public long create_time;
        public String descriptions, invitation_username;
    }

    public static class Withdraw {
        public int id, money, account_type, status, userId;
        public String describe;
        public long create_time, end_time;
    }

    static class Sms {
        String code;
        long expires;
    }

    final Map<Integer, User> users = new HashMap<Integer, User>();
    final Map<String, Integer> tokens = new HashMap<String, Integer>();
    final Map<String, Sms> sms = new HashMap<String, Sms>();
    final Map<String, String> lastSms = new HashMap<String, String>();
    final Map<Integer, Merchant> merchants = new HashMap<Integer, Merchant>();
    final List<JsonObject> categories = new ArrayList<JsonObject>();
    final List<JsonObject> areas = new ArrayList<JsonObject>();
    final List<JsonObject> messages = new ArrayList<JsonObject>();
    final Map<Integer, Event> events = new HashMap<Integer, Event>();
    final Map<Integer, Task> tasks = new HashMap<Integer, Task>();
    /** "userId:eventId" */
    final List<String> eventApplies = new ArrayList<String>();
    /** "userId:taskId" -> status (0 in progress, 1 completed) */
    final Map<String, Integer> taskApplies = new HashMap<String, Integer>();
    /** "userId:kind:fromId", kind 1 event, 2 task, 3 merchant */
    final List<String> collects = new ArrayList<String>();
    final List<Order> orders = new ArrayList<Order>();
    final List<Voucher> vouchers = new ArrayList<Voucher>();
    final List<Record> records = new ArrayList<Record>();
    final List<Withdraw> withdraws = new ArrayList<Withdraw>();
    final List<Map<String, Object>> cards = new ArrayList<Map<String, Object>>();
    final List<Map<String, String>> partners = new ArrayList<Map<String, String>>();
    final Map<String, byte[]> uploads = new HashMap<String, byte[]>();
    JsonObject version, pages;
    int vipPrice, registerReward, nextId = 1000;
    final SecureRandom random = new SecureRandom();

    Store() throws Exception {
        Reader r = new InputStreamReader(Files.newInputStream(Paths.get(SEED)), StandardCharsets.UTF_8);
        JsonObject s = JsonParser.parseReader(r).getAsJsonObject();
        r.close();
        Gson gson = new Gson();
        version = s.getAsJsonObject("version");
        pages = s.getAsJsonObject("pages");
        vipPrice = s.get("vip_price").getAsInt();
        registerReward = s.get("register_reward").getAsInt();
        addAll(categories, s.getAsJsonArray("categories"));
        addAll(areas, s.getAsJsonArray("areas"));
        addAll(messages, s.getAsJsonArray("messages"));
        for (JsonElement e : s.getAsJsonArray("users")) {
            JsonObject o = e.getAsJsonObject();
            User u = gson.fromJson(o, User.class);
            u.pwd = hash(o.get("password").getAsString());
            u.area = areaText(u.province, u.city, u.county, u.town);
            u.created = System.currentTimeMillis();
            users.put(u.id, u);
            if (o.has("collect_merchants")) {
                for (JsonElement m : o.getAsJsonArray("collect_merchants")) {
                    collects.add(u.id + ":3:" + m.getAsInt());
                }
            }
            if (o.has("joined_events")) {
                for (JsonElement ev : o.getAsJsonArray("joined_events")) {
                    eventApplies.add(u.id + ":" + ev.getAsInt());
                }
            }
        }
        for (JsonElement e : s.getAsJsonArray("merchants")) {
            Merchant m = gson.fromJson(e, Merchant.class);
            merchants.put(m.id, m);
        }
        for (JsonElement e : s.getAsJsonArray("events")) {
            JsonObject o = e.getAsJsonObject();
            Event ev = gson.fromJson(o, Event.class);
            ev.start = day(o.get("start_day").getAsString());
            ev.end = day(o.get("end_day").getAsString());
            events.put(ev.id, ev);
        }
        for (JsonElement e : s.getAsJsonArray("tasks")) {
            JsonObject o = e.getAsJsonObject();
            Task t = gson.fromJson(o, Task.class);
            t.publish = day(o.get("publish_day").getAsString());
            t.end = day(o.get("end_day").getAsString());
            tasks.put(t.id, t);
        }
        for (JsonElement e : s.getAsJsonArray("vouchers")) {
            JsonObject o = e.getAsJsonObject();
            Voucher v = gson.fromJson(o, Voucher.class);
            v.id = ++nextId;
            v.expire = day(o.get("expire_day").getAsString());
            vouchers.add(v);
        }
    }

    private static void addAll(List<JsonObject> to, JsonArray from) {
        for (JsonElement e : from) {
            to.add(e.getAsJsonObject());
        }
    }

    static long day(String d) throws Exception {
        return new SimpleDateFormat("yyyy-MM-dd").parse(d).getTime();
    }

    static String fmt(long t, String pattern) {
        return new SimpleDateFormat(pattern).format(new Date(t));
    }

    static String hash(String s) {
        try {
            byte[] b = MessageDigest.getInstance("SHA-256").digest(s.getBytes(StandardCharsets.UTF_8));
            StringBuilder sb = new StringBuilder();
            for (byte x : b) {
                sb.append(String.format("%02x", x));
            }
            return sb.toString();
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    String areaText(int... ids) {
        StringBuilder sb = new StringBuilder();
        for (int id : ids) {
            for (JsonObject a : areas) {
                if (id != 0 && a.get("id").getAsInt() == id) {
                    sb.append(a.get("name").getAsString());
                }
            }
        }
        return sb.toString();
    }

    String randomCode(String chars, int len) {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < len; i++) {
            sb.append(chars.charAt(random.nextInt(chars.length())));
        }
        return sb.toString();
    }

    /** A fresh 6-character invitation code no user or merchant owns yet. */
    String newInvitation() {
        String c;
        do {
            c = randomCode("ABCDEFGHJKLMNPQRSTUVWXYZ23456789", 6);
        } while (userByInvitation(c) != null || merchantByInvitation(c) != null);
        return c;
    }

    String issueSms(String mobile, String purpose) {
        Sms s = new Sms();
        s.code = randomCode("0123456789", 4);
        s.expires = System.currentTimeMillis() + SMS_TTL;
        sms.put(mobile + "|" + purpose, s);
        lastSms.put(mobile, s.code);
        return s.code;
    }

    /** Checks and consumes a code; false if wrong, used or expired. */
    boolean useSms(String mobile, String purpose, String code) {
        Sms s = sms.get(mobile + "|" + purpose);
        if (s == null || code == null || !s.code.equals(code) || s.expires < System.currentTimeMillis()) {
            return false;
        }
        sms.remove(mobile + "|" + purpose);
        return true;
    }

    String newToken(User u) {
        String t = randomCode("0123456789abcdef", 32);
        tokens.put(t, u.id);
        return t;
    }

    void revokeTokens(User u) {
        tokens.values().removeIf(id -> id == u.id);
    }

    User userByToken(String t) {
        Integer id = t == null ? null : tokens.get(t);
        return id == null ? null : users.get(id);
    }

    User userBy(String field, String v) {
        for (User u : users.values()) {
            if (v != null && v.equals("mobile".equals(field) ? u.mobile : u.username)) {
                return u;
            }
        }
        return null;
    }

    User userByInvitation(String c) {
        for (User u : users.values()) {
            if (c.equalsIgnoreCase(u.invitation)) {
                return u;
            }
        }
        return null;
    }

    Merchant merchantByInvitation(String c) {
        for (Merchant m : merchants.values()) {
            if (c.equalsIgnoreCase(m.invitation)) {
                return m;
            }
        }
        return null;
    }

    Merchant merchantByUuid(String uuid) {
        for (Merchant m : merchants.values()) {
            if (m.uuid.equals(uuid) && m.activation != 1 && m.status == 99) {
                return m;
            }
        }
        return null;
    }

    JsonObject category(int id) {
        for (JsonObject c : categories) {
            if (c.get("id").getAsInt() == id) {
                return c;
            }
        }
        return null;
    }
}

// Stand-in for the app's backend API (not the real one): the in-memory state behind ApiServer and
// the rules of the sign-in, SMS, profile and account calls the app makes.
// Tables the areas share (seed.json's top-level arrays; ids are strings; rows keep the field names the
// app reads, so one row answers both list and detail calls):
//   banners   {sys, position, district?, cityCode?, img, type, content}
//   merchants {id, accountId (the owner), name, img, imgs (";"), address, lat, lon, tel, grade, perConsumeAmount,
//              monthSalesNum, startTime, endTime, bl, industry, cityCode, status (0 待审核, 1 审核中, 2 正常: listed,
//              3 审核未通过)}
//   goods     {id, merchantId, name, price, img}                        (a merchant's own goods)
//   orders    {id, no, pay_account_id (the buyer), caid (the payee), merchant {id, name}, type, ctype, status,
//              paid, total, totalGoodsNum, payPoint, consumeCode, deliveryType, isShipment, createdTime,
//              orderItems [{id, name, img, price, num}], refund {id, status}}
//   bills     {id, account_id, account (10001 balance, 10002 wine, ...), biz, title, des, time, amount}
//   addresses {id, account_id, name, tel, province, city, area (region codes), info (their names), detail, tag,
//              isDefaults}
package com.tordatec.stub.api;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.parser.Feature;
import io.jsonwebtoken.Claims;
import io.jsonwebtoken.JwsHeader;
import io.jsonwebtoken.JwtException;
import io.jsonwebtoken.Jwts;
import io.jsonwebtoken.SignatureAlgorithm;
import io.jsonwebtoken.SigningKeyResolverAdapter;
import io.jsonwebtoken.security.Keys;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.security.SecureRandom;
import java.util.Date;
import java.util.HashMap;
import java.util.ArrayList;
import java.util.Base64;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.function.Consumer;

final class Store {
    static final int LOGOUT = 4444, UNBOUND = 40001, FAIL = 40000;

    /** A refusal: the envelope's code and msg, and data when there is any. */
    static final class Fail extends RuntimeException {
        final int code;
        final String data;

        Fail(int code, String msg, String data) {
            super(msg);
            this.code = code;
            this.data = data;
        }
    }

    private final Map<String, JSONObject> users = new LinkedHashMap<>(); // by account id
    /** Every other top-level array of the seed (banners, merchants, orders, ...), by name; areas share them. */
    private final Map<String, JSONArray> tables = new LinkedHashMap<>();
    /** What areas do once an order is paid (a gift pack makes a member, ...); the order's area calls them. */
    final List<Consumer<JSONObject>> onPaid = new ArrayList<>();
    /** Uploaded files by name: {account_id, biz, name, bytes}. */
    private final Map<String, Object[]> files = new LinkedHashMap<>();
    private final Map<String, String[]> sms = new HashMap<>(); // phone -> {type, code}
    private final Set<String> unboundOpenIds = new HashSet<>(); // answered 40001, not yet bound
    private final SecureRandom random = new SecureRandom();
    private long lastId = 10000; // account ids are never reused, even after a delete

    Store(Path seed) throws IOException {
        if (seed == null) return;
        JSONObject root = JSON.parseObject(new String(Files.readAllBytes(seed), StandardCharsets.UTF_8), Feature.OrderedField);
        JSONArray list = root.getJSONArray("users");
        for (int i = 0; list != null && i < list.size(); i++) {
            JSONObject u = list.getJSONObject(i);
            if (u.getString("random_str").getBytes(StandardCharsets.UTF_8).length < 32)
                throw new IllegalArgumentException("random_str of user " + u.getString("id") + " is under 32 bytes");
            if (u.getJSONArray("open_accounts") == null) u.put("open_accounts", new JSONArray());
            users.put(u.getString("id"), u);
            lastId = Math.max(lastId, Long.parseLong(u.getString("id")));
        }
        for (Map.Entry<String, Object> e : root.entrySet())
            if (!e.getKey().equals("users") && e.getValue() instanceof JSONArray) tables.put(e.getKey(), (JSONArray) e.getValue());
    }

    /** The rows of a shared table (empty, and kept, when the seed has none). */
    JSONArray table(String name) {
        return tables.computeIfAbsent(name, k -> new JSONArray());
    }

    /** The row of a table with this id, or null. */
    JSONObject row(String table, String id) {
        for (int i = 0; i < table(table).size(); i++) {
            JSONObject r = table(table).getJSONObject(i);
            if (String.valueOf(id).equals(r.getString("id"))) return r;
        }
        return null;
    }

    /** The rows of a table that keep holds for. */
    List<JSONObject> rows(String table, java.util.function.Predicate<JSONObject> keep) {
        List<JSONObject> out = new ArrayList<>();
        for (int i = 0; i < table(table).size(); i++) if (keep.test(table(table).getJSONObject(i))) out.add(table(table).getJSONObject(i));
        return out;
    }

    /** A copy of these fields of a row (those it has), in this order. */
    static JSONObject pick(JSONObject row, String... fields) {
        JSONObject out = new JSONObject(true);
        for (String f : fields) if (row.containsKey(f)) out.put(f, row.get(f));
        return out;
    }

    /** A request's number, 0 when it is missing or not a number. */
    static double number(String s) {
        try {
            return Double.parseDouble(nz(s));
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    /**
     * A new unpaid order (status 0) of the buyer to the payee caid, kept in the orders table with its header
     * (id, no, the merchant's id and name when there is one, total, createdTime); the caller adds the rest.
     */
    JSONObject newOrder(JSONObject buyer, String caid, JSONObject merchant, int type, int ctype, java.math.BigDecimal total) {
        JSONObject order = new JSONObject(true);
        String id = nextId("orders");
        order.put("id", id);
        order.put("no", "D" + System.currentTimeMillis() + id);
        order.put("pay_account_id", buyer.getString("id"));
        order.put("caid", caid);
        if (merchant != null) {
            JSONObject m = new JSONObject(true);
            m.put("id", merchant.getString("id"));
            m.put("name", merchant.getString("name"));
            order.put("merchant", m);
        }
        order.put("type", type);
        order.put("ctype", ctype);
        order.put("status", 0);
        order.put("paid", buyer.getString("id"));
        order.put("total", total.setScale(2, java.math.RoundingMode.HALF_UP).toPlainString());
        order.put("createdTime", new java.text.SimpleDateFormat("yyyy-MM-dd HH:mm:ss", java.util.Locale.CHINA).format(new Date()));
        table("orders").add(order);
        return order;
    }

    /** A new row's id: one above the highest numeric id the table has held. */
    String nextId(String table) {
        long max = 0;
        for (int i = 0; i < table(table).size(); i++) {
            String id = table(table).getJSONObject(i).getString("id"); // rows without an id (seeded banners) don't count
            if (id != null) max = Math.max(max, Long.parseLong(id));
        }
        return String.valueOf(max + 1);
    }

    JSONObject userById(String id) {
        return users.get(id);
    }

    java.util.Collection<JSONObject> users() {
        return users.values();
    }

    /** file/upload/: keeps the file and answers the name it is served under. */
    String keepFile(String accountId, String biz, String fileName, byte[] bytes) {
        String name = (files.size() + 1) + "-" + fileName.replaceAll("[^A-Za-z0-9._-]", "_");
        files.put(name, new Object[] {accountId, biz, fileName, bytes});
        return name;
    }

    /** An uploaded file as kept: {account_id, biz, name, bytes}, or null. */
    Object[] file(String name) {
        return files.get(name);
    }

    static Fail fail(String msg) {
        return new Fail(FAIL, msg, null);
    }

    JSONObject byPhone(String phone) {
        for (JSONObject u : users.values()) if (u.getString("phone").equals(phone)) return u;
        return null;
    }

    String lastSmsCode(String phone) {
        String[] s = sms.get(phone);
        return s == null ? null : s[1];
    }

    /** advertisement/getForApp: the first banner for this sys and position (and district, when asked). */
    JSONObject banner(Map<String, String> p) {
        for (int i = 0; i < table("banners").size(); i++) {
            JSONObject b = table("banners").getJSONObject(i);
            if (b.getString("sys").equals(p.get("sys")) && b.getString("position").equals(p.get("position"))
                    && (p.get("district") == null || p.get("district").equals(b.getString("district")))) {
                JSONObject out = new JSONObject(true);
                out.put("img", b.getString("img"));
                out.put("type", b.getInteger("type"));
                out.put("content", b.getString("content"));
                return out;
            }
        }
        return null;
    }

    /** account/exist: whether the phone has an account, and whether that account has a referrer. */
    JSONObject exist(Map<String, String> p) {
        JSONObject u = byPhone(phone(p));
        JSONObject out = new JSONObject(true);
        out.put("hasReferrer", u != null && !nz(u.getString("referrer")).isEmpty());
        out.put("existPhone", u != null);
        return out;
    }

    /**
     * sms/code: type 1 signs in or registers, 2 resets a forgotten password, 3 changes the phone (to the
     * old one and the new one), 4 changes the login password, 5 sets the pay password, 7 binds a bank card.
     */
    void sendSms(Map<String, String> p) {
        String phone = phone(p), type = nz(p.get("type"));
        if (!type.matches("[123457]")) throw fail("不支持的验证码类型");
        if (!type.equals("1") && !type.equals("3") && byPhone(phone) == null) throw fail("该手机号未注册");
        sendCode(phone, type);
    }

    /** The type of the codes sms/account/code sends to the account's own phone (for calls with sms_code). */
    static final String ACCOUNT_SMS = "account";

    /** A new code of this type for this phone, replacing any earlier one. */
    void sendCode(String phone, String type) {
        String code = String.format("%06d", random.nextInt(1000000));
        sms.put(phone, new String[] {type, code});
        System.out.println("SMS to " + phone + ": " + code);
    }

    /** sms/verify: the code is right; it stays, marked checked, for the call it was sent for. */
    void verifySms(String phone, String type, String code) {
        String[] s = sms.get(phone);
        if (s == null || !s[0].equals(type) || !s[1].equals(code)) throw fail("验证码错误或已失效");
        sms.put(phone, new String[] {type, code, "checked"});
    }

    /** Uses the code of this type that sms/verify checked, for a call that carries no code. */
    void useCheckedSms(String phone, String type) {
        String[] s = sms.get(phone);
        if (s == null || !s[0].equals(type) || s.length < 3) throw fail("请先验证短信验证码");
        sms.remove(phone);
    }

    /** passport/signin: password, SMS (registers an unknown phone), or WeChat/Alipay, binding a phone on 40001. */
    JSONObject signin(Map<String, String> p) {
        String authType = nz(p.get("auth_type"));
        if (authType.isEmpty()) {
            JSONObject u = byPhone(phone(p));
            if (u == null) throw fail("该手机号未注册");
            if (nz(u.getString("password")).isEmpty()) throw fail("该账号未设置登录密码,请使用验证码登录");
            if (!u.getString("password").equals(nz(p.get("password")))) throw fail("手机号或密码错误");
            return login(u);
        }
        if (!authType.equals("sms") && !authType.equals("wxapp") && !authType.equals("ali_pay_app"))
            throw fail("不支持的登录方式");
        String openId = null;
        if (!authType.equals("sms")) {
            openId = nz(p.get("open_account_id"));
            if (openId.isEmpty()) {
                String authCode = nz(p.get("auth_code"));
                if (authCode.isEmpty()) throw fail("授权失败");
                openId = authType + ":" + authCode; // the open account id this auth code stands for
                for (JSONObject u : users.values()) if (u.getJSONArray("open_accounts").contains(openId)) return login(u);
                unboundOpenIds.add(openId);
                throw new Fail(UNBOUND, "请绑定手机号", openId);
            }
            if (!unboundOpenIds.contains(openId)) throw fail("授权已失效,请重新授权");
        }
        String phone = phone(p), password = nz(p.get("password")), referrer = nz(p.get("referrer_phone"));
        JSONObject u = byPhone(phone);
        if (u == null && !password.isEmpty() && password.length() < 6) throw fail("请输入不小于6位登录密码");
        boolean setReferrer = !referrer.isEmpty() && (u == null || nz(u.getString("referrer")).isEmpty());
        if (setReferrer && (referrer.equals(phone) || byPhone(referrer) == null)) throw fail("推荐人手机号未注册");
        useSms(phone, "1", p.get("code"));
        if (u == null) u = register(phone, password);
        if (setReferrer) u.put("referrer", referrer);
        if (openId != null) {
            unboundOpenIds.remove(openId);
            u.getJSONArray("open_accounts").add(openId);
        }
        return login(u);
    }

    /** passport/rest: a new password for a phone, with a type 2 code. */
    void resetPassword(Map<String, String> p) {
        String phone = phone(p);
        JSONObject u = byPhone(phone);
        if (u == null) throw fail("该手机号未注册");
        String password = checkPassword(p);
        useSms(phone, "2", p.get("code"));
        u.put("password", password);
    }

    /** passport/setPwd: the first login password of an account registered by SMS. */
    void setPassword(Map<String, String> p) {
        JSONObject u = users.get(nz(p.get("accountId")));
        if (u == null) throw fail("账户不存在");
        String password = checkPassword(p);
        if (!nz(u.getString("password")).isEmpty()) throw fail("已设置登录密码,请在设置中修改");
        u.put("password", password);
    }

    /** The user whose re-signed JWT (Authorization: bearer ...) is valid and unexpired, else 4444. */
    JSONObject authUser(String authorization, String accountId) {
        try {
            if (!authorization.toLowerCase().startsWith("bearer ")) throw new JwtException("no bearer token");
            final JSONObject[] who = new JSONObject[1];
            Claims claims = Jwts.parser().setSigningKeyResolver(new SigningKeyResolverAdapter() {
                @Override
                public byte[] resolveSigningKeyBytes(JwsHeader header, Claims c) {
                    who[0] = users.get(String.valueOf(c.get("user_id")));
                    if (who[0] == null) throw new JwtException("no such user");
                    return who[0].getString("random_str").getBytes(StandardCharsets.UTF_8);
                }
            }).parseClaimsJws(authorization.substring(7).trim()).getBody();
            if (claims.getExpiration() == null) throw new JwtException("no exp");
            if (!who[0].getString("id").equals(accountId)) throw new JwtException("token of another account");
            return who[0];
        } catch (RuntimeException e) {
            throw new Fail(LOGOUT, "登录已失效,请重新登录", null);
        }
    }

    /** The user a bearer token names, when it is valid (4444 otherwise): for calls that carry no account id. */
    JSONObject tokenUser(String authorization) {
        String id = "";
        try {
            String payload = nz(authorization).split("\\.")[1];
            id = JSON.parseObject(new String(Base64.getUrlDecoder().decode(payload), StandardCharsets.UTF_8)).getString("user_id");
        } catch (RuntimeException e) {
            // no readable token: authUser refuses it below
        }
        return authUser(nz(authorization), id);
    }

    /** A refund's next state (see OrderArea's refunds), kept on the refund, its trace and its order's refund {id, status}. */
    void refundStep(JSONObject r, int status, String content) {
        r.put("status", status);
        JSONObject t = new JSONObject(true);
        t.put("refundStatus", status);
        t.put("time", new java.text.SimpleDateFormat("yyyy-MM-dd HH:mm:ss", java.util.Locale.CHINA).format(new Date()));
        t.put("content", content);
        r.getJSONArray("refundTraces").add(t);
        JSONObject brief = new JSONObject(true);
        brief.put("id", r.getString("id"));
        brief.put("status", status);
        row("orders", r.getString("orderId")).put("refund", brief);
    }

    /** The user's pay password (tp) must be set and match. */
    static void checkPayPassword(JSONObject u, String tp) {
        if (u.getIntValue("tp_status") != 2) throw fail("请先设置支付密码");
        if (!nz(u.getString("tp")).equals(nz(tp))) throw fail("支付密码错误");
    }

    /** account/{id}: the User the app stores, with the token and key it signs with. */
    static JSONObject profile(JSONObject u) {
        JSONObject out = (JSONObject) u.clone();
        out.remove("password");
        out.remove("referrer");
        out.remove("open_accounts");
        out.remove("tp");
        return out;
    }

    void delete(JSONObject u) {
        users.remove(u.getString("id"));
        sms.remove(u.getString("phone"));
    }

    private JSONObject register(String phone, String password) {
        JSONObject u = new JSONObject(true);
        u.put("id", String.valueOf(++lastId));
        u.put("phone", phone);
        u.put("password", password);
        u.put("nickname", "");
        u.put("random_str", randomText(32));
        u.put("tim_tls_sig", randomText(48));
        for (String k : new String[] {"certified", "tp_status", "merchant", "agent_area", "partner", "fans",
                "merchant_count", "sex", "join_days"}) u.put(k, 0);
        u.put("employee", false);
        u.put("cash", "0.00");
        u.put("cash_total", "0.00");
        u.put("point", "0");
        u.put("open_accounts", new JSONArray());
        users.put(u.getString("id"), u);
        return u;
    }

    /** LoginReq: a HS256 token with claim user_id, keyed by the user's random_str, and no exp. */
    private static JSONObject login(JSONObject u) {
        String token = Jwts.builder().claim("user_id", u.getString("id")).setIssuedAt(new Date())
                .signWith(Keys.hmacShaKeyFor(u.getString("random_str").getBytes(StandardCharsets.UTF_8)),
                        SignatureAlgorithm.HS256)
                .compact();
        u.put("access_token", token);
        JSONObject out = new JSONObject(true);
        out.put("account_id", u.getString("id"));
        out.put("token", token);
        out.put("random_str", u.getString("random_str"));
        return out;
    }

    void useSms(String phone, String type, String code) {
        String[] s = sms.get(phone);
        if (s == null || !s[0].equals(type) || !s[1].equals(code)) throw fail("验证码错误或已失效");
        sms.remove(phone);
    }

    static String phone(Map<String, String> p) {
        String phone = nz(p.get("phone"));
        if (phone.isEmpty()) throw fail("请输入手机号");
        if (!phone.matches("^1[3-9]\\d{9}$")) throw fail("请输入正确的手机号");
        return phone;
    }

    static String checkPassword(Map<String, String> p) {
        String password = nz(p.get("password"));
        if (password.isEmpty()) throw fail("请输入密码");
        if (password.length() < 6) throw fail("请输入不小于6位密码");
        return password;
    }

    private String randomText(int n) {
        String chars = "abcdefghijkmnopqrstuvwxyzABCDEFGHJKLMNPQRSTUVWXYZ23456789";
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < n; i++) sb.append(chars.charAt(random.nextInt(chars.length())));
        return sb.toString();
    }

    static String nz(String s) {
        return s == null ? "" : s.trim();
    }
}

// Stand-in for the app's backend API (not the real one): balance and its bills, withdrawal to a bank
// card, trade records, bank cards, the pay password (the user's tp; tp_status 2 once set) and the SMS
// checks these calls rest on.
// Tables: bills (shared, see Store), orders (shared: a paid order is a trade record of its payer),
//   bank_cards {id, account_id, bank, number, code, icon}, banks {code, name, icon}, protocols {code, url}.
package com.tordatec.stub.api;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

final class BalanceArea implements Area {
    /** The balance's account in bills (wine and fans bills have accounts of their own). */
    static final String BALANCE_ACCOUNT = "10001";
    /** bills.biz of a withdrawal. */
    static final String BIZ_WITHDRAW = "2";
    private static final BigDecimal FEE = new BigDecimal("0.80"), BIG_FEE = new BigDecimal("7.00"),
            BIG_FROM = new BigDecimal("50000");

    private final Store store;

    BalanceArea(Store store) {
        this.store = store;
    }

    @Override
    public Object route(String route, Map<String, String> p, String authorization) {
        switch (route) {
            case "GET /bill":
                return bills(store.authUser(authorization, p.get("account_id")), p);
            case "POST /withdraw/":
                return withdraw(store.authUser(authorization, p.get("account_id")), p);
            case "GET /order/trade/records":
                return tradeRecords(store.authUser(authorization, p.get("accountId")), p);
            case "GET /sms/account/code": {
                // a code to the account's own phone, for the calls that carry sms_code (withdraw, real-name)
                JSONObject u = store.authUser(authorization, p.get("accountId"));
                if (Store.nz(u.getString("phone")).isEmpty()) throw Store.fail("请绑定手机号");
                store.sendCode(u.getString("phone"), Store.ACCOUNT_SMS);
                return null;
            }
            case "POST /sms/verify": {
                String phone = Store.phone(p);
                JSONObject u = store.byPhone(phone);
                if (u == null) throw Store.fail("该手机号未注册");
                store.authUser(authorization, u.getString("id"));
                store.verifySms(phone, Store.nz(p.get("type")), Store.nz(p.get("code")));
                return null;
            }
            case "POST /withdraw/verify": // the pay password check of PayPwdVerifyFragment
                Store.checkPayPassword(store.authUser(authorization, p.get("account_id")), p.get("tp"));
                return null;
            case "POST /account/tp": // SettingPayPwdFragment sets the pay password
                setTp(store.authUser(authorization, p.get("account_id")), p);
                return null;
            case "GET /account/identity/certificate": { // AddBankCardFragment asks a bank's icon by name here
                JSONObject bank = bank("name", Store.nz(p.get("name")));
                if (bank == null) throw Store.fail("暂未支持该行银行卡");
                JSONObject out = new JSONObject(true);
                out.put("icon", bank.getString("icon"));
                return out;
            }
            case "GET /protocol": {
                for (Object o : store.table("protocols"))
                    if (((JSONObject) o).getString("code").equals(Store.nz(p.get("code")))) return ((JSONObject) o).getString("url");
                throw Store.fail("协议不存在");
            }
            default:
                break;
        }
        if (route.startsWith("GET /withdraw/"))
            return withdrawInfo(store.authUser(authorization, route.substring(14)));
        if (route.matches("(GET|POST) /account/[^/]+/bank-card")) {
            JSONObject u = store.authUser(authorization, route.substring(route.indexOf("/account/") + 9, route.lastIndexOf('/')));
            return route.startsWith("GET") ? cards(u) : addCard(u, p);
        }
        return ApiServer.NOT_SERVED;
    }

    /** bill: the rows of one account of the user (biz 0 or none: every biz), newest first, paged. */
    private JSONObject bills(JSONObject u, Map<String, String> p) {
        String account = Store.nz(p.get("account")), biz = Store.nz(p.get("biz"));
        List<JSONObject> rows = new ArrayList<>();
        for (Object o : store.table("bills")) {
            JSONObject b = (JSONObject) o;
            if (b.getString("account_id").equals(u.getString("id")) && b.getString("account").equals(account)
                    && (biz.isEmpty() || biz.equals("0") || biz.equals(b.getString("biz")))) rows.add(b);
        }
        rows.sort(Comparator.comparing((JSONObject b) -> b.getString("time")).reversed());
        JSONArray data = new JSONArray();
        for (JSONObject b : page(rows, p)) {
            JSONObject out = new JSONObject(true);
            for (String k : new String[] {"title", "des", "time", "amount"}) out.put(k, b.getString(k));
            data.add(out);
        }
        return paged(rows.size(), p, data);
    }

    /** order/trade/records: the orders the user paid, newest first, paged, grouped by day. */
    private JSONObject tradeRecords(JSONObject u, Map<String, String> p) {
        List<JSONObject> rows = new ArrayList<>();
        for (Object o : store.table("orders")) {
            JSONObject r = (JSONObject) o;
            int status = r.getIntValue("status");
            // 0 is unpaid; 4 without a consume code was closed unpaid
            if (u.getString("id").equals(r.getString("pay_account_id")) && status != 0
                    && !(status == 4 && r.getString("consumeCode") == null)) rows.add(r);
        }
        rows.sort(Comparator.comparing((JSONObject r) -> r.getString("createdTime")).reversed());
        Map<String, JSONArray> days = new LinkedHashMap<>();
        for (JSONObject r : page(rows, p)) {
            JSONObject item = new JSONObject(true);
            item.put("type", r.getIntValue("type"));
            item.put("merchant", r.getJSONObject("merchant"));
            item.put("total", r.getString("total"));
            item.put("createdTime", r.getString("createdTime"));
            days.computeIfAbsent(r.getString("createdTime").substring(0, 10), k -> new JSONArray()).add(item);
        }
        JSONArray data = new JSONArray();
        for (Map.Entry<String, JSONArray> d : days.entrySet()) {
            JSONObject day = new JSONObject(true);
            day.put("paymentDate", d.getKey());
            day.put("recordItems", d.getValue());
            data.add(day);
        }
        return paged(rows.size(), p, data);
    }

    private static <T> List<T> page(List<T> rows, Map<String, String> p) {
        int size = pageSize(p), from = (Math.max(1, parseInt(p.get("page"), 1)) - 1) * size;
        return rows.subList(Math.min(from, rows.size()), Math.min(from + size, rows.size()));
    }

    private static JSONObject paged(int total, Map<String, String> p, JSONArray data) {
        JSONObject out = new JSONObject(true);
        out.put("total", total);
        out.put("totalPage", (total + pageSize(p) - 1) / pageSize(p));
        out.put("data", data);
        return out;
    }

    private static int pageSize(Map<String, String> p) {
        return Math.max(1, parseInt(p.get("page_size"), 15));
    }

    private static int parseInt(String s, int otherwise) {
        try {
            return Integer.parseInt(Store.nz(s));
        } catch (NumberFormatException e) {
            return otherwise;
        }
    }

    /** withdraw/{id}: the real name, the withdrawable cash and the bound cards. */
    private JSONObject withdrawInfo(JSONObject u) {
        JSONObject out = new JSONObject(true);
        out.put("name", u.getString("name"));
        out.put("total", u.getString("cash"));
        JSONArray cards = new JSONArray();
        for (JSONObject c : cardsOf(u)) {
            JSONObject card = new JSONObject(true);
            for (String k : new String[] {"id", "number", "code", "icon"}) card.put(k, c.getString(k));
            cards.add(card);
        }
        out.put("bank_card", cards);
        return out;
    }

    /** withdraw/: cash less the amount (its fee included) to one of the user's cards, with pay password and SMS code. */
    private Object withdraw(JSONObject u, Map<String, String> p) {
        BigDecimal total;
        try {
            total = new BigDecimal(Store.nz(p.get("total"))).setScale(2, RoundingMode.DOWN);
        } catch (NumberFormatException e) {
            throw Store.fail("请输入提现金额");
        }
        BigDecimal cash = new BigDecimal(u.getString("cash")), fee = total.compareTo(BIG_FROM) < 0 ? FEE : BIG_FEE;
        if (total.signum() <= 0) throw Store.fail("提现金额不能为0");
        if (total.compareTo(cash) > 0) throw Store.fail("可用余额不足");
        if (total.compareTo(fee) < 0) throw Store.fail("提现金额不能小于手续费");
        JSONObject card = store.row("bank_cards", Store.nz(p.get("bank_card_id")));
        if (card == null || !card.getString("account_id").equals(u.getString("id"))) throw Store.fail("请选择提现的银行卡号");
        if (u.getIntValue("certified") != 2) throw Store.fail("请先通过实名认证");
        Store.checkPayPassword(u, p.get("tp"));
        store.useSms(u.getString("phone"), Store.ACCOUNT_SMS, Store.nz(p.get("sms_code")));
        u.put("cash", cash.subtract(total).toPlainString());
        u.put("cash_total", new BigDecimal(u.getString("cash_total")).subtract(total).max(BigDecimal.ZERO).setScale(2, RoundingMode.DOWN).toPlainString());
        String number = card.getString("number");
        JSONObject bill = new JSONObject(true);
        bill.put("id", store.nextId("bills"));
        bill.put("account_id", u.getString("id"));
        bill.put("account", BALANCE_ACCOUNT);
        bill.put("biz", BIZ_WITHDRAW);
        bill.put("title", "提现");
        bill.put("des", "提现到" + card.getString("bank") + "(尾号" + number.substring(number.length() - 4) + "),手续费" + fee + "元");
        bill.put("time", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date()));
        bill.put("amount", "-" + total.toPlainString());
        store.table("bills").add(bill);
        return null;
    }

    /** A new pay password of 6 digits, with the type 5 code sent to the user's phone. */
    private void setTp(JSONObject u, Map<String, String> p) {
        String tp = Store.nz(p.get("tp"));
        if (!tp.matches("\\d{6}")) throw Store.fail("请输入6位数字支付密码");
        store.useSms(u.getString("phone"), "5", Store.nz(p.get("code")));
        u.put("tp", tp);
        u.put("tp_status", 2);
    }

    private List<JSONObject> cardsOf(JSONObject u) {
        List<JSONObject> out = new ArrayList<>();
        for (Object o : store.table("bank_cards"))
            if (((JSONObject) o).getString("account_id").equals(u.getString("id"))) out.add((JSONObject) o);
        return out;
    }

    private JSONArray cards(JSONObject u) {
        JSONArray out = new JSONArray();
        for (JSONObject c : cardsOf(u)) {
            JSONObject card = new JSONObject(true);
            for (String k : new String[] {"id", "bank", "number", "code", "icon"}) card.put(k, c.getString(k));
            out.add(card);
        }
        return out;
    }

    /** account/{id}/bank-card: a debit card of a supported bank, once the type 7 code was checked. */
    private Object addCard(JSONObject u, Map<String, String> p) {
        String number = Store.nz(p.get("number"));
        if (!luhn(number)) throw Store.fail("请输入正确的银行卡号");
        JSONObject bank = bank("code", Store.nz(p.get("code")));
        if (bank == null) throw Store.fail("请绑定平台支持的银行卡号");
        if (u.getIntValue("certified") != 2) throw Store.fail("请先通过实名认证");
        for (JSONObject c : cardsOf(u)) if (c.getString("number").equals(number)) throw Store.fail("该银行卡已绑定");
        store.useCheckedSms(u.getString("phone"), "7");
        JSONObject card = new JSONObject(true);
        card.put("id", store.nextId("bank_cards"));
        card.put("account_id", u.getString("id"));
        card.put("bank", bank.getString("name"));
        card.put("number", number);
        card.put("code", bank.getString("code"));
        card.put("icon", bank.getString("icon"));
        store.table("bank_cards").add(card);
        return null;
    }

    private JSONObject bank(String field, String value) {
        for (Object o : store.table("banks")) if (((JSONObject) o).getString(field).equals(value)) return (JSONObject) o;
        return null;
    }

    /** 15 to 19 digits whose last is the Luhn check digit. */
    static boolean luhn(String number) {
        if (!number.matches("\\d{15,19}")) return false;
        int sum = 0;
        for (int i = number.length() - 1, k = 0; i >= 0; i--, k++) {
            int d = number.charAt(i) - '0';
            sum += k % 2 == 1 ? (d * 2 > 9 ? d * 2 - 9 : d * 2) : d;
        }
        return sum % 10 == 0;
    }
}

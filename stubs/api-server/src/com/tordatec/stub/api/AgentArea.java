// Stand-in for the app's backend API (not the real one): county agents and partners (promoters).
// Tables: regions (AccountArea's), and of its own:
//   agent_areas {id, account_id, province, city, area, status}: a county agency applied for; status as the
//               user's agent_area (1 frozen, 2 agent, 3 auditing, 4 refused); a county held (1, 2, 3) is closed
//   incomes     {id, account_id, kind (agent | partner), userName, merchantName, createdTime, settlementAmount, amount}
// A partner's team is the users whose referrer is the partner's phone (bound at referrer_time); the
// partner's collections are the paid orders (status 2, 3) it is the payee (caid) of; an agent's
// merchants are those with its county as areaCode. A membership order (type 8) passes this area's checks,
// then OrderArea makes and settles it; once paid, it makes its buyer a partner with its signup link (invite_url).
package com.tordatec.stub.api;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.math.BigDecimal;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Function;
import java.util.function.Predicate;

final class AgentArea implements Area {
    static final int PARTNER_ORDER = 8;
    private static final BigDecimal PARTNER_FEE = new BigDecimal("398");
    private static final DateTimeFormatter TIME = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss");

    private final Store store;

    AgentArea(Store store) {
        this.store = store;
        store.onPaid.add(o -> {
            if (o.getIntValue("type") != PARTNER_ORDER) return;
            JSONObject u = userOf(o.getString("pay_account_id"));
            u.put("partner", 2);
            u.put("partner_area", o.getString("area"));
            u.put("invite_url", "https://m.app.example/h5/signup?id=" + u.getString("id")); // as seeded partners carry
        });
    }

    @Override
    public Object route(String route, Map<String, String> p, String authorization) {
        switch (route) {
            case "GET /region/agent/area":
                return regions(Store.nz(p.get("city_code")), id -> holder(id) == null);
            case "POST /apply/agent/area":
                applyAgent(store.authUser(authorization, p.get("account_id")), p);
                return null;
            case "GET /agent-area/index":
                return agentIndex(agent(store.tokenUser(authorization)));
            case "GET /bill/agent-area/":
                return byDay(incomes(agent(store.tokenUser(authorization)).getString("account_id"), "agent"), p, "createTime", "incomeNum", "recordItems", AgentArea::amountOf);
            case "GET /partner/myTeam":
                return team(partner(store.tokenUser(authorization)));
            case "GET /partner/team/list":
                return teamList(partner(store.tokenUser(authorization)), p);
            case "GET /partner/income/index":
                return partnerIndex(partner(store.tokenUser(authorization)));
            case "GET /partner/payment/records":
                return byDay(collections(partner(store.tokenUser(authorization))), p, "paymentDate", "paymentNum", "recordItems", o -> new BigDecimal(o.getString("total")));
            case "GET /partner/income/list":
                return byDay(incomes(partner(store.tokenUser(authorization)).getString("id"), "partner"), p, "createTime", "incomeNum", "recordItems", AgentArea::amountOf);
            case "GET /partner/isCanBindUser":
                return bindable(store.tokenUser(authorization), p.get("partnerId"));
            case "GET /partner/bindUser": {
                JSONObject u = store.tokenUser(authorization), partner = userOf(bindable(u, p.get("partnerId")).getString("id"));
                u.put("referrer", partner.getString("phone"));
                u.put("referrer_time", LocalDateTime.now().format(TIME));
                return null;
            }
            case "POST /order": // type 8, the partner membership: this area's checks, then OrderArea makes it
                if (intOf(p.get("type"), 0) == PARTNER_ORDER) checkMembership(store.authUser(authorization, p.get("paid")), p);
                return ApiServer.NOT_SERVED;
            default:
                return ApiServer.NOT_SERVED;
        }
    }

    private JSONObject userOf(String id) {
        return store.userById(Store.nz(id));
    }

    private JSONArray regions(String parent, Predicate<String> open) {
        JSONArray out = new JSONArray();
        for (JSONObject r : store.rows("regions", r -> r.getString("parent").equals(parent) && open.test(r.getString("id")))) {
            JSONObject item = new JSONObject(true);
            item.put("code", Long.parseLong(r.getString("id")));
            item.put("name", r.getString("name"));
            out.add(item);
        }
        return out;
    }

    /** The agency that holds this county (frozen, granted or under audit), or null. */
    private JSONObject holder(String area) {
        List<JSONObject> held = store.rows("agent_areas", r -> r.getString("area").equals(area) && r.getIntValue("status") >= 1 && r.getIntValue("status") <= 3);
        return held.isEmpty() ? null : held.get(0);
    }

    private void applyAgent(JSONObject u, Map<String, String> p) {
        if (u.getIntValue("certified") != 2) throw Store.fail("请先完成实名认证");
        switch (u.getIntValue("agent_area")) {
            case 1: throw Store.fail("您的代理权限已被冻结,请联系客服");
            case 2: throw Store.fail("您已经是区域代理了");
            case 3: throw Store.fail("您的代理申请正在审核中");
        }
        String province = Store.nz(p.get("province")), city = Store.nz(p.get("city")), area = county(p, "请选择完整的地址");
        if (holder(area) != null) throw Store.fail("该区域已有代理");
        JSONObject row = new JSONObject(true);
        row.put("id", store.nextId("agent_areas"));
        row.put("account_id", u.getString("id"));
        row.put("province", province);
        row.put("city", city);
        row.put("area", area);
        row.put("status", 3);
        store.table("agent_areas").add(row);
        u.put("agent_area", 3);
    }

    /** The county (area) of a request's province, city and area when each lies in the one before, else a refusal. */
    private String county(Map<String, String> p, String refusal) {
        JSONObject a = store.row("regions", Store.nz(p.get("area"))), c = store.row("regions", Store.nz(p.get("city")));
        if (a == null || c == null || !a.getString("parent").equals(c.getString("id")) || !c.getString("parent").equals(Store.nz(p.get("province"))))
            throw Store.fail(refusal);
        return a.getString("id");
    }

    /** The county agency of an agent (agent_area 2). */
    private JSONObject agent(JSONObject u) {
        List<JSONObject> mine = store.rows("agent_areas", r -> r.getString("account_id").equals(u.getString("id")) && r.getIntValue("status") == 2);
        if (u.getIntValue("agent_area") != 2 || mine.isEmpty()) throw Store.fail("您还不是区域代理");
        return mine.get(0);
    }

    private JSONObject agentIndex(JSONObject agency) {
        List<JSONObject> incomes = incomes(agency.getString("account_id"), "agent");
        List<JSONObject> today = today(incomes, "createdTime");
        List<JSONObject> merchants = store.rows("merchants", m -> agency.getString("area").equals(m.getString("areaCode")));
        JSONObject out = new JSONObject(true);
        out.put("region", name(agency.getString("province")) + " " + name(agency.getString("city")) + " " + name(agency.getString("area")));
        out.put("todayTurnover", money(sum(today, o -> new BigDecimal(o.getString("settlementAmount")))));
        out.put("todayOrderNum", String.valueOf(today.size()));
        out.put("todayIncome", money(sum(today, AgentArea::amountOf)));
        out.put("totalIncome", money(sum(incomes, AgentArea::amountOf)));
        out.put("todayAddedMerchant", String.valueOf(today(merchants, "createdTime").size()));
        out.put("merchantNum", String.valueOf(merchants.size()));
        return out;
    }

    private String name(String code) {
        JSONObject r = store.row("regions", code);
        return r == null ? "" : r.getString("name");
    }

    /** A partner (partner 2). */
    private static JSONObject partner(JSONObject u) {
        if (u.getIntValue("partner") != 2) throw Store.fail("您还不是合伙人");
        return u;
    }

    /** An account's incomes of one kind (agent or partner), newest first. */
    private List<JSONObject> incomes(String accountId, String kind) {
        List<JSONObject> out = store.rows("incomes", r -> r.getString("account_id").equals(accountId) && r.getString("kind").equals(kind));
        out.sort((a, b) -> b.getString("createdTime").compareTo(a.getString("createdTime")));
        return out;
    }

    /** Income rows or collections grouped by day, newest day first, a page of days at a time. */
    private static JSONObject byDay(List<JSONObject> rows, Map<String, String> p, String dayKey, String numKey, String itemsKey,
                                    Function<JSONObject, BigDecimal> amount) {
        Map<String, List<JSONObject>> days = new LinkedHashMap<>();
        for (JSONObject r : rows) days.computeIfAbsent(r.getString("createdTime").substring(0, 10), k -> new ArrayList<>()).add(r);
        int page = Math.max(1, intOf(p.get("page"), 1)), size = Math.max(1, intOf(p.get("page_size"), 10));
        List<String> keys = new ArrayList<>(days.keySet());
        JSONArray data = new JSONArray();
        for (String day : keys.subList(Math.min(keys.size(), (page - 1) * size), Math.min(keys.size(), page * size))) {
            JSONObject d = new JSONObject(true);
            d.put(dayKey, day);
            d.put(numKey, days.get(day).size());
            d.put("totalAmount", sum(days.get(day), amount));
            d.put(itemsKey, days.get(day));
            data.add(d);
        }
        JSONObject out = new JSONObject(true);
        out.put("totalPage", (keys.size() + size - 1) / size);
        out.put("data", data);
        return out;
    }

    private JSONObject team(JSONObject partner) {
        List<JSONObject> members = members(partner);
        JSONObject out = new JSONObject(true);
        out.put("userNum", members.size());
        out.put("todayAddUserNum", today(members, "referrer_time").size());
        out.put("wxUserNum", members.stream().filter(m -> source(m) == 1).count());
        out.put("aliPayUserNum", members.stream().filter(m -> source(m) == 2).count());
        out.put("fmUserNum", members.stream().filter(m -> source(m) == 3).count());
        return out;
    }

    private JSONObject teamList(JSONObject partner, Map<String, String> p) {
        int type = intOf(p.get("type"), 1), page = Math.max(1, intOf(p.get("page"), 1)), size = Math.max(1, intOf(p.get("page_size"), 10));
        List<JSONObject> members = new ArrayList<>();
        for (JSONObject m : members(partner)) if (source(m) == type) members.add(m);
        members.sort((a, b) -> Store.nz(b.getString("referrer_time")).compareTo(Store.nz(a.getString("referrer_time"))));
        JSONArray data = new JSONArray();
        for (JSONObject m : members.subList(Math.min(members.size(), (page - 1) * size), Math.min(members.size(), page * size))) {
            JSONObject item = new JSONObject(true);
            item.put("phone", m.getString("phone"));
            data.add(item);
        }
        JSONObject out = new JSONObject(true);
        out.put("totalPage", (members.size() + size - 1) / size);
        out.put("data", data);
        return out;
    }

    /** The users whose referrer is this partner. */
    private List<JSONObject> members(JSONObject partner) {
        List<JSONObject> out = new ArrayList<>();
        for (JSONObject u : store.users()) if (partner.getString("phone").equals(u.getString("referrer"))) out.add(u);
        return out;
    }

    /** How a member signed up: 1 WeChat, 2 Alipay, 3 the app itself. */
    private static int source(JSONObject member) {
        JSONArray open = member.getJSONArray("open_accounts");
        for (int i = 0; open != null && i < open.size(); i++) {
            if (open.getString(i).startsWith("wxapp:")) return 1;
            if (open.getString(i).startsWith("ali_pay_app:")) return 2;
        }
        return 3;
    }

    /** Paid orders the partner collected, newest first, as the payment records list them. */
    private List<JSONObject> collections(JSONObject partner) {
        List<JSONObject> out = new ArrayList<>();
        for (JSONObject o : store.rows("orders", o -> partner.getString("id").equals(o.getString("caid")) && (o.getIntValue("status") == 2 || o.getIntValue("status") == 3))) {
            JSONObject payer = userOf(o.getString("pay_account_id")), item = new JSONObject(true), account = new JSONObject(true);
            account.put("nickname", payer == null ? "" : payer.getString("nickname"));
            account.put("phone", payer == null ? "" : payer.getString("phone"));
            for (String k : new String[] {"no", "total", "createdTime", "status", "type", "serviceFee"}) item.put(k, o.get(k));
            item.put("payAccount", account);
            out.add(item);
        }
        out.sort((a, b) -> b.getString("createdTime").compareTo(a.getString("createdTime")));
        return out;
    }

    private JSONObject partnerIndex(JSONObject partner) {
        List<JSONObject> incomes = incomes(partner.getString("id"), "partner"), collected = collections(partner);
        List<JSONObject> todayCollected = today(collected, "createdTime");
        Function<JSONObject, BigDecimal> total = o -> new BigDecimal(o.getString("total"));
        JSONObject out = new JSONObject(true);
        out.put("todayIncome", sum(today(incomes, "createdTime"), AgentArea::amountOf));
        out.put("totalIncome", sum(incomes, AgentArea::amountOf));
        out.put("todayCollected", sum(todayCollected, total));
        out.put("totalCollected", sum(collected, total));
        out.put("todayCollectedNum", todayCollected.size());
        out.put("totalCollectedNum", collected.size());
        return out;
    }

    /** partner/isCanBindUser: the partner a user may take as referrer: {id, phone}. */
    private JSONObject bindable(JSONObject u, String partnerId) {
        JSONObject partner = userOf(partnerId);
        if (partner == null || partner.getIntValue("partner") != 2) throw Store.fail("该推荐人不是合伙人");
        if (partner == u) throw Store.fail("不能绑定自己为推荐人");
        if (!Store.nz(u.getString("referrer")).isEmpty()) throw Store.fail("您已绑定过推荐人");
        JSONObject out = new JSONObject(true);
        out.put("id", partner.getString("id"));
        out.put("phone", partner.getString("phone"));
        return out;
    }

    /** POST order of type 8: the partner membership, for a county, once, to the certified who keep no shop. */
    private void checkMembership(JSONObject u, Map<String, String> p) {
        if (u.getIntValue("certified") != 2) throw Store.fail("请先完成实名认证");
        if (u.getIntValue("partner") != 0) throw Store.fail("您已经是合伙人了");
        if (u.getIntValue("merchant_count") > 0) throw Store.fail("您已经是联盟商家了,不能申请成为合伙人");
        if (!PARTNER_FEE.equals(new BigDecimal(Store.nz(p.get("total")).isEmpty() ? "0" : p.get("total")).stripTrailingZeros()))
            throw Store.fail("订单金额错误");
        county(p, "请选择完整区域");
    }

    private static List<JSONObject> today(List<JSONObject> rows, String timeKey) {
        String day = LocalDate.now().toString();
        List<JSONObject> out = new ArrayList<>();
        for (JSONObject r : rows) if (Store.nz(r.getString(timeKey)).startsWith(day)) out.add(r);
        return out;
    }

    private static BigDecimal amountOf(JSONObject income) {
        return new BigDecimal(income.getString("amount"));
    }

    private static BigDecimal sum(List<JSONObject> rows, Function<JSONObject, BigDecimal> amount) {
        BigDecimal s = BigDecimal.ZERO;
        for (JSONObject r : rows) s = s.add(amount.apply(r));
        return s.setScale(2, BigDecimal.ROUND_HALF_UP);
    }

    private static String money(BigDecimal b) {
        return b.setScale(2, BigDecimal.ROUND_HALF_UP).toPlainString();
    }

    private static int intOf(String s, int otherwise) {
        try {
            return Integer.parseInt(Store.nz(s));
        } catch (NumberFormatException e) {
            return otherwise;
        }
    }
}

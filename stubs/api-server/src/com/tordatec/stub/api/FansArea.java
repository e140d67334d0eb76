// Stand-in for the app's backend API (not the real one): the fans club's calls (fans info, signed
// merchants, quitting in steps), and the club's checks on the gift pack's order (OrderArea makes and settles
// it; a paid one makes its buyer a member).
// None of the club's calls carry a token: they name the account by account_id (or id).
// Tables of its own:
//   fans            {id, account_id, merchant (the company the member came through, "0" for none), sn, inviter,
//                    personal_code, personal_qrcode, merchant_code, ship (the gift's express number), return_ship}
//   fans_activities {id, title, description, time, thumb}
//   fans_merchants  {id, account_id, merchant_id, earning, des}     (merchants a member signed)
//   fans_quit_steps {id, step, title, ext}                          (the quitting screen's text for each step)
// A user's fans state: 0 none, 2 member, 3 quitting (gift to send back), 4 gift sent back, 5 quitting
// without it, 6 quit. The gift's shipment is a row of OrderArea's expresses.
package com.tordatec.stub.api;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.math.BigDecimal;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Map;

final class FansArea implements Area {
    /** The gift pack's price: joining the club is buying it. */
    static final BigDecimal PACK_PRICE = new BigDecimal("398");
    static final String FANS_ACCOUNT = "10001", FANS_BIZ = "60000";

    private final Store store;

    FansArea(Store store) {
        this.store = store;
        store.onPaid.add(order -> {
            if (order.getIntValue("type") == 4) join(user(order.getString("pay_account_id")));
        });
    }

    @Override
    public Object route(String route, Map<String, String> p, String authorization) {
        switch (route) {
            case "GET /fans":
                return info(member(p.get("account_id")));
            case "GET /fans/merchant":
                return merchants(member(p.get("account_id")), p);
            case "POST /fans/quit":
                return quit(user(p.get("account_id")));
            case "GET /fans/quit":
                return quitStep(p.get("step"));
            case "POST /fans/quit/ship": {
                JSONObject u = quitting(p.get("account_id"));
                String ship = Store.nz(p.get("ship"));
                if (ship.isEmpty()) throw Store.fail("请输入物流号");
                fansRow(u).put("return_ship", ship);
                return step(u, 4);
            }
            case "POST /fans/quit/ignore":
                return step(quitting(p.get("account_id")), 5);
            case "POST /order": // the gift pack (type 4): the club's checks, then OrderArea makes the order
                if ("4".equals(p.get("type"))) checkPack(p);
                return ApiServer.NOT_SERVED;
            default:
                return ApiServer.NOT_SERVED;
        }
    }

    private JSONObject user(String id) {
        JSONObject u = store.userById(Store.nz(id));
        if (u == null) throw Store.fail("账户不存在");
        return u;
    }

    private JSONObject member(String id) {
        JSONObject u = user(id);
        if (u.getIntValue("fans") != 2) throw Store.fail("您还不是蝶粉会员");
        return u;
    }

    private JSONObject fansRow(JSONObject u) {
        for (Object o : store.table("fans"))
            if (u.getString("id").equals(((JSONObject) o).getString("account_id"))) return (JSONObject) o;
        throw Store.fail("蝶粉信息不存在");
    }

    /** fans: the member's numbers, the club's activities, the member's codes and gift. */
    private JSONObject info(JSONObject u) {
        JSONObject f = fansRow(u);
        String today = LocalDate.now().toString(), yesterday = LocalDate.now().minusDays(1).toString();
        BigDecimal sumToday = BigDecimal.ZERO, sumYesterday = BigDecimal.ZERO, total = BigDecimal.ZERO;
        for (JSONObject b : fansBills(u.getString("id"))) {
            BigDecimal a = new BigDecimal(b.getString("amount").replace("+", ""));
            total = total.add(a);
            if (b.getString("time").startsWith(today)) sumToday = sumToday.add(a);
            if (b.getString("time").startsWith(yesterday)) sumYesterday = sumYesterday.add(a);
        }
        int invited = 0;
        for (Object o : store.table("fans")) if (u.getString("id").equals(((JSONObject) o).getString("inviter"))) invited++;
        List<JSONObject> activities = store.rows("fans_activities", r -> true);
        activities.sort(Comparator.comparing((JSONObject a) -> a.getString("time")).reversed());
        JSONArray activity = new JSONArray();
        for (JSONObject a : activities) activity.add(Store.pick(a, "title", "description", "time", "thumb"));
        JSONObject personal = new JSONObject(true), merchant = new JSONObject(true), code = new JSONObject(true);
        personal.put("code", f.getString("personal_code"));
        personal.put("qrcode", f.getString("personal_qrcode"));
        merchant.put("code", f.getString("merchant_code"));
        code.put("personal", personal);
        code.put("merchant", merchant);
        JSONObject out = new JSONObject(true);
        out.put("merchant", f.getString("merchant"));
        out.put("today", money(sumToday));
        out.put("yesterday", money(sumYesterday));
        out.put("total", money(total));
        out.put("sn", f.getString("sn"));
        out.put("num", String.valueOf(invited));
        out.put("activity", activity);
        out.put("code", code);
        out.put("ship", Store.nz(f.getString("ship")));
        return out;
    }

    private List<JSONObject> fansBills(String accountId) {
        List<JSONObject> out = new ArrayList<>();
        for (JSONObject b : store.rows("bills", r -> true))
            if (accountId.equals(b.getString("account_id")) && FANS_ACCOUNT.equals(b.getString("account"))
                    && FANS_BIZ.equals(b.getString("biz"))) out.add(b);
        return out;
    }

    /** fans/merchant: the merchants the member signed, nearest first when the place is known. */
    private JSONObject merchants(JSONObject u, Map<String, String> p) {
        double lat = Store.number(p.get("lat")), lon = Store.number(p.get("lon"));
        boolean located = lat != 0 || lon != 0;
        List<JSONObject> list = new ArrayList<>();
        for (JSONObject s : store.rows("fans_merchants", r -> true)) {
            if (!u.getString("id").equals(s.getString("account_id"))) continue;
            JSONObject m = store.row("merchants", s.getString("merchant_id"));
            if (m == null) continue;
            JSONObject item = Store.pick(m, "id", "name", "img", "address", "perConsumeAmount", "grade", "monthSalesNum");
            double km = located ? km(lat, lon, m.getDoubleValue("lat"), m.getDoubleValue("lon")) : 0;
            item.put("distance", located ? String.format("%.1fkm", km) : "");
            item.put("km", km);
            item.put("des", s.getString("des"));
            item.put("earning", s.getString("earning"));
            list.add(item);
        }
        if (located) list.sort(Comparator.comparingDouble(m -> m.getDoubleValue("km")));
        for (JSONObject m : list) m.remove("km");
        JSONObject page = page(list, p);
        JSONObject out = new JSONObject(true);
        out.put("page_total", page.get("totalPage"));
        out.put("data", page.get("data"));
        return out;
    }

    private static double km(double lat1, double lon1, double lat2, double lon2) {
        double dLat = Math.toRadians(lat2 - lat1), dLon = Math.toRadians(lon2 - lon1);
        double a = Math.pow(Math.sin(dLat / 2), 2)
                + Math.cos(Math.toRadians(lat1)) * Math.cos(Math.toRadians(lat2)) * Math.pow(Math.sin(dLon / 2), 2);
        return 6371 * 2 * Math.atan2(Math.sqrt(a), Math.sqrt(1 - a));
    }

    /** fans/quit: a member starts quitting at step 1 (one already quitting is told the step reached). */
    private JSONObject quit(JSONObject u) {
        int fans = u.getIntValue("fans");
        if (fans == 2) return step(u, 3);
        if (fans >= 3 && fans <= 5) return stepOf(fans);
        if (fans == 6) throw Store.fail("您已退出蝶粉俱乐部");
        throw Store.fail("您还不是蝶粉会员");
    }

    private JSONObject quitting(String accountId) {
        JSONObject u = user(accountId);
        if (u.getIntValue("fans") != 3) throw Store.fail("当前退出状态不能进行此操作");
        return u;
    }

    private static JSONObject step(JSONObject u, int fans) {
        u.put("fans", fans);
        return stepOf(fans);
    }

    private static JSONObject stepOf(int fans) {
        JSONObject out = new JSONObject(true);
        out.put("step", fans - 2);
        return out;
    }

    private JSONObject quitStep(String step) {
        for (JSONObject s : store.rows("fans_quit_steps", r -> true))
            if (s.getString("step").equals(Store.nz(step))) return Store.pick(s, "title", "ext");
        throw Store.fail("参数错误");
    }

    /** order, type 4: the gift pack bought to join: once, at its price, to an address. */
    private void checkPack(Map<String, String> p) {
        JSONObject u = user(p.get("paid"));
        if (u.getIntValue("fans") != 0) throw Store.fail("您已加入过蝶粉俱乐部");
        BigDecimal total;
        try {
            total = new BigDecimal(Store.nz(p.get("total")));
        } catch (NumberFormatException e) {
            throw Store.fail("订单金额有误");
        }
        if (total.compareTo(PACK_PRICE) != 0) throw Store.fail("订单金额有误");
        if (Store.nz(p.get("delivery")).isEmpty()) throw Store.fail("请选择收货地址");
    }

    /** A paid gift pack: the buyer becomes a member with codes of their own; the gift is not shipped yet. */
    private void join(JSONObject u) {
        String accountId = u.getString("id");
        JSONObject referrer = Store.nz(u.getString("referrer")).isEmpty() ? null : store.byPhone(u.getString("referrer"));
        JSONObject f = new JSONObject(true);
        f.put("id", store.nextId("fans"));
        f.put("account_id", accountId);
        f.put("merchant", "0");
        f.put("sn", "DF" + accountId);
        f.put("inviter", referrer == null ? "" : referrer.getString("id"));
        f.put("personal_code", "F" + accountId);
        f.put("personal_qrcode", "https://m.app.example/h5/fans/invite?code=F" + accountId);
        f.put("merchant_code", "M" + accountId);
        f.put("ship", "");
        store.table("fans").add(f);
        u.put("fans", 2);
    }

    /** One page (page from 1, page_size) of a list: {totalPage, data}. */
    private static JSONObject page(List<JSONObject> list, Map<String, String> p) {
        int page = Math.max(1, (int) Store.number(p.get("page"))), size = (int) Store.number(p.get("page_size"));
        if (size <= 0) size = 15;
        JSONObject out = new JSONObject(true);
        out.put("totalPage", (list.size() + size - 1) / size);
        int from = Math.min(list.size(), (page - 1) * size);
        out.put("data", new JSONArray(new ArrayList<>(list.subList(from, Math.min(list.size(), from + size)))));
        return out;
    }

    private static String money(BigDecimal b) {
        return b.setScale(2, BigDecimal.ROUND_HALF_UP).toPlainString();
    }
}

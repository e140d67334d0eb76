// Stand-in for the app's backend API (not the real one): the wine cellar (wine kept as the user's
// point, in ml: goods to pick up, pick-ups as cloud orders, the wine bill) and the exchange shop
// (activities, their goods, settling, orders paid with points, or with cash through Ping++ and points once it settles).
// Tables of its own:
//   wine_goods       {id, category, name, des, img, price, exchange (1 closed, 2 open), thumb [{src}],
//                     content [{src}], sku [{id, price (ml)}]}
//   cloud_orders     {id, account_id, goods_id, sku_id, name, img, num, ml, address_id, status, time}
//   shop_activities  {id, biz (1 限量抢购, 2 限时秒杀, 3 优质推荐), title}
//   shop_goods       {id, activityId, merchantId, type (1 merchant goods, 2 shipped), name, img, imgs (";"),
//                     content (";"), point, price, specifications, startSaleTime, stopSaleTime, stockNum,
//                     perLimitSaleNum, sales, isPackageMail}
// A user's pay password is its row's tp (BalanceArea sets it).
package com.tordatec.stub.api;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.io.UnsupportedEncodingException;
import java.math.BigDecimal;
import java.net.URLDecoder;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Predicate;

final class ExchangeArea implements Area {
    private static final String TIME = "yyyy-MM-dd HH:mm:ss";
    private final Store store;

    ExchangeArea(Store store) {
        this.store = store;
        store.onPaid.add(o -> { // an exchange order with a price, paid through Ping++
            if (o.getIntValue("type") == 6) take(store.userById(o.getString("pay_account_id")), o);
        });
    }

    @Override
    public Object route(String route, Map<String, String> p, String authorization) {
        switch (route) {
            case "GET /goods/list":
                store.tokenUser(authorization);
                return page(p, store.table("wine_goods"), g -> g.getString("category").equals(Store.nz(p.get("id"))), "page_total",
                        "id", "name", "price", "img", "exchange");
            case "GET /goods/order": {
                JSONObject u = store.authUser(authorization, p.get("account_id"));
                JSONArray mine = newestFirst(store.table("cloud_orders"));
                return page(p, mine, o -> o.getString("account_id").equals(u.getString("id")), "page_total");
            }
            case "POST /goods/order":
                return pickUp(store.authUser(authorization, p.get("account_id")), p);
            case "GET /shop/activity/list":
                return activities();
            case "GET /shop/goods/list":
                return page(p, store.table("shop_goods"), goodsFilter(p), "page_total", LIST_FIELDS);
            case "GET /shop/goods/highQualityRecommend/list":
                return recommend(Store.nz(p.get("activityId")));
            case "POST /shop/cash/settlement":
                return settlement(store.authUser(authorization, p.get("paid")), p);
            case "POST /citywide/order/create":
                return createOrder(store.authUser(authorization, p.get("paid")), p);
            case "POST /citywide/order/pay":
                if (p.get("tp") == null) return ApiServer.NOT_SERVED; // without tp it is a Ping++ payment, which OrderArea serves
                return payWithPoints(store.tokenUser(authorization), p);
            default:
                if (route.startsWith("GET /goods/") && route.indexOf('/', 11) < 0) {
                    store.tokenUser(authorization);
                    return wineGoods(route.substring(11));
                }
                if (route.startsWith("GET /shop/goods/") && route.indexOf('/', 16) < 0) return shopGoods(route.substring(16));
                return ApiServer.NOT_SERVED;
        }
    }

    private static final String[] LIST_FIELDS = {"id", "merchantId", "name", "img", "point", "price", "specifications",
            "startSaleTime", "stopSaleTime", "type", "stockNum", "perLimitSaleNum"};

    // ---- wine cellar

    private JSONObject wineGoods(String id) {
        JSONObject g = store.row("wine_goods", id);
        if (g == null) throw Store.fail("商品不存在");
        JSONObject out = new JSONObject(true);
        out.put("info", Store.pick(g, "name", "des", "img"));
        out.put("thumb", g.getJSONArray("thumb"));
        out.put("content", g.getJSONArray("content"));
        out.put("sku", g.getJSONArray("sku"));
        return out;
    }

    /** goods/order: wine taken out of the cellar to an address, paid with the pay password in ml of point. */
    private Object pickUp(JSONObject u, Map<String, String> p) {
        JSONObject g = store.row("wine_goods", Store.nz(p.get("goods_id")));
        if (g == null) throw Store.fail("商品不存在");
        if (g.getIntValue("exchange") != 2) throw Store.fail("暂不能兑换此商品");
        JSONObject sku = null;
        for (int i = 0; i < g.getJSONArray("sku").size(); i++)
            if (g.getJSONArray("sku").getJSONObject(i).getString("id").equals(p.get("sku_id"))) sku = g.getJSONArray("sku").getJSONObject(i);
        if (sku == null) throw Store.fail("请选择商品规格");
        JSONObject address = ownAddress(u, p.get("address_id"));
        int num = number(p.get("num"));
        if (num < 1 || num > 500) throw Store.fail("提货数量有误");
        Store.checkPayPassword(u, p.get("tp"));
        BigDecimal ml = new BigDecimal(sku.getString("price")).multiply(BigDecimal.valueOf(num));
        BigDecimal left = spend(u, ml, "您还没有" + ml.stripTrailingZeros().toPlainString() + "ml的库存酒");
        JSONObject o = new JSONObject(true);
        o.put("id", store.nextId("cloud_orders"));
        o.put("account_id", u.getString("id"));
        o.put("goods_id", g.getString("id"));
        o.put("sku_id", sku.getString("id"));
        o.put("name", g.getString("name"));
        o.put("img", g.getString("img"));
        o.put("num", num);
        o.put("ml", ml.toPlainString());
        o.put("address_id", address.getString("id"));
        o.put("status", 1);
        o.put("time", now());
        store.table("cloud_orders").add(o);
        bill(u, "提货", g.getString("name") + " x" + num, "-" + ml.stripTrailingZeros().toPlainString());
        u.put("point", left.toPlainString());
        return null;
    }

    // ---- exchange shop

    private JSONArray activities() {
        JSONArray out = new JSONArray();
        for (Object o : store.table("shop_activities")) {
            JSONObject a = (JSONObject) o, item = Store.pick(a, "id", "biz", "title");
            JSONArray goods = new JSONArray();
            for (JSONObject g : store.rows("shop_goods", g -> g.getString("activityId").equals(a.getString("id"))))
                if (goods.size() < 6) goods.add(Store.pick(g, LIST_FIELDS));
            item.put("goodsList", goods);
            out.add(item);
        }
        return out;
    }

    /** shop/goods/list: an activity's goods, or those whose name holds the keyword (sent encoded once more). */
    private static Predicate<JSONObject> goodsFilter(Map<String, String> p) {
        String activity = Store.nz(p.get("activityId"));
        if (!activity.isEmpty()) return g -> g.getString("activityId").equals(activity);
        String keyword;
        try {
            keyword = URLDecoder.decode(Store.nz(p.get("keyword")), "UTF-8").trim();
        } catch (UnsupportedEncodingException | IllegalArgumentException e) {
            throw Store.fail("参数错误");
        }
        return g -> !keyword.isEmpty() && g.getString("name").contains(keyword);
    }

    /** highQualityRecommend: the activity's goods by merchant, a section each. */
    private JSONArray recommend(String activityId) {
        Map<String, JSONObject> sections = new LinkedHashMap<>();
        for (JSONObject g : store.rows("shop_goods", g -> g.getString("activityId").equals(activityId))) {
            JSONObject m = store.row("merchants", Store.nz(g.getString("merchantId")));
            String name = m == null ? "平台自营" : m.getString("name");
            JSONObject s = sections.computeIfAbsent(name, k -> {
                JSONObject n = new JSONObject(true);
                n.put("name", k);
                n.put("goods", new JSONArray());
                return n;
            });
            s.getJSONArray("goods").add(Store.pick(g, LIST_FIELDS));
        }
        return new JSONArray(new ArrayList<Object>(sections.values()));
    }

    private JSONObject shopGoods(String id) {
        JSONObject g = store.row("shop_goods", id);
        if (g == null) throw Store.fail("商品不存在");
        JSONObject out = Store.pick(g, "id", "merchantId", "name", "img", "imgs", "content", "point", "price", "sales", "stockNum",
                "specifications", "startSaleTime", "stopSaleTime", "type", "isPackageMail");
        JSONObject m = store.row("merchants", Store.nz(g.getString("merchantId")));
        if (m != null) out.put("merchant", Store.pick(m, "id", "name", "tel", "img"));
        JSONObject activity = store.row("shop_activities", g.getString("activityId"));
        if (activity != null) out.put("shopActivity", Store.pick(activity, "biz"));
        return out;
    }

    /** shop/cash/settlement: the goods' merchant (its distance when the app knows where it is) and the goods. */
    private JSONObject settlement(JSONObject u, Map<String, String> p) {
        JSONArray list = JSON.parseArray(Store.nz(p.get("goods_list")));
        if (list == null || list.isEmpty()) throw Store.fail("请选择商品");
        JSONObject out = new JSONObject(true), merchant = new JSONObject(true);
        JSONObject m = store.row("merchants", Store.nz(p.get("merchant_id")));
        if (m != null) {
            merchant = Store.pick(m, "name", "address", "img");
            merchant.put("distance", distance(m, p.get("lat"), p.get("lon")));
        }
        out.put("merchant", merchant);
        JSONArray goods = new JSONArray();
        for (int i = 0; i < list.size(); i++) {
            JSONObject g = store.row("shop_goods", Store.nz(list.getJSONObject(i).getString("id")));
            if (g == null) throw Store.fail("商品不存在");
            JSONObject item = new JSONObject(true);
            item.put("goods", Store.pick(g, "id", "name", "isPackageMail"));
            goods.add(item);
        }
        out.put("goodsList", goods);
        return out;
    }

    /** citywide/order/create (type 6): an unpaid order of exchange goods in the shared orders table; data = its id. */
    private String createOrder(JSONObject u, Map<String, String> p) {
        JSONArray list = JSON.parseArray(Store.nz(p.get("goods_list")));
        if (list == null || list.size() != 1) throw Store.fail("请选择商品");
        JSONObject item = list.getJSONObject(0), g = store.row("shop_goods", Store.nz(item.getString("id")));
        if (g == null) throw Store.fail("商品不存在");
        long now = System.currentTimeMillis();
        if (!Store.nz(g.getString("startSaleTime")).isEmpty() && millis(g.getString("startSaleTime")) > now) throw Store.fail("活动未开始");
        if (!Store.nz(g.getString("stopSaleTime")).isEmpty() && millis(g.getString("stopSaleTime")) <= now) throw Store.fail("活动已结束");
        int num = item.getIntValue("number");
        if (num < 1) throw Store.fail("请选择数量");
        if (num > g.getIntValue("stockNum")) throw Store.fail("库存不足");
        if (g.getIntValue("perLimitSaleNum") > 0 && num > g.getIntValue("perLimitSaleNum"))
            throw Store.fail("每人限购" + g.getIntValue("perLimitSaleNum") + "件");
        BigDecimal total = new BigDecimal(g.getString("price")).multiply(BigDecimal.valueOf(num));
        if (total.compareTo(new BigDecimal(Store.nz(p.get("total")).isEmpty() ? "-1" : p.get("total"))) != 0) throw Store.fail("订单金额有误");
        boolean shipped = g.getIntValue("type") != 1;
        JSONObject address = shipped ? ownAddress(u, p.get("address_id")) : null;
        BigDecimal points = new BigDecimal(g.getString("point")).multiply(BigDecimal.valueOf(num));
        if (total.signum() > 0) spend(u, points, "您的奖励金不足"); // as payWithPoints checks a points-only one
        JSONObject m = store.row("merchants", Store.nz(g.getString("merchantId")));
        JSONObject o = store.newOrder(u, m == null ? "" : Store.nz(m.getString("accountId")), m, 6, 2, total);
        String id = o.getString("id");
        o.put("no", "6" + new SimpleDateFormat("yyyyMMddHHmmss").format(new Date(now)) + id);
        o.put("totalGoodsNum", num);
        o.put("payPoint", points.stripTrailingZeros().toPlainString());
        o.put("consumeCode", "");
        o.put("deliveryType", shipped ? 2 : 1);
        o.put("isShipment", false);
        if (address != null) o.put("address_id", address.getString("id"));
        JSONObject line = Store.pick(g, "id", "name", "img", "price");
        line.put("num", num);
        JSONArray items = new JSONArray();
        items.add(line);
        o.put("orderItems", items);
        o.put("refund", null);
        return id;
    }

    /** citywide/order/pay with tp: an order that costs no cash, paid with the buyer's points. */
    private String payWithPoints(JSONObject u, Map<String, String> p) {
        JSONObject o = store.row("orders", Store.nz(p.get("order_id")));
        if (o == null || !o.getString("pay_account_id").equals(u.getString("id"))) throw Store.fail("订单不存在");
        if (o.getIntValue("status") != 0) throw Store.fail("订单已支付");
        if (new BigDecimal(o.getString("total")).signum() > 0) throw Store.fail("请选择支付方式");
        Store.checkPayPassword(u, p.get("tp"));
        take(u, o);
        o.put("status", 2);
        if (o.getIntValue("deliveryType") == 1) o.put("consumeCode", String.format("%08d", Math.abs(o.getString("no").hashCode()) % 100000000));
        return o.getString("id");
    }

    /** An exchange order's points taken from its buyer and its goods from stock, once, as it is paid. */
    private void take(JSONObject u, JSONObject o) {
        JSONObject line = o.getJSONArray("orderItems").getJSONObject(0), g = store.row("shop_goods", line.getString("id"));
        if (g.getIntValue("stockNum") < line.getIntValue("num")) throw Store.fail("库存不足");
        BigDecimal points = new BigDecimal(o.getString("payPoint"));
        BigDecimal left = spend(u, points, "您的奖励金不足");
        u.put("point", left.toPlainString());
        g.put("stockNum", g.getIntValue("stockNum") - line.getIntValue("num"));
        g.put("sales", g.getIntValue("sales") + line.getIntValue("num"));
        bill(u, "兑换商品", line.getString("name") + " x" + line.getIntValue("num"), "-" + points.toPlainString());
    }

    // ---- shared pieces

    /** The user's point less this amount, or a refusal with this message when it is short. */
    private static BigDecimal spend(JSONObject u, BigDecimal amount, String shortMsg) {
        BigDecimal left = new BigDecimal(Store.nz(u.getString("point")).isEmpty() ? "0" : u.getString("point")).subtract(amount);
        if (left.signum() < 0) throw Store.fail(shortMsg);
        return left;
    }

    private JSONObject ownAddress(JSONObject u, String id) {
        JSONObject a = store.row("addresses", Store.nz(id));
        if (a == null || !a.getString("account_id").equals(u.getString("id"))) throw Store.fail("请选择收货信息");
        return a;
    }

    /** A row of the user's wine (point) bill. */
    private void bill(JSONObject u, String title, String des, String amount) {
        JSONObject b = new JSONObject(true);
        b.put("id", store.nextId("bills"));
        b.put("account_id", u.getString("id"));
        b.put("account", "10002");
        b.put("biz", "0");
        b.put("title", title);
        b.put("des", des);
        b.put("time", now());
        b.put("amount", amount);
        store.table("bills").add(b);
    }

    private static String distance(JSONObject m, String lat, String lon) {
        if (Store.nz(lat).isEmpty() || Store.nz(lon).isEmpty() || m.get("lat") == null) return "";
        double r = 6371000, a1 = Math.toRadians(Double.parseDouble(lat)), a2 = Math.toRadians(m.getDoubleValue("lat"));
        double d = 2 * r * Math.asin(Math.sqrt(Math.pow(Math.sin((a2 - a1) / 2), 2) + Math.cos(a1) * Math.cos(a2)
                * Math.pow(Math.sin(Math.toRadians(m.getDoubleValue("lon") - Double.parseDouble(lon)) / 2), 2)));
        return d < 1000 ? Math.round(d) + "m" : String.format("%.1fkm", d / 1000);
    }

    /** One page (page, page_size) of the rows that pass, as {totalKey, count, data}; fields picked when given. */
    private static JSONObject page(Map<String, String> p, JSONArray table, Predicate<JSONObject> keep, String totalKey, String... fields) {
        List<JSONObject> all = new ArrayList<>();
        for (Object o : table) if (keep.test((JSONObject) o)) all.add((JSONObject) o);
        int size = Math.max(1, number(p.get("page_size"))), page = Math.max(1, number(p.get("page")));
        JSONArray data = new JSONArray();
        for (int i = (page - 1) * size; i < Math.min(all.size(), page * size); i++) data.add(fields.length == 0 ? all.get(i) : Store.pick(all.get(i), fields));
        JSONObject out = new JSONObject(true);
        out.put(totalKey, (all.size() + size - 1) / size);
        out.put("count", all.size());
        out.put("data", data);
        return out;
    }

    private static JSONArray newestFirst(JSONArray rows) {
        JSONArray out = new JSONArray(new ArrayList<>(rows));
        out.sort((a, b) -> Store.nz(((JSONObject) b).getString("time")).compareTo(Store.nz(((JSONObject) a).getString("time"))));
        return out;
    }

    private static int number(String s) {
        try {
            return Integer.parseInt(Store.nz(s));
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    private static long millis(String time) {
        try {
            return new SimpleDateFormat(TIME).parse(time).getTime();
        } catch (ParseException e) {
            return 0;
        }
    }

    private static String now() {
        return new SimpleDateFormat(TIME).format(new Date());
    }
}

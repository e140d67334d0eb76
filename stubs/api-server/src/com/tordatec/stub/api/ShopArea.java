// Stand-in for the app's backend API (not the real one): the shop owner's and employee's calls:
// applying for a shop, the service centre, shop details, goods, employees, ads and recommended shops,
// collection records, the shop's orders, consume codes and refunds.
// Shops are rows of the shared merchants table (status 0 待审核, 1 审核中, 2 正常, 3 审核未通过); their
// goods, orders and ads are rows of goods, orders and banners. Own tables:
//   employees  {id, merchantId, accountId, isAcceptPaymentNotice}
// An owner's profile keeps merchant (0 none, 1 frozen, 2 merchant), merchant_count (shops that passed
// the audit) and, with one such shop, merchant_id and merchant_img; an employee's keeps employee.
package com.tordatec.stub.api;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.nio.charset.StandardCharsets;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Comparator;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.function.Predicate;

final class ShopArea implements Area {
    private static final DateTimeFormatter TIME = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss");
    private final Store store;

    ShopArea(Store store) {
        this.store = store;
    }

    @Override
    public Object route(String route, Map<String, String> p, String authorization) {
        switch (route) {
            case "POST /apply/merchant":
                return apply(store.authUser(authorization, p.get("accountId")), p);
            case "GET /merchant/service":
                return service(store.authUser(authorization, p.get("accountId")));
            case "GET /merchant/service/listByAccountId":
                return new ApiServer.Raw(shops(store.authUser(authorization, p.get("accountId")), s -> true));
            case "GET /merchant/service/listForPassAudit":
                return new ApiServer.Raw(shops(store.authUser(authorization, p.get("accountId")), s -> s.getIntValue("status") == 2));
            case "GET /merchant/service/detail":
                return owned(caller(authorization), p.get("id"));
            case "POST /merchant/edit":
                edit(owned(store.authUser(authorization, p.get("account_id")), p.get("id")), p);
                return null;
            case "GET /employee/listByMerchantId":
                return employees(owned(caller(authorization), p.get("merchantId")));
            case "POST /employee/add":
                addEmployee(store.authUser(authorization, p.get("accountId")), p.get("merchantId"));
                return null;
            case "POST /employee/updateAuth": {
                JSONObject e = employee(caller(authorization), p.get("id"));
                e.put("isAcceptPaymentNotice", Boolean.parseBoolean(p.get("isAcceptPaymentNotice")));
                return null;
            }
            case "POST /employee/delete":
                deleteEmployee(employee(caller(authorization), p.get("employeeId")));
                return null;
            case "GET /employee/assistant/merchants":
                return assistantShops(store.authUser(authorization, p.get("accountId")));
            case "GET /citywide/goods/list": {
                String merchantId = owned(caller(authorization), p.get("merchantId")).getString("id");
                return store.rows("goods", g -> merchantId.equals(g.getString("merchantId")));
            }
            case "POST /citywide/goods/save":
                saveGoods(owned(caller(authorization), p.get("merchantId")), p);
                return null;
            case "POST /citywide/goods/delete":
                deleteGoods(owned(caller(authorization), p.get("merchantId")), p.get("goodsId"));
                return null;
            case "GET /advertisement/listForMerchantService":
                return ads(caller(authorization), p);
            case "POST /advertisement/put/apply":
                putAd(caller(authorization), p);
                return null;
            case "GET /advertisement/delete":
                deleteAd(caller(authorization), p.get("id"));
                return null;
            case "GET /order/payment/records":
                return paymentRecords(store.authUser(authorization, p.get("accountId")), p);
            case "GET /order/listForMerchant":
                return merchantOrders(store.authUser(authorization, p.get("caid")), p);
            case "GET /order/detailForMerchant":
                return orderDetail(caller(authorization), p.get("id"));
            case "POST /refund/merchantAgreeRefund":
                return answerRefund(caller(authorization), p, true);
            case "POST /refund/merchantRefuseRefund":
                return answerRefund(caller(authorization), p, false);
            case "POST /citywide/order/consumeCode/verification": { // the shop's side; the buyer's is OrderArea's
                JSONObject u = store.authUser(authorization, p.get("caid"));
                return staff(u, store.row("merchants", Store.nz(p.get("merchantId")))) ? consume(u, p) : ApiServer.NOT_SERVED;
            }
            default:
                return ApiServer.NOT_SERVED;
        }
    }

    /** The signed-in user of a call that names no account: the token's user_id, checked by authUser. */
    private JSONObject caller(String authorization) {
        String id = "";
        try {
            String payload = String.valueOf(authorization).trim().split("\\.")[1];
            id = JSON.parseObject(new String(Base64.getUrlDecoder().decode(payload), StandardCharsets.UTF_8)).getString("user_id");
        } catch (RuntimeException e) {
            // no readable token: authUser answers 4444
        }
        return store.authUser(String.valueOf(authorization), id);
    }

    private JSONObject shop(String id) {
        JSONObject s = store.row("merchants", Store.nz(id));
        if (s == null) throw Store.fail("门店不存在");
        return s;
    }

    /** A shop of this owner. */
    private JSONObject owned(JSONObject u, String id) {
        JSONObject s = shop(id);
        if (!s.getString("accountId").equals(u.getString("id"))) throw Store.fail("无权操作该门店");
        return s;
    }

    /** A shop this user owns or works at. */
    private JSONObject worksAt(JSONObject u, String id) {
        JSONObject s = shop(id);
        if (!staff(u, s)) throw Store.fail("您不是该门店的店主或店员");
        return s;
    }

    /** Whether this user owns or works at the shop. */
    private boolean staff(JSONObject u, JSONObject s) {
        return s != null && (s.getString("accountId").equals(u.getString("id"))
                || !store.rows("employees", e -> e.getString("merchantId").equals(s.getString("id")) && e.getString("accountId").equals(u.getString("id"))).isEmpty());
    }

    private JSONArray shops(JSONObject u, Predicate<JSONObject> keep) {
        JSONArray out = new JSONArray();
        for (JSONObject s : store.rows("merchants", s -> s.getString("accountId").equals(u.getString("id")) && keep.test(s))) out.add(brief(s));
        return out;
    }

    private static JSONObject brief(JSONObject s) {
        JSONObject b = new JSONObject(true);
        for (String k : new String[] {"id", "name", "img", "accountId", "status"}) b.put(k, s.get(k));
        b.put("province", s.getString("provinceCode"));
        b.put("city", s.getString("cityCode"));
        return b;
    }

    /** The owner's merchant state in the profile, from the shops that passed the audit. */
    private void syncOwner(JSONObject u) {
        List<JSONObject> passed = store.rows("merchants", s -> s.getString("accountId").equals(u.getString("id")) && s.getIntValue("status") == 2);
        if (u.getIntValue("merchant") == 0 && !store.rows("merchants", s -> s.getString("accountId").equals(u.getString("id"))).isEmpty())
            u.put("merchant", 2);
        u.put("merchant_count", passed.size());
        u.put("merchant_id", passed.size() == 1 ? passed.get(0).getString("id") : "");
        u.put("merchant_img", passed.size() == 1 ? passed.get(0).getString("img") : "");
    }

    /** apply/merchant: a new shop awaiting the audit; answers its id. */
    private String apply(JSONObject u, Map<String, String> p) {
        if (u.getIntValue("certified") != 2) throw Store.fail("请先完成实名认证");
        if (u.getIntValue("partner") == 2) throw Store.fail("您已经是合伙人了,不能成为联盟商家");
        if (u.getIntValue("merchant") == 1) throw Store.fail("您的门店已被冻结,请联系客服");
        String[][] required = {{"name", "请输入门店名称"}, {"industryId", "请选择所属行业"}, {"areaCode", "请选择所在地区"},
                {"address", "请输入详细地址"}, {"bl", "请上传营业执照"}, {"imgs", "请上传门店照片"}};
        for (String[] r : required) if (Store.nz(p.get(r[0])).isEmpty()) throw Store.fail(r[1]);
        if (store.row("industries", p.get("industryId")) == null) throw Store.fail("请选择所属行业");
        JSONObject s = new JSONObject(true);
        s.put("id", store.nextId("merchants"));
        s.put("accountId", u.getString("id"));
        s.put("name", Store.nz(p.get("name")));
        String[] imgs = p.get("imgs").split(";");
        s.put("img", imgs[0]);
        s.put("imgs", p.get("imgs"));
        s.put("address", Store.nz(p.get("area")));
        s.put("addressDes", Store.nz(p.get("address")));
        s.put("lat", Store.number(p.get("lat")));
        s.put("lon", Store.number(p.get("lon")));
        s.put("tel", u.getString("phone"));
        s.put("grade", "5");
        s.put("des", "");
        s.put("perConsumeAmount", 0);
        s.put("monthSalesNum", 0);
        s.put("startTime", "");
        s.put("endTime", "");
        s.put("bl", p.get("bl"));
        s.put("industry", p.get("industryId"));
        s.put("provinceCode", Store.nz(p.get("provinceCode")));
        s.put("cityCode", Store.nz(p.get("cityCode")));
        s.put("areaCode", p.get("areaCode"));
        s.put("remark", Store.nz(p.get("remark")));
        s.put("status", 0);
        store.table("merchants").add(s);
        syncOwner(u);
        return s.getString("id");
    }

    /** merchant/service: the takings of the owner's shops (today's and all), and the balance. */
    private JSONObject service(JSONObject u) {
        String today = LocalDate.now().toString();
        BigDecimal todayTotal = BigDecimal.ZERO, total = BigDecimal.ZERO;
        int todayNum = 0, totalNum = 0;
        for (JSONObject o : store.rows("orders", o -> paid(o) && owned(u, o))) {
            total = total.add(new BigDecimal(o.getString("total")));
            totalNum++;
            if (Store.nz(o.getString("createdTime")).startsWith(today)) {
                todayTotal = todayTotal.add(new BigDecimal(o.getString("total")));
                todayNum++;
            }
        }
        JSONObject out = new JSONObject(true);
        out.put("todayTotal", money(todayTotal));
        out.put("todayNum", String.valueOf(todayNum));
        out.put("total", money(total));
        out.put("totalNum", String.valueOf(totalNum));
        out.put("balance", u.getString("cash"));
        return out;
    }

    /** The id of the shop an order was paid to ("" for orders of no shop). */
    private static String shopOf(JSONObject order) {
        JSONObject m = order.getJSONObject("merchant");
        return m == null ? "" : Store.nz(m.getString("id"));
    }

    private boolean owned(JSONObject u, JSONObject order) {
        JSONObject s = store.row("merchants", shopOf(order));
        return s != null && s.getString("accountId").equals(u.getString("id"));
    }

    /** Paid and kept: to be consumed (2), completed (3), or with a refund asked for but not made (5). */
    private static boolean paid(JSONObject o) {
        int status = o.getIntValue("status");
        JSONObject refund = o.getJSONObject("refund");
        return status == 2 || status == 3 || status == 5 && (refund == null || refund.getIntValue("status") != 5);
    }

    private static String money(BigDecimal b) {
        return b.setScale(2, RoundingMode.HALF_UP).toPlainString();
    }

    /** merchant/edit: the one field the request carries. */
    private void edit(JSONObject s, Map<String, String> p) {
        if (p.containsKey("name")) {
            if (Store.nz(p.get("name")).isEmpty()) throw Store.fail("请输入新的店铺名称");
            s.put("name", Store.nz(p.get("name")));
        } else if (p.containsKey("tel")) {
            if (!Store.nz(p.get("tel")).matches("^1[3-9]\\d{9}$")) throw Store.fail("请输入正确的手机号");
            s.put("tel", p.get("tel"));
        } else if (p.containsKey("per_consume_amount")) {
            int amount = Integer.parseInt(p.get("per_consume_amount"));
            if (amount <= 0) throw Store.fail("人均消费不能为0");
            s.put("perConsumeAmount", amount);
        } else if (p.containsKey("img")) {
            s.put("img", p.get("img"));
        } else if (p.containsKey("imgs")) {
            if (p.get("imgs").split(";").length > 3) throw Store.fail("门店图最多3张");
            s.put("imgs", p.get("imgs"));
        } else if (p.containsKey("start_time") || p.containsKey("end_time")) {
            String key = p.containsKey("start_time") ? "start_time" : "end_time";
            if (!Store.nz(p.get(key)).matches("^([01]\\d|2[0-3]):[0-5]\\d$")) throw Store.fail("营业时间格式错误");
            s.put(key.equals("start_time") ? "startTime" : "endTime", p.get(key));
        } else {
            throw Store.fail("没有要修改的内容");
        }
        JSONObject owner = store.userById(s.getString("accountId"));
        if (owner != null) syncOwner(owner);
    }

    private JSONArray employees(JSONObject s) {
        JSONArray out = new JSONArray();
        for (JSONObject e : store.rows("employees", e -> e.getString("merchantId").equals(s.getString("id")))) {
            JSONObject u = store.userById(e.getString("accountId"));
            if (u == null) continue;
            JSONObject o = new JSONObject(true);
            o.put("id", e.getString("id"));
            o.put("merchantId", e.getString("merchantId"));
            o.put("nickname", u.getString("nickname"));
            o.put("phone", u.getString("phone"));
            o.put("avatar", Store.nz(u.getString("avatar")));
            o.put("isAcceptPaymentNotice", e.getBooleanValue("isAcceptPaymentNotice"));
            out.add(o);
        }
        return out;
    }

    /** An employee row of one of this owner's shops. */
    private JSONObject employee(JSONObject owner, String id) {
        JSONObject e = store.row("employees", Store.nz(id));
        if (e == null) throw Store.fail("店员不存在");
        owned(owner, e.getString("merchantId"));
        return e;
    }

    /** employee/add: the scanning user joins the shop of the QR code. */
    private void addEmployee(JSONObject u, String merchantId) {
        JSONObject s = shop(merchantId);
        if (s.getIntValue("status") != 2) throw Store.fail("该门店暂未通过审核");
        if (s.getString("accountId").equals(u.getString("id"))) throw Store.fail("您是该门店的店主,不能成为店员");
        if (!store.rows("employees", e -> e.getString("merchantId").equals(s.getString("id")) && e.getString("accountId").equals(u.getString("id"))).isEmpty())
            throw Store.fail("您已经是该门店的店员了");
        JSONObject e = new JSONObject(true);
        e.put("id", store.nextId("employees"));
        e.put("merchantId", s.getString("id"));
        e.put("accountId", u.getString("id"));
        e.put("isAcceptPaymentNotice", true);
        store.table("employees").add(e);
        u.put("employee", true);
    }

    private void deleteEmployee(JSONObject e) {
        store.table("employees").remove(e);
        JSONObject u = store.userById(e.getString("accountId"));
        if (u != null) u.put("employee", !store.rows("employees", r -> r.getString("accountId").equals(u.getString("id"))).isEmpty());
    }

    private JSONArray assistantShops(JSONObject u) {
        JSONArray out = new JSONArray();
        for (JSONObject e : store.rows("employees", e -> e.getString("accountId").equals(u.getString("id")))) {
            JSONObject s = store.row("merchants", e.getString("merchantId"));
            if (s != null) out.add(brief(s));
        }
        return out;
    }

    /** citywide/goods/save: a new goods row, or the owner's changes to one of the shop's. */
    private void saveGoods(JSONObject s, Map<String, String> p) {
        if (Store.nz(p.get("img")).isEmpty()) throw Store.fail("请上传商品图片");
        if (Store.nz(p.get("name")).isEmpty()) throw Store.fail("请输入商品名称");
        BigDecimal price;
        try {
            price = new BigDecimal(Store.nz(p.get("price")));
        } catch (NumberFormatException e) {
            throw Store.fail("请输入商品单价");
        }
        if (price.signum() <= 0) throw Store.fail("商品单价不能为0");
        if (price.scale() > 2) throw Store.fail("商品单价最多两位小数");
        JSONObject g;
        if (Store.nz(p.get("id")).isEmpty()) {
            g = new JSONObject(true);
            g.put("id", store.nextId("goods"));
            g.put("merchantId", s.getString("id"));
            store.table("goods").add(g);
        } else {
            g = shopGoods(s, p.get("id"));
        }
        g.put("name", Store.nz(p.get("name")));
        g.put("price", money(price));
        g.put("img", p.get("img"));
    }

    private JSONObject shopGoods(JSONObject s, String id) {
        JSONObject g = store.row("goods", Store.nz(id));
        if (g == null || !g.getString("merchantId").equals(s.getString("id"))) throw Store.fail("商品不存在");
        return g;
    }

    private void deleteGoods(JSONObject s, String id) {
        store.table("goods").remove(shopGoods(s, id));
    }

    /** The owner's ads (adAccountId) or a shop's recommended shops (merchantId), of one sys, position and district. */
    private JSONArray ads(JSONObject u, Map<String, String> p) {
        String merchantId = Store.nz(p.get("merchantId"));
        if (!merchantId.isEmpty()) owned(u, merchantId);
        else if (!u.getString("id").equals(p.get("adAccountId"))) throw Store.fail("无权查看");
        JSONArray out = new JSONArray();
        for (JSONObject b : store.rows("banners", b -> matchesAd(b, p.get("sys"), p.get("position"), p.get("district"))
                && (merchantId.isEmpty() ? u.getString("id").equals(b.getString("adAccountId")) : merchantId.equals(b.getString("merchantId"))))) {
            JSONObject o = new JSONObject(true);
            for (String k : new String[] {"id", "img", "title", "startTime", "endTime", "status"}) o.put(k, b.get(k));
            out.add(o);
        }
        return out;
    }

    private static boolean matchesAd(JSONObject b, String sys, String position, String district) {
        return b.getString("id") != null && b.getString("sys").equals(sys) && b.getString("position").equals(position)
                && Store.nz(district).equals(b.getString("district"));
    }

    /** advertisement/put/apply: a home-page ad of one of the owner's shops, or a shop recommended on an order page. */
    private void putAd(JSONObject u, Map<String, String> p) {
        if (!u.getString("id").equals(p.get("adAccountId"))) throw Store.fail("无权操作");
        JSONObject b = new JSONObject(true);
        String position = Store.nz(p.get("position")), district = Store.nz(p.get("district"));
        if (position.equals("index") && district.equals("merchant_index_ad")) {
            JSONObject s = owned(u, p.get("adMerchantId"));
            if (s.getIntValue("status") != 2) throw Store.fail("该门店暂未通过审核");
            LocalDate start, end;
            try {
                start = LocalDate.parse(Store.nz(p.get("startTime")));
                end = LocalDate.parse(Store.nz(p.get("endTime")));
            } catch (RuntimeException e) {
                throw Store.fail("请选择上线和下线时间");
            }
            if (end.isBefore(start)) throw Store.fail("下线时间不能早于上线时间");
            if (start.isBefore(LocalDate.now())) throw Store.fail("上线时间不能早于今天");
            b.put("startTime", start.toString());
            b.put("endTime", end.toString());
            b.put("cityCode", Store.nz(p.get("cityCode")));
            b.put("provinceCode", Store.nz(p.get("provinceCode")));
        } else if (position.equals("order_detail") && district.equals("good_merchant_recommend")) {
            JSONObject s = owned(u, p.get("merchantId"));
            if (p.get("adMerchantId") == null || store.row("merchants", p.get("adMerchantId")) == null) throw Store.fail("门店不存在");
            List<JSONObject> taken = store.rows("banners", r -> matchesAd(r, p.get("sys"), position, district) && s.getString("id").equals(r.getString("merchantId")));
            if (taken.size() >= 4) throw Store.fail("当前设置展位已满,请删除后添加");
            for (JSONObject r : taken)
                if (p.get("adMerchantId").equals(r.getString("adMerchantId"))) throw Store.fail("该门店已是身边好店");
            b.put("merchantId", s.getString("id"));
        } else {
            throw Store.fail("不支持的广告位");
        }
        if (Store.nz(p.get("img")).isEmpty()) throw Store.fail("请上传投放广告图片");
        b.put("id", store.nextId("banners"));
        b.put("sys", Store.nz(p.get("sys")));
        b.put("position", position);
        b.put("district", district);
        b.put("img", p.get("img"));
        b.put("type", 3);
        b.put("content", p.get("adMerchantId"));
        b.put("title", Store.nz(p.get("title")));
        b.put("adAccountId", u.getString("id"));
        b.put("adMerchantId", p.get("adMerchantId"));
        b.put("status", 1);
        store.table("banners").add(b);
    }

    private void deleteAd(JSONObject u, String id) {
        JSONObject b = store.row("banners", Store.nz(id));
        if (b == null || !u.getString("id").equals(b.getString("adAccountId"))) throw Store.fail("广告不存在");
        store.table("banners").remove(b);
    }

    /** order/payment/records: a shop's takings (all the owner's shops when merchantId is empty), by day, newest first. */
    private JSONObject paymentRecords(JSONObject u, Map<String, String> p) {
        String merchantId = Store.nz(p.get("merchantId"));
        Predicate<JSONObject> ofShop;
        if (merchantId.isEmpty()) {
            ofShop = o -> owned(u, o);
        } else {
            worksAt(u, merchantId);
            ofShop = o -> merchantId.equals(shopOf(o));
        }
        TreeMap<String, List<JSONObject>> days = new TreeMap<>(Comparator.reverseOrder());
        for (JSONObject o : store.rows("orders", ofShop))
            days.computeIfAbsent(o.getString("createdTime").substring(0, 10), k -> new ArrayList<>()).add(o);
        JSONObject out = new JSONObject(true);
        JSONArray records = new JSONArray();
        for (Map.Entry<String, List<JSONObject>> day : page(new ArrayList<>(days.entrySet()), p, "15", out, "pages")) {
            BigDecimal sum = BigDecimal.ZERO;
            JSONArray items = new JSONArray();
            day.getValue().sort(Comparator.comparing((JSONObject o) -> o.getString("createdTime")).reversed());
            for (JSONObject o : day.getValue()) {
                if (paid(o)) sum = sum.add(new BigDecimal(o.getString("total")));
                JSONObject buyer = store.userById(o.getString("pay_account_id"));
                JSONObject payAccount = new JSONObject(true);
                payAccount.put("nickname", buyer == null ? "" : buyer.getString("nickname"));
                payAccount.put("phone", buyer == null ? "" : buyer.getString("phone"));
                JSONObject item = new JSONObject(true);
                item.put("no", o.getString("no"));
                item.put("total", o.getString("total"));
                item.put("createdTime", o.getString("createdTime"));
                item.put("status", o.getIntValue("status"));
                item.put("type", o.getIntValue("type"));
                item.put("serviceFee", new BigDecimal(o.getString("total")).multiply(new BigDecimal("0.006")).setScale(2, RoundingMode.HALF_UP));
                item.put("payAccount", payAccount);
                items.add(item);
            }
            JSONObject record = new JSONObject(true);
            record.put("paymentDate", day.getKey());
            record.put("paymentNum", items.size());
            record.put("totalAmount", sum);
            record.put("recordItems", items);
            records.add(record);
        }
        out.put("records", records);
        return out;
    }

    /** order/listForMerchant: type 1 the shop's paid orders, type 2 those with a refund; newest first, paged. */
    private JSONObject merchantOrders(JSONObject u, Map<String, String> p) {
        JSONObject s = worksAt(u, p.get("merchant_id"));
        boolean refunds = "2".equals(p.get("type"));
        List<JSONObject> list = store.rows("orders", o -> s.getString("id").equals(shopOf(o))
                && o.getIntValue("status") >= 2 && (o.getJSONObject("refund") != null) == refunds);
        list.sort(Comparator.comparing((JSONObject o) -> o.getString("createdTime")).reversed());
        JSONObject out = new JSONObject(true);
        out.put("data", page(list, p, "10", out, "totalPage"));
        return out;
    }

    /** The rows of the page asked for (page, page_size); the number of pages goes into out under key. */
    private static <T> List<T> page(List<T> list, Map<String, String> p, String defaultSize, JSONObject out, String key) {
        int page = Math.max(1, Integer.parseInt(p.getOrDefault("page", "1")));
        int size = Math.max(1, Integer.parseInt(p.getOrDefault("page_size", defaultSize)));
        out.put(key, Math.max(1, (list.size() + size - 1) / size));
        return list.subList(Math.min(list.size(), (page - 1) * size), Math.min(list.size(), page * size));
    }

    /** An order of a shop this user owns or works at. */
    private JSONObject shopOrder(JSONObject u, String id) {
        JSONObject o = store.row("orders", Store.nz(id));
        if (o == null) throw Store.fail("订单不存在");
        worksAt(u, shopOf(o));
        return o;
    }

    private JSONObject orderDetail(JSONObject u, String id) {
        JSONObject o = shopOrder(u, id);
        JSONObject out = (JSONObject) o.clone();
        JSONObject buyer = store.userById(o.getString("pay_account_id"));
        JSONObject payAccount = new JSONObject(true);
        payAccount.put("phone", buyer == null ? "" : buyer.getString("phone"));
        out.put("payAccount", payAccount);
        out.put("refundId", o.getJSONObject("refund") == null ? null : o.getJSONObject("refund").getString("id"));
        return out;
    }

    /** refund/merchantAgreeRefund and merchantRefuseRefund: the owner answers a refund asked for (status 1); "true". */
    private String answerRefund(JSONObject u, Map<String, String> p, boolean agree) {
        JSONObject r = store.row("refunds", Store.nz(p.get("refundId")));
        if (r == null) throw Store.fail("退款申请不存在");
        JSONObject o = store.row("orders", r.getString("orderId"));
        JSONObject s = owned(u, shopOf(o));
        if (!s.getString("id").equals(p.get("merchantId"))) throw Store.fail("退款申请不属于该门店");
        if (r.getIntValue("status") != 1) throw Store.fail("该退款申请已处理");
        if (!agree && Store.nz(p.get("reason")).isEmpty()) throw Store.fail("请填写拒绝原因");
        store.refundStep(r, agree ? 5 : 2, agree ? "商家同意退款" : p.get("reason").trim());
        if (agree) {
            JSONObject buyer = store.userById(o.getString("pay_account_id"));
            if (buyer != null) buyer.put("cash", money(new BigDecimal(buyer.getString("cash")).add(new BigDecimal(r.getString("refundFee")))));
        }
        return "true";
    }

    /** consumeCode/verification: a paid order of the shop with this code is completed; answers the order id. */
    private String consume(JSONObject u, Map<String, String> p) {
        String code = Store.nz(p.get("consumeCode"));
        if (code.isEmpty()) throw Store.fail("请输入用户消费券码");
        JSONObject s = worksAt(u, p.get("merchantId"));
        List<JSONObject> found = store.rows("orders", o -> code.equals(o.getString("consumeCode")) && s.getString("id").equals(shopOf(o)));
        if (found.isEmpty()) throw Store.fail("消费码不存在");
        JSONObject o = found.get(0);
        if (o.getIntValue("status") == 3) throw Store.fail("该消费码已使用");
        if (o.getIntValue("status") != 2) throw Store.fail("该订单不能核销");
        o.put("status", 3);
        o.put("consumedTime", LocalDateTime.now().format(TIME));
        return o.getString("id");
    }
}

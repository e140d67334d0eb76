// Stand-in for the app's backend API (not the real one): the buyer's side of orders, refunds and pay.
// orders (Store's header) plus fields of this area: pay_type (20000 WeChat, 10000 Alipay), expressNo and
// receiver {name, tel, address} of a shipped order, employee_account_id, batch_no. Unpaid orders (status 0)
// close (status 4) 15 minutes after createdTime; a seeded unpaid order without one is dated at the server's
// start. Own tables:
//   refunds  {id, orderId, paId (the buyer), refundFee, refundPoint, reason, status (1 waiting for the merchant,
//             2 refused, 3 appealed to customer service, 4 refunding, 5 refunded, 6 failed or revoked), orderPayType, expire,
//             refundTraces [{refundStatus, time, content}]}
//   charges  {id, orderId, amount (cents), channel, paid}: the Ping++ charges handed to the app. Ping++'s
//             stand-in pays one (POST pingpp/charges/{id}/pay, its credential's url) only when a test made it
//             answer paid; pay/result then marks the order paid. Nothing else does.
//   expresses {id (the express number), number, expName, logo, deliverystatus, list [{status, time}]}
package com.tordatec.stub.api;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.math.BigDecimal;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.function.Consumer;
import java.util.function.Supplier;

final class OrderArea implements Area {
    private static final long UNPAID_MINUTES = 15;

    private final Store store;
    private final Supplier<String> baseUrl;

    OrderArea(Store store, Supplier<String> baseUrl) {
        this.store = store;
        this.baseUrl = baseUrl;
        String start = now();
        for (JSONObject o : store.rows("orders", r -> true))
            if (o.getIntValue("status") == 0 && Store.nz(o.getString("createdTime")).isEmpty()) o.put("createdTime", start);
    }

    @Override
    public Object route(String route, Map<String, String> p, String authorization) {
        switch (route) {
            case "GET /order/listForUser":
                return list(store.authUser(authorization, p.get("accountId")), p);
            case "GET /order/cancel":
                return cancel(mine(store.authUser(authorization, p.get("pay_account_id")), p.get("id")));
            case "POST /shop/order/receipt":
                return receipt(mine(store.tokenUser(authorization), p.get("orderId")));
            case "POST /order":
                return create(p, authorization);
            case "POST /citywide/order/pay":
                return pay(mine(store.tokenUser(authorization), p.get("order_id")), p.get("pay_type"));
            case "GET /pay/result":
                return payResult(mine(store.tokenUser(authorization), p.get("id")));
            case "POST /citywide/order/consumeCode/verification": // the buyer's side (ShopArea serves the shop's)
                return consume(store.authUser(authorization, p.get("caid")), p);
            case "POST /refund/apply":
                return applyRefund(store.tokenUser(authorization), p);
            case "POST /refund/appeal":
                return appeal(refund(store.authUser(authorization, p.get("payAccountId")), p.get("refundId")), p.get("reason"));
            case "GET /refund/revoke":
                return revoke(refund(store.tokenUser(authorization), p.get("id")));
            case "GET /express/query":
                return express(p.get("expressNo"));
            default:
                if (route.matches("GET /order/\\d+"))
                    return detail(mine(store.tokenUser(authorization), route.substring(11)));
                if (route.matches("GET /refund/\\d+"))
                    return refundDetail(refund(store.authUser(authorization, p.get("pay_account_id")), route.substring(12)));
                if (route.startsWith("GET /collect/")) {
                    store.tokenUser(authorization);
                    return collect(route.substring(13), p);
                }
                if (route.matches("POST /pingpp/charges/[^/]+/pay"))
                    return payCharge(route.substring(21, route.length() - 4));
                return ApiServer.NOT_SERVED;
        }
    }

    /** order/listForUser: the buyer's orders of a tab, newest first, 10 (page_size) a page. */
    private JSONObject list(JSONObject user, Map<String, String> p) {
        int type = number(p.get("type"), 1), page = Math.max(1, number(p.get("page"), 1));
        int size = Math.max(1, number(p.get("page_size"), 10));
        List<JSONObject> found = new ArrayList<>();
        for (JSONObject o : store.rows("orders", r -> true)) {
            if (!user.getString("id").equals(o.getString("pay_account_id"))) continue;
            int status = status(o);
            boolean refunded = o.getJSONObject("refund") != null;
            if (type == 1 || type == 2 && status == 0 || type == 3 && status == 2 || type == 4 && status == 3
                    || type == 5 && refunded) found.add(o);
        }
        found.sort((a, b) -> Long.compare(millis(b.get("createdTime")), millis(a.get("createdTime"))) != 0
                ? Long.compare(millis(b.get("createdTime")), millis(a.get("createdTime")))
                : Long.compare(Long.parseLong(b.getString("id")), Long.parseLong(a.getString("id"))));
        JSONArray data = new JSONArray();
        for (int i = (page - 1) * size; i < Math.min(found.size(), page * size); i++) data.add(view(found.get(i)));
        JSONObject out = new JSONObject(true);
        out.put("totalPage", (found.size() + size - 1) / size);
        out.put("data", data);
        return out;
    }

    /** order/cancel: an unpaid order is closed. */
    private Object cancel(JSONObject order) {
        if (status(order) != 0) throw Store.fail("订单状态已变更,无法取消");
        order.put("status", 4);
        return null;
    }

    /** shop/order/receipt: a shipped order is received, and so completed. */
    private Object receipt(JSONObject order) {
        if (status(order) != 2 || order.getIntValue("deliveryType") != 2) throw Store.fail("该订单不是待收货订单");
        if (!order.getBooleanValue("isShipment")) throw Store.fail("商家尚未发货");
        order.put("status", 3);
        return null;
    }

    /**
     * POST order: a new unpaid order of any type (1 scan to pay, 3 activity, 4 fans pack, 8 membership ...) as
     * the request gives it, answered with its Ping++ charge. A call with no token names its buyer in paid.
     */
    private JSONObject create(Map<String, String> p, String authorization) {
        JSONObject buyer = authorization == null ? store.userById(Store.nz(p.get("paid")))
                : store.authUser(authorization, p.get("paid"));
        if (buyer == null) throw Store.fail("账户不存在");
        BigDecimal total = amount(p.get("total"));
        int type = number(p.get("type"), 0);
        if (type == 3 && total.compareTo(new BigDecimal(100)) != 0 && total.compareTo(new BigDecimal(500)) != 0)
            throw Store.fail("本活动暂时仅支持100元档,500元档");
        String payType = payType(p.get("pay_type"));
        JSONObject merchant = null;
        String merchantId = Store.nz(p.get("merchant_id"));
        if (!merchantId.isEmpty() && !merchantId.equals("0")) {
            merchant = store.row("merchants", merchantId);
            if (merchant == null || !merchant.getString("accountId").equals(p.get("caid"))) throw Store.fail("收款码无效");
        }
        if ((type == 1 || type == 3) && store.userById(Store.nz(p.get("caid"))) == null) throw Store.fail("收款码无效");
        JSONObject order = store.newOrder(buyer, Store.nz(p.get("caid")), merchant, type, number(p.get("ctype"), 0), total);
        order.put("totalGoodsNum", "0");
        order.put("payPoint", "0");
        order.put("orderItems", new JSONArray());
        order.put("pay_type", Integer.parseInt(payType));
        for (String k : new String[] {"batch_no", "employee_account_id", "province", "city", "area", "delivery"})
            if (!Store.nz(p.get(k)).isEmpty()) order.put(k, p.get(k));
        return charge(order, payType);
    }

    /** citywide/order/pay: a Ping++ charge for an unpaid order of the buyer. */
    private JSONObject pay(JSONObject order, String payType) {
        if (status(order) != 0) throw Store.fail(order.getIntValue("status") == 4 ? "订单已关闭" : "订单已支付");
        order.put("pay_type", Integer.parseInt(payType(payType)));
        return charge(order, payType(payType));
    }

    /** pay/result: an unpaid order whose charge Ping++ has paid is paid now; answers the order's status. */
    private JSONObject payResult(JSONObject order) {
        if (status(order) == 0) {
            for (JSONObject c : store.rows("charges", r -> true))
                if (c.getString("orderId").equals(order.getString("id")) && c.getBooleanValue("paid")) {
                    boolean goods = order.getIntValue("type") == 5 || order.getIntValue("type") == 6;
                    order.put("status", goods ? 2 : 3);
                    order.put("pay_type", c.getString("channel").equals("alipay") ? 10000 : 20000);
                    if (goods && order.getIntValue("deliveryType") != 2 && Store.nz(order.getString("consumeCode")).isEmpty())
                        order.put("consumeCode", String.format("%08d", 10000000 + Long.parseLong(order.getString("id")) % 90000000));
                    for (Consumer<JSONObject> paid : store.onPaid) paid.accept(order);
                    break;
                }
        }
        JSONObject out = new JSONObject(true);
        out.put("id", order.getString("id"));
        out.put("status", status(order));
        return out;
    }

    /** The stand-in for the wallet paying a charge through Ping++ (called by Ping++'s stand-in only). */
    private Object payCharge(String chargeId) {
        JSONObject c = store.row("charges", chargeId);
        if (c == null) throw Store.fail("支付凭据无效");
        c.put("paid", true);
        return null;
    }

    /**
     * consumeCode/verification, the buyer's side: a paid order to be used at the merchant is used up, when the
     * merchant is the order's and the caller its buyer; answers the order's id.
     */
    private String consume(JSONObject caller, Map<String, String> p) {
        String code = Store.nz(p.get("consumeCode")), merchantId = Store.nz(p.get("merchantId"));
        if (code.isEmpty()) throw Store.fail("获取消费码失败");
        for (JSONObject o : store.rows("orders", r -> true)) {
            if (!code.equals(o.getString("consumeCode"))) continue;
            JSONObject m = store.row("merchants", merchantId);
            if (o.getJSONObject("merchant") == null || !merchantId.equals(o.getJSONObject("merchant").getString("id")) || m == null)
                throw Store.fail("该消费码不属于本店");
            if (!caller.getString("id").equals(o.getString("pay_account_id"))) throw Store.fail("该消费码不属于本店");
            if (status(o) != 2) throw Store.fail(o.getIntValue("status") == 3 ? "该消费码已使用" : "该订单当前不能消费");
            o.put("status", 3);
            return o.getString("id");
        }
        throw Store.fail("消费码无效");
    }

    /** refund/apply: a paid, unused order's refund goes to its merchant; answers {id, paId}. */
    private JSONObject applyRefund(JSONObject user, Map<String, String> p) {
        JSONObject order = mine(user, p.get("orderId"));
        JSONObject active = order.getJSONObject("refund");
        if (active != null && active.getIntValue("status") <= 4) throw Store.fail("该订单已申请退款,请勿重复申请");
        if (status(order) != 2 || order.getIntValue("deliveryType") == 2) throw Store.fail("当前订单状态不可退款");
        BigDecimal fee = amount(p.get("refundFee")), point = new BigDecimal(Store.nz(p.get("refundPoint")).isEmpty() ? "0" : p.get("refundPoint"));
        if (fee.compareTo(new BigDecimal(order.getString("total"))) > 0
                || point.compareTo(new BigDecimal(Store.nz(order.getString("payPoint")).isEmpty() ? "0" : order.getString("payPoint"))) > 0)
            throw Store.fail("退款金额不能大于实付金额");
        String reason = Store.nz(p.get("reason"));
        if (reason.isEmpty()) throw Store.fail("请选择退款原因");
        JSONObject r = new JSONObject(true);
        r.put("id", store.nextId("refunds"));
        r.put("orderId", order.getString("id"));
        r.put("paId", user.getString("id"));
        r.put("refundFee", fee.doubleValue());
        r.put("refundPoint", point.doubleValue());
        r.put("reason", reason);
        r.put("orderPayType", order.getIntValue("pay_type") == 10000 ? 10000 : 20000);
        r.put("expire", now());
        r.put("refundTraces", new JSONArray());
        store.table("refunds").add(r);
        store.refundStep(r, 1, reason);
        order.put("status", 5);
        JSONObject out = new JSONObject(true);
        out.put("id", r.getString("id"));
        out.put("paId", r.getString("paId"));
        return out;
    }

    private JSONObject refundDetail(JSONObject r) {
        JSONObject out = (JSONObject) r.clone();
        out.remove("orderId");
        out.remove("paId");
        return out;
    }

    /** refund/appeal: a refund the merchant has not granted (waiting or refused) goes to customer service. */
    private String appeal(JSONObject r, String reason) {
        if (Store.nz(reason).isEmpty()) throw Store.fail("请填写申诉原因");
        if (r.getIntValue("status") == 3) throw Store.fail("客服已介入,请耐心等待");
        if (r.getIntValue("status") > 3) throw Store.fail("退款已处理,不能申诉");
        store.refundStep(r, 3, reason.trim());
        return "true";
    }

    /** refund/revoke: the buyer takes back a refund not yet refunding; the order is usable again. */
    private String revoke(JSONObject r) {
        if (r.getIntValue("status") > 3) throw Store.fail("当前退款状态不可撤销");
        store.refundStep(r, 6, "用户撤销退款");
        JSONObject order = store.row("orders", r.getString("orderId"));
        order.put("status", 2);
        order.remove("refund");
        return "true";
    }

    /** order/{id}: the buyer's order with its merchant's address, phone and place. */
    private JSONObject detail(JSONObject order) {
        JSONObject out = view(order);
        JSONObject m = order.getJSONObject("merchant") == null ? null : store.row("merchants", order.getJSONObject("merchant").getString("id"));
        if (m != null) {
            JSONObject merchant = brief(m);
            for (String k : new String[] {"img", "address", "tel", "lat", "lon"}) merchant.put(k, m.get(k));
            out.put("merchant", merchant);
        }
        return out;
    }

    /** express/query: the tracking of an express number. */
    private Object express(String number) {
        if (Store.nz(number).isEmpty()) throw Store.fail("快递单号不能为空");
        return store.row("expresses", number.trim());
    }

    /** collect/{cid}: whom a scanned cashier code pays: the merchant named (the payee's own), else the payee. */
    private JSONObject collect(String cid, Map<String, String> p) {
        JSONObject payee = store.userById(cid);
        if (payee == null) throw Store.fail("收款码无效");
        JSONObject m = null;
        String merchantId = Store.nz(p.get("merchantId"));
        for (JSONObject r : store.rows("merchants", r -> true))
            if (r.getString("accountId").equals(cid) && merchantId.equals(r.getString("id"))) m = r;
        if (!merchantId.isEmpty() && m == null) throw Store.fail("收款码无效");
        JSONObject out = new JSONObject(true);
        out.put("ctype", number(p.get("ctype"), 2));
        out.put("name", m != null ? m.getString("name") : Store.nz(payee.getString("nickname")).isEmpty()
                ? payee.getString("phone").substring(0, 3) + "****" + payee.getString("phone").substring(7) : payee.getString("nickname"));
        out.put("img", m != null ? m.getString("img") : payee.getString("avatar"));
        return out;
    }

    /** A Ping++ charge for the order: what the SDK takes, with the order's id as orderNo. */
    private JSONObject charge(JSONObject order, String payType) {
        String channel = payType.equals("10000") ? "alipay" : "wx";
        JSONObject c = new JSONObject(true);
        c.put("id", "ch" + (store.rows("charges", r -> true).size() + 1) + "o" + order.getString("id"));
        c.put("orderId", order.getString("id"));
        c.put("amount", new BigDecimal(order.getString("total")).movePointRight(2).intValue());
        c.put("channel", channel);
        c.put("paid", false);
        store.table("charges").add(c);
        JSONObject out = new JSONObject(true);
        out.put("id", c.getString("id"));
        out.put("object", "charge");
        out.put("orderNo", order.getString("id"));
        out.put("order_no", order.getString("no"));
        out.put("amount", c.get("amount"));
        out.put("channel", channel);
        out.put("paid", false);
        JSONObject credential = new JSONObject(true);
        credential.put("object", "credential");
        credential.put(channel, JSON.parseObject("{\"url\":\"" + baseUrl.get() + "/pingpp/charges/" + c.getString("id") + "/pay\"}"));
        out.put("credential", credential);
        return out;
    }

    /** The order of this id bought by the user. */
    private JSONObject mine(JSONObject user, String id) {
        JSONObject o = store.row("orders", Store.nz(id));
        if (o == null || !user.getString("id").equals(o.getString("pay_account_id"))) throw Store.fail("订单不存在");
        return o;
    }

    /** The refund of this id asked by the user. */
    private JSONObject refund(JSONObject user, String id) {
        JSONObject r = store.row("refunds", Store.nz(id));
        if (r == null || !user.getString("id").equals(r.getString("paId"))) throw Store.fail("退款记录不存在");
        return r;
    }


    /** An order's status, an unpaid one closed once its 15 minutes are over. */
    private static int status(JSONObject o) {
        if (o.getIntValue("status") == 0 && millis(o.get("createdTime")) + UNPAID_MINUTES * 60_000 < System.currentTimeMillis())
            o.put("status", 4);
        return o.getIntValue("status");
    }

    /** An order as the app reads it: createdTime as date text, paid as the buyer. */
    private static JSONObject view(JSONObject o) {
        JSONObject out = (JSONObject) o.clone();
        out.put("createdTime", text(millis(o.get("createdTime"))));
        if (out.getString("paid") == null) out.put("paid", o.getString("pay_account_id"));
        if (Store.nz(out.getString("consumeCode")).isEmpty()) out.remove("consumeCode");
        return out;
    }

    private static JSONObject brief(JSONObject merchant) {
        JSONObject m = new JSONObject(true);
        m.put("id", merchant.getString("id"));
        m.put("name", merchant.getString("name"));
        return m;
    }

    private static BigDecimal amount(String s) {
        try {
            BigDecimal a = new BigDecimal(Store.nz(s));
            if (a.signum() > 0) return a;
        } catch (NumberFormatException e) {
            // falls through to the refusal
        }
        throw Store.fail("请输入正确的付款金额");
    }

    private static String payType(String s) {
        if (!"10000".equals(s) && !"20000".equals(s)) throw Store.fail("不支持的支付方式");
        return s;
    }

    private static int number(String s, int otherwise) {
        try {
            return Integer.parseInt(Store.nz(s));
        } catch (NumberFormatException e) {
            return otherwise;
        }
    }

    /** Millis of a createdTime kept as millis or as "yyyy-MM-dd HH:mm:ss" text. */
    private static long millis(Object t) {
        if (t instanceof Number) return ((Number) t).longValue();
        try {
            return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA).parse(String.valueOf(t)).getTime();
        } catch (java.text.ParseException e) {
            return 0;
        }
    }

    private static String text(long millis) {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA).format(new Date(millis));
    }

    private static String now() {
        return text(System.currentTimeMillis());
    }
}

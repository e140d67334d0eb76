// Stand-in for the app's backend API (not the real one): the home page and merchants area. Categories
// (industry/*), cities (enable/city/list, city/info/regeo), home banners, merchant lists, detail and
// search, reports, the mini-program code of a share, and a cart's order (status 0, unpaid).
// Own tables: industries {id, pId ("0" top; "" for home-only entries such as 更多), name, img, home (place
// on the home page, 0 none)}, cities {id, code, name, hot, lat, lon}, reportTypes {id, name},
// reports {id, merchantId, type, tel, content, imgs, createdTime}. Merchants are listed while status is 2 (正常, past the audit).
package com.tordatec.stub.api;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;

import javax.imageio.ImageIO;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Map;
import java.util.function.Predicate;

final class MerchantArea implements Area {
    private final Store store;
    private final ApiServer server;

    MerchantArea(Store store, ApiServer server) {
        this.store = store;
        this.server = server;
    }

    @Override
    public Object route(String route, Map<String, String> p, String authorization) {
        switch (route) {
            case "GET /industry/index/list":
                return industries(r -> r.getIntValue("home") > 0, Comparator.comparingInt(r -> r.getIntValue("home")));
            case "GET /industry/tree/list": {
                JSONArray out = industries(r -> "0".equals(r.getString("pId")), null);
                for (Object top : out) ((JSONObject) top).put("subIndustries", industries(
                        r -> ((JSONObject) top).getString("id").equals(r.getString("pId")), null));
                return out;
            }
            case "GET /industry/listForMerchant":
                return industriesForMerchant(p);
            case "GET /enable/city/list":
                return cities();
            case "GET /city/info/regeo":
                return regeo(p);
            case "GET /advertisement/listForApp":
                return banners(p);
            case "GET /merchant/list":
                return page(merchants(p, Store.nz(p.get("name")), true), p);
            case "GET /solr/search":
                return search(p);
            case "GET /report/type/list":
                return store.table("reportTypes");
            case "POST /report/save":
                report(p);
                return null;
            case "POST /wx/getMinirQr": // also serves the exchange goods share (biz 2)
                return miniProgramCode(p);
            case "POST /order/app/api/order/create":
                return createOrder(p, authorization);
            default:
                if (route.startsWith("GET /merchant/info/")) return detail(route.substring(19), p);
                return ApiServer.NOT_SERVED;
        }
    }

    private JSONArray industries(Predicate<JSONObject> which, Comparator<JSONObject> order) {
        List<JSONObject> rows = store.rows("industries", which);
        if (order != null) rows.sort(order);
        JSONArray out = new JSONArray();
        for (JSONObject r : rows) out.add(Store.pick(r, "id", "name", "img"));
        return out;
    }

    /** industry/listForMerchant: "全部" under pId, then its sub-industries, each with its count of merchants. */
    private JSONObject industriesForMerchant(Map<String, String> p) {
        String pId = Store.nz(p.get("pId"));
        JSONObject parent = store.row("industries", pId);
        if (parent == null) throw Store.fail("分类不存在");
        JSONArray list = new JSONArray();
        list.add(industryCount(pId, "全部", p));
        for (Object o : store.table("industries")) {
            JSONObject r = (JSONObject) o;
            if (pId.equals(r.getString("pId"))) list.add(industryCount(r.getString("id"), r.getString("name"), p));
        }
        JSONObject out = new JSONObject(true);
        out.put("industries", list);
        return out;
    }

    private JSONObject industryCount(String id, String name, Map<String, String> p) {
        JSONObject c = new JSONObject(true);
        c.put("id", id);
        c.put("name", name);
        Map<String, String> q = new java.util.HashMap<>(p);
        q.put("industry", id);
        c.put("merchantNum", merchants(q, Store.nz(p.get("merchantName")), false).size());
        return c;
    }

    private JSONObject cities() {
        JSONArray hots = new JSONArray(), list = new JSONArray();
        for (Object o : store.table("cities")) {
            JSONObject r = (JSONObject) o, c = Store.pick(r, "code", "name");
            if (r.getBooleanValue("hot")) hots.add(c);
            list.add(c);
        }
        JSONObject out = new JSONObject(true);
        out.put("hots", hots);
        out.put("list", list);
        return out;
    }

    /** city/info/regeo: the open city whose centre lies within 80 km of the point, or no data. */
    private JSONObject regeo(Map<String, String> p) {
        double lat = Store.number(p.get("lat")), lon = Store.number(p.get("lon"));
        JSONObject best = null;
        double bestMetres = 80_000;
        for (Object o : store.table("cities")) {
            JSONObject r = (JSONObject) o;
            double m = metres(lat, lon, r.getDoubleValue("lat"), r.getDoubleValue("lon"));
            if (m < bestMetres) {
                bestMetres = m;
                best = r;
            }
        }
        return best == null ? null : Store.pick(best, "code", "name");
    }

    /** advertisement/listForApp: the banners of a sys, position and district, for the city when they name one. */
    private JSONArray banners(Map<String, String> p) {
        JSONArray out = new JSONArray();
        for (Object o : store.table("banners")) {
            JSONObject b = (JSONObject) o;
            if (!b.getString("sys").equals(p.get("sys")) || !b.getString("position").equals(p.get("position"))) continue;
            if (p.get("district") != null && !p.get("district").equals(b.getString("district"))) continue;
            if (b.getString("cityCode") != null && !b.getString("cityCode").equals(p.get("cityCode"))) continue;
            if (b.containsKey("status") && b.getIntValue("status") != 2) continue; // a shop's ad shows once approved
            out.add(Store.pick(b, "img", "type", "content"));
        }
        return out;
    }

    /**
     * Open merchants of the city (when one is asked) whose name holds the text, of the industry or its
     * sub-industries, within the distance (metres from lat/lon), in the order asked: sort 1 as listed,
     * 2 nearest, 3 best graded, 4 most sold. With goods, each carries its goodsList.
     */
    private List<JSONObject> merchants(Map<String, String> p, String name, boolean goods) {
        double lat = Store.number(p.get("lat")), lon = Store.number(p.get("lon"));
        String city = Store.nz(p.get("cityCode")), industry = Store.nz(p.get("industry")), distance = Store.nz(p.get("distance"));
        List<JSONObject> out = new ArrayList<>();
        for (Object o : store.table("merchants")) {
            JSONObject m = (JSONObject) o;
            if (m.getIntValue("status") != 2 || !m.getString("name").contains(name)) continue;
            if (!city.isEmpty() && !city.equals(m.getString("cityCode"))) continue;
            if (!industry.isEmpty() && !inIndustry(m.getString("industry"), industry)) continue;
            Double metres = lat == 0 && lon == 0 ? null : metres(lat, lon, m.getDoubleValue("lat"), m.getDoubleValue("lon"));
            if (!distance.isEmpty() && (metres == null || metres > Store.number(distance))) continue;
            out.add(listEntry(m, metres, goods));
        }
        String sort = Store.nz(p.get("sort"));
        if (sort.equals("2")) out.sort(Comparator.comparingDouble(m -> m.getDouble("metres") == null ? Double.MAX_VALUE : m.getDouble("metres")));
        if (sort.equals("3")) out.sort(Comparator.comparingInt((JSONObject m) -> m.getIntValue("grade")).reversed());
        if (sort.equals("4")) out.sort(Comparator.comparingInt((JSONObject m) -> m.getIntValue("monthSalesNum")).reversed());
        for (JSONObject m : out) m.remove("metres");
        return out;
    }

    private boolean inIndustry(String merchantIndustry, String industry) {
        for (String id = merchantIndustry; id != null; ) {
            if (id.equals(industry)) return true;
            JSONObject r = store.row("industries", id);
            id = r == null ? null : r.getString("pId");
        }
        return false;
    }

    private JSONObject listEntry(JSONObject m, Double metres, boolean goods) {
        JSONObject e = Store.pick(m, "id", "name", "img", "address", "perConsumeAmount", "grade", "monthSalesNum", "des");
        e.put("distance", metres == null ? "" : metres < 1000 ? Math.round(metres) + "m" : String.format("%.1fkm", metres / 1000));
        e.put("metres", metres);
        if (goods) e.put("goodsList", goodsOf(m.getString("id")));
        return e;
    }

    private JSONArray goodsOf(String merchantId) {
        JSONArray out = new JSONArray();
        for (Object o : store.table("goods"))
            if (merchantId.equals(((JSONObject) o).getString("merchantId")))
                out.add(Store.pick((JSONObject) o, "id", "name", "img", "price", "monthSales"));
        return out;
    }

    /** One page of rows: {page_total, total, data}. */
    private static JSONObject page(List<JSONObject> rows, Map<String, String> p) {
        int size = Math.max(1, (int) Store.number(p.get("page_size"))), page = Math.max(1, (int) Store.number(p.get("page")));
        JSONObject out = new JSONObject(true);
        out.put("page_total", (rows.size() + size - 1) / size);
        out.put("total", rows.size());
        out.put("data", rows.subList(Math.min(rows.size(), (page - 1) * size), Math.min(rows.size(), page * size)));
        return out;
    }

    /** solr/search: open merchants, and goods of open merchants, whose name holds the keyword. */
    private JSONObject search(Map<String, String> p) {
        String keyword = Store.nz(p.get("keyword"));
        if (keyword.isEmpty()) throw Store.fail("请输入搜索内容");
        List<JSONObject> rows = new ArrayList<>();
        for (JSONObject m : merchants(p, "", true)) {
            if (m.getString("name").contains(keyword)) rows.add(hit(m.getString("name"), m.getString("img"), "merchant", m.getString("id"), m));
            for (Object g : m.getJSONArray("goodsList")) {
                JSONObject goods = (JSONObject) g;
                if (goods.getString("name").contains(keyword))
                    rows.add(hit(goods.getString("name"), goods.getString("img"), "goods", goods.getString("id"), m));
            }
        }
        return page(rows, p);
    }

    private static JSONObject hit(String title, String img, String bizType, String bizId, JSONObject merchant) {
        JSONObject h = new JSONObject(true);
        h.put("title", title);
        h.put("img", img);
        h.put("bizType", bizType);
        h.put("bizId", bizId);
        h.put("merchant", merchant);
        return h;
    }

    private JSONObject openMerchant(String id) {
        JSONObject m = store.row("merchants", Store.nz(id));
        if (m == null || m.getIntValue("status") != 2) throw Store.fail("商家不存在或已下架");
        return m;
    }

    /** merchant/info/{id}: the merchant with its goods, and its distance from lat/lon. */
    private JSONObject detail(String id, Map<String, String> p) {
        JSONObject m = openMerchant(id);
        double lat = Store.number(p.get("lat")), lon = Store.number(p.get("lon"));
        JSONObject out = listEntry(m, lat == 0 && lon == 0 ? null : metres(lat, lon, m.getDoubleValue("lat"), m.getDoubleValue("lon")), true);
        out.remove("metres");
        out.putAll(Store.pick(m, "accountId", "imgs", "lat", "lon", "tel", "bl", "startTime", "endTime"));
        return out;
    }

    /** report/save: a report on an open merchant, of a listed type, with a phone, a description and uploaded photos. */
    private void report(Map<String, String> p) {
        JSONObject m = openMerchant(p.get("merchantId"));
        String type = Store.nz(p.get("type")), tel = Store.nz(p.get("tel")), content = Store.nz(p.get("content"));
        boolean known = false;
        for (Object o : store.table("reportTypes")) known |= ((JSONObject) o).getString("name").equals(type);
        if (!known) throw Store.fail("请选择举报类型");
        if (!tel.matches("^1[3-9]\\d{9}$")) throw Store.fail("请输入正确的手机号");
        if (content.isEmpty()) throw Store.fail("请对举报内容进行描述");
        String imgs = Store.nz(p.get("imgs"));
        String[] urls = imgs.isEmpty() ? new String[0] : imgs.split(";");
        if (urls.length > 3) throw Store.fail("最多上传3张图片");
        for (String url : urls) {
            Object[] f = store.file(url.substring(url.lastIndexOf('/') + 1));
            if (f == null || !"merchant/report".equals(f[1])) throw Store.fail("图片不存在,请重新上传");
        }
        JSONObject r = new JSONObject(true);
        r.put("id", store.nextId("reports"));
        r.put("merchantId", m.getString("id"));
        r.put("type", type);
        r.put("tel", tel);
        r.put("content", content);
        r.put("imgs", imgs);
        r.put("createdTime", System.currentTimeMillis());
        store.table("reports").add(r);
    }

    /** wx/getMinirQr: a QR image of the mini-program page with its scene, kept and served as a file. */
    private String miniProgramCode(Map<String, String> p) {
        String page = Store.nz(p.get("page")), scene = Store.nz(p.get("scene"));
        if (page.isEmpty() || scene.isEmpty()) throw Store.fail("参数错误");
        if ("1".equals(p.get("biz"))) openMerchant(scene);
        try {
            BitMatrix bits = new QRCodeWriter().encode(page + "?scene=" + scene, BarcodeFormat.QR_CODE, 280, 280);
            BufferedImage image = new BufferedImage(bits.getWidth(), bits.getHeight(), BufferedImage.TYPE_INT_RGB);
            for (int x = 0; x < bits.getWidth(); x++)
                for (int y = 0; y < bits.getHeight(); y++) image.setRGB(x, y, bits.get(x, y) ? 0 : 0xFFFFFF);
            ByteArrayOutputStream png = new ByteArrayOutputStream();
            ImageIO.write(image, "png", png);
            return server.fileUrl(store.keepFile("", "wx/minir", "minir-" + scene + ".png", png.toByteArray()));
        } catch (WriterException e) {
            throw new IllegalStateException(e);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    /**
     * order/app/api/order/create: a cart order (type 5) of the signed-in buyer (paid) to a merchant's owner
     * (caid), its goods at their prices and its total their sum; kept unpaid (status 0). Answers its id.
     */
    private String createOrder(Map<String, String> p, String authorization) {
        JSONObject buyer = store.authUser(authorization, p.get("paid"));
        JSONObject m = openMerchant(p.get("merchant_id"));
        if (!m.getString("accountId").equals(p.get("caid"))) throw Store.fail("商家信息有误");
        JSONArray wanted = JSON.parseArray(p.get("goods_list") == null ? "[]" : p.get("goods_list"));
        if (wanted.isEmpty()) throw Store.fail("请选择商品");
        JSONArray items = new JSONArray();
        BigDecimal total = BigDecimal.ZERO;
        int count = 0;
        for (Object o : wanted) {
            JSONObject w = (JSONObject) o;
            JSONObject g = store.row("goods", Store.nz(w.getString("id")));
            if (g == null || !m.getString("id").equals(g.getString("merchantId"))) throw Store.fail("商品不存在或已下架");
            BigDecimal price = new BigDecimal(g.getString("price"));
            if (w.getBigDecimal("price") == null || price.compareTo(w.getBigDecimal("price")) != 0) throw Store.fail("商品价格已变动,请重新下单");
            int num = w.getIntValue("number");
            if (num <= 0) throw Store.fail("商品数量有误");
            JSONObject item = new JSONObject(true);
            item.put("id", g.getString("id"));
            item.put("name", g.getString("name"));
            item.put("img", g.getString("img"));
            item.put("price", g.getString("price"));
            item.put("num", num);
            items.add(item);
            total = total.add(price.multiply(BigDecimal.valueOf(num)));
            count += num;
        }
        if (total.compareTo(new BigDecimal(Store.nz(p.get("total")).isEmpty() ? "-1" : p.get("total"))) != 0)
            throw Store.fail("订单金额有误");
        JSONObject order = store.newOrder(buyer, m.getString("accountId"), m, 5, 2, total);
        order.put("totalGoodsNum", count);
        order.put("payPoint", "0");
        order.put("consumeCode", "");
        order.put("orderItems", items);
        return order.getString("id");
    }

    /** Great-circle distance in metres. */
    private static double metres(double lat1, double lon1, double lat2, double lon2) {
        double dLat = Math.toRadians(lat2 - lat1), dLon = Math.toRadians(lon2 - lon1);
        double a = Math.sin(dLat / 2) * Math.sin(dLat / 2)
                + Math.cos(Math.toRadians(lat1)) * Math.cos(Math.toRadians(lat2)) * Math.sin(dLon / 2) * Math.sin(dLon / 2);
        return 6_371_000 * 2 * Math.atan2(Math.sqrt(a), Math.sqrt(1 - a));
    }
}

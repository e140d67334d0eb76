// Stand-in for the app's backend API (not the real one): the Mine tab's account calls: the profile's
// fields and avatar, shipping addresses over the shared addresses table and the region tree they are
// picked from, real-name certification, the login password and phone, and the version check.
// Tables of its own: regions {id (the code), name, parent (the code above, "0" for a province)},
// certificates {id, account_id, name, id_card_number, bank_card_number, bank_card_code},
// versions {id, type, num, content, url}.
package com.tordatec.stub.api;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Comparator;
import java.util.Date;
import java.util.Map;

final class AccountArea implements Area {
    private final Store store;

    AccountArea(Store store) {
        this.store = store;
    }

    @Override
    public Object route(String route, Map<String, String> p, String authorization) {
        switch (route) {
            case "POST /account/update":
                update(store.authUser(authorization, p.get("id")), p);
                return null;
            case "GET /account/address":
                return addresses(store.authUser(authorization, p.get("id")).getString("id"));
            case "POST /account/address":
                saveAddress(store.authUser(authorization, p.get("account_id")), null, p);
                return null;
            case "POST /account/address/update": {
                JSONObject u = store.authUser(authorization, p.get("account_id"));
                saveAddress(u, address(u, p.get("id")), p);
                return null;
            }
            case "GET /account/address/delete":
                deleteAddress(store.authUser(authorization, p.get("accountId")), p.get("id"));
                return null;
            case "GET /region/province":
                return regions("0", null);
            case "GET /region/city":
                return regions(Store.nz(p.get("province_code")), "province_code");
            case "GET /region/area":
                return regions(Store.nz(p.get("city_code")), "city_code");
            case "POST /account/identity/certificate":
                certify(store.authUser(authorization, p.get("account_id")), p);
                return null;
            case "POST /account/pwd":
                changePassword(store.authUser(authorization, p.get("account_id")), p);
                return null;
            case "POST /account/phone":
                changePhone(store.authUser(authorization, p.get("account_id")), p);
                return null;
            case "GET /version":
                return version(p);
            default:
                if (route.matches("POST /account/\\d+/avatar")) {
                    avatar(store.authUser(authorization, route.substring(14, route.lastIndexOf('/'))), p);
                    return null;
                }
                return ApiServer.NOT_SERVED;
        }
    }

    /** account/update: the one field sent (nickname, sex 0 保密 / 1 男 / 2 女, or birthday yyyy-MM-dd). */
    private static void update(JSONObject u, Map<String, String> p) {
        if (p.containsKey("nickname")) {
            String nickname = Store.nz(p.get("nickname"));
            if (nickname.isEmpty()) throw Store.fail("请输入新的昵称");
            if (nickname.length() > 16) throw Store.fail("昵称不能超过16个字");
            u.put("nickname", nickname);
        }
        if (p.containsKey("sex")) {
            if (!Store.nz(p.get("sex")).matches("[012]")) throw Store.fail("性别有误");
            u.put("sex", Integer.parseInt(p.get("sex")));
        }
        if (p.containsKey("birthday")) {
            String birthday = Store.nz(p.get("birthday"));
            try {
                SimpleDateFormat f = new SimpleDateFormat("yyyy-MM-dd");
                f.setLenient(false);
                if (f.parse(birthday).after(new Date())) throw Store.fail("生日不能晚于今天");
            } catch (ParseException e) {
                throw Store.fail("生日格式有误");
            }
            u.put("birthday", birthday);
        }
    }

    /** account/{id}/avatar: file_name is the url file/upload/ answered for this account's avatar. */
    private void avatar(JSONObject u, Map<String, String> p) {
        String url = Store.nz(p.get("file_name"));
        Object[] file = url.contains("/files/") ? store.file(url.substring(url.lastIndexOf('/') + 1)) : null;
        if (file == null || !u.getString("id").equals(file[0]) || !"avatar".equals(file[1])) throw Store.fail("请先上传头像");
        u.put("avatar", url);
    }

    /** The account's addresses, the default one first, then the newest first. */
    private JSONArray addresses(String accountId) {
        JSONArray out = new JSONArray();
        for (int i = 0; i < store.table("addresses").size(); i++)
            if (accountId.equals(store.table("addresses").getJSONObject(i).getString("account_id"))) out.add(store.table("addresses").get(i));
        out.sort(Comparator.comparing((Object a) -> !((JSONObject) a).getBooleanValue("isDefaults"))
                .thenComparing(a -> -Long.parseLong(((JSONObject) a).getString("id"))));
        return out;
    }

    private JSONObject address(JSONObject u, String id) {
        JSONObject a = store.row("addresses", Store.nz(id));
        if (a == null || !u.getString("id").equals(a.getString("account_id"))) throw Store.fail("收货地址不存在");
        return a;
    }

    /** account/address (a new one when a is null) or account/address/update; used 1 makes it the default. */
    private void saveAddress(JSONObject u, JSONObject a, Map<String, String> p) {
        String name = Store.nz(p.get("name")), tel = Store.nz(p.get("tel")), detail = Store.nz(p.get("detail"));
        if (name.isEmpty()) throw Store.fail("请收货人输入姓名");
        if (!tel.matches("^1[3-9]\\d{9}$")) throw Store.fail("请输入正确的联系方式");
        JSONObject area = store.row("regions", Store.nz(p.get("area")));
        JSONObject city = area == null ? null : store.row("regions", area.getString("parent"));
        if (city == null || !city.getString("id").equals(p.get("city")) || !city.getString("parent").equals(p.get("province")))
            throw Store.fail("请选择完整地区");
        if (detail.isEmpty()) throw Store.fail("请输入详细的地址描述");
        JSONArray mine = addresses(u.getString("id"));
        mine.remove(a);
        if (a == null) {
            a = new JSONObject(true);
            a.put("id", store.nextId("addresses"));
            a.put("account_id", u.getString("id"));
            store.table("addresses").add(a);
        }
        for (String k : new String[] {"name", "tel", "province", "city", "area", "info", "detail", "tag"}) a.put(k, Store.nz(p.get(k)));
        // the default is the one saved with used 1, or the only one
        boolean makeDefault = "1".equals(p.get("used")) || mine.isEmpty();
        if (makeDefault) for (int i = 0; i < mine.size(); i++) mine.getJSONObject(i).put("isDefaults", false);
        a.put("isDefaults", makeDefault);
    }

    /** account/address/delete: the newest one left takes over as the default. */
    private void deleteAddress(JSONObject u, String id) {
        JSONObject a = address(u, id);
        store.table("addresses").remove(a);
        JSONArray left = addresses(u.getString("id"));
        if (a.getBooleanValue("isDefaults") && !left.isEmpty()) left.getJSONObject(0).put("isDefaults", true);
    }

    /** region/province|city|area: the places under a code, as {code, name, <parentKey>}. */
    private JSONArray regions(String parent, String parentKey) {
        if (parentKey != null && store.row("regions", parent) == null) throw Store.fail("地区不存在");
        JSONArray out = new JSONArray();
        for (int i = 0; i < store.table("regions").size(); i++) {
            JSONObject r = store.table("regions").getJSONObject(i);
            if (!parent.equals(r.getString("parent"))) continue;
            JSONObject place = new JSONObject(true);
            place.put("code", Long.parseLong(r.getString("id")));
            place.put("name", r.getString("name"));
            if (parentKey != null) place.put(parentKey, Long.parseLong(parent));
            out.add(place);
        }
        return out;
    }

    /** account/identity/certificate: name, ID number and debit card with a code sent by sms/account/code; sets the trade password. */
    private void certify(JSONObject u, Map<String, String> p) {
        if (u.getIntValue("certified") == 2) throw Store.fail("您已认证,无需重复认证");
        String name = Store.nz(p.get("name")), idCard = Store.nz(p.get("id_card_number")).toUpperCase();
        String card = Store.nz(p.get("bank_card_number")), tp = Store.nz(p.get("tp"));
        if (name.isEmpty()) throw Store.fail("请输入姓名");
        if (!idCard.matches("\\d{17}[\\dX]")) throw Store.fail("请输入正确的身份证号码");
        if (!card.matches("\\d{15,19}") || Store.nz(p.get("bank_card_code")).isEmpty()) throw Store.fail("请绑定平台支持的银行卡号");
        if (!tp.matches("\\d{6}")) throw Store.fail("请设置六位交易密码");
        store.useSms(u.getString("phone"), Store.ACCOUNT_SMS, Store.nz(p.get("sms_code")));
        JSONObject c = new JSONObject(true);
        c.put("id", store.nextId("certificates"));
        c.put("account_id", u.getString("id"));
        c.put("name", name);
        c.put("id_card_number", idCard);
        c.put("bank_card_number", card);
        c.put("bank_card_code", p.get("bank_card_code"));
        store.table("certificates").add(c);
        u.put("name", name);
        u.put("certified", 2);
        u.put("tp", tp);
        u.put("tp_status", 2);
    }

    /** account/pwd: a new login password for the account's own phone, with a type 4 code. */
    private void changePassword(JSONObject u, Map<String, String> p) {
        if (!u.getString("phone").equals(Store.nz(p.get("phone")))) throw Store.fail("手机号与账户不符");
        String password = Store.checkPassword(p);
        store.useSms(u.getString("phone"), "4", Store.nz(p.get("code")));
        u.put("password", password);
    }

    /** account/phone: a new phone, not yet registered, with the type 3 code sent to it. */
    private void changePhone(JSONObject u, Map<String, String> p) {
        String phone = Store.phone(p);
        if (store.byPhone(phone) != null) throw Store.fail("该手机号已注册");
        store.useSms(phone, "3", Store.nz(p.get("code")));
        u.put("phone", phone);
    }

    /** version: the newest version of the app of this type ({num, content, url}), or null when there is none. */
    private JSONObject version(Map<String, String> p) {
        JSONObject newest = null;
        for (int i = 0; i < store.table("versions").size(); i++) {
            JSONObject v = store.table("versions").getJSONObject(i);
            if (v.getString("type").equals(p.get("type")) && (newest == null || v.getIntValue("num") > newest.getIntValue("num")))
                newest = v;
        }
        if (newest == null) return null;
        JSONObject out = new JSONObject(true);
        out.put("num", newest.getIntValue("num"));
        out.put("content", newest.getString("content"));
        out.put("url", newest.getString("url"));
        return out;
    }
}

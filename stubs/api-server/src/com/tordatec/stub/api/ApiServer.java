// Stand-in for the app's backend API (not the real one): a small HTTP server on 127.0.0.1 that
// serves only the calls the app's screens make, under the same /v112 path prefix, with the envelope
// the app reads: {"code":..,"msg":"..","data":"<JSON text>"}; 20000 ok, 4444 forced logout,
// 40001 unbound third-party login, 40000 any other refusal.
package com.tordatec.stub.api;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.serializer.SerializerFeature;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public final class ApiServer {
    static final String PREFIX = "/v112";
    static final int OK = 20000;

    private final HttpServer http;
    private final Store store;
    /** The areas asked in turn for a route the calls below don't serve. */
    private final List<Area> areas = new ArrayList<>();

    private ApiServer(HttpServer http, Store store) {
        this.http = http;
        this.store = store;
        // one line an area
        areas.add(new AccountArea(store));
        areas.add(new MerchantArea(store, this));
        areas.add(new BalanceArea(store));
        areas.add(new AgentArea(store)); // before OrderArea: the membership's checks
        areas.add(new FansArea(store)); // before OrderArea: the gift pack's checks
        areas.add(new ExchangeArea(store)); // before OrderArea: an order paid with points
        areas.add(new ShopArea(store)); // before OrderArea: the merchant's side of consume codes
        areas.add(new OrderArea(store, this::baseUrl));
    }

    /** Starts on 127.0.0.1:port (0 = a free port) with state read from seed, or empty when it is null. */
    public static ApiServer start(int port, Path seedOrNull) throws IOException {
        HttpServer http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        ApiServer server = new ApiServer(http, new Store(seedOrNull));
        http.createContext("/", server::handle);
        http.start();
        return server;
    }

    public int port() {
        return http.getAddress().getPort();
    }

    public String baseUrl() {
        return "http://127.0.0.1:" + port() + PREFIX;
    }

    public void stop() {
        http.stop(0);
    }

    /** The last SMS code sent to this phone and not yet used, or null. */
    public String lastSmsCode(String phone) {
        synchronized (store) {
            return store.lastSmsCode(phone);
        }
    }

    /** A copy of the account with this phone (password, random_str, access_token, ... included), or null. */
    public Map<String, Object> user(String phone) {
        synchronized (store) {
            JSONObject u = store.byPhone(phone);
            return u == null ? null : JSON.parseObject(u.toJSONString());
        }
    }

    /** Copies of the rows of a shared table (orders, merchants, ...), for the tests to check. */
    public List<Map<String, Object>> rows(String table) {
        synchronized (store) {
            List<Map<String, Object>> out = new ArrayList<>();
            for (Object r : JSON.parseArray(store.table(table).toJSONString())) out.add((JSONObject) r);
            return out;
        }
    }

    /** An uploaded file as kept: {account_id, biz, name, bytes}, or null; url is what file/upload/ answered. */
    public Object[] uploaded(String url) {
        synchronized (store) {
            return store.file(url.substring(url.lastIndexOf('/') + 1));
        }
    }

    private void handle(HttpExchange ex) throws IOException {
        try {
            String path = ex.getRequestURI().getPath();
            if (path.startsWith("/files/")) {
                Object[] f;
                synchronized (store) {
                    f = store.file(path.substring(7));
                }
                if (f == null) send(ex, 404, "");
                else send(ex, 200, (byte[]) f[3]);
                return;
            }
            if (!path.startsWith(PREFIX + "/")) {
                send(ex, 404, "");
                return;
            }
            Map<String, String> p = params(ex);
            String route = ex.getRequestMethod() + " " + path.substring(PREFIX.length());
            Object data;
            synchronized (store) {
                data = route(route, p, ex.getRequestHeaders().getFirst("Authorization"));
            }
            if (data == NOT_SERVED) {
                send(ex, 404, "");
                return;
            }
            reply(ex, OK, route.equals("POST /sms/code") || route.equals("GET /sms/account/code") ? "验证码已发送" : "成功", data);
        } catch (Store.Fail f) {
            reply(ex, f.code, f.getMessage(), f.data);
        } catch (RuntimeException e) {
            e.printStackTrace();
            reply(ex, Store.FAIL, "服务器异常", null);
        }
    }

    static final Object NOT_SERVED = new Object();

    /** Data sent as JSON in the envelope, not as JSON text: for the calls the app reads whole (MyShopResult). */
    static final class Raw {
        final Object value;

        Raw(Object value) {
            this.value = value;
        }
    }

    /** The answer's data for a route (null when there is none), or NOT_SERVED (404). */
    private Object route(String route, Map<String, String> p, String authorization) {
        switch (route) {
            case "GET /advertisement/getForApp":
                return store.banner(p);
            case "GET /account/exist":
                return store.exist(p);
            case "POST /sms/code":
                store.sendSms(p);
                return null;
            case "POST /passport/signin":
                return store.signin(p);
            case "POST /passport/rest":
                store.resetPassword(p);
                return null;
            case "POST /passport/setPwd":
                store.setPassword(p);
                return null;
            case "POST /account/delete":
                store.delete(store.authUser(authorization, p.get("id")));
                return null;
            case "POST /file/upload/": {
                if (p.get(FILE) == null) throw Store.fail("请选择文件");
                String name = store.keepFile(p.get("account_id"), p.get("biz"), p.get(FILE_NAME),
                        p.get(FILE).getBytes(StandardCharsets.ISO_8859_1));
                JSONObject out = new JSONObject(true);
                out.put("url", fileUrl(name));
                return out;
            }
            default:
                if (route.matches("GET /account/\\d+"))
                    return Store.profile(store.authUser(authorization, route.substring(13)));
                for (Area a : areas) {
                    Object data = a.route(route, p, authorization);
                    if (data != NOT_SERVED) return data;
                }
                return NOT_SERVED;
        }
    }

    /** Where a kept file is served. */
    String fileUrl(String name) {
        return "http://127.0.0.1:" + port() + "/files/" + name;
    }

    /** The parameters under which a multipart body's file part comes: its bytes (as ISO-8859-1 text) and its name. */
    private static final String FILE = "\0file", FILE_NAME = "\0file_name";

    /** Query parameters, then the body: a JSON object, multipart parts or form fields. */
    private static Map<String, String> params(HttpExchange ex) throws IOException {
        Map<String, String> p = new HashMap<>();
        decodeForm(ex.getRequestURI().getRawQuery(), p);
        ByteArrayOutputStream buf = new ByteArrayOutputStream();
        try (InputStream in = ex.getRequestBody()) {
            byte[] b = new byte[8192];
            for (int n; (n = in.read(b)) > 0; ) buf.write(b, 0, n);
        }
        String type = String.valueOf(ex.getRequestHeaders().getFirst("Content-Type"));
        if (type.startsWith("multipart/form-data")) {
            multipart(new String(buf.toByteArray(), StandardCharsets.ISO_8859_1), type.substring(type.indexOf("boundary=") + 9), p);
            return p;
        }
        String body = new String(buf.toByteArray(), StandardCharsets.UTF_8).trim();
        if (body.startsWith("{")) {
            try {
                for (Map.Entry<String, Object> e : JSON.parseObject(body).entrySet())
                    if (e.getValue() != null) p.put(e.getKey(), e.getValue().toString());
            } catch (RuntimeException e) {
                throw Store.fail("参数错误");
            }
        } else {
            decodeForm(body, p);
        }
        return p;
    }

    /** Text parts as parameters (UTF-8); the part with a filename as FILE and FILE_NAME. */
    private static void multipart(String body, String boundary, Map<String, String> p) {
        for (String part : body.split("--" + boundary.replace("\"", ""))) {
            int head = part.indexOf("\r\n\r\n");
            if (head < 0) continue;
            String headers = part.substring(0, head), content = part.substring(head + 4, Math.max(head + 4, part.length() - 2));
            java.util.regex.Matcher name = java.util.regex.Pattern.compile("name=\"([^\"]*)\"").matcher(headers);
            java.util.regex.Matcher file = java.util.regex.Pattern.compile("filename=\"([^\"]*)\"").matcher(headers);
            if (file.find()) {
                p.put(FILE, content);
                p.put(FILE_NAME, file.group(1));
            } else if (name.find()) {
                p.put(name.group(1), new String(content.getBytes(StandardCharsets.ISO_8859_1), StandardCharsets.UTF_8));
            }
        }
    }

    private static void decodeForm(String s, Map<String, String> p) throws UnsupportedEncodingException {
        if (s == null || s.isEmpty()) return;
        for (String pair : s.split("&")) {
            int i = pair.indexOf('=');
            if (i > 0) p.put(URLDecoder.decode(pair.substring(0, i), "UTF-8"), URLDecoder.decode(pair.substring(i + 1), "UTF-8"));
        }
    }

    private static void reply(HttpExchange ex, int code, String msg, Object data) throws IOException {
        Map<String, Object> root = new LinkedHashMap<>();
        root.put("code", code);
        root.put("msg", msg);
        root.put("data", data == null || data instanceof String ? data : data instanceof Raw ? ((Raw) data).value : JSON.toJSONString(data));
        send(ex, 200, JSON.toJSONString(root, SerializerFeature.WriteMapNullValue));
    }

    private static void send(HttpExchange ex, int status, String body) throws IOException {
        ex.getResponseHeaders().set("Content-Type", "application/json;charset=UTF-8");
        send(ex, status, body.getBytes(StandardCharsets.UTF_8));
    }

    private static void send(HttpExchange ex, int status, byte[] bytes) throws IOException {
        ex.sendResponseHeaders(status, bytes.length == 0 ? -1 : bytes.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(bytes);
        }
    }

    /** Runs alone: java ... com.tordatec.stub.api.ApiServer [port, default 11200] [seed file]. */
    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 11200;
        Path seed = Paths.get(args.length > 1 ? args[1] : "stubs/api-server/seed.json");
        ApiServer server = start(port, Files.exists(seed) ? seed : null);
        System.out.println("API stand-in at " + server.baseUrl() + (Files.exists(seed) ? " (seed " + seed + ")" : " (empty)"));
    }
}

// Stand-in for the app's backend API (not the real one): a small HTTP server on 127.0.0.1 that
// serves only the calls the built jobs make, under the same /v112 path prefix, with the envelope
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
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

public final class ApiServer {
    static final String PREFIX = "/v112";
    static final int OK = 20000;

    private final HttpServer http;
    private final Store store;

    private ApiServer(HttpServer http, Store store) {
        this.http = http;
        this.store = store;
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

    private void handle(HttpExchange ex) throws IOException {
        try {
            String path = ex.getRequestURI().getPath();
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
            reply(ex, OK, route.equals("POST /sms/code") ? "验证码已发送" : "成功", data);
        } catch (Store.Fail f) {
            reply(ex, f.code, f.getMessage(), f.data);
        } catch (RuntimeException e) {
            e.printStackTrace();
            reply(ex, Store.FAIL, "服务器异常", null);
        }
    }

    private static final Object NOT_SERVED = new Object();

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
            default:
                if (route.startsWith("GET /account/") && route.indexOf('/', 13) < 0)
                    return Store.profile(store.authUser(authorization, route.substring(13)));
                return NOT_SERVED;
        }
    }

    /** Query parameters, then the body: a JSON object or form fields. */
    private static Map<String, String> params(HttpExchange ex) throws IOException {
        Map<String, String> p = new HashMap<>();
        decodeForm(ex.getRequestURI().getRawQuery(), p);
        ByteArrayOutputStream buf = new ByteArrayOutputStream();
        try (InputStream in = ex.getRequestBody()) {
            byte[] b = new byte[8192];
            for (int n; (n = in.read(b)) > 0; ) buf.write(b, 0, n);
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
        root.put("data", data == null || data instanceof String ? data : JSON.toJSONString(data));
        send(ex, 200, JSON.toJSONString(root, SerializerFeature.WriteMapNullValue));
    }

    private static void send(HttpExchange ex, int status, String body) throws IOException {
        byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", "application/json;charset=UTF-8");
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

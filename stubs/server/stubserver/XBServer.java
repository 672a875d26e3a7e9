// Stand-in of the app's HTTP server, for tests and the start command: a small in-process server
// (JDK HttpServer + Gson) that answers the app's endpoints from a state seeded by
// stubs/server/seed.json and changed by the requests.
package stubserver;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.security.SecureRandom;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;

/**
 * Keeps every user, token and code in one seeded JSON tree in memory and never writes it back.
 * Changes are lost when the process ends, and each start begins again from seed.json.
 */
public class XBServer {
    /** An answer with a non-zero code. */
    static class ApiError extends RuntimeException {
        final int code;

        ApiError(int code, String message) {
            super(message);
            this.code = code;
        }
    }

    /** A plain HTML page instead of an envelope. */
    record Page(String title, String... paragraphs) {
    }

    /** One request: its merged parameters and its token header. */
    class Req {
        final Map<String, String> params;
        final String token;

        Req(Map<String, String> params, String token) {
            this.params = params;
            this.token = token;
        }

        String get(String name) {
            return params.get(name);
        }

        /** The caller, or 401 when the token is missing or unknown. */
        JsonObject user() {
            JsonElement uid = token == null ? null : state.getAsJsonObject("tokens").get(token);
            JsonObject u = uid == null ? null : findUser("uid", uid.getAsString());
            if (u == null) throw new ApiError(401, "请先登录");
            return u;
        }
    }

    interface Handler {
        Object handle(Req r);
    }

    static final int CODE_NO_COIN = 2001;
    private static final Set<String> PRIVATE_USER_FIELDS = Set.of("phone", "coin", "point", "consume", "profile");
    private static final Gson GSON = new Gson();

    final JsonObject state;
    final Map<String, Handler> handlers = new HashMap<>();
    private final SecureRandom random = new SecureRandom();
    private HttpServer http;

    XBServer(JsonObject seed) {
        state = seed;
        state.add("codes", new JsonObject());
        state.add("tokens", new JsonObject());
        register();
    }

    public static XBServer start() {
        try {
            String seed = Files.readString(Path.of("stubs/server/seed.json"), StandardCharsets.UTF_8);
            XBServer s = new XBServer(JsonParser.parseString(seed).getAsJsonObject());
            s.http = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
            s.http.createContext("/", s::serve);
            s.http.createContext(WalletRoutes.FILES, ex -> WalletRoutes.serveFile(s, ex));
            s.http.start();
            return s;
        } catch (IOException e) {
            throw new IllegalStateException("stand-in server failed to start", e);
        }
    }

    public String host() {
        return "http://127.0.0.1:" + http.getAddress().getPort() + "/";
    }

    /** The last code sent to the phone and not yet used, or null. */
    public String codeSentTo(String phone) {
        synchronized (state) {
            JsonElement c = state.getAsJsonObject("codes").get(phone);
            return c == null ? null : c.getAsString();
        }
    }

    /** A new token for the user, as a login would give: tests act as other users with it. */
    public String tokenFor(long uid) {
        synchronized (state) {
            String token = newToken();
            state.getAsJsonObject("tokens").addProperty(token, uid);
            return token;
        }
    }

    public void stop() {
        http.stop(0);
    }

    private void register() {
        handlers.put("/config/app/global", r -> data("config", state.get("config")));
        handlers.put("/phoneCode/send", r -> {
            String phone = r.get("phone");
            if (phone == null || !phone.matches("1\\d{10}")) throw new ApiError(1001, "请输入正确的手机号");
            // The code is only stored, not sent by SMS. Tests read it back through codeSentTo.
            state.getAsJsonObject("codes").addProperty(phone, String.format("%04d", random.nextInt(10000)));
            return new JsonObject();
        });
        handlers.put("/user/login/phone", r -> {
            String phone = r.get("phone");
            if (phone == null || phone.isBlank()) throw new ApiError(1001, "请输入手机号");
            String code = codeSentTo(phone);
            if (code == null || !code.equals(r.get("code"))) throw new ApiError(1002, "验证码错误");
            state.getAsJsonObject("codes").remove(phone);
            JsonObject u = findUser("phone", phone);
            if (u == null) {
                u = new JsonObject();
                u.addProperty("uid", nextUid());
                u.addProperty("phone", phone);
                u.addProperty("nick", "");
                u.addProperty("gender", 0);
                u.addProperty("portrait", "");
                u.addProperty("coin", 0);
                u.addProperty("point", 0);
                state.getAsJsonArray("users").add(u);
            }
            String token = newToken();
            state.getAsJsonObject("tokens").add(token, u.get("uid"));
            JsonObject out = userJson(u);
            out.addProperty("token", token);
            return out;
        });
        handlers.put("/user/get_info", r -> {
            JsonObject me = r.user();
            String uid = r.get("uid");
            JsonObject u = uid == null || uid.isEmpty() ? me : user(uid);
            JsonObject out = userJson(u);
            if (u == me && u.has("profile")) out.add("profile", u.get("profile").deepCopy());
            return out;
        });
        handlers.put("/user/update_with_info", r -> {
            JsonObject me = r.user();
            String nick = r.get("nick"), gender = r.get("gender"), portrait = r.get("portrait");
            if (nick != null && nick.isBlank()) throw new ApiError(1003, "昵称不能为空");
            if (gender != null && !gender.equals("1") && !gender.equals("2")) throw new ApiError(1005, "请选择性别");
            if (nick != null) me.addProperty("nick", nick.trim());
            if (gender != null) me.addProperty("gender", Integer.parseInt(gender));
            if (portrait != null) me.addProperty("portrait", portrait);
            return userJson(me);
        });
        CallRoutes.register(this);
        handlers.put("/agreement/user.html", r -> new Page("用户服务协议",
                "欢迎使用相伴。注册或使用本应用，即表示您同意本协议。",
                "请文明交友，不得发布违法、色情、暴力或侵犯他人权益的内容。",
                "账号仅限本人使用，请妥善保管验证码与登录状态。",
                "违反本协议的账号可能被限制或封禁。"));
        handlers.put("/agreement/privacy.html", r -> new Page("隐私政策",
                "我们重视您的隐私。本政策说明我们收集哪些信息以及如何使用。",
                "我们收集您的手机号用于登录，收集昵称、性别和头像用于展示资料。",
                "未经您的同意，我们不会向第三方提供您的个人信息。",
                "您可以在设置中修改资料或注销账号。"));
        WalletRoutes.register(this);
        LiveRoutes.register(this);
        HomeRoutes.register(this);
        MineRoutes.register(this);
        ChatRoutes.register(this);
        DiscoverRoutes.register(this);
    }

    // ---- state helpers ----

    JsonObject findUser(String field, String value) {
        return byId(state.getAsJsonArray("users"), field, value);
    }

    /** The user with this uid, or error 1004. */
    JsonObject user(String uid) {
        JsonObject u = findUser("uid", String.valueOf(uid));
        if (u == null) throw new ApiError(1004, "用户不存在");
        return u;
    }

    /** The user's array in the state object named key (uid -> array), made empty when missing. */
    JsonArray mine(String key, JsonObject u) {
        if (!state.has(key)) state.add(key, new JsonObject());
        JsonObject all = state.getAsJsonObject(key);
        if (!all.has(CallRoutes.uid(u))) all.add(CallRoutes.uid(u), new JsonArray());
        return all.getAsJsonArray(CallRoutes.uid(u));
    }

    /** The first of the items whose field is value, or null. */
    static JsonObject byId(JsonArray items, String field, String value) {
        for (JsonElement e : items) {
            JsonObject o = e.getAsJsonObject();
            if (o.has(field) && o.get(field).getAsString().equals(value)) return o;
        }
        return null;
    }

    /** The request's page (from 1) of the items, of the request's size or the default. */
    static JsonArray page(Iterable<? extends JsonElement> items, Req r, int defaultSize) {
        int page = r.get("page") == null ? 1 : Integer.parseInt(r.get("page"));
        int size = r.get("size") == null ? defaultSize : Integer.parseInt(r.get("size"));
        int skip = (page - 1) * size;
        JsonArray out = new JsonArray();
        for (JsonElement e : items) if (skip-- <= 0 && out.size() < size) out.add(e);
        return out;
    }

    /** Takes coins from the user's balance and counts them spent, or fails with CODE_NO_COIN when it is short. */
    static void charge(JsonObject u, int coins) {
        int coin = u.get("coin").getAsInt();
        if (coin < coins) throw new ApiError(CODE_NO_COIN, "钻石不足，请先充值");
        u.addProperty("coin", coin - coins);
        u.addProperty("consume", (u.has("consume") ? u.get("consume").getAsInt() : 0) + coins);
    }

    /** Adds income points to the user. */
    static void earn(JsonObject u, int points) {
        u.addProperty("point", u.get("point").getAsInt() + points);
    }

    private long nextUid() {
        long max = 10000;
        for (JsonElement e : state.getAsJsonArray("users")) {
            max = Math.max(max, e.getAsJsonObject().get("uid").getAsLong());
        }
        return max + 1;
    }

    String newToken() {
        byte[] b = new byte[16];
        random.nextBytes(b);
        StringBuilder sb = new StringBuilder();
        for (byte x : b) sb.append(String.format("%02x", x));
        return sb.toString();
    }

    /** The user as other users see him: every field but the private ones. */
    static JsonObject userJson(JsonObject u) {
        JsonObject out = new JsonObject();
        for (Map.Entry<String, JsonElement> e : u.entrySet()) {
            if (!PRIVATE_USER_FIELDS.contains(e.getKey())) out.add(e.getKey(), e.getValue().deepCopy());
        }
        return out;
    }

    static JsonObject data(String key, JsonElement value) {
        JsonObject o = new JsonObject();
        o.add(key, value == null ? null : value.deepCopy());
        return o;
    }

    // ---- HTTP ----

    private void serve(HttpExchange ex) throws IOException {
        try (ex) {
            Handler h = handlers.get(ex.getRequestURI().getPath());
            JsonObject env = new JsonObject();
            Object result;
            try {
                if (h == null) throw new ApiError(404, "接口不存在");
                Req req = new Req(readParams(ex), ex.getRequestHeaders().getFirst("token"));
                synchronized (state) {
                    result = h.handle(req);
                }
                env.addProperty("code", 0);
                env.addProperty("message", "ok");
                if (!(result instanceof Page)) env.add("data", GSON.toJsonTree(result));
            } catch (ApiError e) {
                result = null;
                env.addProperty("code", e.code);
                env.addProperty("message", e.getMessage());
            } catch (RuntimeException e) {
                result = null;
                env.addProperty("code", 500);
                env.addProperty("message", "服务器错误");
            }
            if (result instanceof Page p) {
                send(ex, "text/html; charset=utf-8", html(p));
            } else {
                send(ex, "application/json; charset=utf-8", GSON.toJson(env));
            }
        }
    }

    private static String html(Page p) {
        StringBuilder sb = new StringBuilder("<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>")
                .append(p.title()).append("</title></head><body><h2>").append(p.title()).append("</h2>");
        for (String para : p.paragraphs()) sb.append("<p>").append(para).append("</p>");
        return sb.append("</body></html>").toString();
    }

    private static void send(HttpExchange ex, String type, String body) throws IOException {
        byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(200, bytes.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(bytes);
        }
    }

    /** Query string, form body and JSON object body merged into one map (the body wins). */
    static Map<String, String> readParams(HttpExchange ex) throws IOException {
        Map<String, String> params = new HashMap<>();
        parseForm(ex.getRequestURI().getRawQuery(), params);
        String body = new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8).trim();
        String type = String.valueOf(ex.getRequestHeaders().getFirst("Content-Type"));
        if (body.startsWith("{") && (type.contains("json") || !type.contains("form"))) {
            for (Map.Entry<String, JsonElement> e : JsonParser.parseString(body).getAsJsonObject().entrySet()) {
                JsonElement v = e.getValue();
                if (!v.isJsonNull()) params.put(e.getKey(), v.isJsonPrimitive() ? v.getAsString() : v.toString());
            }
        } else {
            parseForm(body, params);
        }
        return params;
    }

    private static void parseForm(String s, Map<String, String> into) {
        if (s == null || s.isEmpty()) return;
        for (String pair : s.split("&")) {
            if (pair.isEmpty()) continue;
            int i = pair.indexOf('=');
            String k = i < 0 ? pair : pair.substring(0, i);
            String v = i < 0 ? "" : pair.substring(i + 1);
            into.put(URLDecoder.decode(k, StandardCharsets.UTF_8), URLDecoder.decode(v, StandardCharsets.UTF_8));
        }
    }
}

// Wallet endpoints of the stand-in server: account, recharge items and WeChat orders (never paid),
// real-name certification and withdrawal account, Alipay face certification (never passed here),
// file upload and download, gifts. XBServer.register() adds them.
package stubserver;

import static stubserver.XBServer.byId;
import static stubserver.XBServer.charge;
import static stubserver.XBServer.data;
import static stubserver.XBServer.earn;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;
import com.sun.net.httpserver.HttpExchange;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Base64;
import java.util.Map;
import java.util.TreeMap;
import java.util.UUID;

import stubserver.XBServer.ApiError;
import stubserver.XBServer.Handler;

/**
 * Answers from the shared in-memory state alone. It makes no call to WeChat Pay, Alipay or any
 * storage service.
 */
final class WalletRoutes {
    /** Path of the uploaded files, PUT to store and GET to read. */
    static final String FILES = "/cos/files/";
    private static final String WX_APP_ID = "YOUR_WX_APP_ID";
    private static final String WX_PAY_KEY = "stand-in-pay-key";

    private WalletRoutes() {
    }

    static void register(XBServer s) {
        JsonObject state = s.state;
        state.add("real_auth", new JsonObject());
        state.add("files", new JsonObject());
        Map<String, Handler> h = s.handlers;

        h.put("/user/get_account", r -> data("account_info", account(r.user())));
        h.put("/pay/recharge/get_item", r -> data("list", state.get("recharge_items")));
        h.put("/pay/wechatApp/pay", r -> {
            r.user();
            if (byId(state.getAsJsonArray("recharge_items"), "id", r.get("item_id")) == null) throw new ApiError(1101, "请选择充值金额");
            JsonObject pay = new JsonObject();
            pay.addProperty("appid", WX_APP_ID);
            pay.addProperty("partnerid", "1900000109");
            // A real prepay id is issued by WeChat Pay when an order is placed. This one is random
            // and unknown to WeChat, so a payment started with it cannot go through there.
            pay.addProperty("prepayid", "wx" + UUID.randomUUID().toString().replace("-", ""));
            pay.addProperty("package", "Sign=WXPay");
            pay.addProperty("noncestr", UUID.randomUUID().toString().replace("-", ""));
            pay.addProperty("timestamp", String.valueOf(System.currentTimeMillis() / 1000));
            pay.addProperty("sign", sign(pay));
            return pay;
        });

        h.put("/user/realAuth/info", r -> realAuth(state, r.user()));
        h.put("/user/realAuth/apply", r -> {
            JsonObject a = realAuth(state, r.user());
            String name = r.get("name"), idCard = r.get("id_card");
            if (name == null || name.isBlank()) throw new ApiError(1201, "请输入真实姓名");
            if (idCard == null || !idCard.matches("\\d{17}[\\dXx]")) throw new ApiError(1202, "请输入18位身份证号");
            if ("0".equals(r.get("type"))) {
                String phone = r.get("phone"), alipay = r.get("alipay_account");
                String code = phone == null ? null : s.codeSentTo(phone);
                if (code == null || !code.equals(r.get("code"))) throw new ApiError(1002, "验证码错误");
                if (alipay == null || alipay.isBlank()) throw new ApiError(1204, "请输入支付宝账号");
                state.getAsJsonObject("codes").remove(phone);
                a.addProperty("phone", phone);
                a.addProperty("alipay_account", alipay.trim());
            } else {
                String photo = r.get("photo");
                if (photo == null || photo.isBlank()) throw new ApiError(1203, "请上传手持身份证照片");
                a.addProperty("photo", photo);
                a.addProperty("status", 1);
            }
            a.addProperty("name", name.trim());
            a.addProperty("id_card", idCard);
            return a;
        });
        h.put("/alipay/certify", r -> {
            r.user();
            // Points to a page served by this server instead of an Alipay certification link.
            return data("url", new JsonPrimitive(s.host() + "alipay/certify/page"));
        });
        h.put("/alipay/certify/page", r -> new XBServer.Page("支付宝认证",
                "请在手机上打开支付宝，按提示完成刷脸认证。", "认证完成后回到相伴，点击“查询认证结果”。"));
        h.put("/alipay/certify/query", r -> {
            JsonObject o = new JsonObject();
            o.addProperty("passed", realAuth(state, r.user()).get("status").getAsInt() == 2);
            return o;
        });

        h.put("/cos/get_upload_url", r -> {
            r.user();
            // Points the upload at this server's own file route instead of an external storage
            // service, so the file is kept only in this server's state.
            String url = s.host() + FILES.substring(1) + UUID.randomUUID() + ".jpg";
            return data("url", new JsonPrimitive(url));
        });

        h.put("/gift/list", r -> {
            JsonArray list = new JsonArray();
            for (JsonElement g : state.getAsJsonArray("gifts")) {
                if (g.getAsJsonObject().get("type").getAsString().equals(r.get("type"))) list.add(g);
            }
            return data("list", list);
        });
        h.put("/gift/giving", r -> {
            JsonObject me = r.user();
            JsonObject to = s.user(r.get("to_uid"));
            JsonObject gift = LiveRoutes.gift(s, r.get("gift_id"));
            charge(me, gift.get("price").getAsInt());
            earn(to, gift.get("price").getAsInt());
            return s.handlers.get("/user/get_account").handle(r);
        });
    }

    /** Stores the body of a PUT under its path and answers a GET with it. */
    static void serveFile(XBServer s, HttpExchange ex) throws IOException {
        try (ex) {
            String path = ex.getRequestURI().getPath();
            JsonObject files = s.state.getAsJsonObject("files");
            if ("PUT".equals(ex.getRequestMethod())) {
                byte[] body = ex.getRequestBody().readAllBytes();
                synchronized (s.state) {
                    files.addProperty(path, Base64.getEncoder().encodeToString(body));
                }
                ex.sendResponseHeaders(200, -1);
                return;
            }
            JsonElement f;
            synchronized (s.state) {
                f = files.get(path);
            }
            if (f == null) {
                ex.sendResponseHeaders(404, -1);
                return;
            }
            byte[] bytes = Base64.getDecoder().decode(f.getAsString());
            ex.sendResponseHeaders(200, bytes.length);
            ex.getResponseBody().write(bytes);
        }
    }

    /** The wallet as the app sees it; 100 income points make 1 元. */
    private static JsonObject account(JsonObject u) {
        JsonObject a = new JsonObject();
        a.add("coin", u.get("coin"));
        a.addProperty("money", u.get("point").getAsInt() / 100.0);
        return a;
    }

    private static JsonObject realAuth(JsonObject state, JsonObject u) {
        JsonObject all = state.getAsJsonObject("real_auth");
        String uid = u.get("uid").getAsString();
        if (!all.has(uid)) {
            JsonObject a = new JsonObject();
            a.addProperty("status", 0);
            all.add(uid, a);
        }
        return all.getAsJsonObject(uid);
    }

    /** WeChat Pay's MD5 signature: the sorted fields, then the merchant key. */
    private static String sign(JsonObject fields) {
        StringBuilder sb = new StringBuilder();
        for (Map.Entry<String, JsonElement> e : new TreeMap<>(fields.asMap()).entrySet()) {
            sb.append(e.getKey()).append('=').append(e.getValue().getAsString()).append('&');
        }
        sb.append("key=").append(WX_PAY_KEY);
        try {
            StringBuilder hex = new StringBuilder();
            for (byte b : MessageDigest.getInstance("MD5").digest(sb.toString().getBytes(StandardCharsets.UTF_8))) {
                hex.append(String.format("%02X", b));
            }
            return hex.toString();
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }
}

// Stand-in server, home tab: the recommended anchors by gender, the banners, what users did lately
// and an anchor's greeting to them, the blocked accounts, search, the top spenders and earners,
// and call vouchers (free minutes) with the anchors they can be spent on.
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.tencent.imsdk.TIMServer;
import com.tencent.imsdk.TIMTextElem;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Map;

import stubserver.XBServer.ApiError;
import stubserver.XBServer.Handler;

final class HomeRoutes {
    private static final int PAGE_SIZE = 10;
    private static final int RANK_SIZE = 20;

    private HomeRoutes() {
    }

    static void register(XBServer s) {
        JsonObject state = s.state;
        Map<String, Handler> h = s.handlers;

        h.put("/user/list", r -> XBServer.data("data", XBServer.page(anchors(s, r.get("gender")), r, PAGE_SIZE)));
        h.put("/user/voucherList", r -> XBServer.data("data", XBServer.page(anchors(s, null), r, PAGE_SIZE)));
        h.put("/config/banner/list", r -> {
            JsonArray list = state.getAsJsonArray("banners").deepCopy();
            for (JsonElement e : list) {
                JsonObject data = e.getAsJsonObject().getAsJsonObject("data");
                if (data.has("url")) data.addProperty("url", s.host() + data.get("url").getAsString());
            }
            return XBServer.data("list", list);
        });
        h.put("/user/action/list", r -> {
            JsonObject me = r.user();
            List<JsonObject> list = new ArrayList<>();
            for (JsonElement v : s.mine("visits", me)) {
                list.add(action(s, me, v.getAsJsonObject().get("uid").getAsString(), "访问了你", v.getAsJsonObject().get("create_time")));
            }
            for (String fan : MineRoutes.fans(state, me)) {
                list.add(action(s, me, fan, "关注了你", state.getAsJsonObject("follow_ts").get(fan + ">" + CallRoutes.uid(me))));
            }
            list.sort(Comparator.comparingLong((JsonObject a) -> a.get("create_time").getAsLong()).reversed());
            return XBServer.data("data", XBServer.page(list, r, PAGE_SIZE));
        });
        h.put("/star/greet", r -> {
            JsonObject me = r.user();
            JsonObject to = s.user(r.get("uid"));
            JsonElement greet = me.has("profile") ? me.getAsJsonObject("profile").get("greet") : null;
            if (greet == null || greet.getAsString().isBlank()) throw new ApiError(410, "请先填写打招呼内容");
            CallRoutes.importAccount(s, me);
            TIMTextElem elem = new TIMTextElem();
            elem.setText(greet.getAsString());
            TIMServer.sendC2C(CallRoutes.uid(me), CallRoutes.uid(to), elem);
            JsonArray greeted = s.mine("greets", me);
            if (!greeted.contains(to.get("uid"))) greeted.add(to.get("uid"));
            return new JsonObject();
        });
        h.put("/user/block/list", r -> XBServer.data("data", XBServer.page(state.getAsJsonArray("block_list"), r, PAGE_SIZE)));
        h.put("/user/search", r -> {
            String keyword = r.get("keyword") == null ? "" : r.get("keyword").trim();
            JsonArray list = new JsonArray();
            for (JsonElement e : state.getAsJsonArray("users")) {
                JsonObject u = e.getAsJsonObject();
                if (!keyword.isEmpty() && (u.get("nick").getAsString().contains(keyword) || CallRoutes.uid(u).equals(keyword))) {
                    list.add(XBServer.userJson(u));
                }
            }
            return XBServer.data("list", list);
        });
        h.put("/user/top/consume", r -> top(s, r, "consume"));
        h.put("/user/top/point", r -> top(s, r, "point"));
    }

    /** The user's call vouchers: one entry, whose count is his free minutes. */
    static JsonArray roomVouchers(XBServer s, JsonObject u) {
        JsonObject voucher = new JsonObject();
        voucher.addProperty("count", CallRoutes.freeMinutes(s, u));
        JsonArray list = new JsonArray();
        list.add(voucher);
        return list;
    }

    /** What the user uid did to me, at the time, with his profile and whether me greeted him. */
    private static JsonObject action(XBServer s, JsonObject me, String uid, String content, JsonElement time) {
        JsonObject action = new JsonObject();
        JsonObject u = s.user(uid);
        action.add("uid", u.get("uid"));
        action.addProperty("content", content);
        action.add("create_time", time);
        action.add("user_info", XBServer.userJson(u));
        action.addProperty("is_greet", s.mine("greets", me).contains(u.get("uid")) ? 1 : 0);
        return action;
    }

    /** The anchors, of one gender when it is given. */
    private static JsonArray anchors(XBServer s, String gender) {
        JsonArray list = new JsonArray();
        for (JsonElement e : s.state.getAsJsonArray("users")) {
            JsonObject u = e.getAsJsonObject();
            if (u.has("anchor") && u.get("anchor").getAsBoolean() && (gender == null || u.get("gender").getAsString().equals(gender))) {
                list.add(XBServer.userJson(u));
            }
        }
        return list;
    }

    /** The users with a positive value of the field, highest first. */
    private static JsonObject top(XBServer s, XBServer.Req r, String field) {
        List<JsonObject> users = new ArrayList<>();
        for (JsonElement e : s.state.getAsJsonArray("users")) {
            JsonObject u = e.getAsJsonObject();
            if (u.has(field) && u.get(field).getAsInt() > 0) users.add(u);
        }
        users.sort((a, b) -> b.get(field).getAsInt() - a.get(field).getAsInt());
        JsonArray list = new JsonArray();
        for (JsonObject u : users) {
            JsonObject item = new JsonObject();
            item.add("user_info", XBServer.userJson(u));
            item.add("value", u.get(field));
            list.add(item);
        }
        return XBServer.data("list", XBServer.page(list, r, RANK_SIZE));
    }
}

// Stand-in server, live (party) rooms: rooms and their members, anchors on the mic and managers,
// room texts and gifts, the bag's gift vouchers, the room's top spenders and the smash egg. Each
// room is an IM group with the room's id as id and name; what happens in a room is told to the
// group from the notice account, as the real server does through the IM service.
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.tencent.imsdk.TIMCustomElem;
import com.tencent.imsdk.TIMServer;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.Random;

import stubserver.XBServer.ApiError;
import stubserver.XBServer.Handler;

final class LiveRoutes {
    private static final String BAG_GIFT_TYPE = "1";
    private static final int RECORD_PAGE_SIZE = 20;

    private LiveRoutes() {
    }

    static void register(XBServer s) {
        JsonObject state = s.state;
        for (JsonElement e : state.getAsJsonArray("live_rooms")) {
            JsonObject room = e.getAsJsonObject();
            room.add("members", new JsonArray());
            room.add("consume", new JsonObject());
            TIMServer.createGroup(id(room), id(room));
        }
        state.add("lucky", new JsonObject());
        JsonObject egg = state.getAsJsonObject("smash_egg");
        Random random = new Random(egg.get("seed").getAsLong());
        Map<String, Handler> h = s.handlers;

        h.put("/live/room/info", r -> roomInfo(room(s, r), r.user()));
        h.put("/live/room/enter", r -> {
            JsonObject me = r.user();
            JsonObject room = room(s, r);
            if (!room.getAsJsonArray("members").contains(me.get("uid"))) room.getAsJsonArray("members").add(me.get("uid"));
            send(s, room, message("roomWelcomeMsg", "user_info", XBServer.userJson(me)));
            return roomInfo(room, me);
        });
        h.put("/live/room/exit", r -> {
            JsonObject me = r.user();
            JsonObject room = room(s, r);
            room.getAsJsonArray("members").remove(me.get("uid"));
            return roomInfo(room, me);
        });
        h.put("/live/room/member/list", r -> users(s, room(s, r).getAsJsonArray("members")));
        h.put("/live/room/anchor/list", r -> users(s, room(s, r).getAsJsonArray("anchors")));
        h.put("/live/room/sendTextMsg", r -> {
            JsonObject me = r.user();
            JsonObject room = room(s, r);
            String text = r.get("text");
            if (text == null || text.isBlank()) throw new ApiError(1001, "请输入内容");
            JsonObject msg = message("roomTextMsg", "user_info", XBServer.userJson(me));
            msg.addProperty("text", text);
            send(s, room, msg);
            return new JsonObject();
        });
        h.put("/live/room/link", r -> {
            JsonObject room = managed(s, r);
            JsonObject u = s.user(r.get("uid"));
            if (!room.getAsJsonArray("anchors").contains(u.get("uid"))) room.getAsJsonArray("anchors").add(u.get("uid"));
            send(s, room, message("roomBringUp", "user_info", XBServer.userJson(u)));
            return new JsonObject();
        });
        h.put("/live/room/unlink", r -> {
            JsonObject room = managed(s, r);
            room.getAsJsonArray("anchors").remove(s.user(r.get("uid")).get("uid"));
            send(s, room, message("roomInfoChanged", "room_id", room.get("room_id")));
            return new JsonObject();
        });
        h.put("/live/room/tickoff", r -> {
            JsonObject room = managed(s, r);
            JsonObject u = s.user(r.get("uid"));
            room.getAsJsonArray("members").remove(u.get("uid"));
            room.getAsJsonArray("anchors").remove(u.get("uid"));
            send(s, room, message("roomTickOut", "user_info", XBServer.userJson(u)));
            return new JsonObject();
        });
        h.put("/live/room/top/consume", r -> {
            List<Map.Entry<String, JsonElement>> top = new ArrayList<>(room(s, r).getAsJsonObject("consume").entrySet());
            top.sort((a, b) -> b.getValue().getAsInt() - a.getValue().getAsInt());
            JsonArray list = new JsonArray();
            for (Map.Entry<String, JsonElement> e : top) {
                JsonObject item = new JsonObject();
                item.add("user_info", XBServer.userJson(s.user(e.getKey())));
                item.add("value", e.getValue());
                list.add(item);
            }
            return XBServer.data("list", list);
        });

        Handler giving = h.get("/gift/giving");
        h.put("/gift/giving", r -> r.get("room_id") == null ? giving.handle(r) : roomGift(s, r));
        h.put("/voucher/list", r -> {
            JsonArray list = new JsonArray();
            for (JsonElement e : s.mine("gift_vouchers", r.user())) {
                JsonObject v = new JsonObject();
                v.add("gift_info", gift(s, e.getAsJsonObject().get("gift_id").getAsString()));
                v.add("count", e.getAsJsonObject().get("count"));
                list.add(v);
            }
            JsonObject pack = XBServer.data("gift", list);
            pack.add("room", HomeRoutes.roomVouchers(s, r.user()));
            return XBServer.data("package", pack);
        });
        h.put("/gift/voucher/exchange", r -> {
            JsonObject me = r.user();
            JsonArray vouchers = s.mine("gift_vouchers", me);
            int coins = 0;
            for (JsonElement e : vouchers) {
                JsonObject v = e.getAsJsonObject();
                coins += gift(s, v.get("gift_id").getAsString()).get("price").getAsInt() * v.get("count").getAsInt();
            }
            me.addProperty("coin", me.get("coin").getAsInt() + coins);
            state.getAsJsonObject("gift_vouchers").add(CallRoutes.uid(me), new JsonArray());
            return h.get("/user/get_account").handle(r);
        });

        h.put("/luck/draw/config", r -> {
            JsonObject out = new JsonObject();
            out.add("des", egg.get("des"));
            out.add("rule", egg.get("rule"));
            JsonArray pool = new JsonArray();
            for (JsonElement p : egg.getAsJsonArray("pool")) pool.add(gift(s, p.getAsJsonObject().get("gift_id").getAsString()));
            out.add("pool", pool);
            JsonObject looting = new JsonObject();
            looting.add("rule", egg.get("lucky_rule"));
            looting.add("total", egg.get("lucky_total"));
            looting.add("current_gift", gift(s, egg.get("current_gift_id").getAsString()));
            looting.add("update_gift", gift(s, egg.get("lucky_gift_id").getAsString()));
            out.add("looting", looting);
            out.addProperty("lucky", lucky(state, r.user()));
            return out;
        });
        h.put("/luck/draw", r -> {
            JsonObject me = r.user();
            int count = Integer.parseInt(r.get("count"));
            if (count != 1 && count != 10 && count != 100) throw new ApiError(1001, "砸蛋次数有误");
            JsonObject room = r.get("room_id") == null ? null : room(s, r);
            int cost = egg.get("price").getAsInt() * count;
            XBServer.charge(me, cost);
            JsonArray prizes = new JsonArray();
            for (int i = 0; i < count; i++) prizes.add(gift(s, draw(egg.getAsJsonArray("pool"), random)));
            int lucky = lucky(state, me) + count;
            for (; lucky >= egg.get("lucky_total").getAsInt(); lucky -= egg.get("lucky_total").getAsInt()) {
                prizes.add(gift(s, egg.get("lucky_gift_id").getAsString()));
            }
            state.getAsJsonObject("lucky").addProperty(CallRoutes.uid(me), lucky);
            for (JsonElement p : prizes) {
                s.mine("smash_records", me).add(p);
                addVoucher(s, me, p.getAsJsonObject().get("id").getAsString());
            }
            if (room != null) {
                spend(room, me, cost);
                JsonObject msg = message("smashEggMsg", "user_info", XBServer.userJson(me));
                msg.add("list", prizes);
                send(s, room, msg);
            }
            JsonObject out = XBServer.data("list", prizes);
            out.add("account_info", ((JsonObject) h.get("/user/get_account").handle(r)).get("account_info"));
            out.addProperty("lucky", lucky);
            return out;
        });
        h.put("/luck/draw/user/record/list", r -> {
            List<JsonElement> list = new ArrayList<>(s.mine("smash_records", r.user()).asList());
            Collections.reverse(list);
            return XBServer.data("list", XBServer.page(list, r, RECORD_PAGE_SIZE));
        });
    }

    /** A gift in a room: paid in coins, or for the bag type with the sender's vouchers. */
    private static Object roomGift(XBServer s, XBServer.Req r) {
        JsonObject me = r.user();
        JsonObject room = room(s, r);
        JsonObject to = s.user(r.get("to_uid"));
        JsonObject gift = gift(s, r.get("gift_id"));
        int count = Integer.parseInt(r.get("count"));
        if (count < 1) throw new ApiError(1001, "请选择数量");
        int value = gift.get("price").getAsInt() * count;
        if (BAG_GIFT_TYPE.equals(r.get("type"))) {
            JsonObject v = voucher(s, me, r.get("gift_id"));
            if (v == null || v.get("count").getAsInt() < count) throw new ApiError(1401, "背包礼物不足");
            v.addProperty("count", v.get("count").getAsInt() - count);
            if (v.get("count").getAsInt() == 0) s.mine("gift_vouchers", me).remove(v);
        } else {
            XBServer.charge(me, value);
            spend(room, me, value);
        }
        XBServer.earn(to, value);
        JsonObject msg = message("giftMsg", "user_info", XBServer.userJson(me));
        msg.add("to_user", XBServer.userJson(to));
        msg.add("gift_info", gift);
        msg.addProperty("count", count);
        send(s, room, msg);
        return s.handlers.get("/user/get_account").handle(r);
    }

    private static JsonObject room(XBServer s, XBServer.Req r) {
        for (JsonElement e : s.state.getAsJsonArray("live_rooms")) {
            if (id(e.getAsJsonObject()).equals(r.get("room_id"))) return e.getAsJsonObject();
        }
        throw new ApiError(4001, "房间不存在");
    }

    /** The room, when the caller manages it. */
    private static JsonObject managed(XBServer s, XBServer.Req r) {
        JsonObject room = room(s, r);
        if (!room.getAsJsonArray("managers").contains(r.user().get("uid"))) throw new ApiError(4003, "没有管理权限");
        return room;
    }

    private static JsonObject roomInfo(JsonObject room, JsonObject me) {
        JsonObject info = new JsonObject();
        for (String key : new String[]{"room_id", "title", "notice"}) info.add(key, room.get(key));
        info.addProperty("is_manager", room.getAsJsonArray("managers").contains(me.get("uid")) ? 1 : 0);
        return info;
    }

    private static JsonObject users(XBServer s, JsonArray uids) {
        JsonArray list = new JsonArray();
        for (JsonElement uid : uids) list.add(XBServer.userJson(s.user(uid.getAsString())));
        return XBServer.data("list", list);
    }

    static JsonObject gift(XBServer s, String id) {
        for (JsonElement g : s.state.getAsJsonArray("gifts")) {
            JsonObject gift = XBServer.byId(g.getAsJsonObject().getAsJsonArray("gift_list"), "id", id);
            if (gift != null) return gift;
        }
        throw new ApiError(1301, "礼物不存在");
    }

    /** A gift id from the pool, each as likely as its weight. */
    private static String draw(JsonArray pool, Random random) {
        int total = 0;
        for (JsonElement p : pool) total += p.getAsJsonObject().get("weight").getAsInt();
        int n = random.nextInt(total);
        for (JsonElement p : pool) {
            n -= p.getAsJsonObject().get("weight").getAsInt();
            if (n < 0) return p.getAsJsonObject().get("gift_id").getAsString();
        }
        throw new IllegalStateException();
    }

    private static int lucky(JsonObject state, JsonObject u) {
        JsonElement lucky = state.getAsJsonObject("lucky").get(CallRoutes.uid(u));
        return lucky == null ? 0 : lucky.getAsInt();
    }

    private static void spend(JsonObject room, JsonObject u, int coins) {
        JsonObject consume = room.getAsJsonObject("consume");
        JsonElement before = consume.get(CallRoutes.uid(u));
        consume.addProperty(CallRoutes.uid(u), (before == null ? 0 : before.getAsInt()) + coins);
    }

    private static JsonObject voucher(XBServer s, JsonObject u, String giftId) {
        for (JsonElement e : s.mine("gift_vouchers", u)) {
            if (e.getAsJsonObject().get("gift_id").getAsString().equals(giftId)) return e.getAsJsonObject();
        }
        return null;
    }

    private static void addVoucher(XBServer s, JsonObject u, String giftId) {
        JsonObject v = voucher(s, u, giftId);
        if (v == null) {
            v = new JsonObject();
            v.addProperty("gift_id", Integer.parseInt(giftId));
            v.addProperty("count", 0);
            s.mine("gift_vouchers", u).add(v);
        }
        v.addProperty("count", v.get("count").getAsInt() + 1);
    }

    private static JsonObject message(String type, String key, JsonElement value) {
        JsonObject msg = new JsonObject();
        msg.addProperty("type", type);
        msg.add(key, value);
        return msg;
    }

    private static void send(XBServer s, JsonObject room, JsonObject msg) {
        TIMCustomElem elem = new TIMCustomElem();
        elem.setData(msg.toString().getBytes(StandardCharsets.UTF_8));
        String notice = s.state.getAsJsonObject("config").getAsJsonObject("system_user").get("notice_uid").getAsString();
        TIMServer.sendGroup(notice, id(room), elem);
    }

    private static String id(JsonObject room) {
        return room.get("room_id").getAsString();
    }
}

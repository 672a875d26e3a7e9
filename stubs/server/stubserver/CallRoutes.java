// Stand-in server, calls: the IM account of each user and the 1-to-1 call rooms. A room goes
// calling -> talking -> closed, or ends refused or cancelled; each change is told to the other side
// through the IM stand-in, as the real server does through the IM service.
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.tencent.imsdk.TIMCustomElem;
import com.tencent.imsdk.TIMServer;
import com.tencent.imsdk.TIMTextElem;

import java.nio.charset.StandardCharsets;

class CallRoutes {
    static final int CALLING = 0, TALKING = 1, REFUSED = 2, CANCELLED = 3, CLOSED = 4;
    /** Seconds a room rings (the app's VIDEO_CALL_TIME_OUT), or talks without a heartbeat, while it holds its users. */
    private static final int TIMEOUT = 30;

    static void register(XBServer s) {
        s.state.add("rooms", new JsonArray());
        s.state.add("im_sigs", new JsonObject());
        s.state.add("follows", new JsonObject());
        s.state.add("follow_ts", new JsonObject());
        for (String key : new String[]{"users", "system_users"}) {
            for (JsonElement u : s.state.getAsJsonArray(key)) {
                importAccount(s, u.getAsJsonObject());
            }
        }
        s.handlers.put("/user/login/tls/sig/update", r -> {
            JsonObject me = r.user();
            String sig = s.newToken();
            s.state.getAsJsonObject("im_sigs").addProperty(uid(me), sig);
            importAccount(s, me);
            JsonObject out = XBServer.userJson(me);
            out.addProperty("user_sig", sig);
            return out;
        });
        s.handlers.put("/room/create", r -> {
            JsonObject me = r.user();
            JsonObject target = s.user(r.get("target_uid"));
            if (target == me) throw new XBServer.ApiError(3002, "不能呼叫自己");
            JsonObject status = target.getAsJsonObject("status_info");
            if (status != null && status.has("dont_disturb_switch") && status.get("dont_disturb_switch").getAsInt() == 1) {
                throw new XBServer.ApiError(3009, "对方开启了勿扰模式");
            }
            for (JsonElement e : s.state.getAsJsonArray("rooms")) {
                JsonObject room = e.getAsJsonObject();
                if (busy(room) && (isParty(room, me) || isParty(room, target))) {
                    throw new XBServer.ApiError(3001, "对方正在通话中，请稍后再试");
                }
            }
            int mode = Integer.parseInt(r.get("mode"));
            JsonObject star = target.getAsJsonObject("star_info");
            int price = star == null ? 0 : star.get(mode == 2 ? "audio_price" : "price").getAsInt();
            if (me.get("coin").getAsInt() < price && freeMinutes(s, me) == 0) throw new XBServer.ApiError(XBServer.CODE_NO_COIN, "钻石不足，请先充值");
            JsonObject room = new JsonObject();
            room.addProperty("room_id", s.state.getAsJsonArray("rooms").size() + 1);
            room.addProperty("uid", me.get("uid").getAsLong());
            room.addProperty("target_uid", target.get("uid").getAsLong());
            room.addProperty("mode", mode);
            room.addProperty("status", CALLING);
            room.addProperty("live_sdk_type", 1);
            room.addProperty("create_ts", now());
            room.addProperty("price", price);
            s.state.getAsJsonArray("rooms").add(room);
            send(s, me, uid(target), roomMessage("videoCall", me, room));
            return roomData(room);
        });
        s.handlers.put("/room/accept", r -> answer(s, r, true, TALKING));
        s.handlers.put("/room/refuse", r -> answer(s, r, true, REFUSED));
        s.handlers.put("/room/channel", r -> answer(s, r, false, CANCELLED));
        s.handlers.put("/room/close", r -> {
            JsonObject me = r.user();
            JsonObject room = room(s, r, me);
            int status = room.get("status").getAsInt();
            if (status == CALLING) throw new XBServer.ApiError(3003, "通话尚未接通");
            if (status == TALKING) close(s, room, me, null);
            return roomData(room);
        });
        s.handlers.put("/room/heartbeat", r -> {
            JsonObject me = r.user();
            JsonObject room = room(s, r, me);
            if (room.get("status").getAsInt() == TALKING) {
                room.addProperty("beat_ts", now());
                JsonObject caller = s.user(room.get("uid").getAsString());
                int price = room.get("price").getAsInt();
                if (caller.get("coin").getAsInt() < price * Math.max(0, startedMinutes(room) - freeMinutes(s, caller))) {
                    close(s, room, me, "余额不足，通话已结束");
                    JsonObject out = new JsonObject();
                    out.addProperty("type", "chatMoneyOut");
                    send(s, null, uid(caller), out);
                }
            }
            return roomData(room);
        });
        s.handlers.put("/room/sendRoomTextMsg", r -> {
            JsonObject me = r.user();
            JsonObject room = room(s, r, me);
            String text = r.get("text");
            if (text == null || text.isBlank()) throw new XBServer.ApiError(1001, "请输入内容");
            if (room.get("status").getAsInt() != TALKING) throw new XBServer.ApiError(3004, "通话已结束");
            TIMTextElem elem = new TIMTextElem();
            elem.setText(text);
            TIMServer.sendC2C(uid(me), other(room, me), elem);
            return new JsonObject();
        });
        s.handlers.put("/user/comment/starTagList", r -> XBServer.data("list", s.state.get("star_tags")));
        s.handlers.put("/user/comment/add", r -> {
            JsonObject me = r.user();
            JsonObject room = room(s, r, me);
            if (room.get("uid").getAsLong() != me.get("uid").getAsLong() || room.get("status").getAsInt() != CLOSED) {
                throw new XBServer.ApiError(3005, "只能评价已结束的通话");
            }
            if (room.has("comment")) throw new XBServer.ApiError(3006, "已评价过本次通话");
            String type = r.get("type");
            if (!"1".equals(type) && !"2".equals(type)) throw new XBServer.ApiError(1001, "请选择好评或差评");
            JsonObject comment = new JsonObject();
            comment.addProperty("type", Integer.parseInt(type));
            comment.addProperty("tag_ids", r.get("tag_ids"));
            comment.addProperty("content", r.get("content"));
            room.add("comment", comment);
            return new JsonObject();
        });
        s.handlers.put("/user/follow/add", r -> {
            JsonObject me = r.user();
            JsonObject target = s.user(r.get("uid"));
            JsonArray follows = s.mine("follows", me);
            if (!follows.contains(target.get("uid"))) follows.add(target.get("uid"));
            s.state.getAsJsonObject("follow_ts").addProperty(uid(me) + ">" + uid(target), now());
            return new JsonObject();
        });
    }

    /** Accept and refuse come from the callee, cancel from the caller, all while it rings. */
    private static JsonObject answer(XBServer s, XBServer.Req r, boolean byCallee, int status) {
        JsonObject me = r.user();
        JsonObject room = room(s, r, me);
        if (!room.get(byCallee ? "target_uid" : "uid").getAsString().equals(uid(me))) {
            throw new XBServer.ApiError(3007, "无权操作该通话");
        }
        if (room.get("status").getAsInt() != CALLING) throw new XBServer.ApiError(3004, "通话已结束");
        room.addProperty("status", status);
        if (status == TALKING) {
            room.addProperty("accept_ts", now());
            room.addProperty("beat_ts", now());
        }
        send(s, me, other(room, me), roomMessage("videoMsg", me, room));
        return roomData(room);
    }

    /**
     * Ends the talk: the caller's free minutes pay for the started minutes first, then he pays the
     * price of each minute left, as far as his balance goes.
     */
    private static void close(XBServer s, JsonObject room, JsonObject by, String reason) {
        JsonObject caller = s.user(room.get("uid").getAsString());
        JsonObject target = s.user(room.get("target_uid").getAsString());
        int minutes = startedMinutes(room), free = Math.min(minutes, freeMinutes(s, caller));
        s.state.getAsJsonObject("room_vouchers").addProperty(uid(caller), freeMinutes(s, caller) - free);
        int amount = Math.min(room.get("price").getAsInt() * (minutes - free), caller.get("coin").getAsInt());
        XBServer.charge(caller, amount);
        XBServer.earn(target, amount);
        room.addProperty("status", CLOSED);
        room.addProperty("duration", now() - room.get("accept_ts").getAsLong());
        room.addProperty("amount", amount);
        if (reason != null) room.addProperty("close_reason", reason);
        send(s, by, other(room, by), roomMessage("videoMsg", by, room));
    }

    /** Whether the room holds its users: ringing, or talking with a heartbeat, within TIMEOUT seconds. */
    private static boolean busy(JsonObject room) {
        int status = room.get("status").getAsInt();
        return status == CALLING && now() - room.get("create_ts").getAsLong() <= TIMEOUT
                || status == TALKING && now() - room.get("beat_ts").getAsLong() <= TIMEOUT;
    }

    /** The user's free call minutes. */
    static int freeMinutes(XBServer s, JsonObject u) {
        JsonElement minutes = s.state.getAsJsonObject("room_vouchers").get(uid(u));
        return minutes == null ? 0 : minutes.getAsInt();
    }

    private static int startedMinutes(JsonObject room) {
        return (int) Math.max(1, (now() - room.get("accept_ts").getAsLong() + 59) / 60);
    }

    private static JsonObject room(XBServer s, XBServer.Req r, JsonObject me) {
        for (JsonElement e : s.state.getAsJsonArray("rooms")) {
            JsonObject room = e.getAsJsonObject();
            if (room.get("room_id").getAsString().equals(r.get("room_id")) && isParty(room, me)) return room;
        }
        throw new XBServer.ApiError(3008, "通话不存在");
    }

    private static boolean isParty(JsonObject room, JsonObject u) {
        return room.get("uid").getAsString().equals(uid(u)) || room.get("target_uid").getAsString().equals(uid(u));
    }

    private static String other(JsonObject room, JsonObject u) {
        return room.get("uid").getAsString().equals(uid(u)) ? room.get("target_uid").getAsString() : room.get("uid").getAsString();
    }

    private static JsonObject roomMessage(String type, JsonObject user, JsonObject room) {
        JsonObject data = new JsonObject();
        data.add("user_info", XBServer.userJson(user));
        data.add("room_info", room.deepCopy());
        JsonObject out = new JsonObject();
        out.addProperty("type", type);
        out.add("data", data);
        return out;
    }

    private static JsonObject roomData(JsonObject room) {
        return XBServer.data("room_info", room);
    }

    /** A custom IM message from a user, or from the notice account when from is null. */
    static void send(XBServer s, JsonObject from, String to, JsonObject payload) {
        String sender;
        if (from == null) {
            sender = s.state.getAsJsonObject("config").getAsJsonObject("system_user").get("notice_uid").getAsString();
        } else {
            importAccount(s, from);
            sender = uid(from);
        }
        TIMCustomElem elem = new TIMCustomElem();
        elem.setData(payload.toString().getBytes(StandardCharsets.UTF_8));
        TIMServer.sendC2C(sender, to, elem);
    }

    /** Gives the IM service the user's current profile and the signature it last got. */
    static void importAccount(XBServer s, JsonObject u) {
        JsonElement sig = s.state.getAsJsonObject("im_sigs").get(uid(u));
        TIMServer.importAccount(uid(u), u.get("nick").getAsString(), u.get("portrait").getAsString(),
                sig == null ? null : sig.getAsString());
    }

    static String uid(JsonObject u) {
        return u.get("uid").getAsString();
    }

    private static long now() {
        return System.currentTimeMillis() / 1000;
    }
}

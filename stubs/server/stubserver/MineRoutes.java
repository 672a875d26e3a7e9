// Stand-in server, the Mine tab: the account page, profile counts and flags, visits, do-not-disturb,
// anchor settings, share and invites, follow and fan lists, tasks, family, red packets,
// withdrawals, call and host records. XBServer.register() adds them after the others, wrapping
// get_info and get_account.
package stubserver;

import static stubserver.CallRoutes.uid;
import static stubserver.XBServer.byId;
import static stubserver.XBServer.data;
import static stubserver.XBServer.page;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.time.DayOfWeek;
import java.time.LocalDate;
import java.time.ZoneId;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Set;

import stubserver.XBServer.ApiError;
import stubserver.XBServer.Handler;
import stubserver.XBServer.Req;

final class MineRoutes {
    private static final int PAGE_SIZE = 20;
    private static final int MIN_WITHDRAWAL = 10;
    private static final Set<String> TOP_FIELDS = Set.of("city", "signature", "lat", "lng");
    private static final Set<String> PRIVATE_PROFILE_FIELDS = Set.of("greet", "phone", "wechat");
    private static final Set<String> PROFILE_FIELDS = Set.of("birthday", "video",
            "weight", "hometown", "month_income", "education", "career", "marital_status", "house_status",
            "friend_purpose", "child_intention", "cohabitation_intention", "date_intention");
    private static final String[] SERVICES = {"视频通话", "语音通话"};
    private static final String[] SERVICE_PRICES = {"price", "audio_price"};
    private static final int[] PRICES = {10, 20, 30, 40, 50, 60, 80, 100};

    private MineRoutes() {
    }

    static void register(XBServer s) {
        JsonObject state = s.state;
        Map<String, Handler> h = s.handlers;
        h.put("/account/settings.html", r -> new XBServer.Page("账号设置",
                "账号绑定的手机号用于登录和找回账号，请勿转借他人。",
                "注销账号后，资料、余额和收益将被清空且无法恢复。如需注销，请联系客服办理。"));

        Handler userInfo = h.get("/user/get_info");
        h.put("/user/get_info", r -> {
            JsonObject out = (JsonObject) userInfo.handle(r);
            JsonObject u = s.user(out.get("uid").getAsString());
            out.addProperty("follow_count", follows(state, u).size());
            out.addProperty("dynamic_count", count(state, "dynamics", "uid", uid(u)));
            JsonObject account = new JsonObject();
            account.addProperty("is_agent", intOf(u, "is_agent", 0));
            account.add("level_info", level(u));
            out.add("user_account", account);
            return out;
        });
        Handler account = h.get("/user/get_account");
        h.put("/user/get_account", r -> {
            JsonObject out = (JsonObject) account.handle(r);
            JsonObject u = r.user();
            JsonObject a = out.getAsJsonObject("account_info");
            a.addProperty("coin_consume", intOf(u, "consume", 0));
            a.addProperty("is_agent", intOf(u, "is_agent", 0));
            a.addProperty("level", level(u).get("level").getAsInt());
            a.addProperty("invite_count", count(state, "users", "inviter", uid(u)));
            a.addProperty("invite_income_money_total", u.has("invite_income") ? u.get("invite_income").getAsDouble() : 0);
            return out;
        });

        Handler update = h.get("/user/update_with_info");
        h.put("/user/update_with_info", r -> {
            update.handle(r);
            return XBServer.userJson(storeProfile(r));
        });
        h.put("/user/star/apply", r -> {
            update.handle(r);
            JsonObject me = storeProfile(r);
            if (me.has("star_info")) throw new ApiError(1503, "您已经是主播了");
            if (me.get("portrait").getAsString().isEmpty()) throw new ApiError(1504, "请先上传头像");
            return new JsonObject();
        });

        h.put("/user/visit/count", r -> {
            JsonArray visits = s.mine("visits", r.user());
            int unread = 0;
            for (JsonElement v : visits) {
                if (!v.getAsJsonObject().get("read").getAsBoolean()) unread++;
            }
            JsonObject out = new JsonObject();
            out.addProperty("all_count", visits.size());
            out.addProperty("unread_count", unread);
            return out;
        });
        h.put("/user/visit/list", r -> {
            List<JsonElement> list = new ArrayList<>();
            for (JsonElement v : s.mine("visits", r.user())) {
                JsonObject record = new JsonObject();
                record.add("user_info", XBServer.userJson(s.user(v.getAsJsonObject().get("uid").getAsString())));
                record.add("create_time", v.getAsJsonObject().get("create_time"));
                list.add(0, record);
            }
            return data("list", page(list, r, PAGE_SIZE));
        });
        h.put("/user/visit/read", r -> {
            for (JsonElement v : s.mine("visits", r.user())) v.getAsJsonObject().addProperty("read", true);
            return new JsonObject();
        });

        h.put("/user/status/dontDisturbSwitch", r -> {
            JsonObject me = r.user();
            String status = r.get("status");
            boolean anchor = me.has("anchor") && me.get("anchor").getAsBoolean();
            if ("1".equals(status) && !anchor) throw new ApiError(1401, "仅主播可以开启勿扰");
            if (!"0".equals(status) && !"1".equals(status)) throw new ApiError(1001, "参数错误");
            if (!me.has("status_info")) me.add("status_info", new JsonObject());
            JsonObject info = me.getAsJsonObject("status_info");
            info.addProperty("dont_disturb_switch", Integer.parseInt(status));
            info.addProperty("work_status", "1".equals(status) ? 4 : 2); // 勿扰 while on, 在线 once off
            return data("user_status_info", info);
        });

        h.put("/star/settings", r -> {
            JsonObject me = anchor(r);
            long weekStart = LocalDate.now().with(DayOfWeek.MONDAY).atStartOfDay(ZoneId.systemDefault()).toEpochSecond();
            int week = 0, lastWeek = 0;
            for (JsonElement e : state.getAsJsonArray("rooms")) {
                JsonObject room = e.getAsJsonObject();
                if (!room.get("target_uid").getAsString().equals(uid(me)) || !room.has("amount")) continue;
                long at = room.get("accept_ts").getAsLong();
                if (at >= weekStart) week += room.get("amount").getAsInt();
                else if (at >= weekStart - 7 * 24 * 3600) lastWeek += room.get("amount").getAsInt();
            }
            JsonObject income = new JsonObject();
            income.addProperty("week", week);
            income.addProperty("last_week", lastWeek);
            JsonArray services = new JsonArray();
            for (int id = 1; id <= SERVICES.length; id++) services.add(service(me, id));
            JsonObject out = data("week_1v1_income", income);
            out.add("service_list", services);
            return out;
        });
        h.put("/star/service/price/modify", r -> {
            JsonObject me = anchor(r);
            int id = Integer.parseInt(r.get("id")), price = Integer.parseInt(r.get("price"));
            if (id < 1 || id > SERVICES.length) throw new ApiError(1501, "服务不存在");
            if (!service(me, id).getAsJsonArray("price_list").contains(new JsonPrimitive(price))) {
                throw new ApiError(1502, "价格不在可选范围内");
            }
            me.getAsJsonObject("star_info").addProperty(SERVICE_PRICES[id - 1], price);
            return service(me, id);
        });

        h.put("/share/url/cache", r -> {
            JsonObject url = new JsonObject();
            url.addProperty("tourl", s.host() + "share/record?suid=" + uid(r.user()));
            JsonArray out = new JsonArray();
            out.add(url);
            return out;
        });
        h.put("/share/record", r -> new XBServer.Page("相伴", "你的好友邀请你加入相伴，下载相伴，认识有趣的人。"));
        h.put("/user/invite/list", r -> {
            List<JsonElement> list = new ArrayList<>();
            for (JsonElement u : state.getAsJsonArray("users")) {
                if (u.getAsJsonObject().has("inviter") && u.getAsJsonObject().get("inviter").getAsString().equals(uid(r.user()))) {
                    list.add(XBServer.userJson(u.getAsJsonObject()));
                }
            }
            JsonObject out = data("list", page(list, r, PAGE_SIZE));
            out.addProperty("total", list.size());
            return out;
        });

        h.put("/user/cash/conf", r -> {
            JsonObject out = new JsonObject();
            out.addProperty("money", r.user().get("point").getAsInt() / 100.0);
            out.addProperty("min_money", MIN_WITHDRAWAL);
            return out;
        });
        h.put("/user/cash/apply", r -> {
            JsonObject me = r.user();
            double money;
            try {
                money = Double.parseDouble(r.get("money"));
            } catch (RuntimeException e) {
                throw new ApiError(1601, "请输入提现金额");
            }
            if (money < MIN_WITHDRAWAL) throw new ApiError(1602, "最低提现" + MIN_WITHDRAWAL + "元");
            int points = (int) Math.round(money * 100);
            if (points > me.get("point").getAsInt()) throw new ApiError(1603, "可提现金额不足");
            me.addProperty("point", me.get("point").getAsInt() - points);
            JsonObject record = new JsonObject();
            record.addProperty("money", points / 100.0);
            record.addProperty("status", 0);
            record.addProperty("create_time", System.currentTimeMillis() / 1000);
            s.mine("withdrawals", me).add(record);
            return new JsonObject();
        });
        h.put("/user/cash/list", r -> {
            List<JsonElement> list = new ArrayList<>();
            for (JsonElement e : s.mine("withdrawals", r.user())) list.add(0, e);
            return data("list", data("data", page(list, r, PAGE_SIZE)));
        });

        h.put("/user/task/list", r -> {
            JsonArray done = s.mine("tasks_done", r.user());
            JsonArray list = new JsonArray();
            for (JsonElement e : state.getAsJsonArray("tasks")) {
                JsonObject task = e.getAsJsonObject().deepCopy();
                task.addProperty("status", done.contains(task.get("id")) ? 1 : 0);
                list.add(task);
            }
            return data("list", list);
        });
        h.put("/user/task/getReward", r -> {
            JsonObject me = r.user();
            JsonObject task = byId(state.getAsJsonArray("tasks"), "id", r.get("task_id"));
            if (task == null) throw new ApiError(1701, "任务不存在");
            JsonArray done = s.mine("tasks_done", me);
            if (done.contains(task.get("id"))) throw new ApiError(1702, "该任务奖励已领取");
            done.add(task.get("id"));
            me.addProperty("coin", me.get("coin").getAsInt() + task.get("reward").getAsInt());
            return new JsonObject();
        });

        h.put("/family/star/list", r -> {
            JsonObject me = r.user();
            if (intOf(me, "is_agent", 0) != 1) throw new ApiError(1801, "您还不是家族长");
            List<String> uids = new ArrayList<>();
            for (JsonElement u : state.getAsJsonArray("users")) {
                if (u.getAsJsonObject().has("family") && u.getAsJsonObject().get("family").getAsString().equals(uid(me))) {
                    uids.add(uid(u.getAsJsonObject()));
                }
            }
            return users(s, uids, r);
        });

        h.put("/redpacket/list", r -> {
            JsonObject me = r.user();
            List<JsonElement> list = new ArrayList<>();
            for (JsonElement e : state.getAsJsonArray("red_packets")) {
                JsonObject packet = e.getAsJsonObject();
                JsonObject out = new JsonObject();
                out.add("id", packet.get("id"));
                out.add("uid", packet.get("uid"));
                out.add("user_info", XBServer.userJson(s.user(packet.get("uid").getAsString())));
                out.addProperty("grabbed", packet.getAsJsonArray("grabbed").contains(me.get("uid")));
                list.add(0, out);
            }
            return data("list", page(list, r, PAGE_SIZE));
        });
        h.put("/redpacket/grab", r -> {
            JsonObject me = r.user();
            JsonObject packet = byId(state.getAsJsonArray("red_packets"), "id", r.get("id"));
            if (packet == null) throw new ApiError(1901, "红包不存在");
            if (packet.getAsJsonArray("grabbed").contains(me.get("uid"))) throw new ApiError(1902, "你已经抢过这个红包了");
            packet.getAsJsonArray("grabbed").add(me.get("uid"));
            XBServer.earn(me, packet.get("point").getAsInt());
            JsonObject out = new JsonObject();
            out.add("point", packet.get("point"));
            return out;
        });

        h.put("/room/get_list", r -> {
            JsonObject me = r.user();
            List<JsonElement> list = new ArrayList<>();
            for (JsonElement e : state.getAsJsonArray("rooms")) {
                JsonObject room = e.getAsJsonObject();
                boolean caller = room.get("uid").getAsString().equals(uid(me));
                if (!caller && !room.get("target_uid").getAsString().equals(uid(me))) continue;
                JsonObject record = room.deepCopy();
                record.add("user_info", XBServer.userJson(s.user(room.get(caller ? "target_uid" : "uid").getAsString())));
                list.add(0, record);
            }
            return data("list", page(list, r, PAGE_SIZE));
        });
        h.put("/live/room/host/record/list", r -> {
            List<JsonElement> list = new ArrayList<>();
            for (JsonElement e : state.getAsJsonArray("host_records")) {
                if (e.getAsJsonObject().get("uid").getAsString().equals(uid(r.user()))) list.add(0, e);
            }
            return data("list", page(list, r, PAGE_SIZE));
        });

        h.put("/user/follow/list", r -> users(s, follows(state, r.user()), r));
        h.put("/user/follow/follower_list", r -> users(s, fans(state, r.user()), r));
    }

    // ---- helpers ----

    /**
     * Stores the profile fields of the request on the user (height and weight as numbers, photos as
     * a JSON list); greet, contact phone and WeChat, which the profile screens don't show, in profile.
     */
    private static JsonObject storeProfile(Req r) {
        JsonObject me = r.user();
        if (!me.has("profile")) me.add("profile", new JsonObject());
        for (Map.Entry<String, String> e : r.params.entrySet()) {
            if (TOP_FIELDS.contains(e.getKey())) {
                me.addProperty(e.getKey(), e.getValue());
            } else if (e.getKey().equals("images")) {
                JsonArray images = new JsonArray();
                for (String url : e.getValue().split(",")) if (!url.isEmpty()) images.add(url);
                me.addProperty("images", images.toString());
            } else if (PRIVATE_PROFILE_FIELDS.contains(e.getKey())) {
                me.getAsJsonObject("profile").addProperty(e.getKey(), e.getValue());
            } else if (e.getKey().equals("height") || e.getKey().equals("weight")) {
                me.addProperty(e.getKey(), Integer.parseInt(e.getValue()));
            } else if (PROFILE_FIELDS.contains(e.getKey())) {
                me.addProperty(e.getKey(), e.getValue());
            }
        }
        return me;
    }

    private static JsonObject anchor(Req r) {
        JsonObject me = r.user();
        if (!me.has("star_info")) throw new ApiError(1500, "您还不是主播");
        return me;
    }

    /** Service id (from 1) of the anchor: a call kind priced by a field of star_info. */
    private static JsonObject service(JsonObject anchor, int id) {
        JsonObject out = new JsonObject();
        out.addProperty("id", id);
        out.addProperty("name", SERVICES[id - 1]);
        out.add("price", anchor.getAsJsonObject("star_info").get(SERVICE_PRICES[id - 1]));
        JsonArray prices = new JsonArray();
        for (int p : PRICES) prices.add(p);
        out.add("price_list", prices);
        return out;
    }

    private static JsonObject users(XBServer s, List<String> uids, Req r) {
        List<JsonElement> list = new ArrayList<>();
        for (String uid : uids) list.add(XBServer.userJson(s.user(uid)));
        return data("list", page(list, r, PAGE_SIZE));
    }

    private static List<String> follows(JsonObject state, JsonObject u) {
        List<String> out = new ArrayList<>();
        JsonArray mine = state.getAsJsonObject("follows").getAsJsonArray(uid(u));
        if (mine != null) for (JsonElement e : mine) out.add(e.getAsString());
        return out;
    }

    static List<String> fans(JsonObject state, JsonObject u) {
        List<String> out = new ArrayList<>();
        for (Map.Entry<String, JsonElement> e : state.getAsJsonObject("follows").entrySet()) {
            for (JsonElement f : e.getValue().getAsJsonArray()) {
                if (f.getAsString().equals(uid(u))) out.add(e.getKey());
            }
        }
        return out;
    }

    /** How many entries of the state array named key have field == value; 0 without the array. */
    private static int count(JsonObject state, String key, String field, String value) {
        int n = 0;
        if (state.has(key)) {
            for (JsonElement e : state.getAsJsonArray(key)) {
                JsonObject o = e.getAsJsonObject();
                if (o.has(field) && o.get(field).getAsString().equals(value)) n++;
            }
        }
        return n;
    }

    static JsonObject level(JsonObject u) {
        JsonObject level = new JsonObject();
        level.addProperty("level", intOf(u, "level", 1));
        return level;
    }

    private static int intOf(JsonObject o, String field, int otherwise) {
        return o.has(field) ? o.get(field).getAsInt() : otherwise;
    }
}

// Chat and profile endpoints of the stand-in server: profiles as a viewer sees them (follow state,
// follower count, the viewer's remark), follow cancel, remarks, visits, greetings, reports, several
// profiles at once, intimacy and gift rankings from the gifts given, dynamics with their comments,
// favours, views and topics, and family invitations. XBServer.register() adds them.
package stubserver;

import static stubserver.CallRoutes.uid;
import static stubserver.XBServer.byId;
import static stubserver.XBServer.page;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import stubserver.XBServer.ApiError;
import stubserver.XBServer.Handler;

final class ChatRoutes {
    private static final int PAGE_SIZE = 10;

    private ChatRoutes() {
    }

    static void register(XBServer s) {
        JsonObject state = s.state;
        state.add("remarks", new JsonObject());
        state.add("reports", new JsonArray());
        state.add("gift_log", new JsonArray());
        Map<String, Handler> h = s.handlers;

        Handler info = h.get("/user/get_info");
        h.put("/user/get_info", r -> {
            JsonObject system = byId(state.getAsJsonArray("system_users"), "uid", String.valueOf(r.get("uid")));
            return viewed(s, r.user(), system == null ? (JsonObject) info.handle(r) : XBServer.userJson(system));
        });
        h.put("/user/infos", r -> {
            JsonObject me = r.user();
            JsonArray list = new JsonArray();
            for (String id : String.valueOf(r.get("uids")).split(",")) {
                JsonObject u = s.findUser("uid", id);
                if (u == null) u = byId(state.getAsJsonArray("system_users"), "uid", id);
                if (u != null) list.add(viewed(s, me, XBServer.userJson(u)));
            }
            return XBServer.data("list", list);
        });
        h.put("/user/follow/cancel", r -> {
            JsonArray mine = state.getAsJsonObject("follows").getAsJsonArray(uid(r.user()));
            if (mine != null) mine.remove(new JsonPrimitive(Long.parseLong(r.get("uid"))));
            return new JsonObject();
        });
        h.put("/user/info/remarks/update", r -> {
            JsonObject me = r.user();
            JsonObject target = s.user(r.get("uid"));
            JsonObject remarks = state.getAsJsonObject("remarks");
            if (!remarks.has(uid(me))) remarks.add(uid(me), new JsonObject());
            remarks.getAsJsonObject(uid(me)).addProperty(uid(target), String.valueOf(r.get("remarks")).trim());
            return new JsonObject();
        });
        h.put("/user/visit", r -> visit(s, r));
        h.put("/user/visit/chat", r -> visit(s, r));
        h.put("/report/user", r -> {
            JsonObject me = r.user();
            JsonObject target = s.user(r.get("uid"));
            String reason = r.get("reason");
            if (reason == null || reason.isBlank()) throw new ApiError(1001, "请选择举报原因");
            JsonObject report = new JsonObject();
            report.add("uid", me.get("uid"));
            report.add("report_uid", target.get("uid"));
            report.addProperty("reason", reason);
            report.addProperty("content", r.get("content"));
            state.getAsJsonArray("reports").add(report);
            return new JsonObject();
        });

        Handler giving = h.get("/gift/giving");
        h.put("/gift/giving", r -> {
            JsonObject me = r.user();
            int before = me.get("coin").getAsInt();
            Object out = giving.handle(r);
            JsonObject log = new JsonObject();
            log.addProperty("from", uid(me));
            log.addProperty("to", r.get("to_uid"));
            log.addProperty("amount", before - me.get("coin").getAsInt());
            state.getAsJsonArray("gift_log").add(log);
            return out;
        });
        h.put("/user/info/intimacy", r -> {
            String me = uid(r.user()), other = r.get("uid");
            int amount = 0;
            for (JsonElement e : state.getAsJsonArray("gift_log")) {
                JsonObject log = e.getAsJsonObject();
                String from = log.get("from").getAsString(), to = log.get("to").getAsString();
                if (from.equals(me) && to.equals(other) || from.equals(other) && to.equals(me)) amount += log.get("amount").getAsInt();
            }
            JsonObject out = new JsonObject();
            out.addProperty("amount", amount);
            return out;
        });
        h.put("/user/top/intimacy", r -> rank(s, r, true));
        h.put("/gift/amountRank", r -> rank(s, r, false));

        h.put("/dynamic/list", r -> {
            JsonObject me = r.user();
            String uid = r.get("uid"), labelId = r.get("label_id");
            List<JsonObject> found = new ArrayList<>();
            for (JsonElement e : state.getAsJsonArray("dynamics")) {
                JsonObject d = e.getAsJsonObject();
                if ((uid == null || uid.equals("0") || d.get("uid").getAsString().equals(uid))
                        && (labelId == null || labelId.equals("0") || d.get("label_id").getAsString().equals(labelId))) found.add(d);
            }
            found.sort(Comparator.comparingLong((JsonObject d) -> d.get("create_timestamp").getAsLong())
                    .thenComparingInt(d -> d.get("id").getAsInt()).reversed());
            JsonArray data = new JsonArray();
            for (JsonElement d : page(found, r, PAGE_SIZE)) data.add(dynamicJson(s, me, d.getAsJsonObject()));
            return XBServer.data("list", XBServer.data("data", data));
        });
        h.put("/dynamic/info", r -> {
            JsonObject d = dynamic(s, r);
            JsonObject label = byId(state.getAsJsonArray("dynamic_labels"), "id", d.get("label_id").getAsString());
            JsonObject out = XBServer.data("info", dynamicJson(s, r.user(), d));
            if (label != null) {
                JsonObject l = label.deepCopy();
                int count = 0;
                for (JsonElement e : state.getAsJsonArray("dynamics")) {
                    if (e.getAsJsonObject().get("label_id").equals(label.get("id"))) count++;
                }
                l.addProperty("dynamic_count", count);
                out.add("label", l);
            }
            return out;
        });
        h.put("/dynamic/commentList", r -> {
            JsonObject me = r.user();
            JsonObject d = dynamic(s, r);
            List<JsonObject> found = new ArrayList<>();
            for (JsonElement e : state.getAsJsonArray("dynamic_comments")) {
                if (e.getAsJsonObject().get("dynamic_id").equals(d.get("id"))) found.add(0, e.getAsJsonObject());
            }
            JsonArray data = new JsonArray();
            for (JsonElement c : page(found, r, PAGE_SIZE)) {
                JsonObject out = c.getAsJsonObject().deepCopy();
                out.add("user_info", viewed(s, me, XBServer.userJson(s.user(out.get("uid").getAsString()))));
                data.add(out);
            }
            return XBServer.data("page", XBServer.data("data", data));
        });
        h.put("/dynamic/comment", r -> {
            JsonObject me = r.user();
            JsonObject d = dynamic(s, r);
            String content = r.get("content");
            if (content == null || content.isBlank()) throw new ApiError(1001, "请输入评论内容");
            JsonArray comments = state.getAsJsonArray("dynamic_comments");
            JsonObject c = new JsonObject();
            c.addProperty("id", comments.size() + 1);
            c.add("dynamic_id", d.get("id"));
            c.add("uid", me.get("uid"));
            c.addProperty("content", content.trim());
            c.addProperty("create_timestamp", System.currentTimeMillis() / 1000);
            comments.add(c);
            return new JsonObject();
        });
        h.put("/dynamic/favor", r -> {
            JsonObject me = r.user();
            JsonObject d = dynamic(s, r);
            if (!d.has("favors")) d.add("favors", new JsonArray());
            if (!d.getAsJsonArray("favors").contains(me.get("uid"))) d.getAsJsonArray("favors").add(me.get("uid"));
            return new JsonObject();
        });
        h.put("/dynamic/view", r -> {
            r.user();
            JsonObject d = dynamic(s, r);
            d.addProperty("view_count", d.get("view_count").getAsInt() + 1);
            return new JsonObject();
        });

        h.put("/family/invite/update", r -> {
            JsonObject me = r.user();
            JsonObject invite = byId(state.getAsJsonArray("family_invites"), "id", r.get("id"));
            if (invite == null || !invite.get("uid").equals(me.get("uid"))) throw new ApiError(1501, "邀请不存在");
            if (invite.get("status").getAsInt() != 0) throw new ApiError(1502, "邀请已处理");
            String result = r.get("result");
            if (!"1".equals(result) && !"2".equals(result)) throw new ApiError(1001, "参数错误");
            invite.addProperty("status", Integer.parseInt(result));
            if ("1".equals(result)) me.add("family", invite.get("family"));
            return new JsonObject();
        });
    }

    /** The profile u as me sees it: whether me follows u, u's followers, me's remark on u, the tags of u's ratings. */
    private static JsonObject viewed(XBServer s, JsonObject me, JsonObject u) {
        u.addProperty("is_followed", s.mine("follows", me).contains(u.get("uid")));
        u.addProperty("follower_count", MineRoutes.fans(s.state, u).size());
        JsonObject remarks = s.state.getAsJsonObject("remarks").getAsJsonObject(uid(me));
        if (remarks != null && remarks.has(uid(u))) u.add("remarks", remarks.get(uid(u)));
        if (!u.has("status_info")) u.add("status_info", new JsonObject());
        u.add("comment_info", XBServer.data("tags", tags(s, u)));
        return u;
    }

    /** The star tags callers chose rating their calls with u, each with how often, in comment_info's shape. */
    private static JsonArray tags(XBServer s, JsonObject u) {
        JsonArray tags = new JsonArray();
        for (JsonElement t : s.state.getAsJsonArray("star_tags")) {
            JsonObject tag = t.getAsJsonObject().deepCopy();
            int count = 0;
            for (JsonElement e : s.state.getAsJsonArray("rooms")) {
                JsonObject comment = e.getAsJsonObject().getAsJsonObject("comment");
                if (comment != null && e.getAsJsonObject().get("target_uid").getAsString().equals(uid(u))
                        && Arrays.asList(comment.get("tag_ids").toString().split("\\D+")).contains(tag.get("id").getAsString())) count++;
            }
            tag.addProperty("count", count);
            if (count > 0) tags.add(tag);
        }
        return tags;
    }

    /** Records me's visit to the profile or chat of uid, for uid's recent visitors. */
    private static JsonObject visit(XBServer s, XBServer.Req r) {
        JsonObject me = r.user(), to = s.user(r.get("uid"));
        if (me == to) return new JsonObject();
        JsonObject visit = new JsonObject();
        visit.add("uid", me.get("uid"));
        visit.addProperty("create_time", System.currentTimeMillis() / 1000);
        visit.addProperty("read", false);
        s.mine("visits", to).add(visit);
        return new JsonObject();
    }

    /** The users uid got gifts from (or, withGiven, also gave to), by the diamonds, highest first. */
    private static JsonObject rank(XBServer s, XBServer.Req r, boolean withGiven) {
        JsonObject me = r.user();
        String uid = r.get("uid");
        Map<String, Integer> totals = new LinkedHashMap<>();
        for (JsonElement e : s.state.getAsJsonArray("gift_log")) {
            JsonObject log = e.getAsJsonObject();
            String from = log.get("from").getAsString(), to = log.get("to").getAsString();
            String other = to.equals(uid) ? from : withGiven && from.equals(uid) ? to : null;
            if (other != null) totals.merge(other, log.get("amount").getAsInt(), Integer::sum);
        }
        JsonArray list = new JsonArray();
        totals.entrySet().stream().sorted(Map.Entry.<String, Integer>comparingByValue().reversed()).forEach(e -> {
            JsonObject item = new JsonObject();
            item.add("user_info", viewed(s, me, XBServer.userJson(s.user(e.getKey()))));
            item.addProperty("value", e.getValue());
            list.add(item);
        });
        return XBServer.data("list", list);
    }

    /** A post with its author as me sees him and his level, its topic's name and its counts. */
    private static JsonObject dynamicJson(XBServer s, JsonObject me, JsonObject d) {
        JsonObject out = d.deepCopy();
        JsonArray favors = out.has("favors") ? out.remove("favors").getAsJsonArray() : new JsonArray();
        out.addProperty("favor_count", favors.size());
        out.addProperty("is_favor", favors.contains(me.get("uid")));
        JsonObject author = s.user(d.get("uid").getAsString());
        out.add("user_info", viewed(s, me, XBServer.userJson(author)));
        out.add("account_info", MineRoutes.level(author));
        JsonObject label = byId(s.state.getAsJsonArray("dynamic_labels"), "id", d.get("label_id").getAsString());
        if (label != null) out.add("label", label.get("label"));
        int comments = 0;
        for (JsonElement e : s.state.getAsJsonArray("dynamic_comments")) {
            if (e.getAsJsonObject().get("dynamic_id").equals(d.get("id"))) comments++;
        }
        out.addProperty("comment_count", comments);
        return out;
    }

    private static JsonObject dynamic(XBServer s, XBServer.Req r) {
        JsonObject d = byId(s.state.getAsJsonArray("dynamics"), "id", r.get("id"));
        if (d == null) throw new ApiError(1401, "动态不存在");
        return d;
    }
}

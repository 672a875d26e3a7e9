// Discover endpoints of the stand-in server: the topics a post can be filed under, and publishing
// a post, which then leads the feeds ChatRoutes serves. XBServer.register() adds them.
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import stubserver.XBServer.ApiError;

final class DiscoverRoutes {
    private DiscoverRoutes() {
    }

    static void register(XBServer s) {
        JsonObject state = s.state;
        s.handlers.put("/dynamic/labelList", r -> XBServer.data("list", state.get("dynamic_labels")));
        s.handlers.put("/dynamic/create", r -> {
            JsonObject me = r.user();
            String text = r.get("text");
            if (text == null || text.isBlank()) throw new ApiError(1001, "请输入动态内容");
            int type = "1".equals(r.get("type")) ? 1 : 0;
            JsonArray images = new JsonArray(), infos = new JsonArray();
            for (String url : (r.get("images") == null ? "" : r.get("images")).split(",")) {
                if (!url.isBlank()) {
                    images.add(url);
                    JsonObject info = new JsonObject();
                    info.addProperty("url", url);
                    infos.add(info);
                }
            }
            if (type == 1 && images.isEmpty()) throw new ApiError(1001, "请选择图片");
            String labelId = r.get("label_id") == null ? "0" : r.get("label_id");
            boolean labelFound = labelId.equals("0");
            for (JsonElement e : state.getAsJsonArray("dynamic_labels")) {
                labelFound |= e.getAsJsonObject().get("id").getAsString().equals(labelId);
            }
            if (!labelFound) throw new ApiError(1402, "话题不存在");
            JsonArray dynamics = state.getAsJsonArray("dynamics");
            int id = 0;
            for (JsonElement e : dynamics) id = Math.max(id, e.getAsJsonObject().get("id").getAsInt());
            JsonObject d = new JsonObject();
            d.addProperty("id", id + 1);
            d.add("uid", me.get("uid"));
            d.addProperty("type", type);
            d.addProperty("text", text.trim());
            d.addProperty("label_id", Integer.parseInt(labelId));
            d.addProperty("create_timestamp", System.currentTimeMillis() / 1000);
            d.addProperty("view_count", 0);
            if (type == 1) {
                d.add("images", images);
                d.add("image_infos", infos);
            }
            dynamics.add(d);
            return new JsonObject();
        });
    }
}

// Stand-in for the app's API server: user info, app version check, articles (agreement texts).
package stubserver;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

final class CoreRoutes {
    private CoreRoutes() {}

    static void register(StubServer server) {
        State state = server.state();
        // MineModel of the caller (ApiConstants.userInfo and its aliases)
        server.route("api/front/user/info", r -> State.view(r.user()));

        // VersionInfo: the newest record of the asked type (the app compares versionId itself)
        server.route("api/front/appVersion/appVersion", r -> {
            String type = r.str("type").isEmpty() ? "1" : r.str("type");
            JsonObject best = null;
            for (JsonElement e : state.versions) {
                JsonObject v = e.getAsJsonObject();
                if (type.equals(v.get("versionType").getAsString())
                        && (best == null || v.get("versionId").getAsInt() > best.get("versionId").getAsInt())) best = v;
            }
            r.message = best != null && best.get("versionId").getAsInt() > r.integer("versionId", 0) ? "有新版本" : "已是最新版";
            return best;
        });

        // article by id: 1 tutorial, 2/7 user agreement, 6 about us, 8 privacy agreement ... ({id, title, content})
        server.route("api/front/article/info", r -> {
            String id = r.need("id", "缺少文章id");
            for (JsonElement e : state.articles)
                if (id.equals(e.getAsJsonObject().get("id").getAsString())) return e;
            throw new ApiError(404, "文章不存在");
        });
    }
}

// Stand-in for the app's API server: one request's parameters (query + JSON/form/multipart body) and caller.
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import java.util.HashMap;
import java.util.Map;

public final class Req {
    public static final class Upload {
        public final String fileName, contentType;
        public final byte[] bytes;

        Upload(String fileName, String contentType, byte[] bytes) {
            this.fileName = fileName;
            this.contentType = contentType;
            this.bytes = bytes;
        }
    }

    public final String method, path, token, ip;
    public final State state;
    public final JsonObject params = new JsonObject();
    public final Map<String, Upload> files = new HashMap<>();
    /** Message of a successful answer; a route may set its own. */
    public String message = "success";

    Req(String method, String path, String token, String ip, State state) {
        this.method = method;
        this.path = path;
        this.token = token == null ? "" : token.trim();
        this.ip = ip;
        this.state = state;
    }

    /** The parameter as text, "" when absent or null. */
    public String str(String key) {
        JsonElement e = params.get(key);
        if (e == null || e.isJsonNull()) return "";
        return e.isJsonPrimitive() ? e.getAsString() : e.toString();
    }

    /** The trimmed parameter, or an error 400 with the given message when it is blank. */
    public String need(String key, String message) {
        String v = str(key).trim();
        if (v.isEmpty()) throw new ApiError(400, message);
        return v;
    }

    public int integer(String key, int def) {
        try {
            return Integer.parseInt(str(key).trim());
        } catch (NumberFormatException e) {
            return def;
        }
    }

    /** The logged-in user for the token in the Authori-zation header, or an error 401. */
    public JsonObject user() {
        JsonObject u = state.userByToken(token);
        if (u == null) throw new ApiError(401, "请先登录");
        return u;
    }

    /** One page of rows by page (from 1) and limit (or size): {list, total, page, limit, totalPage}. */
    public JsonObject page(JsonArray rows) {
        int page = Math.max(1, integer("page", 1));
        int limit = integer("limit", integer("size", 10));
        if (limit < 1) limit = 10;
        JsonArray list = new JsonArray();
        for (int i = (page - 1) * limit; i < Math.min(rows.size(), page * limit); i++) list.add(rows.get(i));
        JsonObject o = new JsonObject();
        o.add("list", list);
        o.addProperty("total", rows.size());
        o.addProperty("page", page);
        o.addProperty("limit", limit);
        o.addProperty("totalPage", (rows.size() + limit - 1) / limit);
        return o;
    }
}

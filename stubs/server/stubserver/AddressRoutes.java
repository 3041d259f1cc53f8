// Stand-in for the app's API server: the user's shipping addresses (list, add or edit, delete), kept on the user as "_addresses".
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

final class AddressRoutes {
    private AddressRoutes() {}

    static void register(StubServer server) {
        int[] next = {1};
        // PageList<AddressBean> of the caller's addresses by page, limit
        server.route("api/front/address/list", r -> r.page(addresses(r.user())));
        // AddressBean fields {realName, phone, detail, isDefault, address: {province, city, district}}; with an id it
        // changes that address, without one it adds a new one
        server.route("api/front/address/edit", r -> {
            JsonArray list = addresses(r.user());
            JsonElement area = r.params.get("address");
            JsonObject a = area != null && area.isJsonObject() ? area.getAsJsonObject() : new JsonObject();
            JsonObject row = r.str("id").isEmpty() ? null : find(list, r.str("id"));
            if (row == null && !r.str("id").isEmpty()) throw new ApiError(404, "地址不存在");
            JsonObject saved = new JsonObject();
            saved.addProperty("id", row != null ? row.get("id").getAsInt() : next[0]++);
            saved.addProperty("realName", r.need("realName", "请输入收货人"));
            saved.addProperty("phone", r.need("phone", "请输入手机号码"));
            saved.addProperty("province", text(a, "province"));
            saved.addProperty("city", text(a, "city"));
            saved.addProperty("district", text(a, "district"));
            if (saved.get("province").getAsString().isEmpty()) throw new ApiError(400, "请选择所在地区");
            saved.addProperty("detail", r.need("detail", "请输入详细地址"));
            boolean isDefault = "true".equals(r.str("isDefault"));
            saved.addProperty("isDefault", isDefault);
            if (isDefault) for (JsonElement e : list) e.getAsJsonObject().addProperty("isDefault", false);
            if (row != null) list.set(indexOf(list, row), saved);
            else list.add(saved);
            return saved;
        });
        // {id}: removes one of the caller's addresses
        server.route("api/front/address/del", r -> {
            JsonArray list = addresses(r.user());
            JsonObject row = find(list, r.need("id", "缺少地址id"));
            if (row == null) throw new ApiError(404, "地址不存在");
            list.remove(row);
            return null;
        });
    }

    /** The user's default address in the pre-order's shape (addressId, realName, ...), or null. */
    static JsonObject defaultAddress(JsonObject user) {
        for (JsonElement e : addresses(user)) {
            JsonObject a = e.getAsJsonObject();
            if (!a.get("isDefault").getAsBoolean()) continue;
            JsonObject o = a.deepCopy();
            o.add("addressId", a.get("id"));
            return o;
        }
        return null;
    }

    private static JsonArray addresses(JsonObject user) {
        if (!user.has("_addresses")) user.add("_addresses", new JsonArray());
        return user.getAsJsonArray("_addresses");
    }

    private static JsonObject find(JsonArray list, String id) {
        for (JsonElement e : list) if (id.equals(e.getAsJsonObject().get("id").getAsString())) return e.getAsJsonObject();
        return null;
    }

    private static int indexOf(JsonArray list, JsonObject row) {
        for (int i = 0; i < list.size(); i++) if (list.get(i) == row) return i;
        return -1;
    }

    private static String text(JsonObject o, String key) {
        JsonElement e = o.get(key);
        return e == null || e.isJsonNull() ? "" : e.getAsString().trim();
    }
}

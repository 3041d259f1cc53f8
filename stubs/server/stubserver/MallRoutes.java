// Stand-in for the app's API server: Mall tab (categories, goods list and detail) and the VIP goods pre-order.
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;


final class MallRoutes {
    private MallRoutes() {}

    static void register(StubServer server) {
        JsonObject seed = server.state().seed;
        JsonArray categories = seed.getAsJsonArray("mallCategories"), goods = seed.getAsJsonArray("mallGoods");
        // List<Category>: the top level with each one's child list
        server.route("api/front/product/category", r -> categories);
        // PageList<GoodsInfo> of one child category by cid, page, limit
        server.route("api/front/product/list", r -> {
            String cid = r.need("cid", "缺少分类id");
            JsonArray rows = new JsonArray();
            for (JsonElement g : goods) if (cid.equals(g.getAsJsonObject().get("cid").getAsString())) rows.add(g);
            return r.page(rows);
        });
        // GuessLikeListModel {list}: the goods most sold first, paged
        server.route("api/front/product/guessLike", r -> {
            java.util.List<JsonElement> sorted = new java.util.ArrayList<>(goods.asList());
            sorted.sort(java.util.Comparator.comparingInt(g -> -g.getAsJsonObject().get("sales").getAsInt()));
            JsonArray rows = new JsonArray();
            sorted.forEach(rows::add);
            return r.page(rows);
        });
        // GoodsDetailResp {productInfo, productValueIds} by the id in the path
        for (JsonElement e : goods) {
            JsonObject g = e.getAsJsonObject();
            server.route("api/front/product/detail/" + g.get("id").getAsString(), r -> {
                JsonObject o = new JsonObject();
                o.add("productInfo", g);
                JsonArray ids = new JsonArray();
                ids.add(g.get("valueId"));
                o.add("productValueIds", ids);
                return o;
            });
        }
        // buy now: a pre-order of one product value for the caller ({orderId}); it is read back by
        // api/front/order/load/pre/{orderId} as PreOrderInfo, by its owner only
        int[] next = {1};
        server.route("api/front/order/pre/order", r -> {
            JsonObject user = r.user();
            String valueId = r.need("productValueId", "缺少商品规格");
            JsonObject item = null;
            for (JsonElement e : goods) if (valueId.equals(e.getAsJsonObject().get("valueId").getAsString())) item = e.getAsJsonObject();
            if (item == null) throw new ApiError(404, "商品不存在");
            String orderId = "pre" + System.currentTimeMillis() + next[0]++;
            String uid = user.get("uid").getAsString();
            JsonObject g = item;
            server.route("api/front/order/load/pre/" + orderId, q -> {
                JsonObject owner = q.user();
                if (!uid.equals(owner.get("uid").getAsString())) throw new ApiError(404, "订单不存在");
                return preOrder(owner, g);
            });
            JsonObject o = new JsonObject();
            o.addProperty("orderId", orderId);
            return o;
        });
    }

    /** PreOrderInfo: the goods row and the owner's default address (AddressRoutes.defaultAddress), if any. */
    private static JsonObject preOrder(JsonObject user, JsonObject g) {
        JsonObject detail = new JsonObject();
        detail.add("productId", g.get("id"));
        detail.add("productName", g.get("storeName"));
        detail.add("attrValueId", g.get("valueId"));
        detail.add("image", g.get("image"));
        detail.add("giveActivity", g.get("giveActivity"));
        detail.add("price", g.get("price"));
        JsonObject vo = new JsonObject();
        JsonElement address = AddressRoutes.defaultAddress(user);
        if (address != null && address.isJsonObject())
            for (String k : new String[]{"addressId", "realName", "phone", "province", "city", "district", "detail"})
                vo.add(k, address.getAsJsonObject().get(k));
        vo.add("proTotalFee", g.get("price"));
        vo.add("payFee", g.get("price"));
        vo.addProperty("orderProNum", 1);
        vo.add("orderInfoDetailVo", detail);
        JsonObject o = new JsonObject();
        o.addProperty("payWeixinOpen", "1");
        o.addProperty("aliPayStatus", "1");
        o.add("orderInfoVo", vo);
        return o;
    }
}

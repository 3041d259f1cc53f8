// Stand-in for the app's API server: mall orders (list, detail, cancel, take, delete, logistics, pay) and fans orders.
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;

/**
 * Orders are kept as the app reads them (MallOrder): paid false is unpaid; paid orders have status
 * 0 to ship, 1 shipped, 3 done. A cancelled or deleted order leaves every list. Seed key "mallOrders"
 * (goods by valueId from "mallGoods"); a buy-now pre-order becomes an unpaid order of its owner.
 */
final class OrderRoutes {
    private OrderRoutes() {}

    private static final DateTimeFormatter TIME = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss");

    static void register(StubServer server) {
        JsonObject seed = server.state().seed;
        JsonArray goods = seed.getAsJsonArray("mallGoods"), orders = new JsonArray(), fans = seed.getAsJsonArray("mallFansOrders");
        for (JsonElement e : seed.getAsJsonArray("mallOrders")) {
            JsonObject o = e.getAsJsonObject();
            add(server, orders, o, good(goods, o.get("valueId").getAsString()));
        }
        // buy now: the pre-order joins the caller's orders, unpaid, with the goods and default address
        Route pre = server.routeAt("api/front/order/pre/order");
        server.route("api/front/order/pre/order", r -> {
            JsonObject res = (JsonObject) StubServer.GSON.toJsonTree(pre.handle(r));
            JsonObject u = r.user(), o = new JsonObject();
            o.addProperty("orderId", res.get("orderId").getAsString());
            o.add("uid", u.get("uid"));
            o.addProperty("paid", false);
            o.addProperty("status", 0);
            JsonObject ad = AddressRoutes.defaultAddress(u);
            if (ad != null) {
                o.add("realName", ad.get("realName"));
                o.add("userPhone", ad.get("phone"));
                o.addProperty("userAddress", ad.get("province").getAsString() + ad.get("city").getAsString()
                        + ad.get("district").getAsString() + ad.get("detail").getAsString());
            }
            add(server, orders, o, good(goods, r.str("productValueId")));
            return res;
        });
        // PageList<MallOrder> by tab: 0 all, 1 unpaid, 2 to ship, 3 shipped, 4 done
        server.route("api/front/order/list", r -> {
            String uid = r.user().get("uid").getAsString();
            int type = r.integer("type", 0);
            JsonArray rows = new JsonArray();
            for (JsonElement e : orders) {
                JsonObject o = e.getAsJsonObject();
                if (!live(o, uid)) continue;
                boolean paid = o.get("paid").getAsBoolean();
                int status = o.get("status").getAsInt();
                if (type == 0 || (type == 1 && !paid) || (paid && ((type == 2 && status == 0) || (type == 3 && status == 1) || (type == 4 && status >= 2))))
                    rows.add(o);
            }
            return r.page(rows);
        });
        server.route("api/front/order/cancel", r -> {
            JsonObject o = byId(orders, r);
            if (o.get("paid").getAsBoolean()) throw new ApiError(400, "订单已支付，不能取消");
            o.addProperty("_gone", true);
            return ack(o);
        });
        server.route("api/front/order/take", r -> {
            JsonObject o = byId(orders, r);
            if (!o.get("paid").getAsBoolean() || o.get("status").getAsInt() != 1) throw new ApiError(400, "订单未发货");
            o.addProperty("status", 3);
            o.addProperty("takeTime", LocalDateTime.now().format(TIME));
            return ack(o);
        });
        server.route("api/front/order/del", r -> {
            JsonObject o = byId(orders, r);
            if (!o.get("paid").getAsBoolean() || o.get("status").getAsInt() < 2) throw new ApiError(400, "订单未完成，不能删除");
            o.addProperty("_gone", true);
            return ack(o);
        });
        server.route("api/front/order/get/pay/config", r -> {
            r.user();
            JsonObject c = new JsonObject();
            c.addProperty("payWeixinOpen", "1");
            c.addProperty("aliPayStatus", "1");
            return c;
        });
        // the pay parameters only: the order is paid when the payment provider says so, which never happens here
        server.route("api/front/pay/payment", r -> {
            JsonObject o = byOrderId(orders, r, r.need("orderNo", "缺少订单号"));
            if (o.get("paid").getAsBoolean()) throw new ApiError(400, "订单已支付");
            String payType = r.need("payType", "请选择支付方式");
            if (!payType.equals("weixin") && !payType.equals("alipay")) throw new ApiError(400, "不支持的支付方式");
            JsonObject p = new JsonObject();
            p.add("orderNo", o.get("orderId"));
            p.add("price", o.get("payPrice"));
            return ServicesRoutes.payParams(p, payType);
        });
        // PageList<MallFansOrder> of the caller's fans; status absent for all
        server.route("api/front/user/income/listMallOrder", r -> {
            String uid = r.user().get("uid").getAsString(), status = r.str("status");
            JsonArray rows = new JsonArray();
            for (JsonElement e : fans) {
                JsonObject o = e.getAsJsonObject();
                if (o.get("uid").getAsString().equals(uid) && (status.isEmpty() || status.equals(o.get("status").getAsString()))) rows.add(o);
            }
            return r.page(rows);
        });
    }

    /** Adds the order with its goods row, price and times, and its detail and express paths. */
    private static void add(StubServer server, JsonArray orders, JsonObject o, JsonObject g) {
        LocalDateTime now = LocalDateTime.now();
        o.addProperty("id", String.valueOf(orders.size() + 1));
        if (!o.has("createTime")) o.addProperty("createTime", now.format(TIME));
        if (!o.get("paid").getAsBoolean()) o.addProperty("payEndTime", now.plusMinutes(30).format(TIME));
        int num = o.has("num") ? o.get("num").getAsInt() : 1;
        JsonObject info = new JsonObject();
        info.add("productId", g.get("id"));
        info.addProperty("cartNum", String.valueOf(num));
        info.add("image", g.get("image"));
        info.add("storeName", g.get("storeName"));
        info.add("price", g.get("price"));
        JsonArray infos = new JsonArray();
        infos.add(info);
        o.add("orderInfoList", infos);
        o.addProperty("payPrice", g.get("price").getAsDouble() * num);
        if (!o.has("customerWechat")) o.addProperty("customerWechat", "service-wx");
        orders.add(o);
        String orderId = o.get("orderId").getAsString(), uid = o.get("uid").getAsString();
        server.route("api/front/order/detail/" + orderId, r -> {
            if (!live(o, r.user().get("uid").getAsString())) throw new ApiError(404, "订单不存在");
            return o;
        });
        // {express: {number, expName, logo, list[{status, time}]}}: shipped orders only
        server.route("api/front/order/express/" + orderId, r -> {
            if (!live(o, r.user().get("uid").getAsString()) || !o.has("_express")) throw new ApiError(404, "暂无物流信息");
            JsonObject x = new JsonObject();
            x.add("express", o.get("_express"));
            return x;
        });
    }

    /** The answer of an action: the order's id (the app reads a JsonObject). */
    private static JsonObject ack(JsonObject o) {
        JsonObject a = new JsonObject();
        a.add("id", o.get("id"));
        return a;
    }

    private static boolean live(JsonObject o, String uid) {
        return o.get("uid").getAsString().equals(uid) && !o.has("_gone");
    }

    private static JsonObject good(JsonArray goods, String valueId) {
        for (JsonElement e : goods) if (e.getAsJsonObject().get("valueId").getAsString().equals(valueId)) return e.getAsJsonObject();
        throw new ApiError(404, "商品不存在");
    }

    /** The caller's live order by "id" (cancel, take, delete). */
    private static JsonObject byId(JsonArray orders, Req r) {
        String uid = r.user().get("uid").getAsString(), id = r.need("id", "缺少订单id");
        for (JsonElement e : orders)
            if (id.equals(e.getAsJsonObject().get("id").getAsString()) && live(e.getAsJsonObject(), uid)) return e.getAsJsonObject();
        throw new ApiError(404, "订单不存在");
    }

    private static JsonObject byOrderId(JsonArray orders, Req r, String orderId) {
        String uid = r.user().get("uid").getAsString();
        for (JsonElement e : orders)
            if (orderId.equals(e.getAsJsonObject().get("orderId").getAsString()) && live(e.getAsJsonObject(), uid)) return e.getAsJsonObject();
        throw new ApiError(404, "订单不存在");
    }
}

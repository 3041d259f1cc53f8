// Stand-in for the app's API server: Mine tab, settings and personal info (profile, income, edit, upload, WeChat, phone change).
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import java.math.BigDecimal;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

final class MineTabRoutes {
    /** Uploaded files by the name in their URL. */
    static final Map<String, Req.Upload> UPLOADS = new ConcurrentHashMap<>();

    private MineTabRoutes() {}

    static void register(StubServer server) {
        State state = server.state();
        JsonObject seed = state.seed;
        JsonArray incomes = seed.getAsJsonArray("mineIncomes");
        JsonObject tab = seed.getAsJsonObject("mineTab");

        // MineModel of the caller, with the amounts, role and shop the Mine tab reads
        server.route("api/front/user/info", r -> {
            JsonObject u = r.user(), o = State.view(u), stats = MineRoutes.stats(state, incomes, u);
            JsonObject amount = new JsonObject(), base = new JsonObject();
            // a shop owner's role and shop come from the seed ("_role", "_shop"); others have the provider role, no shop
            JsonObject shop = u.has("_shop") ? u.getAsJsonObject("_shop").deepCopy() : new JsonObject();
            amount.addProperty("accumulatedAmount", stats.get("totalProfit").getAsString());
            amount.addProperty("availableAmount", balance(u, incomes).toPlainString());
            amount.addProperty("withdrawalAmount", "0");
            amount.addProperty("frozenAmount", "0");
            base.addProperty("role", u.has("_role") ? u.get("_role").getAsString()
                    : "0".equals(u.get("serviceProviderLevel").getAsString()) ? "1" : "4");
            base.addProperty("inviteCode", u.get("showId").getAsString());
            // the fee ratio (percent) that the withdraw pages charge, and the WeChat bound in the wallet
            base.addProperty("withDrawFeeRate", seed.getAsJsonObject("wallet").get("feeRatio").getAsString());
            base.addProperty("hasWechat", !WalletRoutes.str(u, "_wxAccount").isEmpty());
            for (String f : new String[]{"name", "phone", "realName"}) if (!shop.has(f)) shop.addProperty(f, "");
            shop.add("shopAccountEntityList", new JsonArray());
            o.add("amountVO", amount);
            o.add("baseVO", base);
            o.add("shopInfo", shop);
            o.addProperty("hasMpToken", false);
            return o;
        });

        // MyIncomeModel: balance, total income, today's and this month's, and the withdrawal day
        server.route("api/front/user/income", r -> {
            JsonObject u = r.user(), stats = MineRoutes.stats(state, incomes, u), o = new JsonObject();
            o.addProperty("nowMoney", balance(u, incomes).toPlainString());
            o.addProperty("totalNowMoney", stats.get("totalProfit").getAsString());
            o.addProperty("estimateTodayNowMoney", stats.get("todayProfit").getAsString());
            o.addProperty("estimateMonthNowMoney", stats.get("moneyProfit").getAsString());
            o.addProperty("withdrawalDate", tab.get("withdrawalDate").getAsInt());
            // CommonIncomeModel for the period in "type" ("1" today, "2" yesterday, "3" this month, "4" last month):
            // per kind "1".."5" the records, the estimate (all but the expired, status "2") and the settled (status "1")
            String period = r.str("type").isEmpty() ? "1" : r.str("type");
            JsonArray kinds = new JsonArray();
            for (int kind = 1; kind <= 5; kind++) {
                int quantity = 0;
                BigDecimal estimate = BigDecimal.ZERO, settled = BigDecimal.ZERO;
                for (JsonObject i : MineRoutes.incomesOf(incomes, u.get("uid").getAsString())) {
                    if (!String.valueOf(kind).equals(i.get("type").getAsString()) || !MineRoutes.inPeriod(MineRoutes.day(i), period)) continue;
                    quantity++;
                    String status = i.get("status").getAsString();
                    if (!"2".equals(status)) estimate = estimate.add(i.get("income").getAsBigDecimal());
                    if ("1".equals(status)) settled = settled.add(i.get("income").getAsBigDecimal());
                }
                JsonObject k = new JsonObject();
                k.addProperty("type", String.valueOf(kind));
                k.addProperty("quantity", String.valueOf(quantity));
                k.addProperty("estimateMoney", estimate.toPlainString());
                k.addProperty("settleMoney", settled.toPlainString());
                kinds.add(k);
            }
            o.add("incomeDataResponseList", kinds);
            // "1" when the caller's tasks are all done (its sign info) / it is a partner: the tags that ask for them hide
            JsonObject sign = ServicesRoutes.signInfo(state, u);
            o.addProperty("taskStatus", sign.get("taskNumber").getAsInt() >= sign.get("task").getAsInt() ? "1" : "0");
            o.addProperty("partnerStatus", "1".equals(u.has("_agentState") ? u.get("_agentState").getAsString() : "") ? "1" : "0");
            return o;
        });

        // app settings: the customer service WeChat
        server.route("api/front/app/init", r -> {
            JsonObject o = new JsonObject();
            o.addProperty("serviceWx", tab.get("serviceWx").getAsString());
            return o;
        });

        // {avatar} and/or {nickname}: edits the caller's profile
        server.route("api/front/user/edit", r -> {
            JsonObject u = r.user();
            if (r.str("avatar").isBlank() && r.str("nickname").isBlank()) throw new ApiError(400, "没有要修改的内容");
            if (!r.str("nickname").isBlank()) u.addProperty("nickname", r.str("nickname").trim());
            if (!r.str("avatar").isBlank()) u.addProperty("avatar", r.str("avatar").trim());
            r.message = "修改成功";
            return null;
        });

        // multipart image: kept by the server, answered as UploadModel with its URL
        server.route("api/front/upload/image", r -> {
            r.user();
            if (r.files.isEmpty()) throw new ApiError(400, "请选择图片");
            Req.Upload f = r.files.values().iterator().next();
            String ext = f.fileName.contains(".") ? f.fileName.substring(f.fileName.lastIndexOf('.') + 1) : "";
            String name = java.util.UUID.randomUUID() + (ext.isEmpty() ? "" : "." + ext);
            UPLOADS.put(name, f);
            JsonObject o = new JsonObject();
            o.addProperty("url", server.baseUrl() + "uploads/" + name);
            o.addProperty("fileName", name);
            o.addProperty("fileSize", f.bytes.length);
            o.addProperty("extName", ext);
            o.addProperty("type", f.contentType);
            return o;
        });

        // {wechatNo[, wechatCode]}: the caller's WeChat number and QR image
        server.route("api/front/user/wechat/edit", r -> {
            JsonObject u = r.user();
            u.addProperty("wechatNo", r.need("wechatNo", "请输入微信号"));
            if (!r.str("wechatCode").isBlank()) u.addProperty("wechatCode", r.str("wechatCode"));
            r.message = "修改成功";
            return null;
        });

        // {phone, captcha}: the code last sent to the caller's own phone
        server.route("api/front/check/sendCode", r -> {
            JsonObject u = r.user();
            String phone = r.need("phone", "请输入手机号");
            if (!phone.equals(u.get("phone").getAsString())) throw new ApiError(400, "手机号不是当前账号");
            state.checkCode(phone, r.str("captcha").trim());
            u.addProperty("_phoneChecked", true);
            r.message = "验证成功";
            return null;
        });

        // {phone, captcha}: the new phone, after the old one was checked
        server.route("api/front/user/phone/update", r -> {
            JsonObject u = r.user();
            if (!u.has("_phoneChecked")) throw new ApiError(400, "请先验证原手机号");
            String phone = r.need("phone", "请输入手机号");
            if (!State.isPhone(phone)) throw new ApiError(400, "手机号格式不正确");
            if (state.userBy("phone", phone) != null) throw new ApiError(400, "该手机号已注册");
            state.checkCode(phone, r.str("captcha").trim());
            u.addProperty("phone", phone);
            u.addProperty("account", phone);
            u.remove("_phoneChecked");
            r.message = "修改成功";
            return null;
        });
    }

    /** The balance: the user's "_balance" when set, else the settled income (status "1"). */
    private static BigDecimal balance(JsonObject u, JsonArray incomes) {
        if (u.has("_balance")) return u.get("_balance").getAsBigDecimal();
        BigDecimal sum = BigDecimal.ZERO;
        for (JsonObject i : MineRoutes.incomesOf(incomes, u.get("uid").getAsString()))
            if ("1".equals(i.get("status").getAsString())) sum = sum.add(i.get("income").getAsBigDecimal());
        return sum;
    }
}

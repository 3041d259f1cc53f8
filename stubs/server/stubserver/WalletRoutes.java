// Stand-in for the app's API server: wallet accounts, real name, trade password, balance, withdraw and records.
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import java.util.Map;

/** Per-user wallet keys start with "_" (never sent as the profile): _balance, _tradePwd, _wx*, _bank*, _records. */
final class WalletRoutes {
    private WalletRoutes() {}

    static void register(StubServer server) {
        State state = server.state();
        JsonObject wallet = state.seed.getAsJsonObject("wallet");
        for (Map.Entry<String, JsonElement> e : wallet.getAsJsonObject("users").entrySet()) {
            JsonObject u = state.userBy("uid", e.getKey());
            if (u != null) for (Map.Entry<String, JsonElement> k : e.getValue().getAsJsonObject().entrySet()) u.add(k.getKey(), k.getValue());
        }
        double min = wallet.get("minMoney").getAsDouble(), max = wallet.get("maxMoney").getAsDouble(), ratio = wallet.get("feeRatio").getAsDouble();

        // AccountInfo: bound accounts, limits, fee ratio (percent) and balance
        server.route("api/front/user/account", r -> {
            JsonObject u = r.user(), a = new JsonObject();
            for (String k : new String[]{"wxAccount", "wxName", "bankNo", "bankName", "ownerName", "cardNo"}) a.addProperty(k, str(u, "_" + k));
            a.addProperty("balance", balance(u));
            a.addProperty("minMoney", wallet.get("minMoney").getAsString());
            a.addProperty("maxMoney", wallet.get("maxMoney").getAsString());
            a.addProperty("feeRatio", ratio);
            a.add("withdrawalDate", wallet.get("withdrawalDate"));
            return a;
        });
        server.route("api/front/user/realName", r -> {
            JsonObject u = r.user();
            String id = r.need("idCard", "请输入身份证号"), name = r.need("name", "请输入姓名");
            if (!id.matches("\\d{15}|\\d{17}[\\dXx]")) throw new ApiError(400, "身份证号格式错误");
            u.addProperty("realName", name);
            u.addProperty("cardId", id);
            return true;
        });
        // {wxName, wxOpenId}
        server.route("api/front/user/account/bindWx", r -> {
            JsonObject u = r.user();
            u.addProperty("_wxAccount", r.need("wxOpenId", "缺少微信信息"));
            u.addProperty("_wxName", r.str("wxName"));
            return true;
        });
        server.route("api/front/user/account/unbindWx", r -> {
            JsonObject u = r.user();
            checkPwd(u, r);
            u.remove("_wxAccount");
            u.remove("_wxName");
            return true;
        });
        // {ownerName, cardNo, bankNo, bankMobile}: checked before the SMS step
        server.route("api/front/user/bank/check", r -> {
            r.user();
            checkCard(r);
            return true;
        });
        // {ownerName, cardNo, bankNo, bankMobile, captcha}: the SMS code sent to bankMobile
        server.route("api/front/user/bank/bind", r -> {
            JsonObject u = r.user();
            checkCard(r);
            state.checkCode(r.str("bankMobile"), r.str("captcha").trim());
            u.addProperty("_bankNo", r.str("bankNo"));
            u.addProperty("_bankName", bankName(wallet.getAsJsonArray("banks"), r.str("bankNo")));
            u.addProperty("_ownerName", r.str("ownerName"));
            u.addProperty("_cardNo", r.str("cardNo"));
            return true;
        });
        server.route("api/front/user/bank/unbind", r -> {
            JsonObject u = r.user();
            checkPwd(u, r);
            for (String k : new String[]{"_bankNo", "_bankName", "_ownerName", "_cardNo"}) u.remove(k);
            return true;
        });
        // {captcha, tradePwd}: the SMS code sent to the user's phone
        server.route("api/front/user/tradePwd/set", r -> {
            JsonObject u = r.user();
            String pwd = sixDigits(r);
            state.checkCode(str(u, "phone"), r.str("captcha").trim());
            u.addProperty("_tradePwd", pwd);
            r.message = "设置成功";
            return true;
        });
        // {oldPwd, tradePwd}
        server.route("api/front/user/tradePwd/change", r -> {
            JsonObject u = r.user();
            if (!r.str("oldPwd").equals(str(u, "_tradePwd")) || str(u, "_tradePwd").isEmpty()) throw new ApiError(400, "原密码错误");
            u.addProperty("_tradePwd", sixDigits(r));
            r.message = "修改成功";
            return true;
        });
        // {tradePwd, extractType, money, type}: the amount within the limits, amount plus fee off the balance
        Route withdraw = r -> {
            JsonObject u = r.user();
            checkPwd(u, r);
            double money;
            try {
                money = Double.parseDouble(r.need("money", "请输入金额"));
            } catch (NumberFormatException e) {
                throw new ApiError(400, "金额错误");
            }
            if (money < min || money > max) throw new ApiError(400, "提现金额需在" + min + "到" + max + "之间");
            double fee = Math.round(money * ratio) / 100.0, bal = balance(u);
            if (money + fee > bal + 1e-9) throw new ApiError(400, "余额不足");
            u.addProperty("_balance", Math.round((bal - money - fee) * 100) / 100.0);
            JsonObject rec = new JsonObject();
            rec.addProperty("title", "提现到" + switch (r.str("extractType")) { case "weixin" -> "微信"; case "alipay" -> "支付宝"; default -> "银行卡"; });
            rec.addProperty("add_time", State.now());
            rec.addProperty("pm", 0);
            rec.addProperty("number", money);
            rec.addProperty("type", r.integer("type", 0));
            if (!u.has("_records")) u.add("_records", new JsonArray());
            u.getAsJsonArray("_records").add(rec);
            r.message = "提现申请成功";
            return true;
        };
        server.route("api/front/extract/cash", withdraw);
        server.route("api/front/extract/balance", withdraw);
        // {page, size, type}: newest first
        server.route("api/front/extract/record", r -> {
            JsonObject u = r.user();
            int type = r.integer("type", 0);
            JsonArray all = new JsonArray();
            JsonArray recs = u.has("_records") ? u.getAsJsonArray("_records") : new JsonArray();
            for (int i = recs.size() - 1; i >= 0; i--) if (recs.get(i).getAsJsonObject().get("type").getAsInt() == type) all.add(recs.get(i));
            return r.page(all);
        });
    }

    static String str(JsonObject u, String k) {
        return u.has(k) && !u.get(k).isJsonNull() ? u.get(k).getAsString() : "";
    }

    /** The bank whose card numbers start with the prefix in the seed's bank table, else "银行卡". */
    private static String bankName(JsonArray banks, String cardNo) {
        for (JsonElement b : banks)
            if (cardNo.startsWith(b.getAsJsonObject().get("prefix").getAsString())) return b.getAsJsonObject().get("name").getAsString();
        return "银行卡";
    }

    private static double balance(JsonObject u) {
        return u.has("_balance") ? u.get("_balance").getAsDouble() : 0.0;
    }

    private static void checkPwd(JsonObject u, Req r) {
        if (str(u, "_tradePwd").isEmpty()) throw new ApiError(400, "请先设置交易密码");
        if (!str(u, "_tradePwd").equals(r.str("tradePwd"))) throw new ApiError(400, "交易密码错误");
    }

    private static String sixDigits(Req r) {
        String pwd = r.str("tradePwd");
        if (!pwd.matches("\\d{6}")) throw new ApiError(400, "请输入6位数字密码");
        return pwd;
    }

    private static void checkCard(Req r) {
        r.need("ownerName", "请输入持卡人");
        r.need("cardNo", "请输入身份证号");
        if (!r.need("bankNo", "请输入卡号").matches("\\d{12,19}")) throw new ApiError(400, "卡号格式错误");
        if (!State.isPhone(r.need("bankMobile", "请输入手机号"))) throw new ApiError(400, "手机号格式错误");
    }
}

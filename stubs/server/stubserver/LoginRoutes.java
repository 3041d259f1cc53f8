// Stand-in for the app's API server: SMS codes, login/register, passwords, city, inviter, WeChat login.
package stubserver;

import com.google.gson.JsonObject;

final class LoginRoutes {
    private LoginRoutes() {}

    static void register(StubServer server) {
        State state = server.state();
        // {phone} -> a 6-digit code, printed to the log and kept for the check
        server.route("api/front/sendCode", r -> {
            String phone = phone(r);
            StubServer.log("sms code for " + phone + ": " + state.newCode(phone));
            r.message = "发送成功";
            return null;
        });

        // {phone} or {wxOpenId} -> WxLoginModel with regState "1" (registered) or "0"
        server.route("api/front/login/isExist", r -> {
            boolean byWx = r.str("phone").isBlank();
            String key = byWx ? r.need("wxOpenId", "请输入手机号") : phone(r);
            JsonObject u = state.userBy(byWx ? "wxOpenId" : "phone", key);
            JsonObject m = model(u, "", u == null ? "0" : "1");
            if (u == null && !byWx) m.addProperty("phone", key);
            return m;
        });

        // {phone, captcha}: a new phone registers a user -> WxLoginModel with token
        server.route("api/front/login/mobile", r -> {
            String phone = phone(r);
            state.checkCode(phone, r.str("captcha").trim());
            JsonObject u = state.userBy("phone", phone);
            boolean isNew = u == null;
            if (isNew) u = state.newUser(phone);
            r.message = isNew ? "注册成功" : "登录成功";
            return model(u, state.login(u, r.ip), isNew ? "0" : "1");
        });

        // {phone, password} -> WxLoginModel with token
        server.route("api/front/login/pwd", r -> {
            JsonObject u = state.userBy("phone", phone(r));
            String pwd = r.need("password", "请输入密码");
            if (u == null || !u.has("_password") || !pwd.equals(u.get("_password").getAsString()))
                throw new ApiError(400, "手机号或密码错误");
            r.message = "登录成功";
            return model(u, state.login(u, r.ip), "1");
        });

        // {wxOpenId} -> WxLoginModel with token, when a user has bound this WeChat
        server.route("api/front/login/wx", r -> {
            JsonObject u = state.userBy("wxOpenId", r.need("wxOpenId", "缺少微信信息"));
            if (u == null) throw new ApiError(400, "微信号未注册，请走注册流程");
            r.message = "登录成功";
            return model(u, state.login(u, r.ip), "1");
        });

        // {phone, captcha, wxName, wxOpenId}: binds the WeChat to the phone's user (new phone registers)
        server.route("api/front/login/regWx", r -> {
            String phone = phone(r), openId = r.need("wxOpenId", "缺少微信信息");
            JsonObject owner = state.userBy("wxOpenId", openId);
            if (owner != null && !phone.equals(owner.get("phone").getAsString())) throw new ApiError(400, "该微信已绑定其他手机号");
            state.checkCode(phone, r.str("captcha").trim());
            JsonObject u = state.userBy("phone", phone);
            if (u == null) u = state.newUser(phone);
            u.addProperty("wxOpenId", openId);
            u.addProperty("wechatNickname", r.str("wxName"));
            r.message = "注册成功";
            return model(u, state.login(u, r.ip), "1");
        });

        // {phone, captcha, password}: sets a new password
        server.route("api/front/login/pwd/reset", r -> {
            String phone = phone(r);
            JsonObject u = state.userBy("phone", phone);
            if (u == null) throw new ApiError(400, "该手机号未注册");
            String pwd = password(r);
            state.checkCode(phone, r.str("captcha").trim());
            u.addProperty("_password", pwd);
            r.message = "修改成功";
            return null;
        });

        // login needed; {cityId, password}: the password and the city of the caller
        server.route("api/front/login/pwd/set", r -> {
            JsonObject u = r.user();
            String city = r.need("cityId", "请选择城市"), pwd = password(r);
            if (city.equals("0")) throw new ApiError(400, "请选择城市");
            u.addProperty("cityId", city);
            u.addProperty("_password", pwd);
            r.message = "设置成功";
            return null;
        });

        // login needed; {spreadInfo}: binds the inviter with that invite code (showId); none = skip
        server.route("api/front/user/spread", r -> {
            JsonObject u = r.user();
            String code = r.str("spreadInfo").trim();
            if (code.isEmpty()) {
                if (u.get("treeId").getAsString().isBlank()) u.addProperty("treeId", "0");
                r.message = "已跳过";
                return null;
            }
            JsonObject inviter = state.userBy("showId", code);
            if (inviter == null) throw new ApiError(400, "邀请码不存在");
            if (inviter == u) throw new ApiError(400, "不能填写自己的邀请码");
            String spread = u.get("spreadUid").getAsString();
            if (!spread.isBlank() && !spread.equals("0")) throw new ApiError(400, "已绑定邀请人");
            String tree = inviter.get("treeId").getAsString();
            u.addProperty("spreadUid", inviter.get("uid").getAsString());
            u.addProperty("treeId", (tree.isBlank() ? "" : tree + ",") + inviter.get("uid").getAsString());
            r.message = "绑定成功";
            return null;
        });

        // {code}: WxInfo (openId, unionId, nickName, headimgurl) of the identity the code names; codes come
        // from the WeChat stand-in (State.newWxCode), any other code is refused
        server.route("api/front/wechat/info", r -> {
            JsonObject id = state.wxIdentity(r.need("code", "缺少code"));
            if (id == null) throw new ApiError(400, "无效的微信授权码");
            return id;
        });
    }

    private static String phone(Req r) {
        String phone = r.need("phone", "请输入手机号");
        if (!State.isPhone(phone)) throw new ApiError(400, "手机号格式不正确");
        return phone;
    }

    private static String password(Req r) {
        String pwd = r.need("password", "请输入密码");
        if (pwd.length() < 6 || pwd.length() > 20) throw new ApiError(400, "密码长度为6-20位");
        return pwd;
    }

    /** WxLoginModel: key, nikeName, regState, phone, token, type, uid (all text). */
    private static JsonObject model(JsonObject u, String token, String regState) {
        JsonObject m = new JsonObject();
        m.addProperty("key", "");
        m.addProperty("nikeName", u == null ? "" : u.get("nickname").getAsString());
        m.addProperty("regState", regState);
        m.addProperty("phone", u == null ? "" : u.get("phone").getAsString());
        m.addProperty("token", token);
        m.addProperty("type", "");
        m.addProperty("uid", u == null ? "" : u.get("uid").getAsString());
        return m;
    }
}

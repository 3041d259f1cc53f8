// Stand-in for the app's API server: the in-memory state, seeded from stubs/server/seed.json.
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import java.security.SecureRandom;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

/** Users are JSON objects in MineModel's shape; keys starting with "_" (e.g. "_password") never leave the server. */
public final class State {
    static final String[] USER_FIELDS = {"account", "addres", "area", "avatar", "birthday", "cityId", "country",
            "groupId", "lastIp", "lastLoginTime", "mark", "nickname", "phone", "realName", "serviceProviderLevel",
            "sex", "showId", "spreadUid", "totalActivity", "treeId", "treeMax", "uid", "wechatNickname",
            "wechatCode", "wechatNo", "wxOpenId", "cardId"};
    private static final SecureRandom RANDOM = new SecureRandom();

    /** The seed data as read; each area takes its own keys from it. */
    public final JsonObject seed;
    public final JsonArray users, banners, shops, versions, articles;
    public String bonusAmount;
    private final Map<String, String> tokens = new HashMap<>(); // token -> uid
    private final Map<String, String> codes = new HashMap<>();  // phone -> last SMS code
    private final Map<String, JsonObject> wxCodes = new HashMap<>(); // WeChat auth code -> WeChat identity

    State(JsonObject seed) {
        this.seed = seed;
        users = seed.getAsJsonArray("users");
        banners = seed.getAsJsonArray("banners");
        shops = seed.getAsJsonArray("shops");
        versions = seed.getAsJsonArray("versions");
        articles = seed.getAsJsonArray("articles");
        bonusAmount = seed.get("bonusAmount").getAsString();
        for (JsonElement u : users) fill(u.getAsJsonObject());
    }

    private static void fill(JsonObject u) {
        for (String f : USER_FIELDS) if (!u.has(f)) u.addProperty(f, "");
    }

    public static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
    }

    public static boolean isPhone(String phone) {
        return phone.matches("1\\d{10}");
    }

    /** The user whose field equals value (a blank value matches nobody). */
    public JsonObject userBy(String field, String value) {
        if (value == null || value.isBlank()) return null;
        for (JsonElement e : users) {
            JsonObject u = e.getAsJsonObject();
            if (u.has(field) && value.equals(u.get(field).getAsString())) return u;
        }
        return null;
    }

    public JsonObject userByToken(String token) {
        return token.isEmpty() ? null : userBy("uid", tokens.get(token));
    }

    /** Registers a phone: no password, no city ("0"), no inviter (treeId ""). */
    public JsonObject newUser(String phone) {
        int uid = 0;
        for (JsonElement e : users) uid = Math.max(uid, e.getAsJsonObject().get("uid").getAsInt());
        uid++;
        JsonObject u = new JsonObject();
        u.addProperty("uid", String.valueOf(uid));
        u.addProperty("showId", String.valueOf(100000 + uid));
        u.addProperty("account", phone);
        u.addProperty("phone", phone);
        u.addProperty("nickname", "用户" + phone.substring(phone.length() - 4));
        u.addProperty("cityId", "0");
        u.addProperty("serviceProviderLevel", "0");
        u.addProperty("totalActivity", "0");
        u.addProperty("groupId", "0");
        u.addProperty("spreadUid", "0");
        fill(u);
        users.add(u);
        return u;
    }

    /** Issues a fresh random token for the user and records the login. */
    public String login(JsonObject u, String ip) {
        String token = randomHex(16);
        tokens.put(token, u.get("uid").getAsString());
        u.addProperty("lastLoginTime", now());
        u.addProperty("lastIp", ip);
        return token;
    }

    /** The user as the app sees it (MineModel): private "_" keys dropped, hasTradePwd derived. */
    public static JsonObject view(JsonObject u) {
        JsonObject o = new JsonObject();
        for (Map.Entry<String, JsonElement> e : u.entrySet())
            if (!e.getKey().startsWith("_")) o.add(e.getKey(), e.getValue());
        o.addProperty("hasTradePwd", u.has("_tradePwd") && !u.get("_tradePwd").getAsString().isEmpty());
        return o;
    }

    public String newCode(String phone) {
        String code = String.format("%06d", RANDOM.nextInt(1_000_000));
        codes.put(phone, code);
        return code;
    }

    public String lastCode(String phone) {
        return codes.get(phone);
    }

    /**
     * The WeChat app's part (no WeChat app here): a new WeChat identity (openId, unionId, nickName,
     * headimgurl) and the auth code that names it; a test asks for one as the WeChat app would.
     */
    public synchronized String newWxCode() {
        int n = wxCodes.size() + 1;
        JsonObject id = new JsonObject();
        id.addProperty("openId", "o" + randomHex(12));
        id.addProperty("unionId", "u" + randomHex(12));
        id.addProperty("nickName", "微信用户" + n);
        id.addProperty("headimgurl", "http://127.0.0.1/wx/head/" + n + ".png");
        String code = randomHex(16);
        wxCodes.put(code, id);
        return code;
    }

    /** The WeChat identity that an issued auth code names, or null. */
    public synchronized JsonObject wxIdentity(String code) {
        JsonObject id = wxCodes.get(code);
        return id == null ? null : id.deepCopy();
    }

    private static String randomHex(int bytes) {
        byte[] b = new byte[bytes];
        RANDOM.nextBytes(b);
        return hex(b);
    }

    /** The bytes as lower-case hex. */
    static String hex(byte[] b) {
        StringBuilder sb = new StringBuilder();
        for (byte x : b) sb.append(String.format("%02x", x));
        return sb.toString();
    }

    /** Checks the SMS code last sent to the phone; a matching code is used up. */
    public void checkCode(String phone, String code) {
        if (code.isEmpty() || !code.equals(codes.get(phone))) throw new ApiError(400, "验证码错误");
        codes.remove(phone);
    }
}

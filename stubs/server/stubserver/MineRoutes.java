// Stand-in for the app's API server: Mine area (inviter, team, fans, partner apply, provider, income).
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import java.math.BigDecimal;
import java.time.LocalDate;

final class MineRoutes {
    private MineRoutes() {}

    static void register(StubServer server) {
        State state = server.state();
        JsonObject seed = state.seed;
        // extra users of the Mine area (fans of the seed users), linked by spreadUid
        for (JsonElement e : seed.getAsJsonArray("mineFansUsers")) state.users.add(fill(e.getAsJsonObject()));
        // income records: {uid, type "1".."5", status "0".."2", income, daysAgo, orderId, orderTitle, ...}
        JsonArray incomes = seed.getAsJsonArray("mineIncomes");

        // MineModel of the caller's inviter
        server.route("api/front/user/inviter", r -> {
            JsonObject inviter = state.userBy("uid", r.user().get("spreadUid").getAsString());
            if (inviter == null) throw new ApiError(404, "暂无邀请人");
            return State.view(inviter);
        });

        // {userId} -> MyFansModel {currentUser (with totals), nodes: the direct fans as {user}}
        server.route("api/front/user/team", r -> {
            r.user();
            JsonObject u = state.userBy("uid", r.str("userId"));
            if (u == null) throw new ApiError(404, "用户不存在");
            JsonArray nodes = new JsonArray();
            for (JsonObject f : fans(state, u, true)) nodes.add(node(state, incomes, f));
            JsonObject o = new JsonObject();
            o.add("currentUser", stats(state, incomes, u));
            o.add("nodes", nodes);
            return o;
        });

        // {isDirect, limit, page} -> MyFansModel {total, list: [{user}]} of the caller's direct or indirect fans
        server.route("api/front/user/fans/list", r -> {
            JsonArray rows = new JsonArray();
            for (JsonObject f : fans(state, r.user(), Boolean.parseBoolean(r.str("isDirect")))) rows.add(node(state, incomes, f));
            return r.page(rows);
        });

        // {type, limit, page, status?} -> IncomeListModel {list} of the caller's income records, newest first
        server.route("api/front/user/income/list", r -> {
            String uid = r.user().get("uid").getAsString(), type = r.str("type"), status = r.str("status");
            JsonArray rows = new JsonArray();
            java.util.List<JsonObject> mine = incomesOf(incomes, uid);
            mine.sort(java.util.Comparator.comparingInt(i -> i.get("daysAgo").getAsInt()));
            for (JsonObject i : mine) {
                if (!type.isEmpty() && !type.equals(i.get("type").getAsString())) continue;
                if (!status.isEmpty() && !status.equals(i.get("status").getAsString())) continue;
                JsonObject o = i.deepCopy();
                o.addProperty("orderCreateTime", day(i) + " 10:00:00");
                o.addProperty("settleTime", "1".equals(i.get("status").getAsString()) ? day(i).plusDays(1) + " 10:00:00" : "");
                rows.add(o);
            }
            return r.page(rows);
        });

        // ProviderModel: the caller's level, activity and team (all its fans) against the next level's needs
        JsonArray levels = seed.getAsJsonArray("providerLevels");
        server.route("api/front/user/provider", r -> {
            JsonObject u = r.user(), o = new JsonObject();
            int level = Integer.parseInt(u.get("serviceProviderLevel").getAsString()), next = Math.min(level + 1, levels.size() - 1);
            BigDecimal activity = u.get("totalActivity").getAsBigDecimal();
            int team = fans(state, u, true).size() + fans(state, u, false).size();
            JsonObject need = levels.get(next).getAsJsonObject();
            BigDecimal needActivity = need.get("activity").getAsBigDecimal();
            int needTeam = need.get("team").getAsInt();
            o.addProperty("serviceProviderLevel", String.valueOf(level));
            o.addProperty("nextServiceProviderLevel", String.valueOf(next));
            o.addProperty("totalActivity", activity.toPlainString());
            o.addProperty("teamNum", String.valueOf(team));
            o.addProperty("nextTotalActivity", needActivity.toPlainString());
            o.addProperty("nextTeamNum", String.valueOf(needTeam));
            o.addProperty("differenceActivity", needActivity.subtract(activity).max(BigDecimal.ZERO).toPlainString());
            o.addProperty("differenceTeamNum", String.valueOf(Math.max(0, needTeam - team)));
            // progress in percent: the share of the next level's activity reached (100 at the top level)
            int speed = level == next ? 100 : activity.multiply(BigDecimal.valueOf(100)).divide(needActivity, 0, java.math.RoundingMode.FLOOR).min(BigDecimal.valueOf(100)).intValue();
            o.addProperty("speed", String.valueOf(speed));
            return o;
        });

        // PartnerModel {agentLevel, state}: "2" (may apply) until the caller applies, then "0" (applying)
        server.route("api/front/partner/state", r -> {
            JsonObject u = r.user(), o = new JsonObject();
            o.addProperty("agentLevel", u.has("_agentLevel") ? u.get("_agentLevel").getAsString() : "");
            o.addProperty("state", u.has("_agentState") ? u.get("_agentState").getAsString() : "2");
            return o;
        });

        // {agentLevel "1" province / "2" area}: records the application
        server.route("api/front/partner/apply", r -> {
            JsonObject u = r.user();
            String level = r.need("agentLevel", "请选择申请级别");
            if (!level.equals("1") && !level.equals("2")) throw new ApiError(400, "申请级别错误");
            if (u.has("_agentState")) throw new ApiError(400, "已提交申请");
            u.addProperty("_agentLevel", level);
            u.addProperty("_agentState", "0");
            r.message = "申请已提交";
            return null;
        });
    }

    private static JsonObject fill(JsonObject u) {
        for (String f : State.USER_FIELDS) if (!u.has(f)) u.addProperty(f, "");
        return u;
    }

    /** Direct fans (spreadUid is the user) or indirect ones (further down the spreadUid chain). */
    static java.util.List<JsonObject> fans(State state, JsonObject u, boolean direct) {
        java.util.List<JsonObject> out = new java.util.ArrayList<>();
        java.util.List<JsonObject> level = java.util.List.of(u);
        for (int depth = 0; !level.isEmpty(); depth++) {
            java.util.List<JsonObject> next = new java.util.ArrayList<>();
            for (JsonElement e : state.users) {
                JsonObject f = e.getAsJsonObject();
                for (JsonObject p : level)
                    if (!f.get("uid").getAsString().equals(f.get("spreadUid").getAsString())
                            && f.get("spreadUid").getAsString().equals(p.get("uid").getAsString())) next.add(f);
            }
            if (depth == 0 ? direct : !direct) out.addAll(next);
            if (direct) break;
            level = next;
        }
        return out;
    }

    private static JsonObject node(State state, JsonArray incomes, JsonObject f) {
        JsonObject n = new JsonObject();
        n.add("user", stats(state, incomes, f));
        return n;
    }

    /** The user as MyFansModel: its fans counted, its income summed (total, today, this month). */
    static JsonObject stats(State state, JsonArray incomes, JsonObject u) {
        JsonObject o = State.view(u);
        int direct = fans(state, u, true).size(), indirect = fans(state, u, false).size();
        o.addProperty("inviteNum", String.valueOf(direct));
        o.addProperty("inDirectNum", String.valueOf(indirect));
        o.addProperty("fansNum", String.valueOf(direct + indirect));
        BigDecimal total = BigDecimal.ZERO, today = BigDecimal.ZERO, month = BigDecimal.ZERO;
        int monthOrders = 0;
        for (JsonObject i : incomesOf(incomes, u.get("uid").getAsString())) {
            BigDecimal m = i.get("income").getAsBigDecimal();
            LocalDate d = day(i);
            total = total.add(m);
            if (inPeriod(d, "1")) today = today.add(m);
            if (inPeriod(d, "3")) { month = month.add(m); monthOrders++; }
        }
        o.addProperty("totalProfit", total.toPlainString());
        o.addProperty("todayProfit", today.toPlainString());
        o.addProperty("moneyProfit", month.toPlainString());
        o.addProperty("monthOrder", String.valueOf(monthOrders));
        return o;
    }

    static java.util.List<JsonObject> incomesOf(JsonArray incomes, String uid) {
        java.util.List<JsonObject> out = new java.util.ArrayList<>();
        for (JsonElement e : incomes) if (uid.equals(e.getAsJsonObject().get("uid").getAsString())) out.add(e.getAsJsonObject());
        return out;
    }

    /** Whether the day falls in the income period: "1" today, "2" yesterday, "3" this month, "4" last month. */
    static boolean inPeriod(LocalDate day, String period) {
        LocalDate today = LocalDate.now();
        switch (period) {
            case "2": return day.equals(today.minusDays(1));
            case "3": return day.withDayOfMonth(1).equals(today.withDayOfMonth(1));
            case "4": return day.withDayOfMonth(1).equals(today.withDayOfMonth(1).minusMonths(1));
            default: return day.equals(today);
        }
    }

    static LocalDate day(JsonObject income) {
        return LocalDate.now().minusDays(income.get("daysAgo").getAsInt());
    }
}

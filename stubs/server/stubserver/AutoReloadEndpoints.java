package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.HashMap;
import java.util.Map;

/**
 * Auto reload's part of the stub server: the reload plans a prepaid line can pick (getReloadPlanNameList,
 * with the days of the month a reload may run) and each prepaid line's auto reload setting
 * (getAutoReloadStatus, updateAutoReloadStatus), off until the line turns it on. Turning it on needs one of
 * the plans, a day from the list and a saved card on the account; turning it off keeps nothing.
 */
public final class AutoReloadEndpoints {
    private static final String YTL = "/mobile/ws/v1/json/";

    /** name, amount and total (RM), validity days. */
    static final String[][] PLANS = {
        {"RELOAD_10", "10.00", "10.00", "7"},
        {"RELOAD_20", "20.00", "20.00", "15"},
        {"RELOAD_30", "30.00", "30.00", "30"},
        {"RELOAD_50", "50.00", "50.00", "30"},
    };

    /** The last day of the month a reload may run on (every month has it). */
    static final int LAST_DAY = 28;

    /** A line's auto reload setting while it is on. */
    public static final class Setting {
        public final String planName;
        public final long day;
        public final String amount;

        Setting(String planName, long day, String amount) {
            this.planName = planName;
            this.day = day;
            this.amount = amount;
        }
    }

    /** The setting of each line that has auto reload on (keyed by the line itself, so a reset clears it). */
    public static final Map<Accounts.Line, Setting> SETTINGS = new HashMap<>();

    private AutoReloadEndpoints() {
    }

    public static void register(StubServer server) {
        server.route("POST", YTL + "getReloadPlanNameList", AutoReloadEndpoints::getReloadPlanNameList);
        server.route("POST", YTL + "getAutoReloadStatus", AutoReloadEndpoints::getAutoReloadStatus);
        server.route("POST", YTL + "updateAutoReloadStatus", AutoReloadEndpoints::updateAutoReloadStatus);
    }

    static StubServer.Response getReloadPlanNameList(StubServer.Request req) {
        JsonObject in = req.json();
        Accounts.Account a = Accounts.session(AccountEndpoints.str(in, "sessionId"));
        if (a == null) return AccountEndpoints.expired();
        Accounts.Line line = a.line(AccountEndpoints.str(in, "msisdn"));
        if (line == null) return AccountEndpoints.notYourLine();
        if (!line.isPrepaid()) return prepaidOnly();
        JsonArray plans = new JsonArray();
        for (String[] p : PLANS) {
            JsonObject plan = new JsonObject();
            plan.addProperty("name", p[0]);
            plan.addProperty("amount", Double.parseDouble(p[1]));
            plan.addProperty("totalAmount", Double.parseDouble(p[2]));
            plan.addProperty("validityDays", p[3]);
            plan.addProperty("displayValidityDays", p[3] + " days");
            plan.addProperty("eligibleForMyRewardPurchase", true);
            plans.add(plan);
        }
        JsonArray days = new JsonArray();
        for (int d = 1; d <= LAST_DAY; d++) days.add(String.valueOf(d));
        JsonObject out = AccountEndpoints.ok();
        out.add("reloadList", plans);
        out.add("reloadDayList", days);
        out.addProperty("displayMyRewardBalance", AccountEndpoints.money(RewardsEndpoints.balance(a)));
        return StubServer.Response.json(out);
    }

    static StubServer.Response getAutoReloadStatus(StubServer.Request req) {
        JsonObject in = req.json();
        Accounts.Account a = Accounts.session(AccountEndpoints.str(in, "sessionId"));
        if (a == null) return AccountEndpoints.expired();
        Accounts.Line line = a.line(AccountEndpoints.str(in, "msisdn"));
        if (line == null) return AccountEndpoints.notYourLine();
        if (!line.isPrepaid()) return prepaidOnly();
        Setting setting = SETTINGS.get(line);
        JsonObject out = AccountEndpoints.ok();
        out.addProperty("autoReloadEnabled", setting != null);
        out.addProperty("reloadDay", setting == null ? 0 : setting.day);
        out.addProperty("reloadPlanName", setting == null ? "" : setting.planName);
        return StubServer.Response.json(out);
    }

    static StubServer.Response updateAutoReloadStatus(StubServer.Request req) {
        JsonObject in = req.json();
        Accounts.Account a = Accounts.session(AccountEndpoints.str(in, "sessionId"));
        if (a == null) return AccountEndpoints.expired();
        Accounts.Line line = a.line(AccountEndpoints.str(in, "msisdn"));
        if (line == null) return AccountEndpoints.notYourLine();
        if (!line.isPrepaid()) return prepaidOnly();
        String enable = AccountEndpoints.str(in, "enableAutoReload");
        String message;
        if ("NO".equalsIgnoreCase(enable)) {
            SETTINGS.remove(line);
            message = "Auto reload is now off.";
        } else if ("YES".equalsIgnoreCase(enable)) {
            String planName = AccountEndpoints.str(in, "reloadPlanName");
            String[] plan = null;
            for (String[] p : PLANS) {
                if (p[0].equalsIgnoreCase(planName)) plan = p;
            }
            if (plan == null) {
                return StubServer.Response.json(AccountEndpoints.fail("MSCARE411", "Please select a valid reload plan."));
            }
            long day = in.has("reloadDay") ? in.get("reloadDay").getAsLong() : 0;
            if (day < 1 || day > LAST_DAY) {
                return StubServer.Response.json(AccountEndpoints.fail("MSCARE412", "Please select a reload day from 1 to " + LAST_DAY + "."));
            }
            String amount = AccountEndpoints.str(in, "reloadAmount");
            if (amount == null || !amount.equals(plan[2])) {
                return StubServer.Response.json(AccountEndpoints.fail("MSCARE413", "The reload amount does not match the plan."));
            }
            if (!BillingEndpoints.hasCard(a)) {
                return StubServer.Response.json(AccountEndpoints.fail("MSCARE414", "Please add a credit card before turning on auto reload."));
            }
            SETTINGS.put(line, new Setting(plan[0], day, amount));
            message = "Auto reload is now on: RM" + amount + " on day " + day + " of every month.";
        } else {
            return StubServer.Response.json(AccountEndpoints.fail("MSCARE410", "Unknown auto reload setting."));
        }
        // The account's billing info reports whether any of its lines reloads automatically.
        a.autoReload = false;
        for (Accounts.Line l : a.lines) a.autoReload |= SETTINGS.containsKey(l);
        JsonObject out = AccountEndpoints.ok();
        out.addProperty("status", true);
        out.addProperty("displayResponseMessage", message);
        return StubServer.Response.json(out);
    }

    private static StubServer.Response prepaidOnly() {
        return StubServer.Response.json(AccountEndpoints.fail("MSCARE415", "Auto reload is for prepaid lines only."));
    }
}

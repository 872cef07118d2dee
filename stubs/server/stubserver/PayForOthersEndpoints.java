package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.time.LocalDate;

/**
 * Pay for others' reloads (the stub server's part): a request that names a receiverMsisdn asks for that
 * receiver's reload plans or reload-again check; any other request on those paths is the caller's own and
 * goes on to AutoReloadEndpoints and ReloadEndpoints. The receiver must be a prepaid YES line; the caller a
 * signed-in customer or a guest with the pre-login token.
 */
public final class PayForOthersEndpoints {
    private static final String YTL = "/mobile/ws/v1/json/";

    private PayForOthersEndpoints() {
    }

    public static void register(StubServer s) {
        s.route("POST", YTL + "getReloadPlanNameList", req -> receiver(req) == null
            ? AutoReloadEndpoints.getReloadPlanNameList(req) : plans(req));
        s.route("POST", YTL + "checkAlreadyPurchasedReload", req -> receiver(req) == null
            ? ReloadEndpoints.checkAlreadyPurchasedReload(req) : check(req));
    }

    private static String receiver(StubServer.Request req) {
        String r = AccountEndpoints.str(req.json(), "receiverMsisdn");
        return r == null || r.isEmpty() ? null : r;
    }

    /** The receiver's prepaid line, or null when the number is no prepaid YES line. */
    private static Accounts.Line prepaidLine(String msisdn) {
        Accounts.Account a = Accounts.find(msisdn);
        Accounts.Line line = a == null ? null : a.line(msisdn);
        return line != null && line.isPrepaid() ? line : null;
    }

    static StubServer.Response plans(StubServer.Request req) {
        JsonObject in = req.json();
        if (QuickPayEndpoints.callerKey(in) == null) return AccountEndpoints.expired();
        if (prepaidLine(receiver(req)) == null) {
            return StubServer.Response.json(AccountEndpoints.fail("MSCARE415", "Reload is for prepaid lines only."));
        }
        JsonArray plans = new JsonArray();
        for (String[] p : AutoReloadEndpoints.PLANS) {
            JsonObject plan = new JsonObject();
            plan.addProperty("name", p[0]);
            plan.addProperty("amount", Double.parseDouble(p[1]));
            plan.addProperty("totalAmount", Double.parseDouble(p[2]));
            plan.addProperty("validityDays", p[3]);
            plan.addProperty("displayValidityDays", p[3] + " days");
            plans.add(plan);
        }
        JsonObject out = AccountEndpoints.ok();
        out.add("reloadList", plans);
        return StubServer.Response.json(out);
    }

    static StubServer.Response check(StubServer.Request req) {
        JsonObject in = req.json();
        if (QuickPayEndpoints.callerKey(in) == null) return AccountEndpoints.expired();
        Accounts.Line line = prepaidLine(receiver(req));
        if (line == null) {
            return StubServer.Response.json(AccountEndpoints.fail("MSCARE415", "Reload is for prepaid lines only."));
        }
        Object[] last = ReloadEndpoints.LAST_RELOAD.get(line);
        if (last != null && LocalDate.now().equals(last[0])) {
            return StubServer.Response.json(AccountEndpoints.fail("MSCARE421", "This number was already reloaded with RM"
                + AccountEndpoints.money((Double) last[1]) + " today. Do you want to reload again?"));
        }
        return StubServer.Response.json(AccountEndpoints.ok());
    }
}

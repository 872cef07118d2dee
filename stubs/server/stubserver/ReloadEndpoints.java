package stubserver;

import com.google.gson.JsonObject;

import java.time.LocalDate;
import java.util.HashMap;
import java.util.Map;

/**
 * Online reload's part of the stub server (the plan list itself is AutoReloadEndpoints'
 * getReloadPlanNameList): checkAlreadyPurchasedReload warns a prepaid line that has already reloaded
 * today, so the app can ask before a second reload. A reload (recordReload, for the payment step)
 * raises the line's balance and marks the day.
 */
public final class ReloadEndpoints {
    private static final String YTL = "/mobile/ws/v1/json/";

    /** The day and amount (RM) of each line's last reload (keyed by the line itself, so a reset clears it). */
    public static final Map<Accounts.Line, Object[]> LAST_RELOAD = new HashMap<>();

    private ReloadEndpoints() {
    }

    public static void register(StubServer server) {
        server.route("POST", YTL + "checkAlreadyPurchasedReload", ReloadEndpoints::checkAlreadyPurchasedReload);
    }

    /** A reload of amount RM on the line: its balance goes up and today is its last reload day. */
    public static void recordReload(Accounts.Line line, double amount) {
        line.balance += amount;
        LAST_RELOAD.put(line, new Object[] {LocalDate.now(), amount});
    }

    static StubServer.Response checkAlreadyPurchasedReload(StubServer.Request req) {
        JsonObject in = req.json();
        Accounts.Account a = Accounts.session(AccountEndpoints.str(in, "sessionId"));
        if (a == null) return AccountEndpoints.expired();
        Accounts.Line line = a.line(AccountEndpoints.str(in, "msisdn"));
        if (line == null) return AccountEndpoints.notYourLine();
        if (!line.isPrepaid()) {
            return StubServer.Response.json(AccountEndpoints.fail("MSCARE415", "Reload is for prepaid lines only."));
        }
        Object[] last = LAST_RELOAD.get(line);
        if (last != null && LocalDate.now().equals(last[0])) {
            return StubServer.Response.json(AccountEndpoints.fail("MSCARE421", "You have already reloaded RM"
                + AccountEndpoints.money((Double) last[1]) + " today. Do you want to reload again?"));
        }
        return StubServer.Response.json(AccountEndpoints.ok());
    }
}

package stubserver;

import com.google.gson.JsonObject;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The login part's endpoints of the YTL service: the TAC (one-time code) for a login and the
 * password-reset request. The server generates each TAC and keeps it here until a login uses it
 * (AccountEndpoints.login checks it); a number gets TAC_LIMIT TACs. A reset request is recorded.
 * State is reset when a server registers its endpoints.
 */
public final class LoginEndpoints {
    private static final String YTL = "/mobile/ws/v1/json/";
    /** TACs sent per number before the server refuses more. */
    static final int TAC_LIMIT = 3;
    /** The TAC last generated for each account (by YES ID), until a login uses it. */
    public static final Map<String, String> TACS = new HashMap<>();
    private static final Map<String, Integer> TACS_LEFT = new HashMap<>();
    /** YES IDs of the accounts whose password reset was requested, in order. */
    public static final List<String> RESET_REQUESTS = new ArrayList<>();
    private static final SecureRandom RANDOM = new SecureRandom();

    private LoginEndpoints() {
    }

    public static void register(StubServer server) {
        TACS.clear();
        TACS_LEFT.clear();
        RESET_REQUESTS.clear();
        server.route("POST", YTL + "auth/doGenerateOTP", LoginEndpoints::generateTac);
        server.route("POST", YTL + "auth/notifyResetPassword", LoginEndpoints::notifyResetPassword);
    }

    /** The TAC last sent for this login id, or null. */
    public static String tacFor(String idOrMsisdn) {
        Accounts.Account a = Accounts.find(idOrMsisdn);
        return a == null ? null : TACS.get(a.yesId);
    }

    /** Uses up the account's TAC and opens a session; null when the id or TAC is wrong. */
    static String loginWithTac(String idOrMsisdn, String tac) {
        Accounts.Account a = Accounts.find(idOrMsisdn);
        if (a == null || tac == null || !tac.equals(TACS.get(a.yesId))) return null;
        TACS.remove(a.yesId);
        return Accounts.login(a.yesId, a.password);
    }

    static StubServer.Response generateTac(StubServer.Request req) {
        Accounts.Account a = Accounts.find(AccountEndpoints.str(req.json(), "msisdn"));
        if (a == null) {
            return StubServer.Response.json(AccountEndpoints.fail("MSCARE105", "This number is not registered with us."));
        }
        int left = TACS_LEFT.getOrDefault(a.yesId, TAC_LIMIT);
        if (left == 0) {
            return StubServer.Response.json(AccountEndpoints.fail("MSCARE110", "You have requested too many TACs. Please try again later."));
        }
        TACS_LEFT.put(a.yesId, left - 1);
        TACS.put(a.yesId, StubServer.lastTac = String.format("%06d", RANDOM.nextInt(1000000)));
        JsonObject out = AccountEndpoints.ok();
        out.addProperty("displayResponseMessage", "A TAC has been sent to <b>" + a.lines.get(0).msisdn + "</b>.");
        out.addProperty("otpExpiryTime", "5");
        out.addProperty("remainingOTPRegnCount", String.valueOf(left - 1));
        return StubServer.Response.json(out);
    }

    static StubServer.Response notifyResetPassword(StubServer.Request req) {
        Accounts.Account a = Accounts.find(AccountEndpoints.str(req.json(), "msisdn"));
        if (a == null) {
            return StubServer.Response.json(AccountEndpoints.fail("MSCARE105", "This number is not registered with us."));
        }
        RESET_REQUESTS.add(a.yesId);
        JsonObject out = AccountEndpoints.ok();
        out.addProperty("displayResponseMessage", "We have sent a link to reset your password to " + a.email + ".");
        return StubServer.Response.json(out);
    }
}

package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.HashMap;
import java.util.Map;

/**
 * Call settings' part of the stub server: call forwarding (getCallForwardDetails, updateCallForwardDetails), one
 * setting per line of {@link Accounts}, off until the line turns it on; and the IDD rates table (idd.json of the
 * server-status host), one entry per country with prepaid and postpaid rates.
 */
public final class CallSettingsEndpoints {
    private static final String YTL = "/mobile/ws/v1/json/";

    /** The forwarding number of each line that forwards its calls (keyed by the line itself, so a reset clears it). */
    public static final Map<Accounts.Line, String> FORWARDING = new HashMap<>();

    /** country, code, prepaid fixed/mobile/SMS, postpaid fixed/mobile/SMS (RM). */
    static final String[][] IDD_RATES = {
        {"Australia", "61", "0.20", "0.30", "0.35", "0.15", "0.25", "0.30"},
        {"Indonesia", "62", "0.15", "0.15", "0.25", "0.12", "0.12", "0.20"},
        {"Japan", "81", "0.50", "0.65", "0.40", "0.45", "0.60", "0.35"},
        {"Singapore", "65", "0.10", "0.10", "0.20", "0.08", "0.08", "0.15"},
        {"United Kingdom", "44", "0.25", "0.60", "0.40", "0.20", "0.55", "0.35"},
    };

    private CallSettingsEndpoints() {
    }

    public static void register(StubServer server) {
        server.route("POST", YTL + "getCallForwardDetails", CallSettingsEndpoints::getCallForwardDetails);
        server.route("POST", YTL + "updateCallForwardDetails", CallSettingsEndpoints::updateCallForwardDetails);
        server.route("GET", StartEndpoints.STATUS_BASE + "idd.json", request -> StubServer.Response.json(iddRates()));
    }

    /** The session's line named by msisdn, else the one with the billing account number. */
    static Accounts.Line line(Accounts.Account a, JsonObject in) {
        Accounts.Line line = a.line(AccountEndpoints.str(in, "msisdn"));
        String accountNumber = AccountEndpoints.str(in, "billingAccountNumber");
        if (accountNumber == null || accountNumber.isEmpty()) return line;
        for (Accounts.Line l : a.lines) {
            if (accountNumber.equals(l.accountNumber) && (line == null || !accountNumber.equals(line.accountNumber))) return l;
        }
        return line;
    }

    static StubServer.Response getCallForwardDetails(StubServer.Request req) {
        JsonObject in = req.json();
        Accounts.Account a = Accounts.session(AccountEndpoints.str(in, "sessionId"));
        if (a == null) return AccountEndpoints.expired();
        Accounts.Line line = line(a, in);
        if (line == null) {
            return AccountEndpoints.notYourLine();
        }
        String number = FORWARDING.get(line);
        JsonObject out = AccountEndpoints.ok();
        out.addProperty("status", number == null ? "INACTIVE" : "ACTIVE");
        out.addProperty("callForwardingNumber", number == null ? "" : number);
        return StubServer.Response.json(out);
    }

    static StubServer.Response updateCallForwardDetails(StubServer.Request req) {
        JsonObject in = req.json();
        Accounts.Account a = Accounts.session(AccountEndpoints.str(in, "sessionId"));
        if (a == null) return AccountEndpoints.expired();
        Accounts.Line line = line(a, in);
        if (line == null) {
            return AccountEndpoints.notYourLine();
        }
        String status = AccountEndpoints.str(in, "status");
        String number = AccountEndpoints.str(in, "numberToForward");
        if ("INACTIVE".equalsIgnoreCase(status)) {
            FORWARDING.remove(line);
        } else if ("ACTIVE".equalsIgnoreCase(status) || "CHANGE_NUMBER".equalsIgnoreCase(status)) {
            if (number == null || !number.matches("\\+?60\\d{8,10}")) {
                return StubServer.Response.json(AccountEndpoints.fail("MSCARE401", "Please enter a valid Malaysian mobile number."));
            }
            if (Accounts.sameNumber(number, line.msisdn)) {
                return StubServer.Response.json(AccountEndpoints.fail("MSCARE402", "Calls cannot be forwarded to the same number."));
            }
            FORWARDING.put(line, number);
        } else {
            return StubServer.Response.json(AccountEndpoints.fail("MSCARE400", "Unknown call forwarding status."));
        }
        JsonObject out = AccountEndpoints.ok();
        out.addProperty("updatedStatus", true);
        out.addProperty("status", FORWARDING.containsKey(line) ? "ACTIVE" : "INACTIVE");
        return StubServer.Response.json(out);
    }

    static JsonObject iddRates() {
        JsonArray list = new JsonArray();
        for (String[] r : IDD_RATES) {
            JsonObject rate = new JsonObject();
            rate.addProperty("country_name", r[0]);
            rate.addProperty("countryCode", r[1]);
            rate.add("prepaid", rates(r[2], r[3], r[4]));
            rate.add("postpaid", rates(r[5], r[6], r[7]));
            list.add(rate);
        }
        JsonArray en = new JsonArray();
        en.add("Rates are in RM per minute for calls and per message for SMS, and include SST.");
        JsonArray bm = new JsonArray();
        bm.add("Kadar dalam RM seminit untuk panggilan dan setiap mesej untuk SMS, termasuk SST.");
        JsonObject out = new JsonObject();
        out.add("disclaimer_en", en);
        out.add("disclaimer_bm", bm);
        out.add("iddRate", list);
        return out;
    }

    private static JsonObject rates(String fixed, String mobile, String sms) {
        JsonObject o = new JsonObject();
        o.addProperty("callRateFixed", fixed);
        o.addProperty("callRateMobile", mobile);
        o.addProperty("smsRate", sms);
        return o;
    }
}

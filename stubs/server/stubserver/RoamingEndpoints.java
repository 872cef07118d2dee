package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.HashSet;
import java.util.Set;

/**
 * Roaming rates' part of the stub server: the roaming rates table (roaming_new.json of the server-status host), one
 * entry per country and partner operator, and validSimSerialNoForRoaming, which tells whether the SIM of the
 * session's line can take roaming passes (a Java SIM) or is an older SIM that must be replaced first.
 */
public final class RoamingEndpoints {
    private static final String YTL = "/mobile/ws/v1/json/";

    /**
     * country, operator, calls within the country, calls back to Malaysia, calls to other countries, receiving calls,
     * SMS, data (RM), daily quota, note, the categories of roaming passes on sale for the country (comma-separated).
     */
    static final String[][] RATES = {
        {"Australia", "Telstra", "RM 3.00/min", "RM 5.00/min", "RM 9.00/min", "RM 3.00/min", "RM 1.00/SMS", "RM 0.50/MB", "1GB", "", ""},
        {"Indonesia", "Telkomsel", "RM 1.50/min", "RM 2.50/min", "RM 8.00/min", "RM 1.50/min", "RM 0.50/SMS", "RM 0.20/MB", "1GB", "", "ASEAN"},
        {"Indonesia", "Indosat Ooredoo", "RM 1.60/min", "RM 2.60/min", "RM 8.00/min", "RM 1.60/min", "RM 0.50/SMS", "RM 0.25/MB", "500MB", "", "ASEAN"},
        {"Japan", "NTT Docomo", "RM 4.00/min", "RM 6.00/min", "RM 10.00/min", "RM 4.00/min", "RM 1.20/SMS", "RM 0.60/MB", "1GB", "Rates apply on partner networks only.", "Japan"},
        {"Singapore", "Singtel", "RM 1.00/min", "RM 2.00/min", "RM 7.00/min", "RM 1.00/min", "RM 0.40/SMS", "RM 0.15/MB", "2GB", "", "ASEAN"},
        {"Thailand", "AIS", "RM 1.80/min", "RM 2.80/min", "RM 8.50/min", "RM 1.80/min", "RM 0.50/SMS", "RM 0.25/MB", "1GB", "", "ASEAN"},
    };

    /** Lines whose SIM is an older (native) card that cannot take roaming passes. */
    public static final Set<String> NATIVE_SIM_LINES = new HashSet<>();

    static {
        NATIVE_SIM_LINES.add("0187654321");
    }

    private RoamingEndpoints() {
    }

    public static void register(StubServer server) {
        server.route("GET", StartEndpoints.STATUS_BASE + "roaming_new.json", request -> StubServer.Response.json(rates()));
        server.route("POST", YTL + "validSimSerialNoForRoaming", RoamingEndpoints::validSimSerialNoForRoaming);
    }

    static JsonObject rates() {
        JsonArray list = new JsonArray();
        for (String[] r : RATES) {
            JsonObject rate = new JsonObject();
            rate.addProperty("country_name", r[0]);
            rate.addProperty("operator_name", r[1]);
            rate.addProperty("roaming_rate", r[2]);
            rate.addProperty("call_back_roaming_rate", r[3]);
            rate.addProperty("call_other_country_roaming_rate", r[4]);
            rate.addProperty("receive_call_roaming_rate", r[5]);
            rate.addProperty("sms_roaming_rate", r[6]);
            rate.addProperty("internet_data_roaming_rate", r[7]);
            rate.addProperty("daily_quota", r[8]);
            rate.addProperty("note", r[9]);
            JsonArray categories = new JsonArray();
            for (String c : r[10].split(",")) {
                if (!c.isEmpty()) categories.add(c);
            }
            rate.add("category_name_list", categories);
            list.add(rate);
        }
        JsonObject out = new JsonObject();
        out.add("rates", list);
        return out;
    }

    static StubServer.Response validSimSerialNoForRoaming(StubServer.Request req) {
        JsonObject in = req.json();
        Accounts.Account a = Accounts.session(AccountEndpoints.str(in, "sessionId"));
        if (a == null) return AccountEndpoints.expired();
        Accounts.Line line = a.line(AccountEndpoints.str(in, "msisdn"));
        if (line == null) {
            return AccountEndpoints.notYourLine();
        }
        JsonObject out = AccountEndpoints.ok();
        out.addProperty("javaSim", !NATIVE_SIM_LINES.contains(line.msisdn));
        return StubServer.Response.json(out);
    }
}

package stubserver;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

/**
 * The Prihatin plan popup: the campaign's texts in the server status' prihatin_feature, and its eligibility page
 * (GET doYPAEligibleCheck.do?params=<the request's JSON>, fields encrypted with the session's message key as on the
 * dynamic payment page). The plan is for Malaysians: a customer signed in with an NRIC is eligible, others are not.
 */
public final class PrihatinEndpoints {
    private PrihatinEndpoints() {
    }

    public static void register(StubServer server) {
        StartEndpoints.additions.add((status, base) -> {
            JsonObject prihatin = status.has("prihatin_feature") ? status.getAsJsonObject("prihatin_feature") : new JsonObject();
            prihatin.addProperty("popup_details_en", "Prihatin plan: RM30 a month for B40 households.\nCheck if you qualify.");
            prihatin.addProperty("popup_details_bm", "Pelan Prihatin: RM30 sebulan untuk isi rumah B40.\nSemak kelayakan anda.");
            prihatin.addProperty("share_link_message_en", "Get the Prihatin plan:");
            prihatin.addProperty("share_link_message_bm", "Dapatkan pelan Prihatin:");
            prihatin.addProperty("share_link_url", base + "/prihatin/eligibility?ref=<NRIC>&by=<MSISDN>");
            status.add("prihatin_feature", prihatin);
        });
        server.route("GET", "/doYPAEligibleCheck.do", PrihatinEndpoints::eligibility);
    }

    static StubServer.Response eligibility(StubServer.Request req) throws Exception {
        JsonObject params = JsonParser.parseString(req.query.get("params")).getAsJsonObject();
        String sessionId = AccountEndpoints.str(params, "SESSION_ID");
        Accounts.Account a = Accounts.session(sessionId);
        if (a == null) return PayEndpoints.html(401, "<p>Your session has ended. Log in to check your eligibility.</p>");
        String key = Integer.toHexString(sessionId.hashCode());
        // a field the app had no value for (not stored on the device) is the signed-in customer's own
        String type = field(params, "SECURITY_TYPE", key, a.securityType);
        String line = field(params, "YES_ID", key, a.yesId);
        boolean eligible = "NRIC".equalsIgnoreCase(type);
        return PayEndpoints.html(200, "<h1>Prihatin plan eligibility</h1><p>" + a.name + " (" + line + "): "
            + (eligible ? "you are eligible for the Prihatin plan." : "the Prihatin plan is for Malaysians with an NRIC; you are not eligible.")
            + "</p>");
    }

    private static String field(JsonObject params, String name, String key, String otherwise) throws Exception {
        String v = AccountEndpoints.str(params, name);
        v = v == null || v.isEmpty() ? "" : ProfileEndpoints.decrypt(v, key);
        return v.isEmpty() ? otherwise : v;
    }
}

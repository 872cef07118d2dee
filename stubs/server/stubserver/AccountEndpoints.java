package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import java.text.DecimalFormat;
import java.util.Locale;
import java.util.Map;

/**
 * The account endpoints of the YTL service (base URL url("/"), paths "mobile/ws/v1/json/...") and
 * the API gateway token (url("/") + "oauth/token"), answered from {@link Accounts}: sign-in,
 * dashboard, security id, billing info and PUK codes. Calls that need a session answer HTTP 401
 * with errorCode MSCARE103 when the sessionId is unknown, as the app's repositories expect.
 */
public final class AccountEndpoints {
    private static final String YTL = "/mobile/ws/v1/json/";

    private AccountEndpoints() {
    }

    public static void register(StubServer server) {
        Accounts.reset();
        server.route("POST", "/oauth/token", AccountEndpoints::token);
        server.route("POST", YTL + "auth/doLoginFetchInfo", AccountEndpoints::login);
        server.route("POST", YTL + "dashboard", AccountEndpoints::dashboard);
        server.route("POST", YTL + "getSecurityID", AccountEndpoints::securityId);
        server.route("POST", YTL + "getBillingInfo", AccountEndpoints::billingInfo);
        server.route("POST", YTL + "getPUKCodeList", AccountEndpoints::pukCodes);
    }

    static StubServer.Response token(StubServer.Request req) {
        Map<String, String> form = req.form();
        // Any caller gets a token here, because the client's credentials are never checked: only
        // grant_type is read. An OAuth 2.0 token endpoint must authenticate the client for the
        // client_credentials grant before it issues a token.
        if (!"client_credentials".equals(form.get("grant_type"))) {
            return StubServer.Response.json(400, Map.of("error", "unsupported_grant_type"));
        }
        return StubServer.Response.json(Map.of("access_token", Accounts.issueToken(), "token_type", "Bearer"));
    }

    static StubServer.Response login(StubServer.Request req) {
        JsonObject in = req.json();
        String id = str(in, "msisdn");
        boolean tac = "otp".equals(str(in, "authenticationType"));
        String sessionId = tac ? LoginEndpoints.loginWithTac(id, str(in, "password")) : Accounts.login(id, str(in, "password"));
        if (sessionId == null) {
            JsonObject out = fail("MSCARE101", tac ? "The TAC you entered is incorrect." : "The YES ID or password you entered is incorrect.");
            out.addProperty("loginStatus", false);
            out.addProperty("displayErrorMessage", out.get("displayResponseMessage").getAsString());
            return StubServer.Response.json(401, out);
        }
        Accounts.Account a = Accounts.find(id);
        JsonObject out = ok();
        out.addProperty("loginStatus", true);
        out.addProperty("msisdn", a.yesId);
        out.addProperty("yesId", a.yesId);
        out.addProperty("sessionId", sessionId);
        out.addProperty("messageKey", Integer.toHexString(sessionId.hashCode()));
        return StubServer.Response.json(out);
    }

    static StubServer.Response dashboard(StubServer.Request req) {
        JsonObject in = req.json();
        Accounts.Account a = Accounts.session(str(in, "sessionId"));
        if (a == null) return expired();
        Accounts.Line line = a.line(str(in, "msisdn"));
        if (line == null) return notYourLine();
        JsonObject out = ok();
        out.addProperty("msisdn", line.msisdn);
        out.addProperty("accountNumber", line.accountNumber);
        out.addProperty("accountStatus", line.accountStatus);
        out.addProperty("basePlanName", line.planName);
        out.addProperty("packageName", line.planName);
        out.addProperty("billDate", line.billDate);
        out.addProperty("dueDate", line.dueDate);
        out.addProperty("amountDue", money(line.amountDue));
        out.addProperty("displayUnbilledAmount", "RM" + money(line.amountDue));
        out.addProperty("yesCreditBalance", money(line.balance));
        out.addProperty("yesCreditExpired", false);
        out.addProperty("taxIdentificationNumber", a.tin);
        out.addProperty("taxNumberAvailable", !a.tin.isEmpty());
        out.addProperty("serverTimeStamp", String.valueOf(System.currentTimeMillis()));
        // A postpaid line may add supplementary lines (SupplementaryLineEndpoints offers its plans).
        out.addProperty("supplementaryPlanPurchaseApplicable", "POSTPAID".equals(line.accountType));
        if (line.esimIccid != null) {
            EsimEndpoints.Profile esim = EsimEndpoints.PROFILES.get(line.esimIccid);
            out.addProperty("eSimIccid", line.esimIccid);
            out.addProperty("showEsimDownload", esim != null && "RELEASED".equals(esim.status));
        }
        // the line's credit limit and what is left of it (the app shows them as money amounts)
        out.addProperty("displayUsageLimit", "RM" + money(PayEndpoints.creditLimit(line)));
        out.addProperty("displayAvailableUsageLimit", "RM" + money(Math.max(0, PayEndpoints.creditLimit(line) - line.amountDue)));
        JsonObject personal = new JsonObject();
        personal.addProperty("customerName", a.name);
        personal.addProperty("email", a.email);
        personal.addProperty("gender", a.gender);
        personal.addProperty("securityID", a.securityId);
        personal.addProperty("securityType", a.securityType);
        out.add("personalDetails", personal);
        JsonObject tonnage = new JsonObject();
        tonnage.add("dataSummary", usage("Data", line.dataUsedGb, line.dataTotalGb));
        tonnage.add("dataList", DashboardEndpoints.addOns(line, "DATA"));
        tonnage.add("voiceList", DashboardEndpoints.addOns(line, "VOICE"));
        tonnage.add("hotspotList", DashboardEndpoints.addOns(line, "HOTSPOT"));
        tonnage.addProperty("roamingPassEnabled", false);
        out.add("yesAccountTonnageDetail", tonnage);
        JsonArray lines = new JsonArray();
        for (Accounts.Line l : a.lines) {
            JsonObject info = new JsonObject();
            info.addProperty("msisdn", l.msisdn);
            info.addProperty("masterAccountPosition", lines.size() + 1);
            info.addProperty("accountType", l.accountType);
            info.addProperty("expiryDate", l.expiryDate);
            info.addProperty("accountNumber", l.accountNumber);
            info.addProperty("packageName", l.planName);
            info.addProperty("accountStatus", l.accountStatus);
            info.addProperty("customerName", a.name);
            // every stub line is a mobile line ("M") heading its own account (hierarchy "0")
            info.addProperty("serviceInstanceType", "M");
            info.addProperty("serviceType", "M");
            info.addProperty("hierarchyType", "0");
            lines.add(info);
        }
        out.add("accountInfoList", lines);
        return StubServer.Response.json(out);
    }

    static StubServer.Response securityId(StubServer.Request req) {
        Accounts.Account a = Accounts.session(str(req.json(), "sessionId"));
        if (a == null) return expired();
        JsonObject out = ok();
        out.addProperty("securityType", a.securityType);
        out.addProperty("securityId", a.securityId);
        return StubServer.Response.json(out);
    }

    static StubServer.Response billingInfo(StubServer.Request req) {
        JsonObject in = req.json();
        Accounts.Account a = Accounts.session(str(in, "sessionId"));
        if (a == null) return expired();
        Accounts.Line line = a.line(str(in, "msisdn"));
        if (line == null) return notYourLine();
        JsonObject out = ok();
        out.addProperty("msisdn", line.msisdn);
        out.addProperty("yesId", a.yesId);
        out.addProperty("mobileNumber", a.contactMobile.isEmpty() ? "6" + a.lines.get(0).msisdn : a.contactMobile);
        out.addProperty("homeNumber", a.homeNumber);
        out.addProperty("officeNumber", a.officeNumber);
        out.addProperty("address", a.address);
        out.addProperty("city", a.city);
        out.addProperty("postcode", a.postcode);
        out.addProperty("state", a.state);
        out.addProperty("country", a.country);
        out.addProperty("email", a.email);
        out.addProperty("autoBillingEnabled", a.autoBilling);
        out.addProperty("autoReloadEnabled", a.autoReload);
        out.addProperty("creditCardAvailable", BillingEndpoints.hasCard(a));
        return StubServer.Response.json(out);
    }

    static StubServer.Response pukCodes(StubServer.Request req) {
        Accounts.Account a = Accounts.session(str(req.json(), "sessionId"));
        if (a == null) return expired();
        JsonArray list = new JsonArray();
        for (Accounts.Line l : a.lines) {
            JsonObject puk = new JsonObject();
            puk.addProperty("msisdn", l.msisdn);
            puk.addProperty("puk", l.puk);
            list.add(puk);
        }
        JsonObject out = ok();
        out.add("pukCodeList", list);
        return StubServer.Response.json(out);
    }

    static JsonObject usage(String name, double usedGb, double totalGb) {
        double remaining = Math.max(0, totalGb - usedGb);
        JsonObject u = new JsonObject();
        u.addProperty("name", name);
        u.addProperty("used", usedGb);
        u.addProperty("total", totalGb);
        u.addProperty("remaining", remaining);
        u.addProperty("usedString", gb(usedGb));
        u.addProperty("totalString", gb(totalGb));
        u.addProperty("remainingString", gb(remaining));
        double pct = totalGb <= 0 ? 0 : Math.round(usedGb * 1000.0 / totalGb) / 10.0;
        u.addProperty("percentage", pct);
        u.addProperty("percentageString", pct + "%");
        return u;
    }

    /** A success body: responseCode "0". */
    public static JsonObject ok() {
        JsonObject o = new JsonObject();
        o.addProperty("responseCode", "0");
        o.addProperty("responseMessage", "Success");
        return o;
    }

    /** A failure body: responseCode "-1" with the error code and the message to show. */
    public static JsonObject fail(String errorCode, String message) {
        JsonObject o = new JsonObject();
        o.addProperty("responseCode", "-1");
        o.addProperty("errorCode", errorCode);
        o.addProperty("responseMessage", message);
        o.addProperty("displayResponseMessage", message);
        return o;
    }

    /** HTTP 401 with errorCode MSCARE103: the session is unknown or over. */
    public static StubServer.Response expired() {
        JsonObject o = new JsonObject();
        o.addProperty("errorCode", "MSCARE103");
        o.addProperty("message", "Session expired");
        return StubServer.Response.json(401, o);
    }

    public static String str(JsonObject o, String key) {
        return o.has(key) && !o.get(key).isJsonNull() ? o.get(key).getAsString() : null;
    }

    static String money(double v) {
        return new DecimalFormat("0.00").format(v);
    }

    static String gb(double v) {
        return (v == Math.floor(v) ? String.valueOf((long) v) : String.format(Locale.ROOT, "%.1f", v)) + "GB";
    }

    /** The answer to a number that is not one of the session's lines. */
    static StubServer.Response notYourLine() {
        return StubServer.Response.json(fail("MSCARE104", "This number does not belong to your account."));
    }
}

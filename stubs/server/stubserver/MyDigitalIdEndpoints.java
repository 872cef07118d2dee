package stubserver;

import com.google.gson.JsonObject;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.Locale;
import java.util.Map;

/**
 * The MyDigital ID part of the stub server (the YOS service's yes-mydigitalid): eVerify sends a
 * request to the ID holder's MyDigital ID app (a holder is a customer whose ID is a MyKad, NRIC),
 * valid for five minutes; checkEVerifyStatus says whether the holder has approved it yet. The
 * holder's app is outside code: its answer comes in through /mydigitalid-app/respond (the tests
 * play the holder).
 */
public final class MyDigitalIdEndpoints {
    private static final String MDI = "/yes-mydigitalid/ws/v1/";
    static final long VALID_MILLIS = 5 * 60 * 1000L;

    public static final class Request {
        final String portalRequestId;
        final String mdiRefId;
        final long createdAt = System.currentTimeMillis();
        /** PENDING, APPROVED or REJECTED. */
        public String state = "PENDING";

        Request(String portalRequestId, String mdiRefId) {
            this.portalRequestId = portalRequestId;
            this.mdiRefId = mdiRefId;
        }
    }

    public static final Map<String, Request> REQUESTS = new LinkedHashMap<>();

    private MyDigitalIdEndpoints() {
    }

    public static void register(StubServer server) {
        // the server status's MyDigital ID feature: MyKad holders buying a postpaid plan verify with it, the
        // screen asks for a request's status every second and allows three requests
        StartEndpoints.additions.add((status, base) -> status.add("mydigital_id_feature", com.google.gson.JsonParser.parseString(
                "{\"enabled\":true,\"applicable_security_type_for_fr\":[\"NRIC\"],\"applicable_plan_type\":[\"POSTPAID\"],"
                + "\"everify_retry_max_limit\":3,\"time_interval_for_check_status_in_seconds\":1}")));
        server.route("POST", MDI + "everify", MyDigitalIdEndpoints::eVerify);
        server.route("POST", MDI + "checkEVerifyStatus", MyDigitalIdEndpoints::status);
        server.route("POST", "/mydigitalid-app/respond", MyDigitalIdEndpoints::respond);
    }

    public static synchronized void reset() {
        REQUESTS.clear();
    }

    static String digits(String s) {
        return s == null ? "" : s.replaceAll("\\D", "");
    }

    static String time(long millis) {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.ENGLISH).format(new Date(millis));
    }

    static synchronized StubServer.Response eVerify(StubServer.Request req) {
        JsonObject in = req.json();
        String name = AccountEndpoints.str(in, "name");
        String ic = digits(AccountEndpoints.str(in, "icNumber"));
        if (name == null || name.trim().isEmpty() || ic.length() != 12) {
            return StubServer.Response.json(AccountEndpoints.fail("YES-MDI-1001", "Please give the name and the 12-digit MyKad number of the ID holder."));
        }
        Accounts.Account holder = null;
        for (Accounts.Account a : Accounts.all()) {
            if ("NRIC".equalsIgnoreCase(a.securityType) && ic.equals(digits(a.securityId))) holder = a;
        }
        if (holder == null || !holder.name.equalsIgnoreCase(name.trim())) {
            return StubServer.Response.json(AccountEndpoints.fail("YES-MDI-1003", "No MyDigital ID is registered for this name and MyKad number."));
        }
        String portal = AccountEndpoints.str(in, "portalRequestId");
        Request r = new Request(portal, "MDI" + (100000 + REQUESTS.size()));
        REQUESTS.put(r.mdiRefId, r);
        JsonObject out = AccountEndpoints.ok();
        out.addProperty("mdiStatusSuccess", true);
        out.addProperty("portalRequestId", r.portalRequestId);
        out.addProperty("mdiRefId", r.mdiRefId);
        out.addProperty("mdiRequestCreatedAt", time(r.createdAt));
        out.addProperty("mdiRequestExpiresAt", time(r.createdAt + VALID_MILLIS));
        return StubServer.Response.json(out);
    }

    static synchronized StubServer.Response status(StubServer.Request req) {
        JsonObject in = req.json();
        Request r = REQUESTS.get(AccountEndpoints.str(in, "mdiRefId"));
        if (r == null || !r.portalRequestId.equals(AccountEndpoints.str(in, "originalPortalRequestId"))) {
            return StubServer.Response.json(AccountEndpoints.fail("YES-MDI-1010", "We could not find this MyDigital ID request. Please try again."));
        }
        if ("REJECTED".equals(r.state)) {
            return StubServer.Response.json(AccountEndpoints.fail("YES-MDI-1011", "The request was declined in the MyDigital ID app."));
        }
        if (!"APPROVED".equals(r.state) && System.currentTimeMillis() > r.createdAt + VALID_MILLIS) {
            return StubServer.Response.json(AccountEndpoints.fail("YES-MDI-1012", "Your MyDigital ID request has expired. Please try again."));
        }
        JsonObject out = AccountEndpoints.ok();
        out.addProperty("mdiStatusSuccess", "APPROVED".equals(r.state));
        return StubServer.Response.json(out);
    }

    /** The holder's answer in the MyDigital ID app: approve true or false, to a request still pending. */
    static synchronized StubServer.Response respond(StubServer.Request req) {
        JsonObject in = req.json();
        Request r = REQUESTS.get(AccountEndpoints.str(in, "mdiRefId"));
        if (r == null || !"PENDING".equals(r.state) || System.currentTimeMillis() > r.createdAt + VALID_MILLIS) {
            return StubServer.Response.json(AccountEndpoints.fail("YES-MDI-1010", "There is no pending request with this reference."));
        }
        r.state = in.has("approve") && in.get("approve").getAsBoolean() ? "APPROVED" : "REJECTED";
        return StubServer.Response.json(AccountEndpoints.ok());
    }
}

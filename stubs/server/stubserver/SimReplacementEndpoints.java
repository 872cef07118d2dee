package stubserver;

import com.google.gson.JsonObject;
import java.util.ArrayList;
import java.util.List;

/**
 * The SIM replacement part of the stub server. verifyIdForSIMReplacementRegistration checks that the ID given is the
 * signed-in account holder's (MyKad or passport, compared without spaces and dashes) and answers with the holder's
 * address to deliver to and whether the line's SIM is an eSIM.
 */
public final class SimReplacementEndpoints {
    private static final String YTL = "/mobile/ws/v1/json/";

    /** A SIM replacement order: the line, its delivery address and whether it is paid and fulfilled. */
    public static final class Order {
        public final String orderId;
        public final String msisdn;
        public String address;
        public String city;
        public String state;
        public String postalCode;
        public boolean eSim;
        public String status = "CREATED";

        Order(String orderId, String msisdn) {
            this.orderId = orderId;
            this.msisdn = msisdn;
        }
    }

    public static final List<Order> ORDERS = new ArrayList<>();

    private SimReplacementEndpoints() {
    }

    public static void register(StubServer server) {
        ORDERS.clear();
        server.route("POST", YTL + "verifyIdForSIMReplacementRegistration", SimReplacementEndpoints::verifyId);
    }

    static String plain(String id) {
        return id == null ? "" : id.replaceAll("[\\s-]", "").toUpperCase(java.util.Locale.ROOT);
    }

    static StubServer.Response verifyId(StubServer.Request req) {
        JsonObject in = req.json();
        Accounts.Account a = Accounts.session(AccountEndpoints.str(in, "sessionId"));
        if (a == null) return AccountEndpoints.expired();
        Accounts.Line line = a.line(AccountEndpoints.str(in, "msisdn"));
        if (line == null) {
            return StubServer.Response.json(AccountEndpoints.fail("SR1001", "This line is not on your account."));
        }
        if (!plain(a.securityId).equals(plain(AccountEndpoints.str(in, "securityId")))
                || !a.securityType.equalsIgnoreCase(AccountEndpoints.str(in, "securityType"))) {
            return StubServer.Response.json(AccountEndpoints.fail("SR1002",
                    "The ID does not match the owner of " + line.msisdn + ". Please check it and try again."));
        }
        JsonObject out = AccountEndpoints.ok();
        out.addProperty("yesId", a.yesId);
        out.addProperty("status", true);
        out.addProperty("address", a.address);
        out.addProperty("city", a.city);
        out.addProperty("state", a.state);
        out.addProperty("postcode", a.postcode);
        out.addProperty("country", a.country);
        out.addProperty("email", a.email);
        out.addProperty("mobileNumber", line.msisdn);
        out.addProperty("eSim", line.esimIccid != null);
        out.addProperty("productCode", line.esimIccid != null ? "SIM_REPLACEMENT_ESIM" : "SIM_REPLACEMENT_PHYSICAL");
        return StubServer.Response.json(out);
    }
}

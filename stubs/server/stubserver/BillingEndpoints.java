package stubserver;

import com.google.gson.JsonObject;

import java.util.Map;

/**
 * The billing info part of the stub server: the billing details' update (updateBillingInfo: the contact numbers,
 * email and billing address, sent encrypted with the session's message key) and a postpaid line's auto billing
 * (updateAutoBillingStatus, which needs a saved card). getBillingInfo (AccountEndpoints) reads them back. A bill's
 * recurring payment channels (the modes its paid bills were paid by) are answered on AddonEndpoints' getRecurringPaymentChannel.
 */
public final class BillingEndpoints {
    private static final String YTL = "/mobile/ws/v1/json/";

    private BillingEndpoints() {
    }

    public static void register(StubServer server) {
        server.route("POST", YTL + "updateBillingInfo", BillingEndpoints::updateBillingInfo);
        server.route("POST", YTL + "updateAutoBillingStatus", BillingEndpoints::updateAutoBilling);
    }

    /** Why the new billing details can't be kept, or null. */
    static String refusal(JsonObject c) {
        String email = AccountEndpoints.str(c, "email");
        if (email == null || !email.matches("[^@\\s]+@[^@\\s]+\\.[^@\\s]+")) return "Please enter a valid email address.";
        for (String key : new String[] {"mobileNumber", "homeNumber", "officeNumber"}) {
            String n = AccountEndpoints.str(c, key);
            if (n != null && !n.isEmpty() && !n.matches("\\+?\\d{9,13}")) return "Please enter a valid phone number.";
        }
        if (AccountEndpoints.str(c, "address") == null || AccountEndpoints.str(c, "address").trim().isEmpty()) {
            return "Please enter your address.";
        }
        Map.Entry<String[], BuyPlanEndpoints.City[]> state = BuyPlanEndpoints.state(AccountEndpoints.str(c, "state"));
        if (state == null) return "Please choose your state.";
        BuyPlanEndpoints.City city = BuyPlanEndpoints.city(state.getValue(), AccountEndpoints.str(c, "city"));
        if (city == null) return "Please choose a city in " + state.getKey()[1] + ".";
        String postcode = AccountEndpoints.str(c, "postcode");
        if (postcode == null || !postcode.matches("\\d{5}")) return "Please enter a valid postcode.";
        return null;
    }

    static StubServer.Response updateBillingInfo(StubServer.Request req) throws Exception {
        JsonObject in = req.json();
        Accounts.Account a = Accounts.session(AccountEndpoints.str(in, "sessionId"));
        if (a == null) return AccountEndpoints.expired();
        JsonObject c = PayEndpoints.content(in);
        String refusal = refusal(c);
        if (refusal != null) return StubServer.Response.json(AccountEndpoints.fail("MSCARE540", refusal));
        a.email = AccountEndpoints.str(c, "email").trim();
        // the contact mobile is kept in international form (60...)
        String mobile = AccountEndpoints.str(c, "mobileNumber");
        a.contactMobile = mobile != null && mobile.startsWith("0") ? "6" + mobile : mobile == null ? "" : mobile;
        a.homeNumber = AccountEndpoints.str(c, "homeNumber") == null ? "" : AccountEndpoints.str(c, "homeNumber");
        a.officeNumber = AccountEndpoints.str(c, "officeNumber") == null ? "" : AccountEndpoints.str(c, "officeNumber");
        a.address = AccountEndpoints.str(c, "address").trim();
        a.state = BuyPlanEndpoints.state(AccountEndpoints.str(c, "state")).getKey()[1];
        a.city = AccountEndpoints.str(c, "city").trim();
        a.postcode = AccountEndpoints.str(c, "postcode");
        JsonObject out = AccountEndpoints.ok();
        out.addProperty("updateStatus", true);
        out.addProperty("displayResponseMessage", "Your billing info has been updated.");
        return StubServer.Response.json(out);
    }

    /** Whether the customer has a card on file (for auto billing). */
    static boolean hasCard(Accounts.Account a) {
        return PlanUpgradeEndpoints.CARDS.containsKey(a.yesId);
    }

    static StubServer.Response updateAutoBilling(StubServer.Request req) {
        JsonObject in = req.json();
        Accounts.Account a = Accounts.session(AccountEndpoints.str(in, "sessionId"));
        if (a == null) return AccountEndpoints.expired();
        Accounts.Line line = a.line(AccountEndpoints.str(in, "msisdn"));
        if (line == null) return AccountEndpoints.notYourLine();
        if (line.isPrepaid()) {
            return StubServer.Response.json(AccountEndpoints.fail("MSCARE541", "Auto billing is for postpaid lines only."));
        }
        boolean on = "YES".equalsIgnoreCase(AccountEndpoints.str(in, "enableAutoBilling"));
        if (on && !hasCard(a)) {
            return StubServer.Response.json(AccountEndpoints.fail("MSCARE542", "Please save a credit card before you turn on auto billing."));
        }
        a.autoBilling = on;
        JsonObject out = AccountEndpoints.ok();
        out.addProperty("status", true);
        out.addProperty("displayResponseMessage", on ? "Auto billing is now on." : "Auto billing is now off.");
        return StubServer.Response.json(out);
    }

    /**
     * A postpaid line's recurring payment channels for its bill (getRecurringPaymentChannel, purchase type
     * BILL_PAYMENT): the modes its paid bills were paid by, the most used first, with their counts (an e-wallet
     * order is REVENUE_M_APP, the payment page's methods keep their names, a saved card is CREDIT_CARD).
     */
    static com.google.gson.JsonArray billChannels(Accounts.Line line) {
        Map<String, Integer> counts = new java.util.LinkedHashMap<>();
        for (PayEndpoints.Order o : PayEndpoints.ORDERS.values()) {
            if (o.line == line && "BILL".equals(o.purpose) && "PAID".equals(o.status)) {
                String mode = o.method == null || o.method.isEmpty() ? "REVENUE_M_APP" : "CARD".equals(o.method) ? "CREDIT_CARD" : o.method;
                counts.merge(mode, 1, Integer::sum);
            }
        }
        com.google.gson.JsonArray channels = new com.google.gson.JsonArray();
        counts.entrySet().stream().sorted((x, y) -> y.getValue() - x.getValue()).forEach(e -> {
            JsonObject channel = new JsonObject();
            channel.addProperty("paymentMode", e.getKey());
            channel.addProperty("txnCount", e.getValue());
            channel.addProperty("purchaseType", "BILL_PAYMENT");
            channels.add(channel);
        });
        return channels;
    }
}

package stubserver;

import com.google.gson.JsonObject;
import java.util.ArrayList;
import java.util.List;

/**
 * The SIM replacement part of the stub server. verifyIdForSIMReplacementRegistration checks that the ID given is the
 * signed-in account holder's (MyKad or passport, compared without spaces and dashes) and answers with the holder's
 * address to deliver to and whether the line's SIM is an eSIM. getMasterData lists the states with their cities
 * (the address form's choices). createOrderForSIMReplacement prices and holds the order: a physical SIM costs RM 10.00
 * and its delivery RM 5.00, each with 8% SST; an eSIM is free and needs no payment. simReplacementFulfilmentWithoutPayment
 * sends an order out and charges it to the line: a postpaid line's bill, or a prepaid line's credit (refused when the
 * credit is short); a fulfilled eSIM order releases a new eSIM profile (EsimEndpoints) for the line. An order can
 * also be paid on the payment page or by e-wallet (PayEndpoints, purpose SIM_REPLACEMENT): it is then PAID.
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
        public double total;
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
        server.route("POST", YTL + "getMasterData", SimReplacementEndpoints::masterData);
        server.route("POST", YTL + "createOrderForSIMReplacement", SimReplacementEndpoints::createOrder);
        server.route("POST", YTL + "simReplacementFulfilmentWithoutPayment", SimReplacementEndpoints::fulfil);
    }

    /** The same states and cities as the registration service's (BuyPlanEndpoints). */
    static StubServer.Response masterData(StubServer.Request req) {
        return BuyPlanEndpoints.getMasterData(req);
    }

    static String money(double v) {
        return String.format(java.util.Locale.ROOT, "%.2f", v);
    }

    /** createOrderForSIMReplacement: the ID must be the account holder's; the order is priced and held. */
    static StubServer.Response createOrder(StubServer.Request req) {
        JsonObject in = req.json();
        Accounts.Account a = Accounts.session(AccountEndpoints.str(in, "sessionId"));
        if (a == null) return AccountEndpoints.expired();
        if (!plain(a.securityId).equals(plain(AccountEndpoints.str(in, "securityId")))) {
            return StubServer.Response.json(AccountEndpoints.fail("SR1002", "The ID does not match the account holder."));
        }
        Accounts.Line line = a.line(AccountEndpoints.str(in, "msisdn"));
        boolean eSim = in.has("eSimSelected") && in.get("eSimSelected").getAsBoolean();
        String postcode = AccountEndpoints.str(in, "postalCode");
        if (!eSim && (postcode == null || !postcode.matches("\\d{5}"))) {
            return StubServer.Response.json(AccountEndpoints.fail("SR1003", "Please give a valid delivery postcode."));
        }
        Order order = new Order("SR" + (100001 + ORDERS.size()), line == null ? a.yesId : line.msisdn);
        order.address = AccountEndpoints.str(in, "address");
        order.city = AccountEndpoints.str(in, "city");
        order.state = AccountEndpoints.str(in, "state");
        order.postalCode = postcode;
        order.eSim = eSim;
        ORDERS.add(order);
        double sim = eSim ? 0 : 10.00;
        double delivery = eSim ? 0 : 5.00;
        double sst = Math.round((sim + delivery) * 8) / 100.0;
        order.total = sim + delivery + sst;
        JsonObject out = AccountEndpoints.ok();
        out.addProperty("orderNumber", order.orderId);
        out.addProperty("displayOrderNumber", order.orderId);
        out.addProperty("simReplacementCharges", money(sim));
        out.addProperty("simReplacementChargesSST", money(sim * 0.08));
        out.addProperty("shippingCharges", money(delivery));
        out.addProperty("shippingChargesSST", money(delivery * 0.08));
        out.addProperty("gstTotal", money(sst));
        out.addProperty("totalWithOutGST", money(sim + delivery));
        out.addProperty("grandTotal", money(sim + delivery + sst));
        out.addProperty("noPayment", sim + delivery == 0);
        return StubServer.Response.json(out);
    }

    /** An order's amount to pay (0 for an unknown order, which the payment then refuses). */
    static double total(String orderId) {
        for (Order order : ORDERS) {
            if (order.orderId.equals(orderId)) return order.total;
        }
        return 0;
    }

    /** A paid order (on the payment page or by e-wallet) is paid and sent out. */
    static void paid(String orderId) {
        for (Order order : ORDERS) {
            if (order.orderId.equals(orderId) && "CREATED".equals(order.status)) order.status = "PAID";
        }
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

    static StubServer.Response fulfil(StubServer.Request req) {
        JsonObject in = req.json();
        Accounts.Account a = Accounts.session(AccountEndpoints.str(in, "sessionId"));
        if (a == null) return AccountEndpoints.expired();
        String number = AccountEndpoints.str(in, "msOrderNumber");
        for (Order order : ORDERS) {
            if (!order.orderId.equals(number)) continue;
            Accounts.Line line = a.line(order.msisdn);
            if (line == null) break;
            if (!"CREATED".equals(order.status)) {
                return StubServer.Response.json(AccountEndpoints.fail("SR1005", "The order " + number + " has already been placed."));
            }
            if (line.isPrepaid()) {
                if (line.balance < order.total) {
                    return StubServer.Response.json(AccountEndpoints.fail("SR1006",
                            "Your credit of RM " + money(line.balance) + " is not enough for this order of RM " + money(order.total) + "."));
                }
                line.balance -= order.total;
            } else {
                line.amountDue += order.total;
            }
            order.status = "FULFILLED";
            if (order.eSim) line.esimIccid = EsimEndpoints.addProfile(String.format("896019%014d", 900 + ORDERS.indexOf(order)), "RELEASED").iccid;
            return StubServer.Response.json(AccountEndpoints.ok());
        }
        return StubServer.Response.json(AccountEndpoints.fail("SR1004", "No SIM replacement order " + number + " on your account."));
    }
}

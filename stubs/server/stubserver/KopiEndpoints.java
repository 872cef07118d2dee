package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

/**
 * The Kopi SIM part of the stub server: a new SIM sold without a plan (KynEndpoints' SIM with an empty
 * order type) is activated with a plan bought in the app. getKopiPlanNamelist lists the plans on sale
 * (postpaid only for a MyKad holder; a customer with no ID on the request sees the prepaid ones and why).
 * The order (createeKYCOrder for a guest, createKopiOrder for a
 * signed-in customer) prices the plan for the SIM and the number reserved for it; it is paid on the app's
 * dynamic payment page, which takes the pending Kopi order of the session that placed it (its other fields come
 * encrypted with a key this server does not hold). Once paid, the order's status activates the SIM: its number
 * signs in with the password given in the order, on the plan bought.
 */
public final class KopiEndpoints {
    private static final String YOS = "/yos/mobile/ws/v1/json/";
    private static final String YTL = "/mobile/ws/v1/json/";
    /** The plans on sale: product code, name, type, price, internet, validity. */
    static final String[][] PLANS = {
        {"KOPI_PREPAID_10", "Kopi Prepaid 10", "PREPAID", "10.00", "10GB Internet", "30 Days"},
        {"KOPI_PREPAID_30", "Kopi Prepaid 30", "PREPAID", "30.00", "Unlimited Internet", "30 Days"},
        {"KOPI_POSTPAID_48", "Kopi Postpaid 48", "POSTPAID", "48.00", "Unlimited Internet", ""},
    };

    private KopiEndpoints() {
    }

    public static void register(StubServer server) {
        server.route("POST", YOS + "getKopiPlanNamelist", KopiEndpoints::planList);
        server.route("POST", YTL + "getKopiPlanNamelist", KopiEndpoints::planList);
        server.route("POST", YOS + "createeKYCOrder", KopiEndpoints::createOrder);
        server.route("POST", YTL + "createKopiOrder", KopiEndpoints::createOrder);
        server.route("GET", "/mobileapp/dynamicPayment", KopiEndpoints::paymentPage);
        server.route("POST", YOS + "orderPaymentStatus", KopiEndpoints::orderPaymentStatus);
        ORDERS.clear();
    }

    /** A Kopi order: the BuyPlanEndpoints order it is paid as, and what its payment activates. */
    static final class Order {
        final BuyPlanEndpoints.Order order;
        final String session;
        final String serial;
        final String msisdn;
        final String password;
        final String name;
        final String securityType;
        final String securityId;
        final String[] plan;
        boolean activated;

        Order(BuyPlanEndpoints.Order order, String session, String serial, String msisdn, String password, String name,
              String securityType, String securityId, String[] plan) {
            this.order = order;
            this.session = session;
            this.serial = serial;
            this.msisdn = msisdn;
            this.password = password;
            this.name = name;
            this.securityType = securityType;
            this.securityId = securityId;
            this.plan = plan;
        }
    }

    /** The Kopi orders by order number. */
    static final java.util.Map<String, Order> ORDERS = new java.util.LinkedHashMap<>();

    static JsonObject object(JsonObject in, String... keys) {
        for (String k : keys) if (in.has(k) && in.get(k).isJsonObject()) return in.getAsJsonObject(k);
        return new JsonObject();
    }

    /**
     * The order of a plan on sale for a SIM not yet activated with its number reserved, by a customer with a
     * password of at least 8 characters: priced at the plan's price and held as PENDING.
     */
    static synchronized StubServer.Response createOrder(StubServer.Request req) {
        JsonObject in = req.json();
        String session = AccountEndpoints.str(in, "sessionId");
        if (req.path.startsWith(YTL) && Accounts.session(session) == null) return AccountEndpoints.expired();
        JsonObject detail = object(in, "orderDetail");
        JsonObject customer = object(in, "eKYCCustomerDetail", "ekycCustomerDetail");
        String[] plan = plan(AccountEndpoints.str(detail, "productCode"));
        String serial = AccountEndpoints.str(detail, "simSerialNumber");
        String msisdn = AccountEndpoints.str(detail, "msisdn");
        String password = AccountEndpoints.str(customer, "password");
        KynEndpoints.Sim sim = serial == null ? null : KynEndpoints.SIMS.get(serial);
        if (plan == null) return StubServer.Response.json(AccountEndpoints.fail("MYOS240", "Please choose a plan."));
        if (sim == null || !"".equals(sim.orderType) || "ACTIVE".equals(sim.status) || "TERMINATED".equals(sim.status)) {
            return StubServer.Response.json(AccountEndpoints.fail("MYOS230", "This SIM card cannot be activated. Please check the SIM card."));
        }
        if (msisdn == null || !SimActivationEndpoints.RESERVED.contains(msisdn)) {
            return StubServer.Response.json(AccountEndpoints.fail("MYOS231", "Please choose your Yes number again."));
        }
        if (password == null || password.length() < 8) {
            return StubServer.Response.json(AccountEndpoints.fail("MYOS232", "Your password needs at least 8 characters."));
        }
        BuyPlanEndpoints.Order o = new BuyPlanEndpoints.Order("YOS" + (100001 + BuyPlanEndpoints.ORDERS.size()), plan[1], plan[3], "DYNAMIC");
        o.msisdns.add(msisdn);
        BuyPlanEndpoints.ORDERS.put(o.orderNumber, o);
        ORDERS.put(o.orderNumber, new Order(o, session == null ? "" : session, serial, msisdn, password,
                AccountEndpoints.str(customer, "customerFullName"), AccountEndpoints.str(customer, "securityType"),
                AccountEndpoints.str(customer, "securityId"), plan));
        JsonObject out = AccountEndpoints.ok();
        out.addProperty("orderNumber", o.orderNumber);
        out.addProperty("displayOrderNumber", o.orderNumber);
        out.addProperty("grandTotal", plan[3]);
        out.addProperty("totalWithOutGST", plan[3]);
        out.addProperty("gstTotal", "0.00");
        out.addProperty("shippingChargesWithGST", "0.00");
        out.addProperty("foreignerDeposit", "0.00");
        out.addProperty("roundgingAdjustment", "0.00");
        JsonArray components = new JsonArray();
        JsonObject c = new JsonObject();
        c.addProperty("pricingComponentName", plan[1]);
        c.addProperty("pricingComponentValue", plan[3]);
        components.add(c);
        out.add("pricingComponentList", components);
        return StubServer.Response.json(out);
    }

    /**
     * The dynamic payment page: a Kopi order's (NEW_YOS_ORDER) is the session's pending Kopi order, shown on the
     * payment gateway's page (Pay, Cancel); any other request is PayEndpoints'.
     */
    static StubServer.Response paymentPage(StubServer.Request req) throws Exception {
        JsonObject params = com.google.gson.JsonParser.parseString(req.query.get("params")).getAsJsonObject();
        if (!params.has("YOS_ORDER_ID") && !params.has("yosOrderId")) return PayEndpoints.dynamicPage(req);
        String session = java.net.URLDecoder.decode(String.valueOf(AccountEndpoints.str(params, "SESSION_ID")), "UTF-8");
        Order pending = null;
        synchronized (KopiEndpoints.class) {
            for (Order o : ORDERS.values()) {
                if ("PENDING".equals(o.order.status) && o.session.equals("null".equals(session) ? "" : session)) pending = o;
            }
        }
        if (pending == null) return PayEndpoints.html(404, "<p>There is no order to pay.</p>");
        String back = "/xpay/return?order_id=" + pending.order.xpayOrderId + "&jCryption=" + pending.order.token + "&status=";
        return PayEndpoints.html(200, "<h1>Pay RM" + pending.order.amount + "</h1><p>" + pending.order.planName + " for " + pending.msisdn + "</p>"
            + "<a href=\"" + back + "paid\">Pay</a> <a href=\"" + back + "failed\">Cancel</a>");
    }

    /** A Kopi order's status: once paid, its SIM is activated (once) on the plan bought; then BuyPlanEndpoints answers. */
    static StubServer.Response orderPaymentStatus(StubServer.Request req) throws Exception {
        synchronized (KopiEndpoints.class) {
            Order o = ORDERS.get(AccountEndpoints.str(req.json(), "orderNumber"));
            if (o != null && "PAID".equals(o.order.status) && !o.activated) activate(o);
        }
        return BuyPlanEndpoints.orderPaymentStatus(req);
    }

    /** The SIM becomes active on the order's number, which signs in with the order's password as a line of its own. */
    static void activate(Order o) {
        KynEndpoints.Sim sim = KynEndpoints.SIMS.get(o.serial);
        SimActivationEndpoints.RESERVED.remove(o.msisdn);
        sim.status = "ACTIVE";
        sim.msisdn = o.msisdn;
        sim.yesId = o.msisdn;
        Accounts.Account account = new Accounts.Account(o.msisdn, o.password, o.name == null || o.name.isEmpty() ? "Yes Customer" : o.name, "",
                o.securityType, o.securityId);
        account.lines.add(new Accounts.Line(o.msisdn, "2" + o.serial.substring(o.serial.length() - 9), o.plan[2], o.plan[1],
                o.serial.substring(o.serial.length() - 8)));
        Accounts.add(account);
        o.activated = true;
    }

    static String[] plan(String productCode) {
        for (String[] p : PLANS) if (p[0].equals(productCode)) return p;
        return null;
    }

    static boolean isMyKad(String securityType) {
        return "NRIC".equalsIgnoreCase(securityType) || "MYKAD".equalsIgnoreCase(securityType);
    }

    /** The plans by type; a signed-in customer's request must carry a live session. */
    static StubServer.Response planList(StubServer.Request req) {
        JsonObject in = req.json();
        if (req.path.startsWith(YTL) && Accounts.session(AccountEndpoints.str(in, "sessionId")) == null) return AccountEndpoints.expired();
        boolean myKad = isMyKad(AccountEndpoints.str(in, "securityType"));
        JsonArray prepaid = new JsonArray();
        JsonArray postpaid = new JsonArray();
        for (String[] p : PLANS) {
            if ("POSTPAID".equals(p[2]) && !myKad) continue;
            JsonObject o = new JsonObject();
            o.addProperty("mobilePlanId", p[0]);
            o.addProperty("planName", p[1]);
            o.addProperty("displayName", p[1]);
            o.addProperty("planType", p[2]);
            o.addProperty("totalAmount", p[3]);
            o.addProperty("kopiSimData", p[4]);
            o.addProperty("validity", p[5]);
            o.addProperty("notes", p[4] + "," + (p[5].isEmpty() ? "Billed monthly" : p[5]));
            o.addProperty("isMnpTemporaryNumberAllowed", false);
            ("PREPAID".equals(p[2]) ? prepaid : postpaid).add(o);
        }
        JsonObject out = AccountEndpoints.ok();
        out.add("prepaidPlanList", prepaid);
        out.add("postpaidPlanList", postpaid);
        if (postpaid.size() == 0) out.addProperty("postpaidDisplayErrorMessage", "Postpaid plans are offered to MyKad holders only.");
        return StubServer.Response.json(out);
    }
}

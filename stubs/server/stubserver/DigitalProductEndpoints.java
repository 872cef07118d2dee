package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * The digital products' part of the stub server. The DPMS service (at the app's service URL): the products on sale
 * (getDigitalProductsList), the purchase cycle check (a line holding the product may not buy it again) and the
 * voucher assigned to a paid order. The YES Online Store's Sooka order with payment (createSookaOrderWithPayment)
 * and its status (orderPaymentStatus), and the payment gateway's page (at the app's yos_payment_url setting; BuyPlanEndpoints routes it here)
 * where the order is paid or cancelled: a paid order subscribes the line to the product (its data joins the line's
 * add-ons and the purchase its history).
 */
public final class DigitalProductEndpoints {
    private static final String YOS = "/yos/mobile/ws/v1/json/";
    /** The payment gateway's page and where it returns to. */
    public static final String GATEWAY = "/xpay/";

    /** A product on sale: its bundle id, name, category, data (GB) for 30 days and price, RRP and SST (RM). */
    static final String[][] PRODUCTS = {
        {"SOOKA_PLUS_30", "sooka Plus", "SOOKA_PLUS", "5", "9.90", "9.34", "0.56", "5GB data||sooka Plus for 30 days"},
        {"SOOKA_PREMIUM_30", "sooka Premium", "SOOKA_PREMIUM", "10", "19.90", "18.77", "1.13", "10GB data||sooka Premium for 30 days||Live sports"},
    };

    /** An order waiting for the gateway: the line, the product, and whether it is paid (null while pending). */
    static final class Order {
        final String orderNumber;
        final Accounts.Line line;
        final String[] product;
        Boolean paid;

        Order(String orderNumber, Accounts.Line line, String[] product) {
            this.orderNumber = orderNumber;
            this.line = line;
            this.product = product;
        }
    }

    static final Map<String, Order> ORDERS = new LinkedHashMap<>();
    /** While set, the voucher assignment is answered 401 with an invalid token, whatever the token. */
    public static boolean tokenRejected;
    private static int nextOrder = 1;

    private DigitalProductEndpoints() {
    }

    public static void register(StubServer server) {
        ORDERS.clear();
        server.route("POST", "/getDigitalProductsList", DigitalProductEndpoints::products);
        server.route("POST", "/checkPurchaseCycle", DigitalProductEndpoints::checkPurchaseCycle);
        server.route("POST", "/assignVoucherCode", DigitalProductEndpoints::assignVoucherCode);
        server.route("POST", YOS + "createSookaOrderWithPayment", DigitalProductEndpoints::createOrder);
    }

    static String[] product(String key) {
        for (String[] p : PRODUCTS) {
            if (p[0].equalsIgnoreCase(String.valueOf(key)) || p[2].equalsIgnoreCase(String.valueOf(key))) return p;
        }
        return null;
    }

    static Accounts.Line line(String msisdn) {
        Accounts.Account a = Accounts.find(msisdn);
        return a == null ? null : a.line(msisdn);
    }

    static StubServer.Response dpms(boolean success, String message) {
        JsonObject out = new JsonObject();
        out.addProperty("success", success);
        out.addProperty("message", message);
        return StubServer.Response.json(out);
    }

    static StubServer.Response products(StubServer.Request req) {
        JsonArray list = new JsonArray();
        for (String[] p : PRODUCTS) {
            JsonObject o = new JsonObject();
            o.addProperty("productBundleId", p[0]);
            o.addProperty("planName", p[1]);
            o.addProperty("sooka_category", p[2]);
            o.addProperty("sooka_addon_cost", p[4]);
            o.addProperty("sooka_addon_rrp", p[5]);
            o.addProperty("sooka_addon_sst", p[6]);
            o.addProperty("product_details", p[7]);
            list.add(o);
        }
        JsonObject out = new JsonObject();
        out.addProperty("success", true);
        out.add("product_list", list);
        return StubServer.Response.json(out);
    }

    /** A line that holds the product (until it ends) may not buy it again in this cycle. */
    static StubServer.Response checkPurchaseCycle(StubServer.Request req) {
        JsonObject in = req.json();
        Accounts.Line line = line(AccountEndpoints.str(in, "msisdn"));
        String[] p = product(AccountEndpoints.str(in, "category"));
        if (line == null || p == null) return dpms(false, "This product is not available for your line.");
        if (AddonEndpoints.held(line, p[0]) != null) {
            return dpms(false, "You have already subscribed to " + p[1] + " for this cycle.");
        }
        JsonObject out = new JsonObject();
        out.addProperty("success", true);
        out.addProperty("is_eligible", true);
        return StubServer.Response.json(out);
    }

    /** The product's voucher goes to a paid order of the line. */
    static StubServer.Response assignVoucherCode(StubServer.Request req) {
        if (tokenRejected) return StubServer.Response.json(401, Map.of("message", "Invalid Authorization format"));
        JsonObject in = req.json();
        for (Order o : ORDERS.values()) {
            if (o.orderNumber.equals(AccountEndpoints.str(in, "order_number_display")) && Boolean.TRUE.equals(o.paid)) {
                return dpms(true, "Your " + o.product[1] + " voucher has been sent.");
            }
        }
        return dpms(false, "We could not find this order.");
    }

    static StubServer.Response createOrder(StubServer.Request req) {
        JsonObject in = req.json();
        JsonObject customer = in.getAsJsonObject("eKYCCustomerDetail");
        JsonObject detail = in.getAsJsonObject("orderDetail");
        Accounts.Account a = Accounts.find(AccountEndpoints.str(customer, "loginYesId"));
        Accounts.Line line = a == null ? null : a.line(AccountEndpoints.str(customer, "customerYesId"));
        String[] p = detail == null ? null : product(AccountEndpoints.str(detail, "productBundleId"));
        if (line == null || p == null) {
            return StubServer.Response.json(AccountEndpoints.fail("MYOS501", "We could not create this order."));
        }
        Order o = new Order("SK" + (100000 + nextOrder++), line, p);
        ORDERS.put(o.orderNumber, o);
        JsonObject out = AccountEndpoints.ok();
        out.addProperty("orderNumber", o.orderNumber);
        out.addProperty("displayOrderNumber", o.orderNumber);
        out.addProperty("xpayOrderId", "XP" + o.orderNumber);
        out.addProperty("encryptedValue", Integer.toHexString((o.orderNumber + p[4]).hashCode()));
        return StubServer.Response.json(out);
    }

    /** The gateway's page: the order and its two choices, each a link to the page's return address. */
    static StubServer.Response page(StubServer.Request req) {
        String id = String.valueOf(req.query.get("order_id"));
        Order o = ORDERS.get(id.startsWith("XP") ? id.substring(2) : id);
        if (o == null) return PayEndpoints.html(404, "<p>Unknown order</p>");
        String back = GATEWAY + "return?order_id=" + o.orderNumber + "&status=";
        return PayEndpoints.html(200, "<h1>Pay RM" + o.product[4] + "</h1><p>" + o.product[1] + "</p>"
            + "<a href=\"" + back + "paid\">Pay</a> <a href=\"" + back + "failed\">Cancel</a>");
    }

    /** Where the gateway returns to: a paid order subscribes the line to the product. */
    static StubServer.Response pageReturn(StubServer.Request req) {
        Order o = ORDERS.get(req.query.get("order_id"));
        if (o == null) return PayEndpoints.html(404, "<p>Unknown order</p>");
        if (o.paid == null) {
            o.paid = "paid".equals(req.query.get("status"));
            if (o.paid) {
                AddonEndpoints.subscribe(o.line, new AddonEndpoints.Offer(o.product[0], o.product[1], "DATA",
                    Double.parseDouble(o.product[3]), 30, Double.parseDouble(o.product[4]), false));
            }
        }
        return PayEndpoints.html(200, "<p>" + (o.paid ? "Payment successful" : "Payment failed") + ". You may return to the app.</p>");
    }

    static StubServer.Response status(StubServer.Request req) {
        Order o = ORDERS.get(AccountEndpoints.str(req.json(), "orderNumber"));
        if (o == null) return StubServer.Response.json(AccountEndpoints.fail("MYOS502", "We could not find this order."));
        if (!Boolean.TRUE.equals(o.paid)) {
            return StubServer.Response.json(AccountEndpoints.fail("MYOS503", o.paid == null
                ? "Your payment is still being processed." : "Your payment was not completed."));
        }
        JsonObject out = AccountEndpoints.ok();
        out.addProperty("orderNumber", o.orderNumber);
        out.addProperty("amount", o.product[4]);
        out.addProperty("paymentStatus", "SUCCESS");
        return StubServer.Response.json(out);
    }
}

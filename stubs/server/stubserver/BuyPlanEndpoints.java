package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

/**
 * The buy-a-plan part of the YOS registration service: getAppCategory lists the plan categories of
 * the plan screen, getPlansByPlanType the plans of one category (its plan type and menu type),
 * getMasterData the genders and the states with their cities, validateCustomerAndBillingAddress
 * checks an order's customer and delivery address and prices it. Also the address look-up that the
 * app asks Google for (v1:validateAddress, at the app's google_address_validation_url setting): it
 * rates each part of a typed address against the states, cities and postcodes known here. An order
 * (createOrderWithPayment) is priced from its plan and paid on the payment page (xPay, at the app's
 * yos_payment_url setting), which pays or cancels it as the user picks; orderPaymentStatus tells the app
 * the outcome, and a paid order is held here with its numbers. An eSIM order (createEsimOrderWithPayment)
 * takes a number reserved from SimActivationEndpoints' pool: paid, the number stays held (offered no
 * more); failed, it is freed again. The YES shop's pre-login page (getPreLoginPageDetails, on the YTL base
 * URL) gives the new-numbers screen its banners, the plan categories it advertises (a mobile product names
 * its category by bannerPlanName; categories it does not name are not shown) and its product sections,
 * each with a picture under /shop/.
 */
public final class BuyPlanEndpoints {
    private static final String YOS = "/yos/mobile/ws/v1/json/";

    private BuyPlanEndpoints() {
    }

    public static void register(StubServer server) {
        // The YOS registration flow (the server status's yos_sim_verify_and_register_enabled: the family plans' route,
        // the number steps through YOS): off, unless this server's setting stub.yosFlow is true (-Dstub.yosFlow=true).
        StartEndpoints.additions.add((status, base) -> {
            if (Boolean.getBoolean("stub.yosFlow")) status.getAsJsonObject("yos_features").addProperty("yos_sim_verify_and_register_enabled", true);
        });
        server.route("POST", YOS + "getAppCategory", BuyPlanEndpoints::getAppCategory);
        server.route("POST", YOS + "getPlansByPlanType", BuyPlanEndpoints::getPlansByPlanType);
        server.route("POST", YOS + "getMasterData", BuyPlanEndpoints::getMasterData);
        server.route("POST", YOS + "validateCustomerAndBillingAddress", BuyPlanEndpoints::validateCustomerAndBillingAddress);
        server.route("POST", "/google/v1:validateAddress", BuyPlanEndpoints::validateAddress);
        server.route("POST", YOS + "createOrderWithPayment", BuyPlanEndpoints::createOrderWithPayment);
        server.route("POST", YOS + "createEsimOrderWithPayment", BuyPlanEndpoints::createOrderWithPayment);
        server.route("POST", YOS + "orderPaymentStatus", BuyPlanEndpoints::orderPaymentStatus);
        server.route("POST", YOS + "verifyReferralCode", BuyPlanEndpoints::verifyReferralCode);
        server.route("POST", YOS + "getUniversityList", BuyPlanEndpoints::getUniversityList);
        server.route("POST", YOS + "isSupportingDocumentRequired", BuyPlanEndpoints::isSupportingDocumentRequired);
        server.route("POST", YOS + "uploadSupportingDocuments", BuyPlanEndpoints::uploadSupportingDocuments);
        server.route("POST", YOS + "getFpxBankList", PayEndpoints::fpxBanks);
        server.route("GET", "/xpay/paymentConfirm.do", BuyPlanEndpoints::paymentPage);
        server.route("GET", "/xpay/return", BuyPlanEndpoints::paymentReturn);
        server.route("POST", "/getPreLoginPageDetails", BuyPlanEndpoints::preLoginPageDetails);
        server.route("GET", "/shop/{image}", BuyPlanEndpoints::shopImage);
        ORDERS.clear();
    }

    /** One order of new lines: its numbers, what it costs, how it is paid, and PENDING, PAID or FAILED. */
    public static final class Order {
        public final String orderNumber;
        public final String xpayOrderId;
        final String token;
        public final String planName;
        public final String amount;
        public final String paymentMethod;
        public final java.util.List<String> msisdns = new java.util.ArrayList<>();
        /** The plans of a multi-line order's lines, principal lines each followed by its supplementary lines. */
        public final java.util.List<String> lines = new java.util.ArrayList<>();
        public String status = "PENDING";
        /** A multi-line order's lines as ordered (primaryProductCodeDetails, supplementaryProductCodeList). */
        final JsonArray orderLines = new JsonArray();

        Order(String orderNumber, String planName, String amount, String paymentMethod) {
            this.orderNumber = orderNumber;
            this.xpayOrderId = "XP" + orderNumber;
            this.token = java.util.UUID.randomUUID().toString();
            this.planName = planName;
            this.amount = amount;
            this.paymentMethod = paymentMethod;
        }
    }

    /** The orders by order number. */
    public static final java.util.Map<String, Order> ORDERS = new java.util.LinkedHashMap<>();

    static final java.time.format.DateTimeFormatter DAY = java.time.format.DateTimeFormatter.ofPattern("dd-MM-yyyy");

    /**
     * An order with its payment: the plan must be on sale at the amount the app pays, and the payment
     * method complete (a known bank for FPX, a wallet for e-wallet, a card number for a card).
     */
    static StubServer.Response createOrderWithPayment(StubServer.Request req) {
        JsonObject in = req.json();
        JsonObject detail = in.has("orderDetail") ? in.getAsJsonObject("orderDetail") : new JsonObject();
        JsonObject payment = in.has("paymentInfo") ? in.getAsJsonObject("paymentInfo") : new JsonObject();
        String price = price(AccountEndpoints.str(detail, "productCode"));
        java.math.BigDecimal[] sum = new java.math.BigDecimal[1];
        JsonArray lines = isMultiLine(detail) ? multiLinePrices(detail, sum) : null;
        if (price == null || isMultiLine(detail) && lines == null) {
            return StubServer.Response.json(AccountEndpoints.fail("YOS3001", "This plan is no longer for sale."));
        }
        if (lines != null) price = sum[0].setScale(2).toPlainString();
        if (!price.equals(AccountEndpoints.str(payment, "totalAmount"))) {
            return StubServer.Response.json(AccountEndpoints.fail("YOS3004", "The amount to pay does not match the plan's price."));
        }
        String method = AccountEndpoints.str(payment, "paymentMethod");
        boolean complete = "FPX".equals(method) ? java.util.Arrays.stream(PayEndpoints.BANKS).anyMatch(b -> b[0].equals(AccountEndpoints.str(payment, "bankCode")))
            : "REVENUE_M_YOS".equals(method) ? AccountEndpoints.str(payment, "ewalletType") != null
            : "CREDIT_CARD".equals(method) && AccountEndpoints.str(payment, "cardNumber") != null;
        if (!complete) {
            return StubServer.Response.json(AccountEndpoints.fail("YOS3005", "Please complete your payment details."));
        }
        boolean eSim = detail.has("esim") && detail.get("esim").getAsBoolean();
        String msisdn = AccountEndpoints.str(detail, "msisdn");
        if (eSim && !SimActivationEndpoints.RESERVED.contains(msisdn)) {
            return StubServer.Response.json(AccountEndpoints.fail("YOS3010", "This number is no longer available. Please pick another."));
        }
        Order o = new Order("YOS" + (100001 + ORDERS.size()), AccountEndpoints.str(detail, "planName"), price, method);
        if (lines != null) {
            for (com.google.gson.JsonElement e : lines) {
                o.lines.add(e.getAsJsonObject().getAsJsonObject("primaryLine").get("displayName").getAsString());
                for (com.google.gson.JsonElement sl : e.getAsJsonObject().getAsJsonArray("supplementaryPlanDetails")) {
                    o.lines.add(sl.getAsJsonObject().get("displayName").getAsString());
                }
            }
        }
        if (eSim) o.msisdns.add(msisdn);
        if (lines != null) o.orderLines.addAll(detail.getAsJsonArray("multiLineOrderList"));
        ORDERS.put(o.orderNumber, o);
        java.time.LocalDate today = java.time.LocalDate.now();
        JsonObject out = AccountEndpoints.ok();
        out.addProperty("orderNumber", o.orderNumber);
        out.addProperty("displayOrderNumber", o.orderNumber);
        out.addProperty("xpayOrderId", o.xpayOrderId);
        out.addProperty("encryptedValue", o.token);
        out.addProperty("deliveryFromDate", today.plusDays(2).format(DAY));
        out.addProperty("deliveryToDate", today.plusDays(5).format(DAY));
        if (eSim) out.addProperty("simSerialNumber", "8960129" + o.orderNumber.substring(3) + "000000");
        return StubServer.Response.json(out);
    }

    /** The order of that payment page's request (its order id and token), or null. */
    static Order pageOrder(StubServer.Request req) {
        for (Order o : ORDERS.values()) {
            if (o.xpayOrderId.equals(req.query.get("order_id")) && o.token.equals(req.query.get("jCryption"))) return o;
        }
        return null;
    }

    /** The payment page: the order's amount, Pay and Cancel. */
    static StubServer.Response paymentPage(StubServer.Request req) {
        Order o = pageOrder(req);
        if (o == null) return DigitalProductEndpoints.page(req); // the gateway also takes the digital products' orders
        String back = "return?order_id=" + o.xpayOrderId + "&jCryption=" + o.token + "&status=";
        return PayEndpoints.html(200, "<h1>Pay RM" + o.amount + "</h1><p>" + o.planName + "</p>"
            + "<a href=\"" + back + "paid\">Pay</a> <a href=\"" + back + "failed\">Cancel</a>");
    }

    /** Where the payment page returns to: a pending order is paid or failed. */
    static StubServer.Response paymentReturn(StubServer.Request req) {
        Order o = pageOrder(req);
        if (o == null) return DigitalProductEndpoints.pageReturn(req);
        if ("PENDING".equals(o.status)) {
            o.status = "paid".equals(req.query.get("status")) ? "PAID" : "FAILED";
            if ("FAILED".equals(o.status)) SimActivationEndpoints.RESERVED.removeAll(o.msisdns);
            else if (o.orderLines.size() > 0) ship(o);
        }
        return PayEndpoints.html(200, "<p>" + ("PAID".equals(o.status) ? "Payment successful" : "Payment failed") + ". You may return to the app.</p>");
    }

    static StubServer.Response orderPaymentStatus(StubServer.Request req) {
        Order o = ORDERS.get(AccountEndpoints.str(req.json(), "orderNumber"));
        if (o == null) return DigitalProductEndpoints.status(req); // a digital product's order, or none
        if ("PENDING".equals(o.status)) return StubServer.Response.json(AccountEndpoints.fail("YOS3007", "Your payment is still being processed."));
        if ("FAILED".equals(o.status)) return StubServer.Response.json(AccountEndpoints.fail("YOS3008", "Your payment was not successful. Please try again."));
        JsonObject out = AccountEndpoints.ok();
        out.addProperty("orderNumber", o.orderNumber);
        out.addProperty("amount", o.amount);
        out.addProperty("status", "SUCCESS");
        out.addProperty("paymentStatus", "PAID");
        return StubServer.Response.json(out);
    }

    /** A referral code is the number of a line that someone already holds. */
    static StubServer.Response verifyReferralCode(StubServer.Request req) {
        if (Accounts.find(AccountEndpoints.str(req.json(), "referralCode")) == null) {
            JsonObject out = AccountEndpoints.fail("MYOS205", "This referral code is not valid.");
            out.addProperty("inValidReferralCode", true);
            return StubServer.Response.json(out);
        }
        JsonObject out = AccountEndpoints.ok();
        out.addProperty("status", true);
        return StubServer.Response.json(out);
    }

    /** A city: its code, name and the first two digits of its postcodes. */
    static final class City {
        final String code;
        final String name;
        final String[] postcodePrefixes;

        City(String code, String name, String... postcodePrefixes) {
            this.code = code;
            this.name = name;
            this.postcodePrefixes = postcodePrefixes;
        }
    }

    /** The states (code, name) and their cities. */
    static final java.util.Map<String[], City[]> STATES = new java.util.LinkedHashMap<>();

    static {
        STATES.put(new String[] {"WP", "Wilayah Persekutuan"}, new City[] {
            new City("KL", "Kuala Lumpur", "50", "51", "52", "53", "54", "55", "56", "57", "58", "59", "60"),
            new City("PJY", "Putrajaya", "62")});
        STATES.put(new String[] {"SGR", "Selangor"}, new City[] {
            new City("SA", "Shah Alam", "40"), new City("PJ", "Petaling Jaya", "46", "47"), new City("SJ", "Subang Jaya", "47")});
        STATES.put(new String[] {"PNG", "Pulau Pinang"}, new City[] {new City("GT", "George Town", "10", "11"),
            new City("BW", "Butterworth", "12", "13")});
    }

    static JsonObject master(String code, String value) {
        JsonObject m = new JsonObject();
        m.addProperty("masterCode", code);
        m.addProperty("masterValue", value);
        return m;
    }

    static StubServer.Response getMasterData(StubServer.Request req) {
        JsonArray genders = new JsonArray();
        genders.add(master("M", "Male"));
        genders.add(master("F", "Female"));
        JsonArray states = new JsonArray();
        STATES.forEach((state, cities) -> {
            JsonObject s = master(state[0], state[1]);
            JsonArray list = new JsonArray();
            for (City c : cities) list.add(master(c.code, c.name));
            s.add("dataList", list);
            states.add(s);
        });
        JsonArray lists = new JsonArray();
        JsonObject g = new JsonObject();
        g.addProperty("masterType", "GET_MASTER_GENDER_LIST");
        g.add("masterList", genders);
        lists.add(g);
        JsonObject st = new JsonObject();
        st.addProperty("masterType", "GET_MASTER_STATES_WITH_CITY_LIST");
        st.add("masterList", states);
        lists.add(st);
        JsonObject out = AccountEndpoints.ok();
        out.add("masterDataList", lists);
        return StubServer.Response.json(out);
    }

    /** The state of that name, or null. */
    static java.util.Map.Entry<String[], City[]> state(String name) {
        for (java.util.Map.Entry<String[], City[]> e : STATES.entrySet()) {
            if (e.getKey()[1].equalsIgnoreCase(name == null ? "" : name.trim())) return e;
        }
        return null;
    }

    static City city(City[] cities, String name) {
        for (City c : cities) {
            if (c.name.equalsIgnoreCase(name == null ? "" : name.trim())) return c;
        }
        return null;
    }

    /** The price (RM) of the plan with this product code, or null when none is sold. */
    static String price(String productCode) {
        for (String[] kind : new String[][] {{"PREPAID", "MOBILE"}, {"POSTPAID", "MOBILE"}, {"PREPAID", "NUTP"}, {"POSTPAID", "BROADBAND"}}) {
            for (com.google.gson.JsonElement p : plans(kind[0], kind[1])) {
                if (p.getAsJsonObject().get("productCode").getAsString().equals(productCode)) {
                    return p.getAsJsonObject().get("totalAmount").getAsString();
                }
                if (p.getAsJsonObject().has("supplementaryPlanDetails")) {
                    for (com.google.gson.JsonElement s : p.getAsJsonObject().getAsJsonArray("supplementaryPlanDetails")) {
                        if (s.getAsJsonObject().get("productCode").getAsString().equals(productCode)) {
                            return s.getAsJsonObject().get("displayDiscountPrice").getAsString();
                        }
                    }
                }
            }
        }
        return null;
    }

    /** The price of a line (RM, with 6% SST): displayName, totalAmountWithoutSST, totalSST. */
    static JsonObject linePrice(String name, String price) {
        java.math.BigDecimal total = new java.math.BigDecimal(price);
        java.math.BigDecimal net = total.multiply(new java.math.BigDecimal(100)).divide(new java.math.BigDecimal(106), 2, java.math.RoundingMode.HALF_UP);
        JsonObject o = new JsonObject();
        o.addProperty("displayName", name);
        o.addProperty("totalAmountWithoutSST", net.toPlainString());
        o.addProperty("totalSST", total.subtract(net).toPlainString());
        return o;
    }

    /**
     * A multi-line order's lines priced (multLineOrderList) and its total, or null when a line is not
     * for sale; total[0] receives the sum.
     */
    static JsonArray multiLinePrices(JsonObject in, java.math.BigDecimal[] total) {
        JsonArray out = new JsonArray();
        total[0] = java.math.BigDecimal.ZERO;
        for (com.google.gson.JsonElement e : in.getAsJsonArray("multiLineOrderList")) {
            JsonObject primary = e.getAsJsonObject().getAsJsonObject("primaryProductCodeDetails");
            String price = price(AccountEndpoints.str(primary, "productCode"));
            if (price == null) return null;
            total[0] = total[0].add(new java.math.BigDecimal(price));
            JsonObject line = new JsonObject();
            line.add("primaryLine", linePrice(AccountEndpoints.str(primary, "planName"), price));
            JsonArray supplementary = new JsonArray();
            if (e.getAsJsonObject().has("supplementaryProductCodeList")) {
                for (com.google.gson.JsonElement s : e.getAsJsonObject().getAsJsonArray("supplementaryProductCodeList")) {
                    String sPrice = price(AccountEndpoints.str(s.getAsJsonObject(), "productCode"));
                    if (sPrice == null) return null;
                    total[0] = total[0].add(new java.math.BigDecimal(sPrice));
                    supplementary.add(linePrice(AccountEndpoints.str(s.getAsJsonObject(), "planName"), sPrice));
                }
            }
            line.add("supplementaryPlanDetails", supplementary);
            out.add(line);
        }
        return out;
    }

    /** The SIM cards sent for paid multi-line orders, by serial: the card that activates the order's lines. */
    public static final java.util.Map<String, Order> SHIPPED = new java.util.LinkedHashMap<>();

    /** A paid multi-line order's SIM card: its serial, on the principal plan, not yet registered. */
    static synchronized void ship(Order o) {
        String serial = String.format("89601210000%08d", SHIPPED.size() + 1);
        JsonObject primary = o.orderLines.get(0).getAsJsonObject().getAsJsonObject("primaryProductCodeDetails");
        KynEndpoints.SIMS.put(serial, new KynEndpoints.Sim("NOT REGISTERED", null, null,
                AccountEndpoints.str(primary, "planType"), AccountEndpoints.str(primary, "planName")));
        SHIPPED.put(serial, o);
    }

    /** verifySim's answer for a shipped multi-line order's card: each line with its supplementary lines, their numbers to choose. */
    static void describeMultiLine(String serial, JsonObject out) {
        Order o = SHIPPED.get(serial);
        if (o == null) return;
        JsonArray details = new JsonArray();
        for (com.google.gson.JsonElement e : o.orderLines) {
            JsonObject line = e.getAsJsonObject();
            JsonObject detail = line.getAsJsonObject("primaryProductCodeDetails").deepCopy();
            JsonArray supplementary = new JsonArray();
            if (line.has("supplementaryProductCodeList")) {
                for (com.google.gson.JsonElement sl : line.getAsJsonArray("supplementaryProductCodeList")) supplementary.add(sl.deepCopy());
            }
            detail.add("supplementaryDtoList", supplementary);
            details.add(detail);
        }
        out.addProperty("multiLineOrder", true);
        out.add("multilineOrderDetails", details);
        out.addProperty("quickSell", false);
    }

    /**
     * The numbers an activation gives a multi-line order's lines ({msisdn, plan name, plan type}: each line's principal,
     * then its supplementary lines), or null when the order is no multi-line order or names no lines.
     */
    static java.util.List<String[]> multiLineNumbers(JsonObject order) {
        if (!isMultiLine(order)) return null;
        java.util.List<String[]> out = new java.util.ArrayList<>();
        for (com.google.gson.JsonElement e : order.getAsJsonArray("multiLineOrderList")) {
            JsonObject line = e.getAsJsonObject();
            java.util.List<JsonObject> parts = new java.util.ArrayList<>();
            if (line.has("primaryProductCodeDetails")) parts.add(line.getAsJsonObject("primaryProductCodeDetails"));
            if (line.has("supplementaryProductCodeList")) {
                for (com.google.gson.JsonElement sl : line.getAsJsonArray("supplementaryProductCodeList")) parts.add(sl.getAsJsonObject());
            }
            for (JsonObject part : parts) {
                out.add(new String[] {AccountEndpoints.str(part, "msisdn"), AccountEndpoints.str(part, "planName"), AccountEndpoints.str(part, "planType")});
            }
        }
        return out.isEmpty() ? null : out;
    }

    static boolean isMultiLine(JsonObject in) {
        return in.has("multiLineOrder") && in.get("multiLineOrder").getAsBoolean() && in.has("multiLineOrderList");
    }

    static StubServer.Response validateCustomerAndBillingAddress(StubServer.Request req) {
        JsonObject in = req.json();
        JsonObject customer = in.has("customerDetail") ? in.getAsJsonObject("customerDetail") : new JsonObject();
        JsonObject address = in.has("billingAddress") ? in.getAsJsonObject("billingAddress") : new JsonObject();
        String price = price(AccountEndpoints.str(in, "productCode"));
        // A SIM sold without a plan (a Kopi SIM) has its customer checked before the plan is picked: nothing to price yet.
        KynEndpoints.Sim sim = KynEndpoints.SIMS.get(String.valueOf(AccountEndpoints.str(in, "simSerialNumber")));
        String productCode = AccountEndpoints.str(in, "productCode");
        if (price == null && sim != null && "".equals(sim.orderType) && (productCode == null || productCode.isEmpty())) {
            price = "0.00";
        }
        if (price == null) {
            return StubServer.Response.json(AccountEndpoints.fail("YOS3001", "This plan is no longer for sale."));
        }
        String id = AccountEndpoints.str(customer, "securityId");
        if ("MYKAD".equalsIgnoreCase(AccountEndpoints.str(customer, "securityType")) && (id == null || !id.matches("\\d{12}"))) {
            return StubServer.Response.json(AccountEndpoints.fail("YOS3002", "The MyKad number must have 12 digits."));
        }
        java.util.Map.Entry<String[], City[]> state = state(AccountEndpoints.str(address, "state"));
        if (state == null || city(state.getValue(), AccountEndpoints.str(address, "city")) == null) {
            return StubServer.Response.json(AccountEndpoints.fail("YOS3003", "We do not deliver to this state and city."));
        }
        java.math.BigDecimal[] sum = new java.math.BigDecimal[1];
        JsonArray lines = isMultiLine(in) ? multiLinePrices(in, sum) : null;
        if (isMultiLine(in) && lines == null) {
            return StubServer.Response.json(AccountEndpoints.fail("YOS3001", "This plan is no longer for sale."));
        }
        JsonObject out = AccountEndpoints.ok();
        out.addProperty("validateCustomerAndBillingAddress", true);
        if (lines != null) {
            price = sum[0].setScale(2).toPlainString();
            out.add("multLineOrderList", lines);
            JsonObject summary = new JsonObject();
            summary.addProperty("finalTotalAmountWithSST", price);
            summary.addProperty("finalForeignerDeposit", "0.00");
            out.add("finalPaymentSummary", summary);
        }
        out.addProperty("custCode", "C" + Math.abs((id + AccountEndpoints.str(customer, "email")).hashCode()));
        out.addProperty("totalAmount", price);
        // the price includes 6% SST
        java.math.BigDecimal total = new java.math.BigDecimal(price);
        out.addProperty("totalAmountWithSST", price);
        out.addProperty("totalSST", total.subtract(total.multiply(new java.math.BigDecimal(100)).divide(new java.math.BigDecimal(106), 2, java.math.RoundingMode.HALF_UP)).toPlainString());
        return StubServer.Response.json(out);
    }

    static JsonObject component(String type, String level) {
        JsonObject c = new JsonObject();
        c.addProperty("componentType", type);
        c.addProperty("confirmationLevel", level);
        return c;
    }

    /**
     * Google's address check, from the one address line the app sends ("line, city, state,
     * postcode"): the street is confirmed when it has a number and a name, the state and city when
     * known here, the postcode when it is one of that city's.
     */
    static StubServer.Response validateAddress(StubServer.Request req) {
        JsonObject in = req.json();
        String line = in.getAsJsonObject("address").getAsJsonArray("addressLines").get(0).getAsString();
        String[] parts = line.split(",");
        JsonArray components = new JsonArray();
        if (parts.length >= 4) {
            String street = String.join(",", java.util.Arrays.copyOfRange(parts, 0, parts.length - 3)).trim();
            String cityName = parts[parts.length - 3].trim();
            String postcode = parts[parts.length - 1].trim();
            java.util.Map.Entry<String[], City[]> state = state(parts[parts.length - 2]);
            City city = state == null ? null : city(state.getValue(), cityName);
            components.add(component("route", street.matches(".*\\d+.*") && street.matches(".*[A-Za-z]{3,}.*") ? "CONFIRMED" : "UNCONFIRMED_BUT_PLAUSIBLE"));
            components.add(component("locality", city != null ? "CONFIRMED" : "UNCONFIRMED_BUT_PLAUSIBLE"));
            components.add(component("administrative_area_level_1", state != null ? "CONFIRMED" : "UNCONFIRMED_BUT_PLAUSIBLE"));
            boolean postcodeOfCity = city != null && postcode.matches("\\d{5}")
                && java.util.Arrays.asList(city.postcodePrefixes).contains(postcode.substring(0, 2));
            components.add(component("postal_code", postcodeOfCity ? "CONFIRMED" : "UNCONFIRMED_BUT_PLAUSIBLE"));
        }
        JsonObject address = new JsonObject();
        address.add("addressComponents", components);
        JsonObject result = new JsonObject();
        result.add("address", address);
        JsonObject out = new JsonObject();
        out.add("result", result);
        return StubServer.Response.json(out);
    }

    static JsonObject category(String name, String type, String planType, String menuType, int order) {
        JsonObject c = new JsonObject();
        c.addProperty("categoryName", name);
        c.addProperty("categoryType", type);
        c.addProperty("planType", planType);
        c.addProperty("menuType", menuType);
        c.addProperty("categoryDisplayOrder", order);
        c.addProperty("external", false);
        return c;
    }

    /** The shop's tiles and sections: {section, title, plan type or link, colour}. */
    static final String[][] SHOP_PAGE = {
            {"MOBILE_PRODUCTS_SECTION", "Postpaid plans", "POSTPAID", "FF0066CC"},
            {"MOBILE_PRODUCTS_SECTION", "Prepaid plans", "PREPAID", "FFE4002B"},
            {"MOBILE_PRODUCTS_SECTION", "Phones and devices", "DEVICES", "FF2E7D32"},
            {"MOBILE_PRODUCTS_SECTION", "Home broadband", "BROADBAND", "FFFFA000"},
            {"PRE_LOGIN_BANNERS", "Test drive our network", "https://www.carrier.example/nativescreen?screen_name=networkTestDrive", "FF6A1B9A"},
            {"PRE_LOGIN_BANNERS", "Coverage map", "https://www.carrier.example/coverage", "FF00838F"},
            {"TEST_SIGN_UP_SECTION", "Free 7-day test drive", "https://www.carrier.example/nativescreen?screen_name=networkTestDrive", "FF5D4037"},
            {"OTHER_PRODUCTS_SECTION", "Fibre for your home", "https://www.carrier.example/shop/fibre", "FF455A64"},
    };

    static StubServer.Response preLoginPageDetails(StubServer.Request req) {
        JsonObject out = new JsonObject();
        for (String[] item : SHOP_PAGE) {
            if (!out.has(item[0])) out.add(item[0], new JsonArray());
            JsonObject o = new JsonObject();
            o.addProperty("banner_name", item[1]);
            o.addProperty(item[0].startsWith("MOBILE") ? "banner_plan_name" : "redirection_link", item[2]);
            o.addProperty("banner_full_url", "http://" + req.headers.get("host") + "/shop/" + item[3] + ".png");
            out.getAsJsonArray(item[0]).add(o);
        }
        return StubServer.Response.json(out);
    }

    /** A shop picture: a plain image in the colour its name gives. */
    static StubServer.Response shopImage(StubServer.Request req) throws Exception {
        int color = (int) Long.parseLong(req.pathParams.get("image").replace(".png", ""), 16);
        java.awt.image.BufferedImage img = new java.awt.image.BufferedImage(320, 120, java.awt.image.BufferedImage.TYPE_INT_ARGB);
        for (int x = 0; x < 320; x++) for (int y = 0; y < 120; y++) img.setRGB(x, y, color);
        java.io.ByteArrayOutputStream png = new java.io.ByteArrayOutputStream();
        javax.imageio.ImageIO.write(img, "png", png);
        return new StubServer.Response(200, "image/png", png.toByteArray());
    }

    static StubServer.Response getAppCategory(StubServer.Request req) {
        JsonArray out = new JsonArray();
        out.add(category("Postpaid", "POSTPAID", "POSTPAID", "MOBILE", 1));
        out.add(category("Prepaid", "PREPAID", "PREPAID", "MOBILE", 2));
        out.add(category("Broadband", "BROADBAND", "POSTPAID", "BROADBAND", 3));
        out.add(category("Student plans", "NUTP", "PREPAID", "NUTP", 4));
        // Devices: a sub-category list (the sub-plan screen), in display order 2 then 1 so that the screen sorts it.
        JsonObject devices = category("Devices", "DEVICES", "PREPAID", "MOBILE", 5);
        JsonArray subs = new JsonArray();
        JsonObject shop = category("Phones", "PHONES", "POSTPAID", "MOBILE", 2);
        shop.addProperty("external", true);
        shop.addProperty("categoryLinkUrl", "https://www.carrier.example/shop/phones");
        subs.add(shop);
        subs.add(category("Prepaid for your device", "NUTP_PREPAID", "PREPAID", "MOBILE", 1));
        devices.add("subCategory", subs);
        out.add(devices);
        return StubServer.Response.json(out);
    }

    static JsonObject plan(String name, String planType, String amount, boolean eSim, boolean supportingDocRequired) {
        JsonObject p = new JsonObject();
        p.addProperty("planName", name);
        p.addProperty("displayName", name);
        p.addProperty("planType", planType);
        p.addProperty("productCode", name.toUpperCase().replace(' ', '_'));
        p.addProperty("totalAmount", amount);
        p.addProperty("eSim", eSim);
        p.addProperty("supportingDocRequired", supportingDocRequired);
        p.addProperty("mnpApplicable", true);
        return p;
    }

    /** A plan that also sells a supplementary line (its own plan and price) on the same order. */
    static JsonObject withSupplementary(JsonObject plan, String name, String amount) {
        JsonObject s = new JsonObject();
        s.addProperty("planName", name);
        s.addProperty("productCode", name.toUpperCase().replace(' ', '_'));
        s.addProperty("displayDiscountPrice", amount);
        s.addProperty("formattedDisplayDiscountPrice", amount);
        JsonArray list = new JsonArray();
        list.add(s);
        plan.addProperty("supplementaryPlanPurchaseApplicable", true);
        plan.add("supplementaryPlanDetails", list);
        return plan;
    }

    /** The universities whose students may buy the student plan ("Others" takes a name typed in). */
    static final String[] UNIVERSITIES = {"Universiti Malaya", "Universiti Sains Malaysia", "Universiti Teknologi MARA", "Others"};

    /** The student documents accepted, by their id: the student's ID number, university and the file's size. */
    public static final java.util.Map<String, String[]> DOCUMENTS = new java.util.LinkedHashMap<>();

    static StubServer.Response getUniversityList(StubServer.Request req) {
        JsonArray list = new JsonArray();
        for (String name : UNIVERSITIES) {
            JsonObject u = new JsonObject();
            u.addProperty("universityName", name);
            u.addProperty("universityStatus", "ACTIVE");
            list.add(u);
        }
        JsonObject out = AccountEndpoints.ok();
        out.add("universityList", list);
        return StubServer.Response.json(out);
    }

    /** A student's document is needed for a plan that asks for one, unless one is already accepted for the ID. */
    static StubServer.Response isSupportingDocumentRequired(StubServer.Request req) {
        JsonObject in = req.json();
        String id = AccountEndpoints.str(in, "securityId");
        if (id == null || !id.matches("\\d{12}")) {
            return StubServer.Response.json(AccountEndpoints.fail("YOS4001", "Please enter a valid 12-digit MyKad number."));
        }
        boolean required = false;
        for (com.google.gson.JsonElement p : plans("PREPAID", "NUTP")) {
            if (p.getAsJsonObject().get("planName").getAsString().equals(AccountEndpoints.str(in, "planName"))) {
                required = p.getAsJsonObject().get("supportingDocRequired").getAsBoolean();
            }
        }
        for (String[] d : DOCUMENTS.values()) {
            if (d[0].equals(id)) required = false;
        }
        JsonObject out = AccountEndpoints.ok();
        out.addProperty("supportingDocRequired", required);
        return StubServer.Response.json(out);
    }

    /**
     * A student's document (multipart: the supportingDocRequest part and the file): accepted with an id when the
     * file is not empty and the university is on the list (or, for Others, named); else refused.
     */
    static StubServer.Response uploadSupportingDocuments(StubServer.Request req) {
        String body = req.body == null ? "" : req.body;
        JsonObject in = new JsonObject();
        int file = -1;
        for (String part : body.split("\r\n--")) {
            int start = part.indexOf("\r\n\r\n");
            if (start < 0) continue;
            String head = part.substring(0, start);
            String content = part.substring(start + 4);
            if (head.contains("name=\"supportingDocRequest\"")) {
                in = com.google.gson.JsonParser.parseString(content.trim()).getAsJsonObject();
            } else if (head.contains("filename=")) {
                file = content.length();
            }
        }
        String university = AccountEndpoints.str(in, "universityName");
        if (file <= 0) {
            return StubServer.Response.json(AccountEndpoints.fail("YOS4002", "Please upload a photo of your student ID."));
        }
        if (university == null || university.isBlank()
                || !java.util.Arrays.asList(UNIVERSITIES).contains(university) && university.length() < 5) {
            return StubServer.Response.json(AccountEndpoints.fail("YOS4003", "We could not find your university. Please check its name."));
        }
        String txn = "DOC" + (500001 + DOCUMENTS.size());
        DOCUMENTS.put(txn, new String[]{AccountEndpoints.str(in, "securityId"), university, String.valueOf(file)});
        JsonObject out = AccountEndpoints.ok();
        out.addProperty("supportingDocRequired", false);
        out.addProperty("txnSupporingDocUniqueId", txn);
        return StubServer.Response.json(out);
    }

    /** The plans this stub sells, by plan type and menu type. */
    static JsonArray plans(String planType, String menuType) {
        JsonArray out = new JsonArray();
        if ("NUTP".equals(menuType)) {
            out.add(plan("Yes Student 20", "PREPAID", "20.00", true, true));
        } else if ("BROADBAND".equals(menuType)) {
            out.add(plan("Yes Broadband 68", "POSTPAID", "68.00", false, false));
        } else if ("POSTPAID".equals(planType)) {
            out.add(withSupplementary(plan("Yes Postpaid 58", "POSTPAID", "58.00", true, false), "Yes Family Line 38", "38.00"));
            out.add(withSupplementary(plan("Yes Postpaid 98", "POSTPAID", "98.00", true, false), "Yes Family Line 38", "38.00"));
        } else if ("PREPAID".equals(planType)) {
            out.add(plan("Yes Prepaid 35", "PREPAID", "35.00", true, false));
            out.add(plan("Yes Prepaid 15", "PREPAID", "15.00", false, false));
        }
        return out;
    }

    static StubServer.Response getPlansByPlanType(StubServer.Request req) {
        JsonObject in = req.json();
        JsonArray plans = plans(AccountEndpoints.str(in, "planType"), AccountEndpoints.str(in, "menuType"));
        if (plans.isEmpty()) {
            return StubServer.Response.json(AccountEndpoints.fail("YOS2001", "There are no plans of this kind for sale now."));
        }
        JsonObject out = AccountEndpoints.ok();
        out.add("planDetails", plans);
        return StubServer.Response.json(out);
    }
}

package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.Locale;
import java.util.Map;

/**
 * The payment part of the stub server: the e-wallets, the payment orders and the wallet's payment
 * page. An order (createOrderIdForEwallet) says what it pays for (a reload, a bill or an add-on of
 * a line) and how much; the page (paymentWithEwallet's urlToPost) pays it or fails it, as the
 * wallet's own page would on the user's choice, and getPaymentStatusByOrderId tells the app the
 * outcome. A paid order changes the account: a reload raises the line's balance and validity, a
 * bill payment lowers the amount due, an add-on is recorded in the line's purchases. A customer paying for
 * another (receiverMsisdn) sees and pays that line's bill, the order staying the payer's.
 */
public final class PayEndpoints {
    private static final String YTL = "/mobile/ws/v1/json/";
    static final String PAGE = "/mobileapp/ewallet/";

    /** The e-wallets offered: name, code, whether pay-direct (pdc) is on for it. */
    static final String[][] WALLETS = {
        {"Touch 'n Go eWallet", "TNG", "true"},
        {"Boost", "BOOST", "true"},
        {"GrabPay", "GRABPAY", "false"},
    };

    /** One payment order. */
    public static final class Order {
        public final String orderId;
        public final Accounts.Account account;
        public final Accounts.Line line;
        /** RELOAD, BILL, ADDON, CARD, ICL (a credit limit increase) or ROAMING_DEPOSIT. */
        public final String purpose;
        /** The reload plan's or add-on's name, or the bill payment type. */
        public final String name;
        public final double amount;
        public String method = "";
        /** PENDING, PAID or FAILED. */
        public String status = "PENDING";
        public String paidAt = "";

        Order(String orderId, Accounts.Account account, Accounts.Line line, String purpose, String name, double amount) {
            this.orderId = orderId;
            this.account = account;
            this.line = line;
            this.purpose = purpose;
            this.name = name;
            this.amount = amount;
        }
    }

    public static final Map<String, Order> ORDERS = new LinkedHashMap<>();
    private static int nextOrder = 1;
    private static StubServer server;

    private PayEndpoints() {
    }

    public static void register(StubServer s) {
        server = s;
        ORDERS.clear();
        PAGE_ORDERS.clear();
        CREDIT_LIMITS.clear();
        s.route("POST", YTL + "getRMEwalletList", PayEndpoints::wallets);
        s.route("POST", "/yos" + YTL + "getRMEwalletList", PayEndpoints::wallets);
        s.route("POST", YTL + "createOrderIdForEwallet", PayEndpoints::createOrder);
        s.route("POST", YTL + "paymentWithEwallet", PayEndpoints::payWithWallet);
        s.route("POST", YTL + "getPaymentStatusByOrderId", PayEndpoints::status);
        s.route("GET", PAGE + "pay", PayEndpoints::page);
        s.route("GET", PAGE + "return", PayEndpoints::pageReturn);
        s.route("GET", "/mobileapp/dynamicPayment", PayEndpoints::dynamicPage);
        s.route("POST", YTL + "getPendingPaymentTransactionDetail", PayEndpoints::pendingDetail);
        s.route("POST", YTL + "getFpxBankList", PayEndpoints::fpxBanks);
        s.route("POST", YTL + "getBillPaymentDetail", PayEndpoints::billDetails);
        s.route("POST", YTL + "purchaseReloadCard", PayEndpoints::reloadCard);
        s.route("POST", YTL + "updateCustomerTINDetails", PayEndpoints::updateTin);
        RELOAD_CARDS.clear();
        RELOAD_CARDS.put("1234567890123456", 10.0);
        RELOAD_CARDS.put("2345678901234567", 30.0);
        RELOAD_CARDS.put("9999000011112222", 5.0);
        USED_CARDS.clear();
        USED_CARDS.add("9999000011112222");
    }

    /** The customer's TIN (e-invoicing): 12 or 13 letters and digits, kept for the account. */
    static StubServer.Response updateTin(StubServer.Request req) throws Exception {
        JsonObject in = req.json();
        Accounts.Account a = Accounts.session(AccountEndpoints.str(in, "sessionId"));
        if (a == null) return AccountEndpoints.expired();
        String tin = AccountEndpoints.str(in, "customerTin");
        if (tin == null || !tin.trim().matches("[A-Za-z0-9]{12,13}")) {
            return StubServer.Response.json(AccountEndpoints.fail("MSCARE520", "Please enter a valid TIN."));
        }
        a.tin = tin.trim().toUpperCase(Locale.ROOT);
        return StubServer.Response.json(AccountEndpoints.ok());
    }

    /** The reload cards by PIN and their value; a PIN once used stays used. */
    public static final Map<String, Double> RELOAD_CARDS = new LinkedHashMap<>();
    public static final java.util.Set<String> USED_CARDS = new java.util.HashSet<>();

    /** A reload card's PIN for a prepaid line (anyone's): its value goes to the line's balance, once. */
    static StubServer.Response reloadCard(StubServer.Request req) throws Exception {
        JsonObject in = req.json();
        String pin = AccountEndpoints.str(in, "reloadCardNumber");
        Accounts.Account a = Accounts.find(AccountEndpoints.str(in, "msisdn"));
        Accounts.Line line = a == null ? null : a.line(AccountEndpoints.str(in, "msisdn"));
        if (line == null || !line.isPrepaid()) {
            return StubServer.Response.json(AccountEndpoints.fail("MSCARE507", "This number cannot be reloaded with a reload card."));
        }
        Double value = pin == null ? null : RELOAD_CARDS.get(pin);
        if (value == null) {
            return StubServer.Response.json(AccountEndpoints.fail("MSCARE503", "RECORD NOT FOUND: please check the reload PIN."));
        }
        if (!USED_CARDS.add(pin)) {
            return StubServer.Response.json(AccountEndpoints.fail("MSCARE504", "This reload PIN has already been used."));
        }
        ReloadEndpoints.recordReload(line, value);
        HistoryEndpoints.record(line, HistoryEndpoints.RECHARGE, "Reload card RM" + AccountEndpoints.money(value), value);
        JsonObject out = AccountEndpoints.ok();
        out.addProperty("reloadCardDisplayValue", AccountEndpoints.money(value));
        return StubServer.Response.json(out);
    }

    /** A postpaid line's bill: the amount due (lowered by each paid bill order), the bill's dates. */
    static StubServer.Response billDetails(StubServer.Request req) throws Exception {
        JsonObject in = req.json();
        Accounts.Account a = Accounts.session(AccountEndpoints.str(in, "sessionId"));
        if (a == null && !guest(in)) return AccountEndpoints.expired();
        Accounts.Line line = target(a, in);
        if (line == null) return AccountEndpoints.notYourLine();
        if (line.isPrepaid()) {
            return StubServer.Response.json(AccountEndpoints.fail("MSCARE416", "Bill payment is for postpaid lines only."));
        }
        DateTimeFormatter from = DateTimeFormatter.ofPattern("dd/MM/yyyy");
        DateTimeFormatter shown = DateTimeFormatter.ofPattern("dd MMM yyyy", Locale.ENGLISH);
        JsonObject out = AccountEndpoints.ok();
        out.addProperty("totalOutstandingAmountToBePaid", line.amountDue);
        out.addProperty("displayTotalOutstandingAmountToBePaid", "RM " + AccountEndpoints.money(line.amountDue));
        out.addProperty("lastBilledAmount", line.amountDue);
        out.addProperty("displayLastBilledAmount", "RM " + AccountEndpoints.money(line.amountDue));
        out.addProperty("displayOverdueAmount", "-");
        out.addProperty("displayLastBillDate", line.billDate.isEmpty() ? "-" : LocalDate.parse(line.billDate, from).format(shown));
        out.addProperty("displayBillDueDate", line.dueDate.isEmpty() ? "-" : LocalDate.parse(line.dueDate, from).format(shown));
        out.addProperty("eligibleForAutoBilling", true);
        // the payer's rewards balance, which may pay the bill (makeBillPaymentWithRewards)
        // (a guest has none)
        double rewards = a == null ? 0 : RewardsEndpoints.balance(a);
        out.addProperty("myRewardBalance", rewards);
        out.addProperty("displayMyRewardBalance", AccountEndpoints.money(rewards));
        return StubServer.Response.json(out);
    }

    /** The line a request is for: the receiver's when the caller pays for another (receiverMsisdn), else the caller's own. */
    static Accounts.Line target(Accounts.Account a, JsonObject in) {
        String receiver = AccountEndpoints.str(in, "receiverMsisdn");
        if (receiver == null || receiver.isEmpty()) return a.line(AccountEndpoints.str(in, "msisdn"));
        Accounts.Account r = Accounts.find(receiver);
        return r == null ? null : r.line(receiver);
    }

    /** The page orders by the app's request id (the plain requestID the page request carries encrypted). */
    public static final Map<String, Order> PAGE_ORDERS = new LinkedHashMap<>();

    /** The FPX banks: code, name, online now. */
    static final String[][] BANKS = {{"MB2U0227", "Maybank2U", "true"}, {"BCBB0235", "CIMB Clicks", "true"}, {"HLB0224", "Hong Leong Bank", "false"}};
    /** While set, the FPX bank list is answered busy (MSCARE739). */
    public static boolean busy;

    static StubServer.Response fpxBanks(StubServer.Request req) {
        if (busy) return StubServer.Response.json(AccountEndpoints.fail("MSCARE739", "The service is busy. Please try again later."));
        JsonArray banks = new JsonArray();
        for (String[] b : BANKS) {
            JsonObject o = new JsonObject();
            o.addProperty("bankCode", b[0]);
            o.addProperty("bankName", b[1]);
            o.addProperty("available", Boolean.parseBoolean(b[2]));
            banks.add(o);
        }
        JsonObject type = new JsonObject();
        type.addProperty("bankType", "PERSONALBANKLIST");
        type.add("fpxDataList", banks);
        JsonArray types = new JsonArray();
        types.add(type);
        JsonObject out = AccountEndpoints.ok();
        out.addProperty("fpxServiceDown", false);
        out.add("fpxBankTypeDetailList", types);
        return StubServer.Response.json(out);
    }

    /**
     * The dynamic payment page (card, FPX or Maybank2u): its params are the app's page request, each
     * field encrypted with the session's message key. It makes the order and offers Pay and Cancel,
     * as the e-wallet page does.
     */
    static StubServer.Response dynamicPage(StubServer.Request req) throws Exception {
        JsonObject params = JsonParser.parseString(req.query.get("params")).getAsJsonObject();
        String sessionId = AccountEndpoints.str(params, "SESSION_ID");
        Accounts.Account a = Accounts.session(sessionId);
        if (a == null) return html(401, "<p>Your session has ended.</p>");
        String key = Integer.toHexString(sessionId.hashCode());
        java.util.function.Function<String, String> field = name -> {
            String v = AccountEndpoints.str(params, name);
            try {
                return v == null || v.isEmpty() ? null : ProfileEndpoints.decrypt(v, key);
            } catch (Exception e) {
                throw new IllegalArgumentException(name, e);
            }
        };
        Accounts.Line line = a.line(field.apply("YES_ID"));
        if (line == null && "true".equals(field.apply("GIFT_CAMPAIGN_APPLICABLE"))) line = GiftEndpoints.receiverLine(field.apply("YES_ID"));
        if (line == null) return html(403, "<p>This number does not belong to your account.</p>");
        String process = field.apply("PROCESS_NAME");
        if ("SAVE_CREDIT_CARD".equals(process)) return CardEndpoints.page(a, line, field);
        double amount = Double.parseDouble(field.apply("TOTAL_AMOUNT"));
        if ("INCREASE_CREDIT_LIMIT".equals(process) && iclRefusal(line, amount) != null) return html(400, "<p>" + iclRefusal(line, amount) + "</p>");
        Order o = "RELOAD".equals(process) ? newOrder(a, line, "RELOAD", field.apply("RELOAD_NAME"), amount)
            : "BILL_PAYMENT".equals(process) ? newOrder(a, line, "BILL", "Bill payment", amount)
            : "INCREASE_CREDIT_LIMIT".equals(process) ? newOrder(a, line, "ICL", "Credit limit increase", amount)
            : "ROAMING_DEPOSIT".equals(process) ? newOrder(a, line, "ROAMING_DEPOSIT", "Roaming deposit", amount)
            : "SIM_REPLACEMENT".equals(process) ? newOrder(a, line, "SIM_REPLACEMENT", field.apply("SIM_REPLACEMENT_ORDER_ID"), amount)
            : newOrder(a, line, "ADDON", field.apply("ADDON_NAME"), amount);
        o.method = field.apply("PAYMENT_METHOD");
        PAGE_ORDERS.put(field.apply("REQUEST_ID"), o);
        return page(orderRequest(o.orderId));
    }

    private static StubServer.Request orderRequest(String orderId) {
        StubServer.Request r = new StubServer.Request("GET", PAGE + "pay", "orderId=" + orderId, "");
        return r;
    }

    /** The page payment's outcome by the app's request id: APPROVED, DECLINED or PENDING. */
    static StubServer.Response pendingDetail(StubServer.Request req) {
        JsonObject in = req.json();
        Accounts.Account a = Accounts.session(AccountEndpoints.str(in, "sessionId"));
        if (a == null && !guest(in)) return AccountEndpoints.expired();
        Order o = PAGE_ORDERS.get(AccountEndpoints.str(in, "transactionRequestId"));
        if (o == null || o.account != a) {
            return StubServer.Response.json(AccountEndpoints.fail("MSCARE433", "We could not find this payment."));
        }
        JsonObject out = AccountEndpoints.ok();
        out.addProperty("orderId", o.orderId);
        out.addProperty("transactionRequestId", AccountEndpoints.str(in, "transactionRequestId"));
        out.addProperty("accountNumber", o.line.accountNumber);
        out.addProperty("amount", AccountEndpoints.money(o.amount));
        out.addProperty("paymentType", o.method);
        out.addProperty("purchaseType", o.purpose);
        out.addProperty("paymentStatus", "PAID".equals(o.status) ? "APPROVED" : "FAILED".equals(o.status) ? "DECLINED" : "PENDING");
        return StubServer.Response.json(out);
    }

    static StubServer.Response wallets(StubServer.Request req) {
        JsonArray list = new JsonArray();
        for (String[] w : WALLETS) {
            JsonObject o = new JsonObject();
            o.addProperty("eWalletMethodName", w[0]);
            o.addProperty("eWalletMethodCode", w[1]);
            o.addProperty("eWalletLogoUrl", server.url(PAGE + "logo/" + w[1] + ".png"));
            o.addProperty("pdcEnabled", Boolean.parseBoolean(w[2]));
            list.add(o);
        }
        JsonObject out = AccountEndpoints.ok();
        out.add("rmEwalletList", list);
        return StubServer.Response.json(out);
    }

    /** The request's contentData, decrypted with the caller's message key (a guest's as QuickPayEndpoints.callerKey). */
    static JsonObject content(JsonObject in) throws Exception {
        return JsonParser.parseString(ProfileEndpoints.decrypt(AccountEndpoints.str(in, "contentData"),
            QuickPayEndpoints.callerKey(in))).getAsJsonObject();
    }

    /** A guest paying for another from the pre-login menu (beforeLogin, a receiver named): his orders have no account. */
    static boolean guest(JsonObject in) {
        return in.has("beforeLogin") && in.get("beforeLogin").getAsBoolean() && AccountEndpoints.str(in, "receiverMsisdn") != null;
    }

    static double amount(JsonObject content, String key) {
        String v = AccountEndpoints.str(content, key);
        return v == null || v.isEmpty() ? 0 : Double.parseDouble(v);
    }

    /** A new order for what the content pays: a reload (reloadName), an add-on (addonName) or a bill. */
    public static Order newOrder(Accounts.Account a, Accounts.Line line, String purpose, String name, double amount) {
        Order o = new Order(String.format(Locale.ROOT, "EW%08d", nextOrder++), a, line, purpose, name, amount);
        ORDERS.put(o.orderId, o);
        return o;
    }

    static StubServer.Response createOrder(StubServer.Request req) throws Exception {
        JsonObject in = req.json();
        Accounts.Account a = Accounts.session(AccountEndpoints.str(in, "sessionId"));
        if (a == null && !guest(in)) return AccountEndpoints.expired();
        Accounts.Line line = target(a, in);
        if (line == null) return AccountEndpoints.notYourLine();
        JsonObject c = content(in);
        Order o;
        if (AccountEndpoints.str(c, "reloadName") != null) {
            if (!line.isPrepaid()) {
                return StubServer.Response.json(AccountEndpoints.fail("MSCARE415", "Reload is for prepaid lines only."));
            }
            o = newOrder(a, line, "RELOAD", AccountEndpoints.str(c, "reloadName"), amount(c, "reloadAmount"));
        } else if (AccountEndpoints.str(c, "increaseCreditLimitAmount") != null) {
            String refusal = iclRefusal(line, amount(c, "increaseCreditLimitAmount"));
            if (refusal != null) return StubServer.Response.json(AccountEndpoints.fail("MSCARE417", refusal));
            o = newOrder(a, line, "ICL", "Credit limit increase", amount(c, "increaseCreditLimitAmount"));
        } else if (c.has("activateRoaming") && c.get("activateRoaming").getAsBoolean()) {
            o = newOrder(a, line, "ROAMING_DEPOSIT", "Roaming deposit", amount(c, "depositAmount"));
        } else if (AccountEndpoints.str(c, "simReplacementOrderID") != null) {
            o = newOrder(a, line, "SIM_REPLACEMENT", AccountEndpoints.str(c, "simReplacementOrderID"), SimReplacementEndpoints.total(AccountEndpoints.str(c, "simReplacementOrderID")));
        } else if (AccountEndpoints.str(c, "addonName") != null) {
            o = newOrder(a, line, "ADDON", AccountEndpoints.str(c, "addonName"), amount(c, "addonAmount"));
        } else {
            double amount = Math.max(amount(c, "otherAmount"), Math.max(amount(c, "totalOutstandingAmount"), amount(c, "lastGeneratedBillAmount")));
            o = newOrder(a, line, "BILL", "Bill payment", amount);
        }
        if (o.amount <= 0) {
            ORDERS.remove(o.orderId);
            return StubServer.Response.json(AccountEndpoints.fail("MSCARE430", "Please enter an amount to pay."));
        }
        JsonObject out = AccountEndpoints.ok();
        out.addProperty("orderId", o.orderId);
        out.addProperty("amount", AccountEndpoints.money(o.amount));
        out.addProperty("accountNumber", line.accountNumber);
        out.addProperty("billingAccountNum", line.accountNumber);
        out.addProperty("customerType", line.accountType);
        out.addProperty("paymentType", "EWALLET");
        return StubServer.Response.json(out);
    }

    static StubServer.Response payWithWallet(StubServer.Request req) throws Exception {
        JsonObject in = req.json();
        Accounts.Account a = Accounts.session(AccountEndpoints.str(in, "sessionId"));
        if (a == null && !guest(in)) return AccountEndpoints.expired();
        Order o = ORDERS.get(AccountEndpoints.str(content(in), "orderId"));
        if (o == null || o.account != a || !"PENDING".equals(o.status)) {
            return StubServer.Response.json(AccountEndpoints.fail("MSCARE431", "This order cannot be paid."));
        }
        JsonObject out = AccountEndpoints.ok();
        out.addProperty("orderId", o.orderId);
        out.addProperty("urlToPost", server.url(PAGE + "pay?orderId=" + o.orderId));
        return StubServer.Response.json(out);
    }

    /** The wallet's page: the order and its two choices, each a link to the page's return address. */
    static StubServer.Response page(StubServer.Request req) {
        Order o = ORDERS.get(req.query.get("orderId"));
        if (o == null) return html(404, "<p>Unknown order</p>");
        String back = PAGE + "return?orderId=" + o.orderId + "&status=";
        return html(200, "<h1>Pay RM" + AccountEndpoints.money(o.amount) + "</h1><p>" + o.name + "</p>"
            + "<a href=\"" + back + "paid\">Pay</a> <a href=\"" + back + "failed\">Cancel</a>");
    }

    /** Where the wallet's page returns to: the order is paid (and applied) or failed. */
    static StubServer.Response pageReturn(StubServer.Request req) {
        Order o = ORDERS.get(req.query.get("orderId"));
        if (o == null) return html(404, "<p>Unknown order</p>");
        if ("PENDING".equals(o.status)) {
            o.paidAt = new SimpleDateFormat("dd/MM/yyyy HH:mm:ss", Locale.ENGLISH).format(new Date());
            if ("paid".equals(req.query.get("status"))) {
                o.status = "PAID";
                apply(o);
            } else {
                o.status = "FAILED";
            }
        }
        return html(200, "<p>" + ("PAID".equals(o.status) ? "Payment successful" : "Payment failed") + ". You may return to the app.</p>");
    }

    /** A reload or an add-on paid at once with the saved card (the one-click payment): the order is paid and applied. */
    static StubServer.Response savedCardPurchase(Accounts.Account a, JsonObject in) throws Exception {
        Accounts.Line line = target(a, in);
        if (line == null) return AccountEndpoints.notYourLine();
        JsonObject d = content(in).getAsJsonObject("orderDetails");
        Order o = "RELOAD_PURCHASE".equals(AccountEndpoints.str(in, "purchaseType"))
            ? newOrder(a, line, "RELOAD", AccountEndpoints.str(d, "reloadName"), amount(d, "reloadAmount"))
            : newOrder(a, line, "ADDON", AccountEndpoints.str(d, "addonName"), amount(d, "addonAmount"));
        o.method = "CREDIT_CARD";
        o.status = "PAID";
        o.paidAt = new SimpleDateFormat("dd/MM/yyyy HH:mm:ss", Locale.ENGLISH).format(new Date());
        apply(o);
        JsonObject out = AccountEndpoints.ok();
        out.addProperty("orderId", o.orderId);
        out.addProperty("accountNumber", line.accountNumber);
        out.addProperty("transactionDate", o.paidAt);
        out.addProperty("paymentType", "Credit Card");
        out.addProperty("displayTotalPayment", "RM " + AccountEndpoints.money(o.amount));
        out.addProperty("transactionApproved", true);
        return StubServer.Response.json(out);
    }

    /** What a paid order does to the account. */
    static void apply(Order o) {
        if ("RELOAD".equals(o.purpose)) {
            ReloadEndpoints.recordReload(o.line, o.amount);
            for (String[] p : AutoReloadEndpoints.PLANS) {
                if (p[0].equals(o.name)) extendValidity(o.line, Integer.parseInt(p[3]));
            }
            HistoryEndpoints.record(o.line, HistoryEndpoints.RECHARGE, o.name, o.amount);
        } else if ("BILL".equals(o.purpose)) {
            o.line.amountDue = Math.max(0, Math.round((o.line.amountDue - o.amount) * 100) / 100.0);
        } else if ("ICL".equals(o.purpose)) {
            CREDIT_LIMITS.put(o.line.msisdn, creditLimit(o.line) + o.amount);
            HistoryEndpoints.record(o.line, HistoryEndpoints.RECHARGE, o.name, o.amount);
        } else if ("ROAMING_DEPOSIT".equals(o.purpose)) {
            RoamingPassEndpoints.depositPaid(o.line, o.amount);
        } else if ("SIM_REPLACEMENT".equals(o.purpose)) {
            SimReplacementEndpoints.paid(o.name);
        } else if ("CARD".equals(o.purpose)) {
            CardEndpoints.approved(o);
        } else {
            AddonEndpoints.paid(o.line, o.name, o.amount);
        }
    }

    /** Each postpaid line's credit limit (RM); a paid increase raises it. */
    public static final Map<String, Double> CREDIT_LIMITS = new LinkedHashMap<>();
    static final double BASE_CREDIT_LIMIT = 500;

    public static double creditLimit(Accounts.Line line) {
        return CREDIT_LIMITS.getOrDefault(line.msisdn, BASE_CREDIT_LIMIT);
    }

    /** Why a credit limit increase can't be paid, or null: postpaid lines only, a multiple of RM50 up to RM5,000. */
    static String iclRefusal(Accounts.Line line, double amount) {
        if (line.isPrepaid()) return "Credit limit increase is for postpaid lines only.";
        if (amount <= 0 || amount > 5000 || amount % 50 != 0) return "Please enter an amount in multiples of RM50, up to RM5,000.";
        return null;
    }

    /** The line's validity runs the given days longer, counted from today if it has already ended. */
    static void extendValidity(Accounts.Line line, int days) {
        DateTimeFormatter f = DateTimeFormatter.ofPattern("dd/MM/yyyy");
        LocalDate from = LocalDate.now();
        if (!line.expiryDate.isEmpty() && LocalDate.parse(line.expiryDate, f).isAfter(from)) {
            from = LocalDate.parse(line.expiryDate, f);
        }
        line.expiryDate = from.plusDays(days).format(f);
    }

    static StubServer.Response status(StubServer.Request req) throws Exception {
        JsonObject in = req.json();
        Accounts.Account a = Accounts.session(AccountEndpoints.str(in, "sessionId"));
        if (a == null && !guest(in)) return AccountEndpoints.expired();
        Order o = ORDERS.get(AccountEndpoints.str(content(in), "orderId"));
        if (o == null || o.account != a) {
            return StubServer.Response.json(AccountEndpoints.fail("MSCARE432", "We could not find this order."));
        }
        JsonObject out = AccountEndpoints.ok();
        out.addProperty("orderId", o.orderId);
        out.addProperty("accountNumber", o.line.accountNumber);
        out.addProperty("yesId", a == null ? "" : a.yesId);
        out.addProperty("transactionDate", o.paidAt.isEmpty() ? "-" : o.paidAt);
        out.addProperty("paymentType", "E-Wallet");
        out.addProperty("displayTotalPayment", "RM " + AccountEndpoints.money(o.amount));
        out.addProperty("transactionApproved", "PAID".equals(o.status));
        out.addProperty("transactionStatus", "PAID".equals(o.status) ? "Success" : "FAILED".equals(o.status) ? "Failure" : "In_Progress");
        out.addProperty("displayResponseMessage", "PAID".equals(o.status) ? "Your payment is successful."
            : "FAILED".equals(o.status) ? "Your payment was not completed." : "Your payment is still being processed.");
        return StubServer.Response.json(out);
    }

    static StubServer.Response html(int code, String body) {
        return new StubServer.Response(code, "text/html", ("<html><body>" + body + "</body></html>").getBytes(StandardCharsets.UTF_8));
    }
}

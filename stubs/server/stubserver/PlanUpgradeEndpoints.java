package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * The plan upgrade's part of the stub server: the plans a line may move to (getTargetConversionPlanList) and
 * the upgrade itself (getPlanUpgradeStatus), after which the line runs the new plan. A line may move up to a
 * dearer plan of its own kind ("Plan Upgrade"); a prepaid line may also convert to a postpaid plan ("Plan
 * Conversion": a new SIM, sent to a delivery address unless it is an eSIM, and an order
 * (createPlanConversionOrder) paid with the account's saved card (the one-click check, then
 * createPurchaseOrderWithSavedCreditCard), after which the line is postpaid on the new plan). The states and
 * cities of the delivery address come from getMasterData (SimReplacementEndpoints). The customer who converts: 0183334444 / Convert123,
 * with a saved Visa card.
 */
public final class PlanUpgradeEndpoints {
    private static final String YTL = "/mobile/ws/v1/json/";

    /** A plan of the catalogue: its name, kind (PREPAID or POSTPAID), monthly price and network. */
    static final class Plan {
        final String name;
        final String type;
        final double price;
        final String network;

        Plan(String name, String type, double price, String network) {
            this.name = name;
            this.type = type;
            this.price = price;
            this.network = network;
        }
    }

    static final List<Plan> PLANS = List.of(
            new Plan("YES Prepaid 15", "PREPAID", 15, "4G"),
            new Plan("YES Prepaid 35", "PREPAID", 35, "4G"),
            new Plan("YES Prepaid 55", "PREPAID", 55, "5G"),
            new Plan("YES Postpaid 49", "POSTPAID", 49, "4G"),
            new Plan("YES Postpaid 79", "POSTPAID", 79, "4G"),
            new Plan("YES Postpaid 99", "POSTPAID", 99, "4G"),
            new Plan("YES Postpaid 129", "POSTPAID", 129, "5G"));

    /** The SST rate on a plan's price. */
    static final double SST = 0.08;

    /** The converting customer's number. */
    public static final String CONVERTER = "0183334444";

    /** A card saved on an account: its number, holder, expiry month and year, type. */
    public static final class Card {
        final String number;
        final String name;
        final String month;
        final String year;
        final String type;

        public Card(String number, String name, String month, String year, String type) {
            this.number = number;
            this.name = name;
            this.month = month;
            this.year = year;
            this.type = type;
        }
    }

    /** Saved cards by YES ID. */
    public static final Map<String, Card> CARDS = new LinkedHashMap<>();

    /** A plan conversion order: its line, the plan it moves to, its total, where the SIM goes, PENDING or PAID. */
    static final class Order {
        final String number;
        final Accounts.Account account;
        final Accounts.Line line;
        final Plan target;
        final double total;
        final String address;
        String status = "PENDING";

        Order(String number, Accounts.Account account, Accounts.Line line, Plan target, double total, String address) {
            this.number = number;
            this.account = account;
            this.line = line;
            this.target = target;
            this.total = total;
            this.address = address;
        }
    }

    static final Map<String, Order> ORDERS = new LinkedHashMap<>();

    private PlanUpgradeEndpoints() {
    }

    public static void register(StubServer server) {
        CARDS.clear();
        ORDERS.clear();
        Accounts.Account a = new Accounts.Account(CONVERTER, "Convert123", "Nur Aisyah", "aisyah@example.my", "NRIC", "950505-10-2468");
        Accounts.Line line = new Accounts.Line(CONVERTER, "1000333444", "PREPAID", "YES Prepaid 35", "99887766");
        line.expiryDate = "31/12/2026";
        line.balance = 20.00;
        line.dataTotalGb = 30;
        line.dataUsedGb = 4;
        a.lines.add(line);
        Accounts.add(a);
        CARDS.put(CONVERTER, new Card("4111111111111111", "NUR AISYAH", "12", "2029", "VISA"));
        server.route("POST", YTL + "getTargetConversionPlanList", PlanUpgradeEndpoints::targetPlans);
        server.route("POST", YTL + "getPlanUpgradeStatus", PlanUpgradeEndpoints::upgrade);
        server.route("POST", YTL + "createPlanConversionOrder", PlanUpgradeEndpoints::createOrder);
        server.route("POST", YTL + "auth/eligibiltyCheckForOneClickTransaction", PlanUpgradeEndpoints::oneClick);
        server.route("POST", YTL + "createPurchaseOrderWithSavedCreditCard", PlanUpgradeEndpoints::payWithSavedCard);
    }

    static Plan plan(String name) {
        for (Plan p : PLANS) {
            if (p.name.equalsIgnoreCase(name)) return p;
        }
        return null;
    }

    /** The plans this line may move to, dearest last; none for a plan the catalogue lacks. */
    static List<Plan> targets(Accounts.Line line) {
        List<Plan> out = new ArrayList<>();
        Plan current = plan(line.planName);
        if (current == null) return out;
        for (Plan p : PLANS) {
            boolean upgrade = p.type.equals(current.type) && p.price > current.price;
            boolean conversion = current.type.equals("PREPAID") && p.type.equals("POSTPAID");
            if (upgrade || conversion) out.add(p);
        }
        return out;
    }

    static StubServer.Response targetPlans(StubServer.Request req) {
        JsonObject in = req.json();
        Accounts.Account a = Accounts.session(AccountEndpoints.str(in, "sessionId"));
        if (a == null) return AccountEndpoints.expired();
        Accounts.Line line = a.line(AccountEndpoints.str(in, "msisdn"));
        if (line == null) return AccountEndpoints.notYourLine();
        List<Plan> plans = targets(line);
        if (plans.isEmpty()) {
            return StubServer.Response.json(AccountEndpoints.fail("MSCARE305", "There is no plan to upgrade to from " + line.planName + "."));
        }
        JsonArray list = new JsonArray();
        for (Plan p : plans) {
            boolean sameKind = p.type.equalsIgnoreCase(line.accountType);
            double sst = Math.round(p.price * SST * 100) / 100.0;
            JsonObject t = new JsonObject();
            t.addProperty("ecPlanName", p.name);
            t.addProperty("ecDisplayPlanName", p.name);
            t.addProperty("ecPlanType", p.type);
            t.addProperty("division", sameKind ? "Plan Upgrade" : "Plan Conversion");
            t.addProperty("subsPlanCode", p.name.replace(' ', '_').toUpperCase());
            t.addProperty("productCode", "PLAN_" + (int) p.price);
            t.addProperty("partNumber", "PN-" + (int) p.price);
            t.addProperty("ecMonthlyCommitment", AccountEndpoints.money(p.price));
            t.addProperty("totalAmount", AccountEndpoints.money(p.price));
            t.addProperty("totalSstAmount", AccountEndpoints.money(sst));
            t.addProperty("roundingAdjustmentAmount", "0.00");
            t.addProperty("grandTotalAmount", "RM " + AccountEndpoints.money(p.price + sst));
            t.addProperty("targetPlanNetworkType", p.network);
            // A conversion to postpaid comes with a new postpaid SIM.
            t.addProperty("simRequired", !sameKind);
            t.addProperty("deviceRequired", false);
            t.addProperty("eSim", true);
            t.addProperty("physicalSim", true);
            t.addProperty("etcWaiver", false);
            JsonArray notes = new JsonArray();
            notes.add(sameKind ? "Your new plan starts right away." : "Your number moves to a postpaid account, billed monthly.");
            t.add("planNotes", notes);
            JsonArray pricing = new JsonArray();
            pricing.add(price(p.name, "RM " + AccountEndpoints.money(p.price), false));
            pricing.add(price("SST", "RM " + AccountEndpoints.money(sst), false));
            pricing.add(price("Total", "RM " + AccountEndpoints.money(p.price + sst), true));
            t.add("displayPricingList", pricing);
            list.add(t);
        }
        JsonObject out = AccountEndpoints.ok();
        out.add("tonnageDetailList", list);
        out.addProperty("nativeSimUserFlag", false);
        return StubServer.Response.json(out);
    }

    static JsonObject price(String name, String value, boolean parent) {
        JsonObject o = new JsonObject();
        o.addProperty("priceDisplayName", name);
        o.addProperty("priceValue", value);
        o.addProperty("parentFlag", parent);
        return o;
    }

    /** Moves the line to a dearer plan of its own kind, if it still runs the plan the app shows. */
    static StubServer.Response upgrade(StubServer.Request req) {
        JsonObject in = req.json();
        Accounts.Account a = Accounts.session(AccountEndpoints.str(in, "sessionId"));
        if (a == null) return AccountEndpoints.expired();
        Accounts.Line line = a.line(AccountEndpoints.str(in, "msisdn"));
        if (line == null) return AccountEndpoints.notYourLine();
        if (!line.planName.equalsIgnoreCase(AccountEndpoints.str(in, "currentPlanName"))) {
            return StubServer.Response.json(AccountEndpoints.fail("MSCARE306", "Your plan has changed. Please try again."));
        }
        Plan target = plan(AccountEndpoints.str(in, "targetPlanName"));
        if (target == null || !targets(line).contains(target) || !target.type.equalsIgnoreCase(line.accountType)) {
            return StubServer.Response.json(AccountEndpoints.fail("MSCARE307", "This plan is not available for your line."));
        }
        line.planName = target.name;
        return StubServer.Response.json(AccountEndpoints.ok());
    }

    /** The target plan of a line by its subscription plan code, or null. */
    static Plan byCode(Accounts.Line line, String code) {
        for (Plan p : targets(line)) {
            if (p.name.replace(' ', '_').toUpperCase().equalsIgnoreCase(String.valueOf(code))) return p;
        }
        return null;
    }

    static double sst(Plan p) {
        return Math.round(p.price * SST * 100) / 100.0;
    }

    /** The price of a conversion (purchaseType CONVERT_PLAN): the plan and its SST; refused for a plan the line may not take. */
    static StubServer.Response conversionPrice(StubServer.Request req) {
        JsonObject in = req.json();
        if (DeviceOrderEndpoints.isDevicePrice(in)) return DeviceOrderEndpoints.price(req);
        Accounts.Account a = Accounts.session(AccountEndpoints.str(in, "sessionId"));
        if (a == null) return AccountEndpoints.expired();
        Accounts.Line line = a.line(AccountEndpoints.str(in, "msisdn"));
        if (line == null) return AccountEndpoints.notYourLine();
        JsonObject attributes = in.has("purchaseAttributes") ? in.getAsJsonObject("purchaseAttributes") : new JsonObject();
        Plan p = byCode(line, AccountEndpoints.str(attributes, "targetSubsPlanCode"));
        JsonObject out = AccountEndpoints.ok();
        if (p == null || p.type.equalsIgnoreCase(line.accountType)) {
            out.addProperty("eligible", false);
            out.addProperty("displayResponseMessage", "This plan is not available for your line.");
            return StubServer.Response.json(out);
        }
        JsonObject row = new JsonObject();
        row.addProperty("priceName", p.name);
        row.addProperty("priceExclTax", AccountEndpoints.money(p.price));
        JsonArray rows = new JsonArray();
        rows.add(row);
        JsonObject detail = new JsonObject();
        detail.addProperty("totalPriceExclTax", AccountEndpoints.money(p.price));
        detail.addProperty("totalTaxAmount", AccountEndpoints.money(sst(p)));
        detail.addProperty("totalPriceInclTax", AccountEndpoints.money(p.price + sst(p)));
        detail.add("priceDetailDtoList", rows);
        out.addProperty("eligible", true);
        out.add("priceDetail", detail);
        return StubServer.Response.json(out);
    }

    /** A conversion order of the line's current plan to a postpaid plan; a physical SIM needs a full address. */
    static StubServer.Response createOrder(StubServer.Request req) {
        JsonObject in = req.json();
        if (DeviceOrderEndpoints.isDeviceOrder(in)) return DeviceOrderEndpoints.createOrder(req);
        Accounts.Account a = Accounts.session(AccountEndpoints.str(in, "sessionId"));
        if (a == null) return AccountEndpoints.expired();
        Accounts.Line line = a.line(AccountEndpoints.str(in, "msisdn"));
        if (line == null) return AccountEndpoints.notYourLine();
        if (!line.planName.equalsIgnoreCase(AccountEndpoints.str(in, "sourcePlanName"))) {
            return StubServer.Response.json(AccountEndpoints.fail("MSCARE306", "Your plan has changed. Please try again."));
        }
        Plan target = plan(AccountEndpoints.str(in, "targetPlanName"));
        if (target == null || !targets(line).contains(target) || target.type.equalsIgnoreCase(line.accountType)) {
            return StubServer.Response.json(AccountEndpoints.fail("MSCARE307", "This plan is not available for your line."));
        }
        String address = "eSIM";
        if (!in.has("eSim") || !in.get("eSim").getAsBoolean()) {
            JsonObject at = in.has("address") && in.get("address").isJsonObject() ? in.getAsJsonObject("address") : new JsonObject();
            String lineText = AccountEndpoints.str(at, "addressLine");
            String postcode = AccountEndpoints.str(at, "postalCode");
            if (lineText == null || lineText.trim().length() < 10 || postcode == null || !postcode.matches("\\d{5}")
                    || AccountEndpoints.str(at, "stateCode") == null || AccountEndpoints.str(at, "cityCode") == null) {
                return StubServer.Response.json(AccountEndpoints.fail("MSCARE308", "Please give a full delivery address for your new SIM."));
            }
            address = lineText + ", " + postcode + " " + AccountEndpoints.str(at, "city") + ", " + AccountEndpoints.str(at, "state");
        }
        Order o = new Order(String.format(Locale.ROOT, "PC%06d", ORDERS.size() + 1), a, line, target, target.price + sst(target), address);
        ORDERS.put(o.number, o);
        JsonObject out = AccountEndpoints.ok();
        out.addProperty("msOrderNumber", o.number);
        return StubServer.Response.json(out);
    }

    /** The request's encrypted contentData (the session's message key). */
    static JsonObject content(JsonObject in) throws Exception {
        String sessionId = AccountEndpoints.str(in, "sessionId");
        return JsonParser.parseString(ProfileEndpoints.decrypt(AccountEndpoints.str(in, "contentData"),
            Integer.toHexString(sessionId.hashCode()))).getAsJsonObject();
    }

    /** Whether the card may pay without its CVV: it is the card the account saved. */
    static StubServer.Response oneClick(StubServer.Request req) throws Exception {
        JsonObject in = req.json();
        Accounts.Account a = Accounts.session(AccountEndpoints.str(in, "sessionId"));
        if (a == null) return AccountEndpoints.expired();
        Card card = CARDS.get(a.yesId);
        JsonObject out = AccountEndpoints.ok();
        out.addProperty("eligibleForOneClickTransaction", card != null && card.number.equals(AccountEndpoints.str(content(in), "creditcard")));
        return StubServer.Response.json(out);
    }

    /**
     * Pays a pending conversion order with the account's saved card; the line is then postpaid on the order's plan. A
     * reload or an add-on (RELOAD_PURCHASE, ADDON_PURCHASE) is paid at once, see {@link PayEndpoints#savedCardPurchase}.
     */
    static StubServer.Response payWithSavedCard(StubServer.Request req) throws Exception {
        JsonObject in = req.json();
        Accounts.Account a = Accounts.session(AccountEndpoints.str(in, "sessionId"));
        if (a == null) return AccountEndpoints.expired();
        String type = AccountEndpoints.str(in, "purchaseType");
        if (("RELOAD_PURCHASE".equals(type) || "ADDON_PURCHASE".equals(type)) && CARDS.get(a.yesId) != null) {
            return PayEndpoints.savedCardPurchase(a, in);
        }
        if (!"CONVERT_PLAN".equals(type)) {
            return StubServer.Response.json(AccountEndpoints.fail("MSCARE440", "This purchase cannot be paid with a saved card."));
        }
        if (CARDS.get(a.yesId) == null) {
            return StubServer.Response.json(AccountEndpoints.fail("MSCARE441", "There is no saved card on your account."));
        }
        JsonObject details = content(in).getAsJsonObject("orderDetails");
        Order o = ORDERS.get(details == null ? null : AccountEndpoints.str(details, "planConversionTxnOrderID"));
        if (o == null || o.account != a || !"PENDING".equals(o.status)) {
            return StubServer.Response.json(AccountEndpoints.fail("MSCARE525", "This order is no longer open."));
        }
        o.status = "PAID";
        o.line.accountType = o.target.type;
        o.line.planName = o.target.name;
        JsonObject out = AccountEndpoints.ok();
        out.addProperty("orderId", o.number);
        out.addProperty("accountNumber", o.line.accountNumber);
        out.addProperty("yesId", a.yesId);
        out.addProperty("transactionDate", new SimpleDateFormat("dd/MM/yyyy HH:mm:ss", Locale.ENGLISH).format(new Date()));
        out.addProperty("paymentType", "Credit Card");
        out.addProperty("displayTotalPayment", "RM " + AccountEndpoints.money(o.total));
        out.addProperty("transactionApproved", true);
        out.addProperty("transactionStatus", "Success");
        return StubServer.Response.json(out);
    }
}

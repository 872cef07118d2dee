package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * The device order's extras in the YES shop (the calls of YesShopRepository after the device plan's summary):
 * the add-ons sold with a device plan (getAddonList) and a device's accessories (getProductAccessories), each
 * with its bundle's price and SST; an accessory out of stock is not offered. The lines still under a device
 * contract (CONTRACTS: months left, the charges for ending it early and whether they are waived), which
 * UpgradeEndpoints' recontract check reports; the contracted customer 0184445555 / Contract123, the device buyer
 * 0185556666 / Device123 with a saved card.
 * The device order: its price (getPriceDetailsWithEligibleCheck for a device part: the first month of the device
 * and the plan, the picked extras, the early termination charges of a recontract), the order itself
 * (createPlanConversionOrder with a device part: a pending PlanUpgradeEndpoints order, paid like a conversion by
 * the saved card, which moves the line to the plan) and the shop's copy of it (storeOrderDetails, which takes
 * the device from stock). The banks that take it by instalments, with their tenures (getIpay88IPPInstallmentList).
 * The ID and credit check of a plan whose contract asks for it (validateUserEligibilityCheck, after the ID picture):
 * a line with an unpaid bill is refused with the amount owed; the MyKad holders 0186667777 / IdCheck123 (a saved card)
 * and 0186668888 / IdCheck123 (RM 120.00 owed).
 */
public final class DeviceOrderEndpoints {
    public static final String CONTRACTED = "0184445555";
    /** A prepaid line whose device contract's early termination charges are waived (0184446666 / Waiver123, saved card). */
    public static final String WAIVED = "0184446666";
    /** The device buyer (0185556666 / Device123): a postpaid line with a saved card, under no contract. */
    public static final String BUYER = "0185556666";
    /** A MyKad holder with a saved card, whose 36-month plans ask for the ID and credit check. */
    public static final String ID_BUYER = "0186667777";
    /** A MyKad holder whose line owes RM 120.00: the credit check refuses it. */
    public static final String OWING = "0186668888";

    /** A device contract still running on a line. */
    static final class Contract {
        final int monthsLeft;
        final double monthlyCharge;
        final boolean waived;

        Contract(int monthsLeft, double monthlyCharge, boolean waived) {
            this.monthsLeft = monthsLeft;
            this.monthlyCharge = monthlyCharge;
            this.waived = waived;
        }

        /** The charges for ending the contract now: what the months left would have cost, unless waived. */
        double charges() {
            return waived ? 0 : fullCharges();
        }

        /** What the months left would cost, before any waiver. */
        double fullCharges() {
            return monthsLeft * monthlyCharge;
        }
    }

    static final Map<String, Contract> CONTRACTS = new HashMap<>();

    /** A device order: its PlanUpgradeEndpoints order, the device's part, the extras' bundles, whether the shop holds it. */
    public static final class DeviceOrder {
        final PlanUpgradeEndpoints.Order order;
        public final String partNo;
        public final List<String> extras;
        public boolean stored;

        DeviceOrder(PlanUpgradeEndpoints.Order order, String partNo, List<String> extras) {
            this.order = order;
            this.partNo = partNo;
            this.extras = extras;
        }

        public double total() {
            return order.total;
        }

        public boolean paid() {
            return "PAID".equals(order.status);
        }
    }

    public static final Map<String, DeviceOrder> ORDERS = new LinkedHashMap<>();
    private DeviceOrderEndpoints() {
    }

    public static void register(StubServer server) {
        CONTRACTS.clear();
        ORDERS.clear();
        Accounts.Account a = new Accounts.Account(CONTRACTED, "Contract123", "Tan Mei Ling", "meiling@example.my", "NRIC", "870303-08-1357");
        Accounts.Line line = new Accounts.Line(CONTRACTED, "1000444555", "POSTPAID", "YES Postpaid 98", "44556677");
        line.dataTotalGb = 200;
        line.dataUsedGb = 35;
        line.billDate = "01/12/2026";
        line.dueDate = "21/12/2026";
        a.lines.add(line);
        Accounts.add(a);
        CONTRACTS.put(CONTRACTED, new Contract(8, 30.00, false));
        Accounts.Account waived = new Accounts.Account(WAIVED, "Waiver123", "Siti Hajar", "sitihajar@example.my", "MYKAD", "920808-14-3579");
        Accounts.Line waivedLine = new Accounts.Line(WAIVED, "1000444666", "PREPAID", "YES Prepaid 35", "44556688");
        waivedLine.expiryDate = "31/12/2026";
        waivedLine.balance = 15.00;
        waivedLine.dataTotalGb = 30;
        waived.lines.add(waivedLine);
        Accounts.add(waived);
        CONTRACTS.put(WAIVED, new Contract(6, 25.00, true));
        PlanUpgradeEndpoints.CARDS.put(WAIVED, new PlanUpgradeEndpoints.Card("4111111111111111", "SITI HAJAR", "11", "2029", "VISA"));
        Accounts.Account buyer = new Accounts.Account(BUYER, "Device123", "Lim Wei Jie", "weijie@example.my", "PASSPORT", "B98765432");
        Accounts.Line buyerLine = new Accounts.Line(BUYER, "1000555666", "POSTPAID", "YES Postpaid 49", "55667788");
        buyerLine.dataTotalGb = 100;
        buyerLine.billDate = "01/12/2026";
        buyerLine.dueDate = "21/12/2026";
        buyer.lines.add(buyerLine);
        Accounts.add(buyer);
        PlanUpgradeEndpoints.CARDS.put(BUYER, new PlanUpgradeEndpoints.Card("5500000000000004", "LIM WEI JIE", "10", "2029", "MASTER"));
        for (String[] c : new String[][] {{ID_BUYER, "Nur Aina Ahmad", "900101-14-5566", "1000666777", "0"},
                {OWING, "Hafiz Rahman", "880202-10-4321", "1000666888", "120"}}) {
            Accounts.Account holder = new Accounts.Account(c[0], "IdCheck123", c[1], c[0] + "@example.my", "MYKAD", c[2]);
            Accounts.Line holderLine = new Accounts.Line(c[0], c[3], "POSTPAID", "YES Postpaid 49", "6677" + c[0].substring(6));
            holderLine.dataTotalGb = 100;
            holderLine.amountDue = Double.parseDouble(c[4]);
            holderLine.billDate = "01/12/2026";
            holderLine.dueDate = "21/12/2026";
            holder.lines.add(holderLine);
            Accounts.add(holder);
        }
        PlanUpgradeEndpoints.CARDS.put(ID_BUYER, new PlanUpgradeEndpoints.Card("4111111111111111", "NUR AINA AHMAD", "08", "2030", "VISA"));
        server.route("POST", "/mobile/ws/v1/json/validateUserEligibilityCheck", DeviceOrderEndpoints::eligibility);
        server.route("POST", "/getAddonList", DeviceOrderEndpoints::addons);
        server.route("POST", "/getProductAccessories", DeviceOrderEndpoints::accessories);
        server.route("POST", "/getTermsAndConditions", DeviceOrderEndpoints::terms);
        server.route("POST", "/storeOrderDetails", DeviceOrderEndpoints::store);
        server.route("POST", "/mobile/ws/v1/json/getIpay88IPPInstallmentList", DeviceOrderEndpoints::instalments);
    }

    /** The banks whose cards pay a device order by instalments, each with its tenures in months. */
    static final String[][] IPP_BANKS = {{"Maybank", "6", "12"}, {"CIMB Bank", "12", "24"}};

    /** The instalment banks for the caller's own line: each bank with its tenures (the plan id iPay88 takes). */
    static StubServer.Response instalments(StubServer.Request req) {
        JsonObject in = req.json();
        Accounts.Account a = Accounts.session(AccountEndpoints.str(in, "sessionId"));
        if (a == null) return AccountEndpoints.expired();
        if (a.line(AccountEndpoints.str(in, "msisdn")) == null) return AccountEndpoints.notYourLine();
        JsonObject banks = new JsonObject();
        for (String[] bank : IPP_BANKS) {
            JsonArray tenures = new JsonArray();
            for (int i = 1; i < bank.length; i++) {
                JsonObject tenure = new JsonObject();
                tenure.addProperty("installmentPlanId", bank[0].substring(0, 4).toUpperCase(Locale.ROOT) + bank[i]);
                tenure.addProperty("displayInstallmentPlan", bank[i] + " months, 0% interest");
                tenures.add(tenure);
            }
            banks.add(bank[0], tenures);
        }
        JsonObject out = AccountEndpoints.ok();
        out.addProperty("ipay88IppPaymentallowed", true);
        out.add("ipay88IPPInstallmentInfoList", banks);
        return StubServer.Response.json(out);
    }

    /** The credit check: a line with an unpaid bill is refused. */
    static StubServer.Response eligibility(StubServer.Request req) {
        String msisdn = AccountEndpoints.str(req.json(), "msisdn");
        Accounts.Account a = Accounts.find(msisdn);
        if (a == null) {
            return StubServer.Response.json(AccountEndpoints.fail("MSCARE404", "We could not find this line."));
        }
        Accounts.Line line = a.line(msisdn);
        if (line.amountDue > 0) {
            return StubServer.Response.json(AccountEndpoints.fail("MSCARE612", String.format(Locale.ROOT,
                    "Your line %s has an unpaid bill of RM %.2f. Please pay it before you sign a new contract.", msisdn, line.amountDue)));
        }
        JsonObject out = AccountEndpoints.ok();
        out.addProperty("creditCheckPassed", true);
        return StubServer.Response.json(out);
    }

    static JsonObject bundle(String id, long value) {
        JsonObject b = new JsonObject();
        b.addProperty("bundleId", id);
        b.addProperty("planValue", value);
        b.addProperty("sst", Math.round(value * 0.08));
        b.addProperty("roundedSST", 0);
        b.addProperty("upfrontPayment", 0);
        return b;
    }

    static StubServer.Response addons(StubServer.Request req) {
        JsonArray data = new JsonArray();
        String[][] addons = {{"1", "Device Protection", "Screen and theft cover for the contract", "10"},
            {"2", "Extra 10GB", "10GB more data each month", "5"}};
        for (String[] a : addons) {
            JsonObject o = new JsonObject();
            o.addProperty("id", Long.parseLong(a[0]));
            o.addProperty("addon_name", a[1]);
            o.addProperty("addon_desc", a[2]);
            o.addProperty("addon_status", "active");
            o.add("addon_bundle_list", bundle("ADDON_" + a[0], Long.parseLong(a[3])));
            data.add(o);
        }
        JsonObject out = new JsonObject();
        out.add("data", data);
        return StubServer.Response.json(out);
    }

    /** Each device's case and charger; the charger is out of stock for all but the first device. */
    static synchronized StubServer.Response accessories(StubServer.Request req) {
        JsonObject in = req.json();
        long id = in.has("device_id") ? in.get("device_id").getAsLong() : -1;
        JsonArray data = new JsonArray();
        for (ShopEndpoints.Product p : ShopEndpoints.PRODUCTS) {
            if (p.id != id) continue;
            String[][] items = {{"Case", "59", "active"}, {"Charger 45W", "99", p.id == 101 ? "active" : "out of stock"}};
            for (int i = 0; i < items.length; i++) {
                if (!items[i][2].equals("active")) continue;
                JsonObject o = new JsonObject();
                o.addProperty("id", p.id * 100 + i);
                o.addProperty("accs_name", p.name + " " + items[i][0]);
                o.addProperty("accs_desc", items[i][0] + " for the " + p.name);
                o.addProperty("accs_status", items[i][2]);
                o.add("accessories_bundle_list", bundle("ACC_" + p.id + "_" + i, Long.parseLong(items[i][1])));
                data.add(o);
            }
        }
        JsonObject out = new JsonObject();
        out.add("data", data);
        return StubServer.Response.json(out);
    }

    /** The device contract's terms, one clause a paragraph: the contract plans' periods and the early termination rule. */
    static StubServer.Response terms(StubServer.Request req) {
        StringBuilder tnc = new StringBuilder("<h3>Device contract</h3>");
        for (RecontractEndpoints.BundlePlan p : RecontractEndpoints.PLANS) {
            tnc.append("<p>").append(p.name).append(": a ").append(p.months).append("-month contract with the device.</p>");
        }
        tnc.append("<p>Ending the contract early charges the months left at the device's monthly instalment.</p>");
        JsonObject out = new JsonObject();
        out.addProperty("TNC", tnc.toString());
        return StubServer.Response.json(out);
    }

    /** The price of an extra's bundle (an add-on's or an accessory's), 0 for one not sold. */
    static double extraPrice(String bundleId) {
        if (bundleId == null) return 0;
        if (bundleId.startsWith("ADDON_")) return bundleId.equals("ADDON_1") ? 10 : bundleId.equals("ADDON_2") ? 5 : 0;
        if (bundleId.startsWith("ACC_")) return bundleId.endsWith("_0") ? 59 : bundleId.endsWith("_1") ? 99 : 0;
        return 0;
    }

    static List<String> strings(JsonObject in, String key) {
        List<String> out = new ArrayList<>();
        if (in != null && in.has(key) && in.get(key).isJsonArray()) in.getAsJsonArray(key).forEach(e -> out.add(e.getAsString()));
        return out;
    }

    /** Whether a price request names a device part that the shop sells. */
    static boolean isDevicePrice(JsonObject in) {
        JsonObject at = in.has("purchaseAttributes") ? in.getAsJsonObject("purchaseAttributes") : null;
        List<String> parts = strings(at, "devicePartNo");
        return !parts.isEmpty() && RecontractEndpoints.product(parts.get(0)) != null;
    }

    /** Whether an order request names a device part that the shop sells. */
    static boolean isDeviceOrder(JsonObject in) {
        return RecontractEndpoints.product(AccountEndpoints.str(in, "partNumber")) != null;
    }

    /** What is paid today: the first month of the device and the plan, and the extras. */
    static double today(RecontractEndpoints.BundlePlan plan, ShopEndpoints.Product product, List<String> extras) {
        double total = Math.round(product.price / plan.months * 100) / 100.0 + plan.monthly;
        for (String e : extras) total += extraPrice(e);
        return Math.round(total * 100) / 100.0;
    }

    /** The device order's price; refused for a plan the device is not sold with or a device out of stock. */
    static StubServer.Response price(StubServer.Request req) {
        JsonObject in = req.json();
        Accounts.Account a = Accounts.session(AccountEndpoints.str(in, "sessionId"));
        if (a == null) return AccountEndpoints.expired();
        if (a.line(AccountEndpoints.str(in, "msisdn")) == null) return AccountEndpoints.notYourLine();
        JsonObject at = in.getAsJsonObject("purchaseAttributes");
        ShopEndpoints.Product product = RecontractEndpoints.product(strings(at, "devicePartNo").get(0));
        RecontractEndpoints.BundlePlan plan = RecontractEndpoints.plan(AccountEndpoints.str(at, "targetSubsPlanCode"));
        JsonObject out = AccountEndpoints.ok();
        if (plan == null || !List.of(product.bundles).contains(plan.code) || product.stock <= 0) {
            out.addProperty("eligible", false);
            out.addProperty("displayResponseMessage", product.stock <= 0 ? product.name + " is out of stock."
                : "This plan is not sold with " + product.name + ".");
            return StubServer.Response.json(out);
        }
        List<String> extras = strings(at, "accessoriesPartNo");
        JsonArray rows = new JsonArray();
        rows.add(row("Advance Device Cost", Math.round(product.price / plan.months * 100) / 100.0));
        rows.add(row("Plan Advanced Payment", plan.monthly));
        for (String e : extras) rows.add(row(e, extraPrice(e)));
        double total = today(plan, product, extras);
        JsonObject detail = new JsonObject();
        detail.addProperty("totalPriceExclTax", AccountEndpoints.money(total));
        detail.addProperty("totalTaxAmount", "0.00");
        detail.addProperty("totalPriceInclTax", AccountEndpoints.money(total));
        detail.add("priceDetailDtoList", rows);
        Contract c = CONTRACTS.get(AccountEndpoints.str(in, "msisdn"));
        if (c != null && in.has("reContractFlow") && in.get("reContractFlow").getAsBoolean()) {
            JsonObject etc = new JsonObject();
            etc.addProperty("estimatedETC", AccountEndpoints.money(c.charges()));
            etc.addProperty("discountAmount", AccountEndpoints.money(c.waived ? 0 : c.charges()));
            detail.add("etcPriceInfo", etc);
        }
        out.addProperty("eligible", true);
        out.add("priceDetail", detail);
        return StubServer.Response.json(out);
    }

    static JsonObject row(String name, double value) {
        JsonObject r = new JsonObject();
        r.addProperty("priceName", name);
        r.addProperty("priceExclTax", AccountEndpoints.money(value));
        return r;
    }

    /** A device order, pending until paid: the line's plan moves to the bundle plan once the saved card pays it. */
    static StubServer.Response createOrder(StubServer.Request req) {
        JsonObject in = req.json();
        Accounts.Account a = Accounts.session(AccountEndpoints.str(in, "sessionId"));
        if (a == null) return AccountEndpoints.expired();
        Accounts.Line line = a.line(AccountEndpoints.str(in, "msisdn"));
        if (line == null) return AccountEndpoints.notYourLine();
        String partNo = AccountEndpoints.str(in, "partNumber");
        ShopEndpoints.Product product = RecontractEndpoints.product(partNo);
        RecontractEndpoints.BundlePlan plan = RecontractEndpoints.plan(AccountEndpoints.str(in, "targetSubsPlanCode"));
        if (plan == null || !List.of(product.bundles).contains(plan.code)) {
            return StubServer.Response.json(AccountEndpoints.fail("MSCARE307", "This plan is not sold with " + product.name + "."));
        }
        if (product.stock <= 0) return StubServer.Response.json(AccountEndpoints.fail("MSCARE298", product.name + " is out of stock."));
        JsonObject at = in.has("address") && in.get("address").isJsonObject() ? in.getAsJsonObject("address") : new JsonObject();
        String postcode = AccountEndpoints.str(at, "postalCode");
        if (AccountEndpoints.str(at, "addressLine") == null || postcode == null || !postcode.matches("\\d{5}")) {
            return StubServer.Response.json(AccountEndpoints.fail("MSCARE308", "Please give a full delivery address for your device."));
        }
        List<String> extras = strings(in, "targetAccessoriesBundleIdList");
        PlanUpgradeEndpoints.Plan target = new PlanUpgradeEndpoints.Plan(plan.name, "POSTPAID", plan.monthly, "5G");
        PlanUpgradeEndpoints.Order o = new PlanUpgradeEndpoints.Order(String.format(Locale.ROOT, "PD%06d", ORDERS.size() + 1), a, line,
                target, today(plan, product, extras), AccountEndpoints.str(at, "addressLine") + ", " + postcode);
        PlanUpgradeEndpoints.ORDERS.put(o.number, o);
        ORDERS.put(o.number, new DeviceOrder(o, partNo, extras));
        JsonObject out = AccountEndpoints.ok();
        out.addProperty("msOrderNumber", o.number);
        return StubServer.Response.json(out);
    }

    /** The shop's copy of a device order: the device leaves stock once, for an order of that part. */
    static synchronized StubServer.Response store(StubServer.Request req) {
        JsonObject in = req.json();
        DeviceOrder o = ORDERS.get(AccountEndpoints.str(in, "ms_order_number"));
        ShopEndpoints.Product product = RecontractEndpoints.product(AccountEndpoints.str(in, "part_no"));
        JsonObject out = new JsonObject();
        boolean ok = o != null && product != null && o.partNo.equals(AccountEndpoints.str(in, "part_no")) && (o.stored || product.stock > 0);
        if (ok && !o.stored) {
            o.stored = true;
            product.stock--;
        }
        out.addProperty("status", ok);
        out.addProperty("order_number_display", ok ? o.order.number : "");
        return StubServer.Response.json(out);
    }
}

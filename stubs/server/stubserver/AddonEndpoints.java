package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.util.List;

/**
 * The add-ons' part of the stub server: each account type's add-on catalogue (getAddonListDetails), the
 * already-purchased check, the price with its eligibility, and the purchases: with YES credit (a prepaid
 * line's balance goes down), charged to the bill (a postpaid line's amount due goes up) and free add-ons
 * without payment. A bought add-on joins the line's subscribed add-ons ({@link Accounts.Line#addOns}, the
 * add-on usage) and its purchase history. A prepaid line is also offered the prepaid plans above its own
 * (eligibleForPlanUpgrade, kept out of the add-on lists by the app); paid on the payment page, the line
 * takes the plan ({@link #paid}). The popup's first calls, the saved card and the recurring
 * payment channels, answer that none are kept.
 */
public final class AddonEndpoints {
    private static final String YTL = "/mobile/ws/v1/json/";

    /** An add-on on sale: its category (DATA, VOICE or HOTSPOT), size (GB or minutes), days and price (RM). */
    public static final class Offer {
        public final String name;
        public final String displayName;
        public final String category;
        public final double size;
        public final int days;
        public final double price;
        public final boolean free;

        Offer(String name, String displayName, String category, double size, int days, double price, boolean free) {
            this.name = name;
            this.displayName = displayName;
            this.category = category;
            this.size = size;
            this.days = days;
            this.price = price;
            this.free = free;
        }
    }

    public static final List<Offer> PREPAID = List.of(
        new Offer("DATA_15GB", "Data 15GB", "DATA", 15, 30, 15.0, false),
        new Offer("SOCIAL_5GB", "Social Pass 5GB", "DATA", 5, 7, 5.0, false),
        new Offer("DATA_3GB", "Data 3GB", "DATA", 3, 7, 3.0, false),
        new Offer("CALL_100MIN", "Calls 100 min", "VOICE", 100, 30, 4.0, false),
        new Offer("FREE_CALL_30MIN", "Free calls 30 min", "VOICE", 30, 1, 0.0, true),
        new Offer("HOTSPOT_5GB", "Hotspot 5GB", "HOTSPOT", 5, 30, 8.0, false));
    public static final List<Offer> POSTPAID = List.of(
        new Offer("DATA_BOOSTER_30GB", "Data Booster 30GB", "DATA", 30, 30, 25.0, false),
        new Offer("DATA_BOOSTER_10GB", "Data Booster 10GB", "DATA", 10, 30, 10.0, false),
        new Offer("HOTSPOT_5GB", "Hotspot 5GB", "HOTSPOT", 5, 30, 8.0, false));

    /** The prepaid plans a prepaid line can upgrade to: the plan's name (also its offer code), data (GB) and price. */
    public static final List<Offer> UPGRADES = List.of(
        new Offer("YES Prepaid 35", "YES Prepaid 35", "DATA", 30, 30, 35.0, false),
        new Offer("YES Prepaid 50", "YES Prepaid 50", "DATA", 60, 30, 50.0, false));

    private AddonEndpoints() {
    }

    public static void register(StubServer server) {
        // a receiver's list (receiverMsisdn) comes on the same path: GiftEndpoints answers it
        server.route("POST", YTL + "getAddonListDetail", req -> req.json().has("receiverMsisdn")
            ? GiftEndpoints.receiverAddOns(req) : getAddonListDetails(req));
        server.route("POST", YTL + "checkAlreadyPurchasedAddOn", AddonEndpoints::checkAlreadyPurchasedAddOn);
        server.route("POST", YTL + "getPriceDetailsWithEligibleCheck", AddonEndpoints::getPriceDetailsWithEligibleCheck);
        server.route("POST", YTL + "purchaseAddonWithYesCredit", AddonEndpoints::purchaseAddonWithYesCredit);
        server.route("POST", YTL + "purchaseAddonChargeToBill", AddonEndpoints::purchaseAddonChargeToBill);
        server.route("POST", YTL + "purchaseAddonWithoutPayment", AddonEndpoints::purchaseAddonWithoutPayment);
        server.route("POST", YTL + "getSavedCreditCardInfo", req -> signedIn(req, (a, line, in) -> StubServer.Response.json(AccountEndpoints.ok())));
        server.route("POST", YTL + "getRecurringPaymentChannel", req -> signedIn(req, (a, line, in) -> {
            JsonObject out = AccountEndpoints.ok();
            out.add("recurringPaymentChannelList", "BILL_PAYMENT".equals(AccountEndpoints.str(in, "purchaseType"))
                ? BillingEndpoints.billChannels(line) : new JsonArray());
            return StubServer.Response.json(out);
        }));
    }

    interface LineCall {
        StubServer.Response answer(Accounts.Account a, Accounts.Line line, JsonObject in) throws Exception;
    }

    /** Answers for the session's line named in the request. */
    static StubServer.Response signedIn(StubServer.Request req, LineCall call) throws Exception {
        JsonObject in = req.json();
        Accounts.Account a = Accounts.session(AccountEndpoints.str(in, "sessionId"));
        if (a == null) return AccountEndpoints.expired();
        Accounts.Line line = a.line(AccountEndpoints.str(in, "msisdn"));
        if (line == null) return AccountEndpoints.notYourLine();
        return call.answer(a, line, in);
    }

    public static List<Offer> catalogue(Accounts.Line line) {
        return line.isPrepaid() ? PREPAID : POSTPAID;
    }

    /** The plans the line may upgrade to: for a prepaid line, those dearer than the one it has. */
    public static List<Offer> upgrades(Accounts.Line line) {
        double current = 0;
        for (Offer o : UPGRADES) {
            if (o.name.equalsIgnoreCase(line.planName)) current = o.price;
        }
        List<Offer> list = new java.util.ArrayList<>();
        for (Offer o : UPGRADES) {
            if (line.isPrepaid() && o.price > current && !o.name.equalsIgnoreCase(line.planName)) list.add(o);
        }
        return list;
    }

    /** The line's offer (an add-on, or a plan it may upgrade to) of this name or offer code (the same here), or null. */
    public static Offer offer(Accounts.Line line, String name) {
        for (Offer o : catalogue(line)) {
            if (o.name.equalsIgnoreCase(String.valueOf(name))) return o;
        }
        for (Offer o : upgrades(line)) {
            if (o.name.equalsIgnoreCase(String.valueOf(name))) return o;
        }
        return null;
    }

    /**
     * What a paid payment-page order for an add-on gives the line: a plan it may upgrade to becomes its plan
     * (with that plan's data); an add-on is subscribed. Each goes into the line's purchases.
     */
    public static void paid(Accounts.Line line, String name, double amount) {
        Offer o = offer(line, name);
        if (o == null) {
            HistoryEndpoints.record(line, HistoryEndpoints.ADDON, name, amount);
        } else if (UPGRADES.contains(o)) {
            line.planName = o.name;
            line.dataTotalGb = o.size;
            HistoryEndpoints.record(line, HistoryEndpoints.ADDON, o.displayName, amount);
        } else {
            subscribe(line, o);
        }
    }

    static StubServer.Response getAddonListDetails(StubServer.Request req) throws Exception {
        return signedIn(req, (a, line, in) -> {
            JsonArray categories = new JsonArray();
            for (String type : new String[] {"DATA", "VOICE", "HOTSPOT"}) {
                JsonArray list = new JsonArray();
                for (Offer o : catalogue(line)) {
                    if (o.category.equals(type)) list.add(json(line, o));
                }
                for (Offer o : upgrades(line)) {
                    if (o.category.equals(type)) {
                        JsonObject plan = json(line, o);
                        plan.addProperty("eligibleForPlanUpgrade", true);
                        list.add(plan);
                    }
                }
                if (list.size() == 0) continue;
                JsonObject c = new JsonObject();
                c.addProperty("addonCategoryType", type);
                c.add("addonPackageInfoList", list);
                categories.add(c);
            }
            JsonObject out = AccountEndpoints.ok();
            out.addProperty("displayYesCreditBalance", AccountEndpoints.money(line.balance));
            out.addProperty("yesCreditExpired", !line.isPrepaid());
            out.addProperty("myRewardBalanceExpired", true);
            out.add("addonListByCategory", categories);
            return StubServer.Response.json(out);
        });
    }

    static JsonObject json(Accounts.Line line, Offer o) {
        JsonObject p = new JsonObject();
        p.addProperty("addonName", o.name);
        p.addProperty("addonOfferCode", o.name);
        p.addProperty("displayAddonName", o.displayName);
        p.addProperty("amount", o.price);
        p.addProperty("displayAmount", "RM" + AccountEndpoints.money(o.price));
        p.addProperty("totalAmount", o.price);
        p.addProperty("displayTotalAmount", "RM" + AccountEndpoints.money(o.price));
        p.addProperty("validityDays", o.days);
        p.addProperty("displayValidityDays", o.days + (o.days == 1 ? " day" : " days"));
        p.addProperty("eligibleForYesCreditPurchase", line.isPrepaid() && !o.free);
        p.addProperty("eligibleForPostpaidPaylater", !line.isPrepaid() && !o.free);
        p.addProperty("freeAddon", o.free);
        JsonObject resource = new JsonObject();
        resource.addProperty("resourceType", o.category);
        resource.addProperty("resourceValue", String.valueOf((long) o.size));
        resource.addProperty("displayResourceValue", (long) o.size + ("VOICE".equals(o.category) ? " min" : "GB"));
        JsonArray resources = new JsonArray();
        resources.add(resource);
        p.add("addonResourceInfoList", resources);
        return p;
    }

    /** An add-on of this name that the line holds and that has not expired, or null. */
    static Accounts.AddOn held(Accounts.Line line, String name) {
        DateTimeFormatter f = DateTimeFormatter.ofPattern("dd/MM/yyyy");
        for (Accounts.AddOn addOn : line.addOns) {
            if (addOn.name.equalsIgnoreCase(String.valueOf(name))
                    && !LocalDate.parse(addOn.validToDate, f).isBefore(LocalDate.now())) return addOn;
        }
        return null;
    }

    static StubServer.Response checkAlreadyPurchasedAddOn(StubServer.Request req) throws Exception {
        return signedIn(req, (a, line, in) -> {
            Accounts.AddOn addOn = held(line, AccountEndpoints.str(in, "addOnName"));
            if (addOn != null) {
                return StubServer.Response.json(AccountEndpoints.fail("MSCARE433", "You already have " + addOn.displayName
                    + " on this line until " + addOn.validToDate + ". It can be bought again once it expires."));
            }
            return StubServer.Response.json(AccountEndpoints.ok());
        });
    }

    static StubServer.Response getPriceDetailsWithEligibleCheck(StubServer.Request req) throws Exception {
        return signedIn(req, (a, line, in) -> {
            JsonObject attributes = in.has("purchaseAttributes") ? in.getAsJsonObject("purchaseAttributes") : new JsonObject();
            Offer o = offer(line, AccountEndpoints.str(attributes, "offerCode"));
            if (o == null) return StubServer.Response.json(AccountEndpoints.fail("MSCARE434", "This add-on is not offered on your plan."));
            return StubServer.Response.json(price(o.price));
        });
    }

    /** An eligible price answer for a total (no tax on these products). */
    public static JsonObject price(double total) {
        JsonObject detail = new JsonObject();
        detail.addProperty("totalPriceInclTax", AccountEndpoints.money(total));
        detail.addProperty("totalPriceExclTax", AccountEndpoints.money(total));
        detail.addProperty("totalTaxAmount", AccountEndpoints.money(0));
        detail.add("priceDetailDtoList", new JsonArray());
        JsonObject out = AccountEndpoints.ok();
        out.addProperty("eligible", true);
        out.add("priceDetail", detail);
        return out;
    }

    /** The request's encrypted contentData (the session's message key, as ProfileEndpoints reads it). */
    static JsonObject content(JsonObject in) throws Exception {
        String sessionId = AccountEndpoints.str(in, "sessionId");
        return JsonParser.parseString(ProfileEndpoints.decrypt(AccountEndpoints.str(in, "contentData"),
            Integer.toHexString(sessionId.hashCode()))).getAsJsonObject();
    }

    /** The line gets the add-on from today for its days, and the purchase goes into its history. */
    public static JsonObject subscribe(Accounts.Line line, Offer o) {
        HistoryEndpoints.purchases(line);
        DateTimeFormatter f = DateTimeFormatter.ofPattern("dd/MM/yyyy");
        line.addOns.add(new Accounts.AddOn(o.name, o.displayName, o.category, o.size, 0,
            LocalDate.now().format(f), LocalDate.now().plusDays(o.days).format(f)));
        HistoryEndpoints.Purchase p = HistoryEndpoints.record(line, HistoryEndpoints.ADDON, o.displayName, o.price);
        JsonObject out = AccountEndpoints.ok();
        out.addProperty("orderId", p.orderId);
        out.addProperty("transactionStatus", "Success");
        out.addProperty("displayResponseMessage", o.displayName + " has been added to your line.");
        return out;
    }

    static StubServer.Response purchaseAddonWithYesCredit(StubServer.Request req) throws Exception {
        return signedIn(req, (a, line, in) -> {
            Offer o = offer(line, AccountEndpoints.str(content(in), "addonName"));
            if (o == null || o.free || !line.isPrepaid()) {
                return StubServer.Response.json(AccountEndpoints.fail("MSCARE435", "This add-on can't be bought with YES credit."));
            }
            if (line.balance < o.price) {
                return StubServer.Response.json(AccountEndpoints.fail("MSCARE436", "Your YES credit of RM"
                    + AccountEndpoints.money(line.balance) + " is not enough for " + o.displayName + " (RM"
                    + AccountEndpoints.money(o.price) + "). Please reload and try again."));
            }
            line.balance -= o.price;
            return StubServer.Response.json(subscribe(line, o));
        });
    }

    static StubServer.Response purchaseAddonChargeToBill(StubServer.Request req) throws Exception {
        return signedIn(req, (a, line, in) -> {
            Offer o = offer(line, AccountEndpoints.str(content(in), "addonName"));
            if (o == null || o.free || line.isPrepaid()) {
                return StubServer.Response.json(AccountEndpoints.fail("MSCARE437", "This add-on can't be charged to your bill."));
            }
            line.amountDue += o.price;
            return StubServer.Response.json(subscribe(line, o));
        });
    }

    static StubServer.Response purchaseAddonWithoutPayment(StubServer.Request req) throws Exception {
        return signedIn(req, (a, line, in) -> {
            Offer o = offer(line, AccountEndpoints.str(content(in), "addonName"));
            if (o == null || !o.free) {
                return StubServer.Response.json(AccountEndpoints.fail("MSCARE438", "This add-on is not free."));
            }
            if (held(line, o.name) != null) {
                return StubServer.Response.json(AccountEndpoints.fail("MSCARE439", "You have already claimed " + o.displayName + "."));
            }
            return StubServer.Response.json(subscribe(line, o));
        });
    }
}

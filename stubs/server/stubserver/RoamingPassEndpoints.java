package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

/**
 * Roaming passes' part of the stub server. The passes on sale (getPreBookRoamingPassesList, by category), each line's
 * booked passes (active and upcoming: getRoamingDetail, getActiveRoamingAddOn) and roaming status, kept here as the
 * stub's state; getRoamingPassesList the passes that may follow one in use (by their number of countries). savePreBookRoamingPassDetails books a pass for a later start, buyRoamingPass one that starts now
 * (either charged to the line: off a prepaid line's credit, onto a postpaid line's bill);
 * changePreBookedRoamingPassDate moves an upcoming pass, cancelPreBookedRoamingPass drops it (and refunds it),
 * cancelRoamingPass unsubscribes a pass in use;
 * activateRoaming turns roaming on or off, with the deposit that a line may have to pay first.
 */
public final class RoamingPassEndpoints {
    private static final String YTL = "/mobile/ws/v1/json/";
    private static final long DAY = 24L * 60 * 60 * 1000;
    /** How far ahead a pass may be booked. */
    static final int PREBOOK_DAYS = 30;

    /** A pass on sale. */
    public static final class Offer {
        public final String category;
        public final String offerCode;
        public final String countries;
        public final double amount;
        public final int validityDays;
        public final String tonnage;
        public final String tonnageType;

        public Offer(String category, String offerCode, String countries, double amount, int validityDays, String tonnage,
                String tonnageType) {
            this.category = category;
            this.offerCode = offerCode;
            this.countries = countries;
            this.amount = amount;
            this.validityDays = validityDays;
            this.tonnage = tonnage;
            this.tonnageType = tonnageType;
        }

        public String name() {
            return category + " " + validityDays + "-day pass";
        }
    }

    /** One booked pass of a line. */
    public static final class Pass {
        public final String id;
        public final Offer offer;
        public long start;

        public Pass(String id, Offer offer, long start) {
            this.id = id;
            this.offer = offer;
            this.start = start;
        }

        public long end() {
            return start + offer.validityDays * DAY;
        }
    }

    /** The passes on sale, in the order they are listed. */
    public static final List<Offer> OFFERS = new ArrayList<>();
    /** Each line's passes, by msisdn. */
    public static final Map<String, List<Pass>> PASSES = new LinkedHashMap<>();
    /** The lines with roaming on. */
    public static final Set<String> ROAMING_ON = new HashSet<>();
    /** The deposit each line must pay before roaming is turned on (none for a line not named), and those paid. */
    public static final Map<String, Double> DEPOSITS = new HashMap<>();
    public static final Set<String> DEPOSIT_PAID = new HashSet<>();

    /** A traveller: a postpaid line whose SIM takes roaming passes, with one active and one upcoming pass. */
    public static final String TRAVELLER = "0182223333";
    private static int nextId = 1001;

    private RoamingPassEndpoints() {
    }

    public static void register(StubServer server) {
        OFFERS.clear();
        OFFERS.add(new Offer("ASEAN", "ROAM_ASEAN_1D", "Singapore,Thailand,Indonesia", 10.00, 1, "1", "GB"));
        OFFERS.add(new Offer("ASEAN", "ROAM_ASEAN_7D", "Singapore,Thailand,Indonesia", 25.00, 7, "5", "GB"));
        OFFERS.add(new Offer("Japan", "ROAM_JP_5D", "Japan", 38.00, 5, "3", "GB"));
        long now = System.currentTimeMillis();
        PASSES.clear();
        List<Pass> passes = new ArrayList<>();
        passes.add(new Pass("PB" + nextId++, OFFERS.get(1), now - DAY));
        passes.add(new Pass("PB" + nextId++, OFFERS.get(2), now + 10 * DAY));
        PASSES.put(TRAVELLER, passes);
        ROAMING_ON.clear();
        DEPOSITS.clear();
        DEPOSIT_PAID.clear();
        // A prepaid line pays a deposit before it may roam.
        DEPOSITS.put("0189990000", 50.00);
        server.route("POST", YTL + "getPreBookRoamingPassesList", req -> AddonEndpoints.signedIn(req, RoamingPassEndpoints::passesOnSale));
        server.route("POST", YTL + "getRoamingPassesList", req -> AddonEndpoints.signedIn(req, RoamingPassEndpoints::nextPasses));
        server.route("POST", YTL + "getActiveRoamingAddOn", req -> AddonEndpoints.signedIn(req, RoamingPassEndpoints::activeRoamingAddOn));
        server.route("POST", YTL + "getRoamingDetail", req -> AddonEndpoints.signedIn(req, RoamingPassEndpoints::roamingDetail));
        server.route("POST", YTL + "savePreBookRoamingPassDetails", req -> AddonEndpoints.signedIn(req, RoamingPassEndpoints::savePreBook));
        server.route("POST", YTL + "buyRoamingPass", req -> AddonEndpoints.signedIn(req, RoamingPassEndpoints::buyRoamingPass));
        server.route("POST", YTL + "changePreBookedRoamingPass", req -> AddonEndpoints.signedIn(req, RoamingPassEndpoints::changeDate));
        server.route("POST", YTL + "cancelPreBookedRoamingPass", req -> AddonEndpoints.signedIn(req, RoamingPassEndpoints::cancel));
        server.route("POST", YTL + "activateRoaming", req -> AddonEndpoints.signedIn(req, RoamingPassEndpoints::activateRoaming));
        server.route("POST", YTL + "cancelRoamingPass", req -> AddonEndpoints.signedIn(req, RoamingPassEndpoints::unsubscribe));
    }

    static List<Pass> passes(Accounts.Line line) {
        return PASSES.computeIfAbsent(line.msisdn, k -> new ArrayList<>());
    }

    static Offer offer(String offerCode) {
        for (Offer o : OFFERS) {
            if (o.offerCode.equals(offerCode)) return o;
        }
        return null;
    }

    /** The passes on sale grouped by category: all categories, or those named (comma-separated). */
    static StubServer.Response passesOnSale(Accounts.Account a, Accounts.Line line, JsonObject in) {
        String category = AccountEndpoints.str(in, "categoryName");
        List<String> asked = category == null ? null : Arrays.asList(category.split(","));
        long now = System.currentTimeMillis();
        String prebookEnd = new SimpleDateFormat("dd MMM yyyy, hh:mmaa", Locale.ENGLISH).format(new Date(now + PREBOOK_DAYS * DAY));
        JsonObject byCategory = new JsonObject();
        for (Offer o : OFFERS) {
            if (asked != null && asked.stream().noneMatch(c -> c.trim().equalsIgnoreCase(o.category))) continue;
            if (!byCategory.has(o.category)) byCategory.add(o.category, new JsonArray());
            byCategory.getAsJsonArray(o.category).add(passOnSale(o, line, prebookEnd));
        }
        JsonObject out = AccountEndpoints.ok();
        boolean deposit = depositDue(line) > 0;
        out.addProperty("depositRequired", deposit);
        out.addProperty("depositAmount", (long) depositDue(line));
        if (deposit) {
            out.addProperty("displayResponseMessage", "A roaming deposit of RM " + AccountEndpoints.money(depositDue(line))
                + " is needed before your pass can be booked.");
        }
        out.add("prebookingRoamingPassList", byCategory);
        out.addProperty("currentTimestamp", String.valueOf(now));
        return StubServer.Response.json(out);
    }

    /**
     * The passes that may follow the line's pass in use (getRoamingPassesList, the activate now or later screen): all
     * on sale but the one in use, keyed by how many countries each covers.
     */
    static StubServer.Response nextPasses(Accounts.Account a, Accounts.Line line, JsonObject in) {
        long now = System.currentTimeMillis();
        String prebookEnd = new SimpleDateFormat("dd MMM yyyy, hh:mmaa", Locale.ENGLISH).format(new Date(now + PREBOOK_DAYS * DAY));
        JsonObject byCount = new JsonObject();
        for (Offer o : OFFERS) {
            if (o.offerCode.equals(AccountEndpoints.str(in, "addonOfferCode"))) continue;
            String count = String.valueOf(o.countries.split(",").length);
            if (!byCount.has(count)) byCount.add(count, new JsonArray());
            byCount.getAsJsonArray(count).add(passOnSale(o, line, prebookEnd));
        }
        JsonObject out = AccountEndpoints.ok();
        out.add("prebookingRoamingPassList", byCount);
        out.addProperty("currentTimestamp", String.valueOf(now));
        return StubServer.Response.json(out);
    }

    static JsonObject passOnSale(Offer o, Accounts.Line line, String prebookEnd) {
        JsonObject p = new JsonObject();
        p.addProperty("categoryName", o.category);
        p.addProperty("addonOfferCode", o.offerCode);
        p.addProperty("amount", AccountEndpoints.money(o.amount));
        p.addProperty("totalAmount", AccountEndpoints.money(o.amount));
        p.addProperty("roamingPass", o.name());
        p.addProperty("countryName", o.countries);
        p.addProperty("tonnageDetail", o.tonnage);
        p.addProperty("tonnageDetailType", o.tonnageType);
        p.addProperty("prebookEndDate", prebookEnd);
        p.addProperty("validityDays", o.validityDays);
        p.addProperty("notes", "Valid on partner networks in " + o.countries.replace(",", ", ") + ".");
        // A prepaid line's credit must cover the pass.
        p.addProperty("insufficientCreditLimit", line.isPrepaid() && line.balance < o.amount);
        p.addProperty("prebookAllowed", true);
        return p;
    }

    static double depositDue(Accounts.Line line) {
        return DEPOSIT_PAID.contains(line.msisdn) ? 0 : DEPOSITS.getOrDefault(line.msisdn, 0.0);
    }

    /** The line's pass of the category in use now, if any. */
    static StubServer.Response activeRoamingAddOn(Accounts.Account a, Accounts.Line line, JsonObject in) {
        String category = AccountEndpoints.str(in, "categoryName");
        long now = System.currentTimeMillis();
        JsonObject out = AccountEndpoints.ok();
        out.addProperty("activeRoaming", false);
        for (Pass p : passes(line)) {
            if (p.start <= now && now < p.end() && p.offer.category.equalsIgnoreCase(String.valueOf(category))) {
                out.addProperty("activeRoaming", true);
                out.addProperty("activeRoamingPassName", p.offer.name());
                out.addProperty("activeRoamingLastPassTimeStampExpiry", String.valueOf(p.end()));
                out.addProperty("activeRoamingAddonOfferCode", p.offer.offerCode);
                out.addProperty("overlappingCountries", "");
            }
        }
        return StubServer.Response.json(out);
    }

    /** Roaming's status for the line: on or off, the deposit due, its passes in use and those to come. */
    static StubServer.Response roamingDetail(Accounts.Account a, Accounts.Line line, JsonObject in) {
        long now = System.currentTimeMillis();
        JsonArray active = new JsonArray();
        JsonArray upcoming = new JsonArray();
        passes(line).removeIf(p -> p.end() <= now);
        for (Pass p : passes(line)) {
            if (p.start <= now) {
                JsonObject s = new JsonObject();
                s.addProperty("displayName", p.offer.category);
                s.addProperty("passName", p.offer.name());
                // The pass's data, used evenly over its days so far.
                double total = Double.parseDouble(p.offer.tonnage);
                double left = Math.round(total * (p.end() - now) / (p.end() - p.start) * 10) / 10.0;
                JsonObject summary = new JsonObject();
                summary.addProperty("remainingString", left + " " + p.offer.tonnageType);
                summary.addProperty("remaining", left);
                summary.addProperty("total", total);
                summary.addProperty("roamingDataUnlimited", false);
                // A pass in its last day shows the time it has left (the active pass screen), the others their add-on.
                summary.addProperty("displayRelativeTime", p.end() - now <= DAY);
                s.add("dataSummary", summary);
                JsonObject addon = new JsonObject();
                addon.addProperty("name", p.offer.offerCode);
                addon.addProperty("displayName", p.offer.name());
                addon.addProperty("roamingCountryName", p.offer.countries);
                addon.addProperty("validFromDateInTimestamp", String.valueOf(p.start));
                addon.addProperty("validToDateInTimestamp", String.valueOf(p.end()));
                JsonArray addons = new JsonArray();
                addons.add(addon);
                s.add("dataList", addons);
                active.add(s);
                continue;
            }
            JsonObject u = new JsonObject();
            u.addProperty("name", p.offer.name());
            u.addProperty("displayName", p.offer.category);
            u.addProperty("validFromDate", new SimpleDateFormat("dd MMM yyyy, HH:mm", Locale.ENGLISH).format(new Date(p.start)));
            u.addProperty("validFromDateInTimestamp", String.valueOf(p.start));
            u.addProperty("displayTotalBalance", p.offer.tonnage + " " + p.offer.tonnageType);
            u.addProperty("unlimited", false);
            u.addProperty("allowPrebookCancel", true);
            u.addProperty("allowPrebookDateChanges", true);
            u.addProperty("preBookOrderId", p.id);
            u.addProperty("custOrderNo", p.id);
            u.addProperty("addonOfferCode", p.offer.offerCode);
            u.addProperty("validityDays", p.offer.validityDays);
            u.addProperty("countryName", p.offer.countries);
            u.addProperty("operatorName", p.offer.validityDays + " days");
            u.addProperty("notes", "Starts on its date | Cancel or move it before then");
            upcoming.add(u);
        }
        JsonObject out = AccountEndpoints.ok();
        out.addProperty("roamingActivated", ROAMING_ON.contains(line.msisdn));
        out.addProperty("depositRequired", depositDue(line) > 0);
        out.addProperty("depositAmount", depositDue(line));
        out.addProperty("roamingPassEnabled", true);
        out.add("roamingDataSummaryList", active);
        out.add("upcomingRoamingPassList", upcoming);
        out.addProperty("currentTimestamp", String.valueOf(now));
        return StubServer.Response.json(out);
    }

    /** The start and end of a pass as the app sends them ("yyyy-MM-dd HH:mm:ss"), or null. */
    static Long time(String s) {
        try {
            return s == null ? null : new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.ENGLISH).parse(s).getTime();
        } catch (ParseException e) {
            return null;
        }
    }

    /** A start that may be booked: from now (a minute's grace) up to PREBOOK_DAYS ahead; else the refusal. */
    static JsonObject refusedStart(Long start) {
        long now = System.currentTimeMillis();
        if (start == null) return AccountEndpoints.fail("ROAM101", "The pass needs a start date and time.");
        if (start < now - 60_000) return AccountEndpoints.fail("ROAM102", "The start date and time have passed.");
        if (start > now + PREBOOK_DAYS * DAY) return AccountEndpoints.fail("ROAM103", "A pass can be booked up to " + PREBOOK_DAYS + " days ahead.");
        return null;
    }

    /** Charges the pass to the line: off a prepaid line's credit, else onto its bill; false if the credit is short. */
    static boolean charge(Accounts.Line line, double amount) {
        if (line.isPrepaid()) {
            if (line.balance < amount) return false;
            line.balance -= amount;
        } else {
            line.amountDue += amount;
        }
        return true;
    }

    static StubServer.Response book(Accounts.Line line, Offer o, long start) {
        if (!charge(line, o.amount)) {
            return StubServer.Response.json(AccountEndpoints.fail("ROAM104", "Your credit is too low for this pass."));
        }
        Pass p = new Pass("PB" + nextId++, o, start);
        passes(line).add(p);
        JsonObject out = AccountEndpoints.ok();
        out.addProperty("preBookOrderId", p.id);
        out.addProperty("orderId", p.id);
        out.addProperty("displayResponseMessage", o.name() + " is booked.");
        return StubServer.Response.json(out);
    }

    static StubServer.Response savePreBook(Accounts.Account a, Accounts.Line line, JsonObject in) {
        Offer o = offer(AccountEndpoints.str(in, "addonOfferCode"));
        if (o == null) return StubServer.Response.json(AccountEndpoints.fail("ROAM105", "This pass is not on sale."));
        Long start = time(AccountEndpoints.str(in, "serviceStartDate"));
        JsonObject refused = refusedStart(start);
        if (refused != null) return StubServer.Response.json(refused);
        return book(line, o, start);
    }

    static StubServer.Response buyRoamingPass(Accounts.Account a, Accounts.Line line, JsonObject in) throws Exception {
        JsonObject content = AddonEndpoints.content(in);
        Offer o = offer(AccountEndpoints.str(content, "addonOfferCode"));
        if (o == null) return StubServer.Response.json(AccountEndpoints.fail("ROAM105", "This pass is not on sale."));
        return book(line, o, System.currentTimeMillis());
    }

    static Pass upcoming(Accounts.Line line, String id) {
        for (Pass p : passes(line)) {
            if (p.id.equals(id) && p.start > System.currentTimeMillis()) return p;
        }
        return null;
    }

    static StubServer.Response changeDate(Accounts.Account a, Accounts.Line line, JsonObject in) {
        Pass p = upcoming(line, AccountEndpoints.str(in, "custOrderNo"));
        if (p == null) return StubServer.Response.json(AccountEndpoints.fail("ROAM106", "This pass can no longer be changed."));
        Long start = time(AccountEndpoints.str(in, "serviceStartDate"));
        JsonObject refused = refusedStart(start);
        if (refused != null) return StubServer.Response.json(refused);
        p.start = start;
        JsonObject out = AccountEndpoints.ok();
        out.addProperty("newPreBookOrderId", p.id);
        out.addProperty("displayResponseMessage", p.offer.name() + " now starts on its new date.");
        return StubServer.Response.json(out);
    }

    static StubServer.Response cancel(Accounts.Account a, Accounts.Line line, JsonObject in) {
        Pass p = upcoming(line, AccountEndpoints.str(in, "custOrderNo"));
        if (p == null) return StubServer.Response.json(AccountEndpoints.fail("ROAM107", "This pass can no longer be cancelled."));
        passes(line).remove(p);
        if (line.isPrepaid()) line.balance += p.offer.amount;
        else line.amountDue -= p.offer.amount;
        JsonObject out = AccountEndpoints.ok();
        out.addProperty("preBookOrderId", p.id);
        return StubServer.Response.json(out);
    }

    /** Unsubscribes the line's pass in use of that add-on name (no refund: it has started); else the refusal. */
    static StubServer.Response unsubscribe(Accounts.Account a, Accounts.Line line, JsonObject in) {
        String name = AccountEndpoints.str(in, "addonName");
        long now = System.currentTimeMillis();
        if (!passes(line).removeIf(p -> p.start <= now && now < p.end() && p.offer.name().equals(name))) {
            return StubServer.Response.json(AccountEndpoints.fail("ROAM109", "No pass in use is named " + name + "."));
        }
        JsonObject out = AccountEndpoints.ok();
        out.addProperty("displayResponseMessage", name + " is unsubscribed.");
        return StubServer.Response.json(out);
    }

    /** Turns roaming on or off; on needs the line's deposit, paid with this request or before. */
    static StubServer.Response activateRoaming(Accounts.Account a, Accounts.Line line, JsonObject in) throws Exception {
        JsonObject content = AddonEndpoints.content(in);
        boolean on = content.has("activateRoaming") && content.get("activateRoaming").getAsBoolean();
        double paid = content.has("depositAmount") ? content.get("depositAmount").getAsDouble() : 0;
        if (on) {
            double due = depositDue(line);
            if (paid + 0.001 < due) {
                JsonObject refused = AccountEndpoints.fail("ROAM108",
                    "A roaming deposit of RM " + AccountEndpoints.money(due) + " is needed to turn roaming on.");
                return StubServer.Response.json(refused);
            }
            if (due > 0) DEPOSIT_PAID.add(line.msisdn);
            ROAMING_ON.add(line.msisdn);
        } else {
            ROAMING_ON.remove(line.msisdn);
        }
        JsonObject out = AccountEndpoints.ok();
        out.addProperty("displayResponseMessage", on ? "Roaming is now on." : "Roaming is now off.");
        return StubServer.Response.json(out);
    }

    /** A roaming deposit paid through the payment step (e-wallet or the payment page): the line's deposit is paid and roaming turns on. */
    public static void depositPaid(Accounts.Line line, double amount) {
        if (amount + 0.001 < depositDue(line)) return;
        DEPOSIT_PAID.add(line.msisdn);
        ROAMING_ON.add(line.msisdn);
    }
}

package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * Roaming passes' part of the stub server: each line's booked roaming passes (active and upcoming), kept here as the
 * stub's state, and getPreBookRoamingPassesList, which lists the session line's passes grouped by category (all
 * categories, or the one asked for).
 */
public final class RoamingPassEndpoints {
    private static final String YTL = "/mobile/ws/v1/json/";
    private static final long DAY = 24L * 60 * 60 * 1000;

    /** One booked pass of a line. */
    public static final class Pass {
        public final String id;
        public final String category;
        public final String offerCode;
        public final String countries;
        public final double amount;
        public final int validityDays;
        public long start;

        public Pass(String id, String category, String offerCode, String countries, double amount, int validityDays,
                long start) {
            this.id = id;
            this.category = category;
            this.offerCode = offerCode;
            this.countries = countries;
            this.amount = amount;
            this.validityDays = validityDays;
            this.start = start;
        }

        public long end() {
            return start + validityDays * DAY;
        }
    }

    /** Each line's passes, by msisdn. */
    public static final Map<String, List<Pass>> PASSES = new LinkedHashMap<>();

    /** A traveller: a postpaid line whose SIM takes roaming passes, with one active and one upcoming pass. */
    public static final String TRAVELLER = "0182223333";

    private RoamingPassEndpoints() {
    }

    public static void register(StubServer server) {
        long now = System.currentTimeMillis();
        List<Pass> passes = new ArrayList<>();
        passes.add(new Pass("PB1001", "ASEAN", "ROAM_ASEAN_7D", "Singapore, Thailand, Indonesia", 25.00, 7, now - DAY));
        passes.add(new Pass("PB1002", "Japan", "ROAM_JP_5D", "Japan", 38.00, 5, now + 10 * DAY));
        PASSES.put(TRAVELLER, passes);
        server.route("POST", YTL + "getPreBookRoamingPassesList", RoamingPassEndpoints::getPreBookRoamingPassesList);
    }

    static StubServer.Response getPreBookRoamingPassesList(StubServer.Request req) {
        JsonObject in = req.json();
        Accounts.Account a = Accounts.session(AccountEndpoints.str(in, "sessionId"));
        if (a == null) return AccountEndpoints.expired();
        Accounts.Line line = a.line(AccountEndpoints.str(in, "msisdn"));
        if (line == null) {
            return AccountEndpoints.notYourLine();
        }
        String category = AccountEndpoints.str(in, "categoryName");
        long now = System.currentTimeMillis();
        SimpleDateFormat shown = new SimpleDateFormat("dd MMM yyyy", Locale.ENGLISH);
        JsonObject byCategory = new JsonObject();
        for (Pass p : PASSES.getOrDefault(line.msisdn, new ArrayList<>())) {
            // Passes that have run out are no longer listed.
            if (p.end() <= now || (category != null && !category.equalsIgnoreCase(p.category))) continue;
            JsonObject o = new JsonObject();
            o.addProperty("categoryName", p.category);
            o.addProperty("addonOfferCode", p.offerCode);
            o.addProperty("amount", AccountEndpoints.money(p.amount));
            o.addProperty("totalAmount", AccountEndpoints.money(p.amount));
            o.addProperty("roamingPass", p.category + " " + p.validityDays + "-day pass");
            o.addProperty("countryName", p.countries);
            o.addProperty("validityDays", p.validityDays);
            o.addProperty("prebookAllowed", p.start > now);
            o.addProperty("serviceStartDate", String.valueOf(p.start));
            o.addProperty("serviceEndDate", String.valueOf(p.end()));
            o.addProperty("displayServiceStartDate", shown.format(new Date(p.start)));
            o.addProperty("displayServiceEndDate", shown.format(new Date(p.end())));
            o.addProperty("displayCountries", p.countries);
            o.addProperty("preBookedID", p.id);
            if (!byCategory.has(p.category)) byCategory.add(p.category, new JsonArray());
            byCategory.getAsJsonArray(p.category).add(o);
        }
        JsonObject out = AccountEndpoints.ok();
        out.addProperty("depositRequired", false);
        out.addProperty("depositAmount", 0);
        out.add("prebookingRoamingPassList", byCategory);
        out.addProperty("currentTimestamp", String.valueOf(now));
        return StubServer.Response.json(out);
    }
}

package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import com.google.gson.JsonParser;

import java.nio.charset.StandardCharsets;
import java.time.LocalDate;

/**
 * Pay for others' reloads and add-ons (the stub server's part): a request that names a receiverMsisdn asks for that
 * receiver's reload plans, reload-again check, add-ons (the gift screen's list, GiftEndpoints', with the add-ons of his
 * plan by category, as pay for others lists them) or an add-on's price on his plan; any other request on those paths is
 * the caller's own and goes on to AutoReloadEndpoints, ReloadEndpoints and AddonEndpoints. The receiver must be a prepaid YES line; the caller a
 * signed-in customer or a guest with the pre-login token.
 */
public final class PayForOthersEndpoints {
    private static final String YTL = "/mobile/ws/v1/json/";

    private PayForOthersEndpoints() {
    }

    public static void register(StubServer s) {
        s.route("POST", YTL + "getReloadPlanNameList", req -> receiver(req) == null
            ? AutoReloadEndpoints.getReloadPlanNameList(req) : plans(req));
        s.route("POST", YTL + "checkAlreadyPurchasedReload", req -> receiver(req) == null
            ? ReloadEndpoints.checkAlreadyPurchasedReload(req) : check(req));
        s.route("POST", YTL + "getAddonListDetail", req -> receiver(req) == null
            ? AddonEndpoints.getAddonListDetails(req) : addOns(req));
        s.route("POST", YTL + "getPriceDetailsWithEligibleCheck", req -> receiver(req) == null
            ? AddonEndpoints.getPriceDetailsWithEligibleCheck(req) : price(req));
    }

    private static String receiver(StubServer.Request req) {
        String r = AccountEndpoints.str(req.json(), "receiverMsisdn");
        return r == null || r.isEmpty() ? null : r;
    }

    /** The receiver's prepaid line, or null when the number is no prepaid YES line. */
    private static Accounts.Line prepaidLine(String msisdn) {
        Accounts.Account a = Accounts.find(msisdn);
        Accounts.Line line = a == null ? null : a.line(msisdn);
        return line != null && line.isPrepaid() ? line : null;
    }

    static StubServer.Response plans(StubServer.Request req) {
        JsonObject in = req.json();
        if (QuickPayEndpoints.callerKey(in) == null) return AccountEndpoints.expired();
        if (prepaidLine(receiver(req)) == null) {
            return StubServer.Response.json(AccountEndpoints.fail("MSCARE415", "Reload is for prepaid lines only."));
        }
        JsonArray plans = new JsonArray();
        for (String[] p : AutoReloadEndpoints.PLANS) {
            JsonObject plan = new JsonObject();
            plan.addProperty("name", p[0]);
            plan.addProperty("amount", Double.parseDouble(p[1]));
            plan.addProperty("totalAmount", Double.parseDouble(p[2]));
            plan.addProperty("validityDays", p[3]);
            plan.addProperty("displayValidityDays", p[3] + " days");
            plans.add(plan);
        }
        JsonObject out = AccountEndpoints.ok();
        out.add("reloadList", plans);
        return StubServer.Response.json(out);
    }

    static StubServer.Response check(StubServer.Request req) {
        JsonObject in = req.json();
        if (QuickPayEndpoints.callerKey(in) == null) return AccountEndpoints.expired();
        Accounts.Line line = prepaidLine(receiver(req));
        if (line == null) {
            return StubServer.Response.json(AccountEndpoints.fail("MSCARE415", "Reload is for prepaid lines only."));
        }
        Object[] last = ReloadEndpoints.LAST_RELOAD.get(line);
        if (last != null && LocalDate.now().equals(last[0])) {
            return StubServer.Response.json(AccountEndpoints.fail("MSCARE421", "This number was already reloaded with RM"
                + AccountEndpoints.money((Double) last[1]) + " today. Do you want to reload again?"));
        }
        return StubServer.Response.json(AccountEndpoints.ok());
    }

    /** An add-on's price for the receiver's line: offered on his plan or refused. */
    static StubServer.Response price(StubServer.Request req) {
        JsonObject in = req.json();
        if (QuickPayEndpoints.callerKey(in) == null) return AccountEndpoints.expired();
        Accounts.Account r = Accounts.find(receiver(req));
        Accounts.Line line = r == null ? null : r.line(receiver(req));
        JsonObject attributes = in.has("purchaseAttributes") ? in.getAsJsonObject("purchaseAttributes") : new JsonObject();
        AddonEndpoints.Offer o = line == null ? null : AddonEndpoints.offer(line, AccountEndpoints.str(attributes, "offerCode"));
        if (o == null) return StubServer.Response.json(AccountEndpoints.fail("MSCARE434", "This add-on is not offered on this plan."));
        return StubServer.Response.json(AddonEndpoints.price(o.price));
    }

    /** The receiver's add-ons: GiftEndpoints' answer, with his plan's add-ons by category when it is no refusal. */
    static StubServer.Response addOns(StubServer.Request req) throws Exception {
        StubServer.Response gift = GiftEndpoints.receiverAddOns(req);
        JsonObject out = JsonParser.parseString(new String(gift.body, StandardCharsets.UTF_8)).getAsJsonObject();
        if (gift.code != 200 || !out.has("receiverYesID")) return gift;
        Accounts.Line line = Accounts.find(receiver(req)).line(receiver(req));
        JsonArray categories = new JsonArray();
        for (String type : new String[] {"DATA", "VOICE", "HOTSPOT"}) {
            JsonArray list = new JsonArray();
            for (AddonEndpoints.Offer o : AddonEndpoints.catalogue(line)) {
                if (o.category.equals(type)) list.add(AddonEndpoints.json(line, o));
            }
            if (list.size() == 0) continue;
            JsonObject c = new JsonObject();
            c.addProperty("addonCategoryType", type);
            c.add("addonPackageInfoList", list);
            categories.add(c);
        }
        out.add("addonListByCategory", categories);
        return StubServer.Response.json(out);
    }
}

package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import java.util.ArrayList;
import java.util.List;

/**
 * The plan upgrade's part of the stub server: the plans a line may move to (getTargetConversionPlanList) and
 * the upgrade itself (getPlanUpgradeStatus), after which the line runs the new plan. A line may move up to a
 * dearer plan of its own kind ("Plan Upgrade"); a prepaid line may also convert to a postpaid plan ("Plan
 * Conversion", paid through an order).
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

    private PlanUpgradeEndpoints() {
    }

    public static void register(StubServer server) {
        server.route("POST", YTL + "getTargetConversionPlanList", PlanUpgradeEndpoints::targetPlans);
        server.route("POST", YTL + "getPlanUpgradeStatus", PlanUpgradeEndpoints::upgrade);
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
            t.addProperty("simRequired", false);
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
}

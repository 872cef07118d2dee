package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

/**
 * The buy-a-plan part of the YOS registration service: getAppCategory lists the plan categories of
 * the plan screen, getPlansByPlanType the plans of one category (its plan type and menu type).
 */
public final class BuyPlanEndpoints {
    private static final String YOS = "/yos/mobile/ws/v1/json/";

    private BuyPlanEndpoints() {
    }

    public static void register(StubServer server) {
        server.route("POST", YOS + "getAppCategory", BuyPlanEndpoints::getAppCategory);
        server.route("POST", YOS + "getPlansByPlanType", BuyPlanEndpoints::getPlansByPlanType);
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

    static StubServer.Response getAppCategory(StubServer.Request req) {
        JsonArray out = new JsonArray();
        out.add(category("Postpaid", "POSTPAID", "POSTPAID", "MOBILE", 1));
        out.add(category("Prepaid", "PREPAID", "PREPAID", "MOBILE", 2));
        out.add(category("Broadband", "BROADBAND", "POSTPAID", "BROADBAND", 3));
        out.add(category("Student plans", "NUTP", "PREPAID", "NUTP", 4));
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

    /** The plans this stub sells, by plan type and menu type. */
    static JsonArray plans(String planType, String menuType) {
        JsonArray out = new JsonArray();
        if ("NUTP".equals(menuType)) {
            out.add(plan("Yes Student 20", "PREPAID", "20.00", true, true));
        } else if ("BROADBAND".equals(menuType)) {
            out.add(plan("Yes Broadband 68", "POSTPAID", "68.00", false, false));
        } else if ("POSTPAID".equals(planType)) {
            out.add(plan("Yes Postpaid 58", "POSTPAID", "58.00", true, false));
            out.add(plan("Yes Postpaid 98", "POSTPAID", "98.00", true, false));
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

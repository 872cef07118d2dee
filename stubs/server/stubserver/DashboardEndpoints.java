package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

/**
 * The dashboard's part of the stub server. The dashboard, PUK and security-id calls are answered by
 * AccountEndpoints from the shared store {@link Accounts}; this class adds the subscribed add-ons of a
 * line: the dashboard's yesAccountTonnageDetail lists, which the add-on usage screen also reads
 * (its fetchTonnageDetails is the dashboard call).
 */
public final class DashboardEndpoints {
    private DashboardEndpoints() {
    }

    /** The dashboard's calls are answered by AccountEndpoints; nothing more to register. */
    public static void register(StubServer server) {
    }

    /** The line's add-ons of one tonnage type, as SubscribedAddonsDetails. */
    public static JsonArray addOns(Accounts.Line line, String type) {
        JsonArray list = new JsonArray();
        for (Accounts.AddOn addOn : line.addOns) {
            if (!addOn.type.equalsIgnoreCase(type)) continue;
            double unused = Math.max(0, addOn.total - addOn.used);
            JsonObject o = new JsonObject();
            o.addProperty("name", addOn.name);
            o.addProperty("displayName", addOn.displayName);
            o.addProperty("validFromDate", addOn.validFromDate);
            o.addProperty("validToDate", addOn.validToDate);
            o.addProperty("totalBalance", addOn.total);
            o.addProperty("displayTotalBalance", AccountEndpoints.gb(addOn.total));
            o.addProperty("unusedBalance", unused);
            o.addProperty("displayUnusedBalance", AccountEndpoints.gb(unused));
            o.addProperty("displayUsedBalance", AccountEndpoints.gb(addOn.used));
            o.addProperty("unlimited", false);
            o.addProperty("basePlanTonnage", false);
            list.add(o);
        }
        return list;
    }
}

package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

/**
 * The supplementary line part of the stub server: getSupplementaryPlanList offers the plans a postpaid line may add
 * lines on (none for a prepaid line): the main plan (category M) and an eSIM one, each priced with 8% SST.
 */
public final class SupplementaryLineEndpoints {
    private static final String YTL = "/mobile/ws/v1/json/";

    private SupplementaryLineEndpoints() {
    }

    public static void register(StubServer server) {
        server.route("POST", YTL + "getSupplementaryPlanList", SupplementaryLineEndpoints::planList);
    }

    static JsonObject plan(String name, String code, String category, double price, double discount, boolean esim) {
        double sst = Math.round((discount > 0 ? discount : price) * 8) / 100.0;
        JsonObject p = new JsonObject();
        p.addProperty("planName", name);
        p.addProperty("productCode", code);
        p.addProperty("planCategory", category);
        p.addProperty("actualPrice", price);
        p.addProperty("discountPrice", discount);
        p.addProperty("savedPrice", discount > 0 ? price - discount : 0);
        p.addProperty("displayActualPrice", String.format(java.util.Locale.ROOT, "RM %.2f/month", price));
        p.addProperty("displayDiscountPrice", String.format(java.util.Locale.ROOT, "RM %.2f/month", discount));
        p.addProperty("displaySavedPrice", String.format(java.util.Locale.ROOT, "Save RM %.2f", price - discount));
        p.addProperty("sstAmount", sst);
        p.addProperty("displaySstAmount", String.format(java.util.Locale.ROOT, "+ RM %.2f SST", sst));
        p.addProperty("esim", esim);
        return p;
    }

    static StubServer.Response planList(StubServer.Request req) {
        JsonObject in = req.json();
        Accounts.Account a = Accounts.session(AccountEndpoints.str(in, "sessionId"));
        if (a == null) return AccountEndpoints.expired();
        Accounts.Line line = a.line(AccountEndpoints.str(in, "msisdn"));
        if (line == null || line.isPrepaid()) {
            return StubServer.Response.json(AccountEndpoints.fail("SL1001", "Supplementary lines can be added to a postpaid line only."));
        }
        JsonArray plans = new JsonArray();
        plans.add(plan("YES Supplementary 30", "SUPP_30", "M", 30.00, 0, false));
        plans.add(plan("YES Supplementary eSIM 30", "SUPP_30_ESIM", "E", 30.00, 0, true));
        JsonObject out = AccountEndpoints.ok();
        out.add("supplementaryPlanDtlsList", plans);
        out.addProperty("availableNewServiceCount", 3);
        return StubServer.Response.json(out);
    }
}

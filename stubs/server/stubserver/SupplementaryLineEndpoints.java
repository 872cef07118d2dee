package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

/**
 * The supplementary line part of the stub server: getSupplementaryPlanList offers the plans a postpaid line may add
 * lines on (none for a prepaid line): the main plan (category M) and an eSIM one, each priced with 8% SST.
 * createSupplemenataryPlanOrder (the app's spelling) orders one of them: the new line joins the account at once
 * (the number chosen for an eSIM, else the next free one), and a SIM card gets a delivery window.
 */
public final class SupplementaryLineEndpoints {
    private static final String YTL = "/mobile/ws/v1/json/";

    private SupplementaryLineEndpoints() {
    }

    public static void register(StubServer server) {
        server.route("POST", YTL + "getSupplementaryPlanList", SupplementaryLineEndpoints::planList);
        server.route("POST", YTL + "createSupplemenataryPlanOrder", SupplementaryLineEndpoints::createOrder);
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

    static JsonArray plans() {
        JsonArray plans = new JsonArray();
        plans.add(plan("YES Supplementary 30", "SUPP_30", "M", 30.00, 0, false));
        plans.add(plan("YES Supplementary eSIM 30", "SUPP_30_ESIM", "E", 30.00, 0, true));
        return plans;
    }

    static StubServer.Response createOrder(StubServer.Request req) {
        JsonObject in = req.json();
        Accounts.Account a = Accounts.session(AccountEndpoints.str(in, "sessionId"));
        if (a == null) return AccountEndpoints.expired();
        Accounts.Line line = a.line(AccountEndpoints.str(in, "msisdn"));
        if (line == null || line.isPrepaid()) {
            return StubServer.Response.json(AccountEndpoints.fail("SL1001", "Supplementary lines can be added to a postpaid line only."));
        }
        JsonObject plan = null;
        JsonArray codes = in.has("productCodeList") && in.get("productCodeList").isJsonArray() ? in.getAsJsonArray("productCodeList") : new JsonArray();
        for (com.google.gson.JsonElement p : plans()) {
            if (codes.size() == 1 && codes.get(0).getAsString().equals(p.getAsJsonObject().get("productCode").getAsString())) plan = p.getAsJsonObject();
        }
        if (plan == null) return StubServer.Response.json(AccountEndpoints.fail("SL1002", "Please choose one of the supplementary plans."));
        boolean eSim = in.has("esim") && in.get("esim").getAsBoolean();
        if (eSim && !plan.get("esim").getAsBoolean()) {
            return StubServer.Response.json(AccountEndpoints.fail("SL1003", "This plan does not come as an eSIM."));
        }
        String postcode = AccountEndpoints.str(in, "postalCode");
        if (!eSim && (postcode == null || !postcode.matches("\\d{5}") || String.valueOf(AccountEndpoints.str(in, "address")).trim().length() < 10)) {
            return StubServer.Response.json(AccountEndpoints.fail("SL1004", "Please give a valid delivery address."));
        }
        String msisdn = eSim && in.has("eSimOrderDetail") ? AccountEndpoints.str(in.getAsJsonObject("eSimOrderDetail"), "msisdn") : null;
        if (msisdn == null || msisdn.isEmpty()) {
            msisdn = "";
            for (int n = 1; msisdn.isEmpty() || Accounts.find(msisdn) != null; n++) msisdn = String.format(java.util.Locale.ROOT, "01860%05d", n);
        } else if (Accounts.find(msisdn) != null) {
            return StubServer.Response.json(AccountEndpoints.fail("SL1005", "That number is no longer available."));
        }
        Accounts.Line added = new Accounts.Line(msisdn, line.accountNumber, "POSTPAID", plan.get("planName").getAsString(),
                String.format(java.util.Locale.ROOT, "%08d", Math.abs(msisdn.hashCode()) % 100000000));
        a.lines.add(added);
        JsonObject out = AccountEndpoints.ok();
        out.addProperty("orderNumber", "SL" + (200000 + a.lines.size()) + msisdn.substring(msisdn.length() - 4));
        if (!eSim) {
            java.time.format.DateTimeFormatter f = java.time.format.DateTimeFormatter.ofPattern("dd/MM/yyyy");
            out.addProperty("deliveryFromDate", java.time.LocalDate.now().plusDays(2).format(f));
            out.addProperty("deliveryToDate", java.time.LocalDate.now().plusDays(5).format(f));
        }
        return StubServer.Response.json(out);
    }

    static StubServer.Response planList(StubServer.Request req) {
        JsonObject in = req.json();
        Accounts.Account a = Accounts.session(AccountEndpoints.str(in, "sessionId"));
        if (a == null) return AccountEndpoints.expired();
        Accounts.Line line = a.line(AccountEndpoints.str(in, "msisdn"));
        if (line == null || line.isPrepaid()) {
            return StubServer.Response.json(AccountEndpoints.fail("SL1001", "Supplementary lines can be added to a postpaid line only."));
        }
        JsonObject out = AccountEndpoints.ok();
        out.add("supplementaryPlanDtlsList", plans());
        out.addProperty("availableNewServiceCount", 3);
        return StubServer.Response.json(out);
    }
}

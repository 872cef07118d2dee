package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import java.util.ArrayList;
import java.util.List;

/**
 * Recontract with a device (the device plan's part of the stub server): the line's bundle plans, each sold
 * with some of the shop's devices (getTargetBundlePlanConversionList: a plan's agreement code and the part
 * numbers of the devices it comes with), a device's stock (getStockDetails) and the plans offered with the
 * picked device (getTargetConversionPlanListDetails: one tonnage entry a plan, whose product code is the
 * bundle id that the device's bundle maps in ShopEndpoints carry).
 */
public final class RecontractEndpoints {
    private static final String YTL = "/mobile/ws/v1/json/";

    /** A bundle plan: its agreement code (the shop's bundle name), plan name, monthly fee, contract months, bundle type. */
    static final class BundlePlan {
        final String code;
        final String name;
        final double monthly;
        final int months;
        final String type;

        BundlePlan(String code, String name, double monthly, int months, String type) {
            this.code = code;
            this.name = name;
            this.monthly = monthly;
            this.months = months;
            this.type = type;
        }
    }

    static final List<BundlePlan> PLANS = List.of(
            new BundlePlan("POSTPAID_98", "YES Postpaid 98", 98, 24, "DEVICE_24"),
            new BundlePlan("POSTPAID_128", "YES Postpaid 128", 128, 36, "DEVICE_36"));

    private RecontractEndpoints() {
    }

    public static void register(StubServer server) {
        server.route("POST", YTL + "getTargetBundlePlanConversionList", RecontractEndpoints::bundlePlans);
        server.route("POST", YTL + "getTargetConversionPlanListDetails", RecontractEndpoints::planDetails);
        server.route("POST", "/getStockDetails", RecontractEndpoints::stock);
        server.route("POST", "/getDeviceConfiguration", RecontractEndpoints::configuration);
    }

    static BundlePlan plan(String code) {
        for (BundlePlan p : PLANS) {
            if (p.code.equals(code)) return p;
        }
        return null;
    }

    /** The part numbers of a device's colours (one capacity each). */
    static List<String> partNumbers(ShopEndpoints.Product p) {
        return List.of("P" + p.id + "B", "P" + p.id + "S");
    }

    static ShopEndpoints.Product product(String partNo) {
        for (ShopEndpoints.Product p : ShopEndpoints.PRODUCTS) {
            if (partNumbers(p).contains(partNo)) return p;
        }
        return null;
    }

    /** The bundle id of a plan sold with a device's part. */
    static String bundleId(BundlePlan plan, String partNo) {
        return plan.code + ":" + partNo;
    }

    /** The bundle maps of one capacity of a device: one a plan the device is sold with. */
    static JsonArray bundleMaps(ShopEndpoints.Product product, String partNo) {
        JsonArray out = new JsonArray();
        for (String code : product.bundles) {
            BundlePlan plan = plan(code);
            if (plan == null) continue;
            JsonObject map = new JsonObject();
            map.addProperty("contract_type", plan.months + " months");
            map.addProperty("plan_bundle_type", plan.type);
            map.addProperty("bundle_status", "ACTIVE");
            map.addProperty("display_plan_name", plan.name);
            map.addProperty("bundle_desc", "Device and plan on one bill||" + plan.months + "-month contract");
            JsonObject list = new JsonObject();
            list.addProperty("bundleId", bundleId(plan, partNo));
            map.add("device_bundle_list", list);
            JsonObject type = new JsonObject();
            type.addProperty("type", "Device + plan, " + plan.months + " months");
            type.addProperty("cost", "Device RM" + AccountEndpoints.money(product.price / plan.months) + " / mth||Plan RM"
                    + AccountEndpoints.money(plan.monthly) + " / mth");
            map.add("plan_bundle_type_list", type);
            out.add(map);
        }
        return out;
    }

    static synchronized StubServer.Response bundlePlans(StubServer.Request req) {
        JsonObject in = req.json();
        Accounts.Account a = Accounts.session(AccountEndpoints.str(in, "sessionId"));
        if (a == null) return AccountEndpoints.expired();
        if (a.line(AccountEndpoints.str(in, "msisdn")) == null) return AccountEndpoints.notYourLine();
        JsonArray list = new JsonArray();
        for (BundlePlan plan : PLANS) {
            JsonArray parts = new JsonArray();
            for (ShopEndpoints.Product p : ShopEndpoints.PRODUCTS) {
                if (p.stock > 0 && List.of(p.bundles).contains(plan.code)) partNumbers(p).forEach(parts::add);
            }
            JsonObject dto = new JsonObject();
            dto.addProperty("agreementPlanCode", plan.code);
            dto.addProperty("broadband", false);
            dto.add("partNumber", parts);
            dto.addProperty("etcWaiver", false);
            list.add(dto);
        }
        JsonObject out = AccountEndpoints.ok();
        out.addProperty("nativeSimUserFlag", false);
        out.add("planConversionDtoList", list);
        return StubServer.Response.json(out);
    }

    /** The plans offered with the picked part: those asked for that the device is sold with. */
    static synchronized StubServer.Response planDetails(StubServer.Request req) {
        JsonObject in = req.json();
        Accounts.Account a = Accounts.session(AccountEndpoints.str(in, "sessionId"));
        if (a == null) return AccountEndpoints.expired();
        if (a.line(AccountEndpoints.str(in, "msisdn")) == null) return AccountEndpoints.notYourLine();
        String partNo = AccountEndpoints.str(in, "partNumber");
        ShopEndpoints.Product product = product(partNo);
        JsonArray list = new JsonArray();
        List<String> asked = new ArrayList<>();
        if (in.has("agreementPlanCode")) in.getAsJsonArray("agreementPlanCode").forEach(e -> asked.add(e.getAsString()));
        for (String code : asked) {
            BundlePlan plan = plan(code);
            if (plan == null || product == null || !List.of(product.bundles).contains(code)) continue;
            double device = product.price / plan.months;
            JsonObject t = new JsonObject();
            t.addProperty("ecPlanName", plan.name);
            t.addProperty("ecDisplayPlanName", plan.name);
            t.addProperty("ecPlanType", "POSTPAID");
            t.addProperty("division", "Plan Plus Device");
            t.addProperty("subsPlanCode", plan.code);
            t.addProperty("productCode", bundleId(plan, partNo));
            t.addProperty("partNumber", partNo);
            t.addProperty("ecMonthlyCommitment", AccountEndpoints.money(plan.monthly + device));
            // The first month of the device and the plan is paid in advance.
            t.addProperty("totalAmount", AccountEndpoints.money(Math.round(device * 100) / 100.0 + plan.monthly));
            t.addProperty("totalSstAmount", "0.00");
            t.addProperty("roundingAdjustmentAmount", "0.00");
            t.addProperty("grandTotalAmount", AccountEndpoints.money(Math.round(device * 100) / 100.0 + plan.monthly));
            JsonArray pricing = new JsonArray();
            pricing.add(component("Advance Device Cost", AccountEndpoints.money(device)));
            pricing.add(component("Plan Advanced Payment", AccountEndpoints.money(plan.monthly)));
            t.add("pricingComponentList", pricing);
            t.addProperty("deviceRequired", true);
            t.addProperty("simRequired", false);
            t.addProperty("etcWaiver", false);
            list.add(t);
        }
        JsonObject out = AccountEndpoints.ok();
        out.add("tonnageDetailList", list);
        if (list.isEmpty()) out.addProperty("displayResponseMessage", "No plan is offered with this device for your line.");
        return StubServer.Response.json(out);
    }

    static JsonObject component(String name, String value) {
        JsonObject o = new JsonObject();
        o.addProperty("pricingComponentName", name);
        o.addProperty("pricingComponentValue", value);
        return o;
    }

    /** A part's stock: status true while the device has some. */
    static synchronized StubServer.Response stock(StubServer.Request req) {
        ShopEndpoints.Product product = product(AccountEndpoints.str(req.json(), "part_no"));
        JsonObject out = new JsonObject();
        int count = product == null ? 0 : product.stock;
        out.addProperty("status", count > 0);
        out.addProperty("stock_count", count);
        return StubServer.Response.json(out);
    }

    /** A device part's configuration: its picture on the app's media host (MediaEndpoints); none for a part not sold. */
    static synchronized StubServer.Response configuration(StubServer.Request req) {
        String partNo = AccountEndpoints.str(req.json(), "part_no");
        JsonObject out = new JsonObject();
        JsonArray images = new JsonArray();
        if (product(partNo) != null) {
            JsonObject image = new JsonObject();
            String host = req.headers.getOrDefault("Host", req.headers.getOrDefault("host", "127.0.0.1"));
            image.addProperty("imageUrl", "http://" + host + "/media/" + partNo + ".png");
            images.add(image);
        }
        out.add("images", images);
        return StubServer.Response.json(out);
    }
}

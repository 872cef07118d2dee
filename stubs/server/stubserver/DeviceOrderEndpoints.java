package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.HashMap;
import java.util.Map;

/**
 * The device order's extras in the YES shop (the calls of YesShopRepository after the device plan's summary):
 * the add-ons sold with a device plan (getAddonList) and a device's accessories (getProductAccessories), each
 * with its bundle's price and SST; an accessory out of stock is not offered. The lines still under a device
 * contract (CONTRACTS: months left, the charges for ending it early and whether they are waived), which
 * UpgradeEndpoints' recontract check reports; the contracted customer 0184445555 / Contract123.
 */
public final class DeviceOrderEndpoints {
    public static final String CONTRACTED = "0184445555";

    /** A device contract still running on a line. */
    static final class Contract {
        final int monthsLeft;
        final double monthlyCharge;
        final boolean waived;

        Contract(int monthsLeft, double monthlyCharge, boolean waived) {
            this.monthsLeft = monthsLeft;
            this.monthlyCharge = monthlyCharge;
            this.waived = waived;
        }

        /** The charges for ending the contract now: what the months left would have cost, unless waived. */
        double charges() {
            return waived ? 0 : monthsLeft * monthlyCharge;
        }
    }

    static final Map<String, Contract> CONTRACTS = new HashMap<>();
    private DeviceOrderEndpoints() {
    }

    public static void register(StubServer server) {
        CONTRACTS.clear();
        Accounts.Account a = new Accounts.Account(CONTRACTED, "Contract123", "Tan Mei Ling", "meiling@example.my", "NRIC", "870303-08-1357");
        Accounts.Line line = new Accounts.Line(CONTRACTED, "1000444555", "POSTPAID", "YES Postpaid 98", "44556677");
        line.dataTotalGb = 200;
        line.dataUsedGb = 35;
        line.billDate = "01/12/2026";
        line.dueDate = "21/12/2026";
        a.lines.add(line);
        Accounts.add(a);
        CONTRACTS.put(CONTRACTED, new Contract(8, 30.00, false));
        server.route("POST", "/getAddonList", DeviceOrderEndpoints::addons);
        server.route("POST", "/getProductAccessories", DeviceOrderEndpoints::accessories);
        server.route("POST", "/getTermsAndConditions", DeviceOrderEndpoints::terms);
    }

    static JsonObject bundle(String id, long value) {
        JsonObject b = new JsonObject();
        b.addProperty("bundleId", id);
        b.addProperty("planValue", value);
        b.addProperty("sst", Math.round(value * 0.08));
        b.addProperty("roundedSST", 0);
        b.addProperty("upfrontPayment", 0);
        return b;
    }

    static StubServer.Response addons(StubServer.Request req) {
        JsonArray data = new JsonArray();
        String[][] addons = {{"1", "Device Protection", "Screen and theft cover for the contract", "10"},
            {"2", "Extra 10GB", "10GB more data each month", "5"}};
        for (String[] a : addons) {
            JsonObject o = new JsonObject();
            o.addProperty("id", Long.parseLong(a[0]));
            o.addProperty("addon_name", a[1]);
            o.addProperty("addon_desc", a[2]);
            o.addProperty("addon_status", "active");
            o.add("addon_bundle_list", bundle("ADDON_" + a[0], Long.parseLong(a[3])));
            data.add(o);
        }
        JsonObject out = new JsonObject();
        out.add("data", data);
        return StubServer.Response.json(out);
    }

    /** Each device's case and charger; the charger is out of stock for all but the first device. */
    static synchronized StubServer.Response accessories(StubServer.Request req) {
        JsonObject in = req.json();
        long id = in.has("device_id") ? in.get("device_id").getAsLong() : -1;
        JsonArray data = new JsonArray();
        for (ShopEndpoints.Product p : ShopEndpoints.PRODUCTS) {
            if (p.id != id) continue;
            String[][] items = {{"Case", "59", "active"}, {"Charger 45W", "99", p.id == 101 ? "active" : "out of stock"}};
            for (int i = 0; i < items.length; i++) {
                if (!items[i][2].equals("active")) continue;
                JsonObject o = new JsonObject();
                o.addProperty("id", p.id * 100 + i);
                o.addProperty("accs_name", p.name + " " + items[i][0]);
                o.addProperty("accs_desc", items[i][0] + " for the " + p.name);
                o.addProperty("accs_status", items[i][2]);
                o.add("accessories_bundle_list", bundle("ACC_" + p.id + "_" + i, Long.parseLong(items[i][1])));
                data.add(o);
            }
        }
        JsonObject out = new JsonObject();
        out.add("data", data);
        return StubServer.Response.json(out);
    }

    /** The device contract's terms, one clause a paragraph: the contract plans' periods and the early termination rule. */
    static StubServer.Response terms(StubServer.Request req) {
        StringBuilder tnc = new StringBuilder("<h3>Device contract</h3>");
        for (RecontractEndpoints.BundlePlan p : RecontractEndpoints.PLANS) {
            tnc.append("<p>").append(p.name).append(": a ").append(p.months).append("-month contract with the device.</p>");
        }
        tnc.append("<p>Ending the contract early charges the months left at the device's monthly instalment.</p>");
        JsonObject out = new JsonObject();
        out.addProperty("TNC", tnc.toString());
        return StubServer.Response.json(out);
    }
}

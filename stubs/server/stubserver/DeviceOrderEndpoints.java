package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

/**
 * The device order's extras in the YES shop (the calls of YesShopRepository after the device plan's summary):
 * the add-ons sold with a device plan (getAddonList) and a device's accessories (getProductAccessories), each
 * with its bundle's price and SST; an accessory out of stock is not offered.
 */
public final class DeviceOrderEndpoints {
    private DeviceOrderEndpoints() {
    }

    public static void register(StubServer server) {
        server.route("POST", "/getAddonList", DeviceOrderEndpoints::addons);
        server.route("POST", "/getProductAccessories", DeviceOrderEndpoints::accessories);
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
}

package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

/**
 * The YES shop's part of the stub server (the calls of YesShopRepository): the catalogue of devices
 * sold with a postpaid plan bundle, in memory. getProductWithBundleList lists the devices that are in
 * stock; getDeviceFilter offers their brands as the device list's filter; getProductViewByBundles gives a
 * device's colours and, in each, its capacity with its monthly price, retail price, stock and the plans it is
 * sold with (RecontractEndpoints).
 */
public final class ShopEndpoints {
    /** One device of the catalogue and the plan bundles it is sold with. */
    static final class Product {
        final long id;
        final String name;
        final String brand;
        final String[] bundles;
        final double price;
        int stock;

        Product(long id, String name, String brand, double price, int stock, String... bundles) {
            this.id = id;
            this.name = name;
            this.brand = brand;
            this.price = price;
            this.stock = stock;
            this.bundles = bundles;
        }
    }

    static final List<Product> PRODUCTS = new ArrayList<>();

    static {
        reset();
    }

    private ShopEndpoints() {
    }

    /** The seeded catalogue. */
    static synchronized void reset() {
        PRODUCTS.clear();
        PRODUCTS.add(new Product(101, "Aster X2 5G", "Aster", 1299.0, 5, "POSTPAID_98", "POSTPAID_128"));
        PRODUCTS.add(new Product(102, "Borealis Note 7", "Borealis", 899.0, 3, "POSTPAID_98"));
        PRODUCTS.add(new Product(103, "Corvid Lite", "Corvid", 499.0, 0, "POSTPAID_98"));
    }

    public static void register(StubServer server) {
        reset();
        server.route("POST", "/getProductWithBundleList", ShopEndpoints::productList);
        server.route("POST", "/getDeviceFilter", ShopEndpoints::deviceFilter);
        server.route("POST", "/getProductViewByBundles", ShopEndpoints::productViewByBundles);
    }

    static synchronized StubServer.Response productList(StubServer.Request req) {
        JsonArray data = new JsonArray();
        for (Product p : PRODUCTS) {
            if (p.stock <= 0) continue;
            JsonObject o = new JsonObject();
            o.addProperty("id", p.id);
            o.addProperty("device_name", p.name);
            o.addProperty("device_brand", p.brand);
            o.addProperty("device_status", "active");
            JsonArray bundles = new JsonArray();
            for (String b : p.bundles) bundles.add(b);
            o.add("bundle_list", bundles);
            o.addProperty("pricing_label", "From RM" + AccountEndpoints.money(p.price));
            data.add(o);
        }
        JsonObject out = new JsonObject();
        out.add("data", data);
        return StubServer.Response.json(out);
    }

    /** One filter, Brand, with an option per brand of the devices in stock. */
    static synchronized StubServer.Response deviceFilter(StubServer.Request req) {
        JsonArray options = new JsonArray();
        List<String> brands = new ArrayList<>();
        for (Product p : PRODUCTS) {
            if (p.stock <= 0 || brands.contains(p.brand)) continue;
            brands.add(p.brand);
            JsonObject o = new JsonObject();
            o.addProperty("name", p.brand);
            o.addProperty("value", p.brand);
            options.add(o);
        }
        JsonObject brand = new JsonObject();
        brand.addProperty("option_name", "Brand");
        brand.add("option_list", options);
        JsonArray out = new JsonArray();
        out.add(brand);
        return StubServer.Response.json(out);
    }

    /** The device's colours (black and silver), each with one capacity priced over a 24-month contract. */
    static synchronized StubServer.Response productViewByBundles(StubServer.Request req) {
        JsonObject in = req.json();
        long id = in.has("device_id") ? in.get("device_id").getAsLong() : -1;
        Product product = null;
        for (Product p : PRODUCTS) {
            if (p.id == id) product = p;
        }
        JsonArray out = new JsonArray();
        if (product == null) return StubServer.Response.json(out);
        JsonArray colors = new JsonArray();
        for (String color : new String[] {"Black", "Silver"}) {
            JsonObject capacity = new JsonObject();
            capacity.addProperty("id", product.id * 10 + colors.size());
            capacity.addProperty("dc_part_no", "P" + product.id + color.charAt(0));
            capacity.addProperty("capacity_name", "128GB");
            capacity.addProperty("dc_lowest_selling_price", "RM" + AccountEndpoints.money(product.price / 24));
            capacity.addProperty("dc_capacity_rrp", "RM" + AccountEndpoints.money(product.price));
            capacity.addProperty("dc_status", product.stock > 0 ? "IN STOCK" : "OUT OF STOCK");
            capacity.add("device_bundle_map_list", RecontractEndpoints.bundleMaps(product, "P" + product.id + color.charAt(0)));
            JsonArray capacities = new JsonArray();
            capacities.add(capacity);
            JsonObject c = new JsonObject();
            c.addProperty("device_color_name", color);
            c.add("capacity_list", capacities);
            c.add("color_image_list", new JsonArray());
            colors.add(c);
        }
        JsonObject device = new JsonObject();
        device.addProperty("device_name", product.name);
        device.addProperty("device_brand", product.brand);
        device.addProperty("device_desc", "6.5-inch screen||**5G** ready");
        device.add("color_list", colors);
        out.add(device);
        return StubServer.Response.json(out);
    }
}

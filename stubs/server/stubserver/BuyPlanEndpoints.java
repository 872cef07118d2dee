package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

/**
 * The buy-a-plan part of the YOS registration service: getAppCategory lists the plan categories of
 * the plan screen, getPlansByPlanType the plans of one category (its plan type and menu type),
 * getMasterData the genders and the states with their cities, validateCustomerAndBillingAddress
 * checks an order's customer and delivery address and prices it. Also the address look-up that the
 * app asks Google for (v1:validateAddress, at the app's google_address_validation_url setting): it
 * rates each part of a typed address against the states, cities and postcodes known here.
 */
public final class BuyPlanEndpoints {
    private static final String YOS = "/yos/mobile/ws/v1/json/";

    private BuyPlanEndpoints() {
    }

    public static void register(StubServer server) {
        server.route("POST", YOS + "getAppCategory", BuyPlanEndpoints::getAppCategory);
        server.route("POST", YOS + "getPlansByPlanType", BuyPlanEndpoints::getPlansByPlanType);
        server.route("POST", YOS + "getMasterData", BuyPlanEndpoints::getMasterData);
        server.route("POST", YOS + "validateCustomerAndBillingAddress", BuyPlanEndpoints::validateCustomerAndBillingAddress);
        server.route("POST", "/google/v1:validateAddress", BuyPlanEndpoints::validateAddress);
    }

    /** A city: its code, name and the first two digits of its postcodes. */
    static final class City {
        final String code;
        final String name;
        final String[] postcodePrefixes;

        City(String code, String name, String... postcodePrefixes) {
            this.code = code;
            this.name = name;
            this.postcodePrefixes = postcodePrefixes;
        }
    }

    /** The states (code, name) and their cities. */
    static final java.util.Map<String[], City[]> STATES = new java.util.LinkedHashMap<>();

    static {
        STATES.put(new String[] {"WP", "Wilayah Persekutuan"}, new City[] {
            new City("KL", "Kuala Lumpur", "50", "51", "52", "53", "54", "55", "56", "57", "58", "59", "60"),
            new City("PJY", "Putrajaya", "62")});
        STATES.put(new String[] {"SGR", "Selangor"}, new City[] {
            new City("SA", "Shah Alam", "40"), new City("PJ", "Petaling Jaya", "46", "47"), new City("SJ", "Subang Jaya", "47")});
        STATES.put(new String[] {"PNG", "Pulau Pinang"}, new City[] {new City("GT", "George Town", "10", "11"),
            new City("BW", "Butterworth", "12", "13")});
    }

    static JsonObject master(String code, String value) {
        JsonObject m = new JsonObject();
        m.addProperty("masterCode", code);
        m.addProperty("masterValue", value);
        return m;
    }

    static StubServer.Response getMasterData(StubServer.Request req) {
        JsonArray genders = new JsonArray();
        genders.add(master("M", "Male"));
        genders.add(master("F", "Female"));
        JsonArray states = new JsonArray();
        STATES.forEach((state, cities) -> {
            JsonObject s = master(state[0], state[1]);
            JsonArray list = new JsonArray();
            for (City c : cities) list.add(master(c.code, c.name));
            s.add("dataList", list);
            states.add(s);
        });
        JsonArray lists = new JsonArray();
        JsonObject g = new JsonObject();
        g.addProperty("masterType", "GET_MASTER_GENDER_LIST");
        g.add("masterList", genders);
        lists.add(g);
        JsonObject st = new JsonObject();
        st.addProperty("masterType", "GET_MASTER_STATES_WITH_CITY_LIST");
        st.add("masterList", states);
        lists.add(st);
        JsonObject out = AccountEndpoints.ok();
        out.add("masterDataList", lists);
        return StubServer.Response.json(out);
    }

    /** The state of that name, or null. */
    static java.util.Map.Entry<String[], City[]> state(String name) {
        for (java.util.Map.Entry<String[], City[]> e : STATES.entrySet()) {
            if (e.getKey()[1].equalsIgnoreCase(name == null ? "" : name.trim())) return e;
        }
        return null;
    }

    static City city(City[] cities, String name) {
        for (City c : cities) {
            if (c.name.equalsIgnoreCase(name == null ? "" : name.trim())) return c;
        }
        return null;
    }

    /** The price (RM) of the plan with this product code, or null when none is sold. */
    static String price(String productCode) {
        for (String[] kind : new String[][] {{"PREPAID", "MOBILE"}, {"POSTPAID", "MOBILE"}, {"PREPAID", "NUTP"}, {"POSTPAID", "BROADBAND"}}) {
            for (com.google.gson.JsonElement p : plans(kind[0], kind[1])) {
                if (p.getAsJsonObject().get("productCode").getAsString().equals(productCode)) {
                    return p.getAsJsonObject().get("totalAmount").getAsString();
                }
            }
        }
        return null;
    }

    static StubServer.Response validateCustomerAndBillingAddress(StubServer.Request req) {
        JsonObject in = req.json();
        JsonObject customer = in.has("customerDetail") ? in.getAsJsonObject("customerDetail") : new JsonObject();
        JsonObject address = in.has("billingAddress") ? in.getAsJsonObject("billingAddress") : new JsonObject();
        String price = price(AccountEndpoints.str(in, "productCode"));
        if (price == null) {
            return StubServer.Response.json(AccountEndpoints.fail("YOS3001", "This plan is no longer for sale."));
        }
        String id = AccountEndpoints.str(customer, "securityId");
        if ("MYKAD".equalsIgnoreCase(AccountEndpoints.str(customer, "securityType")) && (id == null || !id.matches("\\d{12}"))) {
            return StubServer.Response.json(AccountEndpoints.fail("YOS3002", "The MyKad number must have 12 digits."));
        }
        java.util.Map.Entry<String[], City[]> state = state(AccountEndpoints.str(address, "state"));
        if (state == null || city(state.getValue(), AccountEndpoints.str(address, "city")) == null) {
            return StubServer.Response.json(AccountEndpoints.fail("YOS3003", "We do not deliver to this state and city."));
        }
        JsonObject out = AccountEndpoints.ok();
        out.addProperty("validateCustomerAndBillingAddress", true);
        out.addProperty("custCode", "C" + Math.abs((id + AccountEndpoints.str(customer, "email")).hashCode()));
        out.addProperty("totalAmount", price);
        return StubServer.Response.json(out);
    }

    static JsonObject component(String type, String level) {
        JsonObject c = new JsonObject();
        c.addProperty("componentType", type);
        c.addProperty("confirmationLevel", level);
        return c;
    }

    /**
     * Google's address check, from the one address line the app sends ("line, city, state,
     * postcode"): the street is confirmed when it has a number and a name, the state and city when
     * known here, the postcode when it is one of that city's.
     */
    static StubServer.Response validateAddress(StubServer.Request req) {
        JsonObject in = req.json();
        String line = in.getAsJsonObject("address").getAsJsonArray("addressLines").get(0).getAsString();
        String[] parts = line.split(",");
        JsonArray components = new JsonArray();
        if (parts.length >= 4) {
            String street = String.join(",", java.util.Arrays.copyOfRange(parts, 0, parts.length - 3)).trim();
            String cityName = parts[parts.length - 3].trim();
            String postcode = parts[parts.length - 1].trim();
            java.util.Map.Entry<String[], City[]> state = state(parts[parts.length - 2]);
            City city = state == null ? null : city(state.getValue(), cityName);
            components.add(component("route", street.matches(".*\\d+.*") && street.matches(".*[A-Za-z]{3,}.*") ? "CONFIRMED" : "UNCONFIRMED_BUT_PLAUSIBLE"));
            components.add(component("locality", city != null ? "CONFIRMED" : "UNCONFIRMED_BUT_PLAUSIBLE"));
            components.add(component("administrative_area_level_1", state != null ? "CONFIRMED" : "UNCONFIRMED_BUT_PLAUSIBLE"));
            boolean postcodeOfCity = city != null && postcode.matches("\\d{5}")
                && java.util.Arrays.asList(city.postcodePrefixes).contains(postcode.substring(0, 2));
            components.add(component("postal_code", postcodeOfCity ? "CONFIRMED" : "UNCONFIRMED_BUT_PLAUSIBLE"));
        }
        JsonObject address = new JsonObject();
        address.add("addressComponents", components);
        JsonObject result = new JsonObject();
        result.add("address", address);
        JsonObject out = new JsonObject();
        out.add("result", result);
        return StubServer.Response.json(out);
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

package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import java.util.LinkedHashSet;
import java.util.Set;

/**
 * The SIM activation part of the stub server (YOS registration service): verifySim checks a SIM
 * card of KynEndpoints' table by its serial number and says how it is to be activated (the order
 * it was sold with, whether a number is still to be picked). The numbers a new SIM may take are
 * the free ones of a pool (neither a customer's line nor reserved); a number picked is reserved
 * until the SIM is activated with it.
 */
public final class SimActivationEndpoints {
    private static final String YOS = "/yos/mobile/ws/v1/json/";
    private static final String YTL = "/mobile/ws/v1/json/";
    static final Set<String> RESERVED = new LinkedHashSet<>();
    /** A fibre bundle's SIM, then the SIMs of its family lines (each line's number is picked at activation). */
    static final String[] FAMILY = {"8960120000000000060", "8960120000000000078", "8960120000000000086"};
    static final String FIBRE_MSISDN = "0183310060";
    /** A postpaid SIM bought by Aina (aina@yes.my, a MyKad holder) for a new line of her account. */
    static final String OWNED = "8960120000000000094";

    private SimActivationEndpoints() {
    }

    public static void register(StubServer server) {
        addFamilySims();
        server.route("POST", YOS + "verifySim", SimActivationEndpoints::verifySim);
        server.route("POST", YOS + "getMsisdnNumbersList", SimActivationEndpoints::numbers);
        server.route("POST", YTL + "getMsisdnNumbersList", SimActivationEndpoints::numbers);
        server.route("POST", YOS + "reserveSelectedMsisdn", SimActivationEndpoints::reserve);
        server.route("POST", YTL + "reserveSelectedMsisdn", SimActivationEndpoints::reserve);
        server.route("POST", YOS + "customerValidationOfKYCOrder", SimActivationEndpoints::customerValidation);
        server.route("POST", YOS + "activateSimForEkyc", SimActivationEndpoints::activate);
        server.route("POST", YTL + "activateSimForExistingUser", SimActivationEndpoints::activateForExistingUser);
        server.route("POST", YOS + "getMasterData", SimActivationEndpoints::masterData);
        server.route("GET", StartEndpoints.STATUS_BASE + "country.json", request -> StubServer.Response.json(passportCountries()));
    }

    /** Puts back the SIM cards and the seed accounts (forgetting those activations made) and frees every reserved number. */
    public static synchronized void reset() {
        Accounts.reset();
        KynEndpoints.reset();
        addFamilySims();
        EkycEndpoints.reset();
        MyDigitalIdEndpoints.reset();
        RESERVED.clear();
    }

    static void addFamilySims() {
        // the fibre bundle's own SIM comes with the number of its fibre order; its family lines' numbers are picked in the app
        for (String serial : FAMILY) KynEndpoints.SIMS.put(serial, new KynEndpoints.Sim("NOT REGISTERED", serial.equals(FAMILY[0]) ? FIBRE_MSISDN : null, null, "POSTPAID", "Yes Family"));
        KynEndpoints.SIMS.put(OWNED, new KynEndpoints.Sim("NOT REGISTERED", null, "aina@yes.my", "POSTPAID", "Yes Postpaid 58"));
    }

    static boolean isFree(String msisdn) {
        return !RESERVED.contains(msisdn) && Accounts.find(msisdn) == null;
    }

    /** Up to numberOfMsisdnCount free numbers of the pool 0183300000 to 0183300099, those holding searchNumber first. */
    static StubServer.Response numbers(StubServer.Request req) {
        JsonObject in = req.json();
        String search = AccountEndpoints.str(in, "searchNumber");
        int count;
        try {
            count = Integer.parseInt(AccountEndpoints.str(in, "numberOfMsisdnCount"));
        } catch (RuntimeException e) {
            count = 3;
        }
        JsonArray list = new JsonArray();
        for (int pass = 0; pass < 2; pass++) {
            for (int i = 0; i < 100 && list.size() < count; i++) {
                String msisdn = String.format("01833000%02d", i);
                boolean matches = search != null && !search.isEmpty() && msisdn.contains(search);
                if (isFree(msisdn) && (pass == 0) == matches && !list.contains(new com.google.gson.JsonPrimitive(msisdn))) {
                    list.add(msisdn);
                }
            }
        }
        JsonObject out = AccountEndpoints.ok();
        out.add("msisdnNumberList", list);
        return StubServer.Response.json(out);
    }

    static StubServer.Response reserve(StubServer.Request req) {
        String msisdn = AccountEndpoints.str(req.json(), "reserveMsisdn");
        if (msisdn == null || !msisdn.matches("01833000\\d{2}") || !isFree(msisdn)) {
            return StubServer.Response.json(AccountEndpoints.fail("MYOS215", "Sorry, this number has just been taken. Please choose another number."));
        }
        RESERVED.add(msisdn);
        JsonObject out = AccountEndpoints.ok();
        out.addProperty("selectedNumberReserved", true);
        return StubServer.Response.json(out);
    }

    static StubServer.Response verifySim(StubServer.Request req) {
        String serial = AccountEndpoints.str(req.json(), "simSerialNumber");
        if (serial == null || !serial.matches("\\d{19}")) {
            return StubServer.Response.json(AccountEndpoints.fail("MYOS302", "Please enter the 19-digit serial number printed on your SIM card."));
        }
        KynEndpoints.Sim sim = KynEndpoints.SIMS.get(serial);
        if (sim == null) {
            return StubServer.Response.json(AccountEndpoints.fail("MYOS303",
                    "We could not find a SIM card with serial number " + serial + ". Please check the number and try again."));
        }
        if ("TERMINATED".equals(sim.status)) {
            return StubServer.Response.json(AccountEndpoints.fail("MYOS204", "This SIM card can no longer be used. Please get a new SIM card."));
        }
        JsonObject out = AccountEndpoints.ok();
        out.addProperty("validSIM", true);
        out.addProperty("orderType", sim.orderType);
        out.addProperty("simActivationStatus", "ACTIVE".equals(sim.status) ? "ACTIVATED" : "READY_TO_ACTIVATE");
        out.addProperty("planType", sim.planType);
        out.addProperty("planName", sim.planName);
        // the plan's product code, as the plan catalogue (BuyPlanEndpoints) names it
        out.addProperty("productCode", sim.planName == null ? null : sim.planName.toUpperCase().replace(' ', '_'));
        out.addProperty("msisdn", sim.msisdn);
        out.addProperty("yesId", sim.yesId);
        // A SIM sold with its number reserved goes straight on; a new one has its number picked first.
        out.addProperty("quickSell", sim.msisdn != null);
        out.addProperty("numberSelectionRequired", sim.msisdn == null);
        // Such a SIM may instead keep a number of another network (port-in), with no temporary Yes number meanwhile.
        out.addProperty("mnpApplicable", sim.msisdn == null);
        out.addProperty("isMnpTemporaryNumberAllowed", false);
        Accounts.Account owner = "ACTIVE".equals(sim.status) ? null : Accounts.find(sim.yesId);
        if (owner != null) {
            // the buyer's details as the order holds them (the activation checks them again)
            JsonObject info = new JsonObject();
            info.addProperty("customerName", owner.name);
            info.addProperty("email", owner.email);
            info.addProperty("securityType", owner.securityType);
            info.addProperty("securityId", owner.securityId);
            out.add("personalInfo", info);
        }
        BuyPlanEndpoints.describeMultiLine(serial, out);
        if (serial.equals(FAMILY[0])) {
            out.addProperty("fiberBundle", true);
            JsonArray lines = new JsonArray();
            for (int i = 1; i < FAMILY.length; i++) {
                KynEndpoints.Sim line = KynEndpoints.SIMS.get(FAMILY[i]);
                JsonObject info = new JsonObject();
                info.addProperty("simSerialNumber", FAMILY[i]);
                info.addProperty("msisdn", line.msisdn);
                info.addProperty("planName", line.planName);
                lines.add(info);
            }
            out.add("supplementaryInfoList", lines);
        }
        return StubServer.Response.json(out);
    }

    /** Whether the SIM may be registered to a customer of the ID type given: any SIM not yet activated. */
    static StubServer.Response customerValidation(StubServer.Request req) {
        JsonObject in = req.json();
        KynEndpoints.Sim sim = KynEndpoints.SIMS.get(AccountEndpoints.str(in, "simSerialNumber"));
        String type = AccountEndpoints.str(in, "securityType");
        JsonObject out = AccountEndpoints.ok();
        if (sim == null || "ACTIVE".equals(sim.status) || type == null || type.isEmpty()) {
            out.addProperty("status", false);
            out.addProperty("displayResponseMessage", sim == null || "ACTIVE".equals(sim.status)
                    ? "This SIM card cannot be registered. Please check the SIM card." : "Please choose your ID type.");
        } else {
            out.addProperty("status", true);
            out.addProperty("isOcrCompleted", EkycEndpoints.VERIFIED.getOrDefault(AccountEndpoints.str(in, "simSerialNumber"), java.util.Collections.emptySet()).contains("ocr"));
        }
        return StubServer.Response.json(out);
    }

    /**
     * Activates a SIM not yet active with the number reserved for it (or the one it was sold with):
     * the SIM becomes active on that number, and the number signs in with the password chosen, as
     * a new prepaid account of its own.
     */
    static StubServer.Response activate(StubServer.Request req) {
        JsonObject in = req.json();
        JsonObject order = in.has("orderDetail") && in.get("orderDetail").isJsonObject() ? in.getAsJsonObject("orderDetail") : new JsonObject();
        JsonObject customer = in.has("customerDetail") && in.get("customerDetail").isJsonObject() ? in.getAsJsonObject("customerDetail") : new JsonObject();
        String serial = AccountEndpoints.str(order, "simSerialNumber");
        String msisdn = AccountEndpoints.str(order, "msisdn");
        // a paid multi-line order's card activates every line of the order, each on the number reserved for it
        java.util.List<String[]> lines = BuyPlanEndpoints.multiLineNumbers(order);
        if (lines != null) msisdn = lines.get(0)[0];
        String password = AccountEndpoints.str(in, "password");
        KynEndpoints.Sim sim = serial == null ? null : KynEndpoints.SIMS.get(serial);
        if (sim == null || "ACTIVE".equals(sim.status) || "TERMINATED".equals(sim.status)) {
            return StubServer.Response.json(AccountEndpoints.fail("MYOS230", "This SIM card cannot be activated. Please check the SIM card."));
        }
        boolean ownNumber = sim.msisdn != null && sim.msisdn.equals(msisdn);
        // a new SIM may keep a number of another network: the order names it as the number to port in
        boolean portIn = sim.msisdn == null && msisdn != null && msisdn.equals(AccountEndpoints.str(order, "mnpPortInNumber"))
                && PortingEndpoints.operatorOf(msisdn) != null && Accounts.find(msisdn) == null;
        if (msisdn == null || !(ownNumber || portIn || RESERVED.contains(msisdn))) {
            return StubServer.Response.json(AccountEndpoints.fail("MYOS231", "Please choose your Yes number again."));
        }
        if (lines != null && lines.stream().anyMatch(l -> !RESERVED.contains(l[0]))) {
            return StubServer.Response.json(AccountEndpoints.fail("MYOS231", "Please choose your Yes number again."));
        }
        // a fibre bundle's family lines, each SIM on the number reserved for it
        JsonArray family = in.has("supplementaryInfoList") && in.get("supplementaryInfoList").isJsonArray() ? in.getAsJsonArray("supplementaryInfoList") : new JsonArray();
        for (com.google.gson.JsonElement e : family) {
            KynEndpoints.Sim familySim = KynEndpoints.SIMS.get(AccountEndpoints.str(e.getAsJsonObject(), "simSerialNumber"));
            if (familySim == null || "ACTIVE".equals(familySim.status) || !RESERVED.contains(AccountEndpoints.str(e.getAsJsonObject(), "msisdn"))) {
                return StubServer.Response.json(AccountEndpoints.fail("MYOS231", "Please choose your Yes number again."));
            }
        }
        if (password == null || password.length() < 8) {
            return StubServer.Response.json(AccountEndpoints.fail("MYOS232", "Your password needs at least 8 characters."));
        }
        RESERVED.remove(msisdn);
        sim.status = "ACTIVE";
        sim.msisdn = msisdn;
        sim.yesId = msisdn;
        String name = AccountEndpoints.str(customer, "customerFullName");
        Accounts.Account account = new Accounts.Account(msisdn, password, name == null || name.isEmpty() ? "Yes Customer" : name, "",
                AccountEndpoints.str(customer, "securityType"), AccountEndpoints.str(customer, "securityId"));
        Accounts.Line line = new Accounts.Line(msisdn, "2" + serial.substring(serial.length() - 9), sim.planType == null ? "PREPAID" : sim.planType,
                sim.planName == null ? "Yes Prepaid" : sim.planName, serial.substring(serial.length() - 8));
        account.lines.add(line);
        for (int i = 1; lines != null && i < lines.size(); i++) {
            RESERVED.remove(lines.get(i)[0]);
            account.lines.add(new Accounts.Line(lines.get(i)[0], "2" + lines.get(i)[0].substring(1), lines.get(i)[2], lines.get(i)[1],
                    serial.substring(serial.length() - 8)));
        }
        for (com.google.gson.JsonElement e : family) {
            String familySerial = AccountEndpoints.str(e.getAsJsonObject(), "simSerialNumber");
            KynEndpoints.Sim familySim = KynEndpoints.SIMS.get(familySerial);
            familySim.msisdn = AccountEndpoints.str(e.getAsJsonObject(), "msisdn");
            familySim.status = "ACTIVE";
            RESERVED.remove(familySim.msisdn);
            account.lines.add(new Accounts.Line(familySim.msisdn, "2" + familySerial.substring(familySerial.length() - 9), familySim.planType,
                    familySim.planName, familySerial.substring(familySerial.length() - 8)));
        }
        Accounts.add(account);
        JsonObject out = AccountEndpoints.ok();
        out.addProperty("password", password);
        if (portIn) {
            JsonArray messages = new JsonArray();
            messages.add("Your request to move <b>" + msisdn + "</b> from " + PortingEndpoints.operatorOf(msisdn) + " to Yes has been received.");
            messages.add("Keep your old SIM card in your phone until the number moves, within 2 working days.");
            out.add("portInResponseMsgList", messages);
        }
        return StubServer.Response.json(out);
    }

    /**
     * A signed-in customer's SIM activated with the number reserved for it, as a new line of the
     * account that the request's msisdn (the signed-in line) belongs to; the SIM must have been
     * bought by that account.
     */
    static StubServer.Response activateForExistingUser(StubServer.Request req) {
        JsonObject in = req.json();
        JsonObject order = in.has("orderDetail") && in.get("orderDetail").isJsonObject() ? in.getAsJsonObject("orderDetail") : new JsonObject();
        String serial = AccountEndpoints.str(order, "simSerialNumber");
        String msisdn = AccountEndpoints.str(order, "msisdn");
        KynEndpoints.Sim sim = serial == null ? null : KynEndpoints.SIMS.get(serial);
        Accounts.Account account = Accounts.find(AccountEndpoints.str(in, "msisdn"));
        if (sim == null || "ACTIVE".equals(sim.status) || "TERMINATED".equals(sim.status) || account == null
                || sim.yesId == null || !sim.yesId.equalsIgnoreCase(account.yesId)) {
            return StubServer.Response.json(AccountEndpoints.fail("MYOS230", "This SIM card cannot be activated. Please check the SIM card."));
        }
        if (msisdn == null || !RESERVED.contains(msisdn)) {
            return StubServer.Response.json(AccountEndpoints.fail("MYOS231", "Please choose your Yes number again."));
        }
        RESERVED.remove(msisdn);
        sim.status = "ACTIVE";
        sim.msisdn = msisdn;
        account.lines.add(new Accounts.Line(msisdn, "2" + serial.substring(serial.length() - 9), sim.planType, sim.planName,
                serial.substring(serial.length() - 8)));
        JsonObject out = AccountEndpoints.ok();
        out.addProperty("password", AccountEndpoints.str(in, "password"));
        return StubServer.Response.json(out);
    }

    /**
     * BuyPlanEndpoints' master data (genders, states and cities) with the salutations the
     * activation's personal details ask for, the genders coded as the customer records name them
     * (Male, Female: the ID check's formattedSex). It takes that route: SimActivationEndpoints
     * registers before BuyPlanEndpoints.
     */
    static StubServer.Response masterData(StubServer.Request req) throws Exception {
        StubServer.Response base = BuyPlanEndpoints.getMasterData(req);
        JsonObject out = StubServer.GSON.fromJson(new String(base.body, java.nio.charset.StandardCharsets.UTF_8), JsonObject.class);
        JsonArray salutations = new JsonArray();
        for (String s : new String[] {"Mr", "Ms", "Mrs", "Miss", "Dr"}) salutations.add(BuyPlanEndpoints.master(s, s));
        JsonObject list = new JsonObject();
        list.addProperty("masterType", "GET_MASTER_SALUTATION_LIST");
        list.add("masterList", salutations);
        for (com.google.gson.JsonElement l : out.getAsJsonArray("masterDataList")) {
            if ("GET_MASTER_GENDER_LIST".equals(AccountEndpoints.str(l.getAsJsonObject(), "masterType"))) {
                for (com.google.gson.JsonElement g : l.getAsJsonObject().getAsJsonArray("masterList")) {
                    g.getAsJsonObject().add("masterCode", g.getAsJsonObject().get("masterValue"));
                }
            }
        }
        out.getAsJsonArray("masterDataList").add(list);
        return StubServer.Response.json(out);
    }

    /** The countries a passport holder may name as his passport's (the ID upload's passport country picker). */
    static final String[][] PASSPORT_COUNTRIES = {{"ID", "Indonesia", "62"}, {"BD", "Bangladesh", "880"},
        {"SG", "Singapore", "65"}, {"JP", "Japan", "81"}, {"IN", "India", "91"}, {"GB", "United Kingdom", "44"}};

    static JsonObject passportCountries() {
        JsonArray list = new JsonArray();
        for (String[] country : PASSPORT_COUNTRIES) {
            JsonObject entry = new JsonObject();
            entry.addProperty("countryCode", country[0]);
            entry.addProperty("countryName", country[1]);
            entry.addProperty("ccCountryCode", country[2]);
            entry.addProperty("isPopular", list.size() < 2);
            list.add(entry);
        }
        JsonObject body = new JsonObject();
        body.add("countryCodeList", list);
        return body;
    }
}

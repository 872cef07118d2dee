package stubserver;

import com.google.gson.JsonObject;

/**
 * The SIM activation part of the stub server (YOS registration service): verifySim checks a SIM
 * card of KynEndpoints' table by its serial number and says how it is to be activated (the order
 * it was sold with, whether a number is still to be picked).
 */
public final class SimActivationEndpoints {
    private static final String YOS = "/yos/mobile/ws/v1/json/";

    private SimActivationEndpoints() {
    }

    public static void register(StubServer server) {
        server.route("POST", YOS + "verifySim", SimActivationEndpoints::verifySim);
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
        out.addProperty("msisdn", sim.msisdn);
        out.addProperty("yesId", sim.yesId);
        // A SIM sold with its number reserved goes straight on; a new one has its number picked first.
        out.addProperty("quickSell", sim.msisdn != null);
        out.addProperty("numberSelectionRequired", sim.msisdn == null);
        return StubServer.Response.json(out);
    }
}

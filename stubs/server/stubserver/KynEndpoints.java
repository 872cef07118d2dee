package stubserver;

import com.google.gson.JsonObject;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * The SIM status (KYN) part of the stub server: getYesAccountDetailsBySimSerialNumber, which the
 * pre-login SIM status screens call with the serial number printed on a SIM card. The table holds
 * the SIM cards this stub knows, each with its status and, where one is assigned, its Yes number.
 * An unknown or malformed serial number is refused with a message.
 */
public final class KynEndpoints {
    private static final String YOS = "/yos/mobile/ws/v1/json/";

    /**
     * A SIM card: its account status, the Yes number it carries (null when none is assigned) and
     * the order it was sold with (SimActivationEndpoints activates it and sets both).
     */
    static final class Sim {
        String status;
        String msisdn;
        String orderType = "MYOS";
        String yesId;
        final String planType;
        final String planName;

        Sim(String status, String msisdn, String yesId, String planType, String planName) {
            this.status = status;
            this.msisdn = msisdn;
            this.yesId = yesId;
            this.planType = planType;
            this.planName = planName;
        }
    }

    static final Map<String, Sim> SIMS = new LinkedHashMap<>();

    static {
        reset();
    }

    /** Puts back the SIM cards this stub starts with (an activation changes its card). */
    static synchronized void reset() {
        SIMS.clear();
        SIMS.put("8960120000000000011", new Sim("ACTIVE", "0181234567", "0181234567@yes.my", "PREPAID", "Yes Prepaid"));
        SIMS.put("8960120000000000029", new Sim("NOT REGISTERED", "0187654321", null, "PREPAID", "Yes Prepaid 35"));
        SIMS.put("8960120000000000037", new Sim("TERMINATED", null, null, null, null));
        SIMS.put("8960120000000000045", new Sim("NOT REGISTERED", null, null, "PREPAID", "Yes Prepaid 35"));
        Sim kopi = new Sim("NOT REGISTERED", null, null, "PREPAID", null);
        kopi.orderType = "";
        SIMS.put("8960120000000000052", kopi);
    }

    private KynEndpoints() {
    }

    public static void register(StubServer server) {
        server.route("POST", YOS + "getYesAccountDetailsBySimSerialNumber", KynEndpoints::getYesAccountDetailsBySimNumber);
    }

    static StubServer.Response getYesAccountDetailsBySimNumber(StubServer.Request req) {
        String serial = AccountEndpoints.str(req.json(), "simSerialNumber");
        if (serial == null || !serial.matches("\\d{19}")) {
            return StubServer.Response.json(AccountEndpoints.fail("YOS1002", "Please enter the 19-digit serial number printed on your SIM card."));
        }
        Sim sim = SIMS.get(serial);
        if (sim == null) {
            return StubServer.Response.json(AccountEndpoints.fail("YOS1001",
                    "We could not find a SIM card with serial number " + serial + ". Please check the number and try again."));
        }
        JsonObject out = AccountEndpoints.ok();
        out.addProperty("accountStatus", sim.status);
        out.addProperty("msisdn", sim.msisdn);
        out.addProperty("yesId", sim.yesId);
        out.addProperty("planType", sim.planType);
        out.addProperty("planName", sim.planName);
        if ("ACTIVE".equals(sim.status)) {
            out.addProperty("messageTitle", "Your SIM is active");
            out.addProperty("displayResponseMessage", "This SIM card is active. Its Yes number is shown below.");
        } else if (sim.msisdn != null) {
            out.addProperty("messageTitle", "Your SIM is not activated yet");
            out.addProperty("displayResponseMessage", "This SIM card has a Yes number reserved but is not activated yet. Activate it to start using it.");
        } else {
            out.addProperty("messageTitle", "This SIM can no longer be used");
            out.addProperty("displayResponseMessage", "This SIM card is " + sim.status.toLowerCase() + ". Please get a new SIM card.");
        }
        return StubServer.Response.json(out);
    }
}

package stubserver;

import com.google.gson.JsonObject;
import java.util.ArrayDeque;
import java.util.Deque;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * The network test drive part of the stub server: doEligibilityCheck (name, NRIC, mobile, email)
 * gives a user of another network one free test-drive SIM, and doSimTagging ties that SIM to the
 * NRIC that asked for it. A Yes number, a malformed number or NRIC, and a person or number that
 * has already taken the test drive are refused with a message; when the SIMs run out the check
 * answers with no SIM (the app then offers the plan list). The test-drive SIMs are in the SIM table
 * (KynEndpoints), so the app verifies the tagged one as any new SIM.
 */
public final class TestDriveEndpoints {
    /** A test-drive SIM given out: to whom, and whether it has been tagged to them. */
    public static final class Grant {
        public final String nric;
        public final String mobile;
        public boolean tagged;

        Grant(String nric, String mobile) {
            this.nric = nric;
            this.mobile = mobile;
        }
    }

    /** The test-drive SIMs not given out yet. */
    static final Deque<String> FREE_SIMS = new ArrayDeque<>();
    /** The SIMs given out, by serial number. */
    public static final Map<String, Grant> GRANTS = new LinkedHashMap<>();

    private TestDriveEndpoints() {
    }

    public static void register(StubServer server) {
        FREE_SIMS.clear();
        GRANTS.clear();
        for (int i = 1; i <= 3; i++) {
            FREE_SIMS.add("896012000000009" + String.format("%04d", i));
            // each is a new prepaid SIM of the SIM table, ready to activate with a number picked then
            KynEndpoints.SIMS.put(FREE_SIMS.peekLast(), new KynEndpoints.Sim("NOT REGISTERED", null, null, "PREPAID", "Yes Test Drive"));
        }
        server.route("POST", "/doEligibilityCheck", TestDriveEndpoints::doEligibilityCheck);
        server.route("POST", "/doSimTagging", TestDriveEndpoints::doSimTagging);
    }

    static StubServer.Response doEligibilityCheck(StubServer.Request req) {
        JsonObject in = req.json();
        String nric = AccountEndpoints.str(in, "nric");
        String mobile = AccountEndpoints.str(in, "mobile");
        if (nric == null || !nric.matches("\\d{12}")) {
            return refused("Please enter your 12-digit MyKad number.");
        }
        if (mobile == null || !mobile.matches("01\\d{8,9}")) {
            return refused("Please enter a valid mobile number.");
        }
        if (Accounts.find(mobile) != null) {
            return refused("This number is already on Yes. The network test drive is for users of other networks.");
        }
        for (Grant g : GRANTS.values()) {
            if (g.nric.equals(nric) || Accounts.sameNumber(g.mobile, mobile)) {
                return refused("You have already taken the network test drive.");
            }
        }
        JsonObject out = new JsonObject();
        out.addProperty("success", true);
        String serial = FREE_SIMS.poll();
        if (serial == null) {
            out.addProperty("message", "All test-drive SIMs have been given out.");
            out.addProperty("sim_serial_no", "");
        } else {
            GRANTS.put(serial, new Grant(nric, mobile));
            out.addProperty("message", "You are eligible for the network test drive.");
            out.addProperty("sim_serial_no", serial);
        }
        return StubServer.Response.json(out);
    }

    static StubServer.Response doSimTagging(StubServer.Request req) {
        JsonObject in = req.json();
        Grant g = GRANTS.get(AccountEndpoints.str(in, "sim_serial_number"));
        if (g == null || !g.nric.equals(AccountEndpoints.str(in, "security_id"))) {
            JsonObject err = new JsonObject();
            err.addProperty("message", "This SIM was not given to this MyKad number.");
            return StubServer.Response.json(400, err);
        }
        g.tagged = true;
        JsonObject out = new JsonObject();
        out.addProperty("success", true);
        out.addProperty("isTagged", true);
        out.addProperty("message", "Your test-drive SIM is ready.");
        return StubServer.Response.json(out);
    }

    private static StubServer.Response refused(String message) {
        JsonObject out = new JsonObject();
        out.addProperty("success", false);
        out.addProperty("message", message);
        return StubServer.Response.json(out);
    }
}

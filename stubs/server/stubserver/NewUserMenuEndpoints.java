package stubserver;

import com.google.gson.JsonObject;
import java.nio.charset.StandardCharsets;

/**
 * The new-user menu's server status: the network test drive feature (on from 2.0.0) and the Prihatin plan
 * campaign (on, with its eligibility page, GET /prihatin/eligibility).
 */
public final class NewUserMenuEndpoints {
    private NewUserMenuEndpoints() {
    }

    public static void register(StubServer server) {
        StartEndpoints.additions.add((status, base) -> {
            JsonObject ntd = new JsonObject();
            ntd.addProperty("ntd_enabled", true);
            ntd.addProperty("ntd_min_version_android", "2.0.0");
            status.add("network_test_drive_feature", ntd);
            JsonObject prihatin = new JsonObject();
            prihatin.addProperty("enabled", true);
            prihatin.addProperty("min_version_android", "2.0.0");
            prihatin.addProperty("b40_eligibility_url", base + "/prihatin/eligibility");
            status.add("prihatin_feature", prihatin);
        });
        server.route("GET", "/prihatin/eligibility", request -> new StubServer.Response(200, "text/html",
                "<html><body><h1>Prihatin plan</h1><p>Households in the B40 group may apply.</p></body></html>".getBytes(StandardCharsets.UTF_8)));
    }
}

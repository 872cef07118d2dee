package stubserver;

import com.google.gson.JsonObject;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * The app-language endpoint of the YTL service: getAndUpdatePreferredLanguage. Each account keeps its
 * preferred language (the app's codes: "0", "1", "2"; "1" until one is sent): requestType "UPDATE"
 * stores the preferredLanguageCode sent, "GET" reads it back.
 */
public final class LanguageEndpoints {
    private static final String YTL = "/mobile/ws/v1/json/";
    /** The language names the app shows for each code it sends (Malay "0", English "1", Chinese "2"). */
    private static final Map<String, String> NAMES = Map.of("0", "Bahasa Melayu", "1", "English", "2", "中文");
    /** YES ID to its preferred language code. */
    static final Map<String, String> PREFERRED = new LinkedHashMap<>();

    private LanguageEndpoints() {
    }

    public static void register(StubServer server) {
        PREFERRED.clear();
        server.route("POST", YTL + "getAndUpdatePreferredLanguage", LanguageEndpoints::preferredLanguage);
    }

    /** The account's preferred language code ("1" until one is stored). */
    public static String preferred(String yesId) {
        return PREFERRED.getOrDefault(Accounts.find(yesId).yesId, "1");
    }

    static StubServer.Response preferredLanguage(StubServer.Request req) {
        JsonObject in = req.json();
        Accounts.Account a = Accounts.session(AccountEndpoints.str(in, "sessionId"));
        if (a == null) return AccountEndpoints.expired();
        String type = AccountEndpoints.str(in, "requestType");
        if ("UPDATE".equalsIgnoreCase(type)) {
            String code = AccountEndpoints.str(in, "preferredLanguageCode");
            if (!NAMES.containsKey(code)) {
                return StubServer.Response.json(AccountEndpoints.fail("MSCARE140", "This language is not available."));
            }
            PREFERRED.put(a.yesId, code);
        } else if (!"GET".equalsIgnoreCase(type)) {
            return StubServer.Response.json(AccountEndpoints.fail("MSCARE141", "Unknown request type."));
        }
        String code = preferred(a.yesId);
        JsonObject out = AccountEndpoints.ok();
        out.addProperty("preferredLanguageCode", code);
        out.addProperty("preferredLanguageName", NAMES.get(code));
        return StubServer.Response.json(out);
    }
}

package stubserver;

import com.google.gson.JsonObject;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.UUID;

/**
 * The link server of the app's deep-link library (com.quarono.lib, QuaroNoApi), under
 * /app/api/v1/: issues device ids, records pings, creates short links and resolves the links it
 * issued back to their destinations. Every call needs a non-empty api_key.
 */
public final class LinkEndpoints {
    /** A short link as created: its destination and the fields it was created with. */
    static final class Link {
        final String shortUrl;
        final String destination;
        final JsonObject fields;
        int clicks;

        Link(String shortUrl, String destination, JsonObject fields) {
            this.shortUrl = shortUrl;
            this.destination = destination;
            this.fields = fields;
        }
    }

    public static void register(StubServer server) {
        // Each server has its own state: device id -> device data, device id -> pings,
        // "host/code" -> link.
        Map<String, JsonObject> devices = new HashMap<>();
        Map<String, Integer> pings = new HashMap<>();
        Map<String, Link> links = new LinkedHashMap<>();
        server.route("POST", "/app/api/v1/retrieveDeviceId", r -> {
            JsonObject body = r.json();
            if (!hasKey(body)) return error(401, "Invalid API key");
            String uuid = UUID.randomUUID().toString();
            devices.put(uuid, body.has("data") ? body.getAsJsonObject("data") : new JsonObject());
            return StubServer.Response.json(Map.of("uuid", uuid));
        });
        server.route("POST", "/app/api/v1/device_ping", r -> {
            JsonObject body = r.json();
            if (!hasKey(body)) return error(401, "Invalid API key");
            String device = str(body, "device_id");
            if (!devices.containsKey(device)) return error(404, "Unknown device");
            pings.merge(device, 1, Integer::sum);
            return StubServer.Response.json(Map.of("status", "ok"));
        });
        server.route("POST", "/app/api/v1/create_link", r -> {
            JsonObject body = r.json();
            if (!hasKey(body)) return error(401, "Invalid API key");
            String destination = str(body, "destination_url");
            String domain = str(body, "domain");
            if (destination.isEmpty() || domain.isEmpty()) return error(400, "destination_url and domain are required");
            String code = Integer.toString(1000 + links.size(), 36);
            String shortUrl = "https://" + domain + "/" + code;
            links.put(domain + "/" + code, new Link(shortUrl, destination, body));
            return StubServer.Response.json(Map.of("short_url", shortUrl));
        });
        server.route("POST", "/app/api/v1/resolve", r -> {
            JsonObject body = r.json();
            if (!hasKey(body)) return error(401, "Invalid API key");
            String clicked = str(body, "short_url");
            Link link = links.get(linkKey(clicked));
            if (link == null) return error(404, "Link not found");
            link.clicks++;
            Map<String, Object> out = new LinkedHashMap<>();
            out.put("destination_url", link.destination);
            out.put("short_url", link.shortUrl);
            out.put("clicked_short_url", clicked);
            return StubServer.Response.json(out);
        });
        // Deferred links come from a click on a short link's web page before the app was installed;
        // this server has no web pages, so no device has one waiting.
        server.route("POST", "/app/api/v1/getAnyDeferredDeeplinks", r -> {
            if (!hasKey(r.json())) return error(401, "Invalid API key");
            return StubServer.Response.json(Map.of());
        });
    }

    /** "host/code" of a clicked link, without scheme, query or trailing slash. */
    static String linkKey(String url) {
        String s = url.replaceFirst("^[a-zA-Z]+://", "");
        int q = s.indexOf('?');
        if (q >= 0) s = s.substring(0, q);
        return s.endsWith("/") ? s.substring(0, s.length() - 1) : s;
    }

    private static boolean hasKey(JsonObject body) {
        return !str(body, "api_key").isEmpty();
    }

    private static String str(JsonObject body, String name) {
        return body.has(name) && !body.get(name).isJsonNull() ? body.get(name).getAsString() : "";
    }

    private static StubServer.Response error(int code, String message) {
        return StubServer.Response.json(code, Map.of("message", message));
    }
}

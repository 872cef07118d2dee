package stubserver;

import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;

/**
 * The app's media host (the videos that VideoPreloadWorker caches ahead of their playing): a file put
 * under /media/{name} is served back from there; a name never put is not found.
 */
public final class MediaEndpoints {
    private MediaEndpoints() {
    }

    public static void register(StubServer server) {
        Map<String, byte[]> files = new HashMap<>();
        server.route("PUT", "/media/{name}", request -> {
            files.put(request.pathParams.get("name"), request.body.getBytes(StandardCharsets.UTF_8));
            return StubServer.Response.json(Map.of("stored", request.pathParams.get("name")));
        });
        server.route("GET", "/media/{name}", request -> {
            byte[] file = files.get(request.pathParams.get("name"));
            return file == null
                    ? new StubServer.Response(404, "text/plain", "not found".getBytes(StandardCharsets.UTF_8))
                    : new StubServer.Response(200, "video/mp4", file);
        });
    }
}

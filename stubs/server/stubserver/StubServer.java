// Replacement for the app's servers, which can't be had here: one small HTTP server on 127.0.0.1 at a
// free port, in-memory state, started by the runner and the tests. Each part of the app registers its
// endpoints from its own class (see PARTS); the settings of MyYes4G point the app's base URLs here.
package stubserver;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public final class StubServer {
    /** The parts' endpoint classes; each has a static register(StubServer). */
    private static final String[] PARTS = {
        "stubserver.StartEndpoints", "stubserver.AccountEndpoints", "stubserver.EsimEndpoints",
        "stubserver.LinkEndpoints", "stubserver.LoginEndpoints", "stubserver.DashboardEndpoints",
        "stubserver.UpgradeEndpoints",
        "stubserver.ProfileEndpoints",
        "stubserver.EBillEndpoints",
        "stubserver.KynEndpoints",
        "stubserver.CallSettingsEndpoints",
        "stubserver.PayForOthersEndpoints",
        "stubserver.AutoReloadEndpoints",
        "stubserver.RoamingEndpoints",
        "stubserver.VoucherEndpoints",
        "stubserver.HistoryEndpoints",
        "stubserver.ReloadEndpoints",
        "stubserver.RoamingPassEndpoints",
        "stubserver.RewardsEndpoints",
        "stubserver.PortingEndpoints",
        "stubserver.TestDriveEndpoints",
        "stubserver.SimActivationEndpoints", "stubserver.KopiEndpoints",
        "stubserver.BuyPlanEndpoints",
        "stubserver.SimReplacementEndpoints",
        "stubserver.SupplementaryLineEndpoints",
        "stubserver.EkycEndpoints", "stubserver.MyDigitalIdEndpoints",
        "stubserver.AddonEndpoints", "stubserver.GiftEndpoints",
        "stubserver.QuickPayEndpoints",
        "stubserver.DigitalProductEndpoints",
        "stubserver.SupportEndpoints", "stubserver.TicketEndpoints", "stubserver.LiveChatEndpoints", "stubserver.IlmuEndpoints",
        "stubserver.AttachmentEndpoints",
        "stubserver.PayEndpoints", "stubserver.CardEndpoints",
        "stubserver.ShopEndpoints", "stubserver.RecontractEndpoints",
        "stubserver.PlanUpgradeEndpoints", "stubserver.DeviceOrderEndpoints",
        "stubserver.MediaEndpoints",
        "stubserver.BillingEndpoints",
        "stubserver.FeedbackEndpoints", "stubserver.NewUserMenuEndpoints",
        "stubserver.PrihatinEndpoints",
    };

    public static final Gson GSON = new Gson();
    /** The TAC last sent by SMS (as the user reads it off the phone; the runner's `type:<field>=$tac` types it). */
    public static volatile String lastTac;

    public interface Handler {
        Response handle(Request request) throws Exception;
    }

    public static final class Request {
        public final String method;
        public final String path;
        public final Map<String, String> query = new LinkedHashMap<>();
        public final Map<String, String> headers = new LinkedHashMap<>();
        public final String body;
        public final Map<String, String> pathParams = new LinkedHashMap<>();

        Request(String method, String path, String rawQuery, String body) {
            this.method = method;
            this.path = path;
            this.body = body;
            if (rawQuery != null) {
                for (String pair : rawQuery.split("&")) {
                    int eq = pair.indexOf('=');
                    if (eq > 0) {
                        query.put(decode(pair.substring(0, eq)), decode(pair.substring(eq + 1)));
                    }
                }
            }
        }

        /** The body as a JSON object (empty when there is none). */
        public JsonObject json() {
            if (body == null || body.isEmpty()) return new JsonObject();
            JsonElement e = JsonParser.parseString(body);
            return e.isJsonObject() ? e.getAsJsonObject() : new JsonObject();
        }

        /** A form-encoded body's fields. */
        public Map<String, String> form() {
            Map<String, String> m = new LinkedHashMap<>();
            if (body != null) {
                for (String pair : body.split("&")) {
                    int eq = pair.indexOf('=');
                    if (eq > 0) m.put(decode(pair.substring(0, eq)), decode(pair.substring(eq + 1)));
                }
            }
            return m;
        }

        private static String decode(String s) {
            return URLDecoder.decode(s, StandardCharsets.UTF_8);
        }
    }

    public static final class Response {
        public final int code;
        public final String contentType;
        public final byte[] body;
        /** Extra response headers (e.g. a transaction id). */
        public final Map<String, String> headers = new LinkedHashMap<>();

        public Response(int code, String contentType, byte[] body) {
            this.code = code;
            this.contentType = contentType;
            this.body = body;
        }

        public static Response json(Object value) {
            return json(200, value);
        }

        public static Response json(int code, Object value) {
            String text = value instanceof String ? (String) value : GSON.toJson(value);
            return new Response(code, "application/json", text.getBytes(StandardCharsets.UTF_8));
        }
    }

    private static final class Route {
        final String method;
        final String[] parts;
        final Handler handler;

        Route(String method, String pattern, Handler handler) {
            this.method = method;
            this.parts = pattern.split("/");
            this.handler = handler;
        }

        /** Matches "/a/{x}/b" patterns; a last part "*" matches any rest. */
        boolean matches(String method, String path, Map<String, String> params) {
            if (!this.method.equals("*") && !this.method.equalsIgnoreCase(method)) return false;
            String[] given = path.split("/");
            for (int i = 0; i < parts.length; i++) {
                if (parts[i].equals("*") && i == parts.length - 1) return true;
                if (i >= given.length) return false;
                if (parts[i].startsWith("{") && parts[i].endsWith("}")) {
                    params.put(parts[i].substring(1, parts[i].length() - 1), given[i]);
                } else if (!parts[i].equals(given[i])) {
                    return false;
                }
            }
            return given.length == parts.length;
        }
    }

    private final List<Route> routes = new ArrayList<>();
    /** Every request that reached the server, as "METHOD /path", in order. */
    public final List<String> log = new java.util.concurrent.CopyOnWriteArrayList<>();
    private HttpServer server;

    public StubServer route(String method, String pattern, Handler handler) {
        routes.add(new Route(method, pattern, handler));
        return this;
    }

    /** Creates the server with every part's endpoints and starts it. */
    public static StubServer startAll() {
        StubServer s = new StubServer();
        for (String part : PARTS) {
            try {
                Class.forName(part).getMethod("register", StubServer.class).invoke(null, s);
            } catch (ReflectiveOperationException e) {
                throw new IllegalStateException("stub part " + part, e);
            }
        }
        s.start();
        return s;
    }

    public synchronized void start() {
        try {
            // Started again after stop (the network coming back), it answers on the same port.
            server = HttpServer.create(new InetSocketAddress("127.0.0.1", server == null ? 0 : port()), 0);
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        server.createContext("/", this::serve);
        server.start();
    }

    public void stop() {
        if (server != null) server.stop(0);
    }

    public int port() {
        return server.getAddress().getPort();
    }

    /** The base URL, e.g. url("/mobileapp/"). */
    public String url(String path) {
        return "http://127.0.0.1:" + port() + path;
    }

    private void serve(HttpExchange ex) throws IOException {
        String body = new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
        String path = ex.getRequestURI().getPath().replaceAll("/+", "/");
        Request req = new Request(ex.getRequestMethod(), path, ex.getRequestURI().getRawQuery(), body);
        ex.getRequestHeaders().forEach((k, v) -> req.headers.put(k.toLowerCase(), v.get(0)));
        synchronized (this) {
            log.add(req.method + " " + path);
        }
        Response res;
        try {
            res = dispatch(req);
        } catch (Exception e) {
            res = Response.json(500, Map.of("error", String.valueOf(e)));
        }
        ex.getResponseHeaders().set("Content-Type", res.contentType);
        res.headers.forEach((k, v) -> ex.getResponseHeaders().set(k, v));
        ex.sendResponseHeaders(res.code, res.body.length == 0 ? -1 : res.body.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(res.body);
        }
    }

    private synchronized Response dispatch(Request req) throws Exception {
        for (Route r : routes) {
            Map<String, String> params = new LinkedHashMap<>();
            if (r.matches(req.method, req.path, params)) {
                req.pathParams.putAll(params);
                return r.handler.handle(req);
            }
        }
        return Response.json(404, Map.of("error", "no stub for " + req.method + " " + req.path));
    }
}

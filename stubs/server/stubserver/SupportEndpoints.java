package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

/**
 * The support part's endpoints: the network outage service (WebServicesList.YtlYesNetworkOutageApi: a session
 * token, then the outages reported near a location). Outages are kept in memory with their site's position;
 * a query returns those within {@link #RADIUS_KM} of the given latitude and longitude. Also the network
 * speed test's two ends (a file to download, a sink to upload to) and the information pages, both named in
 * the server status.
 */
public final class SupportEndpoints {
    public static final double RADIUS_KM = 5.0;

    /** One reported outage at a site. */
    public static final class Outage {
        final String type, category, severity, location, start, end;
        final double latitude, longitude;

        Outage(String type, String category, String severity, String location, String start, String end,
                double latitude, double longitude) {
            this.type = type; this.category = category; this.severity = severity; this.location = location;
            this.start = start; this.end = end; this.latitude = latitude; this.longitude = longitude;
        }
    }

    static final List<Outage> outages = new ArrayList<>();
    static final Set<String> sessions = new HashSet<>();

    /** Reports an outage ("Planned" or "Unplanned") at a site. */
    public static synchronized void report(String type, String category, String severity, String location,
            String start, String end, double latitude, double longitude) {
        outages.add(new Outage(type, category, severity, location, start, end, latitude, longitude));
    }

    /** One finished chat with the assistant's agents, as the transcript service keeps it. */
    public static final class Chat {
        final String ticketId, phone, issue, status, timestamp;
        final List<String> messages = new ArrayList<>();

        Chat(String ticketId, String phone, String issue, String status, String timestamp, String... messages) {
            this.ticketId = ticketId; this.phone = phone; this.issue = issue; this.status = status; this.timestamp = timestamp;
            this.messages.addAll(List.of(messages));
        }
    }

    static final List<Chat> chats = new ArrayList<>();

    /** Keeps a finished chat of the line's contact. */
    public static synchronized void chat(String ticketId, String phone, String issue, String status, String timestamp, String... messages) {
        chats.add(new Chat(ticketId, phone, issue, status, timestamp, messages));
    }

    /** Bytes the speed test has downloaded and uploaded. */
    public static long downloaded, uploaded;
    static final byte[] SPEED_TEST_FILE = new byte[4 * 1000 * 1000];
    static final String[][] PAGES = {{"coverage", "Coverage map"}, {"outage", "Network status"}, {"terms", "Terms and conditions"},
            {"privacy", "Privacy Policy"}, {"faq", "Frequently asked questions"}, {"chatbot", "Ask the assistant"}};

    static synchronized void reset() {
        chats.clear();
        chat("T-501", "0189990000", "Roaming pass not working", "Resolved", "2026-12-10T09:30:00Z",
                "Customer: My roaming pass does not work in Singapore.", "Agent: Please restart your phone; the pass is active now.");
        downloaded = 0;
        uploaded = 0;
        outages.clear();
        sessions.clear();
        callbacks.clear();
        report("Planned", "4G", "Minor", "Bangsar South", "20 Dec 2026 01:00", "20 Dec 2026 05:00", 3.1100, 101.6650);
        report("Unplanned", "5G", "Major", "Mid Valley", "14 Dec 2026 18:30", "", 3.1180, 101.6770);
        report("Planned", "4G", "Minor", "Georgetown", "22 Dec 2026 02:00", "22 Dec 2026 04:00", 5.4141, 100.3288);
    }

    /** Booked call-back slots (their ISO start) and the number each is for. */
    public static final Map<String, String> callbacks = new java.util.LinkedHashMap<>();
    /** The agents' call-back hours of a day (Malaysia time). */
    static final int[] CALLBACK_HOURS = {9, 10, 11, 14, 15, 16};

    /** The free slots of the day after the given one ("yyyy-MM-ddT..."), keyed by their ISO start. */
    public static synchronized JsonObject callbackSlots(String from) {
        java.time.LocalDate day = java.time.LocalDate.parse(from.substring(0, 10)).plusDays(1);
        JsonObject slots = new JsonObject();
        for (int hour : CALLBACK_HOURS) {
            String slot = day + String.format("T%02d:00:00.000+08:00", hour);
            if (!callbacks.containsKey(slot)) slots.addProperty(slot, "available");
        }
        return slots;
    }

    /** Books a free slot for a number; a taken or unknown slot is refused. */
    static synchronized StubServer.Response bookCallback(JsonObject in) {
        String msisdn = in.has("msisdn") ? in.get("msisdn").getAsString() : "";
        String slot = in.has("timeSlot") ? in.get("timeSlot").getAsString() : "";
        boolean offered = false;
        try {
            offered = callbackSlots(java.time.OffsetDateTime.parse(slot).toLocalDate().minusDays(1).toString()).has(slot);
        } catch (RuntimeException e) {
            // not a time: refused below
        }
        if (msisdn.isEmpty() || !offered) {
            JsonObject error = new JsonObject();
            error.addProperty("exception", "SlotNotAvailable");
            error.addProperty("code", 409);
            error.addProperty("phrase", "Conflict");
            error.addProperty("message", "This time slot is no longer available. Please pick another one.");
            return StubServer.Response.json(409, error);
        }
        callbacks.put(slot, msisdn);
        JsonObject out = new JsonObject();
        out.addProperty("_id", "CB" + (1000 + callbacks.size()));
        out.addProperty("bookedTimeSlotDateTime", slot);
        return StubServer.Response.json(out);
    }

    public static void register(StubServer server) {
        reset();
        server.route("GET", "/ymcallback/timeslots", request -> StubServer.Response.json(callbackSlots(request.query.getOrDefault("from", ""))));
        server.route("POST", "/ymcallback/bookings", request -> bookCallback(request.json()));
        server.route("GET", "/speedtest/download", request -> {
            synchronized (SupportEndpoints.class) {
                downloaded += SPEED_TEST_FILE.length;
            }
            return new StubServer.Response(200, "application/octet-stream", SPEED_TEST_FILE);
        });
        server.route("POST", "/speedtest/upload", request -> {
            synchronized (SupportEndpoints.class) {
                uploaded += request.body.length();
            }
            return StubServer.Response.json(java.util.Map.of("received", request.body.length()));
        });
        for (String[] page : PAGES) {
            server.route("GET", "/pages/" + page[0], request -> new StubServer.Response(200, "text/html",
                    ("<html><body><h1>" + page[1] + "</h1></body></html>").getBytes(java.nio.charset.StandardCharsets.UTF_8)));
        }
        // The transcript service: the contact of a phone number, its chats, and a chat's public page.
        server.route("POST", "/ymtranscript/bots/{botId}/contacts/search", request -> {
            String phone = request.json().getAsJsonObject("filterData").get("primaryPhone").getAsString();
            JsonArray contacts = new JsonArray();
            if (Accounts.find(phone) != null) {
                JsonObject contact = new JsonObject();
                contact.addProperty("contactId", "C-" + phone);
                contacts.add(contact);
            }
            JsonObject data = new JsonObject();
            data.add("contacts", contacts);
            return StubServer.Response.json(java.util.Map.of("data", data));
        });
        server.route("POST", "/ymtranscript/tickets", request -> {
            String contactId = request.json().get("contactId").getAsString();
            JsonArray tickets = new JsonArray();
            synchronized (SupportEndpoints.class) {
                for (Chat c : chats) {
                    if (("C-" + c.phone).equals(contactId)) {
                        JsonObject t = new JsonObject();
                        t.addProperty("ticketId", c.ticketId);
                        t.addProperty("uid", c.phone);
                        t.addProperty("source", "app");
                        t.addProperty("issue", c.issue);
                        t.addProperty("status", c.status);
                        t.addProperty("timestamp", c.timestamp);
                        tickets.add(t);
                    }
                }
            }
            JsonObject data = new JsonObject();
            data.add("tickets", tickets);
            return StubServer.Response.json(java.util.Map.of("data", data));
        });
        server.route("POST", "/ymtranscript/chats/publicLink", request -> {
            String ticketId = request.json().get("ticketId").getAsString();
            JsonObject data = new JsonObject();
            data.addProperty("publicURL", "http://" + request.headers.get("host") + "/pages/transcript?ticketId=" + ticketId);
            return StubServer.Response.json(java.util.Map.of("data", data));
        });
        server.route("GET", "/pages/transcript", request -> {
            StringBuilder page = new StringBuilder("<html><body>");
            synchronized (SupportEndpoints.class) {
                for (Chat c : chats) {
                    if (c.ticketId.equals(request.query.get("ticketId"))) {
                        for (String m : c.messages) page.append("<p>").append(m).append("</p>");
                    }
                }
            }
            return new StubServer.Response(200, "text/html", page.append("</body></html>").toString().getBytes(java.nio.charset.StandardCharsets.UTF_8));
        });
        // The server status names the speed test's ends (for the network issues on 4G) and the pages.
        StartEndpoints.additions.add((status, base) -> {
            JsonObject speedTest = new JsonObject();
            speedTest.addProperty("speedtest_enabled", true);
            speedTest.addProperty("speedtest_public_ip_enable", false);
            speedTest.addProperty("speedtest_socket_timeout", 10);
            speedTest.addProperty("speedtest_download_test_duration", 2);
            speedTest.addProperty("speedtest_upload_test_duration", 2);
            speedTest.addProperty("speedtest_download_URL", base + "/speedtest/download");
            speedTest.addProperty("speedtest_upload_URL", base + "/speedtest/upload");
            speedTest.addProperty("speedtest_network_subtypes_association", "4G");
            status.add("network_speed_test", speedTest);
            status.getAsJsonObject("yos_features").addProperty("coverage_map_url", base + "/pages/coverage");
            status.addProperty("network_outage_url", base + "/pages/outage");
            status.addProperty("terms_and_condition_url", base + "/pages/terms");
            status.addProperty("privacy_policy_url", base + "/pages/privacy");
            status.addProperty("faq_url", base + "/pages/faq");
            JsonObject aiBot = new JsonObject();
            aiBot.addProperty("enabled", true);
            aiBot.add("eligible_plan_type", StubServer.GSON.toJsonTree(List.of("PREPAID", "POSTPAID")));
            aiBot.addProperty("ai_bot_url", base + "/pages/chatbot");
            status.add("aibot_feature", aiBot);
        });
        server.route("GET", "/getToken", request -> {
            JsonObject body = new JsonObject();
            String user = request.query.getOrDefault("user", "");
            if (user.isEmpty()) {
                body.addProperty("SessionID", "");
                return StubServer.Response.json(body);
            }
            String session = UUID.randomUUID().toString();
            synchronized (SupportEndpoints.class) {
                sessions.add(session);
            }
            body.addProperty("SessionID", session);
            return StubServer.Response.json(body);
        });
        server.route("GET", "/getOutageDetails", request -> outagesNear(request.query));
    }

    static synchronized StubServer.Response outagesNear(Map<String, String> query) {
        if (!sessions.contains(query.getOrDefault("sessionId", ""))) {
            return StubServer.Response.json(401, Map.of("error", "invalid session"));
        }
        double latitude, longitude;
        try {
            latitude = Double.parseDouble(query.getOrDefault("latitude", ""));
            longitude = Double.parseDouble(query.getOrDefault("longitude", ""));
        } catch (NumberFormatException e) {
            return StubServer.Response.json(400, Map.of("error", "latitude and longitude are required"));
        }
        JsonArray near = new JsonArray();
        for (Outage o : outages) {
            if (distanceKm(latitude, longitude, o.latitude, o.longitude) <= RADIUS_KM) {
                JsonObject item = new JsonObject();
                item.addProperty("Type", o.type);
                item.addProperty("OutageCategory", o.category);
                item.addProperty("Severity", o.severity);
                item.addProperty("Location", o.location);
                item.addProperty("StartDateTime", o.start);
                item.addProperty("EndDateTime", o.end);
                near.add(item);
            }
        }
        JsonObject data = new JsonObject();
        data.add("Outages", near);
        // no outage near the position: an empty Data list
        JsonArray list = new JsonArray();
        if (near.size() > 0) list.add(data);
        JsonObject body = new JsonObject();
        body.add("Data", list);
        return StubServer.Response.json(body);
    }

    /** Great-circle distance in km. */
    static double distanceKm(double lat1, double lon1, double lat2, double lon2) {
        double dLat = Math.toRadians(lat2 - lat1), dLon = Math.toRadians(lon2 - lon1);
        double a = Math.sin(dLat / 2) * Math.sin(dLat / 2)
                + Math.cos(Math.toRadians(lat1)) * Math.cos(Math.toRadians(lat2)) * Math.sin(dLon / 2) * Math.sin(dLon / 2);
        return 6371 * 2 * Math.atan2(Math.sqrt(a), Math.sqrt(1 - a));
    }
}

package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TimeZone;

/**
 * The support hub's services: the service types (the server status host's sr_crm.json) and the CRM ticket
 * API (WebServicesList.YtlCrmApi under /scrm_api/api/mobile_app/). Tickets are kept in memory per account
 * number: created with their attachments, listed newest first a page at a time, read back with their
 * conversation, commented on, cancelled or reopened, and rated once closed. {@link #close} plays the agent
 * who answers and closes a ticket.
 */
public final class TicketEndpoints {
    static final String BASE = "/scrm_api/api/mobile_app/";
    static final int PAGE_SIZE = 10;

    /** One ticket and its conversation. */
    public static final class Ticket {
        public final String caseNumber, accountNumber, category, issue, caseC, subCaseC, description, dateEntered;
        public String status = "Open", appStatus = "In Progress", dateClosed = "", rating = "", faultLocation = "";
        public final List<String[]> thread = new ArrayList<>();
        public final List<String> attachments = new ArrayList<>();

        Ticket(String caseNumber, String accountNumber, String category, String issue, String caseC, String subCaseC,
                String description, String dateEntered) {
            this.caseNumber = caseNumber; this.accountNumber = accountNumber; this.category = category; this.issue = issue;
            this.caseC = caseC; this.subCaseC = subCaseC; this.description = description; this.dateEntered = dateEntered;
        }

        boolean open() {
            return status.equals("Open");
        }
    }

    static final Map<String, Ticket> tickets = new LinkedHashMap<>();
    /** The app installations the CRM knows of (the request's fields, as the app sent them). */
    static final List<JsonObject> installations = new ArrayList<>();
    static int next = 1000;

    static synchronized void reset() {
        tickets.clear();
        installations.clear();
        next = 1000;
        // An earlier enquiry of 0189990000's line, answered and closed by an agent.
        Ticket earlier = new Ticket("CS0999", "1000555444", "Account", "Reload Not Received", "Billing", "Reload",
                "My RM10 reload did not arrive&#xA;Issue : Reload Not Received&#xA;Feedback:-1", now());
        tickets.put(earlier.caseNumber, earlier);
        close(earlier.caseNumber, "The reload has been credited to your line.");
    }

    static String now() {
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.ENGLISH);
        format.setTimeZone(TimeZone.getTimeZone("UTC"));
        return format.format(new Date());
    }

    /** The agent answers a ticket and closes it. */
    public static synchronized void close(String caseNumber, String reply) {
        Ticket t = tickets.get(caseNumber);
        t.thread.add(new String[] {reply, now(), "agent"});
        t.status = "Closed";
        t.appStatus = "Resolved";
        t.dateClosed = now();
    }

    public static synchronized Ticket find(String caseNumber) {
        return tickets.get(caseNumber);
    }

    /** The service types: categories, each with its issues and the case fields a ticket about one carries. */
    static JsonArray serviceTypes() {
        JsonArray types = new JsonArray();
        types.add(category("Network", issue("Slow Connection", "Network", "4G", "Coverage"), issue("No Incoming Call", "Network", "Voice", "Coverage")));
        types.add(category("Billing", issue("Wrong Charges", "Billing", "Charges", "Account"), issue("Reload Not Received", "Billing", "Reload", "Account")));
        types.add(category("Device", issue("eSIM Not Working", "Device", "eSIM", "Product")));
        return types;
    }

    static JsonObject category(String name, JsonObject... issues) {
        JsonObject c = new JsonObject();
        c.addProperty("category", name);
        JsonArray data = new JsonArray();
        for (JsonObject i : issues) data.add(i);
        c.add("data", data);
        return c;
    }

    static JsonObject issue(String value, String caseC, String subCaseC, String level1) {
        JsonObject i = new JsonObject();
        i.addProperty("value", value);
        i.addProperty("case_c", caseC);
        i.addProperty("sub_case_c", subCaseC);
        i.addProperty("level_1_c", level1);
        i.addProperty("type", "Complaint");
        i.addProperty("project_type", "Mobile");
        return i;
    }

    static JsonObject result(String status, String code, String message) {
        JsonObject o = new JsonObject();
        o.addProperty("responseStatus", status);
        o.addProperty("errorCode", code);
        o.addProperty("responseMessage", message);
        return o;
    }

    static StubServer.Response failed(String code, String message) {
        return StubServer.Response.json(result("failed", code, message));
    }

    static String text(JsonObject o, String key) {
        JsonElement e = o.get(key);
        return e == null || e.isJsonNull() ? "" : e.getAsString();
    }

    static boolean knownAccount(String accountNumber) {
        for (Accounts.Account a : Accounts.all()) {
            for (Accounts.Line l : a.lines) {
                if (l.accountNumber.equals(accountNumber)) return true;
            }
        }
        return false;
    }

    public static void register(StubServer server) {
        reset();
        server.route("GET", StartEndpoints.STATUS_BASE + "sr_crm.json", request -> StubServer.Response.json(serviceTypes()));
        server.route("POST", BASE + "createTicket", request -> create(request.json()));
        server.route("GET", BASE + "getTicketList", request -> list(request.query));
        server.route("GET", BASE + "getTicketDetails", request -> details(request.query.getOrDefault("case_number", "")));
        server.route("POST", BASE + "addComment", request -> comment(request.json()));
        server.route("POST", BASE + "doTicketCancelReopen", request -> cancelOrReopen(request.json()));
        server.route("POST", BASE + "updateTicketRating", request -> rate(request.json()));
        server.route("POST", BASE + "updateFlagInstalled", request -> installed(request.json()));
    }

    static synchronized StubServer.Response create(JsonObject body) {
        String account = text(body, "account_number");
        if (!knownAccount(account)) return failed("RNR_ERR_0015", "No account found for this number.");
        if (text(body, "case_c").isEmpty() || text(body, "description").isEmpty()) {
            return failed("SCRM_002", "The category and description are required.");
        }
        int open = 0, sameIssue = 0;
        for (Ticket t : tickets.values()) {
            if (t.accountNumber.equals(account) && t.open()) {
                open++;
                if (t.subCaseC.equals(text(body, "sub_case_c"))) sameIssue++;
            }
        }
        int max = text(body, "max_ticket_allowed").isEmpty() ? 3 : Integer.parseInt(text(body, "max_ticket_allowed"));
        int duplicates = text(body, "duplicate_count").isEmpty() ? 1 : Integer.parseInt(text(body, "duplicate_count"));
        if (open >= max) return failed("RNR_ERR_0004", "Too many open enquiries.");
        if (sameIssue >= duplicates) return failed("RNR_ERR_0019", "An enquiry about this issue is already open.");
        String description = text(body, "description");
        String issue = description.contains("Issue : ") ? description.split("Issue : ")[1].split("&#xA;")[0] : "";
        Ticket t = new Ticket("CS" + (next++), account, text(body, "level_1_c"), issue, text(body, "case_c"),
                text(body, "sub_case_c"), description, now());
        if (body.has("base64_attachments") && body.get("base64_attachments").isJsonArray()) {
            for (JsonElement a : body.getAsJsonArray("base64_attachments")) {
                if (text(a.getAsJsonObject(), "attachment_content").isEmpty()) return failed("SCRM_003", "An attachment is empty.");
                t.attachments.add(text(a.getAsJsonObject(), "document_name"));
            }
        }
        t.faultLocation = text(body, "fault_location_c");
        tickets.put(t.caseNumber, t);
        JsonObject o = result("success", "", "Ticket created");
        o.addProperty("case_number", t.caseNumber);
        return StubServer.Response.json(o);
    }

    static JsonObject summary(Ticket t) {
        JsonObject o = new JsonObject();
        o.addProperty("sr_number_c", t.caseNumber);
        o.addProperty("app_status", t.appStatus);
        o.addProperty("status", t.status);
        o.addProperty("date_entered", t.dateEntered);
        o.addProperty("date_closed_c", t.dateClosed);
        o.addProperty("description", t.description);
        o.addProperty("rating_c", t.rating);
        o.addProperty("case_c_text", t.caseC);
        return o;
    }

    static synchronized StubServer.Response list(Map<String, String> query) {
        String account = query.getOrDefault("account_number", "");
        int page = Integer.parseInt(query.getOrDefault("page", "1"));
        List<Ticket> mine = new ArrayList<>();
        for (Ticket t : tickets.values()) {
            if (t.accountNumber.equals(account)) mine.add(0, t);
        }
        JsonArray data = new JsonArray();
        for (int i = (page - 1) * PAGE_SIZE; i < Math.min(mine.size(), page * PAGE_SIZE); i++) {
            data.add(summary(mine.get(i)));
        }
        JsonObject o = result("success", "", "");
        o.add("data", data);
        return StubServer.Response.json(o);
    }

    static synchronized StubServer.Response details(String caseNumber) {
        Ticket t = tickets.get(caseNumber);
        if (t == null) return failed("SCRM_004", "No such enquiry.");
        JsonObject o = summary(t);
        for (Map.Entry<String, JsonElement> e : result("success", "", "").entrySet()) o.add(e.getKey(), e.getValue());
        o.addProperty("sub_case_c", t.subCaseC);
        JsonArray thread = new JsonArray();
        for (String[] c : t.thread) {
            JsonObject entry = new JsonObject();
            entry.addProperty("comment", c[0]);
            entry.addProperty("date_entered", c[1]);
            entry.addProperty("comment_type", c[2]);
            thread.add(entry);
        }
        o.add("conversation_thread", thread);
        JsonArray attachments = new JsonArray();
        for (int i = 0; i < t.attachments.size(); i++) {
            JsonObject a = new JsonObject();
            a.addProperty("document_name", t.attachments.get(i));
            a.addProperty("id", t.caseNumber + "-" + i);
            attachments.add(a);
        }
        o.add("attachments", attachments);
        return StubServer.Response.json(o);
    }

    static synchronized StubServer.Response comment(JsonObject body) {
        Ticket t = tickets.get(text(body, "case_number"));
        if (t == null) return failed("SCRM_004", "No such enquiry.");
        if (text(body, "comment").isEmpty()) return failed("SCRM_005", "The comment is empty.");
        t.thread.add(new String[] {text(body, "comment"), now(), "customer"});
        return StubServer.Response.json(result("success", "", "Comment added"));
    }

    static synchronized StubServer.Response cancelOrReopen(JsonObject body) {
        Ticket t = tickets.get(text(body, "case_number"));
        if (t == null) return failed("SCRM_004", "No such enquiry.");
        String status = text(body, "status");
        if (status.equalsIgnoreCase("Cancelled") && t.open()) {
            t.status = "Cancelled";
            t.appStatus = "Cancelled";
        } else if (status.replace("-", "").toLowerCase(Locale.ROOT).equals("reopen") && t.status.equals("Closed")) {
            t.status = "Open";
            t.appStatus = "Reopened";
            t.dateClosed = "";
        } else {
            return failed("SCRM_006", "This enquiry cannot be " + status.toLowerCase(Locale.ROOT) + ".");
        }
        return StubServer.Response.json(result("success", "", "Status updated"));
    }

    static synchronized StubServer.Response rate(JsonObject body) {
        Ticket t = tickets.get(text(body, "case_number"));
        if (t == null) return failed("SCRM_004", "No such enquiry.");
        if (!t.status.equals("Closed")) return failed("SCRM_007", "Only a closed enquiry can be rated.");
        t.rating = text(body, "rating");
        if (!text(body, "comment").isEmpty()) t.thread.add(new String[] {text(body, "comment"), now(), "feedback"});
        return StubServer.Response.json(result("success", "", "Thank you for your feedback"));
    }

    static synchronized StubServer.Response installed(JsonObject body) {
        installations.add(body);
        return StubServer.Response.json(result("success", "", "Flag updated"));
    }
}

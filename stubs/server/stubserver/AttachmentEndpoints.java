package stubserver;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

/**
 * The CRM's pictures of an enquiry: addAttachment adds each picture of attachment_list by its name (an empty one is
 * refused); deleteAttachment removes one: the attachment, named by the id that
 * getTicketDetails gives it (the case number and its place, e.g. "CS0999-0"), leaves the enquiry; an id that names
 * no attachment is refused.
 */
public final class AttachmentEndpoints {
    static StubServer.Response delete(JsonObject body) {
        String id = TicketEndpoints.text(body, "attachment_id");
        int dash = id.lastIndexOf('-');
        synchronized (TicketEndpoints.class) {
            TicketEndpoints.Ticket t = dash < 0 ? null : TicketEndpoints.tickets.get(id.substring(0, dash));
            int index;
            try {
                index = Integer.parseInt(id.substring(dash + 1));
            } catch (NumberFormatException e) {
                index = -1;
            }
            if (t == null || index < 0 || index >= t.attachments.size()) {
                return TicketEndpoints.failed("SCRM_006", "No such attachment.");
            }
            t.attachments.remove(index);
        }
        return StubServer.Response.json(TicketEndpoints.result("success", "", "Attachment deleted"));
    }

    static StubServer.Response add(JsonObject body) {
        synchronized (TicketEndpoints.class) {
            TicketEndpoints.Ticket t = TicketEndpoints.tickets.get(TicketEndpoints.text(body, "case_number"));
            if (t == null) return TicketEndpoints.failed("SCRM_004", "No such enquiry.");
            for (JsonElement a : body.getAsJsonArray("attachment_list")) {
                if (TicketEndpoints.text(a.getAsJsonObject(), "attachment_content").isEmpty()) {
                    return TicketEndpoints.failed("SCRM_003", "An attachment is empty.");
                }
                t.attachments.add(TicketEndpoints.text(a.getAsJsonObject(), "document_name"));
            }
        }
        return StubServer.Response.json(TicketEndpoints.result("success", "", "Attachment added"));
    }

    public static void register(StubServer server) {
        server.route("POST", TicketEndpoints.BASE + "addAttachment", request -> add(request.json()));
        server.route("POST", TicketEndpoints.BASE + "deleteAttachment", request -> delete(request.json()));
    }
}

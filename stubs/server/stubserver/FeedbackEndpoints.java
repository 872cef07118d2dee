package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * The feedback survey service that the chat feedback forms post to (the server status's
 * livechat_feedback_url): the server status's chat bot form (its questions' ids and keys), and
 * POST /feedback/submit, which takes a multipart form (each answer as "<id>[]", the ids asked as
 * "show_question_list") and keeps it; a form whose rating question has no rating from 1 to 5 is refused.
 */
public final class FeedbackEndpoints {
    /** The chat bot form's questions: id to key. */
    static final String[][] CHATBOT_FORM = {{"11", "CHAT_ID"}, {"12", "CUSTOMER_NAME"}, {"13", "RATING"}, {"14", "REVIEW"}, {"15", "CHAT_TRANSCRIPT"}};
    /** The forms received, each as its parts (name to value), in order. */
    public static final List<Map<String, String>> FORMS = new ArrayList<>();

    private FeedbackEndpoints() {
    }

    public static void register(StubServer server) {
        synchronized (FORMS) {
            FORMS.clear();
        }
        StartEndpoints.additions.add((status, base) -> {
            JsonArray form = new JsonArray();
            for (String[] q : CHATBOT_FORM) {
                JsonObject question = new JsonObject();
                question.addProperty("id", q[0]);
                question.addProperty("key", q[1]);
                form.add(question);
            }
            status.add("chatbot_feedbackform", form);
            JsonObject liveChat = status.has("livechat_config") ? status.getAsJsonObject("livechat_config") : new JsonObject();
            liveChat.addProperty("livechat_feedback_url", base + "/feedback/submit");
            status.add("livechat_config", liveChat);
        });
        server.route("POST", "/feedback/submit", FeedbackEndpoints::submit);
    }

    /** A multipart body's parts, name to value (a repeated name keeps its last value). */
    static Map<String, String> parts(String body) {
        Map<String, String> parts = new LinkedHashMap<>();
        Matcher m = Pattern.compile("name=\"([^\"]+)\"\\r\\n(?:[^\\r\\n]+\\r\\n)*\\r\\n(.*?)\\r\\n--", Pattern.DOTALL).matcher(body == null ? "" : body);
        while (m.find()) parts.put(m.group(1), m.group(2));
        return parts;
    }

    static StubServer.Response submit(StubServer.Request req) {
        Map<String, String> form = parts(req.body);
        for (String[] q : CHATBOT_FORM) {
            if (q[1].equals("RATING") && form.containsKey(q[0] + "[]") && !form.get(q[0] + "[]").matches("[1-5]")) {
                return StubServer.Response.json(400, AccountEndpoints.fail("FB400", "Please rate from 1 to 5 stars."));
            }
        }
        if (!form.containsKey("show_question_list")) {
            return StubServer.Response.json(400, AccountEndpoints.fail("FB401", "The form is incomplete."));
        }
        synchronized (FORMS) {
            FORMS.add(form);
        }
        return StubServer.Response.json(AccountEndpoints.ok());
    }
}

/*
 * Runs a live agent chat service in memory, where a shared table of chats and a roster of agents
 * are guarded by the class lock, and each refresh of a chat moves it on by one step. The replies,
 * the queue and the turn-taking are generated by this stub alone, so they show nothing about how
 * the real chat service behaves.
 */
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.UUID;

/**
 * The live agent chat's server (its chat REST API, version 2: /genesys/2/chat/{service}...). A requested chat waits
 * in the queue until one of the agents is free; each read of the transcript (refresh) moves the chat on: a free agent
 * joins, greets the customer, and answers each of the customer's messages from the customer's account in
 * {@link Accounts} (balance, plan, data) or passes it on; "bye" or "thank" ends the chat from the agent's side. The
 * queue holds at most {@link #QUEUE_LIMIT} waiting chats; a request beyond it is refused with error 240. The chat's
 * file limits are served too.
 */
public final class LiveChatEndpoints {
    public static final int QUEUE_LIMIT = 2;
    /** The agents on duty; each serves one chat at a time. */
    public static final List<String> agents = new ArrayList<>();

    /** One chat and its transcript. */
    public static final class Chat {
        public final String chatId = UUID.randomUUID().toString(), secureKey = UUID.randomUUID().toString();
        public final String userId, alias = "117", nickname, msisdn, subject;
        public final List<JsonObject> transcript = new ArrayList<>();
        public String agent;
        boolean greeted, ended;
        final List<String> unanswered = new ArrayList<>();

        Chat(String nickname, String msisdn, String subject) {
            this.userId = "U" + (chats.size() + 1);
            this.nickname = nickname;
            this.msisdn = msisdn;
            this.subject = subject;
        }

        void add(String type, String fromType, String fromName, String text) {
            JsonObject from = new JsonObject();
            from.addProperty("nickname", fromName);
            from.addProperty("participantId", fromType.equals("Client") ? 1 : 2);
            from.addProperty("type", fromType);
            JsonObject m = new JsonObject();
            m.add("from", from);
            m.addProperty("index", transcript.size() + 1);
            m.addProperty("type", type);
            m.addProperty("utcTime", System.currentTimeMillis());
            if (text != null) m.addProperty("text", text);
            transcript.add(m);
        }
    }

    public static final Map<String, Chat> chats = new LinkedHashMap<>();

    static synchronized void reset() {
        chats.clear();
        agents.clear();
        agents.add("Hafiz");
    }

    static boolean busy(String agent) {
        for (Chat c : chats.values()) {
            if (!c.ended && agent.equals(c.agent)) return true;
        }
        return false;
    }

    /** Moves a chat on by one step, as time passing between two reads. */
    static void advance(Chat c) {
        // In this stub an agent joins, greets and answers only when the customer reads the
        // transcript. Each reply is made up from the customer's account data. This differs from a
        // live service, where a person joins and replies in their own time, whether or not the
        // client polls.
        if (c.ended) return;
        if (c.agent == null) {
            for (String agent : agents) {
                if (!busy(agent)) {
                    c.agent = agent;
                    c.add("ParticipantJoined", "Agent", agent, null);
                    return;
                }
            }
            return;
        }
        if (!c.greeted) {
            c.greeted = true;
            c.add("Message", "Agent", c.agent, "Hi " + c.nickname + ", I'm " + c.agent + ". How can I help you with " + c.subject + "?");
            return;
        }
        while (!c.unanswered.isEmpty()) {
            String question = c.unanswered.remove(0).toLowerCase(Locale.ROOT);
            if (question.contains("bye") || question.contains("thank")) {
                c.add("Message", "Agent", c.agent, "You're welcome. Have a nice day!");
                c.add("ParticipantLeft", "Agent", c.agent, null);
                end(c);
                return;
            }
            c.add("Message", "Agent", c.agent, answer(c, question));
        }
    }

    /** Ends a chat; one that an agent took is kept by the transcript service under the customer's number. */
    static void end(Chat c) {
        c.ended = true;
        if (c.agent == null) return;
        List<String> lines = new ArrayList<>();
        for (JsonObject m : c.transcript) {
            if (m.has("text")) {
                String from = m.getAsJsonObject("from").get("type").getAsString().equals("Client") ? "Customer" : "Agent";
                lines.add(from + ": " + m.get("text").getAsString());
            }
        }
        SupportEndpoints.chat("T-" + c.userId, c.msisdn, c.subject, "Resolved", java.time.Instant.now().truncatedTo(java.time.temporal.ChronoUnit.SECONDS).toString(),
                lines.toArray(new String[0]));
    }

    /** The agent's answer, looked up on the customer's line. */
    static String answer(Chat c, String question) {
        Accounts.Account account = Accounts.find(c.msisdn);
        Accounts.Line line = account == null ? null : account.line(c.msisdn);
        if (line == null) return "I can't find the line " + c.msisdn + ". Could you give me your YES number?";
        if (question.contains("balance")) return String.format(Locale.ROOT, "The balance of %s is RM%.2f.", line.msisdn, line.balance);
        if (question.contains("plan")) return "Your line " + line.msisdn + " is on " + line.planName + ".";
        if (question.contains("data")) {
            return String.format(Locale.ROOT, "You have used %.1f GB of your %.1f GB.", line.dataUsedGb, line.dataTotalGb);
        }
        return "I have noted \"" + question + "\" for " + line.msisdn + " and passed it to our " + c.subject + " team.";
    }

    static StubServer.Response answer(Chat c, int from) {
        JsonObject out = new JsonObject();
        JsonArray messages = new JsonArray();
        for (int i = Math.max(from, 1) - 1; i < c.transcript.size(); i++) messages.add(c.transcript.get(i));
        out.add("messages", messages);
        out.addProperty("chatEnded", c.ended);
        out.addProperty("statusCode", 0);
        out.addProperty("alias", c.alias);
        out.addProperty("secureKey", c.secureKey);
        out.addProperty("userId", c.userId);
        out.addProperty("chatId", c.chatId);
        out.addProperty("nextPosition", c.transcript.size() + 1);
        return StubServer.Response.json(out);
    }

    static StubServer.Response refused(int status, int code, String advice) {
        JsonObject error = new JsonObject();
        error.addProperty("code", code);
        error.addProperty("advice", advice);
        JsonArray errors = new JsonArray();
        errors.add(error);
        JsonObject out = new JsonObject();
        out.addProperty("statusCode", status);
        out.addProperty("chatEnded", true);
        out.add("errors", errors);
        return StubServer.Response.json(status == 2 ? 200 : 400, out);
    }

    /** The chat of the request, when its ids match. */
    static Chat chat(StubServer.Request request, Map<String, String> form) {
        Chat c = chats.get(request.pathParams.get("chatId"));
        if (c == null || !c.secureKey.equals(form.get("secureKey")) || !c.userId.equals(form.get("userId"))) return null;
        return c;
    }

    public static void register(StubServer server) {
        reset();
        server.route("POST", "/genesys/2/chat/{service}", request -> {
            Map<String, String> form = request.form();
            String nickname = form.getOrDefault("nickname", "");
            if (nickname.isEmpty()) return refused(1, 102, "nickname is required");
            synchronized (LiveChatEndpoints.class) {
                int waiting = 0;
                for (Chat c : chats.values()) if (!c.ended && c.agent == null) waiting++;
                boolean free = false;
                for (String agent : agents) free |= !busy(agent);
                Chat c = new Chat(nickname, form.getOrDefault("userData[MSISDN]", ""),
                        form.getOrDefault("userData[SubTopic]", form.getOrDefault("subject", "")));
                chats.put(c.chatId, c);
                c.add("ParticipantJoined", "Client", nickname, null);
                if (!free && waiting >= QUEUE_LIMIT) {
                    c.ended = true;
                    JsonObject full = StubServer.GSON.fromJson(new String(answer(c, 1).body, java.nio.charset.StandardCharsets.UTF_8), JsonObject.class);
                    full.addProperty("statusCode", 2);
                    full.add("errors", StubServer.GSON.fromJson(new String(refused(2, 240, "The queue is full").body,
                            java.nio.charset.StandardCharsets.UTF_8), JsonObject.class).get("errors"));
                    return StubServer.Response.json(full);
                }
                return answer(c, 1);
            }
        });
        server.route("POST", "/genesys/2/chat/{service}/{chatId}/{action}", request -> {
            Map<String, String> form = request.form();
            synchronized (LiveChatEndpoints.class) {
                Chat c = chat(request, form);
                if (c == null) return refused(1, 104, "chat session not found");
                String action = request.pathParams.get("action");
                switch (action) {
                    case "refresh":
                        advance(c);
                        int from;
                        try {
                            from = Integer.parseInt(form.getOrDefault("transcriptPosition", "1"));
                        } catch (NumberFormatException e) {
                            from = 1;
                        }
                        return answer(c, from);
                    case "send":
                        if (c.ended) return refused(1, 104, "the chat has ended");
                        String text = form.getOrDefault("message", "").trim();
                        if (text.isEmpty()) return refused(1, 102, "message is required");
                        c.add("Message", "Client", c.nickname, text);
                        if (c.agent != null) c.unanswered.add(text);
                        return answer(c, c.transcript.size() + 1);
                    case "startTyping":
                    case "stopTyping":
                        c.add(action.equals("startTyping") ? "TypingStarted" : "TypingStopped", "Client", c.nickname, null);
                        return answer(c, c.transcript.size() + 1);
                    case "disconnect":
                        if (!c.ended) {
                            c.add("ParticipantLeft", "Client", c.nickname, null);
                            end(c);
                        }
                        return answer(c, c.transcript.size() + 1);
                    default:
                        return refused(1, 100, "unknown request " + action);
                }
            }
        });
        server.route("POST", "/genesys/2/chat-ext/{service}/{chatId}/file/limits", request -> {
            synchronized (LiveChatEndpoints.class) {
                Chat c = chat(request, request.form());
                if (c == null) return refused(1, 104, "chat session not found");
                JsonObject userData = new JsonObject();
                userData.addProperty("upload-max-file-size", "5242880");
                userData.addProperty("upload-file-types", "jpg:jpeg:png:pdf:txt:doc:docx");
                userData.addProperty("upload-max-files", "3");
                userData.addProperty("upload-max-total-size", "15728640");
                JsonObject message = new JsonObject();
                message.add("userData", userData);
                JsonArray messages = new JsonArray();
                messages.add(message);
                JsonObject out = new JsonObject();
                out.add("messages", messages);
                out.addProperty("chatEnded", c.ended);
                out.addProperty("statusCode", 0);
                return StubServer.Response.json(out);
            }
        });
    }
}

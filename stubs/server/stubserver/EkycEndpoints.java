package stubserver;

import com.google.gson.JsonObject;
import java.util.Base64;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.UUID;

/**
 * The eKYC part of the stub server (the ID and face checks of a SIM activation): getBasicAuth opens
 * a session with its message key, which the app encrypts each request's contentData with (AES-GCM over
 * the key's SHA-256, Base64, as MessageCipher); fetchOcrFrStatus tells whether a SIM's ID (OCR) and face (FR) were
 * already verified. A SIM starts with neither. uploadMyKadImage and uploadPassportImage take the
 * ID's picture: it must be a readable picture, large and evenly lit enough. Its printed lines are
 * read from the picture (printedText, a stand-in for the service's OCR): the ID number (YYMMDD-PB-####, the birth date and sex following from
 * it), the holder's name, the address lines and LELAKI/PEREMPUAN. What cannot be read comes back
 * empty and editable, for the customer to type in; the SIM's ID then counts as verified. verifyImageWithVideo takes the face recording (or picture) of a
 * SIM whose ID was verified: a readable one of at least 100 by 100 points passes the face check.
 */
public final class EkycEndpoints {
    private static final String EKYC = "/ekyc/ws/v1/json/";
    /** sessionId to its message key. */
    static final Map<String, String> SESSIONS = new LinkedHashMap<>();
    /** SIM serial to what was verified for it: "ocr", "fr". */
    static final Map<String, java.util.Set<String>> VERIFIED = new LinkedHashMap<>();

    private EkycEndpoints() {
    }

    public static void register(StubServer server) {
        // The coach marks shown after a SIM's activation (three pages); the dashboard's own coach marks stay off.
        StartEndpoints.additions.add((status, base) -> {
            JsonObject coachMarks = new JsonObject();
            coachMarks.addProperty("coachmarks_enabled", false);
            com.google.gson.JsonArray pages = new com.google.gson.JsonArray();
            for (String text : new String[] {"Your new Yes number is ready.", "Check your data and plan on the dashboard.", "Reload and buy add-ons in the app."}) {
                JsonObject page = new JsonObject();
                page.addProperty("content_en", text);
                pages.add(page);
            }
            coachMarks.add("content_data", pages);
            status.add("coachmarks_feature", coachMarks);
        });
        server.route("POST", EKYC + "auth/getBasicAuth", gated(EkycEndpoints::basicAuth));
        server.route("POST", EKYC + "fetchOcrFrStatus", gated(EkycEndpoints::ocrFrStatus));
        server.route("POST", EKYC + "uploadMyKadImage", gated(req -> uploadId(req, "MyKad")));
        server.route("POST", EKYC + "uploadPassportImage", gated(req -> uploadId(req, "Passport")));
        server.route("POST", EKYC + "verifyImageWithVideo", gated(EkycEndpoints::verifyFace));
    }

    /** The gateway lets through only a bearer token that oauth/token issued; any other is told "token expired". */
    static StubServer.Handler gated(StubServer.Handler handler) {
        return req -> Accounts.validToken(req.headers.getOrDefault("authorization", "").replaceFirst("^Bearer ", ""))
                ? handler.handle(req) : StubServer.Response.json(401, Map.of("exp", "token expired"));
    }

    static synchronized void reset() {
        SESSIONS.clear();
        VERIFIED.clear();
    }

    static StubServer.Response basicAuth(StubServer.Request req) {
        String sessionId = UUID.randomUUID().toString();
        String key = UUID.randomUUID().toString().replace("-", "");
        SESSIONS.put(sessionId, key);
        JsonObject out = AccountEndpoints.ok();
        out.addProperty("sessionId", sessionId);
        out.addProperty("messageKey", key);
        return StubServer.Response.json(out);
    }

    /** The request's contentData read with its session's key; null when the session is unknown or the text does not decrypt. */
    static JsonObject content(JsonObject request) {
        String key = SESSIONS.get(AccountEndpoints.str(request, "sessionId"));
        String data = AccountEndpoints.str(request, "contentData");
        if (key == null || data == null) return null;
        try {
            return StubServer.GSON.fromJson(ProfileEndpoints.decrypt(data, key), JsonObject.class);
        } catch (Exception e) {
            return null;
        }
    }

    static StubServer.Response ocrFrStatus(StubServer.Request req) {
        JsonObject in = content(req.json());
        if (in == null) {
            return StubServer.Response.json(AccountEndpoints.fail("EKYC401", "Your verification session has ended. Please start again."));
        }
        java.util.Set<String> done = VERIFIED.getOrDefault(AccountEndpoints.str(in, "simSerialNumber"), java.util.Collections.emptySet());
        JsonObject out = AccountEndpoints.ok();
        out.addProperty("ocrStatus", done.contains("ocr") ? "Y" : "N");
        out.addProperty("frStatus", done.contains("fr") ? "Y" : "N");
        return StubServer.Response.json(out);
    }

    /** An eKYC refusal as the service sends it: HTTP 400 with the error code and the message to show. */
    static StubServer.Response refuse(String code, String message) {
        JsonObject out = new JsonObject();
        out.addProperty("errorCode", code);
        out.addProperty("displayErrorMessage", message);
        return StubServer.Response.json(400, out);
    }

    /** The picture of a Base64 text, or null when it is none. */
    static java.awt.image.BufferedImage picture(String base64) {
        try {
            return javax.imageio.ImageIO.read(new java.io.ByteArrayInputStream(Base64.getMimeDecoder().decode(base64)));
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * The lines printed on an ID's picture, "" when none can be read. The service reads them by OCR; this
     * stand-in reads them from the QR code that a picture made for a run carries beside its printed lines.
     */
    static String printedText(java.awt.image.BufferedImage image) {
        int[] pixels = image.getRGB(0, 0, image.getWidth(), image.getHeight(), null, 0, image.getWidth());
        try {
            return new com.google.zxing.qrcode.QRCodeReader().decode(new com.google.zxing.BinaryBitmap(new com.google.zxing.common.HybridBinarizer(
                    new com.google.zxing.RGBLuminanceSource(image.getWidth(), image.getHeight(), pixels)))).getText();
        } catch (com.google.zxing.ReaderException e) {
            return ""; // nothing printed is read
        }
    }

    static StubServer.Response uploadId(StubServer.Request req, String type) {
        JsonObject in = content(req.json());
        if (in == null) {
            return refuse("EKYC401", "Your verification session has ended. Please start again.");
        }
        java.awt.image.BufferedImage image = picture(AccountEndpoints.str(in, "base64EncodedImageString"));
        if (image == null) {
            return refuse("EKYC0004", "We could not recognise your " + type + " in this picture. Please take another one.");
        }
        if (image.getWidth() < 320 || image.getHeight() < 200) {
            return refuse("EKYC0012", "The picture is too small. Please take it closer to your " + type + ".");
        }
        long sum = 0;
        for (int y = 0; y < image.getHeight(); y += 4) {
            for (int x = 0; x < image.getWidth(); x += 4) {
                int rgb = image.getRGB(x, y);
                sum += (((rgb >> 16) & 255) + ((rgb >> 8) & 255) + (rgb & 255)) / 3;
            }
        }
        long brightness = sum / ((long) ((image.getHeight() + 3) / 4) * ((image.getWidth() + 3) / 4));
        if (brightness < 40 || brightness > 235) {
            return refuse("EKYC0011", "The picture is too dark or too bright. Please take it again in even light.");
        }
        VERIFIED.computeIfAbsent(AccountEndpoints.str(in, "simSerialNumber"), k -> new java.util.LinkedHashSet<>()).add("ocr");
        JsonObject out = AccountEndpoints.ok();
        out.addProperty("type", type);
        String id = null;
        String name = null;
        StringBuilder address = new StringBuilder();
        for (String line : printedText(image).split("\n")) {
            line = line.trim();
            if (line.matches("\\d{6}-\\d{2}-\\d{4}")) {
                id = line.replace("-", "");
            } else if (line.equals("LELAKI") || line.equals("PEREMPUAN")) {
                out.addProperty("formattedSex", line.equals("LELAKI") ? "Male" : "Female");
            } else if (name == null && line.matches("[A-Z][A-Z @'./]+") && !line.startsWith("KAD PENGENALAN")) {
                name = line;
            } else if (name != null && !line.isEmpty()) {
                address.append(address.length() == 0 ? "" : ", ").append(line);
            }
        }
        if (id != null) {
            int yy = Integer.parseInt(id.substring(0, 2));
            java.time.LocalDate dob = java.time.LocalDate.of((yy > java.time.LocalDate.now().getYear() % 100 ? 1900 : 2000) + yy,
                    Integer.parseInt(id.substring(2, 4)), Integer.parseInt(id.substring(4, 6)));
            out.addProperty("formattedDateOfBirth", dob.format(java.time.format.DateTimeFormatter.ofPattern("dd/MM/yyyy")));
            out.addProperty("displayDateOfBirth", dob.format(java.time.format.DateTimeFormatter.ofPattern("dd MMM yyyy", java.util.Locale.ENGLISH)));
        }
        out.addProperty("formattedId", id == null ? "" : id);
        out.addProperty("name", name == null ? "" : name);
        out.addProperty("address", address.toString());
        out.addProperty("id_editable", id == null);
        out.addProperty("name_editable", name == null);
        out.addProperty("imageSessionId", UUID.randomUUID().toString());
        return StubServer.Response.json(out);
    }

    static StubServer.Response verifyFace(StubServer.Request req) {
        JsonObject in = content(req.json());
        if (in == null) {
            return refuse("EKYC401", "Your verification session has ended. Please start again.");
        }
        String serial = AccountEndpoints.str(in, "simSerialNumber");
        if (!VERIFIED.getOrDefault(serial, java.util.Collections.emptySet()).contains("ocr")) {
            return refuse("EKYC0022", "Please verify your ID before your face.");
        }
        java.awt.image.BufferedImage image = picture(AccountEndpoints.str(in, "base64EncodedVideoString"));
        JsonObject out = AccountEndpoints.ok();
        boolean acceptable = image != null && image.getWidth() >= 100 && image.getHeight() >= 100;
        out.addProperty("similarity_acceptable", acceptable);
        if (acceptable) {
            VERIFIED.get(serial).add("fr");
        } else {
            return refuse("EKYC0023", "We could not see your face clearly. Please try again.");
        }
        return StubServer.Response.json(out);
    }
}

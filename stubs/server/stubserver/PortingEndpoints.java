package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * The porting part of the stub server: getMNPStatus, which the porting status screen calls with the number
 * being ported in and the security ID (IC or passport number) given when the port-in was requested; guests
 * through the YOS service, signed-in users through the self-care service (their session must be live). The
 * table holds the port-in requests this stub knows, each with its status; every request for that number and
 * ID is listed (the screen shows them as a history); a signed-in owner who gives no number gets every request filed
 * with that ID (the flat check-status screen). Details that match no request are refused with a message.
 * The port-in form's calls add to the table: verifyPortInMobileNumber names the donor operator of a number of
 * another network (by its prefix), esimAllowedToDisplay says whether the chosen YES line may take an eSIM, and
 * processMNPYesNumber files the request (IN PROGRESS) for the signed-in owner's ID. goWithYesNumber gives up a
 * rejected request for a new YES number: the request is CANCELLED and the new number signs in with the password
 * chosen, as a prepaid account of the request's owner.
 */
public final class PortingEndpoints {
    private static final String YTL = "/mobile/ws/v1/json/";
    private static final String YOS = "/yos/mobile/ws/v1/json/";

    /** A port-in request: the number, the donor operator, the ID it was filed with, its reference and status. */
    public static final class PortRequest {
        public final String portInNumber;
        final String sender;
        final String securityId;
        final String securityType;
        public final String referenceId;
        final String requestDate;
        public String portStatus;
        public String rejectReason;
        public String rejectCode;

        PortRequest(String portInNumber, String sender, String securityId, String securityType, String referenceId,
                String requestDate, String portStatus, String rejectCode, String rejectReason) {
            this.portInNumber = portInNumber;
            this.sender = sender;
            this.securityId = securityId;
            this.securityType = securityType;
            this.referenceId = referenceId;
            this.requestDate = requestDate;
            this.portStatus = portStatus;
            this.rejectCode = rejectCode;
            this.rejectReason = rejectReason;
        }
    }

    public static final List<PortRequest> REQUESTS = new ArrayList<>();

    /** The other networks' number prefixes; 018 is this network's own. */
    static final Map<String, String> OPERATORS = new LinkedHashMap<>();

    static {
        OPERATORS.put("012", "MAXIS");
        OPERATORS.put("017", "MAXIS");
        OPERATORS.put("013", "CELCOM");
        OPERATORS.put("019", "CELCOM");
        OPERATORS.put("014", "DIGI");
        OPERATORS.put("016", "DIGI");
        OPERATORS.put("011", "U MOBILE");
    }

    private PortingEndpoints() {
    }

    public static void register(StubServer server) {
        REQUESTS.clear();
        REQUESTS.add(new PortRequest("0123456789", "CELCOM", "900101145566", "NRIC", "MNP20261201001",
                "01/12/2026 10:15:00", "IN PROGRESS", null, null));
        REQUESTS.add(new PortRequest("0167778888", "DIGI", "A12345678", "PASSPORT", "MNP20261120007",
                "20/11/2026 09:02:00", "REJECTED", "R04", "The ID given does not match the donor operator's record."));
        REQUESTS.add(new PortRequest("0167778888", "DIGI", "A12345678", "PASSPORT", "MNP20261205003",
                "05/12/2026 16:40:00", "SUCCESS", null, null));
        REQUESTS.add(new PortRequest("0198887777", "CELCOM", "900101145567", "NRIC", "MNP20261118004",
                "18/11/2026 11:30:00", "REJECTED", "R02", "The number is still under contract with the donor operator."));
        server.route("POST", YOS + "getMNPStatus", PortingEndpoints::getMnpStatusGuest);
        server.route("POST", YTL + "getMNPStatus", PortingEndpoints::getMnpStatus);
        server.route("POST", YOS + "resubmitMNP", PortingEndpoints::resubmitGuest);
        server.route("POST", YTL + "resubmitMNP", PortingEndpoints::resubmit);
        server.route("POST", YTL + "verifyPortInMobileNumber", PortingEndpoints::verifyPortIn);
        server.route("POST", YOS + "verifyPortInMobileNumber", PortingEndpoints::verifyPortIn);
        server.route("POST", YTL + "esimAllowedToDisplay", PortingEndpoints::esimAllowed);
        server.route("POST", YTL + "processMNPYesNumber", PortingEndpoints::processPortIn);
        server.route("POST", YOS + "goWithYesNumber", PortingEndpoints::goWithYesNumber);
    }

    /** The donor operator of a number of another network, or null (this network's, too short, unknown prefix). */
    static String operatorOf(String number) {
        String digits = number == null ? "" : number.replaceAll("\\D", "");
        if (digits.length() < 10 || digits.length() > 11) return null;
        return OPERATORS.get(digits.substring(0, 3));
    }

    static StubServer.Response verifyPortIn(StubServer.Request req) {
        String number = AccountEndpoints.str(req.json(), "portInNumber");
        if (Accounts.find(number) != null) {
            return StubServer.Response.json(AccountEndpoints.fail("MNP1001", number + " is already a Yes number."));
        }
        String operator = operatorOf(number);
        if (operator == null) {
            return StubServer.Response.json(AccountEndpoints.fail("MNP1002",
                    number + " is not a number of another Malaysian network that can be ported in."));
        }
        JsonObject out = AccountEndpoints.ok();
        out.addProperty("portInOperatorName", operator);
        return StubServer.Response.json(out);
    }

    /** esimAllowedToDisplay: a line of the signed-in account that has no eSIM yet may take one. */
    static StubServer.Response esimAllowed(StubServer.Request req) {
        Accounts.Account a = Accounts.session(AccountEndpoints.str(req.json(), "sessionId"));
        if (a == null) return AccountEndpoints.expired();
        String msisdn = AccountEndpoints.str(req.json(), "msisdn");
        Accounts.Line line = msisdn == null || msisdn.isEmpty() ? null : a.line(msisdn);
        if (line == null) {
            return StubServer.Response.json(AccountEndpoints.fail("MNP1003", "The line " + msisdn + " is not on your account."));
        }
        JsonObject out = AccountEndpoints.ok();
        out.addProperty("esimAllowedToDisplay", line.esimIccid == null);
        return StubServer.Response.json(out);
    }

    /**
     * processMNPYesNumber: the number of another network is to be ported in on a YES line of the signed-in account;
     * the request is filed with the owner's ID (the request's, else the account's) and read back by getMNPStatus.
     */
    static StubServer.Response processPortIn(StubServer.Request req) {
        JsonObject in = req.json();
        Accounts.Account a = Accounts.session(AccountEndpoints.str(in, "sessionId"));
        if (a == null) return AccountEndpoints.expired();
        String number = AccountEndpoints.str(in, "mnpNumber");
        String operator = operatorOf(number);
        String msisdn = AccountEndpoints.str(in, "msisdn");
        if (operator == null || Accounts.find(number) != null) {
            return StubServer.Response.json(AccountEndpoints.fail("MNP1002",
                    number + " is not a number of another Malaysian network that can be ported in."));
        }
        if (msisdn == null || msisdn.isEmpty() || a.line(msisdn) == null) {
            return StubServer.Response.json(AccountEndpoints.fail("MNP1003", "The line " + msisdn + " is not on your account."));
        }
        String digits = number.replaceAll("\\D", "");
        for (PortRequest r : REQUESTS) {
            if (r.portInNumber.equals(digits) && ("IN PROGRESS".equals(r.portStatus) || "RESUBMITTED".equals(r.portStatus))) {
                return StubServer.Response.json(AccountEndpoints.fail("MNP1004",
                        "A porting request for " + number + " is already being processed."));
            }
        }
        String securityId = AccountEndpoints.str(in, "securityId");
        String securityType = AccountEndpoints.str(in, "securityType");
        if (securityId == null || securityId.isEmpty()) {
            securityId = a.securityId;
            securityType = a.securityType;
        }
        Date now = new Date();
        String reference = "MNP" + new SimpleDateFormat("yyyyMMdd", Locale.ROOT).format(now)
                + String.format(Locale.ROOT, "%03d", REQUESTS.size() + 1);
        REQUESTS.add(new PortRequest(digits, operator, securityId, securityType, reference,
                new SimpleDateFormat("dd/MM/yyyy HH:mm:ss", Locale.ROOT).format(now), "IN PROGRESS", null, null));
        JsonObject out = AccountEndpoints.ok();
        JsonArray messages = new JsonArray();
        messages.add("Your request " + reference + " to port in " + digits + " from " + operator + " has been sent.");
        messages.add("Keep your " + operator + " SIM in your phone until the port-in completes.");
        out.add("portInResponseMsgList", messages);
        return StubServer.Response.json(out);
    }

    static StubServer.Response getMnpStatus(StubServer.Request req) {
        if (Accounts.session(AccountEndpoints.str(req.json(), "sessionId")) == null) return AccountEndpoints.expired();
        return statusOf(req, true);
    }

    static StubServer.Response getMnpStatusGuest(StubServer.Request req) {
        return statusOf(req, false);
    }

    /**
     * The requests for the number and ID (an ID with or without its dashes, 900101-14-5678 as 900101145678); a signed-in
     * owner who gives no number gets all the requests filed with the ID.
     */
    static StubServer.Response statusOf(StubServer.Request req, boolean signedIn) {
        JsonObject in = req.json();
        String number = AccountEndpoints.str(in, "portInNumber");
        String securityId = AccountEndpoints.str(in, "securityId");
        String digits = number == null ? "" : number.replaceAll("\\D", "");
        boolean anyNumber = signedIn && digits.isEmpty();
        JsonArray list = new JsonArray();
        for (PortRequest r : REQUESTS) {
            if ((anyNumber || r.portInNumber.equals(digits)) && securityId != null && r.securityId.replaceAll("[\\s-]", "").equalsIgnoreCase(securityId.replaceAll("[\\s-]", ""))) {
                JsonObject o = new JsonObject();
                o.addProperty("requestDate", r.requestDate);
                o.addProperty("sender", r.sender);
                o.addProperty("portInNumber", r.portInNumber);
                o.addProperty("referenceId", r.referenceId);
                o.addProperty("portStatus", r.portStatus);
                o.addProperty("displayPortStatus", r.portStatus);
                o.addProperty("rejectCode", r.rejectCode);
                o.addProperty("rejectReason", r.rejectReason);
                o.addProperty("resubmitApplicable", "REJECTED".equals(r.portStatus));
                o.addProperty("goWithYesNumberApplicable", "REJECTED".equals(r.portStatus));
                o.addProperty("goWithYes", false);
                o.addProperty("bundle", false);
                o.addProperty("actionDescription", "REJECTED".equals(r.portStatus)
                        ? "Check the ID with your current operator, then resubmit the request." : null);
                o.addProperty("numberPortId", r.referenceId);
                o.addProperty("securityId", r.securityId);
                o.addProperty("securityType", r.securityType);
                list.add(o);
            }
        }
        if (list.size() == 0) {
            return StubServer.Response.json(AccountEndpoints.fail("YOS2001",
                    "We could not find a porting request for " + number + " with this security ID. Please check them and try again."));
        }
        JsonObject out = AccountEndpoints.ok();
        out.add("numberPortStatusDetailList", list);
        return StubServer.Response.json(out);
    }

    static StubServer.Response resubmit(StubServer.Request req) {
        if (Accounts.session(AccountEndpoints.str(req.json(), "sessionId")) == null) return AccountEndpoints.expired();
        return resubmitGuest(req);
    }

    /** resubmitMNP: a rejected request (by its reference) goes back to the operators, its status RESUBMITTED. */
    static StubServer.Response resubmitGuest(StubServer.Request req) {
        String reference = AccountEndpoints.str(req.json(), "oldReferenceId");
        for (PortRequest r : REQUESTS) {
            if (r.referenceId.equals(reference)) {
                if (!"REJECTED".equals(r.portStatus)) {
                    return StubServer.Response.json(AccountEndpoints.fail("YOS2002", "Only a rejected porting request can be resubmitted."));
                }
                r.portStatus = "RESUBMITTED";
                r.rejectCode = null;
                r.rejectReason = null;
                JsonObject out = AccountEndpoints.ok();
                out.addProperty("referenceId", r.referenceId);
                return StubServer.Response.json(out);
            }
        }
        return StubServer.Response.json(AccountEndpoints.fail("YOS2003", "No porting request has the reference " + reference + "."));
    }

    /** goWithYesNumber: a rejected request (by its reference and number) is dropped; its owner takes the new YES number. */
    static StubServer.Response goWithYesNumber(StubServer.Request req) {
        JsonObject in = req.json();
        String reference = AccountEndpoints.str(in, "referenceId");
        String oldMsisdn = AccountEndpoints.str(in, "oldMsisdn");
        String newMsisdn = AccountEndpoints.str(in, "newMsisdn");
        String password = AccountEndpoints.str(in, "password");
        for (PortRequest r : REQUESTS) {
            if (r.referenceId.equals(reference) && Accounts.sameNumber(r.portInNumber, oldMsisdn)) {
                if (!"REJECTED".equals(r.portStatus)) {
                    return StubServer.Response.json(AccountEndpoints.fail("YOS2004", "Only a rejected porting request can go with a YES number."));
                }
                if (newMsisdn == null || newMsisdn.isEmpty() || Accounts.find(newMsisdn) != null) {
                    return StubServer.Response.json(AccountEndpoints.fail("YOS2005", "Please choose your YES number again."));
                }
                if (password == null || password.length() < 8) {
                    return StubServer.Response.json(AccountEndpoints.fail("YOS2006", "Your password needs at least 8 characters."));
                }
                r.portStatus = "CANCELLED";
                Accounts.Account account = new Accounts.Account(newMsisdn, password, "Yes Customer", "", r.securityType, r.securityId);
                String digits = r.referenceId.replaceAll("\\D", "");
                account.lines.add(new Accounts.Line(newMsisdn, "2" + digits.substring(digits.length() - 9), "PREPAID", "Yes Prepaid",
                        digits.substring(digits.length() - 8)));
                Accounts.add(account);
                return StubServer.Response.json(AccountEndpoints.ok());
            }
        }
        return StubServer.Response.json(AccountEndpoints.fail("YOS2003", "No porting request has the reference " + reference + "."));
    }
}

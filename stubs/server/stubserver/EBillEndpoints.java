package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.IdentityHashMap;
import java.util.List;
import java.util.Map;

/**
 * The e-bills' part of the stub server: getGeneratedBills (a line's monthly bills, its annual statement
 * and, for a prepaid line, the months it can ask a statement for), getPrepaidStatement (one month's
 * statement) and generateBillPdf (the PDF of a bill, an annual or a prepaid statement, made here).
 * Each line of {@link Accounts} gets its generated bills the first time they are asked for; a line that
 * {@link Accounts#reset()} puts back starts afresh.
 */
public final class EBillEndpoints {
    private static final String YTL = "/mobile/ws/v1/json/";
    private static final String[] MONTHS = {"Jan", "Feb", "Mar", "Apr", "May", "Jun", "Jul", "Aug", "Sep", "Oct", "Nov", "Dec"};

    /** One generated bill or statement of a line. */
    static final class Bill {
        final String invoice;
        final String generatedDate;
        final String fileName;
        final String title;

        Bill(String invoice, String generatedDate, String fileName, String title) {
            this.invoice = invoice;
            this.generatedDate = generatedDate;
            this.fileName = fileName;
            this.title = title;
        }
    }

    private static final Map<Accounts.Line, List<Bill>> BILLS = new IdentityHashMap<>();

    private EBillEndpoints() {
    }

    public static void register(StubServer server) {
        server.route("POST", YTL + "getGeneratedBills", EBillEndpoints::getGeneratedBills);
        server.route("POST", YTL + "getPrepaidStatement", EBillEndpoints::getPrepaidStatement);
        server.route("GET", YTL + "generateBillPdf", EBillEndpoints::generateBillPdf);
    }

    /** The line's bills: one per month from January of the year of its bill date up to that month, newest first, then the last year's statement. */
    static synchronized List<Bill> bills(Accounts.Line line) {
        return BILLS.computeIfAbsent(line, l -> {
            List<Bill> list = new ArrayList<>();
            String date = l.billDate.isEmpty() ? "01/12/2026" : l.billDate;
            int month = Integer.parseInt(date.substring(3, 5));
            String year = date.substring(6);
            for (int m = month; m >= Math.max(1, month - 2); m--) {
                String invoice = "INV" + l.accountNumber + year + String.format("%02d", m);
                list.add(new Bill(invoice, "01 " + MONTHS[m - 1] + " " + year, invoice + ".pdf",
                        (l.isPrepaid() ? "Statement " : "Bill ") + MONTHS[m - 1] + " " + year));
            }
            // the annual statement is of the last full year, as the screen labels it
            int lastYear = Integer.parseInt(year) - 1;
            String annual = "ANN" + l.accountNumber + lastYear;
            list.add(new Bill(annual, "", annual + ".pdf", "Annual statement " + lastYear));
            return list;
        });
    }

    static StubServer.Response getGeneratedBills(StubServer.Request req) {
        JsonObject in = req.json();
        Accounts.Account a = Accounts.session(AccountEndpoints.str(in, "sessionId"));
        if (a == null) return AccountEndpoints.expired();
        Accounts.Line line = a.line(AccountEndpoints.str(in, "msisdn"));
        if (line == null) {
            return AccountEndpoints.notYourLine();
        }
        List<Bill> bills = bills(line);
        JsonObject out = AccountEndpoints.ok();
        JsonArray list = new JsonArray();
        JsonArray months = new JsonArray();
        for (Bill b : bills.subList(0, bills.size() - 1)) {
            JsonObject o = new JsonObject();
            o.addProperty("billInvoice", b.invoice);
            o.addProperty("billGeneratedDate", b.generatedDate);
            o.addProperty("billFileName", b.fileName);
            list.add(o);
            JsonObject m = new JsonObject();
            m.addProperty("key", b.generatedDate.substring(3));
            m.addProperty("displayValue", b.generatedDate.substring(3));
            months.add(m);
        }
        out.add("billInfoList", list);
        if (line.isPrepaid()) out.add("monthYearList", months);
        Bill annual = bills.get(bills.size() - 1);
        JsonObject statement = new JsonObject();
        statement.addProperty("billInvoice", annual.invoice);
        statement.addProperty("billFileName", annual.fileName);
        out.add("annualStatement", statement);
        return StubServer.Response.json(out);
    }

    static StubServer.Response getPrepaidStatement(StubServer.Request req) {
        JsonObject in = req.json();
        Accounts.Account a = Accounts.session(AccountEndpoints.str(in, "sessionId"));
        if (a == null) return AccountEndpoints.expired();
        Accounts.Line line = a.line(AccountEndpoints.str(in, "msisdn"));
        if (line == null) {
            return AccountEndpoints.notYourLine();
        }
        String monthYear = AccountEndpoints.str(in, "monthYear");
        for (Bill b : bills(line)) {
            if (!b.generatedDate.isEmpty() && b.generatedDate.substring(3).equalsIgnoreCase(monthYear)) {
                JsonObject out = AccountEndpoints.ok();
                JsonObject info = new JsonObject();
                info.addProperty("statementPath", b.invoice);
                info.addProperty("statementFileName", b.fileName);
                info.addProperty("billType", "prepaid");
                out.add("prepaidStatementInfo", info);
                return StubServer.Response.json(out);
            }
        }
        return StubServer.Response.json(AccountEndpoints.fail("MSCARE401", "There is no statement for " + monthYear + "."));
    }

    /** The PDF of the session's bill named by invoiceNumber; 404 for an invoice not of the session's lines. */
    static StubServer.Response generateBillPdf(StubServer.Request req) {
        Accounts.Account a = Accounts.session(req.query.get("sessionId"));
        if (a == null) return AccountEndpoints.expired();
        for (Accounts.Line line : a.lines) {
            for (Bill b : bills(line)) {
                if (b.invoice.equals(req.query.get("invoiceNumber"))) {
                    return new StubServer.Response(200, "application/pdf",
                            pdf(b.title + " - " + line.msisdn + " - " + b.invoice));
                }
            }
        }
        return StubServer.Response.json(404, AccountEndpoints.fail("MSCARE402", "No such bill."));
    }

    /** A one-page PDF (612x792) with one line of text, with a correct cross-reference table. */
    static byte[] pdf(String text) {
        String stream = "BT /F1 14 Tf 72 720 Td (" + text.replace("\\", "\\\\").replace("(", "\\(").replace(")", "\\)") + ") Tj ET";
        String[] objects = {
            "<< /Type /Catalog /Pages 2 0 R >>",
            "<< /Type /Pages /Kids [3 0 R] /Count 1 >>",
            "<< /Type /Page /Parent 2 0 R /MediaBox [0 0 612 792] /Contents 4 0 R /Resources << /Font << /F1 5 0 R >> >> >>",
            "<< /Length " + stream.length() + " >>\nstream\n" + stream + "\nendstream",
            "<< /Type /Font /Subtype /Type1 /BaseFont /Helvetica >>",
        };
        StringBuilder sb = new StringBuilder("%PDF-1.4\n");
        int[] offsets = new int[objects.length];
        for (int i = 0; i < objects.length; i++) {
            offsets[i] = sb.length();
            sb.append(i + 1).append(" 0 obj\n").append(objects[i]).append("\nendobj\n");
        }
        int xref = sb.length();
        sb.append("xref\n0 ").append(objects.length + 1).append("\n0000000000 65535 f \n");
        for (int offset : offsets) sb.append(String.format("%010d 00000 n \n", offset));
        sb.append("trailer\n<< /Size ").append(objects.length + 1).append(" /Root 1 0 R >>\nstartxref\n").append(xref).append("\n%%EOF\n");
        return sb.toString().getBytes(StandardCharsets.US_ASCII);
    }
}

package stubserver;

import com.google.gson.JsonObject;
import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * The redeem voucher part of the stub server: redeemVoucher, which the redeem voucher screen calls with a
 * voucher's serial number and PIN, first with requestType VERIFY (the voucher's data and validity, nothing
 * used up) and then REDEEM (the voucher is used up and its data is added to the line as a data add-on for
 * its validity). The table holds the vouchers this stub knows. An unknown serial number or a wrong PIN, an
 * expired voucher and a voucher already redeemed are refused with a message.
 */
public final class VoucherEndpoints {
    private static final String YTL = "/mobile/ws/v1/json/";
    private static final DateTimeFormatter DAY = DateTimeFormatter.ofPattern("dd/MM/yyyy");

    /** A voucher: its PIN, data (GB), validity once redeemed (days), last day to redeem it, and the line that redeemed it. */
    public static final class Voucher {
        final String pin;
        final int dataGb;
        final int validityDays;
        final LocalDate expiryDate;
        public String redeemedBy;

        Voucher(String pin, int dataGb, int validityDays, LocalDate expiryDate) {
            this.pin = pin;
            this.dataGb = dataGb;
            this.validityDays = validityDays;
            this.expiryDate = expiryDate;
        }
    }

    public static final Map<String, Voucher> VOUCHERS = new LinkedHashMap<>();

    private VoucherEndpoints() {
    }

    public static void register(StubServer server) {
        VOUCHERS.clear();
        VOUCHERS.put("SHP1000200030004000", new Voucher("482913", 10, 30, LocalDate.of(2027, 3, 31)));
        VOUCHERS.put("SHP1000200030004001", new Voucher("175320", 5, 7, LocalDate.of(2027, 3, 31)));
        VOUCHERS.put("SHP1000200030004002", new Voucher("990011", 20, 30, LocalDate.of(2026, 6, 30)));
        server.route("POST", YTL + "redeemVoucher", VoucherEndpoints::redeemVoucher);
    }

    static StubServer.Response redeemVoucher(StubServer.Request req) {
        JsonObject in = req.json();
        Accounts.Account a = Accounts.session(AccountEndpoints.str(in, "sessionId"));
        if (a == null) return AccountEndpoints.expired();
        Accounts.Line line = a.line(AccountEndpoints.str(in, "msisdn"));
        if (line == null) {
            return AccountEndpoints.notYourLine();
        }
        String code = AccountEndpoints.str(in, "voucherCode");
        String pin = AccountEndpoints.str(in, "voucherCustomerId");
        String type = AccountEndpoints.str(in, "requestType");
        Voucher voucher = code == null ? null : VOUCHERS.get(code.trim().toUpperCase());
        if (voucher == null || pin == null || !voucher.pin.equals(pin.trim())) {
            return StubServer.Response.json(AccountEndpoints.fail("MSCARE751",
                    "The voucher serial number or PIN is not valid. Please check them and try again."));
        }
        if (voucher.redeemedBy != null) {
            return StubServer.Response.json(AccountEndpoints.fail("MSCARE752", "This voucher has already been redeemed."));
        }
        LocalDate today = LocalDate.now();
        if (today.isAfter(voucher.expiryDate)) {
            return StubServer.Response.json(AccountEndpoints.fail("MSCARE753", "This voucher expired on "
                    + voucher.expiryDate.format(DateTimeFormatter.ofPattern("d MMM yyyy")) + " and can no longer be redeemed."));
        }
        if (!"VERIFY".equalsIgnoreCase(type) && !"REDEEM".equalsIgnoreCase(type)) {
            return StubServer.Response.json(AccountEndpoints.fail("MSCARE754", "Unknown voucher request."));
        }
        if ("REDEEM".equalsIgnoreCase(type)) {
            voucher.redeemedBy = line.msisdn;
            line.addOns.add(new Accounts.AddOn("VOUCHER_" + code, "Voucher Data " + voucher.dataGb + "GB", "DATA",
                    voucher.dataGb, 0, today.format(DAY), today.plusDays(voucher.validityDays).format(DAY)));
        }
        JsonObject out = AccountEndpoints.ok();
        out.addProperty("status", type.toUpperCase());
        out.addProperty("dataSize", String.valueOf(voucher.dataGb));
        out.addProperty("voucherValidity", String.valueOf(voucher.validityDays));
        out.addProperty("voucherExpiryDate", voucher.expiryDate.toString());
        return StubServer.Response.json(out);
    }
}

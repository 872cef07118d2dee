package stubserver;

import com.google.gson.JsonObject;

/**
 * The plan upgrade's part of the stub server: checkRecontractEligibility, which the plan upgrade type
 * popup calls before it opens the upgrade screens. A line of the session's account may change its plan
 * once its postpaid bill is settled (a bill payment lowers the line's amountDue in {@link Accounts});
 * a line under a device contract (DeviceOrderEndpoints) owes its early termination charges, less any waiver.
 */
public final class UpgradeEndpoints {
    private static final String YTL = "/mobile/ws/v1/json/";

    private UpgradeEndpoints() {
    }

    public static void register(StubServer server) {
        server.route("POST", YTL + "checkRecontractEligibility", UpgradeEndpoints::checkRecontractEligibility);
        // A plan conversion's price and the saved card; other purchases' prices and an account without a
        // saved card answer as the add-on part's endpoints do.
        server.route("POST", YTL + "getPriceDetailsWithEligibleCheck", req -> "CONVERT_PLAN".equals(AccountEndpoints.str(req.json(), "purchaseType"))
                ? PlanUpgradeEndpoints.conversionPrice(req) : AddonEndpoints.getPriceDetailsWithEligibleCheck(req));
        server.route("POST", YTL + "getSavedCreditCardInfo", UpgradeEndpoints::savedCard);
    }

    static StubServer.Response savedCard(StubServer.Request req) throws Exception {
        return AddonEndpoints.signedIn(req, (a, line, in) -> {
            JsonObject out = AccountEndpoints.ok();
            PlanUpgradeEndpoints.Card card = PlanUpgradeEndpoints.CARDS.get(a.yesId);
            if (card != null) {
                out.addProperty("creditCardNumber", "************" + card.number.substring(card.number.length() - 4));
                out.addProperty("creditCardNumberUnmasked", card.number);
                out.addProperty("nameOnCard", card.name);
                out.addProperty("expiryMonth", card.month);
                out.addProperty("expiryYear", card.year);
                out.addProperty("cardType", card.type);
                out.addProperty("countryCode", CardEndpoints.country(a.yesId));
                out.addProperty("creditCardExpired", false);
            }
            return StubServer.Response.json(out);
        });
    }

    static StubServer.Response checkRecontractEligibility(StubServer.Request req) {
        JsonObject in = req.json();
        Accounts.Account a = Accounts.session(AccountEndpoints.str(in, "sessionId"));
        if (a == null) return AccountEndpoints.expired();
        Accounts.Line line = a.line(AccountEndpoints.str(in, "msisdn"));
        if (line == null) {
            return AccountEndpoints.notYourLine();
        }
        if (!"Active".equalsIgnoreCase(line.accountStatus)) {
            return StubServer.Response.json(AccountEndpoints.fail("MSCARE301", "Only an active line can change its plan."));
        }
        if (!line.isPrepaid() && line.amountDue > 0) {
            return StubServer.Response.json(AccountEndpoints.fail("MSCARE302",
                    "Please pay your outstanding amount of RM" + AccountEndpoints.money(line.amountDue) + " before you change your plan."));
        }
        JsonObject out = AccountEndpoints.ok();
        // A line still under a device contract (DeviceOrderEndpoints) pays its early termination charges, unless
        // they are waived, with the new order: the charges and the outstanding amount are paid today.
        DeviceOrderEndpoints.Contract contract = DeviceOrderEndpoints.CONTRACTS.get(line.msisdn);
        double outstanding = line.isPrepaid() ? 0.0 : line.amountDue;
        double etc = contract == null ? 0.0 : contract.fullCharges();
        double waiver = contract != null && contract.waived ? etc : 0.0;
        out.addProperty("etcRecontractEligible", contract != null);
        out.addProperty("etcWaiverEligible", contract != null && contract.waived);
        out.addProperty("etcAmount", etc);
        out.addProperty("displayETCAmount", "RM" + AccountEndpoints.money(etc));
        out.addProperty("etcWaiverAmount", waiver);
        out.addProperty("displayETCWaiverAmount", "RM" + AccountEndpoints.money(waiver));
        out.addProperty("outstandingBalanceAmount", outstanding);
        out.addProperty("displayOutStandingAmount", "RM" + AccountEndpoints.money(outstanding));
        out.addProperty("netAmountToday", etc - waiver + outstanding);
        out.addProperty("remainingContractMonths", String.valueOf(contract == null ? 0 : contract.monthsLeft));
        return StubServer.Response.json(out);
    }
}

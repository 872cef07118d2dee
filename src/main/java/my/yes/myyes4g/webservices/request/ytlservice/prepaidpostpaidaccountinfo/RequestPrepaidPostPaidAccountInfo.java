/*
 * Declares no fields, so Gson serializes only what it inherits from BaseRequestYTLService.
 */
package my.yes.myyes4g.webservices.request.ytlservice.prepaidpostpaidaccountinfo;

import my.yes.myyes4g.webservices.request.ytlservice.BaseRequestYTLService;

public class RequestPrepaidPostPaidAccountInfo extends BaseRequestYTLService {
}

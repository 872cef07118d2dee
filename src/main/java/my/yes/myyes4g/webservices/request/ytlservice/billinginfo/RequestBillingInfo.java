package my.yes.myyes4g.webservices.request.ytlservice.billinginfo;

import my.yes.myyes4g.webservices.request.ytlservice.BaseRequestYTLService;

public class RequestBillingInfo extends BaseRequestYTLService{
}

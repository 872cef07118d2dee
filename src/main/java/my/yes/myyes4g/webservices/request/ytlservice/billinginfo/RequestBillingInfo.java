/*
 * Base request with one extra accountType field that Gson sends as "accountType"; nothing else is
 * added.
 */
package my.yes.myyes4g.webservices.request.ytlservice.billinginfo;

import com.google.gson.annotations.SerializedName;

import my.yes.myyes4g.webservices.request.ytlservice.BaseRequestYTLService;

public class RequestBillingInfo extends BaseRequestYTLService{
    @SerializedName("accountType")
    public String accountType;
}

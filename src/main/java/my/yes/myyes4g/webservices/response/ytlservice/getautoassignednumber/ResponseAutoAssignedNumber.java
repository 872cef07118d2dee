/*
 * Carries the msisdn string of a JSON response under the key "msisdn", alongside whatever
 * BaseResponse adds.
 */
package my.yes.myyes4g.webservices.response.ytlservice.getautoassignednumber;

import my.yes.myyes4g.webservices.response.BaseResponse;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public final class ResponseAutoAssignedNumber extends BaseResponse {
   public static final int $stable = 8;
   /**
    * The field starts as an empty string, but setMsisdn stores any value passed, including null.
    */
   @Expose
   @SerializedName("msisdn")
   private String msisdn = "";

   public final String getMsisdn() {
      return this.msisdn;
   }

   public final void setMsisdn(String msisdn) {
      this.msisdn = msisdn;
   }
}

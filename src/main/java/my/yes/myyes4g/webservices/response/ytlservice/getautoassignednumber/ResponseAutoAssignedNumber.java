package my.yes.myyes4g.webservices.response.ytlservice.getautoassignednumber;

import my.yes.myyes4g.webservices.response.BaseResponse;

import ve.a_2;
import ve.c_2;

public final class ResponseAutoAssignedNumber extends BaseResponse {
   public static final int $stable = 8;
   /**
    * Starts as an empty string, and stays non-null unless null is assigned.
    */
   @a_2
   @c_2("msisdn")
   private String msisdn = "";

   public final String getMsisdn() {
      return this.msisdn;
   }

   public final void setMsisdn(String msisdn) {
      this.msisdn = msisdn;
   }
}

/*
 * Content data for a one-click eligibility check, holding one credit card value that stays null
 * until set.
 */
package my.yes.myyes4g.webservices.request.ytlservice.cconeclickeligibilty

import com.google.gson.annotations.SerializedName

class EligibilityCheckForOneClickTransactionContentData {
    @SerializedName("creditcard")
    var creditcard: String? = null

}

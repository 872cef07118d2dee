/*
 * Gson-mapped pair of a key and its display text, both empty strings by default.
 */
package my.yes.myyes4g.webservices.response.ytlservice.billsummary

import com.google.gson.annotations.SerializedName

class MonthYear {
    @SerializedName("key")
    var key: String? = ""

    @SerializedName("displayValue")
    var displayValue: String? = ""
}

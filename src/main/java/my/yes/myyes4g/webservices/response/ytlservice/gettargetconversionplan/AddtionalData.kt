/*
 * Holds three nullable strings that Gson fills from the keys dataType, dataValue and
 * displayDataValue; each defaults to an empty string.
 */
package my.yes.myyes4g.webservices.response.ytlservice.gettargetconversionplan

import com.google.gson.annotations.SerializedName

class AddtionalData {
    @SerializedName("dataType")
    var dataType: String? = ""

    @SerializedName("dataValue")
    var dataValue: String? = ""

    @SerializedName("displayDataValue")
    var displayDataValue: String? = ""
}

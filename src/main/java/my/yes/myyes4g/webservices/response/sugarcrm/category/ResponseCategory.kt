/*
 * Gson wrapper pairing a category name with its list of entries.
 */
package my.yes.myyes4g.webservices.response.sugarcrm.category

import com.google.gson.annotations.SerializedName

class ResponseCategory {
    /**
     * Stays null when the JSON has no data array.
     */
    @SerializedName("data")
    var categoryList: List<Category>? = null

    @SerializedName("category")
    var category: String? = ""
}

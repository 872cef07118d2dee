package my.yes.myyes4g.model.ctappinbox

import com.google.gson.annotations.SerializedName

/**
 * The content's icon; its url defaults to an empty string when absent from the JSON.
 */
class Icon {
    @SerializedName("url") var url: String = ""
}

package my.yes.myyes4g.model.ctappinbox

import com.google.gson.annotations.SerializedName

/**
 * The content's media; url and content type default to empty strings when absent from the JSON.
 */
class Media {
    @SerializedName("url") var url: String = ""
    @SerializedName("content_type") var contentType: String = ""
}
